/*
 * One class implements several UI callback interfaces and picks its behaviour from the integer
 * kind, casting owner to the type each kind expects. Input confirmations start a login or
 * add-group request, or save a folder record with LitePal after a duplicate check. Wheel
 * selections send bind settings as Messages to MyApplication.activityHandler and update the
 * owner's labels. Confirm and cancel open system settings or switch screens, refresh reloads a
 * control screen's devices, and drag changes move a device into a group. Network results come back
 * through LiveData observed by the owning activity, so each request is paired with a result
 * observer.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import androidx.lifecycle.MutableLiveData;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.litepal.LitePal;

import app.api.RequestParams;
import app.message.handler.MessageDispatcher;
import navigation.ActivityNavigator;
import app.net.BaseRequest;
import app.net.RequestManager;
import app.ui.picker.SwipeSettleHelper;
import util.PrefsUtil;
import app.widget.OnTouchingLetterChangedListener;
import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.base.BaseActivity;
import quavatra.qh.com.quavatra.base.BaseViewModel;
import quavatra.qh.com.quavatra.bean.FmCtData;
import quavatra.qh.com.quavatra.bean.FolderBean;
import quavatra.qh.com.quavatra.bean.MFolderData;
import quavatra.qh.com.quavatra.bean.MyListData;
import quavatra.qh.com.quavatra.bean.basebean.ParamsBuilder;
import quavatra.qh.com.quavatra.ui.MainActivity;
import quavatra.qh.com.quavatra.ui.activity.AddAPWIFIActivity;
import quavatra.qh.com.quavatra.ui.activity.AssActivity;
import quavatra.qh.com.quavatra.ui.activity.BindActivity;
import quavatra.qh.com.quavatra.ui.activity.BindHcActivity;
import quavatra.qh.com.quavatra.ui.activity.BleListActivity;
import quavatra.qh.com.quavatra.ui.activity.ControlActivity;
import quavatra.qh.com.quavatra.ui.activity.ControlBleActivity;
import quavatra.qh.com.quavatra.ui.activity.ControlSMActivity;
import quavatra.qh.com.quavatra.ui.activity.ControlSMbleActivity;
import quavatra.qh.com.quavatra.ui.activity.ControlSmHcActivity;
import quavatra.qh.com.quavatra.ui.activity.ControlSmHcBleActivity;
import quavatra.qh.com.quavatra.ui.activity.DragListActivity;
import quavatra.qh.com.quavatra.ui.activity.NewFolderActivity;
import quavatra.qh.com.quavatra.ui.activity.ScanDevActivity;
import quavatra.qh.com.quavatra.ui.activity.SetAPWIFI1Activity;
import quavatra.qh.com.quavatra.ui.activity.SetESPWifiActivity;
import quavatra.qh.com.quavatra.ui.activity.adapter.FolderlAdapter;
import quavatra.ui.adapter.CmAdapterListener;
import quavatra.qh.com.quavatra.ui.view.dialog.ConfirmCancelListener;
import quavatra.qh.com.quavatra.ui.view.dialog.DialogConfirmListener;
import quavatra.qh.com.quavatra.ui.view.dialog.OnWheelSelectListener;
import quavatra.qh.com.techlifepro.R;

/**
 * Shared listener whose behaviour is chosen by {@code kind}; {@code owner} is the object it acts for.
 */
public final class DispatchListener implements OnTouchingLetterChangedListener, ConfirmCancelListener,
        OnWheelSelectListener, DialogConfirmListener, CmAdapterListener, OnRefreshListener, SwipeSettleHelper {
    /**
     * Every callback switches on this value, and any kind a switch doesn't list falls to that
     * switch's default branch, which still casts owner to a fixed type.
     */
    public final int kind;
    /**
     * Must match the type that each kind casts to, or the callback throws ClassCastException. For
     * kind 25 the owner is another DispatchListener.
     */
    public final Object owner;

    /**
     * No checks are made here, so a kind and owner that don't match only fail when a callback
     * runs.
     */
    public DispatchListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onInputConfirmed(String value) {
        String defaultLanguage = "zh";
        int index = 0;
        Object owner = this.owner;
        // index and checkedId are used only by the default branch's scan for the first checked
        // folder item.
        int checkedId = 1;
        switch (this.kind) {
            // Kinds 4 and 10 differ only in the screen they act for and the observer class. Both
            // send a login request built from the screen's login name, the input, 3, an empty
            // string and the chosen language, with a loading dialog shown.
            case 4:
                {
                    BindActivity activity = ((BindDialogCallback) owner).activity;
                    // "en" when the input is an e-mail address, otherwise the default language
                    String language = Pattern.matches("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$",
                            value) ? "en" : defaultLanguage;
                    BaseViewModel viewModel = activity.viewModel;
                    HashMap map = RequestParams.buildAccountParams(activity.application.loginName, value, 3, "", language);
                    ParamsBuilder showDialog = ParamsBuilder.build().isShowDialog(true);
                    RequestManager requestManager = viewModel.requestManager;
                    // The LiveData from the request manager receives the response. It is observed
                    // with the activity as lifecycle owner, so the observer is removed when that
                    // screen is destroyed.
                    MutableLiveData data = androidx.fragment.app.s.d(requestManager);
                    requestManager.execute(BaseRequest.getService().login(map), data, showDialog);
                    data.observe(activity, new BindResultObserver(activity, 5));
                    return;
                }
            case 10:
                {
                    BindHcActivity activity = ((BindHcDialogCallback) owner).activity;
                    // "en" when the input is an e-mail address, otherwise the default language
                    String language = Pattern.matches("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$",
                            value) ? "en" : defaultLanguage;
                    BaseViewModel viewModel = activity.viewModel;
                    HashMap map = RequestParams.buildAccountParams(activity.application.loginName, value, 3, "", language);
                    ParamsBuilder showDialog = ParamsBuilder.build().isShowDialog(true);
                    RequestManager requestManager = viewModel.requestManager;
                    MutableLiveData data = androidx.fragment.app.s.d(requestManager);
                    requestManager.execute(BaseRequest.getService().login(map), data, showDialog);
                    data.observe(activity, new BindHcModeObserver(activity, 5));
                    return;
                }
            case 21:
                // Empty names and a name equal to the my_device string are ignored without sending
                // a request, so neither can be added as a group.
                if (!"".equals(value)) {
                    // The owner is a DragListClickListener, and its activity supplies both the
                    // my_device string and the view model.
                    DragListClickListener listener = (DragListClickListener) owner;
                    if (!listener.activity.getString(R.string.my_device).equals(value)) {
                        DragListActivity activity = listener.activity;
                        BaseViewModel viewModel = activity.viewModel;
                        // The group is sent with the current user id, and a DragListResultObserver
                        // with 0 handles the reply.
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("userId", MyApplication.getCurrentUserId());
                        map.put("groupName", value);
                        ParamsBuilder showDialog = ParamsBuilder.build().isShowDialog(true);
                        RequestManager requestManager = viewModel.requestManager;
                        MutableLiveData data = androidx.fragment.app.s.d(requestManager);
                        requestManager.execute(BaseRequest.getService().addGroup(map), data, showDialog);
                        data.observe(activity, new DragListResultObserver(activity, 0));
                    }
                }
                return;
            default:
                {
                    // Any other kind acts for the NewFolderActivity held in the owner's c field.
                    // The first array element is the where clause, and the other three bind its
                    // placeholders in order: name, image position as text, and user id. With
                    // nothing checked, the position is compared as "-1".
                    String[] conditions = new String[4];
                    conditions[0] = "name=? and img=? and userId=?";
                    conditions[1] = value;
                    NewFolderActivity activity = (NewFolderActivity) ((androidx.appcompat.app.f_2) owner).c;
                    conditions[2] = String.valueOf(activity.folderAdapter.getCheckedPosition());
                    conditions[3] = MyApplication.getCurrentUserId();
                    List list = LitePal.where(conditions).find(MFolderData.class);
                    // Any matching row counts as a duplicate. Only the repeat prompt is shown, and
                    // the screen stays open.
                    if (list != null && list.size() > 0) {
                        activity.showDialog("", activity.getString(R.string.repeat_prompt), "", activity.getString(R.string.ok), null);
                    } else {
                        int sourceId = activity.sourceId;
                        // A positive sourceId edits that stored record, while zero or below
                        // creates a new one. In both cases nothing is saved and the screen stays
                        // open while no image position is checked.
                        if (sourceId > 0) {
                            // editing an existing folder
                            MFolderData data = LitePal.find(MFolderData.class, sourceId);
                            if (activity.folderAdapter.getCheckedPosition() != -1) {
                                data.setImg(activity.folderAdapter.getCheckedPosition());
                                data.getList();
                                data.setName(value);
                                data.update(activity.sourceId);
                                data.save();
                                activity.finish();
                            }
                        } else {
                            MFolderData data = new MFolderData();
                            if (activity.folderAdapter.getCheckedPosition() != -1) {
                                data.userId = MyApplication.getCurrentUserId();
                                data.setImg(activity.folderAdapter.getCheckedPosition());
                                data.setName(value);
                                FolderlAdapter adapter = activity.folderAdapter;
                                // id of the first checked item, 1 when none is checked
                                while (true) {
                                    ArrayList items = adapter.items;
                                    if (index >= items.size()) {
                                        break;
                                    }
                                    if (((FolderBean) items.get(index)).isChecked) {
                                        checkedId = ((FolderBean) items.get(index)).id;
                                        break;
                                    }
                                    index++;
                                }
                                // If the items are an unchecked id 3, a checked id 7 and a checked
                                // id 9, mId becomes 7.
                                data.mId = checkedId;
                                data.save();
                                // The new folder is also appended to the screen's FmCtData list,
                                // which is then saved again. Without an FmCtData or a list, only
                                // the folder row itself is stored.
                                FmCtData fmCtData = activity.getFmCtData();
                                if (fmCtData != null && fmCtData.getList() != null) {
                                    fmCtData.getList().add(data);
                                    fmCtData.save();
                                }
                                activity.finish();
                                return;
                            }
                        }
                    }
                    return;
                }
        }
    }

    @Override
    public void onCancel() {
        // Kinds 1 and 24 to 28 do nothing on cancel. Every other kind expects a MessageDispatcher of a
        // SetESPWifiActivity, opens BleListActivity with tag 1, and finishes the Wi-Fi screen.
        switch (kind) {
            case 1:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
                break;
            default:
                {
                    MessageDispatcher ref = (MessageDispatcher) this.owner;
                    ActivityNavigator navigator = ActivityNavigator.of((SetESPWifiActivity) ref.target, BleListActivity.class);
                    ((Intent) navigator.intent).putExtra("tag", 1);
                    navigator.start();
                    ((SetESPWifiActivity) ref.target).finish();
                    break;
                }
        }
    }

    @Override
    public void onSelected(int position, String text) {
        // Each branch sends the choice to MyApplication.activityHandler in a Bundle keyed by the
        // device MAC, then shows the chosen text on the owner's screen.
        switch (kind) {
            // RGB order: message 1011 carries pos equal to the wheel position, and the same value
            // is stored in rgbOrder.
            case 2:
                {
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    BindActivityClickListener listener = (BindActivityClickListener) this.owner;
                    bundle.putString("mac", listener.activity.macAddress);
                    bundle.putInt("pos", position);
                    message.what = 1011;
                    message.setData(bundle);
                    MyApplication application = listener.activity.application;
                    MyApplication.activityHandler.sendMessage(message);
                    listener.activity.binding.rgbText.setText(text);
                    listener.activity.rgbOrder = position;
                    return;
                }
            case 3:
                {
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    BindActivityClickListener listener = (BindActivityClickListener) this.owner;
                    bundle.putString("mac", listener.activity.macAddress);
                    // The position is shifted by 6 before sending, so position 2 goes out as pos
                    // 8, while rgbOrder stores the unshifted 2.
                    bundle.putInt("pos", position + 6);
                    message.what = 1011;
                    message.setData(bundle);
                    MyApplication application = listener.activity.application;
                    MyApplication.activityHandler.sendMessage(message);
                    listener.activity.binding.cctText.setText(text);
                    listener.activity.rgbOrder = position;
                    return;
                }
            case 6:
                {
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    BindHcClickListener listener = (BindHcClickListener) this.owner;
                    bundle.putString("mac", listener.activity.mac);
                    bundle.putInt("typeMod", position);
                    // Message 1018 sets only typeMod; time, rgb, num and isNeedPwd are all sent as
                    // -1.
                    bundle.putInt("time", -1);
                    bundle.putInt("rgb", -1);
                    bundle.putInt("num", -1);
                    bundle.putInt("isNeedPwd", -1);
                    message.what = 1018;
                    message.setData(bundle);
                    MyApplication application = listener.activity.application;
                    MyApplication.activityHandler.sendMessage(message);
                    listener.activity.binding.thirdText.setText(text);
                    return;
                }
            default:
                {
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    // Any other kind acts for the BindHc screen. It sends message 1011 with the
                    // position shifted by 6, as kind 3 does, and shows the text in the header
                    // label.
                    BindHcClickListener listener = (BindHcClickListener) this.owner;
                    bundle.putString("mac", listener.activity.mac);
                    bundle.putInt("pos", position + 6);
                    message.what = 1011;
                    message.setData(bundle);
                    MyApplication.activityHandler.sendMessage(message);
                    listener.activity.binding.headerText.setText(text);
                    return;
                }
        }
    }

    @Override
    public void onConfirm() {
        Object owner = this.owner;
        // Kinds 24, 25, 26 and 27 act for the scan-device screen. The default branch expects an
        // MessageDispatcher of a SetESPWifiActivity.
        switch (this.kind) {
            case 1:
                {
                    // Sends the unbind request built from the current user's parameters, with a
                    // loading dialog. An AssResourceObserver with 2 receives the result.
                    AssActivity activity = ((AssClickListener) owner).activity;
                    BaseViewModel viewModel = activity.viewModel;
                    HashMap map = RequestParams.buildUserParams();
                    ParamsBuilder showDialog = ParamsBuilder.build().isShowDialog(true);
                    RequestManager requestManager = viewModel.requestManager;
                    MutableLiveData data = androidx.fragment.app.s.d(requestManager);
                    requestManager.execute(BaseRequest.getService().unBindAleax(map), data, showDialog);
                    data.observe(activity, new AssResourceObserver(activity, 2));
                    return;
                }
            case 24:
                ((ScanDevClickListener) owner).activity.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
                return;
            case 25:
                ((ScanDevClickListener) ((DispatchListener) owner).owner).activity.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
                return;
            case 26:
                {
                    ScanDevClickListener listener = (ScanDevClickListener) owner;
                    BaseActivity baseActivity = listener.activity;
                    // If Wi-Fi is connected, conmod 1 is stored through PrefsUtil and the AP Wi-Fi
                    // screen replaces this one. Otherwise a confirm dialog is shown, and
                    // confirming it runs kind 25, which opens the Wi-Fi settings.
                    boolean connected = PrefsUtil.isWifiConnected(baseActivity.globalApp);
                    ScanDevActivity scanDevActivity = listener.activity;
                    if (connected) {
                        PrefsUtil.putInt(1, "conmod");
                        ActivityNavigator.of(scanDevActivity, AddAPWIFIActivity.class).start();
                        scanDevActivity.finish();
                    } else {
                        scanDevActivity.showConfirmDialog("", scanDevActivity.getString(R.string.wifi_error), scanDevActivity.getString(R.string.cancel),
                                scanDevActivity.getString(R.string.ok), new DispatchListener(25, this));
                    }
                    return;
                }
            case 27:
                {
                    Activity activity = ((ScanDevClickListener) owner).activity;
                    activity.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                    return;
                }
            case 28:
                {
                    // In this kind, owner is the activity itself rather than a click listener.
                    Intent intent = new Intent("android.settings.WIFI_SETTINGS");
                    ((SetAPWIFI1Activity) owner).startActivity(intent);
                    return;
                }
            default:
                {
                    MessageDispatcher ref = (MessageDispatcher) owner;
                    // Returns to MainActivity with tag 0 and closes the Wi-Fi screen. onCancel, by
                    // contrast, opens the BLE list with tag 1.
                    ActivityNavigator navigator = ActivityNavigator.of((SetESPWifiActivity) ref.target, MainActivity.class);
                    ((Intent) navigator.intent).putExtra("tag", 0);
                    navigator.start();
                    ((SetESPWifiActivity) ref.target).finish();
                    return;
                }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        Object owner = this.owner;
        // Each kind names the control screen that owns the refresh layout and reloads that
        // screen's device list. Kinds 14 to 18 are listed, and any other kind is treated as
        // ControlSmHcBleActivity.
        switch (kind) {
            case 14:
                {
                    ((ControlActivity) owner).loadDevices();
                    return;
                }
            case 15:
                {
                    ((ControlBleActivity) owner).loadBleDevices();
                    return;
                }
            case 16:
                {
                    ((ControlSMActivity) owner).loadDevices();
                    return;
                }
            case 17:
                {
                    ((ControlSMbleActivity) owner).refreshDeviceList();
                    return;
                }
            case 18:
                {
                    ((ControlSmHcActivity) owner).refreshDeviceList();
                    return;
                }
            default:
                {
                    ((ControlSmHcBleActivity) owner).loadDevices();
                    return;
                }
        }
    }

    /** Kind 20: a light dropped on another group's rows in the group screen joins that group. */
    @Override
    public void onDragListChange(MyListData item, int groupId) {
        ((DragListActivity) this.owner).moveDeviceToGroup(groupId, item.addr);
    }
}
