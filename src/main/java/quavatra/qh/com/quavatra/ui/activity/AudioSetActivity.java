/*
 * Lists devices on the audio service settings screen and refreshes from the server's device list
 * whenever the screen resumes. initViews fills the adapter from deviceMap. initData hooks up item
 * clicks together with the alias string array. The server reply goes to AudioSetObserver.
 */
package quavatra.qh.com.quavatra.ui.activity;

import android.view.View;

import androidx.appcompat.app.i_2;
import androidx.fragment.app.s;
import androidx.lifecycle.MutableLiveData;

import app.net.BaseRequest;
import app.net.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

import app.api.RequestParams;

import app.callbacks.AudioSetObserver;
import app.callbacks.ListAdapter;

import quavatra.qh.com.quavatra.base.BaseActivity;
import quavatra.qh.com.quavatra.base.BaseViewModel;
import quavatra.qh.com.quavatra.bean.BindDevData;
import quavatra.qh.com.quavatra.bean.basebean.ParamsBuilder;
import quavatra.qh.com.quavatra.databinding.ActivityAudioServiceBinding;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.AudioSetViewModel;
import quavatra.qh.com.techlifepro.R;

public class AudioSetActivity extends BaseActivity<AudioSetViewModel, ActivityAudioServiceBinding> {

    public static final int DEFAULT_VALUE =0;

    public ListAdapter adapter;
    /**
     * Keyed by device id with BindDevData values. initViews copies its values into deviceList in
     * the Hashtable's iteration order, which is not sorted.
     */
    public final Hashtable deviceMap = new Hashtable();
    public final ArrayList deviceList = new ArrayList();

    @Override
    public final int getLayoutId() {
        return R.layout.activity_audio_service;
    }

    @Override
    public final void initViews() {
        setupTitleBar(1,getString(R.string.AudioSet));
        adapter = new ListAdapter(0);
        // The adapter gets its own list, so clearing it and adding deviceList keeps the adapter's
        // contents apart from the deviceList object itself.
        adapter.arrayList = new ArrayList<>();
        adapter.context = getLayoutInflater();
        Iterator<String> iterator = deviceMap.keySet().iterator();
        while (iterator.hasNext()) {
            String devId = iterator.next();
            BindDevData bindDevData = (BindDevData) deviceMap.get(devId);
            deviceList.add(bindDevData);
        }
        ArrayList arrayList = adapter.arrayList;
        arrayList.clear();
        arrayList.addAll(deviceList);
        binding.listBind.setAdapter(adapter);
    }

    @Override
    public final void initData() {
        String[] alias = getResources().getStringArray(R.array.alias);
        // The alias array is loaded once here and handed to the item click listener along with the
        // number 1.
        binding.listBind.setOnItemClickListener(new i_2(this, 1, alias));
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public final void onResume() {
        BaseViewModel model = viewModel;
        HashMap map = RequestParams.buildUserParams();
        // No progress dialog is shown for this refresh.
        ParamsBuilder showDialog = ParamsBuilder.build().isShowDialog(false);
        RequestManager requestManager = model.requestManager;
        MutableLiveData data = s.d(requestManager);
        requestManager.request(BaseRequest.getService().findDevList(map), data, showDialog);
        // The observer is registered before super.onResume runs, once per resume.
        data.observe(this, new AudioSetObserver(this, 0));
        super.onResume();
    }
}
