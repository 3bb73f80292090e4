/*
 * Handles ModFragment's custom color list and mode wheel. The custom colors are kept as a JSON
 * array of ints under the "modcolor" preference. onSelect adds or removes a color, writes the list
 * back, reloads the adapter and reapplies the mode when custom mode is active. onValueSelected
 * only recolors the adapter. onIndexChanged posts message 3 to the color handler and then sends
 * the chosen preset mode.
 */
package quavatra.qh.com.quavatra.ui.fragment.adjust;

import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import quavatra.ui.adapter.ColorCallback;
import app.ui.picker.OnValueSelectedListener;
import ui.wheel.OnWheelIndexListener;

public final class ModColorCallback
    implements ColorCallback, OnValueSelectedListener, OnWheelIndexListener {

    public final ModFragment fragment;

    public ModColorCallback(ModFragment fragment)
    {
        this.fragment = fragment;
    }

    // -1 adds the picked color to the saved list, -2 removes the last one
    @Override
    public void onSelect(int action)
    {
        ModFragment modFragment = this.fragment;

        if (action == -1)
        {
            int rgb = modFragment.binding.micSeekBar.getRGB();
            Type type = new TypeToken<List<Integer>>() {}
                    .getType();
            // Gson yields null for an empty string, so a missing preference reaches the null
            // branch below as an empty list.
            List colors = (List)(new Gson())
                    .fromJson(String.valueOf(util.PrefsUtil.get("", "modcolor")), type);
            // The list is capped at 12 colors; with 12 already saved, an add is silently ignored.
            if (colors == null || colors.size() < 12)
            {
                if (colors == null) {
                    colors = new ArrayList();
                }
                colors.add(Integer.valueOf(rgb));
                String json = (new Gson())
                        .toJson(colors);
                util.PrefsUtil.put(String.valueOf(json), "modcolor");
                ArrayList colorList = modFragment.loadColorList();
                modFragment.colorAdapter.setItems(colorList);
                // When custom mode is not active, only the adapter is updated and nothing is sent.
                if (modFragment.initialized) {
                    modFragment.applyMode();
                }
            }


        }
        else if (action == -2)
        {
            Type type = new TypeToken<List<Integer>>() {}
                    .getType();
            List colors = (List)(new Gson())
                    .fromJson(String.valueOf(util.PrefsUtil.get("", "modcolor")), type);
            // Removal happens only when more than 3 colors are saved, so this path never takes the
            // list below 3. Four colors become three, while three stay unchanged.
            if (colors != null && colors.size() > 3)
            {
                if (colors.size() >= 3) {
                    colors.remove(colors.size() - 1);
                }
                String json = (new Gson()).toJson(colors);
                util.PrefsUtil.put(String.valueOf(json), "modcolor");
                ArrayList colorList = modFragment.loadColorList();
                modFragment.colorAdapter.setItems(colorList);
                if (modFragment.initialized) {
                    modFragment.applyMode();
                }
            }

        }

    }

    @Override
    public void onValueSelected(int value)
    {
        this.fragment.colorAdapter.setColor(value);
    }

    @Override
    public void onIndexChanged(int index)
    {
        ModFragment modFragment = this.fragment;

        Handler handler = modFragment.activity.viewModel.colorHandler;
        if (handler != null) {
            handler.sendEmptyMessage(3);
        }

        int speedProgress = modFragment.binding.seekBar1.getProgress();
        int strengthProgress = modFragment.binding.seekBar2.getProgress();
        // An index past the end of currentModeIds sends no mode command, though message 3 has
        // already been posted.
        if (modFragment.currentModeIds.length > index)
        {
            Arrays.toString(modFragment.currentModeIds);
            // Speed is inverted before sending: bar 0 sends 31, and bar 10 sends 21.
            ModFragment.sendColorCommand(modFragment, modFragment.currentModeIds[index], 31 - speedProgress, strengthProgress);
        }

    }
}
