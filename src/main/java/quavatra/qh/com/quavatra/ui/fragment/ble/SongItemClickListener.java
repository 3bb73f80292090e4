/*
 * Handles taps on a playlist for either music fragment, with mode 0 meaning MusicBleFragment and
 * any other mode MusicSmHcBleFragment; both branches follow the same steps. Each tap first clears
 * manualSwitch. With no current song it plays the tapped row, resumes the visualizer and
 * highlights the row. Tapping the current song toggles pause and resume, and tapping another row
 * switches to it. After an index is already set, the fragment's playback UI refresh runs.
 */
package quavatra.qh.com.quavatra.ui.fragment.ble;

import android.view.View;
import android.widget.AdapterView;

import quavatra.qh.com.quavatra.base.BaseFragment;

public final class SongItemClickListener implements AdapterView.OnItemClickListener {
    public final int mode;
    public final BaseFragment fragment;

    public SongItemClickListener(BaseFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {

        switch (mode){
            case 0:
                MusicBleFragment musicFragment = (MusicBleFragment) fragment;
                musicFragment.manualSwitch = false;
                // -1 means no song has been chosen yet. Only this first-tap path sets the
                // adapter's highlighted row directly.
                if (musicFragment.currentIndex == -1) {
                    musicFragment.currentIndex = position;
                    musicFragment.playCurrent();
                    musicFragment.resumeVisualizer();
                    musicFragment.playlistAdapter.setSelectedPosition(musicFragment.currentIndex);
                } else {
                    if (musicFragment.currentIndex == position) {
                        // Pausing leaves the visualizer alone; it is resumed only when playback
                        // starts again.
                        if (musicFragment.mediaPlayer.isPlaying()) {
                            musicFragment.mediaPlayer.pause();
                        } else {
                            musicFragment.mediaPlayer.start();
                            musicFragment.resumeVisualizer();
                        }
                    } else {
                        // The index is set before playCurrent, which plays the song at
                        // currentIndex.
                        musicFragment.currentIndex = position;
                        musicFragment.playCurrent();
                        musicFragment.resumeVisualizer();
                    }
                    musicFragment.currentIndex = position;
                    musicFragment.updatePlaybackUi();
                }
                break;
            default:
                MusicSmHcBleFragment smHcMusicFragment = (MusicSmHcBleFragment) fragment;
                smHcMusicFragment.manualSwitch = false;
                // -1 again means nothing chosen, and the same three cases follow for the SmHc
                // fragment.
                if (smHcMusicFragment.currentIndex == -1) {
                    smHcMusicFragment.currentIndex = position;
                    smHcMusicFragment.playCurrentSong();
                    smHcMusicFragment.resumeVisualizer();
                    smHcMusicFragment.songAdapter.setSelectedPosition(smHcMusicFragment.currentIndex);
                } else {
                    if (smHcMusicFragment.currentIndex == position) {
                        if (smHcMusicFragment.mediaPlayer.isPlaying()) {
                            smHcMusicFragment.mediaPlayer.pause();
                        } else {
                            smHcMusicFragment.mediaPlayer.start();
                            smHcMusicFragment.resumeVisualizer();
                        }
                    } else {
                        smHcMusicFragment.currentIndex = position;
                        smHcMusicFragment.playCurrentSong();
                        smHcMusicFragment.resumeVisualizer();
                    }
                    smHcMusicFragment.currentIndex = position;
                    smHcMusicFragment.updatePlayState();
                }
                break;
        }
    }
}
