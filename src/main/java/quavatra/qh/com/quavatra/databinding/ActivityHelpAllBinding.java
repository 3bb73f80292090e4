/*
 * Abstract base for a layout of five RelativeLayout rows. A subclass passes them in, they become
 * public final fields, and zero observable fields are given to the base class. mClickListener is
 * shared with ActivityHelpAllBindingImpl, whose setter writes it and whose rebind copies it onto
 * four of the rows.
 */
package quavatra.qh.com.quavatra.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityHelpAllBinding extends ViewDataBinding {
    public View.OnClickListener mClickListener;
    public final RelativeLayout qrcrBrowseProduct;
    public final RelativeLayout qrcrRegisterDevice;
    public final RelativeLayout qrcrRlyPayment;
    public final RelativeLayout qrcrRlySpecificationsUser;
    public final RelativeLayout qrcrWrongCode;
    public ActivityHelpAllBinding(View _root,
                                  RelativeLayout qrcrBrowseProduct, RelativeLayout qrcrRegisterDevice,
                                  RelativeLayout qrcrRlyPayment, RelativeLayout qrcrRlySpecificationsUser,
                                  RelativeLayout qrcrWrongCode) {
        super(null, _root, 0);
        this.qrcrBrowseProduct = qrcrBrowseProduct;
        this.qrcrRegisterDevice = qrcrRegisterDevice;
        this.qrcrRlyPayment = qrcrRlyPayment;
        this.qrcrRlySpecificationsUser = qrcrRlySpecificationsUser;
        this.qrcrWrongCode = qrcrWrongCode;
    }
    public abstract void setOnClickListener(View.OnClickListener onClickListener);

}
