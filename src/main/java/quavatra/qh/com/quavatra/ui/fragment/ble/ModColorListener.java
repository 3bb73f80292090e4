/*
 * Handles the mod screen's color swatches, value picker and effect wheel for a ModBleFragment.
 * Swatch add and remove actions edit the color list saved as JSON under "modcolor" and then reload
 * the adapter. The picker value goes to the color adapter. Wheel moves update the type list and
 * push a mod command built from the wheel index and seek bar positions. All state lives on the
 * shared fragment, so each callback reads whatever its bars and adapters hold at that moment.
 */
package quavatra.qh.com.quavatra.ui.fragment.ble;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.ui.picker.OnValueSelectedListener;
import util.PrefsUtil;
import quavatra.ui.adapter.ColorCallback;
import quavatra.ui.adapter.ModTypeAdapterD;
import quavatra.ui.adapter.TypeMarker;
import ui.wheel.OnWheelIndexListener;

public final class ModColorListener implements ColorCallback, TypeMarker, OnValueSelectedListener, OnWheelIndexListener {
    /**
     * Fragment whose binding, adapters and fields every callback reads and writes; it is set once
     * and never replaced.
     */
    public final ModBleFragment fragment;

    public ModColorListener(ModBleFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Index -1 appends the mic seek bar's current color and -2 drops the last saved color; any
     * other index does nothing. An add happens only while fewer than 12 colors are saved, and a
     * remove only while more than 3 are, so 12 saved ignores an add and 3 saved ignores a remove.
     * After each save the adapter is refilled from loadColors rather than edited in place.
     */
    @Override
    // quavatra.ui.adapter.ColorCallback
    public void onSelect(int i) {
        ModBleFragment fragment = this.fragment;
        if (i == -1) {
            int rgb = fragment.binding.micSeekBar.getRGB();
            // If the stored text parses to null, the list is left untouched and nothing is saved.
            List list = (List) new Gson().fromJson(String.valueOf(PrefsUtil.getValue("", "modcolor")), new ColorListTypeToken2().getType());
            if (list != null && list.size() < 12) {
                list.add(Integer.valueOf(rgb));
                PrefsUtil.saveValue(String.valueOf(new Gson().toJson(list)), "modcolor");
                ArrayList modColors = fragment.loadColors();
                fragment.colorAdapter.setItems(modColors);
            }
        } else {
            if (i != -2) {
                return;
            }
            List list2 = (List) new Gson().fromJson(String.valueOf(PrefsUtil.getValue("", "modcolor")), new ColorListTypeToken().getType());
            if (list2 != null && list2.size() > 3) {
                if (list2.size() >= 3) {
                    list2.remove(list2.size() - 1);
                }
                PrefsUtil.saveValue(String.valueOf(new Gson().toJson(list2)), "modcolor");
                ArrayList modColors2 = fragment.loadColors();
                fragment.colorAdapter.setItems(modColors2);
            }
        }
    }

    @Override
    // quavatra.ui.adapter.TypeMarker
    public void onValueSelected(int i) {
        // The picker's value is written into the color adapter's selected entries.
        this.fragment.colorAdapter.setColor(i);
    }

    /**
     * Sends the mod command for the wheel's new index. In modMode 1 only savedModIndex changes,
     * and seekBar3 replaces seekBar1 as the first value. In any other mode the index becomes
     * selectedTypeIndex, and the type adapter's selected rows are relabeled or, when no type is
     * chosen, deselected.
     */
    @Override
    // ui.wheel.OnWheelIndexListener
    public void onIndexChanged(int index) {
        ModBleFragment fragment = this.fragment;
        int i = 0;
        // The refresh handler can be null, in which case no message 3 is posted and the rest still
        // runs.
        if (fragment.activity.viewModel.refreshHandler != null) {
            fragment.activity.viewModel.refreshHandler.sendEmptyMessage(3);
        }
        int progress = fragment.binding.seekBar1.getProgress();
        int progress2 = fragment.binding.seekBar2.getProgress();
        if (fragment.modMode == 1) {
            fragment.savedModIndex = index;
            progress = fragment.binding.seekBar3.getProgress();
        } else {
            fragment.selectedTypeIndex = index;
            // Names are 1-based: wheel index 4 is named "005".
            int typeNumber = index + 1;
            ModTypeAdapterD modTypeAdapterD = fragment.typeAdapter;
            if (modTypeAdapterD != null) {
                if (modTypeAdapterD.getSelectedType() < 0) {
                    // no type chosen: clear every selection
                    ModTypeAdapterD modTypeAdapterD2 = fragment.typeAdapter;
                    int size = modTypeAdapterD2.items.size();
                    while (i < size) {
                        if (modTypeAdapterD2.items.get(i).isSelect) {
                            modTypeAdapterD2.items.get(i).isSelect = false;
                            modTypeAdapterD2.notifyItemChanged(i);
                        }
                        i++;
                    }
                } else {
                    // rename the selected entries after the chosen mode and remember it
                    ModTypeAdapterD modTypeAdapterD3 = fragment.typeAdapter;
                    int size2 = modTypeAdapterD3.items.size();
                    while (i < size2) {
                        if (modTypeAdapterD3.items.get(i).isSelect) {
                            modTypeAdapterD3.items.get(i).name = String.format("%03d", Integer.valueOf(typeNumber));
                            modTypeAdapterD3.items.get(i).type = index;
                            // The key uses the row position minus one, so the row at position 2
                            // stores under "selectmodid1" and position 0 under "selectmodid-1".
                            PrefsUtil.saveValue(index, "selectmodid" + (i - 1));
                        }
                        i++;
                    }
                    // One full refresh after the loop covers every relabeled row, unlike the
                    // per-row notify in the clearing branch.
                    modTypeAdapterD3.notifyDataSetChanged();
                }
            }
        }
        // Argument order is index, first value, second value; with modMode 1 the first value is
        // seekBar3's progress, otherwise seekBar1's.
        ModBleFragment.sendModCommand(fragment, index, progress, progress2);
    }
}
