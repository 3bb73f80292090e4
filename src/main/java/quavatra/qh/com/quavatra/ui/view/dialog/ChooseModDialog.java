package quavatra.qh.com.quavatra.ui.view.dialog;

import android.app.Dialog;
import android.view.Window;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.callbacks.PatternBuilderListener;
import app.callbacks.ChooseModHost;
import icons.PatternIconTable;
import quavatra.qh.com.quavatra.bean.ChooseMod;
import quavatra.qh.com.quavatra.ui.activity.PatternBuilderActivity;
import quavatra.ui.adapter.ChooseModAdapter;
import quavatra.qh.com.techlifepro.R;

/**
 * 图案编辑器的模式选择：一格一个模式（isDirection 为 false）或一格一个方向。
 * The current choice (mod, or direction) is marked. A tap goes to ChooseModClickListener, which
 * applies the item through listener and closes the dialog.
 */
public final class ChooseModDialog extends Dialog {
    public final PatternBuilderListener listener;
    public final ChooseModAdapter adapter;
    /**
     * The id of each item, by position.
     */
    public final int[] selections;

    public ChooseModDialog(PatternBuilderActivity activity, boolean isDirection, int mod, int direction, PatternBuilderListener listener) {
        super(activity);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        ArrayList<ChooseMod> items = new ArrayList<>();
        if (!isDirection) {
            String[] names = activity.getResources().getStringArray(R.array.mods_name);
            for (int i = 0; i < names.length; i++) {
                ChooseMod item = new ChooseMod();
                item.id = i;
                item.modImg = PatternIconTable.modIcons[i];
                item.modName = names[i];
                // Mode 20 has its own set of directions (PatternAdapter shows mode20DirectionIcons
                // for it), the light sub modes.
                item.isLight = i == 20;
                items.add(item);
            }
        } else {
            String[] names = activity.getResources().getStringArray(R.array.direction_name);
            // direction_name names every entry of the longer of the two tables.
            int[] icons = activity.isLight ? PatternIconTable.lightSubModIcons : PatternIconTable.subModIcons;
            for (int i = 0; i < icons.length; i++) {
                ChooseMod item = new ChooseMod();
                item.id = i;
                item.modImg = icons[i];
                item.modName = names[i];
                item.isLight = activity.isLight;
                items.add(item);
            }
        }
        selections = new int[items.size()];
        for (int i = 0; i < selections.length; i++) {
            selections[i] = items.get(i).id;
        }

        adapter = new ChooseModAdapter();
        adapter.activity = activity;
        adapter.mods = items;
        adapter.selectedPosition = isDirection ? direction : mod;
        // ChooseModClickListener reaches this dialog through the host's owner.
        adapter.setOnItemClickListener(new ChooseModHost(13, this));

        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new GridLayoutManager(activity, 4));
        list.setAdapter(adapter);
        setContentView(list);
    }
}
