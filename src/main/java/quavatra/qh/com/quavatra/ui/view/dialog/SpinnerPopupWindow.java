/*
 * Shows a list of items in a popup window filled from spiner_window_layout. The constructor stores
 * the inflater and list before init, because init builds the list adapter from this window. Item
 * clicks reach the given listener through a wrapper that also holds this window.
 */
package quavatra.qh.com.quavatra.ui.view.dialog;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.o2_2;

import java.util.List;

import quavatra.qh.com.quavatra.base.BaseActivity;
import quavatra.qh.com.techlifepro.R;

/**
 * 下拉列表弹窗
 */
public final class SpinnerPopupWindow extends PopupWindow {

  public ListView             listView;
  public final boolean        selectable;
  public final List           items;
  public final LayoutInflater inflater;

  public SpinnerPopupWindow(BaseActivity activity, List list, AdapterView.OnItemClickListener listener) {
    super(activity);
    this.inflater = LayoutInflater.from(activity);
    this.items = list;
    this.selectable = true;
    init(listener);
  }

  private void init(AdapterView.OnItemClickListener listener) {
    final View contentView = this.inflater.inflate(R.layout.spiner_window_layout, null);
    setContentView(contentView);
    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, and the height of the list content.
    setWidth(-1);
    setHeight(-2);
    setFocusable(true);
    // Color 0 is fully transparent.
    setBackgroundDrawable(new ColorDrawable(0));
    this.listView = (ListView) contentView.findViewById(R.id.listview);
    this.listView.setAdapter(new o2_2(1, this));
    this.listView.setOnItemClickListener(new androidx.appcompat.app.i_2(this, 2, listener));
  }
}
