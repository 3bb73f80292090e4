/*
 * Shows the voice-assistant access screen. initViews builds one row map per assistant from the two
 * parallel arrays iconResIds and iconNames, and binds that list to serviceListView through a
 * SimpleAdapter. initData sets the title-bar menu icon and attaches listeners built with this
 * activity to that icon and to list item clicks. iftttList is built with the same keys but holds a
 * single IFTTT entry, and initViews binds only iconList to the view.
 */
package quavatra.qh.com.quavatra.ui.activity;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import androidx.appcompat.app.f_2;
import androidx.appcompat.widget.o0_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import quavatra.qh.com.quavatra.base.BaseActivity;
import quavatra.qh.com.quavatra.base.NormalViewModel;
import quavatra.qh.com.quavatra.databinding.ThirdManageBinding;
import quavatra.qh.com.techlifepro.R;

public class ThirdManageActivity extends BaseActivity<NormalViewModel, ThirdManageBinding> {

    public static final int DEFAULT_INDEX = 0;

    public ArrayList iconList;
    public int[] iconResIds;
    public String[] iconNames;

    /**
     * One-row list holding the IFTTT icon and name under the same "img" and "text" keys as
     * iconList.
     */
    public ArrayList iftttList;

    public ThirdManageActivity() {
        // The Handler is created and dropped at once; no reference to it is kept.
        new Handler();
    }

    @Override
    public final void initViews() {
        setupTitleBar(2, getString(R.string.access));
        iconResIds = new int[]{
                R.mipmap.alexa_logo,R.mipmap.google_logo, R.mipmap.tianmao_logo, R.mipmap.xiaodu_logo, R.mipmap.xiaoai_logo,R.mipmap.iflyos,R.mipmap.yandex_icn
        };
        iconNames = new String[]{
                getString(R.string.Alexa), getString(R.string.Google),getString(R.string.Tmall), getString(R.string.XiaoDu), getString(R.string.XiaoAi),getString(R.string.xunfei), "Yandex"
         };
        final int[] Ifttt = {R.mipmap.ic_ifttt};
        final String[] iftttNames = {  getString(R.string.IFTTT)};

        iconList = new ArrayList();
        // Rows are paired by index across iconResIds and iconNames, so both arrays must keep the
        // same order and iconNames must be at least as long or the loop throws
        // ArrayIndexOutOfBoundsException; with seven entries each, the list gets seven rows.
        for (int i = 0; i < iconResIds.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("img", iconResIds[i]);
            map.put("text", iconNames[i]);
            iconList.add(map);
        }

        iftttList = new ArrayList();
            Map<String, Object> map = new HashMap<>();
            map.put("img", Ifttt[0]);
            map.put("text", iftttNames[0]);
            iftttList.add(map);

        String[] form = new String[]{"img", "text"};// 図標ファイル名、図標テキスト
        // 図標ファイル名、図標テキストマッピングID
        int[] to = new int[]{R.id.img, com.lihang.R.id.text};

        // SimpleAdapter fills each voiceservice_item row by pairing form with to by position, so
        // the "img" value goes to R.id.img and the "text" value goes to the text view.
        SimpleAdapter adapter = new SimpleAdapter(this, iconList, R.layout.voiceservice_item, form, to);
        binding.serviceListView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public final void initData() {

        ((ImageView) findViewById(R.id.img_menu)).setImageResource(R.mipmap.setting_ico);
        findViewById(R.id.img_menu).setOnClickListener(new f_2(23,this));

        binding.serviceListView.setOnItemClickListener(new o0_2(8,this));

    }

    @Override
    public final int getLayoutId() {
        return R.layout.third_manage;
    }
}
