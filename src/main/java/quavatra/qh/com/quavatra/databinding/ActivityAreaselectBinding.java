/*
 * Holds final, typed references to five views of one layout: a search EditText, a RelativeLayout,
 * a ListView, a DLSideBar and a TextView. A subclass finds these views, passes them in, and also
 * implements setOnClickListener.
 */
package quavatra.qh.com.quavatra.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import quavatra.qh.com.quavatra.ui.view.dlsidebar.DLSideBar;

public abstract class ActivityAreaselectBinding extends ViewDataBinding {

  public final EditText etSearch;

  public final RelativeLayout relativeLayout;

  public final ListView areaList;

  public final DLSideBar sideBar;

  public final TextView emailText;

  public ActivityAreaselectBinding(View view, EditText etSearch, RelativeLayout relativeLayout,
      ListView areaList, DLSideBar sideBar, TextView emailText) {
    // Registers no binding component and zero observed fields, so no field change can ever ask for
    // a rebind.
    super(null, view, 0);
    this.etSearch = etSearch;
    this.relativeLayout = relativeLayout;
    this.areaList = areaList;
    this.sideBar = sideBar;
    this.emailText = emailText;
  }

  public abstract void setOnClickListener(View.OnClickListener onClickListener);
}
