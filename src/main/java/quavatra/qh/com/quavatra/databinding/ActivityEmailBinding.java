/*
 * Abstract base for the email screen binding. A subclass passes in eight views, which are stored
 * as public final fields, and the base class is told there are no observable fields.
 * mClickListener holds the state shared with ActivityEmailBindingImpl: its setter writes the
 * field, and each rebind copies it onto four of these views.
 */
package quavatra.qh.com.quavatra.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityEmailBinding extends ViewDataBinding {
    /**
     * Public and not final, so it can be replaced at any time; its default is null until the
     * setter runs.
     */
    public View.OnClickListener mClickListener;
    public final Button btnNext;
    public final ImageView imgLogin;
    public final EditText phoneEdit;
    public final LinearLayout qrcrLinear;
    public final RelativeLayout qrcrLogin;
    public final TextView qrcrPrivacy;
    public final TextView qrcrTvService;
    public final TextView tvForgetPwd;
    public ActivityEmailBinding(View _root,
                                Button btnNext, ImageView imgLogin, EditText phone, LinearLayout qrcrLinear,
                                RelativeLayout qrcrLogin, TextView qrcrPrivacy, TextView qrcrTvService,
                                TextView tvForgetPwd) {
        super(null, _root, 0);
        this.btnNext = btnNext;
        this.imgLogin = imgLogin;
        this.phoneEdit = phone;
        this.qrcrLinear = qrcrLinear;
        this.qrcrLogin = qrcrLogin;
        this.qrcrPrivacy = qrcrPrivacy;
        this.qrcrTvService = qrcrTvService;
        this.tvForgetPwd = tvForgetPwd;
    }
    public abstract void setOnClickListener(View.OnClickListener onClickListener);
}
