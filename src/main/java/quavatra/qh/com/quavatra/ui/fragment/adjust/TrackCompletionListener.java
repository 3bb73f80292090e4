/*
 * When the player finishes a track, this posts message 1 and then message 2 to the fragment's
 * uiHandler. The looper delivers them in that order, so the handling of 1 runs before that of 2.
 */
package quavatra.qh.com.quavatra.ui.fragment.adjust;

import android.media.MediaPlayer;

public final class TrackCompletionListener implements MediaPlayer.OnCompletionListener {

    public final MusicFragment fragment;

    public TrackCompletionListener(MusicFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        final MusicFragment self = fragment;
        self.uiHandler.sendEmptyMessage(1);
        self.uiHandler.sendEmptyMessage(2);
    }
}
