/*
 * Lets the user manage device groups in a draggable list. initViews reads the way and modetype
 * extras, builds the adapter with this activity's handler, and calls loadGroups. loadGroups resets
 * dataList to the default group, shows a loading indicator and fetches the user's groups, passing
 * the default item to ActivityResultObserver. moveDeviceToGroup sends a move request for one MAC
 * and observes the reply. finish returns result code 100 when changed is true.
 */
package quavatra.qh.com.quavatra.ui.activity;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.f_2;
import androidx.appcompat.widget.o0_2;
import androidx.fragment.app.s;
import androidx.lifecycle.MutableLiveData;

import app.api.RequestParams;

import app.callbacks.ActivityResourceObserver;
import app.callbacks.ActivityResultObserver;
import app.callbacks.ConsumeLongClickListener;
import app.callbacks.DispatchListener;
import app.callbacks.DragListClickListener;

import app.message.handler.MessageDispatcher;

import app.net.BaseRequest;
import app.net.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import ui.devicelist.ManageListAdapter;

import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.base.BaseActivity;
import quavatra.qh.com.quavatra.bean.MyListData;
import quavatra.qh.com.quavatra.bean.basebean.ParamsBuilder;
import quavatra.qh.com.quavatra.databinding.ManagegroupMainBinding;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.DragListViewModel;
import quavatra.qh.com.techlifepro.R;

public class DragListActivity extends BaseActivity<DragListViewModel, ManagegroupMainBinding> {

    public static final int DEFAULT_INDEX = 0;
    //拖动组件
    public ManageListAdapter adapter = null;
    //用于拖动的数据
    public final ArrayList<MyListData> dataList = new ArrayList<>();

    //region 成员变量
    public int way, modeType;
    /**
     * Handed to the adapter in initViews, so the adapter and this activity share one
     * MessageDispatcher.
     */
    public final Handler handler = new Handler(new MessageDispatcher(10, this));
    public int selectedIndex = 0;

    //用于UI操作的Handler
    public final Handler uiHandler = new Handler();


    public final f_2 refreshRunnable = new f_2(28, this);

    /**
     * When true, finish sets result code 100 before closing.
     */
    public boolean changed = false;

    //endregion
    
    //region StandardMethod
    @Override
    public final int getLayoutId() {
        return R.layout.managegroup_main;
    }

    @Override
    public final void finish() {
        if (changed) {
            this.setResult(100);
        }
        super.finish();
    }

    @Override
    public final void initViews() {
        setupTitleBar(2, getString(R.string.management));

        // Both extras default to 0. ControlSmHcBleActivity sends its own way and its mode type of
        // 5.
        way = getIntent().getIntExtra("way", 0);
        modeType = getIntent().getIntExtra("modetype", 0);

        ((ImageView) findViewById(R.id.img_menu)).setVisibility(View.VISIBLE);

        ((ImageView) findViewById(R.id.img_menu)).setImageResource(R.mipmap.add_group);

        findViewById(R.id.img_back).setOnClickListener(new DragListClickListener(this, 0));
        findViewById(R.id.img_menu).setOnClickListener(new DragListClickListener(this, 1));

        ManageListAdapter listAdapter = new ManageListAdapter();
        listAdapter.items = new ArrayList<>();
        listAdapter.infoMap = new Hashtable<>();
        listAdapter.expandedState = new Hashtable<>();
        // The adapter starts editable, not moving, with empty collections and both positions set
        // to -1.
        listAdapter.startPosition = -1;
        listAdapter.editable = true;
        listAdapter.moving = false;
        listAdapter.pendingItems = new ArrayList<>();
        listAdapter.endPosition = -1;
        listAdapter.handler = handler;
        listAdapter.activity = this;
        // groups are always shown, devices only when their group is expanded; the default group starts expanded
        for (MyListData data : dataList) {
            if (data.isGroup) {
                listAdapter.items.add(data);
                continue;
            }
            if (listAdapter.expandedState.containsKey(data.groupId)) {
                if (listAdapter.expandedState.get(data.groupId)) {
                    listAdapter.items.add(data);
                }
                continue;
            }
            int groupId = data.groupId;
            if (groupId == 0) {
                listAdapter.items.add(data);
                listAdapter.expandedState.put(data.groupId, Boolean.TRUE);
                continue;
            }
            listAdapter.expandedState.put(groupId, Boolean.FALSE);
        }
        adapter = listAdapter;
        // The list is attached before loadGroups runs, so loading starts with the adapter already
        // in place.
        binding.dragListView.setAdapter(listAdapter);
        loadGroups();
        binding.dragListView.setOnItemLongClickListener(new ConsumeLongClickListener());
        binding.dragListView.setOnItemClickListener(new o0_2(3, this));
        binding.dragListView.setDragListChange(new DispatchListener(20, this));
    }


    @Override
    public final void initData() {
        
    }
    //endregion
    
    //region DataRequest 加载分组
    public final void loadGroups() {
        showLoading();

        // dataList restarts with only the default group item (id 0, marked as a group). That same
        // item is given to the observer that handles the reply.
        dataList.clear();
        MyListData itemd = new MyListData();
        itemd.groupId = 0;
        itemd.isGroup = true;
        itemd.name = getResources().getString(R.string.my_device);
        dataList.add(itemd);

        HashMap map = RequestParams.buildUserParams();
        ParamsBuilder showDialog = ParamsBuilder.build().isShowDialog(false);
        // No request dialog is shown here, because showLoading above already covers the wait.
        viewModel.request.fetchData(map, showDialog).observe(this, new ActivityResultObserver(this, itemd, 0));
    }

    /**
     * Sends the user id, the target group id as a string and the device MAC as hardwareMacIp, with
     * a dialog shown during the request. ActivityResourceObserver receives the same mac and
     * groupId to act on the reply.
     */
    public final void moveDeviceToGroup(int groupId, String mac) {
        String group = String.valueOf(groupId);
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", MyApplication.getCurrentUserId());
        map.put("groupId", group);
        map.put("hardwareMacIp", mac);
        ParamsBuilder showDialog = ParamsBuilder.build().isShowDialog(true);
        BaseRequest request = viewModel.request;
        MutableLiveData data = s.d(request);
        request.execute(RequestManager.getService().move(map), data, showDialog);
        data.observe(this, new ActivityResourceObserver(this, mac, groupId));
    }
    //endregion

    @Override
    public void onClick(View view) {}
}
