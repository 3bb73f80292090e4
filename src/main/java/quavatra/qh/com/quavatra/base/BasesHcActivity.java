/*
 * Base activity that inflates a data-binding layout, creates its view model from the subclass's
 * first generic argument, and gives subclasses a shared title bar, a confirm dialog and a lookup
 * of the stored palette. onCreate fixes the call order: the activity registers in the
 * application's activity list, the binding is set, the view model is resolved, and then the
 * subclass's initView and initData run. Only after that is the window made edge-to-edge and the
 * top_layout view handed to setTitle. Every start checks for a logged-in user and otherwise opens
 * FristActivity.
 */
package quavatra.qh.com.quavatra.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import quavatra.qh.com.quavatra.ui.activity.FristActivity;
import quavatra.qh.com.quavatra.ui.activity.RxFragmentHcActivity;
import quavatra.qh.com.quavatra.ui.view.dialog.ConfirmCancelListener;
import quavatra.qh.com.quavatra.ui.view.dialog.ConfirmDialog;
import quavatra.qh.com.quavatra.ui.view.dialog.LoadingDialog;
import quavatra.qh.com.techlifepro.R;

/**
 * 程序的activity基类, 不需要MVP就使用， 限制全屏、横向等在此activity中实现
 *
 * 该类只是 简单封装了下 类似 initTitle初始化标题的属性
 */
public abstract class BasesHcActivity<VM extends BaseViewModel, VDB extends ViewDataBinding>
        extends RxFragmentHcActivity implements View.OnClickListener {


    /**
     * At most one confirm dialog is tracked; showDialog replaces it and onPause dismisses and
     * clears it.
     */
    public ConfirmDialog alertDialog;


    /**
     * Final so no subclass can undo the pin; the changed configuration is wrapped in a new context
     * before the base class receives it, so resources loaded through this activity use scale 1.0.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        Configuration configuration = newBase.getResources().getConfiguration();
        configuration.fontScale = 1.0f;//防止系统字体大小调整时app界面发生变化
        super.attachBaseContext(newBase.createConfigurationContext(configuration));
    }

    public MyApplication myApp;


    /*
     * viewmodel  binding 可以公用该类上需要的实例
     */
    public VM viewModel;
    public VDB binding;

    public LoadingDialog dialog;
    public MyApplication application;


    public abstract int getLayoutId();
    public abstract void initView();
    public abstract void initData();

    public ImageView imgBack;
    public TextView tvTitle;
    public TextView tvRight;
    public ImageView imgMenu;

    public ImageView imgMenu2;


    /**
     * Needs binding, so call it from initView or later. The views are looked up once and cached in
     * the fields. Types 1 to 4 only make views visible: 1 shows back, 2 back and menu, 3 back and
     * right text, 4 back and both menus; any other type changes no visibility. The layout must
     * contain img_back, because its click listener is always set to finish the activity, and
     * tv_title whenever a non-empty title is passed.
     */
    public final void initTitleBar(int type,String title){
       if(null==imgBack){
           imgBack=binding.getRoot().findViewById(R.id.img_back);
       }
       if(null==tvTitle){
           tvTitle=binding.getRoot().findViewById(R.id.tv_title);
       }
       if(null==imgMenu){
           imgMenu=binding.getRoot().findViewById(R.id.img_menu);
       }
       if(null==tvRight){
           tvRight=binding.getRoot().findViewById(R.id.text_right);
       }
       if(null==imgMenu2){
           imgMenu2=binding.getRoot().findViewById(R.id.img_menu1);
       }

       if(!TextUtils.isEmpty(title)){
          tvTitle.setText(title);
       }
       switch (type){
           case 1:
               imgBack.setVisibility(View.VISIBLE);
               break;
           case 2:
               imgBack.setVisibility(View.VISIBLE);
               imgMenu.setVisibility(View.VISIBLE);
               break;
           case 3:
               imgBack.setVisibility(View.VISIBLE);
               tvRight.setVisibility(View.VISIBLE);
               break;
           case 4:
               imgBack.setVisibility(View.VISIBLE);
               imgMenu.setVisibility(View.VISIBLE);
               imgMenu2.setVisibility(View.VISIBLE);
               break;
       }

       imgBack.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               finish();
           }
       });
    }


    /**
     * 显示弹框
     */
    public final void showDialog(String title, String desc, String leftBtn, String rightBtn, ConfirmCancelListener onListener) {
        //设置显示提示dialog
        try {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
                alertDialog = null;
            }
            alertDialog = new ConfirmDialog(this, title, desc, leftBtn, rightBtn, onListener);
            alertDialog.setCancelable(false);
            alertDialog.show();
        } catch (Exception w) {
        }
    }


    /**
     * Returns the current user's first stored palette record, or null if there is none. The three
     * getter calls re-query the child tables and assign the results into the record's list fields,
     * so the returned object already carries its folders, colours and favourites.
     */
    public final FmCtData getFmCtData(){
        List<FmCtData> listdata= LitePal.where("userId=?",MyApplication.getCurrentUser().userId).find(FmCtData.class);
        if(null!=listdata && listdata.size()>0){
            listdata.get(0).getList();
            listdata.get(0).getColorBeanList();
            listdata.get(0).getmFaveBeanList();
            return listdata.get(0);
        }

        return null;
    }



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        myApp = MyApplication.instance;
        application = (MyApplication) getApplication();
        application.activityList.add(this);

        binding = DataBindingUtil.setContentView(this, getLayoutId());
        //双向绑定上生命周期管理者
        binding.setLifecycleOwner(this);

        // Reads the first type argument of the direct superclass: a subclass declared as extending
        // BasesHcActivity<NormalViewModel, SomeBinding> yields NormalViewModel. A class that
        // extends such a subclass sees a non-parameterized superclass and falls back to
        // BaseViewModel.
        if (viewModel == null) {
            //解决范型继承（反射）
            Type type = getClass().getGenericSuperclass();
            Class modelClass;
            if (type instanceof ParameterizedType) {
                modelClass = (Class) ((ParameterizedType) type).getActualTypeArguments()[0];
            } else {
                //如果没有指定泛型参数，则默认使用BaseViewModel
                modelClass = BaseViewModel.class;
            }

            viewModel = (VM) ViewModelProviders.of(this).get(modelClass);
            RxLifecycleAndroid.bindActivity(lifecycleSubject);
        }

        // initView and initData run after binding and viewModel are ready, so both may use them.
        initView();

        initData();

        //设置状态栏透明
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        //导航栏颜色也可以正常设置
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        // Layouts without top_layout skip the setTitle hook.
        RelativeLayout top_layout=binding.getRoot().findViewById(R.id.top_layout);
        if(null!=top_layout){
            setTitle(top_layout);
        }

        int screenWidth =getResources().getDisplayMetrics().widthPixels;

    }


    /**
     * Hook for subclasses to adjust the title area. It overloads rather than overrides
     * Activity.setTitle and does nothing by default.
     */
    public void setTitle(View rela_title){

    }


    @Override
    public void onPause() {
        super.onPause();

        // Dismissed on pause so no dialog stays attached once the activity leaves the foreground;
        // showDialog must be called again to show one.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            alertDialog = null;
        }

    }

    @Override
    public void onStart() {
        super.onStart();

        // Only the empty-user-id case also finishes the tracked activities first; in the other two
        // cases this activity is not finished and stays behind FristActivity.
        if(application==null){
            startActivity(new Intent(BasesHcActivity.this,FristActivity.class));
        }else if(MyApplication.getCurrentUser()==null){
            startActivity(new Intent(BasesHcActivity.this,FristActivity.class));
        }else if(TextUtils.isEmpty(MyApplication.getCurrentUserId())){
            application.finishActivityList();
            startActivity(new Intent(BasesHcActivity.this,FristActivity.class));
        }

    }
}
