/*
 * Turns the loudness of the playing track, read from Visualizer waveform callbacks, into three
 * level values kept in static fields of the fragment class, then sends message 3 to the fragment's
 * handler. FFT callbacks do nothing. Mode 0 handles MusicBleFragment and any other mode handles
 * MusicSmHcBleFragment, with the same band logic in each. Each frame reads the RMS in millibels
 * into the fragment's peakRms, compares it with the previous frame's RMS kept on the fragment, and
 * scales the start values by a factor chosen from the loudness band. That RMS is then stored as
 * the next frame's reference. The Visualizer fills the peak/RMS measurement only when its
 * measurement mode is peak/RMS.
 */
package quavatra.qh.com.quavatra.ui.fragment.ble;

import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;

import quavatra.qh.com.quavatra.base.BaseFragment;

public final class VisualizerListener implements Visualizer.OnDataCaptureListener {
    /**
     * Selects which fragment class this.fragment is cast to in onWaveFormDataCapture: 0 for
     * MusicBleFragment, anything else for MusicSmHcBleFragment.
     */
    public final int mode;
    public final BaseFragment fragment;

    /**
     * The mode must agree with the fragment's real class, or the first waveform callback throws
     * ClassCastException.
     */
    public VisualizerListener(BaseFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    private final void noopFftCapture(Visualizer visualizer, byte[] waveform, int samplingRate) {
    }

    private final void noopWaveFormCapture(Visualizer visualizer, byte[] waveform, int samplingRate) {
    }

    /**
     * Uses only the RMS measurement and ignores the waveform bytes. It computes delta as the
     * current RMS minus the previous frame's RMS (minDb), a boosted level of rms + 1.5·delta and a
     * boost of 2.5·delta. The level picks one band, which sets trebleLevelEnd, bassLevelEnd and
     * bandOffset from their start values; each result is passed to clampLevel with the start
     * value, or start plus a small margin, as the first argument.
     */
    private final void captureMusicBleWaveForm(Visualizer visualizer, byte[] waveform, int samplingRate) {
        MediaPlayer mediaPlayer = ((MusicBleFragment)this.fragment).mediaPlayer;
        if (mediaPlayer == null) return;
        // isPlaying throws IllegalStateException when the player is in an invalid state, such as
        // after release, so that case ends the frame quietly instead of crashing the capture
        // thread.
        try {
            if (!mediaPlayer.isPlaying()) return;
        }
        catch (Exception exception) {
            return;
        }
        // The fragment owns the measurement object, and it is filled in place here. Without it, or
        // without a visualizer, no levels are computed.
        Visualizer.MeasurementPeakRms peakRms = ((MusicBleFragment)this.fragment).peakRms;
        if (peakRms == null) return;
        if (visualizer == null) return;
        visualizer.getMeasurementPeakRms(peakRms);
        MusicBleFragment musicBleFragment = (MusicBleFragment)this.fragment;
        int rms = musicBleFragment.peakRms.mRms;
        // -9600 mB is the floor the visualizer reports for silence
        if (rms == -9600) {
            // A silent frame is only counted. It returns before minDb is updated, so the next
            // sound frame is still compared with the last non-silent RMS.
            musicBleFragment.silentFrameCount++;
            return;
        }
        // Other very quiet frames below -9000 mB are dropped without being counted, and minDb
        // keeps its old value.
        if (rms < -9000) return;
        // Example: rms -2000 with a previous RMS of -2400 gives delta 400, level (int)(600 - 2000)
        // = -1400 and boost 1000. A rising volume pushes level above rms, and a falling volume
        // pushes it below.
        double delta = rms - musicBleFragment.minDb;
        int level = (int)(delta * 1.5 + rms);
        double boost = delta * 2.5;
        // All three values are reset and recomputed inside one lock on the fragment, so a reader
        // that locks the same fragment never sees a half-updated set.
        synchronized (musicBleFragment) {
            // If level is at or below -8000, no band matches and all three values stay 0.
            MusicBleFragment.trebleLevelEnd = 0;
            MusicBleFragment.bassLevelEnd = 0;
            MusicBleFragment.bandOffset = 0;
            // scale the three band levels by the loudness range of the boosted level
            if (level > -8000 && level <= -3000) {
                // In this band, scale grows with |level|: a level of -5000 gives (int)(2000·0.05)
                // = 100, and 100/255 ≈ 0.39.
                double scale = (int)((Math.abs(level) - 3000) * 0.05) / 255.0;
                int treble = MusicBleFragment.trebleLevelStart;
                MusicBleFragment.trebleLevelEnd = (int)(scale * treble);
                MusicBleFragment.bassLevelEnd = (int)(MusicBleFragment.bassLevelStart * scale);
                MusicBleFragment.bandOffset = (int)(scale * MusicBleFragment.bandCursor);
                // The boost is added on top of the scaled value. Its scale is boost/255, which
                // becomes negative when the volume falls, and the sum goes to clampLevel with the
                // plain start value.
                double boostScale = boost / 255.0;
                MusicBleFragment.trebleLevelEnd = MusicBleFragment.clampLevel(treble, MusicBleFragment.trebleLevelEnd + (int)(treble * boostScale));
                int bass = MusicBleFragment.bassLevelStart;
                MusicBleFragment.bassLevelEnd = MusicBleFragment.clampLevel(bass, MusicBleFragment.bassLevelEnd + (int)(bass * boostScale));
                int band = MusicBleFragment.bandCursor;
                MusicBleFragment.bandOffset = MusicBleFragment.clampLevel(band, MusicBleFragment.bandOffset + (int)(boostScale * band));
            } else {
                // The bands after this one are disjoint ranges, so at most one if applies.
                // Example: level -2500 gives (int)(1000·0.0667) + 100 = 166, so scale ≈ 0.65, and
                // the boost here is weighted by 1.25.
                if (level > -3000 && level <= -2000) {
                    double scale = ((int)((Math.abs(level) - 1500) * 0.0667) + 100) / 255.0;
                    int treble = MusicBleFragment.trebleLevelStart;
                    MusicBleFragment.trebleLevelEnd = (int)(scale * treble);
                    MusicBleFragment.bassLevelEnd = (int)(MusicBleFragment.bassLevelStart * scale);
                    MusicBleFragment.bandOffset = (int)(scale * MusicBleFragment.bandCursor);
                    double boostScale = 1.25 * boost / 255.0;
                    MusicBleFragment.trebleLevelEnd = MusicBleFragment.clampLevel(treble, MusicBleFragment.trebleLevelEnd + (int)(treble * boostScale));
                    int bass = MusicBleFragment.bassLevelStart;
                    MusicBleFragment.bassLevelEnd = MusicBleFragment.clampLevel(bass, MusicBleFragment.bassLevelEnd + (int)(bass * boostScale));
                    int band = MusicBleFragment.bandCursor;
                    MusicBleFragment.bandOffset = MusicBleFragment.clampLevel(band, MusicBleFragment.bandOffset + (int)(boostScale * band));
                }
                // This band uses the same scale formula as the previous one but an unweighted
                // boost. Level -1800 gives (int)(300·0.0667) + 100 = 120, so scale ≈ 0.47.
                if (level > -2000 && level <= -1500) {
                    double scale = ((int)((Math.abs(level) - 1500) * 0.0667) + 100) / 255.0;
                    int treble = MusicBleFragment.trebleLevelStart;
                    MusicBleFragment.trebleLevelEnd = (int)(scale * treble);
                    MusicBleFragment.bassLevelEnd = (int)(MusicBleFragment.bassLevelStart * scale);
                    MusicBleFragment.bandOffset = (int)(scale * MusicBleFragment.bandCursor);
                    double boostScale = boost / 255.0;
                    MusicBleFragment.trebleLevelEnd = MusicBleFragment.clampLevel(treble, MusicBleFragment.trebleLevelEnd + (int)(treble * boostScale));
                    int bass = MusicBleFragment.bassLevelStart;
                    MusicBleFragment.bassLevelEnd = MusicBleFragment.clampLevel(bass, MusicBleFragment.bassLevelEnd + (int)(bass * boostScale));
                    int band = MusicBleFragment.bandCursor;
                    MusicBleFragment.bandOffset = MusicBleFragment.clampLevel(band, MusicBleFragment.bandOffset + (int)(boostScale * band));
                }
                // Example from rms -2000 and delta 400: level -1400 gives (int)(520·0.07) + 50 =
                // 86, so scale ≈ 0.337, and boostScale is 1500/255 ≈ 5.88. A trebleLevelStart of
                // 100 then gives 33 + 588 = 621, which goes to clampLevel(100, 621).
                if (level > -1500 && level <= -880) {
                    double scale = ((int)((Math.abs(level) - 880) * 0.07) + 50) / 255.0;
                    int treble = MusicBleFragment.trebleLevelStart;
                    MusicBleFragment.trebleLevelEnd = (int)(scale * treble);
                    MusicBleFragment.bassLevelEnd = (int)(MusicBleFragment.bassLevelStart * scale);
                    MusicBleFragment.bandOffset = (int)(scale * MusicBleFragment.bandCursor);
                    double boostScale = boost * 1.5 / 255.0;
                    MusicBleFragment.trebleLevelEnd = MusicBleFragment.clampLevel(treble, MusicBleFragment.trebleLevelEnd + (int)(treble * boostScale));
                    int bass = MusicBleFragment.bassLevelStart;
                    MusicBleFragment.bassLevelEnd = MusicBleFragment.clampLevel(bass, MusicBleFragment.bassLevelEnd + (int)(bass * boostScale));
                    int band = MusicBleFragment.bandCursor;
                    MusicBleFragment.bandOffset = MusicBleFragment.clampLevel(band, MusicBleFragment.bandOffset + (int)(boostScale * band));
                }
                // From here on, the first clampLevel argument is the start value plus a margin
                // that grows with loudness: 2 in this band, 5 in the next and 10 at the top.
                if (level > -880 && level <= -800) {
                    double scale = ((int)((Math.abs(level) - 800) * 0.9325) + 120) / 255.0;
                    int treble = MusicBleFragment.trebleLevelStart;
                    MusicBleFragment.trebleLevelEnd = (int)(scale * treble);
                    MusicBleFragment.bassLevelEnd = (int)(MusicBleFragment.bassLevelStart * scale);
                    MusicBleFragment.bandOffset = (int)(scale * MusicBleFragment.bandCursor);
                    double boostScale = boost * 1.5 / 255.0;
                    MusicBleFragment.trebleLevelEnd = MusicBleFragment.clampLevel(treble + 2, MusicBleFragment.trebleLevelEnd + (int)(treble * boostScale));
                    int bass = MusicBleFragment.bassLevelStart;
                    MusicBleFragment.bassLevelEnd = MusicBleFragment.clampLevel(bass + 2, MusicBleFragment.bassLevelEnd + (int)(bass * boostScale));
                    int band = MusicBleFragment.bandCursor;
                    MusicBleFragment.bandOffset = MusicBleFragment.clampLevel(band + 2, MusicBleFragment.bandOffset + (int)(boostScale * band));
                }
                // Level -750 gives (int)(50·1.5) + 100 = 175, so scale ≈ 0.69, with a 1.5-weighted
                // boost and a margin of 5.
                if (level > -800 && level <= -700) {
                    double scale = ((int)((Math.abs(level) - 700) * 1.5) + 100) / 255.0;
                    int treble = MusicBleFragment.trebleLevelStart;
                    MusicBleFragment.trebleLevelEnd = (int)(scale * treble);
                    MusicBleFragment.bassLevelEnd = (int)(MusicBleFragment.bassLevelStart * scale);
                    MusicBleFragment.bandOffset = (int)(scale * MusicBleFragment.bandCursor);
                    double boostScale = 1.5 * boost / 255.0;
                    MusicBleFragment.trebleLevelEnd = MusicBleFragment.clampLevel(treble + 5, MusicBleFragment.trebleLevelEnd + (int)(treble * boostScale));
                    int bass = MusicBleFragment.bassLevelStart;
                    MusicBleFragment.bassLevelEnd = MusicBleFragment.clampLevel(bass + 5, MusicBleFragment.bassLevelEnd + (int)(bass * boostScale));
                    int band = MusicBleFragment.bandCursor;
                    MusicBleFragment.bandOffset = MusicBleFragment.clampLevel(band + 5, MusicBleFragment.bandOffset + (int)(boostScale * band));
                }
                // The loudest band drops the level-based formula and uses a fixed factor of 1.53
                // (about 390/255), with an unweighted boost and a margin of 10.
                if (level > -700) {
                    int treble = MusicBleFragment.trebleLevelStart;
                    MusicBleFragment.trebleLevelEnd = (int)(treble * 1.53);
                    MusicBleFragment.bassLevelEnd = (int)(MusicBleFragment.bassLevelStart * 1.53);
                    MusicBleFragment.bandOffset = (int)(MusicBleFragment.bandCursor * 1.53);
                    double boostScale = boost / 255.0;
                    MusicBleFragment.trebleLevelEnd = MusicBleFragment.clampLevel(treble + 10, MusicBleFragment.trebleLevelEnd + (int)(treble * boostScale));
                    int bass = MusicBleFragment.bassLevelStart;
                    MusicBleFragment.bassLevelEnd = MusicBleFragment.clampLevel(bass + 10, MusicBleFragment.bassLevelEnd + (int)(bass * boostScale));
                    int band = MusicBleFragment.bandCursor;
                    MusicBleFragment.bandOffset = MusicBleFragment.clampLevel(band + 10, MusicBleFragment.bandOffset + (int)(boostScale * band));
                }
            }
        }
        // The message is sent after the lock is released, and this frame's RMS becomes the
        // reference for the next delta.
        musicBleFragment.progressHandler.sendEmptyMessage(3);
        musicBleFragment.minDb = musicBleFragment.peakRms.mRms;
    }

    @Override
    public final void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate) {
        // FFT data is not used in any mode.
        switch (this.mode) {
            default: {
                return;
            }
            case 0: {
                return;
            }
            case 1:
        }
    }

    @Override
    public final void onWaveFormDataCapture(Visualizer visualizer, byte[] waveform, int samplingRate) {
        // Mode 0 uses the helper above. Every other mode runs the same pipeline inline against
        // MusicSmHcBleFragment, with the additions noted below.
        switch (this.mode) {
            case 0: {
                captureMusicBleWaveForm(visualizer, waveform, samplingRate);
                return;
            }
            default: {
                // The same guards apply as in the helper: an absent player, a paused player or a
                // player in an invalid state ends the frame.
                MediaPlayer mediaPlayer = ((MusicSmHcBleFragment)this.fragment).mediaPlayer;
                if (mediaPlayer == null) return;
                try {
                    if (!mediaPlayer.isPlaying()) return;
                }
                catch (Exception exception) {
                    return;
                }
                Visualizer.MeasurementPeakRms peakRms = ((MusicSmHcBleFragment)this.fragment).peakRms;
                if (peakRms == null) return;
                if (visualizer == null) return;
                visualizer.getMeasurementPeakRms(peakRms);
                // Each iteration overwrites magnitude, so it ends as the hypotenuse of the last
                // two bytes in the waveform. The loop reads waveform[i + 1], so it expects an even
                // length.
                float magnitude = 0.0f;
                for (int i = 0; i < waveform.length; i += 2) {
                    magnitude = (float)Math.hypot(waveform[i], waveform[i + 1]);
                }
                MusicSmHcBleFragment musicSmHcBleFragment = (MusicSmHcBleFragment)this.fragment;
                // Example: if the last bytes are 60 and 80, the magnitude is 100 and progress is
                // 100. Bytes 3 and 4 give 195, which is then capped to 100, so the stored progress
                // ends between 5 and 100.
                float progress = 200.0f - magnitude;
                musicSmHcBleFragment.progress = progress;
                if (progress <= 0.0f) {
                    progress = 5.0f;
                }
                musicSmHcBleFragment.progress = progress;
                musicSmHcBleFragment.progress = progress > 100.0f ? 100.0f : progress;
                // volumeLevel plays the role of minDb here. This branch has no silence filter, so
                // -9600 frames are processed and also become the next reference.
                int rms = musicSmHcBleFragment.peakRms.mRms;
                double delta = rms - musicSmHcBleFragment.volumeLevel;
                int level = (int)(delta * 1.5 + rms);
                double boost = delta * 2.5;
                // The band table is identical to the one in captureMusicBleWaveForm, but it writes
                // the MusicSmHcBleFragment static fields. For example, level -1400 gives a scale
                // of 86/255.
                synchronized (musicSmHcBleFragment) {
                    MusicSmHcBleFragment.trebleLevelEnd = 0;
                    MusicSmHcBleFragment.bassLevelEnd = 0;
                    MusicSmHcBleFragment.bandOffset = 0;
                    // scale the three band levels by the loudness range of the boosted level
                    if (level > -8000 && level <= -3000) {
                        double scale = (int)((Math.abs(level) - 3000) * 0.05) / 255.0;
                        int treble = MusicSmHcBleFragment.trebleLevelStart;
                        MusicSmHcBleFragment.trebleLevelEnd = (int)(scale * treble);
                        MusicSmHcBleFragment.bassLevelEnd = (int)(MusicSmHcBleFragment.bassLevelStart * scale);
                        MusicSmHcBleFragment.bandOffset = (int)(scale * MusicSmHcBleFragment.bandCursor);
                        double boostScale = boost / 255.0;
                        MusicSmHcBleFragment.trebleLevelEnd = MusicSmHcBleFragment.clampLevel(treble, MusicSmHcBleFragment.trebleLevelEnd + (int)(treble * boostScale));
                        int bass = MusicSmHcBleFragment.bassLevelStart;
                        MusicSmHcBleFragment.bassLevelEnd = MusicSmHcBleFragment.clampLevel(bass, MusicSmHcBleFragment.bassLevelEnd + (int)(bass * boostScale));
                        int band = MusicSmHcBleFragment.bandCursor;
                        MusicSmHcBleFragment.bandOffset = MusicSmHcBleFragment.clampLevel(band, MusicSmHcBleFragment.bandOffset + (int)(boostScale * band));
                    } else {
                        if (level > -3000 && level <= -2000) {
                            double scale = ((int)((Math.abs(level) - 1500) * 0.0667) + 100) / 255.0;
                            int treble = MusicSmHcBleFragment.trebleLevelStart;
                            MusicSmHcBleFragment.trebleLevelEnd = (int)(scale * treble);
                            MusicSmHcBleFragment.bassLevelEnd = (int)(MusicSmHcBleFragment.bassLevelStart * scale);
                            MusicSmHcBleFragment.bandOffset = (int)(scale * MusicSmHcBleFragment.bandCursor);
                            double boostScale = 1.25 * boost / 255.0;
                            MusicSmHcBleFragment.trebleLevelEnd = MusicSmHcBleFragment.clampLevel(treble, MusicSmHcBleFragment.trebleLevelEnd + (int)(treble * boostScale));
                            int bass = MusicSmHcBleFragment.bassLevelStart;
                            MusicSmHcBleFragment.bassLevelEnd = MusicSmHcBleFragment.clampLevel(bass, MusicSmHcBleFragment.bassLevelEnd + (int)(bass * boostScale));
                            int band = MusicSmHcBleFragment.bandCursor;
                            MusicSmHcBleFragment.bandOffset = MusicSmHcBleFragment.clampLevel(band, MusicSmHcBleFragment.bandOffset + (int)(boostScale * band));
                        }
                        if (level > -2000 && level <= -1500) {
                            double scale = ((int)((Math.abs(level) - 1500) * 0.0667) + 100) / 255.0;
                            int treble = MusicSmHcBleFragment.trebleLevelStart;
                            MusicSmHcBleFragment.trebleLevelEnd = (int)(scale * treble);
                            MusicSmHcBleFragment.bassLevelEnd = (int)(MusicSmHcBleFragment.bassLevelStart * scale);
                            MusicSmHcBleFragment.bandOffset = (int)(scale * MusicSmHcBleFragment.bandCursor);
                            double boostScale = boost / 255.0;
                            MusicSmHcBleFragment.trebleLevelEnd = MusicSmHcBleFragment.clampLevel(treble, MusicSmHcBleFragment.trebleLevelEnd + (int)(treble * boostScale));
                            int bass = MusicSmHcBleFragment.bassLevelStart;
                            MusicSmHcBleFragment.bassLevelEnd = MusicSmHcBleFragment.clampLevel(bass, MusicSmHcBleFragment.bassLevelEnd + (int)(bass * boostScale));
                            int band = MusicSmHcBleFragment.bandCursor;
                            MusicSmHcBleFragment.bandOffset = MusicSmHcBleFragment.clampLevel(band, MusicSmHcBleFragment.bandOffset + (int)(boostScale * band));
                        }
                        if (level > -1500 && level <= -880) {
                            double scale = ((int)((Math.abs(level) - 880) * 0.07) + 50) / 255.0;
                            int treble = MusicSmHcBleFragment.trebleLevelStart;
                            MusicSmHcBleFragment.trebleLevelEnd = (int)(scale * treble);
                            MusicSmHcBleFragment.bassLevelEnd = (int)(MusicSmHcBleFragment.bassLevelStart * scale);
                            MusicSmHcBleFragment.bandOffset = (int)(scale * MusicSmHcBleFragment.bandCursor);
                            double boostScale = boost * 1.5 / 255.0;
                            MusicSmHcBleFragment.trebleLevelEnd = MusicSmHcBleFragment.clampLevel(treble, MusicSmHcBleFragment.trebleLevelEnd + (int)(treble * boostScale));
                            int bass = MusicSmHcBleFragment.bassLevelStart;
                            MusicSmHcBleFragment.bassLevelEnd = MusicSmHcBleFragment.clampLevel(bass, MusicSmHcBleFragment.bassLevelEnd + (int)(bass * boostScale));
                            int band = MusicSmHcBleFragment.bandCursor;
                            MusicSmHcBleFragment.bandOffset = MusicSmHcBleFragment.clampLevel(band, MusicSmHcBleFragment.bandOffset + (int)(boostScale * band));
                        }
                        if (level > -880 && level <= -800) {
                            double scale = ((int)((Math.abs(level) - 800) * 0.9325) + 120) / 255.0;
                            int treble = MusicSmHcBleFragment.trebleLevelStart;
                            MusicSmHcBleFragment.trebleLevelEnd = (int)(scale * treble);
                            MusicSmHcBleFragment.bassLevelEnd = (int)(MusicSmHcBleFragment.bassLevelStart * scale);
                            MusicSmHcBleFragment.bandOffset = (int)(scale * MusicSmHcBleFragment.bandCursor);
                            double boostScale = boost * 1.5 / 255.0;
                            MusicSmHcBleFragment.trebleLevelEnd = MusicSmHcBleFragment.clampLevel(treble + 2, MusicSmHcBleFragment.trebleLevelEnd + (int)(treble * boostScale));
                            int bass = MusicSmHcBleFragment.bassLevelStart;
                            MusicSmHcBleFragment.bassLevelEnd = MusicSmHcBleFragment.clampLevel(bass + 2, MusicSmHcBleFragment.bassLevelEnd + (int)(bass * boostScale));
                            int band = MusicSmHcBleFragment.bandCursor;
                            MusicSmHcBleFragment.bandOffset = MusicSmHcBleFragment.clampLevel(band + 2, MusicSmHcBleFragment.bandOffset + (int)(boostScale * band));
                        }
                        if (level > -800 && level <= -700) {
                            double scale = ((int)((Math.abs(level) - 700) * 1.5) + 100) / 255.0;
                            int treble = MusicSmHcBleFragment.trebleLevelStart;
                            MusicSmHcBleFragment.trebleLevelEnd = (int)(scale * treble);
                            MusicSmHcBleFragment.bassLevelEnd = (int)(MusicSmHcBleFragment.bassLevelStart * scale);
                            MusicSmHcBleFragment.bandOffset = (int)(scale * MusicSmHcBleFragment.bandCursor);
                            double boostScale = 1.5 * boost / 255.0;
                            MusicSmHcBleFragment.trebleLevelEnd = MusicSmHcBleFragment.clampLevel(treble + 5, MusicSmHcBleFragment.trebleLevelEnd + (int)(treble * boostScale));
                            int bass = MusicSmHcBleFragment.bassLevelStart;
                            MusicSmHcBleFragment.bassLevelEnd = MusicSmHcBleFragment.clampLevel(bass + 5, MusicSmHcBleFragment.bassLevelEnd + (int)(bass * boostScale));
                            int band = MusicSmHcBleFragment.bandCursor;
                            MusicSmHcBleFragment.bandOffset = MusicSmHcBleFragment.clampLevel(band + 5, MusicSmHcBleFragment.bandOffset + (int)(boostScale * band));
                        }
                        if (level > -700) {
                            int treble = MusicSmHcBleFragment.trebleLevelStart;
                            MusicSmHcBleFragment.trebleLevelEnd = (int)(treble * 1.53);
                            MusicSmHcBleFragment.bassLevelEnd = (int)(MusicSmHcBleFragment.bassLevelStart * 1.53);
                            MusicSmHcBleFragment.bandOffset = (int)(MusicSmHcBleFragment.bandCursor * 1.53);
                            double boostScale = boost / 255.0;
                            MusicSmHcBleFragment.trebleLevelEnd = MusicSmHcBleFragment.clampLevel(treble + 10, MusicSmHcBleFragment.trebleLevelEnd + (int)(treble * boostScale));
                            int bass = MusicSmHcBleFragment.bassLevelStart;
                            MusicSmHcBleFragment.bassLevelEnd = MusicSmHcBleFragment.clampLevel(bass + 10, MusicSmHcBleFragment.bassLevelEnd + (int)(bass * boostScale));
                            int band = MusicSmHcBleFragment.bandCursor;
                            MusicSmHcBleFragment.bandOffset = MusicSmHcBleFragment.clampLevel(band + 10, MusicSmHcBleFragment.bandOffset + (int)(boostScale * band));
                        }
                    }
                }
                // The message goes to this fragment's playbackHandler, and volumeLevel is updated
                // for the next frame's delta.
                musicSmHcBleFragment.playbackHandler.sendEmptyMessage(3);
                musicSmHcBleFragment.volumeLevel = musicSmHcBleFragment.peakRms.mRms;
                return;
            }
        }
    }
}
