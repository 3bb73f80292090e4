/*
 * Activity base with the same binding, ViewModel and system-bar setup as BaseActivity, but with a
 * final onCreate. onStart adds a login gate: with no application reference or no current user it
 * starts FristActivity. With a user whose id is empty, it calls application.finishActivityList()
 * first and then starts FristActivity. onPause dismisses a showing confirm dialog. The title bar
 * helper always shows the back and menu buttons.
 */
package quavatra.qh.com.quavatra.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProviders;

import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.ui.activity.FristActivity;
import quavatra.qh.com.quavatra.ui.activity.RxFragmentHcActivity;
import quavatra.qh.com.quavatra.ui.view.dialog.ConfirmDialog;
import quavatra.qh.com.quavatra.ui.view.dialog.LoadingDialog;
import quavatra.qh.com.techlifepro.R;

/**
 * 功能：mvvm基類
 */
public abstract class BasesActivity<VM extends BaseViewModel, VDB extends ViewDataBinding> extends RxFragmentHcActivity implements View.OnClickListener {

    public MyApplication globalApp;
    public VM viewModel;
    public VDB binding;
    public LoadingDialog loadingDialog;
    public ConfirmDialog confirmDialog;
    public MyApplication application;

    @Override
    public final void attachBaseContext(Context newBase) {
        Configuration configuration = newBase.getResources().getConfiguration();
        float fontScale = 1.0f;
        configuration.fontScale = fontScale;
        Context context = newBase.createConfigurationContext(configuration);
        super.attachBaseContext(context);

    }
    /**
     * Supplies the layout that onCreate binds. initViews and then initData run after binding and
     * viewModel are set.
     */
    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initData();

    public TextView titleView;
    public ImageView backButton;
    public ImageView menuButton;
    /**
     * `code` is not used: the back and menu buttons are always made visible, so the layout must
     * contain img_back and img_menu. A null or empty name keeps the existing title.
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
        if (!TextUtils.isEmpty(name)) {
            titleView.setText(name);
        }
       this.backButton.setVisibility(View.VISIBLE);
        this.menuButton.setVisibility(View.VISIBLE);
        this.backButton.setOnClickListener(v -> finish());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        globalApp = MyApplication.instance;
        application = (MyApplication) getApplication();
        application.activityList.add(this);
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        // 設置bindingView的生命週期owner
        binding.setLifecycleOwner(this);
        if(viewModel ==null)
        {
            // 通过反射拿到viewModel的实例
            Type type = this.getClass().getGenericSuperclass();
            Class<VM> tClass;
            // Reads the first type argument of the direct superclass. A deeper subclass chain
            // falls back to BaseViewModel.
            if (type instanceof ParameterizedType) {
                final Type[] types = ((ParameterizedType) type).getActualTypeArguments();
                tClass = (Class<VM>) types[0];
            } else {
                tClass = (Class<VM>) BaseViewModel.class;
            }
            viewModel = ViewModelProviders.of(this).get(tClass);
            RxLifecycleAndroid.bindActivity(lifecycleSubject);
        }
        initViews();
        initData();
        int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        getWindow().getDecorView().setSystemUiVisibility(option);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        RelativeLayout rlay = (RelativeLayout) binding.getRoot().findViewById(R.id.top_layout);
        if(rlay!=null){
            setTitle(rlay);
        }
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Sets the given width and a MATCH_PARENT height, and calls setLayoutParams only when one of
     * them differs. For example, a view already at width 300 and MATCH_PARENT that is passed 300
     * triggers no relayout. rl must already have layout params.
     */
    public final void setLayoutWidth(RelativeLayout rl, int width) {
        ViewGroup.LayoutParams layoutParams = rl.getLayoutParams();
        if (layoutParams.height != ViewGroup.LayoutParams.MATCH_PARENT || layoutParams.width != width) {
            layoutParams.width = width;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            rl.setLayoutParams(layoutParams);
        }
    }

    public void setTitle(View view) {

    }

    @Override
    public void onPause() {
        super.onPause();
        if (confirmDialog != null) {
            if (confirmDialog.isShowing()) {
                confirmDialog.dismiss();
                confirmDialog = null;
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        if(application ==null)
        {
            startActivity(new Intent(BasesActivity.this, FristActivity.class));
        }
        else {
            // With no current user, FristActivity is started but this activity is neither finished
            // nor removed from activityList.
            if (MyApplication.getCurrentUser() == null) {
                startActivity(new Intent(BasesActivity.this, FristActivity.class));
            } else {
                // A user object with an empty id first triggers finishActivityList on the
                // application, and only then is FristActivity started.
                if (  TextUtils.isEmpty(MyApplication.getCurrentUserId())) {
                    application.finishActivityList();
                    startActivity(new Intent(BasesActivity.this, FristActivity.class));
                }
            }
        }
    }
}
