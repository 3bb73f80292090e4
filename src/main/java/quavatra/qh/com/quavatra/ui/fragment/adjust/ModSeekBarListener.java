/*
 * Seek bar listener whose kind picks the bar: 0 is ModFragment speed, 1 is ModFragment strength
 * and any other value is MusicFragment playback position. While dragging, the speed and strength
 * bars only post message 3 to the view model's color handler. On release, both values are read
 * back into the fragment. The fragment then calls applyMode in custom mode, or otherwise sends the
 * wheel's current preset with speed inverted as 31 minus speed.
 */
package quavatra.qh.com.quavatra.ui.fragment.adjust;

import android.media.MediaPlayer;
import android.widget.SeekBar;

import quavatra.qh.com.quavatra.base.BaseFragment;
import quavatra.qh.com.quavatra.base.BaseViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlViewModel;

public final class ModSeekBarListener
    implements SeekBar.OnSeekBarChangeListener {

    public final int kind;
    /**
     * Typed as BaseFragment and cast per kind, so kinds 0 and 1 need a ModFragment and other kinds
     * a MusicFragment.
     */
    public final BaseFragment fragment;

    public ModSeekBarListener(BaseFragment fragment, int kind)
    {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        int kind = this.kind;

        // The speed and strength bars behave identically while dragging, and the music bar does
        // nothing until release.
        if (kind != 0)
        {
            if (kind != 1)
                return;

            BaseViewModel model = ((ModFragment) fragment).activity.viewModel;
            if (((ControlViewModel) model).colorHandler != null) {
                ((ControlViewModel) model).colorHandler.sendEmptyMessage(3);
            }
        }
        else
        {
            BaseViewModel model = ((ModFragment) fragment).activity.viewModel;
            if (((ControlViewModel) model).colorHandler != null) {
                ((ControlViewModel) model).colorHandler.sendEmptyMessage(3);
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar)
    {
        int kind = this.kind;

        // Start of touch tracking does nothing for any kind.
        if (kind != 0 && kind != 1)
        {

        }
        else
        {

        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar)
    {
        if (this.kind != 0)
        {
            if (this.kind != 1)
            {
                MusicFragment musicFragment = (MusicFragment) this.fragment;
                MediaPlayer player = musicFragment.mediaPlayer;
                // The seek happens only while playing. With no player or a paused player, the
                // release is ignored.
                if (player != null)
                {
                    if (player.isPlaying())
                    {
                        musicFragment.mediaPlayer.pause();
                        // MediaPlayer.seekTo takes milliseconds, so the bar's progress is used as
                        // a millisecond position.
                        musicFragment.mediaPlayer.seekTo(seekBar.getProgress());
                        musicFragment.mediaPlayer.start();
                    }

                }

            }
            else
            {
                int progress = seekBar.getProgress();
                ModFragment modFragment = (ModFragment) this.fragment;

                modFragment.strength = progress;
                int currentItem = modFragment.binding.wheelView.getCurrentItem();
                // The speed bar is read too, so both fields match what is on screen before
                // sending.
                modFragment.speed = modFragment.binding.seekBar1.getProgress();
                androidx.fragment.app.s.q(seekBar, "modstrength");
                if (modFragment.initialized) {
                    modFragment.applyMode();
                } else if (modFragment.currentModeIds.length > currentItem) {
                    ModFragment.sendColorCommand(modFragment, modFragment.currentModeIds[currentItem], 31 - modFragment.speed, modFragment.strength);
                }

            }

        }
        else
        {
            int progress = seekBar.getProgress();
            ModFragment modFragment = (ModFragment) this.fragment;
            modFragment.speed = progress;
            seekBar.getProgress();

            int currentItem = modFragment.binding.wheelView.getCurrentItem();
            // The speed release also refreshes strength from the other bar for the same reason.
            modFragment.strength = modFragment.binding.seekBar2.getProgress();
            androidx.fragment.app.s.q(seekBar, "mod_speed");
            if (modFragment.initialized) {
                modFragment.applyMode();
            } else if (modFragment.currentModeIds.length > currentItem) {
                ModFragment.sendColorCommand(modFragment, modFragment.currentModeIds[currentItem], 31 - modFragment.speed, modFragment.strength);
            }

        }
    }
}
