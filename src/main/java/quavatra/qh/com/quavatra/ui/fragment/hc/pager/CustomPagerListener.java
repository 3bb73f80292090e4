/*
 * Handles taps on the color list and moves of the wheel for a PagerCustomFragment, working
 * directly on that fragment's public fields. Color edits go through the JSON integer list stored
 * under the "modcolorsh" preference: the list is read, changed and written back, then
 * loadChooseColors rebuilds it into beans for the color adapter. After each change, and on every
 * wheel move, the adapter's colors and the wheel position are copied into selectedColors and
 * selectedIndex and reported to colorListener. The picker action opens an RgbDialog, and its
 * result comes back through PagerSelectionListener.
 */
package quavatra.qh.com.quavatra.ui.fragment.hc.pager;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import util.PrefsUtil;

import app.ui.picker.RgbDialog;

import quavatra.qh.com.quavatra.bean.ChooseColorBean;
import quavatra.ui.adapter.ModColorlShAdapter;
import quavatra.ui.adapter.ModColorlShCallback;

import ui.wheel.OnWheelIndexListener;

public final class CustomPagerListener implements ModColorlShCallback, OnWheelIndexListener {

    /**
     * Fragment that every callback here reads and updates; its colorAdapter must already be set
     * when onAction runs, because every branch uses it.
     */
    public final PagerCustomFragment fragment;

    public CustomPagerListener(final PagerCustomFragment pagerCustomFragment) {
        this.fragment = pagerCustomFragment;
    }

    // 111 adds a color, 222 removes the last color, any other value opens the color picker
    @Override
    public void onAction(int n) {
        final ModColorlShAdapter modColorlShAdapter = this.fragment.colorAdapter;
        int start = 0;
        PagerCustomFragment pagerCustomFragment = null;
        if (n != 111) {
            if (n == 222) {
                pagerCustomFragment = this.fragment;
                final Type type = new TypeToken<List<Integer>>() {
                }.getType();
                // Storage is read again on each action instead of trusting the adapter, so the
                // stored list decides the result; a null result skips the change.
                final List list = new Gson().fromJson(String.valueOf(PrefsUtil.getString("", "modcolorsh")), type);
                // Removal happens only when more than three colors are stored, so the list never
                // drops below three: [R,G,B,R] becomes [R,G,B], while [R,G,B] is left unchanged.
                if (list != null && list.size() > 3) {
                    if (list.size() >= 1) {
                        list.remove(-1 + list.size());
                    }
                    PrefsUtil.putString(new Gson().toJson(list), "modcolorsh");
                    // The rebuild from storage replaces the adapter's whole list before the
                    // redraw.
                    ArrayList list2 = pagerCustomFragment.loadChooseColors();
                    modColorlShAdapter.items = list2;
                    while (true) {
                        for (int i = 0; i < list2.size(); ++i) {
                        }
                        modColorlShAdapter.notifyDataSetChanged();
                        // The fields are copied and the callback runs only when a listener is
                        // present; otherwise selectedColors and selectedIndex keep their old
                        // values.
                        if (pagerCustomFragment.colorListener != null) {
                            pagerCustomFragment.selectedColors = pagerCustomFragment.colorAdapter.getColors();
                            pagerCustomFragment.selectedIndex = pagerCustomFragment.wheelView.getCurrentItem();
                            pagerCustomFragment.colorListener.onColorsChanged(pagerCustomFragment.colorAdapter.getColors(), pagerCustomFragment.wheelView.getCurrentItem());
                            return;
                        }
                        break;
                    }
                }
            } else {
                FragmentActivity activity = this.fragment.getActivity();
                // The dialog's result arrives at PagerSelectionListener.onColorPicked, which casts
                // its owner back to this CustomPagerListener.
                PagerSelectionListener listener = new PagerSelectionListener(this);
                // Preset the picker with the selected color, or -1 when none is selected
                int selectedColor = -1;
                for (int i = 0; i < modColorlShAdapter.items.size(); i++) {
                    ChooseColorBean bean = modColorlShAdapter.items.get(i);
                    if (bean.isSelect) {
                        selectedColor = bean.color;
                        break;
                    }
                }
                new RgbDialog(activity, listener, selectedColor).show();
            }
        } else {
            pagerCustomFragment = this.fragment;
            // The add action appends the first default color (opaque red), whatever is currently
            // selected.
            final int n2 = pagerCustomFragment.defaultColors[0];
            final Type type2 = new TypeToken<List<Integer>>() {
            }.getType();
            final List list3 = new Gson().fromJson(String.valueOf(PrefsUtil.getString("", "modcolorsh")), type2);
            // Adding is allowed only while fewer than six colors are stored, so six is the upper
            // bound: [R,G,B] becomes [R,G,B,R].
            if (list3 != null && list3.size() < 6) {
                list3.add(n2);
                PrefsUtil.putString(new Gson().toJson(list3), "modcolorsh");
                ArrayList list4 = pagerCustomFragment.loadChooseColors();
                modColorlShAdapter.items = list4;
                while (true) {
                    for (int j = start; j < list4.size(); ++j) {
                    }
                    modColorlShAdapter.notifyDataSetChanged();
                    if (pagerCustomFragment.colorListener != null) {
                        pagerCustomFragment.selectedColors = pagerCustomFragment.colorAdapter.getColors();
                        pagerCustomFragment.selectedIndex = pagerCustomFragment.wheelView.getCurrentItem();
                        pagerCustomFragment.colorListener.onColorsChanged(pagerCustomFragment.colorAdapter.getColors(), pagerCustomFragment.wheelView.getCurrentItem());
                        return;
                    }
                    break;
                }
            }
        }
    }

    /**
     * A wheel move reports the adapter's colors with the new index; the fields are updated even
     * when no listener is set.
     */
    @Override
    public void onIndexChanged(final int n) {
        final PagerCustomFragment fragment = this.fragment;
        fragment.selectedColors = fragment.colorAdapter.getColors();
        fragment.selectedIndex = n;
        final ColorsChangeListener colorListener = fragment.colorListener;
        if (colorListener != null) {
            colorListener.onColorsChanged(fragment.selectedColors, n);
        }
    }
}
