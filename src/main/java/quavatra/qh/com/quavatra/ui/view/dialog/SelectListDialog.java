/*
 * Shows a titled list of strings in a RecyclerView inside a dialog styled AlertDialogStyle. The
 * adapter holds the items and reports item clicks to a ChooseModHost built with this dialog, and
 * the cancel text gets its own click handler. The callback passed in is only stored here.
 */
package quavatra.qh.com.quavatra.ui.view.dialog;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ChooseModHost;
import quavatra.ui.adapter.DialogSelectAdapter;
import quavatra.qh.com.techlifepro.R;

/**
 * 选取列表
 */
public final class SelectListDialog extends Dialog {
    public final androidx.appcompat.app.n_2 callback;
    public final DialogSelectAdapter adapter;
    public final RecyclerView recyclerView;
    public final TextView cancelView;

    public SelectListDialog(FragmentActivity activity, String title, String[] items, androidx.appcompat.app.n_2 callback) {
        super(activity, R.style.AlertDialogStyle);
        this.callback = callback;

        // Inflated without a parent and then set as the content, so every view below is looked up
        // from this view.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_item_select, null);
        setContentView(view);

        recyclerView = view.findViewById(R.id.recyclerview);
        TextView titleView = view.findViewById(R.id.tv_title);
        titleView.setText(title);
        cancelView = view.findViewById(R.id.tv_cancel);

        DialogSelectAdapter selectAdapter = new DialogSelectAdapter();
        // items is assigned before setAdapter so the first layout already sees them.
        selectAdapter.items = items;
        adapter = selectAdapter;

        // 初始化 RecyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ChooseModHost(14, this));

        cancelView.setOnClickListener(new androidx.appcompat.app.f_2(28, this));
    }
}
