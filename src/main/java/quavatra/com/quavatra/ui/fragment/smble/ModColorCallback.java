/*
 * Manages the user's custom colors, stored as a JSON array of integers in preferences under
 * modcolor. Adapter taps add or remove entries, picker values are forwarded to the color adapter,
 * and moving the wheel sends the selected preset. After each list change, the adapter is refilled
 * from buildColorList. When the custom panel is showing (hidden is true), the custom colors are
 * also sent at once.
 */
package quavatra.com.quavatra.ui.fragment.smble;

import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import util.PrefsUtil;
import quavatra.ui.adapter.ColorCallback;
import quavatra.ui.adapter.ModColorlAdapter;

import app.ui.picker.OnValueSelectedListener;
import ui.wheel.OnWheelIndexListener;

// ModSMbleFragment 的色彩回调：自定义色增删、取色器与模式滚轮
public final class ModColorCallback implements ColorCallback, OnValueSelectedListener, OnWheelIndexListener {
    public final ModSMbleFragment fragment;

    public ModColorCallback(ModSMbleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelect(int index) {
        ModSMbleFragment modFragment = this.fragment;
        // The adapter signals add with -1 and remove with -2; any other index does nothing here.
        if (index == -1) {
            // 添加当前取色，最多 12 个
            int color = modFragment.binding.micSeekBar.getRGB();

            // The TypeToken keeps the List<Integer> element type, which Gson would otherwise lose
            // to erasure.
            Type type = new TypeToken<List<Integer>>() {
            }.getType();

            // The list is read again from preferences on every tap rather than cached, so it
            // always starts from the last saved state.
            List<Integer> currentColors = new Gson().fromJson(String.valueOf(PrefsUtil.get("", "modcolor")), type);
            if (currentColors != null) {
                // The cap is 12: with 12 saved colors the tap is ignored, and with 11 the new
                // color becomes the 12th.
                if (currentColors.size() >= 12) {
                    return;
                }
            }
            currentColors.add(color);

            PrefsUtil.put(String.valueOf(new Gson().toJson(currentColors)), "modcolor");
            ArrayList colorList = modFragment.buildColorList();
            ModColorlAdapter colorlAdapter = modFragment.colorAdapter;
            if (colorlAdapter != null) {
                colorlAdapter.setItems(colorList);
            }

            // The updated list is sent only while the custom panel is showing; with presets
            // showing, it is only saved and displayed.
            if (fragment.hidden) {
                modFragment.sendColorCommand();
            }

        } else if (index == -2) {
            // 删除最后一个颜色，至少保留 3 个
            Type tableModelType = new TypeToken<List<Integer>>() {
            }.getType();
            List<Integer> savedColors = (List) new Gson().fromJson(String.valueOf(PrefsUtil.get("", "modcolor")), tableModelType);
            if (savedColors != null) {

                // The floor is 3: with 3 or fewer saved colors the tap is ignored, and with 4 the
                // newest color is dropped, leaving 3.
                if (savedColors.size() <= 3) {
                    return;
                }
            }
            if (savedColors.size() >= 3) {
                // Only the most recently added color is removed.
                savedColors.remove(savedColors.size() - 1);
            }

            PrefsUtil.put(String.valueOf(new Gson().toJson(savedColors)), "modcolor");
            ArrayList colorList = modFragment.buildColorList();
            ModColorlAdapter colorlAdapter = modFragment.colorAdapter;
            if (colorlAdapter != null) {
                colorlAdapter.setItems(colorList);
            }

            if (fragment.hidden) {
                modFragment.sendColorCommand();
            }

        }
    }

    /**
     * The picked value goes to the adapter only; this method neither saves nor sends anything.
     */
    @Override
    public void onValueSelected(int value) {
        ModColorlAdapter colorlAdapter = this.fragment.colorAdapter;
        if (colorlAdapter != null) {
            colorlAdapter.setColor(value);
        }
    }

    @Override
    public void onIndexChanged(int index) {
        ModSMbleFragment modFragment = this.fragment;

        // Message 3 goes to the view model's refreshHandler before the send; the send still
        // happens when that handler is null.
        Handler handler = modFragment.activity.viewModel.refreshHandler;
        if (handler != null) {
            handler.sendEmptyMessage(3);
        }


        int progress = modFragment.binding.seekBar1.getProgress();
        int progress2 = modFragment.binding.seekBar2.getProgress();
        int[] modeIds = modFragment.modeIds;

        // A wheel index past the end of modeIds sends nothing.
        if (modeIds.length > index) {
            Arrays.toString(modeIds);
            // Speed is inverted against 31, so seekBar1 at 10 sends 21 and at 0 sends 31;
            // seekBar2's progress goes through unchanged.
            ModSMbleFragment.sendColor(modFragment, modFragment.modeIds[index], 31 - progress, progress2);
        }
    }
}
