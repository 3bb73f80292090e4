/*
 * Handles the color list, color value and mode wheel of the mode screen. The custom color list is
 * kept in preferences as a Gson JSON array under "modcolor". Position -1 appends the current color
 * and -2 removes the last one, after which the adapter is reloaded from storage and, when the
 * custom layout is active, the color command is resent. Turning the wheel sends the selected mode
 * type together with the two seek bar values.
 */
package quavatra.com.quavatra.ui.fragment.sm;

import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.picker.OnValueSelectedListener;
import quavatra.ui.adapter.ColorCallback;
import util.PrefsUtil;
import ui.wheel.OnWheelIndexListener;

public final class ModCallbacks implements ColorCallback, OnValueSelectedListener, OnWheelIndexListener {
    public final ModSMFragment fragment;

    public ModCallbacks(ModSMFragment f) {
        this.fragment = f;
    }

    @Override
    public void onSelect(int position) {
        // Positions other than -1 and -2 are ignored.
        if (position == -1) {
            int currentColor = fragment.binding.micSeekBar.getRGB();
            Type type = new TypeToken<ArrayList<Integer>>() { 
            }.getType();
            List<Integer> stringList = (List<Integer>) new Gson().fromJson(String.valueOf(PrefsUtil.get("", "modcolor")), type);
            // When the stored value parses to null, an empty list is started instead.
            if (stringList == null) {
                stringList = new ArrayList<>();
            }
            // The list holds at most 12 colors; when it is full, nothing is stored or refreshed.
            if (stringList.size() < 12) {
                stringList.add(currentColor);
                PrefsUtil.put(String.valueOf(new Gson().toJson(stringList)), "modcolor");
                ArrayList colors = fragment.loadColors();
                if (fragment.colorAdapter != null) {
                    fragment.colorAdapter.setItems(colors);
                }
                // isHiddenFlag is true while ModCheckListener shows the custom layout, so only
                // then is the color command resent.
                if (fragment.isHiddenFlag) {
                    fragment.sendColorCommand();
                }
            }
        } else if (position == -2) {
            Type type = new TypeToken<ArrayList<Integer>>() { 
            }.getType();
            List<Integer> stringList2 = (List<Integer>) new Gson().fromJson(String.valueOf(PrefsUtil.get("", "modcolor")), type);
            // At least four colors must be stored before one is removed, so the list never drops
            // below three.
            if (stringList2 == null || stringList2.size() <= 3) {
                return;
            }
            if (stringList2.size() >= 3) {
                stringList2.remove(stringList2.size() - 1);
            }
            String jsonAfterDelet = new Gson().toJson(stringList2);
            PrefsUtil.put(String.valueOf(jsonAfterDelet), "modcolor");
            ArrayList remainingColors = fragment.loadColors();
            if (fragment.colorAdapter != null) {
               fragment.colorAdapter.setItems(remainingColors);
            }
            if (fragment.isHiddenFlag) {
                fragment.sendColorCommand();
            }
        }
    }

    @Override
    public void onValueSelected(int value) {
        if (fragment.colorAdapter != null) {
           fragment.colorAdapter.setColor(value);
        }
    }

    @Override
    public void onIndexChanged(int index) {
        // Message 3 is posted to the refresh handler, when one exists, before the command is
        // built.
        Handler h = fragment.activity.viewModel.refreshHandler;
        if (h != null) {
            h.sendEmptyMessage(3);
        }
        int speed = fragment.binding.seekBar1.getProgress();
        int strength = fragment.binding.seekBar2.getProgress();
        // A wheel index outside types sends nothing.
        if (fragment.types.length > index) {
            Arrays.toString(fragment.types);
           // Speed is sent inverted against 31, e.g. progress 6 sends 25.
           ModSMFragment.sendModeCommand(fragment, fragment.types[index], 31 - speed, strength);
        }
    }
}
