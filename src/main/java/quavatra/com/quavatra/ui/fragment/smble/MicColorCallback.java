/*
 * Routes three kinds of callback through one object that wraps a click listener. Mode selection
 * and microphone levels go to a MicSMbleFragment, while picked colors go to the
 * AdjustSMbleFragment held by an AdjustClickListener. Each callback casts the stored listener to
 * the type it expects, so an instance built for one screen must only receive that screen's
 * callbacks, or the cast throws ClassCastException.
 */
package quavatra.com.quavatra.ui.fragment.smble;

import android.view.View;

import quavatra.qh.com.quavatra.bean.MyColor;
import quavatra.ui.adapter.OnColorSelectListener;

import app.audio.VolumeListener;
import app.ui.picker.OnColorPickedListener;

// 共用回调：MicSMbleFragment 的模式选择与麦克风数值，AdjustSMbleFragment 的取色
public final class MicColorCallback implements OnColorSelectListener, VolumeListener, OnColorPickedListener {

    @Override
    public void onSelect(int index) {
        MicSMbleFragment micSMbleFragment = (MicSMbleFragment) listener;
        // The adapter records the tap first, so getSelectedType then reads the state after this
        // tap; a result of -1 leaves selectedMode unchanged and nothing is sent.
        micSMbleFragment.adapter.selectItem(index);
        // 获取当前适配器的选中状态
        int currentMode = micSMbleFragment.adapter.getSelectedType();

        // 只有当模式有效时才进行处理
        if (currentMode != -1) {
            // 更新当前选中的模式
            micSMbleFragment.selectedMode = micSMbleFragment.adapter.getSelectedType();
            micSMbleFragment.updateMicType(true);
        }
    }

    /**
     * Each microphone level is passed straight to the view model, which derives the color from it;
     * this method does no throttling.
     */
    @Override
    public void onVolume(double value) {
        ((MicSMbleFragment) listener).activity.viewModel.setColorFromLevel(value);
    }

    /**
     * OnColorPickedListener：颜色选择后的动作。
     *
     * @param color      选择的颜色值。
     * @param sendDirect 为 false 时交给 updateColor 处理，为 true 时直接按亮度发送颜色。
     */
    @Override
    public void onColorPicked(int color, boolean sendDirect) {
        AdjustSMbleFragment adjustSMbleFragment = ((AdjustClickListener) listener).fragment;

        if (!sendDirect) {
            adjustSMbleFragment.updateColor(color, false);
        } else {
            // 获取亮度的进度值，若进度值小于等于 0，则设置为最小亮度值 1
            int progress = adjustSMbleFragment.proSeekBar.getProgress();
            // With zero progress, brightness 1 is sent instead of 0; progress 37 goes through as
            // 37.
            if (progress <= 0) {
                progress = 1;
            }

            // 结合亮度进度值发送所选颜色
            MyColor userColor = new MyColor(color, (byte) 0, (byte) 0, progress);
            // The color goes out together with the current tempSeekBar progress, read at the
            // moment of the pick.
            AdjustSMbleFragment.sendColor(adjustSMbleFragment, userColor, false, ((AdjustClickListener) listener).fragment.tempSeekBar.getProgress(), true);
        }
    }

    public MicColorCallback(View.OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * The common click-listener type is kept here, and each callback casts it to MicSMbleFragment
     * or AdjustClickListener.
     */
    public final View.OnClickListener listener;
}
