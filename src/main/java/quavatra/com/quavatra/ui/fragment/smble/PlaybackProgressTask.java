/*
 * Mode 0 only starts the fragment's player. Any other mode refreshes the seek bar, the elapsed
 * time and the play/pause icon from mediaPlayer, then reposts progressRunnable after 100 ms so the
 * refresh repeats.
 */
package quavatra.com.quavatra.ui.fragment.smble;

import quavatra.qh.com.techlifepro.R;

public final class PlaybackProgressTask implements Runnable {

    public final int mode;

    public final MusicSMbleFragment owner;

    public PlaybackProgressTask(MusicSMbleFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                owner.mediaPlayer.start();
                return;
            default:
                owner.binding.seekBar.setProgress(owner.mediaPlayer.getCurrentPosition());
                // Whole seconds are split into minutes and seconds for timeFormat: 125400 ms gives
                // 125 s, formatted with 2 and 5.
                final long ts = owner.mediaPlayer.getCurrentPosition()/1000;
                String timeStr = String.format(owner.timeFormat, new Object[]{ts/60, ts%60});
                owner.binding.currentTimeText.setText(timeStr);
                if(owner.mediaPlayer.isPlaying()){
                    owner.binding.playPauseImage.setImageResource(R.mipmap.music_pause);
                }else{
                    owner.binding.playPauseImage.setImageResource(R.mipmap.music_play);
                }
                if(owner.mediaPlayer != null){
                    owner.mediaPlayer.isPlaying();
                }
                owner.progressHandler.postDelayed(owner.progressRunnable, 100);
        }
    }
}
