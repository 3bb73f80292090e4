/*
 * Abstract base for a layout with a button, two check boxes, two edit texts, two images and a
 * RelativeLayout, which a subclass passes in as public final fields; zero observable fields are
 * given to the base class. mClickListener is shared with ActivityInputpwdBindingImpl, whose setter
 * writes it and whose rebind copies it onto btnNext, imgBack and imgHead.
 */
package quavatra.qh.com.quavatra.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityInputpwdBinding extends ViewDataBinding {
    public View.OnClickListener mClickListener;
    public final Button btnNext;
    public final CheckBox checkBox;
    public final CheckBox secondCheckBox;
    public final EditText passwordEdit;
    public final EditText confirmPasswordEdit;
    public final ImageView imgBack;
    public final ImageView imgHead;
    public final RelativeLayout rel1;
    public ActivityInputpwdBinding(View _root,
                                   Button btnNext, CheckBox checkboxInspect, CheckBox checkboxInspect1,
                                   EditText edPwd1, EditText edPwd2, ImageView imgBack,
                                   ImageView imgHead, RelativeLayout rel1) {
        super(null, _root, 0);
        this.btnNext = btnNext;
        // The fields take different names from the parameters: checkboxInspect becomes checkBox,
        // checkboxInspect1 becomes secondCheckBox, edPwd1 becomes passwordEdit and edPwd2 becomes
        // confirmPasswordEdit.
        this.checkBox = checkboxInspect;
        this.secondCheckBox = checkboxInspect1;
        this.passwordEdit = edPwd1;
        this.confirmPasswordEdit = edPwd2;
        this.imgBack = imgBack;
        this.imgHead = imgHead;
        this.rel1 = rel1;
    }
    public abstract void setOnClickListener(View.OnClickListener onClickListener);

}
