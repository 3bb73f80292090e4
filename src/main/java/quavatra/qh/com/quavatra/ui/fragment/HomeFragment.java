/*
 * Builds the home grid of device tiles from two sources. One is the user's bound devices: they are
 * read from the LitePal store, copied to globalApp, and fetched again through the view model's
 * repository. The other is a device map kept as JSON in PrefsUtil. refreshDeviceList turns both
 * into the shared items list that the adapter renders, with one tile per type and way and per-slot
 * counts in the count arrays. reloadDevices draws from local rows first and then starts a remote
 * fetch handled by a HomeResourceObserver, while fetchStatus starts a second fetch the same way.
 * onResume and becoming visible both run the two calls in that order.
 */
package quavatra.qh.com.quavatra.ui.fragment;

import android.content.pm.PackageManager;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import util.PrefsUtil;

import org.litepal.LitePal;

import app.api.RequestParams;
import app.ui.home.AppSettingsOpener;
import app.ui.home.DevListAdapter;
import app.ui.home.HomeResourceObserver;

import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.base.BaseFragment;
import quavatra.qh.com.quavatra.bean.BindDevData;
import quavatra.qh.com.quavatra.bean.DevBean;
import quavatra.qh.com.quavatra.bean.GroupBean;
import quavatra.qh.com.quavatra.bean.basebean.ParamsBuilder;
import quavatra.qh.com.quavatra.databinding.FragmentHomeBinding;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.HomeFragmentViewModel;
import quavatra.qh.com.quavatra.ui.view.dialog.ConfirmDialog;
import quavatra.qh.com.techlifepro.R;

/**
 * A three-column grid screen whose state sits in public fields; the adapter and both observers are
 * given this fragment, so those fields are where the shared device data lives.
 */
public class HomeFragment extends BaseFragment<HomeFragmentViewModel, FragmentHomeBinding> {

    /**
     * Copy of the last non-empty list passed to refreshDeviceList; a null or empty list leaves the
     * previous contents in place.
     */
    public final ArrayList<BindDevData> devices = new ArrayList<>();

    /**
     * Number of type 0 entries in the last list; any value above zero adds exactly one tile with
     * devtype 1 standing for all of them.
     */
    public int deviceCount = 0;

    /**
     * Per-way counts for type 1 entries. The five-slot start value is replaced by a twelve-slot
     * array on every refreshDeviceList, indexed by the way-to-slot mapping used there.
     */
    public int[] typeOneWayCounts = {0, 0, 0, 0, 0};

    /**
     * Per-way counts for devtype 3 entries of the stored map; refreshDeviceList replaces it with a
     * twelve-slot array using the same mapping as typeOneWayCounts.
     */
    public int[] typeThreeWayCounts = {0, 0, 0, 0, 0};

    /**
     * Counts for ways 11, 13 and 14 in slots 0 to 2, replaced by a three-slot array on each
     * refresh and shared by devtype 4 and devtype 5 entries of the stored map.
     */
    public int[] typeFourWayCounts = {0, 0, 0, 0, 0};

    /**
     * Counts for type 2 entries with ways 11, 13 and 14 in slots 0 to 2; refreshDeviceList
     * replaces it with a new three-slot array.
     */
    public int[] typeTwoWayCounts = {0, 0, 0, 0, 0};

    public boolean loading = false;

    /**
     * The list the adapter renders. It is cleared and refilled in place, never reassigned, because
     * the adapter was built on this same instance and only sees changes after
     * notifyDataSetChanged.
     */
    public final ArrayList<BindDevData> items = new ArrayList<>();

    /**
     * Built at field initialisation with this fragment and items, so it exists before initViews
     * attaches it to the recycler view.
     */
    public final DevListAdapter adapter = new DevListAdapter(this, items);

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public final void initViews() {
        setupTitleBar(0, "" + getResources().getString(R.string.home_page));
        // Three tiles per row; each summary entry added by refreshDeviceList takes one cell.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        binding.recyclerView.setAdapter(adapter);
        // Fills the grid before any data arrives. With null input only the stored-map tiles and
        // the trailing devtype -1 entry are shown, and devices stays untouched.
        refreshDeviceList(null);
        // Item clicks go to an AppSettingsOpener bound to this fragment, the same listener type
        // the permission dialog uses.
        adapter.setOnItemClickListener(new AppSettingsOpener(this));
    }

    @Override
    public final void initData() {

    }

    public final void fetchStatus() {
        // Requests with the current user's parameters and no progress dialog; the result is
        // handled by a HomeResourceObserver in mode 0, while reloadDevices uses mode 1.
        viewModel.repository.fetchDataAlt(RequestParams.buildUserParams(), ParamsBuilder.build()
                .isShowDialog(false)).observe(this, new HomeResourceObserver(this, 0));
    }

    public final void reloadDevices() {
        // Local rows are filtered by the current user id, so after an account switch the previous
        // user's rows are not shown.
        List<BindDevData> data = LitePal.where("userId=?", MyApplication.getCurrentUserId()).find(BindDevData.class);
        // An empty or missing local result leaves globalApp.cachedList and the tiles as they were,
        // so the grid keeps its last content until the remote result arrives.
        if(data != null&&data.size()>0){
            globalApp.cachedList=data;
            refreshDeviceList(data);
        }
        // Groups are cached on globalApp.pending under the same non-empty rule; they take no part
        // in building the grid here.
        List<GroupBean> groups = LitePal.where("userId=?", MyApplication.getCurrentUserId()).find(GroupBean.class);
        if(groups != null&&groups.size()>0){
            globalApp.pending=groups;
        }

        // Runs after the local redraw, so the user first sees cached tiles; the remote result
        // reaches the HomeResourceObserver in mode 1.
        viewModel.repository.fetchData(RequestParams.buildUserParams(), ParamsBuilder.build()
                .isShowDialog(false)).observe(this, new HomeResourceObserver(this, 1));
    }

    /**
     * Rebuilds items from scratch: the type 1 and 2 tiles of datas come first in the order their
     * ways first appear, then the single devtype 1 tile, then the stored-map tiles, then the
     * devtype -1 entry. For example, datas with two type 1 way 2 entries, one type 0 entry and one
     * type 2 way 13 entry gives tiles [devtype 2 way 2], [devtype 4 way 13] and [devtype 1],
     * followed by the stored-map tiles and the end entry. The counts come out as
     * typeOneWayCounts[1]=2, typeTwoWayCounts[1]=1 and deviceCount=1.
     */
    public final void refreshDeviceList(List<BindDevData> datas) {
        if (items != null) {
            // Clearing first keeps a repeated call from duplicating tiles; every path below only
            // appends.
            items.clear();
        }

        BindDevData bindDevData2;

        // Counting restarts on each call, so the values always describe the latest datas alone.
        deviceCount = 0;

        // 重置开关使用数量状态
        typeOneWayCounts = new int[12];
        // Fresh arrays are needed each call: a slot left above zero from a previous call would
        // stop that way's tile from being added again.
        typeTwoWayCounts = new int[3];
        for (int t = 0; t < typeOneWayCounts.length; t++) {
            typeOneWayCounts[t] = 0;
        }

        // A null or empty list skips both the device tiles and the update of devices, but the
        // stored-map tiles below are still built.
        if (datas != null&&datas.size()>0) {
            for (int i = 0; i < datas.size(); i++) {
                // Type 0 entries get no tile of their own; they only feed the single devtype 1
                // tile added after the loop.
                if(datas.get(i).type==0){
                    deviceCount++;
                }
                // Type 1 entries map ways 1 to 6 onto slots 0 to 5, way 0 onto slot 6, ways 7 to
                // 10 onto slots 7 to 10 and way 12 onto slot 11. Any other way, such as 11, is
                // neither counted nor shown.
                if (datas.get(i).type == 1) {
                    if (datas.get(i).way == 1) {
                        // A tile is added only while its slot is still zero. The first entry of a
                        // way creates the tile and later entries only raise the count, so three
                        // way 1 devices give one tile and typeOneWayCounts[0]=3.
                        if (typeOneWayCounts[0] == 0) {
                            bindDevData2 = new BindDevData();
                            bindDevData2.type = 0;
                            bindDevData2.devtype=2;
                            bindDevData2.way = datas.get(i).way;
                            items.add(bindDevData2);
                        }
                        typeOneWayCounts[0] = typeOneWayCounts[0] + 1;
                    }
                    if (datas.get(i).way == 2) {
                        if (typeOneWayCounts[1] == 0) {
                            bindDevData2 = new BindDevData();
                            bindDevData2.type = 0;
                            bindDevData2.devtype=2;
                            bindDevData2.way = datas.get(i).way;
                            items.add(bindDevData2);
                        }
                        typeOneWayCounts[1] = typeOneWayCounts[1] + 1;
                    }
                    if (datas.get(i).way == 3) {
                        if (typeOneWayCounts[2] == 0) {
                            bindDevData2 = new BindDevData();
                            bindDevData2.type = 0;
                            bindDevData2.devtype=2;
                            bindDevData2.way = datas.get(i).way;
                            items.add(bindDevData2);
                        }
                        typeOneWayCounts[2] = typeOneWayCounts[2] + 1;
                    }
                    if (datas.get(i).way == 4) {
                        if (typeOneWayCounts[3] == 0) {
                            bindDevData2 = new BindDevData();
                            bindDevData2.type = 0;
                            bindDevData2.devtype=2;
                            bindDevData2.way = datas.get(i).way;
                            items.add(bindDevData2);
                        }
                        typeOneWayCounts[3] = typeOneWayCounts[3] + 1;
                    }
                    if (datas.get(i).way == 5) {
                        if (typeOneWayCounts[4] == 0) {
                            bindDevData2 = new BindDevData();
                            bindDevData2.type = 0;
                            bindDevData2.way = datas.get(i).way;
                            bindDevData2.devtype=2;
                            items.add(bindDevData2);
                        }
                        typeOneWayCounts[4] = typeOneWayCounts[4] + 1;
                    }
                    if (datas.get(i).way == 6) {
                        if (typeOneWayCounts[5] == 0) {
                            bindDevData2 = new BindDevData();
                            bindDevData2.type = 0;
                            bindDevData2.way = datas.get(i).way;
                            bindDevData2.devtype=2;
                            items.add(bindDevData2);
                        }
                        typeOneWayCounts[5] = typeOneWayCounts[5] + 1;
                    }
                    if (datas.get(i).way == 0) {
                        if (typeOneWayCounts[6] == 0) {
                            bindDevData2 = new BindDevData();
                            bindDevData2.type = 0;
                            bindDevData2.way = datas.get(i).way;
                            bindDevData2.devtype=2;
                            items.add(bindDevData2);
                        }
                        typeOneWayCounts[6] = typeOneWayCounts[6] + 1;
                    }
                    if (datas.get(i).way == 7) {
                        if (typeOneWayCounts[7] == 0) {
                            bindDevData2 = new BindDevData();
                            bindDevData2.type = 0;
                            bindDevData2.way = datas.get(i).way;
                            bindDevData2.devtype=2;
                            items.add(bindDevData2);
                        }
                        typeOneWayCounts[7] = typeOneWayCounts[7] + 1;
                    }
                    if (datas.get(i).way == 8) {
                        if (typeOneWayCounts[8] == 0) {
                            bindDevData2 = new BindDevData();
                            bindDevData2.type = 0;
                            bindDevData2.way = datas.get(i).way;
                            bindDevData2.devtype=2;
                            items.add(bindDevData2);
                        }
                        typeOneWayCounts[8] = typeOneWayCounts[8] + 1;
                    }
                    if (datas.get(i).way == 9) {
                        if (typeOneWayCounts[9] == 0) {
                            bindDevData2 = new BindDevData();
                            bindDevData2.type = 0;
                            bindDevData2.way = datas.get(i).way;
                            bindDevData2.devtype=2;
                            items.add(bindDevData2);
                        }
                        typeOneWayCounts[9] = typeOneWayCounts[9] + 1;
                    }
                    if (datas.get(i).way == 10) {
                        if (typeOneWayCounts[10] == 0) {
                            bindDevData2 = new BindDevData();
                            bindDevData2.type = 0;
                            bindDevData2.way = datas.get(i).way;
                            bindDevData2.devtype=2;
                            items.add(bindDevData2);
                        }
                        typeOneWayCounts[10] = typeOneWayCounts[10] + 1;
                    }
                    if (datas.get(i).way == 12) {
                        if (typeOneWayCounts[11] == 0) {
                            bindDevData2 = new BindDevData();
                            bindDevData2.type = 0;
                            bindDevData2.way = datas.get(i).way;
                            bindDevData2.devtype=2;
                            items.add(bindDevData2);
                        }
                        typeOneWayCounts[11] = typeOneWayCounts[11] + 1;
                    }

                }
                // Type 2 entries use ways 11, 13 and 14 in slots 0 to 2 and produce devtype 4
                // tiles. Other ways for this type are ignored.
                if (datas.get(i).type == 2) {
                    if (datas.get(i).way == 11) {
                        if (typeTwoWayCounts[0] == 0) {
                            bindDevData2 = new BindDevData();
                            bindDevData2.type = 0;
                            bindDevData2.way = datas.get(i).way;
                            bindDevData2.devtype=4;
                            items.add(bindDevData2);
                        }
                        typeTwoWayCounts[0] = typeTwoWayCounts[0] + 1;
                    }
                    if (datas.get(i).way == 13) {
                        if (typeTwoWayCounts[1] == 0) {
                            bindDevData2 = new BindDevData();
                            bindDevData2.type = 0;
                            bindDevData2.way = datas.get(i).way;
                            bindDevData2.devtype=4;
                            items.add(bindDevData2);
                        }
                        typeTwoWayCounts[1] = typeTwoWayCounts[1] + 1;
                    }
                    if (datas.get(i).way == 14) {
                        if (typeTwoWayCounts[2] == 0) {
                            bindDevData2 = new BindDevData();
                            bindDevData2.type = 0;
                            bindDevData2.way = datas.get(i).way;
                            bindDevData2.devtype=4;
                            items.add(bindDevData2);
                        }
                        typeTwoWayCounts[2] = typeTwoWayCounts[2] + 1;
                    }

                }


            }

            // Added after the loop, so the devtype 1 tile always follows every type 1 and type 2
            // tile, whatever the position of the type 0 entries in datas.
            if(deviceCount>0) {

                bindDevData2 = new BindDevData();
                bindDevData2.type = 0;
                bindDevData2.devtype=1;
                items.add(bindDevData2);
            }

            // Replaces rather than merges, so devices mirrors only the most recent non-empty
            // input.
            devices.clear();
            devices.addAll(datas);
        }

        // Reset on every call, even when datas was null, because the stored map is read again each
        // time.
        typeThreeWayCounts = new int[12];
        typeFourWayCounts = new int[3];
        // The stored value is looked up under the current user's userId, or under bleDataList when
        // no user is set, and parsed with MyApplication.devMapType. When the parse yields null,
        // the whole block is skipped.
        Hashtable<String, DevBean> h  = new Gson().fromJson(String.valueOf(PrefsUtil.getString("", MyApplication.getCurrentUser() != null ? MyApplication.getCurrentUser().userId : "bleDataList")), MyApplication.devMapType);
        String.valueOf(PrefsUtil.getString("", MyApplication.getCurrentUser() != null ? MyApplication.getCurrentUser().userId : "bleDataList"));
        if(h!=null){
            if(h!=null&&h.size()>0) {
                Set<String> keys = h.keySet();
                Iterator<String> iterator = keys.iterator();
                // Hashtable gives no defined iteration order, so the order of these tiles follows
                // the table's iteration, not the order in which devices were stored.
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    DevBean devBean = h.get(key);
                    // Devtype 3 uses the same way-to-slot mapping and first-occurrence rule as
                    // type 1, with typeThreeWayCounts as the counter.
                    if (devBean.devtype == 3) {
                        if (devBean.way == 1) {
                            if (typeThreeWayCounts[0] == 0) {
                                bindDevData2 = new BindDevData();
                                bindDevData2.type = 0;
                                bindDevData2.devtype=3;
                                bindDevData2.way = devBean.way;
                                items.add(bindDevData2);
                            }
                            typeThreeWayCounts[0] = typeThreeWayCounts[0] + 1;
                        }
                        if (devBean.way == 2) {
                            if (typeThreeWayCounts[1] == 0) {
                                bindDevData2 = new BindDevData();
                                bindDevData2.type = 0;
                                bindDevData2.devtype=3;
                                bindDevData2.way = devBean.way;
                                items.add(bindDevData2);
                            }
                            typeThreeWayCounts[1] = typeThreeWayCounts[1] + 1;
                        }
                        if (devBean.way == 3) {
                            if (typeThreeWayCounts[2] == 0) {
                                bindDevData2 = new BindDevData();
                                bindDevData2.type = 0;
                                bindDevData2.devtype=3;
                                bindDevData2.way = devBean.way;
                                items.add(bindDevData2);
                            }
                            typeThreeWayCounts[2] = typeThreeWayCounts[2] + 1;
                        }
                        if (devBean.way == 4) {
                            if (typeThreeWayCounts[3] == 0) {
                                bindDevData2 = new BindDevData();
                                bindDevData2.type = 0;
                                bindDevData2.devtype=3;
                                bindDevData2.way = devBean.way;
                                items.add(bindDevData2);
                            }
                            typeThreeWayCounts[3] = typeThreeWayCounts[3] + 1;
                        }
                        if (devBean.way == 5) {
                            if (typeThreeWayCounts[4] == 0) {
                                bindDevData2 = new BindDevData();
                                bindDevData2.type = 0;
                                bindDevData2.way = devBean.way;
                                bindDevData2.devtype=3;
                                items.add(bindDevData2);
                            }
                            typeThreeWayCounts[4] = typeThreeWayCounts[4] + 1;
                        }
                        if (devBean.way == 6) {
                            if (typeThreeWayCounts[5] == 0) {
                                bindDevData2 = new BindDevData();
                                bindDevData2.type = 0;
                                bindDevData2.way = devBean.way;
                                bindDevData2.devtype=3;
                                items.add(bindDevData2);
                            }
                            typeThreeWayCounts[5] = typeThreeWayCounts[5] + 1;
                        }
                        if (devBean.way == 0) {
                            if (typeThreeWayCounts[6] == 0) {
                                bindDevData2 = new BindDevData();
                                bindDevData2.type = 0;
                                bindDevData2.way = devBean.way;
                                bindDevData2.devtype=3;
                                items.add(bindDevData2);
                            }
                            typeThreeWayCounts[6] = typeThreeWayCounts[6] + 1;
                        }
                        if (devBean.way == 7) {
                            if (typeThreeWayCounts[7] == 0) {
                                bindDevData2 = new BindDevData();
                                bindDevData2.type = 0;
                                bindDevData2.way = devBean.way;
                                bindDevData2.devtype=3;
                                items.add(bindDevData2);
                            }
                            typeThreeWayCounts[7] = typeThreeWayCounts[7] + 1;
                        }
                        if (devBean.way == 8) {
                            if (typeThreeWayCounts[8] == 0) {
                                bindDevData2 = new BindDevData();
                                bindDevData2.type = 0;
                                bindDevData2.way = devBean.way;
                                bindDevData2.devtype=3;
                                items.add(bindDevData2);
                            }
                            typeThreeWayCounts[8] = typeThreeWayCounts[8] + 1;
                        }
                        if (devBean.way == 9) {
                            if (typeThreeWayCounts[9] == 0) {
                                bindDevData2 = new BindDevData();
                                bindDevData2.type = 0;
                                bindDevData2.way = devBean.way;
                                bindDevData2.devtype=3;
                                items.add(bindDevData2);
                            }
                            typeThreeWayCounts[9] = typeThreeWayCounts[9] + 1;
                        }
                        if (devBean.way == 10) {
                            if (typeThreeWayCounts[10] == 0) {
                                bindDevData2 = new BindDevData();
                                bindDevData2.type = 0;
                                bindDevData2.way = devBean.way;
                                bindDevData2.devtype=3;
                                items.add(bindDevData2);
                            }
                            typeThreeWayCounts[10] = typeThreeWayCounts[10] + 1;
                        }
                        if (devBean.way == 12) {
                            if (typeThreeWayCounts[11] == 0) {
                                bindDevData2 = new BindDevData();
                                bindDevData2.type = 0;
                                bindDevData2.way = devBean.way;
                                bindDevData2.devtype=3;
                                items.add(bindDevData2);
                            }
                            typeThreeWayCounts[11] = typeThreeWayCounts[11] + 1;
                        }
                    } else if (devBean.devtype == 4) {
                        if (devBean.way == 11) {
                            if (typeFourWayCounts[0] == 0) {
                                bindDevData2 = new BindDevData();
                                bindDevData2.type = 0;
                                bindDevData2.way = devBean.way;
                                bindDevData2.devtype=devBean.devtype;
                                items.add(bindDevData2);
                            }
                            typeFourWayCounts[0] = typeFourWayCounts[0] + 1;
                        }
                        if (devBean.way == 13) {
                            if (typeFourWayCounts[1] == 0) {
                                bindDevData2 = new BindDevData();
                                bindDevData2.type = 0;
                                bindDevData2.way = devBean.way;
                                bindDevData2.devtype=devBean.devtype;
                                items.add(bindDevData2);
                            }
                            typeFourWayCounts[1] = typeFourWayCounts[1] + 1;
                        }
                        if (devBean.way == 14) {
                            if (typeFourWayCounts[2] == 0) {
                                bindDevData2 = new BindDevData();
                                bindDevData2.type = 0;
                                bindDevData2.way = devBean.way;
                                bindDevData2.devtype=devBean.devtype;
                                items.add(bindDevData2);
                            }
                            typeFourWayCounts[2] = typeFourWayCounts[2] + 1;
                        }
                    } else if (devBean.devtype == 5) {
                        if (devBean.way == 11) {
                            if (typeFourWayCounts[0] == 0) {
                                bindDevData2 = new BindDevData();
                                bindDevData2.type = 0;
                                bindDevData2.way = devBean.way;
                                bindDevData2.devtype=devBean.devtype;
                                items.add(bindDevData2);
                            }
                            typeFourWayCounts[0] = typeFourWayCounts[0] + 1;
                        }
                        if (devBean.way == 13) {
                            if (typeFourWayCounts[1] == 0) {
                                bindDevData2 = new BindDevData();
                                bindDevData2.type = 0;
                                bindDevData2.way = devBean.way;
                                bindDevData2.devtype=devBean.devtype;
                                items.add(bindDevData2);
                            }
                            typeFourWayCounts[1] = typeFourWayCounts[1] + 1;
                        }
                        if (devBean.way == 14) {
                            if (typeFourWayCounts[2] == 0) {
                                bindDevData2 = new BindDevData();
                                bindDevData2.type = 0;
                                bindDevData2.way = devBean.way;
                                bindDevData2.devtype=devBean.devtype;
                                items.add(bindDevData2);
                            }
                            typeFourWayCounts[2] = typeFourWayCounts[2] + 1;
                        }

                    }
                }
            }
            }
        // Trailing entry with devtype -1
        bindDevData2 = new BindDevData();
        // Always appended last, even when both sources are empty, so the grid never has zero
        // entries.
        bindDevData2.devtype=-1;
        items.add(bindDevData2);
        // One full notification after all appends, since items was cleared and refilled rather
        // than edited item by item.
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onClick(View v) {


    }

    /**
     * The reload runs when the fragment is shown again. Becoming hidden does not trigger it
     * here.
     */
    @Override
    public final void onHiddenChanged(boolean hidden) {
        // The base fragment handles the change first, before the reload starts any requests.
        super.onHiddenChanged(hidden);

        if (!hidden) {
            // Local rows redraw at once; both remote requests then answer later through their own
            // observers.
            reloadDevices();
            fetchStatus();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1011 is handled. A denial is an empty grantResults array or a first
        // result that is not PERMISSION_GRANTED; later entries are not checked, and a grant does
        // nothing here.
        if (requestCode == 1011 && (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            // Permission denied
            new ConfirmDialog(getActivity(), "", getString(R.string.ble_permissions), getString(R.string.cancel), getString(R.string.ok), new AppSettingsOpener(this)).show();
        }
    }


    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, so returning from another activity reloads local rows and fetches
        // both remote results again.
        reloadDevices();
        fetchStatus();
    }
}
