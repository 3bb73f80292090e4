/*
 * Turns the visualizer's waveform callbacks into a light colour while music plays. Each capture
 * reads the peak and RMS level into the fragment's shared peakRms and compares it with the
 * previous level kept in minLevel. It then maps the result through level bands to three channel
 * values in maxVolumeLimit, volumeFloor and retryCount, scaled by the weights startVolume,
 * volumeStep and idleCount. Finally it sends what 3 on playbackHandler so MusicHandler can build
 * the colour, and saves the current level for the next capture. FFT captures are ignored.
 */
package quavatra.com.quavatra.ui.fragment.sm;

import android.media.audiofx.Visualizer;

public final class VisualizerListener implements Visualizer.OnDataCaptureListener {
    public final MusicSMFragment fragment;
    public VisualizerListener(MusicSMFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int i) {
        // Captures are dropped while no player exists, while it is paused, or when isPlaying
        // throws, so the levels follow only active playback.
        if (this.fragment.mediaPlayer == null) {
            return;
        }
        try {
            if (!this.fragment.mediaPlayer.isPlaying()) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        // peakRms is a single MeasurementPeakRms field on the fragment, filled in place by each
        // capture; without it or a visualizer there is nothing to measure.
        if (this.fragment.peakRms == null || visualizer == null) {
            return;
        }
        visualizer.getMeasurementPeakRms(this.fragment.peakRms); //包含所有音频数据的峰值和平均值信息
        // mRms is in millibels, so louder audio reads closer to 0.
        int currentRms=this.fragment.peakRms.mRms;
        // A reading of exactly -9600 only bumps seekPosition, and any other reading under -9000 is
        // skipped. Neither case touches the channels or minLevel.
        if(currentRms==-9600){
            this.fragment.seekPosition++;
            return;
        }
        if(currentRms<-9000){
            return;
        }
        //获得上次的值
        double delta=currentRms-this.fragment.minLevel;
        // delta is the change since the last accepted capture; newValue pushes the level further
        // in that direction, and swing grows with the change. For example, -2500 after -2600 gives
        // delta 100, newValue -2350 and swing 250, which lands in the -3000..-2000 band.
        int newValue=(int)(delta*1.5+currentRms);
        double swing=delta*2.5;
        int baseLevel=0;
        // All three channels are zeroed first, so a newValue at or below -8000 leaves them at 0.
        this.fragment.maxVolumeLimit=baseLevel;
        this.fragment.volumeFloor=baseLevel;
        this.fragment.retryCount=baseLevel;
        // The bands do not overlap and together cover every newValue above -8000, so exactly one
        // block below writes the channels in that range.
        if(newValue>-8000&&newValue<=-3000){
            double scale = (int) ((Math.abs(newValue) - 3000) * 0.05) / 255.0;
            double boost = swing / 255.0;
            int r = (int) (scale * this.fragment.startVolume) + (int) (this.fragment.startVolume * boost);
            int g = (int) (scale * this.fragment.volumeStep) + (int) (this.fragment.volumeStep * boost);
            int b = (int) (scale * this.fragment.idleCount) + (int) (this.fragment.idleCount * boost);
            this.fragment.maxVolumeLimit=MusicSMFragment.addClamped(this.fragment.startVolume, r);
            this.fragment.volumeFloor=MusicSMFragment.addClamped(this.fragment.volumeStep, g);
            this.fragment.retryCount=MusicSMFragment.addClamped(this.fragment.idleCount, b);
        }
        if(newValue>-3000&&newValue<=-2000){
            // Continuing the example, (2350 - 1500) * 0.0667 truncates to 56, so scale is 156 /
            // 255 and boost is 1.25 * 250 / 255. A startVolume of 200 then gives r = 122 + 245 =
            // 367, which is passed to addClamped with 200.
            double scale = ((int) ((Math.abs(newValue) - 1500) * 0.0667) + 100) / 255.0;
            double boost = 1.25 * swing / 255.0;
            int r = (int) (scale * this.fragment.startVolume) + (int) (this.fragment.startVolume * boost);
            int g = (int) (scale * this.fragment.volumeStep) + (int) (this.fragment.volumeStep * boost);
            int b = (int) (scale * this.fragment.idleCount) + (int) (this.fragment.idleCount * boost);
            this.fragment.maxVolumeLimit=MusicSMFragment.addClamped(this.fragment.startVolume, r);
            this.fragment.volumeFloor=MusicSMFragment.addClamped(this.fragment.volumeStep, g);
            this.fragment.retryCount=MusicSMFragment.addClamped(this.fragment.idleCount, b);
        }
        if(newValue>-2000&&newValue<=-1500){
            double scale = ((int) ((Math.abs(newValue) - 1500) * 0.0667) + 100) / 255.0;
            double boost = swing / 255.0;
            int r = (int) (scale * this.fragment.startVolume) + (int) (this.fragment.startVolume * boost);
            int g = (int) (scale * this.fragment.volumeStep) + (int) (this.fragment.volumeStep * boost);
            int b = (int) (scale * this.fragment.idleCount) + (int) (this.fragment.idleCount * boost);
            this.fragment.maxVolumeLimit=MusicSMFragment.addClamped(this.fragment.startVolume, r);
            this.fragment.volumeFloor=MusicSMFragment.addClamped(this.fragment.volumeStep, g);
            this.fragment.retryCount=MusicSMFragment.addClamped(this.fragment.idleCount, b);
        }
        if(newValue>-1500&&newValue<=-880){
            double scale = ((int) ((Math.abs(newValue) - 880) * 0.07) + 50) / 255.0;
            double boost = swing * 1.5 / 255.0;
            int r = (int) (scale * this.fragment.startVolume) + (int) (this.fragment.startVolume * boost);
            int g = (int) (scale * this.fragment.volumeStep) + (int) (this.fragment.volumeStep * boost);
            int b = (int) (scale * this.fragment.idleCount) + (int) (this.fragment.idleCount * boost);
            this.fragment.maxVolumeLimit=MusicSMFragment.addClamped(this.fragment.startVolume, r);
            this.fragment.volumeFloor=MusicSMFragment.addClamped(this.fragment.volumeStep, g);
            this.fragment.retryCount=MusicSMFragment.addClamped(this.fragment.idleCount, b);
        }
        if(newValue>-880&&newValue<=-800){
            double scale = ((int) ((Math.abs(newValue) - 800) * 0.9325) + 120) / 255.0;
            double boost = swing * 1.5 / 255.0;
            int r = (int) (scale * this.fragment.startVolume) + (int) (this.fragment.startVolume * boost);
            int g = (int) (scale * this.fragment.volumeStep) + (int) (this.fragment.volumeStep * boost);
            int b = (int) (scale * this.fragment.idleCount) + (int) (this.fragment.idleCount * boost);
            // The louder bands add a small offset to the base weight passed to addClamped: 2 here,
            // 5 in the next band and 10 above -700.
            this.fragment.maxVolumeLimit=MusicSMFragment.addClamped(this.fragment.startVolume+2, r);
            this.fragment.volumeFloor=MusicSMFragment.addClamped(this.fragment.volumeStep+2, g);
            this.fragment.retryCount=MusicSMFragment.addClamped(this.fragment.idleCount+2, b);
        }
        if(newValue>-800&&newValue<=-700){
            double scale = ((int) ((Math.abs(newValue) - 700) * 1.5) + 100) / 255.0;
            double boost = 1.5 * swing / 255.0;
            int r = (int) (scale * this.fragment.startVolume) + (int) (this.fragment.startVolume * boost);
            int g = (int) (scale * this.fragment.volumeStep) + (int) (this.fragment.volumeStep * boost);
            int b = (int) (scale * this.fragment.idleCount) + (int) (this.fragment.idleCount * boost);
            this.fragment.maxVolumeLimit=MusicSMFragment.addClamped(this.fragment.startVolume+5, r);
            this.fragment.volumeFloor=MusicSMFragment.addClamped(this.fragment.volumeStep+5, g);
            this.fragment.retryCount=MusicSMFragment.addClamped(this.fragment.idleCount+5, b);
        }
        if(newValue>-700){
            double boost = swing / 255.0;
            // Above -700 the level itself no longer matters: each channel uses a fixed 1.53 times
            // its weight plus the swing boost.
            int r=(int) (this.fragment.startVolume*1.53)+(int) (this.fragment.startVolume*boost);
            int g=(int) (this.fragment.volumeStep*1.53)+(int) (this.fragment.volumeStep*boost);
            int b=(int) (this.fragment.idleCount*1.53)+(int) (this.fragment.idleCount*boost);
            this.fragment.maxVolumeLimit=MusicSMFragment.addClamped(this.fragment.startVolume+10, r);
            this.fragment.volumeFloor=MusicSMFragment.addClamped(this.fragment.volumeStep+10, g);
            this.fragment.retryCount=MusicSMFragment.addClamped(this.fragment.idleCount+10, b);
        }
        // what 3 is sent after the channels are set, so the handler reads this capture's values.
        this.fragment.playbackHandler.sendEmptyMessage(3);
        // minLevel changes only on captures that reach this point, so the next delta is measured
        // from the last accepted reading.
        this.fragment.minLevel=this.fragment.peakRms.mRms;
    }

    @Override
    public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int i) {

    }

}
