/*
 * Turns each waveform capture into three colour levels for MusicSmHcFragment and signals the
 * playback handler to push them. It reads the RMS measurement, adds 1.5 times the change since the
 * previous capture, and picks a loudness band. Each band scales the fragment's base levels
 * highLevel, lowLevel and tickOffset into highLevelAlt, lowLevelAlt and frameCount, and adds a
 * gain from the rise. Message 3 then lets MusicHandler build the colour from those fields, and the
 * RMS is saved as volumeFloor for the next capture.
 */
package adapter;

import android.media.audiofx.Visualizer;

import quavatra.qh.com.quavatra.ui.fragment.hc.MusicSmHcFragment;

// adapter.VisualizerListener — Visualizer waveform → RMS → mức màu RGB.
public final class VisualizerListener implements Visualizer.OnDataCaptureListener {

    public final MusicSmHcFragment fragment;

    public VisualizerListener(MusicSmHcFragment musicSmHcFragment) {
        this.fragment = musicSmHcFragment;
    }

    @Override
    public final void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate) {
    }

    @Override
    public final void onWaveFormDataCapture(Visualizer visualizer, byte[] waveform, int samplingRate) {
        MusicSmHcFragment fragment = this.fragment;
        // Nothing is computed unless the player exists and is playing, peakRms is set and a
        // visualizer was passed. An exception from isPlaying also ends the call. On skipped frames
        // volumeFloor keeps its last value.
        if (fragment.mediaPlayer != null) {
            try {
                if (!fragment.mediaPlayer.isPlaying() || fragment.peakRms == null || visualizer == null) {
                    return;
                }
            } catch (Exception ignored) {
                return;
            }
        } else {
            return;
        }
        // Fills peakRms with the current measurement; mRms is in millibels, 0 at full scale and
        // negative below it.
        visualizer.getMeasurementPeakRms(fragment.peakRms);
        float sqrt = 0.0f;
        for (int index = 0; index < waveform.length; index += 2) {
            sqrt = (float) Math.hypot(waveform[index], waveform[index + 1]);
        }
        // For example, a hypot of 100 gives levelFactor 50; MusicHandler passes it to setAllRgb.
        fragment.levelFactor = (sqrt / 200.0f) * 100.0f;
        int rms = fragment.peakRms.mRms;
        double delta = rms - fragment.volumeFloor;
        // For example, rms -2500 after a volumeFloor of -2700 gives delta 200, level -2500 + 300 =
        // -2200 and boost 500.
        int level = (int) ((1.5d * delta) + rms);
        double boost = 2.5d * delta;
        // Reset first, so a level at or below -8000 leaves all three at 0, which yields black.
        fragment.highLevelAlt = 0;
        fragment.lowLevelAlt = 0;
        fragment.frameCount = 0;
        if (level > -8000 && level <= -3000) {
            // For example, level -5000 gives (5000 - 3000) * 0.05 = 100 and scale 100 / 255 =
            // 0.392, so highLevel 200 becomes 78 before the gain is added.
            double scale = ((double) ((int) ((Math.abs(level) - 3000) * 0.05d))) / 255.0d;
            fragment.highLevelAlt = (int) (((double) fragment.highLevel) * scale);
            fragment.lowLevelAlt = (int) (((double) fragment.lowLevel) * scale);
            fragment.frameCount = (int) (((double) fragment.tickOffset) * scale);
            double gain = boost / 255.0d;
            // addClampedLevel takes the base level first and the scaled-plus-gain value second.
            // This band passes the plain base, while the louder bands pass base + 2, + 5 or + 10.
            fragment.highLevelAlt = MusicSmHcFragment.addClampedLevel(fragment.highLevel, fragment.highLevelAlt + ((int) (((double) fragment.highLevel) * gain)));
            fragment.lowLevelAlt = MusicSmHcFragment.addClampedLevel(fragment.lowLevel, fragment.lowLevelAlt + ((int) (((double) fragment.lowLevel) * gain)));
            fragment.frameCount = MusicSmHcFragment.addClampedLevel(fragment.tickOffset, fragment.frameCount + ((int) (((double) fragment.tickOffset) * gain)));
        } else {
            // The remaining bands are disjoint, so at most one of these ifs runs per capture.
            if (level > -3000 && level <= -2000) {
                // For example, level -2200 gives 700 * 0.0667 = 46.69, truncated to 46, plus 100 =
                // 146, so scale is 0.573 and highLevel 200 becomes 114. The gain 1.25 * 500 / 255
                // = 2.45 then adds 490 before addClampedLevel.
                double scale = ((double) (((int) ((Math.abs(level) - 1500) * 0.0667d)) + 100)) / 255.0d;
                fragment.highLevelAlt = (int) (((double) fragment.highLevel) * scale);
                fragment.lowLevelAlt = (int) (((double) fragment.lowLevel) * scale);
                fragment.frameCount = (int) (((double) fragment.tickOffset) * scale);
                double gain = (1.25d * boost) / 255.0d;
                fragment.highLevelAlt = MusicSmHcFragment.addClampedLevel(fragment.highLevel, fragment.highLevelAlt + ((int) (((double) fragment.highLevel) * gain)));
                fragment.lowLevelAlt = MusicSmHcFragment.addClampedLevel(fragment.lowLevel, fragment.lowLevelAlt + ((int) (((double) fragment.lowLevel) * gain)));
                fragment.frameCount = MusicSmHcFragment.addClampedLevel(fragment.tickOffset, fragment.frameCount + ((int) (((double) fragment.tickOffset) * gain)));
            }
            if (level > -2000 && level <= -1500) {
                double scale = ((double) (((int) ((Math.abs(level) - 1500) * 0.0667d)) + 100)) / 255.0d;
                fragment.highLevelAlt = (int) (((double) fragment.highLevel) * scale);
                fragment.lowLevelAlt = (int) (((double) fragment.lowLevel) * scale);
                fragment.frameCount = (int) (((double) fragment.tickOffset) * scale);
                double gain = boost / 255.0d;
                fragment.highLevelAlt = MusicSmHcFragment.addClampedLevel(fragment.highLevel, fragment.highLevelAlt + ((int) (((double) fragment.highLevel) * gain)));
                fragment.lowLevelAlt = MusicSmHcFragment.addClampedLevel(fragment.lowLevel, fragment.lowLevelAlt + ((int) (((double) fragment.lowLevel) * gain)));
                fragment.frameCount = MusicSmHcFragment.addClampedLevel(fragment.tickOffset, fragment.frameCount + ((int) (((double) fragment.tickOffset) * gain)));
            }
            if (level > -1500 && level <= -880) {
                // For example, level -1200 gives 320 * 0.07 = 22.4, truncated to 22, plus 50 = 72,
                // so scale is 0.282; the multiplications by 1.0 leave values unchanged.
                double scale = (((double) (((int) ((Math.abs(level) - 880) * 0.07d)) + 50)) / 255.0d) * 1.0d;
                fragment.highLevelAlt = (int) (((double) fragment.highLevel) * scale);
                fragment.lowLevelAlt = (int) (((double) fragment.lowLevel) * scale);
                fragment.frameCount = (int) (((double) fragment.tickOffset) * scale);
                double gain = ((1.5d * boost) * 1.0d) / 255.0d;
                fragment.highLevelAlt = MusicSmHcFragment.addClampedLevel(fragment.highLevel, fragment.highLevelAlt + ((int) (((double) fragment.highLevel) * gain)));
                fragment.lowLevelAlt = MusicSmHcFragment.addClampedLevel(fragment.lowLevel, fragment.lowLevelAlt + ((int) (((double) fragment.lowLevel) * gain)));
                fragment.frameCount = MusicSmHcFragment.addClampedLevel(fragment.tickOffset, fragment.frameCount + ((int) (((double) fragment.tickOffset) * gain)));
            }
            if (level > -880 && level <= -800) {
                // For example, level -850 gives 50 * 0.9325 = 46.6, truncated to 46, plus 120 =
                // 166, so scale is 0.651.
                double scale = ((double) (((int) ((Math.abs(level) - 800) * 0.9325d)) + 120)) / 255.0d;
                fragment.highLevelAlt = (int) (((double) fragment.highLevel) * scale);
                fragment.lowLevelAlt = (int) (((double) fragment.lowLevel) * scale);
                fragment.frameCount = (int) (((double) fragment.tickOffset) * scale);
                double gain = ((1.5d * boost) * 1.0d) / 255.0d;
                fragment.highLevelAlt = MusicSmHcFragment.addClampedLevel(fragment.highLevel + 2, fragment.highLevelAlt + ((int) (((double) fragment.highLevel) * gain)));
                fragment.lowLevelAlt = MusicSmHcFragment.addClampedLevel(fragment.lowLevel + 2, fragment.lowLevelAlt + ((int) (((double) fragment.lowLevel) * gain)));
                fragment.frameCount = MusicSmHcFragment.addClampedLevel(fragment.tickOffset + 2, fragment.frameCount + ((int) (((double) fragment.tickOffset) * gain)));
            }
            if (level > -800 && level <= -700) {
                // For example, level -750 gives 50 * 1.5 = 75, plus 100 = 175, so scale is 0.686.
                double scale = ((double) (((int) ((Math.abs(level) - 700) * 1.5d)) + 100)) / 255.0d;
                fragment.highLevelAlt = (int) (((double) fragment.highLevel) * scale);
                fragment.lowLevelAlt = (int) (((double) fragment.lowLevel) * scale);
                fragment.frameCount = (int) (((double) fragment.tickOffset) * scale);
                double gain = (1.5d * boost) / 255.0d;
                fragment.highLevelAlt = MusicSmHcFragment.addClampedLevel(fragment.highLevel + 5, fragment.highLevelAlt + ((int) (((double) fragment.highLevel) * gain)));
                fragment.lowLevelAlt = MusicSmHcFragment.addClampedLevel(fragment.lowLevel + 5, fragment.lowLevelAlt + ((int) (((double) fragment.lowLevel) * gain)));
                fragment.frameCount = MusicSmHcFragment.addClampedLevel(fragment.tickOffset + 5, fragment.frameCount + ((int) (((double) fragment.tickOffset) * gain)));
            }
            if (level > -700) {
                // Above -700 the scale is fixed at 1.53; for example, highLevel 200 becomes 306
                // before the gain is added.
                fragment.highLevelAlt = (int) (((double) fragment.highLevel) * 1.53d);
                fragment.lowLevelAlt = (int) (((double) fragment.lowLevel) * 1.53d);
                fragment.frameCount = (int) (((double) fragment.tickOffset) * 1.53d);
                double gain = boost / 255.0d;
                fragment.highLevelAlt = MusicSmHcFragment.addClampedLevel(fragment.highLevel + 10, fragment.highLevelAlt + ((int) (((double) fragment.highLevel) * gain)));
                fragment.lowLevelAlt = MusicSmHcFragment.addClampedLevel(fragment.lowLevel + 10, fragment.lowLevelAlt + ((int) (((double) fragment.lowLevel) * gain)));
                fragment.frameCount = MusicSmHcFragment.addClampedLevel(fragment.tickOffset + 10, fragment.frameCount + ((int) (((double) fragment.tickOffset) * gain)));
            }
        }
        // Sent only after all three fields are written, so MusicHandler's message 3 reads a
        // complete set of levels.
        fragment.playbackHandler.sendEmptyMessage(3);
        // Saved after use, so the next capture's delta is the change between consecutive RMS
        // readings.
        fragment.volumeFloor = fragment.peakRms.mRms;
    }
}
