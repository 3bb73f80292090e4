/*
 * Turns each waveform capture from the Visualizer into three levels while music plays. For each
 * frame it reads the peak/RMS measurement and pushes the RMS further by how far it moved since the
 * previous frame. It then picks one of seven bands and rewrites MusicSMbleFragment's static
 * currentLeftLevel, currentRightLevel and rightLevelOffset from defaultLeftLevel,
 * defaultRightLevel and leftLevelOffset. Next it signals progressHandler with message 3 and keeps
 * the raw RMS in minVolumeLevel for the next frame. Frames are dropped unless mediaPlayer and
 * peakRms are both set and the player is playing.
 */
package quavatra.com.quavatra.ui.fragment.smble;

import android.media.audiofx.Visualizer;

public final class VisualizerCaptureListener implements Visualizer.OnDataCaptureListener {

    /**
     * Supplies the player, the measurement buffer, the handler and the per-frame baseline that
     * this listener reads and writes.
     */
    public final MusicSMbleFragment fragment;

    public VisualizerCaptureListener(MusicSMbleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int i) {
            // With no player nothing is playing, so the frame is skipped without touching any
            // state.
            if(fragment.mediaPlayer ==null){
                return;
            }
            // isPlaying can throw IllegalStateException when the player is in an invalid state.
            // Any exception is treated like a pause and the frame is dropped.
            try {
                boolean playing = fragment.mediaPlayer.isPlaying();
                if (!playing) {
                    return;
                }
            }catch (Exception e){

                return;
            }
            // peakRms is the reusable buffer the measurement is written into; without it there is
            // nothing to read.
            if (fragment.peakRms == null) {
                return;
            }
            if (visualizer != null) {
                // Fills peakRms in place with the current peak and RMS in millibels; only mRms is
                // used below.
                visualizer.getMeasurementPeakRms(fragment.peakRms);
                int volume = fragment.peakRms.mRms;
                // -9600 mB is the lowest level the Visualizer reports
                if (volume == -9600) {
                    // Silent frames only bump seekPosition; levels, minVolumeLevel and the handler
                    // are left alone. Raw readings below -9000 other than -9600 fall through both
                    // branches and are ignored entirely.
                    fragment.seekPosition++;
                } else if (volume >= -9000) {
                    // diff is the change from the previous frame's raw RMS and is positive when
                    // the sound gets louder. Example: a previous reading of -3000 and a current
                    // one of -2500 give a diff of 500.
                    double diff = volume - fragment.minVolumeLevel;
                    // The reading is pushed further in the direction it moved: -2500 + 500 * 1.5 =
                    // -1750, so a rising signal can land in a louder band than its raw value.
                    volume = (int) (volume + diff * 1.5);
                    // diff2 is the boost added to each level after its band base, 500 * 2.5 = 1250
                    // in the example. It is negative when the signal falls, which lowers the
                    // levels.
                    double diff2 = diff * 2.5;
                    // Scale the base levels by the RMS band, boosted by the change since the previous sample
                    synchronized (fragment) {
                        // All three outputs start at zero, so a boosted volume at or below -8000
                        // matches no band and leaves them all at 0. The bands below do not
                        // overlap, so at most one rewrites them.
                        MusicSMbleFragment.currentLeftLevel = 0;
                        MusicSMbleFragment.currentRightLevel = 0;
                        MusicSMbleFragment.rightLevelOffset = 0;
                        // In the quietest band num grows as the frame gets quieter: -5000 gives
                        // (5000 - 3000) * 0.05 = 100, so each base becomes its default * 100 /
                        // 255.
                        if (volume > -8000 && volume <= -3000) {
                            int num = (int) ((Math.abs(volume) - 3000) * 0.05);
                            MusicSMbleFragment.currentLeftLevel = (int) (MusicSMbleFragment.defaultLeftLevel * (num / 255.0));
                            MusicSMbleFragment.currentRightLevel = (int) (MusicSMbleFragment.defaultRightLevel * (num / 255.0));
                            MusicSMbleFragment.rightLevelOffset = (int) (MusicSMbleFragment.leftLevelOffset * (num / 255.0));
                            // Each level then gets default * diff2 / 255 added before clampLevel
                            // is applied with the matching default as its first argument. With a
                            // default of 100 and diff2 of 1250 this adds 490.
                            MusicSMbleFragment.currentLeftLevel += (int) (MusicSMbleFragment.defaultLeftLevel * (diff2 / 255.0));
                            MusicSMbleFragment.currentLeftLevel = MusicSMbleFragment.clampLevel(MusicSMbleFragment.defaultLeftLevel, MusicSMbleFragment.currentLeftLevel);
                            MusicSMbleFragment.currentRightLevel += (int) (MusicSMbleFragment.defaultRightLevel * (diff2 / 255.0));
                            MusicSMbleFragment.currentRightLevel = MusicSMbleFragment.clampLevel(MusicSMbleFragment.defaultRightLevel, MusicSMbleFragment.currentRightLevel);
                            MusicSMbleFragment.rightLevelOffset += (int) (MusicSMbleFragment.leftLevelOffset * (diff2 / 255.0));
                            MusicSMbleFragment.rightLevelOffset = MusicSMbleFragment.clampLevel(MusicSMbleFragment.leftLevelOffset, MusicSMbleFragment.rightLevelOffset);
                        }
                        // Same steps, with num = (|v| - 1500) * 0.0667 + 100 and the boost scaled
                        // by 1.25: -2500 gives 66 + 100 = 166.
                        if (volume > -3000 && volume <= -2000) {
                            int num = (int) ((Math.abs(volume) - 1500) * 0.0667) + 100;
                            MusicSMbleFragment.currentLeftLevel = (int) (MusicSMbleFragment.defaultLeftLevel * (num / 255.0));
                            MusicSMbleFragment.currentRightLevel = (int) (MusicSMbleFragment.defaultRightLevel * (num / 255.0));
                            MusicSMbleFragment.rightLevelOffset = (int) (MusicSMbleFragment.leftLevelOffset * (num / 255.0));
                            MusicSMbleFragment.currentLeftLevel += (int) (MusicSMbleFragment.defaultLeftLevel * (1.25 * diff2 / 255.0));
                            MusicSMbleFragment.currentLeftLevel = MusicSMbleFragment.clampLevel(MusicSMbleFragment.defaultLeftLevel, MusicSMbleFragment.currentLeftLevel);
                            MusicSMbleFragment.currentRightLevel += (int) (MusicSMbleFragment.defaultRightLevel * (1.25 * diff2 / 255.0));
                            MusicSMbleFragment.currentRightLevel = MusicSMbleFragment.clampLevel(MusicSMbleFragment.defaultRightLevel, MusicSMbleFragment.currentRightLevel);
                            MusicSMbleFragment.rightLevelOffset += (int) (MusicSMbleFragment.leftLevelOffset * (1.25 * diff2 / 255.0));
                            MusicSMbleFragment.rightLevelOffset = MusicSMbleFragment.clampLevel(MusicSMbleFragment.leftLevelOffset, MusicSMbleFragment.rightLevelOffset);
                        }
                        // This is the worked example's band. -1750 gives (1750 - 1500) * 0.0667 =
                        // 16.675, truncated to 16, plus 100 makes 116. With a default of 100 the
                        // base is 45; the 1250 boost then adds 490 before clampLevel.
                        if (volume > -2000 && volume <= -1500) {
                            int num = (int) ((Math.abs(volume) - 1500) * 0.0667) + 100;
                            MusicSMbleFragment.currentLeftLevel = (int) (MusicSMbleFragment.defaultLeftLevel * (num / 255.0));
                            MusicSMbleFragment.currentRightLevel = (int) (MusicSMbleFragment.defaultRightLevel * (num / 255.0));
                            MusicSMbleFragment.rightLevelOffset = (int) (MusicSMbleFragment.leftLevelOffset * (num / 255.0));
                            MusicSMbleFragment.currentLeftLevel += (int) (MusicSMbleFragment.defaultLeftLevel * (diff2 / 255.0));
                            MusicSMbleFragment.currentLeftLevel = MusicSMbleFragment.clampLevel(MusicSMbleFragment.defaultLeftLevel, MusicSMbleFragment.currentLeftLevel);
                            MusicSMbleFragment.currentRightLevel += (int) (MusicSMbleFragment.defaultRightLevel * (diff2 / 255.0));
                            MusicSMbleFragment.currentRightLevel = MusicSMbleFragment.clampLevel(MusicSMbleFragment.defaultRightLevel, MusicSMbleFragment.currentRightLevel);
                            MusicSMbleFragment.rightLevelOffset += (int) (MusicSMbleFragment.leftLevelOffset * (diff2 / 255.0));
                            MusicSMbleFragment.rightLevelOffset = MusicSMbleFragment.clampLevel(MusicSMbleFragment.leftLevelOffset, MusicSMbleFragment.rightLevelOffset);
                        }
                        // num = (|v| - 880) * 0.07 + 50, so -1200 gives 22 + 50 = 72; the boost
                        // here is 1.5 times diff2.
                        if (volume > -1500 && volume <= -880) {
                            int num = (int) ((Math.abs(volume) - 880) * 0.07) + 50;
                            MusicSMbleFragment.currentLeftLevel = (int) (MusicSMbleFragment.defaultLeftLevel * (num / 255.0));
                            MusicSMbleFragment.currentRightLevel = (int) (MusicSMbleFragment.defaultRightLevel * (num / 255.0));
                            MusicSMbleFragment.rightLevelOffset = (int) (MusicSMbleFragment.leftLevelOffset * (num / 255.0));
                            MusicSMbleFragment.currentLeftLevel += (int) (MusicSMbleFragment.defaultLeftLevel * (diff2 * 1.5 / 255.0));
                            MusicSMbleFragment.currentLeftLevel = MusicSMbleFragment.clampLevel(MusicSMbleFragment.defaultLeftLevel, MusicSMbleFragment.currentLeftLevel);
                            MusicSMbleFragment.currentRightLevel += (int) (MusicSMbleFragment.defaultRightLevel * (diff2 * 1.5 / 255.0));
                            MusicSMbleFragment.currentRightLevel = MusicSMbleFragment.clampLevel(MusicSMbleFragment.defaultRightLevel, MusicSMbleFragment.currentRightLevel);
                            MusicSMbleFragment.rightLevelOffset += (int) (MusicSMbleFragment.leftLevelOffset * (diff2 * 1.5 / 255.0));
                            MusicSMbleFragment.rightLevelOffset = MusicSMbleFragment.clampLevel(MusicSMbleFragment.leftLevelOffset, MusicSMbleFragment.rightLevelOffset);
                        }
                        // In this narrow band num climbs steeply: -850 gives (850 - 800) * 0.9325
                        // = 46, plus 120 makes 166. From here on clampLevel gets the default plus
                        // 2.
                        if (volume > -880 && volume <= -800) {
                            int num = (int) ((Math.abs(volume) - 800) * 0.9325) + 120;
                            MusicSMbleFragment.currentLeftLevel = (int) (MusicSMbleFragment.defaultLeftLevel * (num / 255.0));
                            MusicSMbleFragment.currentRightLevel = (int) (MusicSMbleFragment.defaultRightLevel * (num / 255.0));
                            MusicSMbleFragment.rightLevelOffset = (int) (MusicSMbleFragment.leftLevelOffset * (num / 255.0));
                            MusicSMbleFragment.currentLeftLevel += (int) (MusicSMbleFragment.defaultLeftLevel * (diff2 * 1.5 / 255.0));
                            MusicSMbleFragment.currentLeftLevel = MusicSMbleFragment.clampLevel(MusicSMbleFragment.defaultLeftLevel + 2, MusicSMbleFragment.currentLeftLevel);
                            MusicSMbleFragment.currentRightLevel += (int) (MusicSMbleFragment.defaultRightLevel * (diff2 * 1.5 / 255.0));
                            MusicSMbleFragment.currentRightLevel = MusicSMbleFragment.clampLevel(MusicSMbleFragment.defaultRightLevel + 2, MusicSMbleFragment.currentRightLevel);
                            MusicSMbleFragment.rightLevelOffset += (int) (MusicSMbleFragment.leftLevelOffset * (diff2 * 1.5 / 255.0));
                            MusicSMbleFragment.rightLevelOffset = MusicSMbleFragment.clampLevel(MusicSMbleFragment.leftLevelOffset + 2, MusicSMbleFragment.rightLevelOffset);
                        }
                        // num = (|v| - 700) * 1.5 + 100, so -750 gives 75 + 100 = 175; clampLevel
                        // gets the default plus 5.
                        if (volume > -800 && volume <= -700) {
                            int num = (int) ((Math.abs(volume) - 700) * 1.5) + 100;
                            MusicSMbleFragment.currentLeftLevel = (int) (MusicSMbleFragment.defaultLeftLevel * (num / 255.0));
                            MusicSMbleFragment.currentRightLevel = (int) (MusicSMbleFragment.defaultRightLevel * (num / 255.0));
                            MusicSMbleFragment.rightLevelOffset = (int) (MusicSMbleFragment.leftLevelOffset * (num / 255.0));
                            MusicSMbleFragment.currentLeftLevel += (int) (MusicSMbleFragment.defaultLeftLevel * (1.5 * diff2 / 255.0));
                            MusicSMbleFragment.currentLeftLevel = MusicSMbleFragment.clampLevel(MusicSMbleFragment.defaultLeftLevel + 5, MusicSMbleFragment.currentLeftLevel);
                            MusicSMbleFragment.currentRightLevel += (int) (MusicSMbleFragment.defaultRightLevel * (1.5 * diff2 / 255.0));
                            MusicSMbleFragment.currentRightLevel = MusicSMbleFragment.clampLevel(MusicSMbleFragment.defaultRightLevel + 5, MusicSMbleFragment.currentRightLevel);
                            MusicSMbleFragment.rightLevelOffset += (int) (MusicSMbleFragment.leftLevelOffset * (1.5 * diff2 / 255.0));
                            MusicSMbleFragment.rightLevelOffset = MusicSMbleFragment.clampLevel(MusicSMbleFragment.leftLevelOffset + 5, MusicSMbleFragment.rightLevelOffset);
                        }
                        // The loudest band has no upper limit. The base is a fixed 1.53 times each
                        // default, the boost uses diff2 unscaled, and clampLevel gets the default
                        // plus 10.
                        if (volume > -700) {
                            MusicSMbleFragment.currentLeftLevel = (int) (MusicSMbleFragment.defaultLeftLevel * 1.53);
                            MusicSMbleFragment.currentRightLevel = (int) (MusicSMbleFragment.defaultRightLevel * 1.53);
                            MusicSMbleFragment.rightLevelOffset = (int) (MusicSMbleFragment.leftLevelOffset * 1.53);
                            MusicSMbleFragment.currentLeftLevel += (int) (MusicSMbleFragment.defaultLeftLevel * (diff2 / 255.0));
                            MusicSMbleFragment.currentLeftLevel = MusicSMbleFragment.clampLevel(MusicSMbleFragment.defaultLeftLevel + 10, MusicSMbleFragment.currentLeftLevel);
                            MusicSMbleFragment.currentRightLevel += (int) (MusicSMbleFragment.defaultRightLevel * (diff2 / 255.0));
                            MusicSMbleFragment.currentRightLevel = MusicSMbleFragment.clampLevel(MusicSMbleFragment.defaultRightLevel + 10, MusicSMbleFragment.currentRightLevel);
                            MusicSMbleFragment.rightLevelOffset += (int) (MusicSMbleFragment.leftLevelOffset * (diff2 / 255.0));
                            MusicSMbleFragment.rightLevelOffset = MusicSMbleFragment.clampLevel(MusicSMbleFragment.leftLevelOffset + 10, MusicSMbleFragment.rightLevelOffset);
                        }
                    }
                    // Message 3 is sent after the lock is released, once this frame's three levels
                    // are written.
                    fragment.progressHandler.sendEmptyMessage(3);
                    // The raw reading, not the boosted volume, becomes the baseline for the next
                    // frame's diff. Silent or ignored frames keep the previous baseline.
                    fragment.minVolumeLevel = fragment.peakRms.mRms;
                }
            }
    }

    /**
     * FFT captures are ignored; only waveform frames drive the levels.
     */
    @Override
    public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int i) {

    }
}
