/*
 * Reads position and play state from the fragment's mediaPlayer and writes them to the fragment's
 * binding views, so mediaPlayer must be non-null whenever this runs.
 */
package quavatra.com.quavatra.ui.fragment.sm;

import quavatra.qh.com.techlifepro.R;

/**
 * mode 0 starts playback. Any other mode refreshes the seek bar, time label and play button, then
 * reposts runnable every 100 ms until it is removed.
 */
public final class ProgressRunnable implements Runnable {
    public final int mode;
    public final MusicSMFragment fragment;
    public ProgressRunnable(MusicSMFragment fragment,int type) {
        this.mode=type;
        this.fragment = fragment;
    }
    @Override
    public void run() {
        switch (mode){
            case 0:
                // The player must already be prepared here; MediaPlayer.start in an invalid state
                // raises IllegalStateException.
                this.fragment.mediaPlayer.start();
                break;
            default:
                this.fragment.binding.seekBar.setProgress(this.fragment.mediaPlayer.getCurrentPosition());  // 更新进度条
                //显示当前进度时间，格式为 "mm:ss"
                long progressSeconds = this.fragment.mediaPlayer.getCurrentPosition() / 1000;
                // Worked example: a position of 75500 ms gives 75 s, shown as 1 minute and 15
                // seconds through timeFormat.
                long progressMinutes = progressSeconds / 60;
                progressSeconds = progressSeconds % 60;
                String progress = String.format(this.fragment.timeFormat, progressMinutes, progressSeconds);  // 格式化时间
                this.fragment.binding.currentTimeText.setText(progress);
                if (this.fragment.mediaPlayer.isPlaying()) {
                    this.fragment.binding.playPauseImage.setImageResource(R.mipmap.music_pause);  // 播放按钮
                } else {
                    this.fragment.binding.playPauseImage.setImageResource(R.mipmap.music_play);
                }
                if(this.fragment.mediaPlayer !=null){
                    if(this.fragment.mediaPlayer.isPlaying()){
                    }
                }
                // The post uses fragment.runnable rather than this, and the loop ends only when
                // that runnable is removed from playbackHandler, as MusicHandler does before each
                // restart.
                this.fragment.playbackHandler.postDelayed(this.fragment.runnable, 100);  // 每100毫秒更新一次进度条
        }
    }
}
