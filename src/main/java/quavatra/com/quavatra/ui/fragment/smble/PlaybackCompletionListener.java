/*
 * When the MediaPlayer finishes a track, sends empty messages 1 and then 2 to the fragment's
 * progressHandler, so end-of-track handling runs through that handler in message order.
 */
package quavatra.com.quavatra.ui.fragment.smble;

import android.media.MediaPlayer;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    public final MusicSMbleFragment fragment;

    public PlaybackCompletionListener(MusicSMbleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        fragment.progressHandler.sendEmptyMessage(1);
        fragment.progressHandler.sendEmptyMessage(2);
    }
}
