/*
 * Abstract data-binding class for the activity_resgter layout, exposing seventeen final view
 * references and one bindable click listener. Each of its view fields also appears in
 * ActivityRegisterBinding with the same name and type, but it lacks fields such as edPassword,
 * edPhone and the two CheckBox fields. The static inflate and bind overloads pin
 * R.layout.activity_resgter and delegate to ViewDataBinding, which builds the concrete binding and
 * passes views into the protected constructor in parameter order. Overloads lacking a component
 * use DataBindingUtil.getDefaultComponent(). The listener setter is abstract, so an implementing
 * class decides how the listener reaches the views.
 */
package quavatra.qh.com.techlifepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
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

public abstract class ActivityResgterBinding extends ViewDataBinding {
    @NonNull
    public final Button btnGetCode;

    @NonNull
    public final ImageView delImg;

    @NonNull
    public final EditText edLoginPhone;

    @NonNull
    public final ImageView imgLogo;

    @NonNull
    public final LinearLayout lin112;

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

    /**
     * Null until set through the subclass setter; getOnClickListener returns it unchanged.
     */
    @Bindable
    protected OnClickListener mOnClickListener;

    /**
     * Subclasses pass views positionally, so this parameter order must stay in step with them.
     * With several TextView parameters in a row, a swap would compile silently.
     */
    protected ActivityResgterBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button btnGetCode, ImageView delImg, EditText edLoginPhone, ImageView imgLogo,
        LinearLayout lin112, RelativeLayout ll, LinearLayout llLyout, RadioButton radiobutton1,
        RadioButton radiobutton2, RadioGroup radiogroup, RelativeLayout relCountry,
        TextView tvCountry, TextView tvRa1, TextView tvRa2, TextView tvRa3, TextView tvRa4,
        TextView tvRegist) {
        // Forwards the observable-field count for ViewDataBinding to track.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnGetCode = btnGetCode;
        this.delImg = delImg;
        this.edLoginPhone = edLoginPhone;
        this.imgLogo = imgLogo;
        this.lin112 = lin112;
        this.ll = ll;
        this.llLyout = llLyout;
        this.radiobutton1 = radiobutton1;
        this.radiobutton2 = radiobutton2;
        this.radiogroup = radiogroup;
        this.relCountry = relCountry;
        this.tvCountry = tvCountry;
        this.tvRa1 = tvRa1;
        this.tvRa2 = tvRa2;
        this.tvRa3 = tvRa3;
        this.tvRa4 = tvRa4;
        this.tvRegist = tvRegist;
    }

    /**
     * Abstract, so an implementing class decides how the listener is stored and applied; a null
     * listener is accepted by the annotation.
     */
    public abstract void setOnClickListener(@Nullable OnClickListener onClickListener);

    @Nullable
    public OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    @NonNull
    public static ActivityResgterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component; the deprecated overload below performs the
        // inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityResgterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates activity_resgter into root, attaching only if attachToRoot is true.
        return ViewDataBinding.<ActivityResgterBinding>inflateInternal(inflater, quavatra.qh.com.techlifepro.R.layout.activity_resgter, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityResgterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityResgterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null parent and false, the root stays detached, so the caller must place it.
        return ViewDataBinding.<ActivityResgterBinding>inflateInternal(inflater, quavatra.qh.com.techlifepro.R.layout.activity_resgter, null, false, component);
    }

    @NonNull
    public static ActivityResgterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityResgterBinding bind(@NonNull View view, @Nullable Object component) {
        // The view should be the root of an inflated activity_resgter layout for the cast to hold.
        return (ActivityResgterBinding)bind(component, view, quavatra.qh.com.techlifepro.R.layout.activity_resgter);
    }
}
