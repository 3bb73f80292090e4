package androidx.appcompat.app;

import android.view.View;
import android.widget.AdapterView;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;

import app.callbacks.AudioSetObserver;
import app.net.BaseRequest;
import app.net.RequestManager;
import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.bean.BindDevData;
import quavatra.qh.com.quavatra.bean.basebean.ParamsBuilder;
import quavatra.qh.com.quavatra.ui.activity.AudioSetActivity;
import quavatra.qh.com.quavatra.ui.view.dialog.SpinnerPopupWindow;
import quavatra.qh.com.techlifepro.R;

/**
 * Row click of a list. b picks the case: 1 is a device row of AudioSetActivity (c) with the alias
 * names (d), 2 is a row of a SpinnerPopupWindow (c) that is handed on to the listener (d).
 */
public final class i_2 implements AdapterView.OnItemClickListener {
    public final Object c;
    public final int b;
    public final Object d;

    public i_2(Object target, int kind, Object extra) {
        this.c = target;
        this.b = kind;
        this.d = extra;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        switch (this.b) {
            case 1: {
                // The tapped device gets the chosen alias as its name on the server. The answer
                // goes to AudioSetObserver 1, which reloads the list and shows a toast.
                AudioSetActivity activity = (AudioSetActivity) this.c;
                String[] alias = (String[]) this.d;
                BindDevData device = (BindDevData) activity.deviceList.get(position);
                new AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.AudioSet))
                        .setItems(alias, (dialog, which) -> {
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("userId", MyApplication.getCurrentUserId());
                            params.put("topic", device.hardwareMacIp);
                            params.put("deviceReName", alias[which]);
                            ParamsBuilder builder = ParamsBuilder.build().isShowDialog(true);
                            RequestManager requestManager = activity.viewModel.requestManager;
                            MutableLiveData liveData = androidx.fragment.app.s.d(requestManager);
                            requestManager.execute(BaseRequest.getService().reaSetName(params), liveData, builder);
                            liveData.observe(activity, new AudioSetObserver(activity, 1));
                        })
                        .show();
                return;
            }
            case 2: {
                SpinnerPopupWindow popup = (SpinnerPopupWindow) this.c;
                AdapterView.OnItemClickListener listener = (AdapterView.OnItemClickListener) this.d;
                listener.onItemClick(adapterView, view, position, id);
                popup.dismiss();
                return;
            }
        }
    }
}
