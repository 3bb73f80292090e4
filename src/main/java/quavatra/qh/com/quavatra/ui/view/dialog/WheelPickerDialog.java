/*
 * Shows a bottom-anchored dialog with one wheel of strings and OK and Cancel buttons. The
 * constructor fills the wheel with one item per string, centers it on the given index and wires
 * both buttons to WheelDialogClickListener. That listener reports the chosen position and string
 * through callback.
 */
package quavatra.qh.com.quavatra.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.ArrayList;

import app.ui.picker.WheelItem;
import quavatra.qh.com.quavatra.ui.view.MultipleWheelView;
import quavatra.qh.com.techlifepro.R;

/**
 * 选取字符串
 */
public final class WheelPickerDialog extends Dialog {
    public final OnWheelSelectListener callback;

    public final MultipleWheelView wheelView;

    public WheelPickerDialog(Context context, String[] items, int index, OnWheelSelectListener callback) {
        super(context, R.style.AlertDialogStyle);
        this.items = items;
        this.selectedIndex = index;
        this.callback = callback;

        View view = LayoutInflater.from(context).inflate(R.layout.pop_amazon, null);
        setContentView(view);
        Window dialogWindow = getWindow();
        // Bottom gravity plus a full-width, wrap-height layout makes the dialog span the screen
        // width along its bottom edge.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.main_menu_animStyle);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        confirmView = (TextView) view.findViewById(R.id.OK);
        cancelView = (TextView) view.findViewById(R.id.Cancel);
        wheelView = (MultipleWheelView) view.findViewById(R.id.scroll_choice);

        int i = 0;
        while (i < items.length) {
            // 每项的显示文字和值相同
            ArrayList wheelItems = wheelView.items;
            WheelItem item = new WheelItem();
            item.label = items[i];
            item.value = items[i];
            wheelItems.add(item);
            // itemCount is raised by hand for each added item, so it stays equal to the size of
            // the items list.
            wheelView.itemCount++;
            i++;
        }

        // This runs after the loop, since selectedIndex is a position in the filled list.
        wheelView.setCenterItem(selectedIndex);
        confirmView.setOnClickListener(new WheelDialogClickListener(this, 0));
        cancelView.setOnClickListener(new WheelDialogClickListener(this, 1));
    }

    public final TextView confirmView;
    public final TextView cancelView;
    public final String[] items;
    public final int selectedIndex;
}
