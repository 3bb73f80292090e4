/*
 * Shows a list of countries or regions read from a JSON asset, sorted for a letter side bar and
 * filtered through a search field. initViews builds one AreaPhoneBean per JSON entry, holding the
 * Chinese or English name, a first-letter key, a spelling built with PrefsUtil.toPinyin, a code
 * and a locale. It then sorts the shared areaList, which the adapter also holds. The back and
 * search icons share isSearchClosed, and toggleSearch turns that flag into showing or hiding the
 * search field.
 */
package quavatra.qh.com.quavatra.ui.activity;

import navigation.ActivityNavigator;

import app.errors.DataException;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.o0_2;
import androidx.appcompat.widget.r2_2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;

import util.PrefsUtil;

import org.json.JSONArray;
import org.json.JSONException;

import app.callbacks.DispatchListener;
import app.callbacks.ListAdapter;

import quavatra.qh.com.quavatra.base.BaseActivity;
import quavatra.qh.com.quavatra.base.NormalViewModel;
import quavatra.qh.com.quavatra.bean.AreaPhoneBean;
import quavatra.qh.com.quavatra.databinding.ActivityAreaselectBinding;
import quavatra.qh.com.techlifepro.R;

import z3.PinyinOption;

public class AreaSelectActivity extends BaseActivity<NormalViewModel, ActivityAreaselectBinding> {

   public static final int DEFAULT_INDEX =0;
    /**
     * The same list object is handed to the adapter, so filling and sorting it in initViews and
     * then calling notifyDataSetChanged updates the list view.
     */
    public final ArrayList areaList = new ArrayList();
    public ListAdapter adapter;
    /**
     * True while the search field is hidden. Both icons in onClick check it and flip it.
     */
    public boolean isSearchClosed = true;
    public final DispatchListener letterTouchListener = new DispatchListener(0, this);

    public final r2_2 searchWatcher =new r2_2(5, this);
    public final o0_2 itemClickListener = new o0_2(2, this);

    @Override
    public final int getLayoutId() {
        return R.layout.activity_areaselect;
    }

    @Override
    public final void initViews() {
        setupTitleBar(1,getString(R.string.country));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        binding.areaList.setVerticalScrollBarEnabled(false);
        binding.areaList.setFastScrollEnabled(false);
        adapter = new ListAdapter(3);
        adapter.context = globalApp;
        adapter.arrayList = areaList;
        binding.areaList.setAdapter(adapter);
        binding.areaList.setOnItemClickListener(itemClickListener);
        binding.sideBar.setOnTouchingLetterChangedListener(letterTouchListener);
        binding.etSearch.addTextChangedListener(searchWatcher);
        areaList.clear();
        String language = getResources().getConfiguration().locale.getLanguage();
        String jsonName = getResources().getString(R.string.area_select_json_name);
        Context context = globalApp;
        JSONArray jsonArray;
        // Reads the whole asset line by line, dropping line breaks, which JSON does not need. A
        // read failure is only logged, and the partial text is still parsed.
        try {
            StringBuilder builder = new StringBuilder();
            try (InputStream stream = context.getAssets().open(jsonName);
                 BufferedReader reader = new BufferedReader(new InputStreamReader(stream))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            jsonArray = new JSONArray(builder.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            jsonArray = null;
        }
        // Invalid or empty text makes the JSONArray constructor throw, so the list ends up empty
        // rather than null.
        if (jsonArray == null) {
            jsonArray = new JSONArray();
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            AreaPhoneBean choiceBean = new AreaPhoneBean();
            // Only a device language of exactly "zh" uses the Chinese names; every other language
            // uses the "en" field.
            if (language.equals("zh")){
                choiceBean.name = jsonArray.optJSONObject(i).optString("zh");
            }else {
                choiceBean.name = jsonArray.optJSONObject(i).optString("en");
            }
            // Only the first character of the name is turned into the sort key.
            String pinyin = choiceBean.name.substring(DEFAULT_INDEX, 1);
            StringBuffer sb = new StringBuffer();
            char[] arr = pinyin.toCharArray();
            ActivityNavigator defaultFormat = new ActivityNavigator(26);
            defaultFormat.Confluent = PinyinOption.DEFAULT_STYLE;
            for (char curchar : arr) {
                // Characters above code 128 go through toPinyin, and the first character of its
                // first result is kept; a null result adds nothing. Characters at or below 128 are
                // kept as they are.
                if (curchar > 128) {
                    try {
                        String[] temp = PrefsUtil.toPinyin(curchar, defaultFormat);
                        if (temp != null) {
                            sb.append(temp[0].charAt(0));
                        }
                    } catch (DataException e) {
                        e.printStackTrace();
                    }
                } else {
                    sb.append(curchar);
                }
            }
            // \W strips anything that is not a letter, digit or underscore. For the name "China"
            // the key is "C", while a name that starts with a symbol such as "(" gives an empty
            // key.
            choiceBean.fisrtSpell = sb.toString().replaceAll("\\W", "").trim();

            String name = choiceBean.name;
            ActivityNavigator format = new ActivityNavigator(26);
            format.Confluent = PinyinOption.DEFAULT_STYLE;
            format.toneType = PinyinOption.WITHOUT_TONE;
            char[] chars = name.trim().toCharArray();
            String quanPin = "";
            try {
                for (char ch : chars) {
                    // Only characters from U+4E00 to U+9FA5 are converted, and all others are
                    // copied. Because the try wraps the whole loop, a DataException stops the loop
                    // at that character and name_py keeps only the part built so far.
                    if (Character.toString(ch).matches("[\\u4E00-\\u9FA5]+")) {
                        String[] quanPins = PrefsUtil.toPinyin(ch, format);
                        quanPin += quanPins[0];
                    } else quanPin += Character.toString(ch);
                }
            } catch (DataException e) {
                e.printStackTrace();
            }
            choiceBean.name_py = quanPin;
            int code = jsonArray.optJSONObject(i).optInt("code");
            choiceBean.code = code;
            String locale = jsonArray.optJSONObject(i).optString("locale");
            choiceBean.locale = locale;
            areaList.add(choiceBean);
        }
        // Sorting with AreaPhoneBean.ComparatorPY happens once, after all entries are added and
        // before the adapter is notified.
        Collections.sort(areaList,new AreaPhoneBean.ComparatorPY());
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void initData() {
        binding.emailText.setOnClickListener(new androidx.appcompat.app.f_2(13, this));
        findViewById(R.id.img_search).setOnClickListener(this);
        findViewById(R.id.img_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
            switch (v.getId()){
                case R.id.img_back:
                    // With the search field open, back closes and clears it instead of leaving the
                    // screen.
                    if (isSearchClosed){
                        finish();
                    }else {
                        isSearchClosed = true;
                        toggleSearch();
                    }
                    break;
                case R.id.img_search:
                    // A first tap opens the search field, and a tap while it is open only clears
                    // the text.
                    if (isSearchClosed){
                        isSearchClosed = false;
                        toggleSearch();
                    }else {
                        binding.etSearch.setText("");
                    }
                    break;
            }
    }

    public final void toggleSearch() {
        // Closing also empties the field, so a later open starts blank.
        if (isSearchClosed) {
            binding.etSearch.setText("");
            binding.etSearch.setVisibility(View.GONE);
        } else {
            binding.etSearch.setVisibility(View.VISIBLE);
            binding.etSearch.setFocusable(true);
        }
    }
}
