/*
 * Runnable for MusicSmHcBleFragment whose mode picks the job. Mode 0 starts the media player. Any
 * other mode is the progress ticker: it updates the seek bar, the elapsed-time label and the play
 * or pause icon, then reposts progressUpdater after 100 ms, so it repeats until removed from
 * playbackHandler. Both modes need a non-null mediaPlayer.
 */
package quavatra.qh.com.quavatra.ui.fragment.ble;

import quavatra.qh.com.techlifepro.R;

public final class MusicProgressTask implements Runnable {public final int mode; public final MusicSmHcBleFragment fragment;
    public MusicProgressTask(MusicSmHcBleFragment f, int mode) { this.fragment = f; this.mode = mode;}
    @Override public final void run() { MusicSmHcBleFragment f = fragment;switch (mode){ case 0: f.mediaPlayer.start();break;
            // Position is in milliseconds; 125400 gives 125 seconds, shown as 2 minutes and 5
            // seconds.
            default: f.binding.seekBar.setProgress(f.mediaPlayer.getCurrentPosition());long cur = f.mediaPlayer.getCurrentPosition() / 1000;
                long min = cur / 60; long sec = cur % 60;f.binding.currentTimeText.setText(String.format(f.TIME_FORMAT, min, sec));if (f.mediaPlayer.isPlaying()) {
                    f.binding.playPauseImage.setImageResource(R.mipmap.music_pause);}else {
                    f.binding.playPauseImage.setImageResource(R.mipmap.music_play);}var nodn = f.mediaPlayer;
                if (nodn != null) {
                    var okda = f.mediaPlayer.isPlaying();}
                f.playbackHandler.postDelayed(f.progressUpdater, 100);
    }}}
