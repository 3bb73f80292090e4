/*
 * Handles a tap on one entry of the pattern color list, whose entries are ModFolderBean items told
 * apart by tag. A tap on a color entry (tag 0 or less) makes it the only checked entry and loads
 * its color and brightness into the PatternBuilderActivity editor. Tag 1 appends a new color built
 * from the editor's current values, and tag 2 removes a color. Both callbacks held by the adapter
 * are cast to PatternBuilderListener to reach the activity and its patternAdapter.
 */
package quavatra.ui.adapter;

import android.view.View;

import java.util.Random;

import app.callbacks.PatternBuilderListener;

import quavatra.qh.com.quavatra.bean.ModFolderBean;
import quavatra.qh.com.quavatra.ui.activity.PatternBuilderActivity;
import quavatra.qh.com.quavatra.ui.view.ColorPickRGBView;

public final class PatternColorClickListener implements View.OnClickListener {
    public final PatternColorsAdapter adapter;
    /**
     * Index fixed when the row was bound, used to read the tapped item from the adapter's list.
     */
    public final int position;
    public final PatternColorsAdapter.VH holder;

    public PatternColorClickListener(PatternColorsAdapter adapter, int position, PatternColorsAdapter.VH holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        PatternColorsAdapter pCA = this.adapter;
        // Nothing runs, add and remove included, unless itemClickListener is set.
        if (pCA.itemClickListener == null)
            return;
        int i = this.position;
        if (pCA.items.get(i).tag <= 0) {
            for (int j = 0; j < pCA.items.size(); j++) {
                pCA.items.get(j).isCheck = false;
            }
            pCA.items.get(i).isCheck = true;
            pCA.notifyDataSetChanged();
            ItemCallback itemCallback = pCA.itemClickListener;
            if (itemCallback != null) {
                PatternBuilderListener a = (PatternBuilderListener) itemCallback;
                View itemView = holder.itemView;
                PatternBuilderActivity a2 = a.activity;
                PatternColorsAdapter pCA2 = a2.patternAdapter;
                // The activity adopts the color only if the item at the same index of its own
                // patternAdapter is checked; the color panel is hidden either way.
                if (pCA2.items.get(i).isCheck) {
                    a2.color = pCA2.items.get(i).color;
                    a2.binding.brightnessSeek.setProgress(pCA2.items.get(i).brightness);
                }
                a2.setColorPanelVisible(false);
            }
            return;
        }
        if (pCA.items.get(i).tag == 1) {
            // The list may grow to 12 entries. The new color goes at size - 2, ahead of the last
            // two entries, so with 5 entries it lands at index 3 and the list reaches 6.
            if (pCA.items.size() < 12) {
                PatternColorsListener p = pCA.changeColorNumListener;
                if (p != null) {
                    int newItemPlace = pCA.items.size() - 2;
                    PatternBuilderActivity a = ((PatternBuilderListener) p).activity;
                    PatternColorsAdapter pCA2 = a.patternAdapter;
                    pCA2.clearChecks();
                    int j = 0;
                    // Scans every entry except the last two for one that matches both the current
                    // color and the brightness. On the first match, a random point on the color
                    // wheel bitmap gives the new color, which is not checked against the list
                    // again.
                    while (true) {
                        PatternColorsAdapter pCA3 = a.patternAdapter;
                        if (j < pCA3.items.size() - 2) {
                            if (pCA3.items.get(j).color == a.color &&
                                    pCA3.items.get(j).brightness ==
                                            a.binding.brightnessSeek.getProgress()) {
                                // the current color is already in the list: pick a random point on the palette instead
                                ColorPickRGBView colorPicker = a.binding.colorPicker;
                                Random random = new Random();
                                colorPicker.cursorPoint.x = random.nextInt(colorPicker.wheelBitmap.getWidth());
                                colorPicker.cursorPoint.y = random.nextInt(colorPicker.wheelBitmap.getHeight());
                                colorPicker.getRGB();
                                a.color = a.binding.colorPicker.getColor();
                                break;
                            } else {
                                j++;
                            }
                        } else {
                            break;
                        }
                    }
                    ModFolderBean modFolderBean = new ModFolderBean();
                    modFolderBean.color = a.color;
                    modFolderBean.isCheck = true;
                    modFolderBean.brightness = a.binding.brightnessSeek.getProgress();
                    modFolderBean.W = a.currentColor.W;
                    PatternColorsAdapter pCA3 = a.patternAdapter;
                    pCA3.items.add(newItemPlace, modFolderBean);
                    pCA3.notifyDataSetChanged();
                    return;
                }
                return;
            }
            return;
        }
        if (pCA.items.get(i).tag == 2 && pCA.items.size() > 2) {
            PatternColorsListener p = pCA.changeColorNumListener;
            if (p != null) {
                // Removal needs more than three entries in the activity's adapter. The first
                // checked entry is dropped; if none is checked, the entry at size - 3 of this
                // adapter goes, for example index 2 of 5.
                int newItemPlace = pCA.items.size() - 3;
                PatternColorsAdapter pCA2 = ((PatternBuilderListener) p).activity.patternAdapter;
                if (pCA2.items.size() > 3) {
                    boolean removed = false;
                    for (int j = 0; j < pCA2.items.size(); j++) {
                        if (pCA2.items.get(j).isCheck) {
                            pCA2.items.remove(j);
                            removed = true;
                            break;
                        }
                    }
                    if (!removed) {
                        pCA2.items.remove(newItemPlace);
                    }
                    pCA2.notifyDataSetChanged();
                }
            }
        }
    }
}
