/*
 * Generic activity base that builds a data-binding layout and a ViewModel whose class is taken
 * from the subclass's first type argument. onCreate registers the activity in the application's
 * activityList, binds the layout from getLayoutId and obtains the ViewModel. It then calls
 * initViews and initData in that order and makes the system bars transparent. attachBaseContext
 * pins font scale to 1.0 so system font size does not change layouts. Helpers manage a reusable
 * loading dialog, a fresh confirm dialog per call, title bar visibility and a per-user FmCtData
 * row stored with LitePal.
 */
package quavatra.qh.com.quavatra.base;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProviders;

import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import org.litepal.LitePal;

import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.bean.FmCtData;
import quavatra.qh.com.quavatra.ui.activity.RxFragmentHcActivity;
import quavatra.qh.com.quavatra.ui.view.dialog.ConfirmCancelListener;
import quavatra.qh.com.quavatra.ui.view.dialog.ConfirmDialog;
import quavatra.qh.com.quavatra.ui.view.dialog.LoadingDialog;
import quavatra.qh.com.techlifepro.R;

/**
 * 功能：mvvm基類
 */
public abstract class BaseActivity<VM extends BaseViewModel, VDB extends ViewDataBinding> extends RxFragmentHcActivity implements View.OnClickListener {

    public MyApplication globalApp;
    public VM viewModel;
    public VDB binding;
    public LoadingDialog loadingDialog;
    public ConfirmDialog confirmDialog;
    public MyApplication application;
    public ImageView secondMenuButton;

    @Override
    public final void attachBaseContext(Context newBase) {
        Configuration configuration = newBase.getResources().getConfiguration();
        float fontScale = 1.0f;
        configuration.fontScale = fontScale;
        Context context = newBase.createConfigurationContext(configuration);
        super.attachBaseContext(context);

    }
    /**
     * Returns the literal "bleDataList" as the key whenever no user is logged in.
     */
    public final String getUserKey() {
        if (MyApplication.getCurrentUser() != null) {
            return MyApplication.getCurrentUser().userId;
        } else {
            return "bleDataList";
        }
    }

    /**
     * The first call creates the dialog with an empty message, and later calls re-show that same
     * instance. Any exception is swallowed, so failing to show never reaches the caller.
     */
    public final void showLoading() {
        try {
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog.showDialog(this, "", true);
            } else {
                loadingDialog.show();
            }
        } catch (Exception ex) {

        }

    }

    /**
     * Dismisses only a dialog that is showing and keeps the instance so showLoading can reuse it.
     */
    public final void dismissLoading() {
        if(loadingDialog !=null)
        {
            try {
                if(loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
            } catch (Exception ex) {

            }
        }
    }

    /**
     * Inserts a row holding only userId when no FmCtData row matches. If one or more rows exist,
     * nothing is written.
     */
    public final void saveUserDataIfAbsent(String userId) {
        List<FmCtData> fmCtDataList = LitePal.where("userId=?", userId).find(FmCtData.class);
        if (fmCtDataList.size() <= 0) {
            FmCtData fmCtData = new FmCtData();
            fmCtData.userId = userId;
            fmCtData.save();
        }
    }

    /**
     * Called by onCreate before any other hook to choose the layout to bind.
     */
    public abstract int getLayoutId();

    /**
     * Called by onCreate after binding and viewModel are set, and before initData.
     */
    public abstract void initViews();

    public abstract void initData();
    public TextView rightTextView;
    public TextView titleView;
    public ImageView backButton;
    public ImageView menuButton;
    /**
     * Views are looked up from the binding root on first use and cached in the fields. `code` only
     * makes views visible and never hides them. 0 shows nothing extra, 1 shows back, 2 adds menu,
     * 3 adds the right text, and 4 adds menu and the second menu. Other values act like 0. The
     * back button gets the finish listener for every code, so img_back must exist and binding must
     * already be set.
     */
    public final void setupTitleBar(int code, String name) {
        if (backButton == null) {
            this.backButton = (ImageView) binding.getRoot().findViewById(R.id.img_back);
        }
        if (titleView == null) {
            this.titleView = (TextView) binding.getRoot().findViewById(R.id.tv_title);
        }
        if (menuButton == null) {
            this.menuButton = (ImageView) binding.getRoot().findViewById(R.id.img_menu);
        }
        if (rightTextView == null) {
            this.rightTextView = (TextView) binding.getRoot().findViewById(R.id.text_right);
        }
        if (secondMenuButton == null) {
            this.secondMenuButton = (ImageView) binding.getRoot().findViewById(R.id.img_menu1);
        }
        // A null or empty name leaves the layout's existing title text unchanged.
        if (!TextUtils.isEmpty(name)) {
            titleView.setText(name);
        }
        switch (code) {
            case 0:
                break;
            case 1:
                this.backButton.setVisibility(View.VISIBLE);

                break;
            case 2:
                this.backButton.setVisibility(View.VISIBLE);
                this.menuButton.setVisibility(View.VISIBLE);
                break;
            case 3:
                this.backButton.setVisibility(View.VISIBLE);
                this.rightTextView.setVisibility(View.VISIBLE);
                break;
            case 4:
                this.backButton.setVisibility(View.VISIBLE);
                this.menuButton.setVisibility(View.VISIBLE);
                this.secondMenuButton.setVisibility(View.VISIBLE);
                break;
        }
        this.backButton.setOnClickListener(v -> finish());
    }

    /**
     * Any previous dialog is dismissed and dropped first, so at most one confirm dialog from this
     * activity is on screen. The new dialog is not cancelable, so only its own buttons close it.
     * Exceptions are swallowed.
     */
    public final void showConfirmDialog(String title, String msg,String yes,String no, ConfirmCancelListener listener) {
        try {
            if (confirmDialog != null) {
                if (confirmDialog.isShowing()) {
                    confirmDialog.dismiss();
                }
                confirmDialog = null;
            }
            confirmDialog = new ConfirmDialog(this,title,msg,yes,no,listener);
            confirmDialog.setCancelable(false);
            confirmDialog.show();
        } catch (Exception ex) {

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        globalApp = MyApplication.instance;
        application = (MyApplication) getApplication();
        // Registers this activity in the application-wide list before anything else runs.
        application.activityList.add(this);
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        // 設置bindingView的生命週期owner
        binding.setLifecycleOwner(this);
        if(viewModel==null)
        {
            // 通过反射拿到viewModel的实例
            Type type = this.getClass().getGenericSuperclass();
            Class<VM> tClass;
            // Only the direct superclass is inspected. For `class A extends BaseActivity<MainVM,
            // MainBinding>`, types[0] is MainVM. A subclass of A sees a non-parameterized
            // superclass and gets a plain BaseViewModel.
            if (type instanceof ParameterizedType) {
                final Type[] types = ((ParameterizedType) type).getActualTypeArguments();
                tClass = (Class<VM>) types[0];
            } else {
                tClass = (Class<VM>) BaseViewModel.class;
            }
            // The ViewModel is scoped to this activity, so the provider returns the same instance
            // after a configuration change.
            viewModel = ViewModelProviders.of(this).get(tClass);
            RxLifecycleAndroid.bindActivity(lifecycleSubject);
        }
        // Subclasses can rely on views being initialised before initData runs.
        initViews();
        initData();
        // Flags request dark status bar icons and let the layout draw under the status and
        // navigation bars. Together with the transparent colours below, content shows behind both
        // bars.
        int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        getWindow().getDecorView().setSystemUiVisibility(option);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // top_layout is optional. setTitle is only called when the layout contains it.
        RelativeLayout rlay = (RelativeLayout) binding.getRoot().findViewById(R.id.top_layout);
        if(rlay!=null){
            setTitle(rlay);
        }

    }

    /**
     * Empty hook that receives top_layout after onCreate. Subclasses may override it.
     */
    public void setTitle(View view) {

    }

    /**
     * Returns the trimmed text of any TextView, including EditText, which is a TextView subclass.
     * Any other view type, or null, gives "".
     */
    public static String getViewText(View v) {
        if (v instanceof EditText) {
            return ((EditText) v).getText().toString().trim();
        } else if (v instanceof TextView) {
            return ((TextView) v).getText().toString().trim();
        }
        return "";
    }
}
