/*
 * Fragment base that mirrors the activity base: onCreateView inflates the data-binding layout once
 * and keeps it in rootView. It resolves the ViewModel from the subclass's first type argument,
 * then calls initViews and initData. Later onCreateView calls return the cached rootView, detached
 * from its old parent, without re-running the init hooks. getContext is overridden to return the
 * application instance. Helpers load the current user's FmCtData row, test night mode and set the
 * title text.
 */
package quavatra.qh.com.quavatra.base;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProviders;

import com.trello.rxlifecycle3.components.support.RxFragment;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import org.litepal.LitePal;

import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.bean.FmCtData;
import quavatra.qh.com.quavatra.ui.view.dialog.LoadingDialog;
import quavatra.qh.com.techlifepro.R;

public abstract class BaseFragment<VM extends BaseViewModel, VDB extends ViewDataBinding> extends RxFragment implements View.OnClickListener {

    public MyApplication globalApp;
    public VM viewModel;
    public VDB binding;
    public LoadingDialog loadingDialog;
    public MyApplication application;

    public int screenWidth;

    /**
     * Returns the first FmCtData row for the current user id, or null when none exists. Before
     * returning, it calls the three list getters on the row.
     */
    public final FmCtData loadUserData() {
        List<FmCtData> fmCtDataList = LitePal.where("userId=?", MyApplication.getCurrentUserId()).find(FmCtData.class);
        if (fmCtDataList != null && fmCtDataList.size() > 0) {
            FmCtData fmCtData = fmCtDataList.get(0);
            fmCtData.getList();
            fmCtData.getColorBeanList();
            fmCtData.getmFaveBeanList();
            return fmCtData;
        } else {
            return null;
        }
    }

    @Override
    public final Context getContext() {
        return MyApplication.instance;
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initData();

    public View rootView;

    /**
     * Requires an exact match of uiMode with NIGHT_YES | TYPE_NORMAL (0x20 | 0x01 = 0x21). Night
     * mode combined with any other UI type therefore returns false.
     */
    public final boolean isNightMode() {
        Configuration mConfiguration = getActivity().getApplicationContext().getResources().getConfiguration();
        if (mConfiguration.uiMode == (Configuration.UI_MODE_NIGHT_YES | Configuration.UI_MODE_TYPE_NORMAL)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only sets the title text, and `code` has no effect here. rootView must already exist, so
     * call this after onCreateView.
     */
    public final void setupTitleBar(int code, String name) {
        ImageView back_button = (ImageView) rootView.findViewById(R.id.img_back);
        TextView tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        ImageView menu_button = (ImageView) rootView.findViewById(R.id.img_menu);
        if (!TextUtils.isEmpty(name)) {
            tv_title.setText(name);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        globalApp = MyApplication.instance;
        DisplayMetrics dm = new DisplayMetrics();
        // Real metrics include system decoration areas. screenWidth is recomputed in pixels on
        // every onCreateView.
        getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        screenWidth = dm.widthPixels;
        application = (MyApplication) getActivity().getApplication();
        if (rootView == null) {
            // Inflated with no parent and attachToRoot false. The fragment manager attaches the
            // returned view to the container itself.
            binding = DataBindingUtil.inflate(inflater, getLayoutId(), null, false);
            rootView = binding.getRoot();

            binding.setLifecycleOwner(this);
            if (viewModel == null) {
                Type type = this.getClass().getGenericSuperclass();
                Class<VM> tClass;
                if (type instanceof ParameterizedType) {
                    final Type[] types = ((ParameterizedType) type).getActualTypeArguments();
                    tClass = (Class<VM>) types[0];
                } else   {
                    tClass = (Class<VM>) BaseViewModel.class;
                }
                viewModel = ViewModelProviders.of(this).get(tClass);
                bindToLifecycle();
            }
            initViews();
            initData();
        } else {
            // A view can have only one parent, so the cached view is removed from its previous
            // container before it is returned again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        RelativeLayout rlay = rootView.findViewById(R.id.top_layout);
        return rootView;
    }


}
