/*
 * Completes one of several screens' network requests: an ActivityResourceCallback that turns a
 * successful response into a navigation, list update or toast. Each constructor stores a
 * resultKind, the object that started the request as target, and a payload whose flag (and, for
 * device lists, groupId) decides the outcome. onSuccess switches on resultKind and casts json,
 * target and payload to the types that branch expects. Because of this, each caller must pass a
 * kind that matches its own class, or a ClassCastException follows.
 */
package app.callbacks;

import app.api2.ApiClient;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.api.RequestParams;
import app.net.ActivityResourceCallback;

import quavatra.qh.com.quavatra.base.BaseActivity;
import quavatra.qh.com.quavatra.bean.BindDevData;
import quavatra.qh.com.quavatra.bean.MyListData;
import quavatra.qh.com.quavatra.bean.basebean.BaseBean;
import quavatra.qh.com.quavatra.bean.basebean.ParamsBuilder;
import quavatra.qh.com.quavatra.bean.basebean.Resource;
import quavatra.qh.com.quavatra.ui.activity.AlexaActivity;
import quavatra.qh.com.quavatra.ui.activity.AssActivity;
import quavatra.qh.com.quavatra.ui.activity.AudioSetActivity;
import quavatra.qh.com.quavatra.ui.activity.CodeActivity;
import quavatra.qh.com.quavatra.ui.activity.DragListActivity;
import quavatra.qh.com.quavatra.ui.activity.RegisterActivity;
import quavatra.qh.com.quavatra.ui.activity.ThirdManageActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.DragListViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.LoginViewModel;
import quavatra.qh.com.quavatra.utils.ToastUtils;
import quavatra.qh.com.techlifepro.R;

public final class ResourceSuccessHandler extends ActivityResourceCallback {

    /**
     * Chooses the onSuccess branch: 0 to 3 come from the first constructor, 4 and 5 from the
     * listener constructors, and any other value falls to the default branch.
     */
    public final int resultKind;
    /**
     * The requesting activity or listener. It is stored as View.OnClickListener, and each branch
     * casts it back to its concrete type.
     */
    public final View.OnClickListener target;
    /**
     * Holds either a Resource, whose flag picks the outcome, or a MyListData for kind 2, whose
     * groupId filters devices.
     */
    public final Object resultPayload;

    /**
     * Used by activities. rate becomes resultKind, so the caller must choose the kind that matches
     * its own class.
     */
    public ResourceSuccessHandler(BaseActivity ctx, Object msg, int rate) {
        super(ctx);
        resultKind = rate;
        target = ctx;
        resultPayload = msg;
    }

    // ShareOtherClickListener host
    public ResourceSuccessHandler(ShareOtherClickListener s, Resource a0) {
        // The listener's activity is passed to the base callback, and kind 4 is fixed.
        super(s.activity);
        resultKind = 4;
        target = s;
        resultPayload = a0;
    }

    // ShareOtherHcClickListener host
    public ResourceSuccessHandler(ShareOtherHcClickListener s, Resource a0) {
        // Same as the ShareOtherClickListener constructor, but with kind 5.
        super(s.activity);
        resultKind = 5;
        target = s;
        resultPayload = a0;
    }

    @Override
    public final void onSuccess(Object json) {
        switch (resultKind) {
            case 0: { // AlexaActivity
                String override;
                String appPackage = (String) json;
                Resource resource = (Resource) resultPayload;
                // Nothing happens when flag is 1. Otherwise the web authorization URL is the
                // default, and it is replaced by the app-linking URL only if getPackageInfo finds
                // the named package installed. resource.msg is appended as the state value. The
                // browser or app is then opened and this activity finishes.
                if (resource.flag != 1) {
                    AlexaActivity alexaActivity = (AlexaActivity) target;
                    PackageManager packageManager = alexaActivity.getPackageManager();
                    override = "https://www.amazon.com/ap/oa?client_id=YOUR_ALEXA_CLIENT_ID&scope=alexa::skills:account_linking&response_type=code&redirect_uri=" + ApiClient.baseUrl + "SSM/alexa/appToAlexaWeb&state=";
                    try {
                        packageManager.getPackageInfo("com.amazon.dee.app", 1);
                        override = "https://alexa.amazon.com/spa/skill-account-linking-consent?fragment=skill-account-linking-consent&client_id=YOUR_ALEXA_CLIENT_ID&scope=alexa::skills:account_linking&skill_stage=live&response_type=code&redirect_uri=" + ApiClient.baseUrl + "SSM/alexa/appToAlexa&state=";
                    } catch (PackageManager.NameNotFoundException ignored) {
                    }
                    Uri uri = Uri.parse(override + resource.msg);
                    alexaActivity.startActivity(new Intent("android.intent.action.VIEW", uri));
                    alexaActivity.finish();
                    return;
                }
                return;
            }
            case 1: { // AudioSetActivity
                String response = (String) json;
                int flag = ((Resource) resultPayload).flag;
                AudioSetActivity audioSetActivity = (AudioSetActivity) target;
                // On success, onResume is called directly to refresh the screen before the
                // confirmation toast appears.
                if (flag == 1) {
                    audioSetActivity.onResume();
                    ToastUtils.show(audioSetActivity.getString(R.string.wifiop_ok));
                } else {
                    ToastUtils.show(audioSetActivity.getString(R.string.wifiop_false));
                }
                return;
            }
            case 2: { // DragListActivity
                // A null list ends the branch without any change. Otherwise devices are filtered
                // by modeType. For example, with types [0,1,2] and matching way: mode 1 keeps [0],
                // mode 2 keeps [1,2], and mode 4 keeps [2]. Modes 2 and 4 also drop devices whose
                // way differs from the activity's way, and any other mode keeps every device.
                List<BindDevData> devices = (List<BindDevData>) json;
                if (devices != null) {
                    DragListActivity dragListActivity = (DragListActivity) target;
                    int modeType = dragListActivity.modeType;
                    if (modeType == 1) {
                        Iterator<BindDevData> it = devices.iterator();
                        while (it.hasNext()) {
                            if (it.next().type > 0) {
                                it.remove();
                            }
                        }
                    } else if (modeType == 2) {
                        Iterator<BindDevData> it2 = devices.iterator();
                        while (it2.hasNext()) {
                            if (it2.next().type == 0) {
                                it2.remove();
                            }
                        }
                        Iterator<BindDevData> it3 = devices.iterator();
                        while (it3.hasNext()) {
                            if (it3.next().way != dragListActivity.way) {
                                it3.remove();
                            }
                        }
                    } else if (modeType == 4) {
                        Iterator<BindDevData> it4 = devices.iterator();
                        while (it4.hasNext()) {
                            BindDevData bindDevData = it4.next();
                            if (bindDevData.type == 0) {
                                it4.remove();
                            }
                            if (bindDevData.type == 1) {
                                it4.remove();
                            }
                        }
                        Iterator<BindDevData> it5 = devices.iterator();
                        while (it5.hasNext()) {
                            if (it5.next().way != dragListActivity.way) {
                                it5.remove();
                            }
                        }
                    }
                    // The application-wide items list is replaced with the filtered devices, so
                    // other screens that read it see the same set.
                    dragListActivity.application.items.clear();
                    if (devices.size() > 0) {
                        dragListActivity.application.items.addAll(devices);
                    }
                    Iterator<BindDevData> it6 = dragListActivity.application.items.iterator();
                    while (it6.hasNext()) {
                        BindDevData next = it6.next();
                        // Only devices in the payload's group become rows. A row is named by its
                        // rename, or by hardwareMacIp when the rename is empty. dataList is
                        // appended to and not cleared here.
                        if (next.groupId == ((MyListData) resultPayload).groupId) {
                            MyListData myListData = new MyListData();
                            if (!TextUtils.isEmpty(next.deviceReName)) {
                                myListData.name = next.deviceReName;
                            } else {
                                myListData.name = next.hardwareMacIp;
                            }
                            myListData.addr = next.hardwareMacIp;
                            myListData.groupId = next.groupId;
                            dragListActivity.dataList.add(myListData);
                        }
                    }
                    DragListViewModel dragListViewModel = dragListActivity.viewModel;
                    HashMap build = RequestParams.buildUserParams();
                    ParamsBuilder isShowDialog = ParamsBuilder.build()
                            .isShowDialog(false);
                    // A second request is chained without a progress dialog. Its result goes to
                    // DragListResultObserver with kind 3, observed for the activity's lifecycle.
                    dragListViewModel.repository.fetchDataAlt(build, isShowDialog).observe(dragListActivity, new DragListResultObserver(dragListActivity, 3));
                    return;
                }
                return;
            }
            case 3: { // RegisterActivity
                String code = (String) json;
                RegisterActivity activity = (RegisterActivity) target;
                LoginViewModel loginViewModel = activity.viewModel;
                Resource resource = (Resource) resultPayload;
                int flag = resource.flag;
                // The code-request result is always reported through showCodeResult, whatever the
                // flag is.
                LoginViewModel.showCodeResult(activity, flag, 7);

                // Only on flag 1 does the verification screen open. Its "data" bundle carries the
                // status with a trailing space, the text of nameEdit, and whether this is a
                // password reset.
                if (resource.flag == 1) {
                    RegisterActivity registerActivity = (RegisterActivity) target;
                    int i = RegisterActivity.registerMode;
                    String type = registerActivity.application.status;
                    String num = BaseActivity.getViewText(registerActivity.binding.nameEdit);

                    Intent intent = new Intent(registerActivity, CodeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("type", type + " ");
                    bundle.putString("num", num);
                    bundle.putBoolean("isf", registerActivity.isForgetPassword);
                    intent.putExtra("data", bundle);
                    registerActivity.startActivity(intent);
                }

                return;
            }
            // Flag 0 and flag 2 show their toasts and leave the screen open. Flag 1 reports
            // success and closes the activity. Any other flag does nothing.
            case 4: { // ShareOtherClickListener
                BaseBean response = (BaseBean) json;
                int flag = ((Resource) resultPayload).flag;
                ShareOtherClickListener handler = (ShareOtherClickListener) target;
                if (flag == 0) {
                    ToastUtils.show(handler.activity.getString(R.string.unknownname));
                    return;
                } else if (flag == 1) {
                    ToastUtils.show(handler.activity.getString(R.string.share_success));
                    handler.activity.finish();
                    return;
                } else if (flag == 2) {
                    ToastUtils.show(handler.activity.getString(R.string.isbind));
                    return;
                } else {
                    return;
                }
            }
            // Behaves the same as kind 4, for the other share listener.
            case 5: { // ShareOtherHcClickListener
                BaseBean response = (BaseBean) json;
                int flag = ((Resource) resultPayload).flag;
                ShareOtherHcClickListener handler = (ShareOtherHcClickListener) target;
                if (flag == 0) {
                    ToastUtils.show(handler.activity.getString(R.string.unknownname));
                    return;
                } else if (flag == 1) {
                    ToastUtils.show(handler.activity.getString(R.string.share_success));
                    handler.activity.finish();
                    return;
                } else if (flag == 2) {
                    ToastUtils.show(handler.activity.getString(R.string.isbind));
                    return;
                } else {
                    return;
                }
            }
            // Flag 1 opens AssActivity marked as already bound. Any other flag opens AlexaActivity
            // to start linking.
            default: {
                String thirdId = (String) json;
                int flag = ((Resource) resultPayload).flag;
                ThirdManageActivity thirdManageActivity = (ThirdManageActivity) target;
                if (flag == 1) {
                    Intent i = new Intent(thirdManageActivity, AssActivity.class);
                    i.putExtra("isbind", true);
                    thirdManageActivity.startActivity(i);
                } else {
                    Intent intent = new Intent(thirdManageActivity, AlexaActivity.class);
                    thirdManageActivity.startActivity(intent);
                }
                return;
            }
        }
    }
}
