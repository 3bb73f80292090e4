/*
 * Abstract data-binding class for the activity_reset_pwd layout. It holds final references to its
 * button, three image views, three edit texts and a RelativeLayout, plus one bindable click
 * listener. The static inflate and bind overloads fix the layout resource and hand the work to
 * ViewDataBinding, which creates the concrete binding and feeds views to the protected constructor
 * in parameter order. Setting the listener is abstract, so how it reaches the views is left to the
 * implementing class; getOnClickListener only returns the stored field.
 */
package quavatra.qh.com.techlifepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityResetPwdBinding extends ViewDataBinding {
    @NonNull
    public final Button btnOk;

    @NonNull
    public final ImageView delPwdImg1;

    @NonNull
    public final ImageView delPwdImg2;

    @NonNull
    public final ImageView delPwdImg3;

    @NonNull
    public final EditText edNewPwd;

    @NonNull
    public final EditText edNewPwdS;

    @NonNull
    public final EditText edOldPwd;

    @NonNull
    public final RelativeLayout ll;

    @Bindable
    protected OnClickListener mOnClickListener;

    /**
     * Views arrive positionally, so reordering parameters of the same type would silently swap
     * fields such as edNewPwd and edOldPwd.
     */
    protected ActivityResetPwdBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button btnOk, ImageView delPwdImg1, ImageView delPwdImg2, ImageView delPwdImg3,
        EditText edNewPwd, EditText edNewPwdS, EditText edOldPwd, RelativeLayout ll) {
        // Forwards the count of observable fields for ViewDataBinding to track.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnOk = btnOk;
        this.delPwdImg1 = delPwdImg1;
        this.delPwdImg2 = delPwdImg2;
        this.delPwdImg3 = delPwdImg3;
        this.edNewPwd = edNewPwd;
        this.edNewPwdS = edNewPwdS;
        this.edOldPwd = edOldPwd;
        this.ll = ll;
    }

    /**
     * Abstract, so the implementing class stores the listener and schedules the views' update;
     * null is permitted by the annotation.
     */
    public abstract void setOnClickListener(@Nullable OnClickListener onClickListener);

    @Nullable
    public OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    @NonNull
    public static ActivityResetPwdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityResetPwdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates activity_reset_pwd into root, attaching only when attachToRoot is true, and
        // returns the binding for that layout.
        return ViewDataBinding.<ActivityResetPwdBinding>inflateInternal(inflater, quavatra.qh.com.techlifepro.R.layout.activity_reset_pwd, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityResetPwdBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the default component; inflation happens in the deprecated overload
        // below.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityResetPwdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null parent with attachToRoot false leaves the inflated root detached for the caller
        // to place.
        return ViewDataBinding.<ActivityResetPwdBinding>inflateInternal(inflater, quavatra.qh.com.techlifepro.R.layout.activity_reset_pwd, null, false, component);
    }

    @NonNull
    public static ActivityResetPwdBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityResetPwdBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects the root view of an activity_reset_pwd layout; the result is cast to this type.
        return (ActivityResetPwdBinding)bind(component, view, quavatra.qh.com.techlifepro.R.layout.activity_reset_pwd);
    }
}
