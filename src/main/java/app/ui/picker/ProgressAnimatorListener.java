/*
 * Copies each animated frame value into MdStyleProgress, checkDx for mode 0 and checkDy for any
 * other mode, then invalidates so the view redraws with it.
 */
package app.ui.picker;

import android.animation.ValueAnimator;

import quavatra.qh.com.quavatra.ui.view.MdStyleProgress;

/**
 * @describe 动画执行的监听
 */
public class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final MdStyleProgress progressView;


    public ProgressAnimatorListener(MdStyleProgress progressView,int mode) {
        this.mode = mode;
        this.progressView = progressView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        switch (mode){
            case 0://动画执行的监听
                // The animator must yield Float values; the cast fails on any other type.
                progressView.checkDx = (Float) animation.getAnimatedValue();
                progressView.invalidate();
                break;
            default:
                progressView.checkDy = (Float) animation.getAnimatedValue();
                progressView.invalidate();
                break;
        }
    }
}
