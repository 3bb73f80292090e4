/*
 * Reacts to the end of a track by sending messages 1 and then 2 to the owning music fragment's
 * handler. Mode 0 expects a MusicBleFragment, and any other mode a MusicSmHcBleFragment.
 */
package quavatra.qh.com.quavatra.ui.fragment.ble;

import android.media.MediaPlayer;

import quavatra.qh.com.quavatra.base.BaseFragment;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final int mode;
    public final BaseFragment fragment;

    public PlaybackCompletionListener(BaseFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        switch (mode) {
            case 0:
                MusicBleFragment musicFragment = (MusicBleFragment) fragment;
                // Both messages are queued at once, and 1 is queued ahead of 2.
                musicFragment.progressHandler.sendEmptyMessage(1);
                musicFragment.progressHandler.sendEmptyMessage(2);
                break;
            default:
                MusicSmHcBleFragment smHcMusicFragment = (MusicSmHcBleFragment) fragment;
                smHcMusicFragment.playbackHandler.sendEmptyMessage(1);
                smHcMusicFragment.playbackHandler.sendEmptyMessage(2);
                break;
        }
    }
}
