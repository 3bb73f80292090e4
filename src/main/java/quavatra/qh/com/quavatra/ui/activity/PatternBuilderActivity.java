/*
 * Builds and edits a color pattern on three six-column grids: the pattern's own colors, loaded
 * from a stored MfolderBean or started as one red entry, a row of preset colors, and the saved
 * favorites from getFmCtData. initView fills the fields and adapters from intent extras and the
 * database, and initData must run after it because it attaches listeners to adapters that initView
 * creates. Taps in the grids come back through applyColorBean and checkMatchingColor, and button
 * clicks come back through onClick. savePattern copies the pattern items, leaving out the two
 * trailing function entries, together with mode, direction, speed and background into folder, then
 * posts the result through MyApplication.activityHandler.
 */
package quavatra.qh.com.quavatra.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.r2_2;
import androidx.appcompat.widget.t_2;
import androidx.recyclerview.widget.GridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

import app.callbacks.PatternBuilderClickListener;
import app.callbacks.PatternBuilderListener;
import app.callbacks.PatternBuilderSeekBarListener;
import app.callbacks.TaskRunner;

import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.base.BasesHcActivity;
import quavatra.qh.com.quavatra.base.NormalViewModel;
import quavatra.qh.com.quavatra.bean.ColorBean;
import quavatra.qh.com.quavatra.bean.FmCtData;
import quavatra.qh.com.quavatra.bean.MfolderBean;
import quavatra.qh.com.quavatra.bean.ModFolderBean;
import quavatra.qh.com.quavatra.databinding.ActivityPatternBuilderBinding;
import quavatra.ui.adapter.ColorsAdapter;
import quavatra.ui.adapter.PatternColorsAdapter;
import quavatra.qh.com.quavatra.ui.view.dialog.ChooseModDialog;
import quavatra.qh.com.techlifepro.R;

import icons.PatternIconTable;

public class PatternBuilderActivity extends BasesHcActivity<NormalViewModel, ActivityPatternBuilderBinding> {

    public static final int REQUEST_CODE = 0;
    /**
     * Taken from the "way" extra. The value 14 gives preset slots 6 and 7 the "W" and RGB labels
     * instead of fixed colors.
     */
    public int way;
    public int mod;
    /**
     * Used as an index into the PatternIconTable background arrays, so it must stay within their
     * length.
     */
    public int direction = 0;
    public int speed;
    public MfolderBean currentFolder;
    public List<ModFolderBean> colorList;
    public PatternColorsAdapter patternAdapter;
    /**
     * The default of 1 only holds when there is no intent, because initView overwrites it with the
     * "id" extra, which falls back to 0.
     */
    public int folderId = 1;
    public int[] colors;
    public ColorsAdapter adapter2, adapter3;

    public int color;
    /**
     * Background brightness. Starts at 100 and is replaced by the stored folder's value, or by a
     * tapped color while the background panel is open.
     */
    public int backbright = 100;
    public boolean isLight;
    public ColorBean currentColor = new ColorBean();
    public int parentId;
    /**
     * savePattern writes into this bean and creates it on the first save. It is separate from
     * currentFolder, which holds the loaded pattern.
     */
    public MfolderBean folder;
    public List<ColorBean> colorBeans;
    /**
     * Copy of binding assigned at the start of initView. Anything that reads it before initView
     * runs sees null.
     */
    public ActivityPatternBuilderBinding mBinding;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_pattern_builder;
    }

    @Override
    public final void initView() {
        mBinding = binding;
        // Sends what 1022 with obj 1 when the screen opens, and onDestroy sends the same code with
        // obj 0. Nothing is sent when no application handler is registered.
        Message message = new Message();
        message.what = 1022;
        message.obj = 1;
        Handler handler = MyApplication.activityHandler;
        if (handler != null) {
            handler.sendMessage(message);
        }

        initTitleBar(4, getString(R.string.pattern_builder));
        if (getIntent() != null) {
            folderId = getIntent().getIntExtra("id", 0);
            parentId = getIntent().getIntExtra("parentId", 0);
            way = getIntent().getIntExtra("way", 0);
        }
        imgMenu.setImageResource(R.mipmap.pt_save_icn);
        imgMenu2.setImageResource(R.mipmap.pt_preview_icn);
        // An id of 0 or less skips the lookup. If LitePal finds no row, currentFolder stays null
        // and the pattern is treated as new.
        if (folderId > 0) {
            currentFolder = LitePal.find(MfolderBean.class, folderId);
            if (currentFolder != null) {
                colorList = currentFolder.getList();
            }
        }
        // A new pattern starts with a single red color, so the grid has one real entry in front of
        // the function items.
        if (colorList == null) {
            colorList = new ArrayList<>();
            ModFolderBean saveBean = new ModFolderBean();
            saveBean.color = Color.RED;
            colorList.add(saveBean);
        }
        // Two function entries, tagged 1 and 2, always go at the end of the list. savePattern
        // relies on that: it copies everything except the last two. For example, one stored color
        // gives a list of 3, and a save copies only index 0.
        ModFolderBean addBean = new ModFolderBean();
        addBean.tag = 1;
        colorList.add(addBean);

        ModFolderBean view = new ModFolderBean();
        view.tag = 2;
        colorList.add(view);
        patternAdapter = new PatternColorsAdapter();
        patternAdapter.items = colorList;
        patternAdapter.application = MyApplication.instance;
        mBinding.firstRecycler.setLayoutManager(new GridLayoutManager(this, 6));
        mBinding.firstRecycler.setAdapter(patternAdapter);

        mBinding.firstRecycler.getViewTreeObserver().addOnGlobalLayoutListener(new t_2(6, this));
        mBinding.colorPicker.setOnColorChangedListener(new PatternBuilderListener(this, 3));
        colors = getResources().getIntArray(R.array.colors);
        // The first favorite is preselected and becomes the working color. If there are no
        // favorites, color keeps its default of 0.
        colorBeans = getFmCtData().getColorBeanList();
        if (colorBeans != null && colorBeans.size() > 0) {
            colorBeans.get(0).isCheck = true;
            color = colorBeans.get(0).color;
        }
        if (colorBeans == null) {
            colorBeans = new ArrayList<>();
        }
        List<ColorBean> list2 = new ArrayList<>();
        // Every preset is built locked and checked. With way 14, slot 6 gets W = 0xff and the name
        // "W", and slot 7 is named RGB, while both keep their array colors. Otherwise slot 6 is
        // forced to white and slot 7 to rgb(246, 105, 153). Slots that the array is too short to
        // reach are simply not built.
        for (int i = 0; i < colors.length; i++) {
            ColorBean colorBean = new ColorBean();
            colorBean.islock = true;
            colorBean.isCheck = true;
            colorBean.color = colors[i];
            if (way == 14) {
                if (i == 6) {
                    colorBean.W = 0xff;
                    colorBean.name = "W";
                }
                if (i == 7) {
                    colorBean.name = getString(R.string.rgb);
                }
            } else {
                if (i == 6) {
                    colorBean.color = Color.WHITE;
                }
                if (i == 7) {
                    colorBean.color = Color.rgb(246, 105, 153);
                }
            }
            list2.add(colorBean);
        }
        //区域可选颜色
        adapter2 = new ColorsAdapter(list2, this);
        adapter2.showNames = true;
        mBinding.secondRecycler.setLayoutManager(new GridLayoutManager(this, 6));
        mBinding.secondRecycler.setAdapter(adapter2);

        //区域最喜欢颜色
        adapter3 = new ColorsAdapter(colorBeans, this);
        mBinding.thirdRecycler.setLayoutManager(new GridLayoutManager(this, 6));
        mBinding.thirdRecycler.setAdapter(adapter3);
        tvTitle.setTextColor(getResources().getColor(R.color.white));
        //区域默认强度
        mBinding.headerText.setText(getString(R.string.strength) + ":" + 50 + "%");
        //区域默认速度
        mBinding.footerText.setText(getString(R.string.Speed) + ":" + 50 + "%");
        // Restores the saved state. The lock icon is chosen by mod and the background icon by
        // direction, and the speed seek and label replace the 50% default.
        if (currentFolder != null) {
            speed = currentFolder.speed;
            mod = currentFolder.mod;
            direction = currentFolder.direction;
            isLight = currentFolder.isLight;
            backcolor = currentFolder.backgroud;
            backbright = currentFolder.backgroundBrightness;
            if (!TextUtils.isEmpty(currentFolder.name)) {
                mBinding.nameEdit.setText(currentFolder.name);
                mBinding.dirImage.setVisibility(View.VISIBLE);
            }

            mBinding.speedSeek.setProgress(speed);
            mBinding.footerText.setText(getString(R.string.Speed) + ":" + speed + "%");

            mBinding.lockImage.setImageResource(PatternIconTable.PT_LOCK[currentFolder.mod]);
            if (currentFolder.isLight)
                mBinding.bgImage.setImageResource(PatternIconTable.PT_BG[currentFolder.direction]);
            else {
                // Outside light mode the DEFAULT_PT_BG icon is tried first. If that lookup throws,
                // for example because direction is beyond the array's length, the PT_BG icon for
                // the same index is used instead.
                try {
                    mBinding.bgImage.setImageResource(PatternIconTable.DEFAULT_PT_BG[currentFolder.direction]);
                } catch (Exception e) {
                    mBinding.bgImage.setImageResource(PatternIconTable.PT_BG[currentFolder.direction]);
                }
            }
            mBinding.backgroundImage.setColorFilter(backcolor);
            mBinding.backgroundImage.setBrightness(backbright);
        }

    }

    /**
     * Makes a tapped color the working color: it updates the brightness seek, the preview, the
     * strength label and the favorite checkbox (which mirrors isFave), and locked colors hide that
     * checkbox. While the background panel is open (isBottomShow), the color and its brightness
     * also become the background. The pattern adapter then updates its checked items with the
     * color, brightness and W. The method is static and takes the activity as an argument, so code
     * outside the activity can call it.
     */
    public static void applyColorBean(PatternBuilderActivity activity, ColorBean colorBean) {
        activity.color = colorBean.color;
        activity.currentColor = colorBean;
        activity.mBinding.avatarImage.setBrightness(colorBean.brightness);
        activity.mBinding.brightnessSeek.setProgress(activity.currentColor.brightness);
        activity.setPreviewColor(activity.color);
        activity.mBinding.headerText.setText(activity.getString(R.string.strength) + ":" + activity.currentColor.brightness + "%");
        if (activity.isBottomShow) {
            activity.backcolor = colorBean.color;
            activity.backbright = colorBean.brightness;
            activity.mBinding.backgroundImage.setColorFilter(activity.backcolor);
            activity.mBinding.backgroundImage.setBrightness(colorBean.brightness);
        }
        if (activity.currentColor.isFave)
            activity.mBinding.lockCheckBox.setChecked(true);
        else activity.mBinding.lockCheckBox.setChecked(false);
        activity.updateLockState(activity.currentColor.islock);
        activity.patternAdapter.updateCheckedItems(colorBean.color, colorBean.brightness, colorBean.W);
    }

    /**
     * Background color. bg_del resets it to black, and savePattern stores it.
     */
    public int backcolor = Color.BLACK;
    /**
     * True only while the background panel is open. setColorPanelVisible is the only method that
     * changes it.
     */
    public boolean isBottomShow = false;

    @Override
    public final void initData() {
        // Every listener gets this activity plus an index, and the index picks which of its
        // handlers runs.
        mBinding.setOnClickListener(this);
        imgMenu.setOnClickListener(new PatternBuilderClickListener(this, 0));
        //预览
        imgMenu2.setOnClickListener(new PatternBuilderClickListener(this, 1));
        patternAdapter.setOnItemClickListener(new PatternBuilderListener(this, 4));
        patternAdapter.setOnChangeColorNumListener(new PatternBuilderListener(this, 5));
        mBinding.brightnessSeek.setOnSeekBarChangeListener(new PatternBuilderSeekBarListener(this, 0));

        mBinding.speedSeek.setOnSeekBarChangeListener(new PatternBuilderSeekBarListener(this, 1));
        adapter3.setOnItemClickListener(new PatternBuilderListener(this, 6));
        adapter2.setOnItemClickListener(new PatternBuilderListener(this, 0));
        mBinding.nameEdit.addTextChangedListener(new r2_2(7, this));
    }

    /**
     * Items are read from patternAdapter rather than colorList. The loop bound of size() - 2 drops
     * the two function entries, and with fewer than two items nothing is copied. Speed is read
     * from the seek bar rather than from the speed field, strength is sent as a fixed 100, and the
     * result code 123 is set even when no handler is registered.
     */
    public final void savePattern() {
        if (folder == null)
            folder = new MfolderBean();
        List<ModFolderBean> list = new ArrayList<>();
        // 去掉末尾两个功能项
        for (int i = 0; i < patternAdapter.items.size() - 2; i++) {
            list.add(patternAdapter.items.get(i));

        }
        folder.mod = mod;
        folder.direction = direction;
        folder.speed = mBinding.speedSeek.getProgress();
        folder.isLight = isLight;
        folder.backgroud = backcolor;

        folder.backgroundBrightness = backbright;

        folder.name = mBinding.nameEdit.getText().toString();
        folder.isOpen = false;
        folder.colorList.clear();
        folder.colorList.addAll(list);
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", folder);
        bundle.putInt("strength", 100);
        bundle.putInt("speed", mBinding.speedSeek.getProgress());
        message.what = 1020;
        message.setData(bundle);
        Handler handler = MyApplication.activityHandler;
        if (handler != null) {
            handler.sendMessage(message);
        }
        setResult(123);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // img_play saves without leaving the screen.
            case R.id.img_play:
                savePattern();

                break;
            case R.id.img_del_name:
                mBinding.nameEdit.setText("");
                break;
            // The mode dialog opens with false and direction 0. The direction dialog opens with
            // true and the current direction, and both get the current mod.
            case R.id.re_mod:
                ChooseModDialog modDialog = new ChooseModDialog(this, false, mod, 0, new PatternBuilderListener(this, 1));
                modDialog.show();
                break;
            case R.id.re_dir:
                ChooseModDialog dirDialog = new ChooseModDialog(this, true, mod, direction, new PatternBuilderListener(this, 2));
                dirDialog.show();
                break;
            case R.id.bg_del:
                // Removing the background closes the panel and returns both the preview and
                // backcolor to black.
                setColorPanelVisible(false);
                mBinding.backgroundImage.setColorFilter(Color.BLACK);
                backcolor = Color.BLACK;
                break;
            case R.id.img_bg_color:
                // Opening the panel clears the pattern checks, so the next color tap applies to
                // the background through applyColorBean.
                setColorPanelVisible(true);
                patternAdapter.clearChecks();
                break;
            case R.id.check_fave:
                // Once the click has toggled the box to checked, the working color and the seek
                // brightness are saved as a new favorite. It is added to the FmCtData list and to
                // adapter3, becomes the only checked favorite, and a TaskRunner is posted after
                // 500 ms.
                if (mBinding.lockCheckBox.isChecked()) {
                    mBinding.lockCheckBox.setChecked(true);
                    if (currentColor != null) {
                        currentColor = null;
                    }
                    adapter3.clearChecks();
                    currentColor = new ColorBean();
                    currentColor.color = color;
                    currentColor.brightness = mBinding.brightnessSeek.getProgress();
                    currentColor.isFave = true;
                    currentColor.save();
                    FmCtData mfolderData = getFmCtData();
                    mfolderData.getColorBeanList().add(currentColor);
                    mfolderData.save();
                    currentColor.isCheck = true;
                    adapter3.colors.add(currentColor);
                    adapter3.notifyItemInserted(adapter3.colors.size() - 1);
                    new Handler().postDelayed(new TaskRunner(3, this), 500);
                } else {
                    mBinding.lockCheckBox.setChecked(false);
                    // Unchecking deletes the first checked favorite by id. If no favorite is
                    // checked, id stays -1 and nothing is removed or reloaded. After a deletion
                    // the list is reloaded from getFmCtData and rebound to adapter3.
                    int id = -1;
                    for (int i = 0; i < adapter3.colors.size(); i++) {
                        if (adapter3.colors.get(i).isCheck) {
                            id = adapter3.colors.get(i).id;
                            break;
                        }
                    }
                    if (id != -1) {
                        LitePal.delete(ColorBean.class, id);
                        colorBeans.clear();
                        colorBeans = getFmCtData().getColorBeanList();
                        //并更新这些数据
                        adapter3.colors = colorBeans;
                        adapter3.notifyDataSetChanged();
                        mBinding.colorPicker.getRGB();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Looks for a favorite whose color and brightness both equal the given values. It selects that
     * favorite, checks the box and returns. Each non-matching entry before it clears the checks
     * first. For example, a match at index 2 clears at indexes 0 and 1, then selects 2. With no
     * match the box ends unchecked, and an empty list changes nothing.
     */
    public static void checkMatchingColor(PatternBuilderActivity activity, int color, int brightness) {
        List<ColorBean> colorBeans = activity.adapter3.colors;
        if (colorBeans != null && colorBeans.size() > 0) {
            for (int i = 0; i < colorBeans.size(); i++) {
                if (color == colorBeans.get(i).color && brightness == colorBeans.get(i).brightness) {
                    activity.adapter3.selectColor(i);
                    activity.mBinding.lockCheckBox.setChecked(true);
                    return;
                }
                activity.adapter3.clearChecks();
                activity.mBinding.lockCheckBox.setChecked(false);
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pairs with the obj 1 message sent from initView.
        Message message2 = new Message();
        message2.what = 1022;
        message2.obj = 0;
        Handler handler = MyApplication.activityHandler;
        if (handler != null) {
            handler.sendMessage(message2);
        }
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        if (colorBeans != null)
            colorBeans = null;
        // Reloads the favorites on return and sets isCheck false on each, so none shows as
        // selected. If the reload returns null, the adapter keeps its old list.
        colorBeans = getFmCtData().getColorBeanList();
        if (colorBeans != null) {
            for (int i = 0; i < colorBeans.size(); i++) {
                colorBeans.get(i).isCheck = false;
            }
            adapter3.colors = colorBeans;
            adapter3.notifyDataSetChanged();
        }
    }

    /**
     * Besides showing or hiding the panel image, this sets isBottomShow, which decides whether
     * applyColorBean also sets the background.
     */
    public final void setColorPanelVisible(boolean visible) {
        isBottomShow = visible;
        if (!visible) {
            mBinding.modeImage.setVisibility(View.GONE);
        } else {
            mBinding.modeImage.setVisibility(View.VISIBLE);
        }
    }

    public final void setPreviewColor(int color) {
        mBinding.avatarImage.setColorFilter(color);
    }

    /**
     * Locked colors, such as every preset, cannot be marked as favorites: the checkbox is hidden
     * and colorImage is shown in its place.
     */
    public final void updateLockState(boolean isLocked) {
        if (isLocked) {
            mBinding.lockCheckBox.setVisibility(View.GONE);
            mBinding.colorImage.setVisibility(View.VISIBLE);
        } else {
            mBinding.lockCheckBox.setVisibility(View.VISIBLE);
            mBinding.colorImage.setVisibility(View.GONE);
        }
    }
}
