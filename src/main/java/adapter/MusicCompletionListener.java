/*
 * When the MediaPlayer finishes a track, queues messages 1 and then 2 on the fragment's
 * playbackHandler. In a MusicHandler of non-zero type, those messages refresh the now-playing
 * display and then advance according to playMode.
 */
package adapter;

import android.media.MediaPlayer;

import quavatra.qh.com.quavatra.ui.fragment.hc.MusicSmHcFragment;

// adapter.MusicCompletionListener — MediaPlayer hết bài → kích message tiếp theo.
public final class MusicCompletionListener implements MediaPlayer.OnCompletionListener {

    public final MusicSmHcFragment fragment;

    public MusicCompletionListener(MusicSmHcFragment musicSmHcFragment) {
        this.fragment = musicSmHcFragment;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        MusicSmHcFragment fragment = this.fragment;
        fragment.playbackHandler.sendEmptyMessage(1);
        fragment.playbackHandler.sendEmptyMessage(2);
    }
}
