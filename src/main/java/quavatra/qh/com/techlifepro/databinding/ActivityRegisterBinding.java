/*
 * Abstract data-binding class for the activity_register layout. It holds final references to that
 * layout's views and one bindable click listener. The setter for the listener is abstract, so how
 * the listener reaches the views is left to a subclass. The static inflate and bind factories all
 * pin the layout resource to R.layout.activity_register and delegate to ViewDataBinding, which
 * builds the concrete binding and passes the views into the protected constructor. Overloads
 * without a component argument fill it in with DataBindingUtil.getDefaultComponent().
 */
package quavatra.qh.com.techlifepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityRegisterBinding extends ViewDataBinding {
    @NonNull
    public final Button btnGetCode;

    @NonNull
    public final CheckBox checkboxInspect;

    @NonNull
    public final ImageView delImg;

    @NonNull
    public final ImageView delPwdImg;

    @NonNull
    public final ImageView delUser;

    @NonNull
    public final EditText edLoginPhone;

    @NonNull
    public final EditText edPassword;

    @NonNull
    public final EditText edPhone;

    @NonNull
    public final ImageView emImg;

    @NonNull
    public final ImageView img;

    @NonNull
    public final ImageView img1;

    @NonNull
    public final ImageView imgLogo;

    @NonNull
    public final LinearLayout lin112;

    @NonNull
    public final LinearLayout linEmil;

    @NonNull
    public final LinearLayout linUser;

    @NonNull
    public final RelativeLayout ll;

    @NonNull
    public final LinearLayout llLyout;

    @NonNull
    public final RadioButton radiobutton1;

    @NonNull
    public final RadioButton radiobutton2;

    @NonNull
    public final RadioGroup radiogroup;

    @NonNull
    public final RelativeLayout reEmil;

    @NonNull
    public final CheckBox registCheck;

    @NonNull
    public final RelativeLayout relCountry;

    @NonNull
    public final TextView tvCountry;

    @NonNull
    public final TextView tvRa1;

    @NonNull
    public final TextView tvRa2;

    @NonNull
    public final TextView tvRa3;

    @NonNull
    public final TextView tvRa4;

    @NonNull
    public final TextView tvRegist;

    @Bindable
    protected OnClickListener mOnClickListener;

    /**
     * The view arguments must keep this exact order, because a subclass passes views positionally
     * from its own binding array. Swapping two parameters of the same type would still compile but
     * would bind the wrong views.
     */
    protected ActivityRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button btnGetCode, CheckBox checkboxInspect, ImageView delImg, ImageView delPwdImg,
        ImageView delUser, EditText edLoginPhone, EditText edPassword, EditText edPhone,
        ImageView emImg, ImageView img, ImageView img1, ImageView imgLogo, LinearLayout lin112,
        LinearLayout linEmil, LinearLayout linUser, RelativeLayout ll, LinearLayout llLyout,
        RadioButton radiobutton1, RadioButton radiobutton2, RadioGroup radiogroup,
        RelativeLayout reEmil, CheckBox registCheck, RelativeLayout relCountry, TextView tvCountry,
        TextView tvRa1, TextView tvRa2, TextView tvRa3, TextView tvRa4, TextView tvRegist) {
        // _localFieldCount is forwarded to ViewDataBinding as the number of observable fields it
        // should track for this binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnGetCode = btnGetCode;
        this.checkboxInspect = checkboxInspect;
        this.delImg = delImg;
        this.delPwdImg = delPwdImg;
        this.delUser = delUser;
        this.edLoginPhone = edLoginPhone;
        this.edPassword = edPassword;
        this.edPhone = edPhone;
        this.emImg = emImg;
        this.img = img;
        this.img1 = img1;
        this.imgLogo = imgLogo;
        this.lin112 = lin112;
        this.linEmil = linEmil;
        this.linUser = linUser;
        this.ll = ll;
        this.llLyout = llLyout;
        this.radiobutton1 = radiobutton1;
        this.radiobutton2 = radiobutton2;
        this.radiogroup = radiogroup;
        this.reEmil = reEmil;
        this.registCheck = registCheck;
        this.relCountry = relCountry;
        this.tvCountry = tvCountry;
        this.tvRa1 = tvRa1;
        this.tvRa2 = tvRa2;
        this.tvRa3 = tvRa3;
        this.tvRa4 = tvRa4;
        this.tvRegist = tvRegist;
    }

    /**
     * Abstract, so the implementing class decides how a new listener is stored and pushed onto the
     * views. Null is allowed by the annotation, and the implementing class installs it as-is.
     */
    public abstract void setOnClickListener(@Nullable OnClickListener onClickListener);

    @Nullable
    public OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the default component from DataBindingUtil; the deprecated overload below
        // does the actual inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates activity_register into root, attaching it only when
        // attachToRoot is true, and returns the binding created for that layout.
        return ViewDataBinding.<ActivityRegisterBinding>inflateInternal(inflater, quavatra.qh.com.techlifepro.R.layout.activity_register, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passing a null parent and false inflates the view detached, so the caller must add the
        // returned root view to a hierarchy or set it as content.
        return ViewDataBinding.<ActivityRegisterBinding>inflateInternal(inflater, quavatra.qh.com.techlifepro.R.layout.activity_register, null, false, component);
    }

    @NonNull
    public static ActivityRegisterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityRegisterBinding bind(@NonNull View view, @Nullable Object component) {
        // The view should be the root of an inflated activity_register layout; the cast assumes
        // the binding found for it is this type.
        return (ActivityRegisterBinding)bind(component, view, quavatra.qh.com.techlifepro.R.layout.activity_register);
    }
}
