/*
 * onBind creates one microphone recorder at 8 kHz mono 16-bit PCM, starts it and posts the polling
 * runnable. onUnbind reverses these steps. The runnable is built with this service, and the
 * service exposes the recorder, buffer, interval and listener as public fields.
 */
package quavatra.qh.com.quavatra.ui.tem;

import android.app.Service;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.IBinder;

import app.audio.VolumeListener;
import app.callbacks.TaskRunner;
import audio.AudioBinder;

/**
 * Bound service of the mic pages: records from the microphone while bound and every interval ms
 * reports the level in decibels to volumeListener (the polling itself is TaskRunner case 23).
 */
public class AudioRecordService extends Service {
    public static final int SAMPLE_RATE = 8000;
    /**
     * The smallest buffer the platform accepts for this format, computed once when the class
     * loads.
     */
    public static final int BUFFER_SIZE = AudioRecord.getMinBufferSize(SAMPLE_RATE,
            AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);

    public AudioRecord audioRecord;
    public short[] buffer;
    public final Handler handler = new Handler();
    public final Runnable recordRunnable = new TaskRunner(23, this);
    public long interval = 100;
    public VolumeListener volumeListener;

    @Override
    public IBinder onBind(Intent intent) {
        // A recorder is created only when none exists. A later bind reuses it and just gets a new
        // binder.
        if (audioRecord == null) {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, BUFFER_SIZE);
            audioRecord.startRecording();
            handler.post(recordRunnable);
        }
        return new AudioBinder(this);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Polling is cancelled before the recorder is released, so no queued run starts after
        // release.
        handler.removeCallbacks(recordRunnable);
        if (audioRecord != null) {
            audioRecord.stop();
            audioRecord.release();
            // Clearing the field lets the next onBind create and start a fresh recorder.
            audioRecord = null;
        }
        return super.onUnbind(intent);
    }
}
