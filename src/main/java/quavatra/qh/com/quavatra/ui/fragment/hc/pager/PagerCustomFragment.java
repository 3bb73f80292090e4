/*
 * Shows a wheel of custom mode names next to a list of editable colors, and reports the pair to a
 * ColorsChangeListener. The colors are stored in preferences as a JSON integer list;
 * loadChooseColors turns that list into beans and adds the 111 and 222 action entries. When
 * storage is empty, it first writes three default colors there. CustomPagerListener handles the
 * wheel callbacks and the list actions, and writes the selectedColors and selectedIndex fields
 * here.
 */
package quavatra.qh.com.quavatra.ui.fragment.hc.pager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import adapter.LayoutSetupListener;

import util.PrefsUtil;

import quavatra.qh.com.quavatra.bean.ChooseColorBean;
import quavatra.qh.com.quavatra.ui.fragment.adjust.StringListAdapter;
import quavatra.ui.adapter.ModColorlShAdapter;
import quavatra.qh.com.quavatra.ui.view.wh.WheelView;
import quavatra.qh.com.techlifepro.R;

public class PagerCustomFragment extends Fragment {
    public StringListAdapter wheelAdapter;
    public WheelView wheelView;
    /**
     * Receives each color or index change; when it is null, changes are not reported.
     */
    public ColorsChangeListener colorListener;

    /**
     * Index 0 is the color the add action appends; all three are written to storage when it is
     * empty.
     */
    public final int[] defaultColors = new int[]{0xFFFF0000, 0xFF00FF00, 0xFF0000FF}; // RGB默认颜色
    public RecyclerView recyclerView;
    public ModColorlShAdapter colorAdapter;
    /**
     * Last reported colors, written by CustomPagerListener and PagerSelectionListener; null until
     * the first change.
     */
    public int[] selectedColors;
    public int selectedIndex = 0;

    public final CustomPagerListener selectionListener = new CustomPagerListener(this);

    /**
     * Reads storage on each call, and when storage is empty it writes the defaults as a side
     * effect.
     */
    public ArrayList loadChooseColors() {
        Type type = new TypeToken<List<Integer>>() {
        }.getType();
        List<Integer> githubUsers = new Gson().fromJson(String.valueOf(PrefsUtil.getString("", "modcolorsh")), type);
        ArrayList<ChooseColorBean> arrayList = new ArrayList<>();
        // 111 and 222 are the trailing "add color" and "remove color" entries
        if (githubUsers != null && githubUsers.size() > 0) {
            // At most fourteen color beans are made, because the break runs only after the bean
            // for index 13 is added; 20 stored colors give beans for indices 0 to 13.
            for (int i = 0; i < githubUsers.size(); i++) {
                arrayList.add(new ChooseColorBean(githubUsers.get(i)));
                if (i > 12) {
                    break;
                }

            }
            // Above twelve stored colors the two action entries come in reverse order, 222 before
            // 111; otherwise 111 comes first.
            if (githubUsers.size() > 12) {
                arrayList.add(new ChooseColorBean(222));
                arrayList.add(new ChooseColorBean(111));
            } else if (githubUsers.size() > 3) {
                arrayList.add(new ChooseColorBean(111));
                arrayList.add(new ChooseColorBean(222));
            } else {
                arrayList.add(new ChooseColorBean(111));
                arrayList.add(new ChooseColorBean(222));
            }
        } else {
            // Null or empty storage is filled with defaultColors, so later add and remove actions
            // find a list of three.
            ArrayList<Integer> colors = new ArrayList<>();
            for (int i = 0; i < defaultColors.length; i++) {
                colors.add(defaultColors[i]);
            }
            String colorsJson = new Gson().toJson(colors);
            PrefsUtil.putString(colorsJson, "modcolorsh");
            for (int i = 0; i < defaultColors.length; i++) {
                arrayList.add(new ChooseColorBean(defaultColors[i]));
            }
            arrayList.add(new ChooseColorBean(111));
            arrayList.add(new ChooseColorBean(222));
        }


        return arrayList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pager_hc_mod_custom, container, false);
        String[] wheelData = getResources().getStringArray(R.array.mod_customs); // 这里的array是你定义的custom数组
        wheelView = view.findViewById(R.id.wv_custom);
        recyclerView = view.findViewById(R.id.recyclerview);


        List<String> data = new ArrayList<>();
        for (int i = 0; i < wheelData.length; i++) {
            data.add(wheelData[i]);
        }
        wheelAdapter = new StringListAdapter(1);
        wheelAdapter.items = new ArrayList<>();
        wheelAdapter.items.addAll(data);
        wheelView.setAdapter(wheelAdapter);
        wheelView.setCurrentItem(0);


        ArrayList arrayList = loadChooseColors();
        // The beans are handed to a LayoutSetupListener that runs on the RecyclerView's global
        // layout, not applied to an adapter here.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
                new LayoutSetupListener(this, arrayList, 3));

        // Wheel moves go to a CustomPagerListener bound to this fragment, which reports the raw
        // wheel position as the index.
        wheelView.setOnItemSelectedListener(new CustomPagerListener(this)); // 设置Wheel的选择监听器

        return view;
    }


}
