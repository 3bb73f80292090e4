package audio;

import android.os.Binder;

import quavatra.qh.com.quavatra.ui.tem.AudioRecordService;

/**
 * Binder that AudioRecordService returns to the mic pages; it hands them the service itself, so a
 * page can set the service's volumeListener.
 */
public class AudioBinder extends Binder {
    public final AudioRecordService service;

    public AudioBinder(AudioRecordService service) {
        this.service = service;
    }
}
