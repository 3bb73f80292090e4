/*
 * Runs the colour-adjust screen of a light-control activity and keeps its controls in step with
 * the chosen colour. initViews binds the views and restores the saved RGB palette colours. It also
 * attaches listener objects, each built from this fragment and an index, to the seek bars,
 * pickers, icons and three colour lists, and works out whether any gateway device reports an open
 * state. updateColor is where a colour becomes UI: it syncs the colour lists, shows the red, green
 * and blue values, and rebuilds the temperature seek bar's gradient. applyColor clamps brightness,
 * refreshes the UI and sends an RGB or whole-scene command through the activity's
 * ControlSmHcViewModel, which this fragment shares with its host. updateColor reads view fields
 * that initViews assigns, so it must not run before initViews.
 */
package quavatra.qh.com.quavatra.ui.fragment.hc;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.s;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.BindCheckedChangeListener;
import app.callbacks.PermissionHelper;
import app.message.handler.MessageDispatcher;
import app.mqtt.MqttDeviceManager;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

import util.PrefsUtil;

import adapter.AdjustSmHcCallback;
import adapter.ControlClickListener;
import adapter.DualListLayoutListener;
import adapter.LayoutSetupListener;
import adapter.SeekBarListener;

import quavatra.ui.adapter.NoOpClickListener;

import quavatra.qh.com.quavatra.base.BaseFragment;
import quavatra.qh.com.quavatra.bean.ChooseColorBean;
import quavatra.qh.com.quavatra.bean.MyColor;
import quavatra.qh.com.quavatra.bean.WifiColor;
import quavatra.qh.com.quavatra.databinding.FragmentAdjustBinding;
import quavatra.qh.com.quavatra.ui.activity.ControlSmHcActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.AdjistFragmentViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSmHcViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.PageViewModel;
import quavatra.ui.adapter.ControlColorlAdapter;
import quavatra.qh.com.quavatra.ui.view.ColorPickView;
import quavatra.qh.com.quavatra.ui.view.MyWSB;
import quavatra.qh.com.quavatra.ui.view.RingColorPicker;
import quavatra.qh.com.quavatra.ui.view.RotateableView1;
import quavatra.qh.com.quavatra.ui.view.WWWheelView;
import quavatra.qh.com.techlifepro.R;

public class AdjustSmHcFragment extends BaseFragment<AdjistFragmentViewModel, FragmentAdjustBinding> {
   /**
    * Six swatch colours for the first colour list; initViews overwrites entries that have a saved
    * value before the list is built from this array.
    */
   public final int[]    rgbPalette                           = {0xffff0000, 0xff00ff00, 0xff0000ff, 0xff00ffff, 0xffffff00, 0xffff00ff};
   public final int[]    presetPalette                        = {0xffffff00, 0xffffffff, 0xffff0000, 0xff00ff00, 0xff0000ff, 0xffff00ff};
   public final int[]    warmPalette                          = {0xfffff900, 0xff00ffff, 0xffff0000, 0xff00ff00, 0xff0000ff, 0xffff00ff};
   public final int[]    whitePalette                         = {0xffffa000, 0xffffffff, 0xffffc800, 0xffffe646, 0xfffff096, 0xffffffd2};
   /**
    * Labels that pair by index with whitePalette when the white list is built, so both arrays must
    * keep the same length.
    */
   public final String[] whiteLabels                          = {"WW", "CW", "100%", "50%", "25%", "10%"};
   public final boolean[] checkedStates                       = {false, false, false, false, false};
   public    ImageView      ww4Icon;
   public    ImageView          wwOpenIcon;
   public    ImageView          wOpenIcon;
   public    RingColorPicker      ringColorPicker;
   public    Resources            resources;
   /**
    * initViews hands this handler to the activity's view model as mainHandler, so messages from
    * there are handled in this fragment.
    */
   public final Handler           handler                      = new Handler(new MessageDispatcher(19, this));
   public    RelativeLayout       rgbSeekLayout;
   public    ImageView            rgbWwIcon;
   public    ImageView            wwRgbIcon;
   public    LinearLayout         rgbAllLayout;
   public    RelativeLayout       wwAllLayout;
   public    RelativeLayout       wAllLayout;
   public    RelativeLayout       wwPgLayout;
   public    RelativeLayout       wPgLayout;
   public    LinearLayout         rgbLinear;
   public    WWWheelView          wwWheel;
   public    RotateableView1      slideLine;
   public    boolean              wheelMode                = false;
   public    ColorPickView          wheelPicker;
   public    PageViewModel        pageViewModel;
   public    SeekBar              proSeekBar;
   public    SeekBar              tempSeekBar;
   public    SeekBar              rgb4SeekBar;
   public    ImageView            rgb4Icon;
   public    ImageView            rgbIcon;
   public    TextView             tvRed;
   public    TextView             tvWw;
   public    TextView             tvCw;
   public    TextView             tvGreen;
   public    TextView             tvBlue;
   public    TextView             tvRgb;
   /**
    * Colour last shown by updateColor; it stays unchanged when updateColor returns early because a
    * preset light is selected.
    */
   public    int                  currentColor             = 0;
   public    ImageView            tempIcon;
   public    MyWSB                myWsb;
   public    SeekBar              wwSeekBar;
   public    ControlSmHcActivity  activity;
   /**
    * A single listener instance is shared by the lin_rgb row and the four RGB/WW icons.
    */
   public final ControlClickListener rgbClickListener       = new ControlClickListener(this, 0);
   /**
    * Initial warm-white and cold-white values; initViews writes wwValue and cwValue into tvWw and
    * tvCw, so the screen first shows 255 and 0.
    */
   public int    wwValue   = 255;
   public int    wValue    = 0;
   public int    cwValue   = 0;
   public       ControlColorlAdapter  rgbAdapter;
   public       ControlColorlAdapter  presetAdapter;
   public       ControlColorlAdapter  whiteAdapter;
   /**
    * One item listener per colour list, told apart by index 0, 1 or 2; initViews attaches them to
    * rgbAdapter, presetAdapter and whiteAdapter.
    */
   public final AdjustSmHcCallback rgbItemListener            =
           new AdjustSmHcCallback(this, 0);
   public final AdjustSmHcCallback presetItemListener         =
           new AdjustSmHcCallback(this, 1);
   public final AdjustSmHcCallback whiteItemListener          =
           new AdjustSmHcCallback(this, 2);
   public int                   maxProgress    = 100;
   public CheckBox              allOpen;
   public int                   defaultSpacing = 9;

   /**
    * Applies a colour to both the UI and the device, mutating the given MyColor in place. The mqtt
    * flag is passed to updateColor as its second argument, and sync is passed on to the view-model
    * call.
    */
   public static void applyColor(
           AdjustSmHcFragment adjustSmHcFragment, MyColor myColor, boolean mqtt, boolean sync) {
      // Calling getClass on the argument throws a NullPointerException at once if the fragment is
      // null, before any state is touched.
      adjustSmHcFragment.getClass();
      // brightness is kept at 3 or above
      if (myColor.progress <= 3) {
         // Example: a progress of 0 or 2 is raised to 3, while 5 is kept, so the value sent below
         // is never under 3.
         myColor.progress = 3;
      }

      // The ring picker is switched to checked only when it is not already, so an already-checked
      // picker is left alone.
      if (!adjustSmHcFragment.ringColorPicker.checked)
         adjustSmHcFragment.ringColorPicker.setChecked(true);

      // The UI is refreshed only for pure colours. With warmWhite 0 and mqtt false, updateColor
      // also clears the preset list's selection.
      if (myColor.warmWhite == 0) {
         adjustSmHcFragment.updateColor(myColor.color, mqtt);
      }

      // The gateway handler may not exist yet, so message 3 is posted only when it is non-null.
      Handler workHandler = adjustSmHcFragment.activity.viewModel.gatewayHandler;
      if (workHandler != null) {
         workHandler.sendEmptyMessage(3);
      }

      // The device command runs only when PrefsUtil.isFastClick(100) returns false; otherwise the
      // UI may already be updated but nothing is sent.
      if (!PrefsUtil.isFastClick(100)) {
         try {
            // When both whites are zero, the colour is split into channels. For example,
            // 0xff00ff00 gives r=0, g=255, b=0, which go to setRgbBrightness with the clamped
            // progress. Any white component instead sends only the progress through setAllScene.
            if (myColor.coldwhite == 0 && myColor.warmWhite == 0) {
               int r = Color.red(myColor.color);
               int g = Color.green(myColor.color);
               int b2 = Color.blue(myColor.color);
               ControlSmHcViewModel vm = adjustSmHcFragment.activity.viewModel;
               vm.setRgbBrightness(r, g, b2, myColor.progress, sync);
            } else {
               ControlSmHcViewModel vm = adjustSmHcFragment.activity.viewModel;
               vm.setAllScene(myColor.progress, sync);
            }
         } catch (Exception ex) {
            // ignore
         }
      }
   }

   /**
    * Layout inflated for this fragment, whose ids initViews looks up.
    */
   @Override public final int  getLayoutId()  {
      return R.layout.fragment_adjust;
   }

   /**
    * Initialise the view, including the layout and the view with viewModel binding,
    * also add other view listeners and callback.
    */
   @Override public final void initViews() {
      // The cast needs the hosting activity to be a ControlSmHcActivity; any other host throws
      // ClassCastException here, before anything else runs.
      activity = (ControlSmHcActivity) getActivity();
      activity.viewModel.mainHandler = this.handler;
      resources = getResources();
      View root = binding.getRoot();
      // read saved palette colors from PrefsUtil
      for (int i = 0; i < rgbPalette.length; i++) {
         // Builds one preference key per palette index.
         String keycolor = s.e(i, "color");
         // -2 is used as the fallback default, so an entry is replaced only when a stored value
         // exists. This loop runs before rgbList is built below, so the list shows the restored
         // colours.
         if (PrefsUtil.get(Integer.valueOf(-2), keycolor).intValue() != -2) {
            rgbPalette[i] = PrefsUtil.get(-2, keycolor);
         }
      }

      this.allOpen = (CheckBox) root.findViewById(R.id.all_open);
      this.rgbAllLayout = (LinearLayout) root.findViewById(R.id.rel_rgb_all);
      this.wwAllLayout = (RelativeLayout) root.findViewById(R.id.rel_ww_all);
      proSeekBar = ( (SeekBar) root.findViewById(R.id.sb_pro) );
      this.rgbIcon = (ImageView) root.findViewById(R.id.img_rgb);
      this.wwRgbIcon = (ImageView) root.findViewById(R.id.img_ww_rgb2);
      this.rgbWwIcon = (ImageView) root.findViewById(R.id.img_rgb_ww1);
      this.wPgLayout = (RelativeLayout) root.findViewById(R.id.rel_w_pg);
      RelativeLayout rgbLayout = (RelativeLayout) root.findViewById(R.id.rel_rgb);
      this.rgbSeekLayout = (RelativeLayout) root.findViewById(R.id.rel_rgb_seekbar);
      this.tvRgb = (TextView) root.findViewById(R.id.tv_rgb);
      rgb4SeekBar = ( (SeekBar) root.findViewById(R.id.sb_4_pro) );
      this.rgb4Icon = (ImageView) root.findViewById(R.id.img_rgb_4);
      tempSeekBar = ( (SeekBar) root.findViewById(R.id.temp_sb) );
      this.tempIcon = (ImageView) root.findViewById(R.id.img_tem);
      this.tvRed = (TextView) root.findViewById(R.id.tv_r);
      this.tvGreen = (TextView) root.findViewById(R.id.tv_g);
      this.tvBlue = (TextView) root.findViewById(R.id.tv_b);
      View view = root.findViewById(R.id.lin_rgb);
      view.setOnClickListener(rgbClickListener);
      this.slideLine = (RotateableView1) root.findViewById(R.id.img_slideline);
      this.ringColorPicker = (RingColorPicker) root.findViewById(R.id.ringcolorpicker);
      this.wwPgLayout = (RelativeLayout) root.findViewById(R.id.rel_wwpg);
      this.rgbLinear = (LinearLayout) root.findViewById(R.id.lin_rgb);
      this.ww4Icon = (ImageView) root.findViewById(R.id.img_ww_4);
      ImageView   imageView = (ImageView) root.findViewById(R.id.img_ww_ww);
      // The RGB seek-bar row starts hidden; the way == 14 branch below hides it too.
      this.rgbSeekLayout.setVisibility(View.GONE);
      ( (TextView) root.findViewById(R.id.tv_1) ).setTextColor(getResources().getColor(R.color.test_2));
      ( (TextView) root.findViewById(R.id.tv_2) ).setTextColor(getResources().getColor(R.color.test_2));
      this.wwOpenIcon = (ImageView) root.findViewById(R.id.tv_ww_open);
      // The listening flag on the shared view model picks the background of the WW open icon.
      if (!this.activity.viewModel.listening) {
         wwOpenIcon.setBackgroundResource(R.drawable.gray_50_bg);
      } else {
         wwOpenIcon.setBackgroundResource(R.drawable.ww_50_bg);
      }
      this.tvWw = (TextView) root.findViewById(R.id.tv_ww);
      this.tvCw = (TextView) root.findViewById(R.id.tv_cw);
      this.myWsb = (MyWSB) root.findViewById(R.id.mywsb);
      this.wwSeekBar = (SeekBar) root.findViewById(R.id.sb_ww_pro);
      this.tvWw.setText(wwValue + "");
      this.tvCw.setText(cwValue + "");
      this.wAllLayout = (RelativeLayout) root.findViewById(R.id.rel_w_all);
      this.wAllLayout.setOnClickListener(new NoOpClickListener());
      this.wOpenIcon = (ImageView) root.findViewById(R.id.img_w_open);
      // uiActive selects the on or off image of the single-route open icon.
      if (this.activity.viewModel.uiActive) {
         wOpenIcon.setImageResource(R.mipmap.on_1route_icn);
      } else {
         wOpenIcon.setImageResource(R.mipmap.off_1route_icn);
      }
      wOpenIcon.setOnClickListener(new ControlClickListener(this, 2));
      SeekBar sb             = ( (SeekBar) root.findViewById(R.id.sb_w_pro) );
      sb.setOnSeekBarChangeListener(new SeekBarListener(this, 3));
      slideLine.setColor(ringColorPicker.getCurrentColor(), -999.0f);
      int width = this.screenWidth;
      // The ring centre width is set only for a positive screen width, so a zero or unset width
      // keeps the picker's own default.
      if (width > 0) {
         this.ringColorPicker.setCenterCircleWidth(width);
      }
      // true when any gateway device is switched on
      ControlSmHcViewModel vm      = this.activity.viewModel;
      // Stays false when gateways are disabled or no entry qualifies, for example with an empty
      // macToGatewayKey map.
      boolean              anyOpen = false;

      if (vm.gatewayEnabled) {
         java.util.Hashtable<String, String>       macToGw = vm.macToGatewayKey;
         Iterator<String> keys    = macToGw.keySet().iterator();
         while (keys.hasNext()) {
            String    mac       = keys.next();
            String    gwKey     = macToGw.get(mac);
            MqttDeviceManager devMgr;
            java.util.Hashtable<String, MqttDeviceManager> gatewaysMap = vm.gateways;
            // A MAC whose gateway key has no manager in vm.gateways is skipped rather than
            // dereferenced.
            if (!gatewaysMap.containsKey(gwKey))
            {

               continue;
            }
            else
               devMgr = gatewaysMap.get(gwKey);
            // The first device whose WifiColor is non-null and open sets anyOpen and ends the
            // scan; other devices are not checked.
            if (devMgr.wifiColors != null && devMgr.wifiColors.containsKey(mac)) {
               WifiColor wifiColor = devMgr.wifiColors.get(mac);
               if (wifiColor != null && wifiColor.isOpen) {
                  anyOpen = true;
                  break;
               }
            }
         }
      }
      // The result is stored on the shared view model, so the activity and other listeners see the
      // same flag.
      vm.anyOpen = anyOpen;
      this.allOpen.setOnCheckedChangeListener(new BindCheckedChangeListener(2,this));
      // The picker is checked and the initial colour applied before the callbacks below are
      // attached, so the new listeners do not handle these initial settings.
      ringColorPicker.setChecked(true);
      // rgbAdapter and presetAdapter are still null at this point, so updateColor skips the
      // list-selection block and the preset early return, and only updates the RGB text views,
      // icon tint and temperature seek bar.
      updateColor(ringColorPicker.getCurrentColor(), false);
      ringColorPicker.setOnCheckedChangeListener(new AdjustSmHcCallback(this, 4));
      // 选色环颜色
      ringColorPicker.setOnRingColorPickerChangeListener(new AdjustSmHcCallback(this, 5));
      ArrayList<ChooseColorBean> rgbList = new ArrayList<ChooseColorBean>();

      for (int i = 0; i < rgbPalette.length; i++) {
         ChooseColorBean item = new ChooseColorBean(rgbPalette[i]);
         rgbList.add(item);
      }

      ArrayList<ChooseColorBean> presetList = new ArrayList<ChooseColorBean>();

      for (int i = 0; i < presetPalette.length; i++) {
         ChooseColorBean presetItem = new ChooseColorBean(presetPalette[i]);
         presetList.add(presetItem);
      }

      ArrayList<ChooseColorBean> whiteList = new ArrayList<ChooseColorBean>();

      for (int i = 0; i < whitePalette.length; i++) {
         // White items are built with colour 0 and then given the palette colour and matching
         // label at the same index.
         ChooseColorBean whiteItem = new ChooseColorBean(0);
         whiteItem.color = whitePalette[i];
         whiteItem.name =
                 whiteLabels[i];
         whiteList.add(whiteItem);
      }

      // The first two lists are built with false as the third argument and the white list with
      // true; each adapter gets its own item listener.
      rgbAdapter = new ControlColorlAdapter(rgbList, this.globalApp, false);
      rgbAdapter.setOnItemClickListener(rgbItemListener);
      RecyclerView recyclerView1 = (RecyclerView) root.findViewById(R.id.recyclerview);
      presetAdapter = new ControlColorlAdapter(presetList, this.globalApp, false);
      presetAdapter.setOnItemClickListener(presetItemListener);
      RecyclerView recyclerView2 = (RecyclerView) root.findViewById(R.id.recyclerview1);
      // The preset adapter's layout mode follows the activity's way value.
      presetAdapter.layoutMode = activity.way;
      whiteAdapter = new ControlColorlAdapter(whiteList, this.globalApp, true);
      whiteAdapter.setOnItemClickListener(whiteItemListener);
      RecyclerView recyclerView3 = (RecyclerView) root.findViewById(R.id.recyclerview2);
      // The recycler views are handed to global-layout listeners together with this fragment.
      recyclerView2.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutSetupListener(this, recyclerView3, 0));
      recyclerView1.getViewTreeObserver().addOnGlobalLayoutListener(new DualListLayoutListener(this, recyclerView1, recyclerView2, 0));
      this.wheelPicker = (ColorPickView) root.findViewById(R.id.my_wheel);
      // wheelMode starts false, so by default the slide line is shown and the wheel picker is
      // hidden.
      if (wheelMode) {
         slideLine.setVisibility(View.GONE);
         wheelPicker.setVisibility(View.VISIBLE);
      } else {
         slideLine.setVisibility(View.VISIBLE);
         wheelPicker.setVisibility(View.GONE);
      }

      this.wwPgLayout = (RelativeLayout) root.findViewById(R.id.rel_wwpg);
      wheelPicker.setOnColorChangedListener(new AdjustSmHcCallback(this, 6));
      this.wwWheel = (WWWheelView) root.findViewById(R.id.myww);
      wwWheel.setOnColorChangeInterface(new AdjustSmHcCallback(this, 7));
      // For way 14 the RGB seek-bar row, RGB icon and lin_rgb row are hidden, the WW/RGB switch
      // icon and W progress row are shown, and the preset adapter's light colour is set to -1.
      if (activity.way == 14) {
         wwRgbIcon.setVisibility(View.VISIBLE);
         rgbWwIcon.setVisibility(View.INVISIBLE);
         wwOpenIcon.setVisibility(View.GONE);
         wPgLayout.setVisibility(View.VISIBLE);
         rgbSeekLayout.setVisibility(View.GONE);
         tvRgb.setVisibility(View.VISIBLE);
         rgbIcon.setVisibility(View.GONE);
         rgbLinear.setVisibility(View.GONE);
         presetAdapter.setLightColor(-1, true);
      }

      wwRgbIcon.setOnClickListener(rgbClickListener);
      rgbWwIcon.setOnClickListener(rgbClickListener);
      rgbIcon.setOnClickListener(rgbClickListener);
      rgb4Icon.setOnClickListener(rgbClickListener);
      // Each seek bar gets its own SeekBarListener index: 4 for the main brightness bar, 0 for
      // temperature, 1 for the four-channel bar, and 2 for the WW bar.
      proSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this, 4));
      tempSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this, 0));
      rgb4SeekBar.setOnSeekBarChangeListener(new SeekBarListener(this, 1));
      myWsb.setmWSeekBarChange(new AdjustSmHcCallback(this, 3));
      wwSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this, 2));
      wwOpenIcon.setOnClickListener(new ControlClickListener(this, 1));
   }

   @Override public final void initData() {
   }

   /**
    * Shows colorValue across the screen. When updatePresetUI is false, the preset selection is
    * cleared first; this step needs both adapters to exist.
    */
   public final void updateColor(int colorValue, boolean updatePresetUI) {
      // 在颜色适配器中选中当前颜色
      if (rgbAdapter != null && presetAdapter != null) {
         rgbAdapter.setSelectedColor(colorValue);
         if (!updatePresetUI) {
            presetAdapter.clearSelection();
         }
      }

      // While the preset adapter reports a light selected, the method stops here, leaving
      // currentColor, the text views and the seek bar unchanged.
      if (presetAdapter != null && presetAdapter.isLightSelected()) {
         return;
      }
      currentColor = colorValue;
      // 更新rgb
      tvRed.setText(Color.red(currentColor) + "");
      tvGreen.setText(Color.green(currentColor) + "");
      tvBlue.setText(Color.blue(currentColor) + "");
      tvRed.setBackgroundColor(Color.argb(255, Color.red(currentColor), 0, 0));
      tvGreen.setBackgroundColor(Color.argb(255, 0, Color.green(currentColor), 0));
      tvBlue.setBackgroundColor(Color.argb(255, 0, 0, Color.blue(currentColor)));
      // LightingColorFilter multiplies by the colour and adds it, tinting the temperature icon
      // with the current colour.
      tempIcon.setColorFilter(new LightingColorFilter(currentColor, currentColor));
      // 背景颜色
      GradientDrawable bg = new GradientDrawable();
      bg.setShape(GradientDrawable.RECTANGLE);
      bg.setColor(0xffd3d3d3);
      bg.setSize(1, PrefsUtil.dp2px(this.globalApp, 6.0f));
      bg.setCornerRadius(PrefsUtil.dp2px(this.globalApp, 6.0f));
      // 第二进度的颜色
      GradientDrawable secondProgress = new GradientDrawable();
      secondProgress.setShape(GradientDrawable.RECTANGLE);
      secondProgress.setColor(0xffd3d3d3);
      secondProgress.setSize(1, PrefsUtil.dp2px(this.globalApp, 6.0f));
      secondProgress.setCornerRadius(PrefsUtil.dp2px(this.globalApp, 6.0f));
      ClipDrawable firstProgressDrawable = new ClipDrawable(secondProgress, Gravity.LEFT, ClipDrawable.HORIZONTAL);
      // 进度颜色：白色到当前颜色的渐变
      int[]            array    = {0xffffffff, currentColor};
      GradientDrawable progress = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, array);
      progress.setShape(GradientDrawable.RECTANGLE);
      progress.setCornerRadius(PrefsUtil.dp2px(this.globalApp, 6.0f));
      progress.setSize(1, PrefsUtil.dp2px(this.globalApp, 6.0f));
      progress.setCornerRadius(PrefsUtil.dp2px(this.globalApp, 6.0f));
      ClipDrawable secondProgressDrawable = new ClipDrawable(progress, Gravity.LEFT, ClipDrawable.HORIZONTAL);
      Drawable[]   drawArr  = {bg, firstProgressDrawable, secondProgressDrawable};
      LayerDrawable layers   = new LayerDrawable(drawArr);
      int DEFAULT_STROKE_WIDTH_DP     = 6;

      // SeekBar finds its layers by these android.R.id ids. Without them, the layers would not be
      // recognised as background, secondary progress and progress, and the gradient would not
      // follow the bar's progress.
      layers.setId(0, android.R.id.background);
      layers.setId(1, android.R.id.secondaryProgress);
      layers.setId(2, android.R.id.progress);
      // These PermissionHelper calls, each given the same 6dp height, run only on Android M (API
      // 23) and later.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
         PermissionHelper.setLayer0Height(layers, PrefsUtil.dp2px(this.globalApp, DEFAULT_STROKE_WIDTH_DP));
         PermissionHelper.setLayer1Height(layers, PrefsUtil.dp2px(this.globalApp, DEFAULT_STROKE_WIDTH_DP));
         PermissionHelper.setLayer2Height(layers, PrefsUtil.dp2px(this.globalApp, DEFAULT_STROKE_WIDTH_DP));
         PermissionHelper.setLayer0Gravity(layers);
         PermissionHelper.setLayer1Gravity(layers);
         PermissionHelper.setLayer2Gravity(layers);
      }
      // The thumb gets the same tint as the icon. The whole drawable is rebuilt on each call, and
      // invalidate forces a redraw.
      tempSeekBar.getThumb()
              .setColorFilter(new LightingColorFilter(currentColor, currentColor));
      tempSeekBar.setProgressDrawable(layers);
      tempSeekBar.invalidate();
   }

   /**
    * Shows the RGB panel and hides the WW panel.
    */
   public final void showRgbPanel() {
      rgbAllLayout.setVisibility(View.VISIBLE);
      wwAllLayout.setVisibility(View.GONE);
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The PageViewModel is scoped to this fragment, not the activity.
      this.pageViewModel = new ViewModelProvider(this).get(PageViewModel.class);
      // Defaults to 1 with no arguments. With arguments but no section_number key, Bundle.getInt
      // returns 0 instead.
      int index = 1;
      if (getArguments() != null) {
         index = getArguments().getInt("section_number");
      }
      pageViewModel.setIndex(index);
   }

   @Override public final void onClick(View v) {
   }
}
