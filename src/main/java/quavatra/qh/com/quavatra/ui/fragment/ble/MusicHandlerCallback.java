/*
 * Runs music playback for MusicSmHcBleFragment through its playbackHandler. Mode 0 handles a
 * shuffle pick (0), pause (2) and stop with animation (3). Other modes handle UI refresh after a
 * song starts (1), advancing at track end by playMode (2), and a light-effect tick (3) that sends
 * one RGB color to all devices and nudges three level fields. After choosing a song, a handler
 * posts message 1 back to playbackHandler, so the UI refresh runs as a separate step.
 */
package quavatra.qh.com.quavatra.ui.fragment.ble;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import java.util.Random;

import util.PrefsUtil;

public final class MusicHandlerCallback implements Handler.Callback {public final int mode; public final MusicSmHcBleFragment fragment;
    public MusicHandlerCallback(MusicSmHcBleFragment f, int mode) { this.fragment = f; this.mode = mode;}
    @Override public final boolean handleMessage(Message msg) { MusicSmHcBleFragment f = fragment;
        switch (mode) {
            case 0: {if (msg.what == 0) {Random r = new Random();
                    int next = r.nextInt(f.playlist.size());
                    // with a single song there is no other index to pick
                    while (f.currentIndex == next && f.playlist.size() > 1) {next = r.nextInt(f.playlist.size());} f.currentIndex = next;
                    f.playCurrentSong(); f.playbackHandler.sendEmptyMessage(1); }
                if (msg.what == 2) {try {
                    if (f.mediaPlayer != null && f.mediaPlayer.isPlaying()) {f.mediaPlayer.pause();} f.playbackHandler.sendEmptyMessage(1); } catch (IllegalStateException ignored) {} }
                // Stop pauses the player only while it plays, then clears manualSwitch and stops
                // the album spin. The bottle animation is stopped even when nothing was playing.
                if (msg.what == 3) {try { if (f.mediaPlayer != null && f.mediaPlayer.isPlaying()) { f.mediaPlayer.pause();
                            f.manualSwitch=false;f.viewModel.controlSpin(f.binding.imgAlbum,1,false); if(f.manualSwitch){f.viewModel.animateSway(f.binding.imgNeedle,true);} else{f.viewModel.animateSway(f.binding.imgNeedle,false);}} }
                    catch (IllegalStateException ignored) {} if (f.animalBottleBlue != null) {f.animalBottleBlue.stop();} }return false; }
            default: {
                switch(msg.what){case 1:
                if (f.mediaPlayer != null && f.mediaPlayer.getDuration() < 1961778602) {f.songAdapter.setSelectedPosition(f.currentIndex);f.updatePlayState();
                        f.binding.seekBar.setMax(f.mediaPlayer.getDuration());f.playbackHandler.removeCallbacks(f.progressUpdater);
                        f.playbackHandler.postDelayed( f.progressUpdater, 100);if (f.songAdapter != null) {f.songAdapter.notifyDataSetChanged();}
                        // Duration is in milliseconds; for example, 185000 gives 185 seconds,
                        // which shows as 3 minutes and 5 seconds through TIME_FORMAT.
                        long totalSeconds = f.mediaPlayer.getDuration() / 1000;long minutes = totalSeconds / 60;long seconds = totalSeconds % 60;f.binding.tvTotalTime.setText(String.format(f.TIME_FORMAT, minutes, seconds));
                        if(f.currentIndex==-1){f.currentIndex=0;}f.playlist.size();}
                        // Message 5 goes to uiHandler whether or not the duration check passed.
                        if(f.activity!=null){if(f.activity.viewModel!=null){if(f.activity.viewModel.uiHandler!=null){
                        f.activity.viewModel.uiHandler.sendEmptyMessage(5);}}}
                // At track end, playMode 2 replays the same song. Mode 1 draws a random index, and
                // on a repeat it steps forward one, wrapping to 0. Mode 0 plays the next song with
                // wrap-around but does not post message 1.
                break; case 2: if (f.playMode == 2) {f.playCurrentSong();f.playbackHandler.sendEmptyMessage(1);}if (f.playMode == 1) {Random r2 = new Random();
                        int next2 = r2.nextInt(f.playlist.size());if (next2 == f.currentIndex) {f.currentIndex++;
                            if (f.currentIndex >= f.playlist.size()) {f.currentIndex = 0;}} else {f.currentIndex = next2;}
                        f.playCurrentSong();f.playbackHandler.sendEmptyMessage(1);}if (f.playMode == 0) { f.currentIndex++;
                        if (f.currentIndex >= f.playlist.size()) {
                            f.currentIndex = 0;}
                        f.playCurrentSong();
                    }break;case 3:
                        if (f.activity != null) {
                            if (f.activity.viewModel != null) {
                                if (f.activity.viewModel.uiHandler != null) {
                                    f.activity.viewModel.uiHandler.sendEmptyMessage(5);
                                }
                            }
                        }
                        // The color packs trebleLevelEnd, bassLevelEnd and bandOffset as red,
                        // green and blue. It is sent only when PrefsUtil.roll(30) returns false,
                        // with progress truncated to int.
                        var rgb = Color.argb(255, f.trebleLevelEnd, f.bassLevelEnd, f.bandOffset);if(!PrefsUtil.roll(30) && f.activity != null && f.activity.viewModel != null) {f.activity.viewModel.sendRgbToAll(rgb, 100, (int) f.progress);}
                        // Flooring Math.random()*6 yields 0 to 5, and the clamps keep that range.
                        var gou = (int) Math.floor(Math.random() * 6);
                        // Each case pins two of the three start levels to 200 or 0 and steps the
                        // third by 5 within 0..200; for example, case 0 with bassLevelStart 198
                        // gives 203, which is clamped to 200.
                        gou=gou<0?0:gou;if(gou>5){gou=5;}if (gou == 0) {f.trebleLevelStart = 200; f.bandCursor = 0;
                            f.bassLevelStart += 5;if (f.bassLevelStart >= 200) {f.bassLevelStart = 200;}}else if (gou == 1) {f.bassLevelStart = 200;
                            f.trebleLevelStart -= 5;f.bandCursor = 0;if (f.trebleLevelStart <= 0) {f.trebleLevelStart = 0;}}else if (gou == 2) {f.bassLevelStart = 200;
                            f.bandCursor += 5;f.trebleLevelStart = 0;if (f.bandCursor >= 200) {f.bandCursor = 200;}}else if (gou == 3) {f.bandCursor = 200;
                            f.bassLevelStart -= 5;f.trebleLevelStart = 0;if (f.bassLevelStart <= 0) {f.bassLevelStart = 0;}}else if (gou == 4) {f.bandCursor = 200;
                            f.trebleLevelStart += 5;f.bassLevelStart = 0;if (f.trebleLevelStart >= 200) {f.trebleLevelStart = 200;}}else if (gou == 5) {f.trebleLevelStart = 200;
                            f.bandCursor -= 5; f.bassLevelStart = 0;if (f.bandCursor <= 0) {f.bandCursor = 0;}}else if(gou==6){f.trebleLevelStart=95;f.bandCursor=95;f.bassLevelStart=95;
                        }
                        break;}
                break;}}return false;}}
