/*
 * Handles a tap on one row of the mod-choice list. It reaches the owning ChooseModDialog through
 * the adapter's callback, reads the mod at the row's position, and writes it into the
 * PatternBuilderActivity behind the dialog's PatternBuilderListener before dismissing the dialog.
 * The listener's kind decides whether the mod becomes the main mod or the sub mod (direction). The
 * mod's isLight flag picks the icon table. The position is fixed at construction, so it must still
 * index the dialog adapter's mods list when the tap arrives.
 */
package quavatra.ui.adapter;

import android.view.View;

import java.util.List;

import app.callbacks.ChooseModHost;

import icons.PatternIconTable;

import app.callbacks.PatternBuilderListener;

import quavatra.qh.com.quavatra.bean.ChooseMod;
import quavatra.qh.com.quavatra.ui.activity.PatternBuilderActivity;
import quavatra.qh.com.quavatra.ui.view.dialog.ChooseModDialog;

/** Applies the chosen mod to PatternBuilderActivity and closes the dialog. */
public final class ChooseModClickListener implements View.OnClickListener {
    public final ChooseModAdapter adapter;
    public final ChooseModAdapter.VH holder;
    public final int position;

    public ChooseModClickListener(ChooseModAdapter adapter, ChooseModAdapter.VH holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ChooseModCallback callback = adapter.itemClickListener;
        if (callback != null) {
            View itemView = holder.itemView;
            // The callback is assumed to be a ChooseModHost whose owner is the dialog; any other
            // implementation fails here with a ClassCastException.
            ChooseModDialog dialog = (ChooseModDialog) ((ChooseModHost) callback).owner;
            if (dialog.listener != null) {
                List items = dialog.adapter.mods;
                int position = this.position;
                int id = ((ChooseMod) items.get(position)).id;
                int modId = dialog.adapter.mods.get(position).id;
                boolean isLight = dialog.adapter.mods.get(position).isLight;
                int selection = dialog.selections[position];
                PatternBuilderListener listener = dialog.listener;
                // Type 1 picks the main mod and resets the sub mod; other types pick the sub mod.
                switch (listener.kind) {
                    case 1: {
                        PatternBuilderActivity activity = listener.activity;
                        activity.mod = modId;
                        // Choosing a main mod resets direction to 0, which matches the index-0
                        // background icon set just below.
                        activity.direction = 0;
                        activity.isLight = isLight;
                        activity.binding.lockImage.setImageResource(PatternIconTable.modIcons[modId]);
                        if (isLight) {
                            activity.binding.bgImage.setImageResource(PatternIconTable.lightSubModIcons[0]);
                            break;
                        }
                        activity.binding.bgImage.setImageResource(PatternIconTable.subModIcons[0]);
                        break;
                    }
                    default: {
                        PatternBuilderActivity activity = listener.activity;
                        activity.direction = modId;
                        activity.isLight = isLight;
                        if (isLight) {
                            // Here the mod id doubles as an index into the sub-mod icon tables, so
                            // it must be in range for them.
                            activity.binding.bgImage.setImageResource(PatternIconTable.lightSubModIcons[modId]);
                            break;
                        }
                        activity.binding.bgImage.setImageResource(PatternIconTable.subModIcons[modId]);
                        break;
                    }
                }
            }
            // Once a callback exists, the dialog is dismissed even when it has no listener, so a
            // tap always closes it.
            dialog.dismiss();
        }
    }
}
