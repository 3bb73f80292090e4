/*
 * When playback finishes, this posts what 1 and then what 2 to the fragment's playbackHandler. In
 * MusicHandler's default mode, that refreshes the player view first and then advances to the next
 * track.
 */
package quavatra.com.quavatra.ui.fragment.sm;

import android.media.MediaPlayer;

public final class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final MusicSMFragment fragment;
    public CompletionListener(MusicSMFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        this.fragment.playbackHandler.sendEmptyMessage(1);
        this.fragment.playbackHandler.sendEmptyMessage(2);
    }
}
