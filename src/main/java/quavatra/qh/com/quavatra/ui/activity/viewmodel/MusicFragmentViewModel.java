/*
 * Drives two rotation animations on an ImageView for the music screen: a short sway between 0 and
 * 25 degrees and an endless 360-degree spin. Each animator is built on the first call that needs
 * it and then reused, so the view passed on that first call stays the target. cancelAnimators
 * stops both and clears the fields, so the next call builds fresh animators for whichever view it
 * is given.
 */
package quavatra.qh.com.quavatra.ui.activity.viewmodel;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Application;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import app.net.RequestManager;

import quavatra.qh.com.quavatra.base.BaseViewModel;

public class MusicFragmentViewModel extends BaseViewModel<RequestManager> {

    public ObjectAnimator swayAnimator;
    public ObjectAnimator spinAnimator;

    public long starttime =0;

    public MusicFragmentViewModel(Application application) {
        super(application);
    }

    /**
     * Nulling after cancel matters: the animate methods only build a new animator when the field
     * is null, so without it a later call would keep animating the old view.
     */
    public final void cancelAnimators() {
        if (swayAnimator != null) {
            swayAnimator.cancel();
            swayAnimator = null;
        }
        if (spinAnimator != null) {
            spinAnimator.cancel();
            spinAnimator = null;
        }

    }

    @SuppressLint("ObjectAnimatorBinding")
    public final void animateSway(ImageView imageView, boolean isPlaying) {
        // The imageView argument is used only when the animator is created; later calls with
        // another view still rotate the first one.
        if (swayAnimator == null) {
            swayAnimator = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 25f);
            // Pivot at 20px,20px makes the sway turn around a point near the top-left corner
            // instead of the view centre.
            imageView.setPivotX(20f);
            imageView.setPivotY(20f);
            swayAnimator.setDuration(800);
            swayAnimator.setInterpolator(new LinearInterpolator());
        }

        if (isPlaying) {
            swayAnimator.start();
        } else {
            // reverse plays from the current angle back to 0 over the same 800 ms, so the arm
            // swings back when playback stops.
            swayAnimator.reverse();
        }


    }

    @SuppressLint("ObjectAnimatorBinding")
    public final void controlSpin(ImageView imageView, int action, boolean isPlaying) {
        if (spinAnimator == null) {
            spinAnimator = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 360f);
            spinAnimator.setDuration(20000);
            spinAnimator.setInterpolator(new LinearInterpolator());
            spinAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        }

        // When playing, the spin always restarts from 0 degrees, whatever the action value.
        if (isPlaying) {
            spinAnimator.start();
            return;
        }

        // Action 0 starts or resumes the spin, 1 pauses a started spin or resumes a paused one, 2
        // cancels it; any other value changes nothing.
        switch (action) {
            case 0:
                if (!spinAnimator.isRunning()) {
                    if (spinAnimator.isPaused()) {
                        spinAnimator.resume();
                    } else {

                        spinAnimator.start();
                    }
                } else if (spinAnimator.isPaused()) {

                    spinAnimator.resume();
                }
                break;
            case 1:
                if (spinAnimator.isStarted()) {

                    spinAnimator.pause();
                } else if (spinAnimator.isPaused()) {

                    spinAnimator.resume();
                }
                break;
            case 2:

                spinAnimator.cancel();

                break;

        }


    }


}
