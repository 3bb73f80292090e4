/*
 * Lists the patterns stored in one folder in a swipe-menu list, with strength and speed seek bars.
 * The folder is loaded with LitePal from the folder id in the "data" bundle. reloadPatterns
 * rebuilds patternList from the database and repoints the adapter at it; it runs on creation, on
 * restart, and when a child screen returns result code 123. sendPatternMessage packs a pattern
 * with the current seek-bar values into a Message for MyApplication.activityHandler.
 */
package quavatra.qh.com.quavatra.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.appcompat.app.f_2;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.callbacks.PatternMenuListener;
import app.callbacks.PatternSeekBarListener;
import app.callbacks.TaskRunner;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.base.BasesHcActivity;
import quavatra.qh.com.quavatra.base.NormalViewModel;
import quavatra.qh.com.quavatra.bean.MFolderData;
import quavatra.qh.com.quavatra.bean.MfolderBean;
import quavatra.qh.com.quavatra.databinding.AvtivityPatternBinding;
import quavatra.qh.com.quavatra.ui.activity.adapter.PatternAdapter;
import quavatra.qh.com.techlifepro.R;

public class PatternAvtivity extends BasesHcActivity<NormalViewModel, AvtivityPatternBinding> {

    public PatternAdapter patternAdapter;
    /**
     * Both stay 0 when no bundle is given, and folderId 0 makes reloadPatterns skip the database
     * and show an empty list.
     */
    public int folderId, way;
    public List patternList;

    public int selectedIndex = -1;  //选中模式播放时使用

    @Override
    public final int getLayoutId() {
        return R.layout.avtivity_pattern;
    }

    @Override
    public final void initView() {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("data");
        if (bundle!=null){
            folderId = bundle.getInt("id");
            way = bundle.getInt("way");

            initTitleBar(1, bundle.getString("title"));
        }else {
            initTitleBar(1, "");
        }


        tvTitle.setTextColor(getResources().getColor(R.color.white));
        // Runs before the adapter exists, so here it only fills patternList, and the adapter is
        // then built on that same list.
        reloadPatterns();

        PatternAdapter adapter = new PatternAdapter();
        adapter.items = patternList;
        patternAdapter = adapter;

        binding.swipeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The menu creator and item-menu listener are fields initialised when the activity is
        // constructed, so they are already set when installed here.
        binding.swipeRecyclerView.setSwipeMenuCreator(swipeMenuCreator); // 创建菜单
        binding.swipeRecyclerView.setOnItemMenuClickListener(menuItemClickListener); // 菜单点击监听
        binding.swipeRecyclerView.setAdapter(patternAdapter);

        binding.textView.setText(getString(R.string.strength) + ":50%");
        binding.textView1.setText(getString(R.string.Speed) + ":50%");

    }

    @Override
    public final void initData() {
        patternAdapter.setOnItemClickListener(new PatternMenuListener(this));

        /**
         * 模式切换，播放
         * */
        patternAdapter.setOnModeCheckListener(new PatternMenuListener(this));

        binding.linearLayout.setOnClickListener(new f_2(21,this));

        binding.seekBarSpeed.setOnSeekBarChangeListener(new PatternSeekBarListener(this,0));

        binding.seekBarBrightness.setOnSeekBarChangeListener(new PatternSeekBarListener(this,1));
    }

    // 刷新模式列表
    public final void reloadPatterns() {
        // Ids below 1 count as no folder, and no query is made for them.
        if (folderId > 0) {
            MFolderData folderData = LitePal.find(MFolderData.class, folderId);
            if (patternList != null) {
                // The old list is emptied in place, and the adapter holds that same object, so its
                // data is empty until it is repointed below. If the folder is not found, this
                // emptied list is kept.
                patternList.clear();
            }
            if (folderData != null) {
                patternList = folderData.getList();
            }
        }
        if (patternList == null) {
            patternList = new ArrayList<>();
        }
        // Null on the first call from initView.
        if (patternAdapter != null) {
            patternAdapter.items = patternList;
            // selectedIndex is only applied while it is within the reloaded list.
            if (selectedIndex != -1 && selectedIndex < patternList.size()) {
                // Marks the pattern at selectedIndex as open in the reloaded list. For example,
                // selectedIndex 2 with 5 patterns marks the third, while with only 2 patterns
                // nothing is marked.
                MfolderBean item = (MfolderBean) patternList.get(selectedIndex);
                item.isOpen = true;
            }
            patternAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 123 triggers a reload and, 500 ms later, TaskRunner task 2. Other
        // results are ignored.
        if (resultCode == 123) {
            reloadPatterns();
            new Handler().postDelayed(new TaskRunner(2,this), 500);
        }
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        reloadPatterns();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Reads strength from seekBarBrightness and speed from seekBarSpeed at call time, so the
     * message carries the bars' current progress.
     */
    public static void sendPatternMessage(PatternAvtivity patternAvtivity, MfolderBean bean, boolean isOpen) {
        int strength = patternAvtivity.binding.seekBarBrightness.getProgress();
        int speed = patternAvtivity.binding.seekBarSpeed.getProgress();
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putSerializable("data", bean);
        bean.colorList.toString();
        data.putInt("strength", strength);
        data.putInt("speed", speed);
        // Message code 1020 when isOpen is true and 1021 otherwise, with the bean carried as a
        // Serializable under "data".
        if (isOpen){
            msg.what = 1020;
        }else {
            msg.what = 1021;
        }

        msg.setData(data);
        // Delivered through the application-wide static handler, so whatever handles 1020 and 1021
        // there receives the bundle.
        MyApplication.activityHandler.sendMessage(msg);
    }

    /**
     * 参数用于获取菜单
     */
    public final PatternMenuListener swipeMenuCreator = new PatternMenuListener(this);

    /**
     * 菜单点击监听
     */
    public final PatternMenuListener menuItemClickListener = new PatternMenuListener(this);

}
