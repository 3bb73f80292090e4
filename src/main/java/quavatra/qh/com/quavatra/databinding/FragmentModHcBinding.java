/*
 * Holds one final RecyclerView reference, passes a null component and a field count of 0 to
 * ViewDataBinding, and leaves setOnClickListener to subclasses.
 */
package quavatra.qh.com.quavatra.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentModHcBinding extends ViewDataBinding {
  public final RecyclerView recyclerView;

  public FragmentModHcBinding(View _root,
      RecyclerView recyclerView) {
    super(null, _root, 0);
    this.recyclerView = recyclerView;
  }

  public abstract void setOnClickListener(View.OnClickListener onClickListener);
}
