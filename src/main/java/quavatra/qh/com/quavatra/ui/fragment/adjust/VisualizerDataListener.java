/*
 * Turns each waveform capture from an audio Visualizer into a colour. It reads the peak and RMS
 * measurement into the fragment's peakRms, boosts the level by its change since the previous
 * frame, and picks a level band that scales baseRed, baseGreen and baseBlue into the static red,
 * green and blue. This runs only while the fragment's player exists and is playing. After writing
 * the colour it sends message 3 to uiHandler and stores the RMS as lastRms for the next frame's
 * difference.
 */
package quavatra.qh.com.quavatra.ui.fragment.adjust;

import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;

public final class VisualizerDataListener implements Visualizer.OnDataCaptureListener {

    public final MusicFragment fragment;

    public VisualizerDataListener(MusicFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void onWaveFormDataCapture(Visualizer v, byte[] waveform, int sr) {
        final MusicFragment self = fragment;
        MediaPlayer player = self.mediaPlayer;
        if (player == null) {
            return;
        }
        // isPlaying may throw IllegalStateException on a player in a bad state; catching any
        // exception here ends the frame.
        try {
            if (!player.isPlaying()) {
                return;
            }
        } catch (Exception ignore) {
            return;
        }
        // peakRms is filled in place, so a missing measurement object or a null visualizer ends
        // the frame before the read.
        Visualizer.MeasurementPeakRms peak = self.peakRms;
        if (peak == null || v == null) {
            return;
        }

        v.getMeasurementPeakRms(peak);
        int mRms = self.peakRms.mRms;
        // An RMS of exactly -9600 only adds to silentFrames and ends the frame. lastRms is not
        // updated, so the next difference is taken against the last level that passed these
        // checks.
        if (mRms == -9600) {
            self.silentFrames++;
            return;
        }
        // Other values below -9000 end the frame with no count and no lastRms update.
        if (mRms < -9000) {
            return;
        }

        // diff is the rise since the previous frame. boosted adds 1.5 times diff to the level and
        // bonus is 2.5 times diff, so rising levels raise the colour and falling ones lower it.
        // Example: mRms -4000 after lastRms -5000 gives diff 1000, boosted -2500 and bonus 2500.
        double diff = (double) (mRms - self.lastRms);
        int boosted = (int) ((double) mRms + diff * 1.5d);
        double bonus = diff * 2.5d;

        // The channels are zeroed first, so a boosted level at or below -8000, which matches no
        // band, leaves red, green and blue at 0. The writes are made while holding the fragment's
        // monitor.
        synchronized (self) {
            MusicFragment.red = 0;
            MusicFragment.green = 0;
            MusicFragment.blue = 0;

            if (boosted > -8000 && boosted <= -3000) {
                // Example: boosted -5000 gives rawLevel2 = (5000 - 3000) * 0.05 = 100 and a scale
                // of 100/255, so a base of 200 becomes 78 before the bonus.
                int rawLevel2 = (int) (((double) (Math.abs(boosted) - 3000)) * 0.05d);
                double clamped4 = ((double) rawLevel2) / 255.0d;
                MusicFragment.red = (int) (((double) MusicFragment.baseRed) * clamped4);
                MusicFragment.green = (int) (((double) MusicFragment.baseGreen) * clamped4);
                MusicFragment.blue = (int) (((double) MusicFragment.baseBlue) * clamped4);
                // The bonus term adds base * bonus / 255 to each channel, and the sum goes to
                // MusicFragment.clamp with the base as the first argument. With a bonus of 255 it
                // adds the whole base, and a negative bonus subtracts.
                double k2 = bonus / 255.0d;
                MusicFragment.red = MusicFragment.clamp(
                        MusicFragment.baseRed,
                        MusicFragment.red + (int) (((double) MusicFragment.baseRed) * k2));
                MusicFragment.green = MusicFragment.clamp(
                        MusicFragment.baseGreen,
                        MusicFragment.green + (int) (((double) MusicFragment.baseGreen) * k2));
                MusicFragment.blue = MusicFragment.clamp(
                        MusicFragment.baseBlue,
                        MusicFragment.blue + (int) (((double) MusicFragment.baseBlue) * k2));

            } else {
                // The remaining bands are separate ifs, but their ranges do not overlap, so at
                // most one rewrites the channels. Example: boosted -2500 gives rawLevel3
                // (int)(1000 * 0.0667) = 66 and a scale of 166/255, so a base of 200 becomes 130.
                // Here the bonus is weighted by 1.25.
                if (boosted > -3000 && boosted <= -2000) {
                    int rawLevel3 = (int) (((double) (Math.abs(boosted) - 1500)) * 0.0667d);
                    double clamped5 = ((double) (rawLevel3 + 100)) / 255.0d;
                    MusicFragment.red = (int) (((double) MusicFragment.baseRed) * clamped5);
                    MusicFragment.green = (int) (((double) MusicFragment.baseGreen) * clamped5);
                    MusicFragment.blue = (int) (((double) MusicFragment.baseBlue) * clamped5);
                    double k3 = (1.25d * bonus) / 255.0d;
                    MusicFragment.red = MusicFragment.clamp(
                            MusicFragment.baseRed,
                            MusicFragment.red + (int) (((double) MusicFragment.baseRed) * k3));
                    MusicFragment.green = MusicFragment.clamp(
                            MusicFragment.baseGreen,
                            MusicFragment.green + (int) (((double) MusicFragment.baseGreen) * k3));
                    MusicFragment.blue = MusicFragment.clamp(
                            MusicFragment.baseBlue,
                            MusicFragment.blue + (int) (((double) MusicFragment.baseBlue) * k3));
                }

                // This band uses the same formula with an unweighted bonus. Example: boosted -1800
                // gives rawLevel4 (int)(300 * 0.0667) = 20 and a scale of 120/255, so a base of
                // 200 becomes 94.
                if (boosted > -2000 && boosted <= -1500) {
                    int rawLevel4 = (int) (((double) (Math.abs(boosted) - 1500)) * 0.0667d);
                    double clamped6 = ((double) (rawLevel4 + 100)) / 255.0d;
                    MusicFragment.red = (int) (((double) MusicFragment.baseRed) * clamped6);
                    MusicFragment.green = (int) (((double) MusicFragment.baseGreen) * clamped6);
                    MusicFragment.blue = (int) (((double) MusicFragment.baseBlue) * clamped6);
                    double k4 = bonus / 255.0d;
                    MusicFragment.red = MusicFragment.clamp(
                            MusicFragment.baseRed,
                            MusicFragment.red + (int) (((double) MusicFragment.baseRed) * k4));
                    MusicFragment.green = MusicFragment.clamp(
                            MusicFragment.baseGreen,
                            MusicFragment.green + (int) (((double) MusicFragment.baseGreen) * k4));
                    MusicFragment.blue = MusicFragment.clamp(
                            MusicFragment.baseBlue,
                            MusicFragment.blue + (int) (((double) MusicFragment.baseBlue) * k4));
                }

                if (boosted > -1500 && boosted <= -880) {
                    // Example: boosted -1000 gives rawLevel5 (int)(120 * 0.07) = 8 and a scale of
                    // 58/255, so a base of 200 becomes 45, with the bonus weighted by 1.5.
                    int rawLevel5 = (int) (((double) (Math.abs(boosted) - 880)) * 0.07d);
                    double clamped7 = ((double) (rawLevel5 + 50)) / 255.0d;
                    MusicFragment.red = (int) (((double) MusicFragment.baseRed) * clamped7);
                    MusicFragment.green = (int) (((double) MusicFragment.baseGreen) * clamped7);
                    MusicFragment.blue = (int) (((double) MusicFragment.baseBlue) * clamped7);
                    double k5 = (1.5d * bonus) / 255.0d;
                    MusicFragment.red = MusicFragment.clamp(
                            MusicFragment.baseRed,
                            MusicFragment.red + (int) (((double) MusicFragment.baseRed) * k5));
                    MusicFragment.green = MusicFragment.clamp(
                            MusicFragment.baseGreen,
                            MusicFragment.green + (int) (((double) MusicFragment.baseGreen) * k5));
                    MusicFragment.blue = MusicFragment.clamp(
                            MusicFragment.baseBlue,
                            MusicFragment.blue + (int) (((double) MusicFragment.baseBlue) * k5));
                }

                if (boosted > -880 && boosted <= -800) {
                    // From this band on, clamp receives the base plus a margin of 2, then 5, then
                    // 10. Example: boosted -850 gives rawLevel6 (int)(50 * 0.9325) = 46 and a
                    // scale of 166/255, so a base of 200 becomes 130.
                    int rawLevel6 = (int) (((double) (Math.abs(boosted) - 800)) * 0.9325d);
                    double clamped8 = ((double) (rawLevel6 + 120)) / 255.0d;
                    MusicFragment.red = (int) (((double) MusicFragment.baseRed) * clamped8);
                    MusicFragment.green = (int) (((double) MusicFragment.baseGreen) * clamped8);
                    MusicFragment.blue = (int) (((double) MusicFragment.baseBlue) * clamped8);
                    double k6 = (1.5d * bonus) / 255.0d;
                    MusicFragment.red = MusicFragment.clamp(
                            MusicFragment.baseRed + 2,
                            MusicFragment.red + (int) (((double) MusicFragment.baseRed) * k6));
                    MusicFragment.green = MusicFragment.clamp(
                            MusicFragment.baseGreen + 2,
                            MusicFragment.green + (int) (((double) MusicFragment.baseGreen) * k6));
                    MusicFragment.blue = MusicFragment.clamp(
                            MusicFragment.baseBlue + 2,
                            MusicFragment.blue + (int) (((double) MusicFragment.baseBlue) * k6));
                }

                if (boosted > -800 && boosted <= -700) {
                    // Example: boosted -750 gives rawLevel7 (int)(50 * 1.5) = 75 and a scale of
                    // 175/255, so a base of 200 becomes 137.
                    int rawLevel7 = (int) (((double) (Math.abs(boosted) - 700)) * 1.5d);
                    double clamped9 = ((double) (rawLevel7 + 100)) / 255.0d;
                    MusicFragment.red = (int) (((double) MusicFragment.baseRed) * clamped9);
                    MusicFragment.green = (int) (((double) MusicFragment.baseGreen) * clamped9);
                    MusicFragment.blue = (int) (((double) MusicFragment.baseBlue) * clamped9);
                    double k7 = (1.5d * bonus) / 255.0d;
                    MusicFragment.red = MusicFragment.clamp(
                            MusicFragment.baseRed + 5,
                            MusicFragment.red + (int) (((double) MusicFragment.baseRed) * k7));
                    MusicFragment.green = MusicFragment.clamp(
                            MusicFragment.baseGreen + 5,
                            MusicFragment.green + (int) (((double) MusicFragment.baseGreen) * k7));
                    MusicFragment.blue = MusicFragment.clamp(
                            MusicFragment.baseBlue + 5,
                            MusicFragment.blue + (int) (((double) MusicFragment.baseBlue) * k7));
                }

                if (boosted > -700) {
                    // Above -700 the exact level no longer matters: each channel is its base times
                    // 1.53, so 200 becomes 306 and 95 becomes 145, before the unweighted bonus is
                    // added and clamp gets base + 10.
                    MusicFragment.red = (int) (((double) MusicFragment.baseRed) * 1.53d);
                    MusicFragment.green = (int) (((double) MusicFragment.baseGreen) * 1.53d);
                    MusicFragment.blue = (int) (((double) MusicFragment.baseBlue) * 1.53d);
                    double k8 = bonus / 255.0d;
                    MusicFragment.red = MusicFragment.clamp(
                            MusicFragment.baseRed + 10,
                            MusicFragment.red + (int) (((double) MusicFragment.baseRed) * k8));
                    MusicFragment.green = MusicFragment.clamp(
                            MusicFragment.baseGreen + 10,
                            MusicFragment.green + (int) (((double) MusicFragment.baseGreen) * k8));
                    MusicFragment.blue = MusicFragment.clamp(
                            MusicFragment.baseBlue + 10,
                            MusicFragment.blue + (int) (((double) MusicFragment.baseBlue) * k8));
                }
            }
        }

        // This is sent on every frame that reaches the colour step, including frames whose colour
        // stayed 0.
        self.uiHandler.sendEmptyMessage(3);
        // The raw mRms is stored, not boosted, so the next diff compares unboosted levels.
        self.lastRms = self.peakRms.mRms;
    }

    /**
     * FFT captures are ignored; only the waveform callback drives the colour.
     */
    @Override
    public void onFftDataCapture(Visualizer v, byte[] fft, int sr) {
    }
}
