/*
 * Serves two radio groups of ModSMbleFragment, with mode choosing the group. Mode 0 switches
 * between the preset panel and the custom-color panel and records which one is showing in hidden.
 * Any other mode sets colorMode and sends a color command at once. Other listeners read hidden to
 * decide whether to send the custom colors or the wheel's preset.
 */
package quavatra.com.quavatra.ui.fragment.smble;

import android.view.View;
import android.widget.RadioGroup;

import quavatra.qh.com.techlifepro.R;

// ModSMbleFragment 的单选组监听器：预设/自定义切换与颜色模式选择
public final class ModCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final int mode;
    public final ModSMbleFragment fragment;

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (this.mode) {
            case 0: {
                ModSMbleFragment f = this.fragment;
                // When hidden is false, the preset panel is active; ModSeekBarListener and
                // ModColorCallback branch on this flag when they send.
                if (checkedId == R.id.tv_mic1) {
                    // 如果选中 tv_mic1，则显示 relLayout1，隐藏 customLayout
                    f.hidden = false;
                    f.binding.relLayout1.setVisibility(View.VISIBLE);
                    f.binding.customLayout.setVisibility(View.GONE);
                } else {
                    // 如果选中其他选项，则显示 customLayout，隐藏 relLayout1
                    f.hidden = true;
                    f.binding.customLayout.setVisibility(View.VISIBLE);
                    f.binding.relLayout1.setVisibility(View.GONE);
                }
                break;
            }
            default: {
                // A checked id outside the three buttons leaves colorMode at its previous value,
                // but sendColorCommand still runs.
                ModSMbleFragment f = this.fragment;

                // 根据选中的 radioButton 设置相应的 colorMode 值
                if (checkedId == R.id.tv_mod1) {
                    f.colorMode = 1; // 选中 tv_mod1，设置 colorMode 为 1
                } else if (checkedId == R.id.tv_mod2) {
                    f.colorMode = 2; // 选中 tv_mod2，设置 colorMode 为 2
                } else if (checkedId == R.id.tv_mod3) {
                    f.colorMode = 3; // 选中 tv_mod3，设置 colorMode 为 3
                }

                // 发送相应的颜色命令
                f.sendColorCommand();
                break;
            }
        }
    }

    public ModCheckListener(ModSMbleFragment fragment, int i) {
        this.mode = i;
        this.fragment = fragment;
    }
}
