/*
 * Turns Android layout resource ids and view tags into the matching data binding objects for this
 * module's 53 layouts, and answers the reverse lookups a DataBinderMapper must provide. A layout
 * resource id is first mapped to a small local number from 1 to 53 through
 * INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then checks the root view's tag string against the one
 * tag expected for that layout and constructs the matching binding class. Local numbers 1 to 50 go
 * through createLayoutBinding, while 51 to 53 are handled by a second switch inside getDataBinder.
 * Two nested classes hold static tables, built on first use, that map binding-variable ids to
 * names and tag strings back to layout resource ids, and collectDependencies names two further
 * mappers from other libraries.
 */
package quavatra.qh.com.quavatra;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import quavatra.qh.com.quavatra.databinding.ActivityAboutBindingImpl;
import quavatra.qh.com.quavatra.databinding.ActivityAddDevBindingImpl;
import quavatra.qh.com.quavatra.databinding.ActivityAddwifiBindingImpl;
import quavatra.qh.com.quavatra.databinding.ActivityAlexaBindBindingImpl;
import quavatra.qh.com.quavatra.databinding.ActivityAlexaBindingImpl;
import quavatra.qh.com.quavatra.databinding.ActivityAreaselectBindingImpl;
import quavatra.qh.com.quavatra.databinding.ActivityAssBindingImpl;
import quavatra.qh.com.quavatra.databinding.ActivityAudioServiceBindingImpl;
import quavatra.qh.com.quavatra.databinding.ActivityBindBindingImpl;
import quavatra.qh.com.quavatra.databinding.ActivityBindHcBindingImpl;
import quavatra.qh.com.quavatra.databinding.ActivityBleListBindingImpl;
import quavatra.qh.com.quavatra.databinding.ActivityChooseConTypeBindingImpl;
import quavatra.qh.com.quavatra.databinding.ActivityCmBindingImpl;
import quavatra.qh.com.quavatra.databinding.ActivityCodeBindingImpl;
import quavatra.qh.com.quavatra.databinding.ActivityControlBindingImpl;
import quavatra.qh.com.quavatra.databinding.ActivityControlHcBindingImpl;
import quavatra.qh.com.quavatra.databinding.ActivityDownloadBindingImpl;
import quavatra.qh.com.quavatra.databinding.ActivityEmailBindingImpl;
import quavatra.qh.com.quavatra.databinding.ActivityEspwifiBindingImpl;
import quavatra.qh.com.quavatra.databinding.ActivityFolderBindingImpl;
import quavatra.qh.com.quavatra.databinding.ActivityFristBindingImpl;
import quavatra.qh.com.quavatra.databinding.ActivityHelpAllBindingImpl;
import quavatra.qh.com.quavatra.databinding.ActivityInputpwdBindingImpl;
import quavatra.qh.com.quavatra.databinding.ActivityLogOutBindingImpl;
import quavatra.qh.com.quavatra.databinding.ActivityLoginBindingImpl;
import quavatra.qh.com.quavatra.databinding.ActivityMainBindingImpl;
import quavatra.qh.com.quavatra.databinding.ActivityPatternBuilderBindingImpl;
import quavatra.qh.com.quavatra.databinding.ActivityReSetBindingImpl;
import quavatra.qh.com.quavatra.databinding.ActivityRegisterBindingImpl;
import quavatra.qh.com.quavatra.databinding.ActivityResetPwdBindingImpl;
import quavatra.qh.com.quavatra.databinding.ActivityResgterBindingImpl;
import quavatra.qh.com.quavatra.databinding.ActivityScanDevBindingImpl;
import quavatra.qh.com.quavatra.databinding.ActivitySetapwifi1BindingImpl;
import quavatra.qh.com.quavatra.databinding.ActivitySetwifiBindingImpl;
import quavatra.qh.com.quavatra.databinding.ActivityShareotherBindingImpl;
import quavatra.qh.com.quavatra.databinding.ActivityUserinfoBindingImpl;
import quavatra.qh.com.quavatra.databinding.ActivityWebBindingImpl;
import quavatra.qh.com.quavatra.databinding.ActivityWebWifiBindingImpl;
import quavatra.qh.com.quavatra.databinding.AvtivityPatternBindingImpl;
import quavatra.qh.com.quavatra.databinding.FragmentAdjustBindingImpl;
import quavatra.qh.com.quavatra.databinding.FragmentAdjustHcBindingImpl;
import quavatra.qh.com.quavatra.databinding.FragmentDemoBindingImpl;
import quavatra.qh.com.quavatra.databinding.FragmentHomeBindingImpl;
import quavatra.qh.com.quavatra.databinding.FragmentMicBindingImpl;
import quavatra.qh.com.quavatra.databinding.FragmentMineBindingImpl;
import quavatra.qh.com.quavatra.databinding.FragmentModBindingImpl;
import quavatra.qh.com.quavatra.databinding.FragmentModHcBindingImpl;
import quavatra.qh.com.quavatra.databinding.FragmentModHcNewBindingImpl;
import quavatra.qh.com.quavatra.databinding.FragmentMusicBindingImpl;
import quavatra.qh.com.quavatra.databinding.FragmentMusicHcBindingImpl;
import quavatra.qh.com.quavatra.databinding.FragmentTimingBindingImpl;
import quavatra.qh.com.quavatra.databinding.ManagegroupMainBindingImpl;
import quavatra.qh.com.quavatra.databinding.ThirdManageBindingImpl;
import quavatra.qh.com.techlifepro.R;

/**
 * Holds no instance state; the lookup tables are static, filled once in static initialisers and
 * only read by this class afterwards, so every instance answers the same way.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local layout numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * must mean "not one of this module's layouts". The values run densely from 1 to 53, and each
   * number decides which switch builds that layout: 1 to 50 in createLayoutBinding, 51 to 53 in
   * getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  private static final int LAYOUT_ACTIVITYADDDEV = 2;

  private static final int LAYOUT_ACTIVITYADDWIFI = 3;

  private static final int LAYOUT_ACTIVITYALEXA = 4;

  private static final int LAYOUT_ACTIVITYALEXABIND = 5;

  private static final int LAYOUT_ACTIVITYAREASELECT = 6;

  private static final int LAYOUT_ACTIVITYASS = 7;

  private static final int LAYOUT_ACTIVITYAUDIOSERVICE = 8;

  private static final int LAYOUT_ACTIVITYBIND = 9;

  private static final int LAYOUT_ACTIVITYBINDHC = 10;

  private static final int LAYOUT_ACTIVITYBLELIST = 11;

  private static final int LAYOUT_ACTIVITYCHOOSECONTYPE = 12;

  private static final int LAYOUT_ACTIVITYCM = 13;

  private static final int LAYOUT_ACTIVITYCODE = 14;

  private static final int LAYOUT_ACTIVITYCONTROL = 15;

  private static final int LAYOUT_ACTIVITYCONTROLHC = 16;

  private static final int LAYOUT_ACTIVITYDOWNLOAD = 17;

  private static final int LAYOUT_ACTIVITYEMAIL = 18;

  private static final int LAYOUT_ACTIVITYESPWIFI = 19;

  private static final int LAYOUT_ACTIVITYFOLDER = 20;

  private static final int LAYOUT_ACTIVITYFRIST = 21;

  private static final int LAYOUT_ACTIVITYHELPALL = 22;

  private static final int LAYOUT_ACTIVITYINPUTPWD = 23;

  private static final int LAYOUT_ACTIVITYLOGOUT = 24;

  private static final int LAYOUT_ACTIVITYLOGIN = 25;

  private static final int LAYOUT_ACTIVITYMAIN = 26;

  private static final int LAYOUT_ACTIVITYPATTERNBUILDER = 27;

  private static final int LAYOUT_ACTIVITYRESET = 28;

  private static final int LAYOUT_ACTIVITYREGISTER = 29;

  private static final int LAYOUT_ACTIVITYRESETPWD = 30;

  private static final int LAYOUT_ACTIVITYRESGTER = 31;

  private static final int LAYOUT_ACTIVITYSCANDEV = 32;

  private static final int LAYOUT_ACTIVITYSETAPWIFI1 = 33;

  private static final int LAYOUT_ACTIVITYSETWIFI = 34;

  private static final int LAYOUT_ACTIVITYSHAREOTHER = 35;

  private static final int LAYOUT_ACTIVITYUSERINFO = 36;

  private static final int LAYOUT_ACTIVITYWEB = 37;

  private static final int LAYOUT_ACTIVITYWEBWIFI = 38;

  private static final int LAYOUT_AVTIVITYPATTERN = 39;

  private static final int LAYOUT_FRAGMENTADJUST = 40;

  private static final int LAYOUT_FRAGMENTADJUSTHC = 41;

  private static final int LAYOUT_FRAGMENTDEMO = 42;

  private static final int LAYOUT_FRAGMENTHOME = 43;

  private static final int LAYOUT_FRAGMENTMIC = 44;

  private static final int LAYOUT_FRAGMENTMINE = 45;

  private static final int LAYOUT_FRAGMENTMOD = 46;

  private static final int LAYOUT_FRAGMENTMODHC = 47;

  private static final int LAYOUT_FRAGMENTMODHCNEW = 48;

  private static final int LAYOUT_FRAGMENTMUSIC = 49;

  /**
   * Fifty is the last number for which (n - 1) / 50 gives 0 (49 / 50 = 0), so this is the last
   * layout dispatched through createLayoutBinding.
   */
  private static final int LAYOUT_FRAGMENTMUSICHC = 50;

  /**
   * From here on, (51 - 1) / 50 = 1, so this layout and the two after it are built by the switch
   * inside getDataBinder, not createLayoutBinding; a new constant numbered above 50 needs its case
   * in that switch.
   */
  private static final int LAYOUT_FRAGMENTTIMING = 51;

  private static final int LAYOUT_MANAGEGROUPMAIN = 52;

  private static final int LAYOUT_THIRDMANAGE = 53;

  /**
   * Keyed by R.layout resource id and valued by the local number above; the initial capacity of 53
   * matches the number of entries put below. Because the field is public and static, one table
   * serves every instance.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(53);

  static {
    // Each layout needs three matching pieces: an entry here, a case with its tag string in one of
    // the two switches, and a key in InnerLayoutIdLookup. Without the entry here getDataBinder
    // returns null, without the case the switch returns null, and without the key getLayoutId
    // returns 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_dev, LAYOUT_ACTIVITYADDDEV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_addwifi, LAYOUT_ACTIVITYADDWIFI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_alexa, LAYOUT_ACTIVITYALEXA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_alexa_bind, LAYOUT_ACTIVITYALEXABIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_areaselect, LAYOUT_ACTIVITYAREASELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ass, LAYOUT_ACTIVITYASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_audio_service, LAYOUT_ACTIVITYAUDIOSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bind, LAYOUT_ACTIVITYBIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bind_hc, LAYOUT_ACTIVITYBINDHC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ble_list, LAYOUT_ACTIVITYBLELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choose_con_type, LAYOUT_ACTIVITYCHOOSECONTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cm, LAYOUT_ACTIVITYCM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_code, LAYOUT_ACTIVITYCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_control, LAYOUT_ACTIVITYCONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_control_hc, LAYOUT_ACTIVITYCONTROLHC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_download, LAYOUT_ACTIVITYDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_email, LAYOUT_ACTIVITYEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_espwifi, LAYOUT_ACTIVITYESPWIFI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_folder, LAYOUT_ACTIVITYFOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_frist, LAYOUT_ACTIVITYFRIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_help_all, LAYOUT_ACTIVITYHELPALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_inputpwd, LAYOUT_ACTIVITYINPUTPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_log_out, LAYOUT_ACTIVITYLOGOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pattern_builder, LAYOUT_ACTIVITYPATTERNBUILDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_re_set, LAYOUT_ACTIVITYRESET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reset_pwd, LAYOUT_ACTIVITYRESETPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_resgter, LAYOUT_ACTIVITYRESGTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scan_dev, LAYOUT_ACTIVITYSCANDEV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setapwifi1, LAYOUT_ACTIVITYSETAPWIFI1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setwifi, LAYOUT_ACTIVITYSETWIFI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_shareother, LAYOUT_ACTIVITYSHAREOTHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_userinfo, LAYOUT_ACTIVITYUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web, LAYOUT_ACTIVITYWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web_wifi, LAYOUT_ACTIVITYWEBWIFI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.avtivity_pattern, LAYOUT_AVTIVITYPATTERN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_adjust, LAYOUT_FRAGMENTADJUST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_adjust_hc, LAYOUT_FRAGMENTADJUSTHC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_demo, LAYOUT_FRAGMENTDEMO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mic, LAYOUT_FRAGMENTMIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mod, LAYOUT_FRAGMENTMOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mod_hc, LAYOUT_FRAGMENTMODHC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mod_hc_new, LAYOUT_FRAGMENTMODHCNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_music, LAYOUT_FRAGMENTMUSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_music_hc, LAYOUT_FRAGMENTMUSICHC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_timing, LAYOUT_FRAGMENTTIMING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.managegroup_main, LAYOUT_MANAGEGROUPMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.third_manage, LAYOUT_THIRDMANAGE);
  }

  /**
   * Builds the binding for a local number from 1 to 50, using the root view's tag to confirm that
   * the view was inflated from that layout. It returns null for any number without a case here,
   * including 51 to 53, so callers must route those elsewhere, as getDataBinder does.
   */
  public static ViewDataBinding createLayoutBinding(Object tag, int layoutId, View view) {
    // layoutId is the local number from INTERNAL_LAYOUT_ID_LOOKUP, not an R.layout id. Passing a
    // resource id straight in only matches a case if its value happens to fall between 1 and 50.
    switch(layoutId) {
      // Every case has the same shape: compare the tag with the single string for that layout,
      // construct the binding from the view when they match, and otherwise throw.
      case  LAYOUT_ACTIVITYABOUT: {
        // The constant string is the receiver of equals, so a null tag yields false and reaches
        // the throw instead of causing a NullPointerException. A tag that is not a String, such as
        // an Integer, also fails to match.
        if ("layout/activity_about_0".equals(tag)) {
          return new ActivityAboutBindingImpl(view);
        }
        // The message includes the received tag. If a view inflated from activity_login is looked
        // up under this layout's id, the message ends with "layout/activity_login_0" and shows
        // which layout the view came from.
        throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDDEV: {
        if ("layout/activity_add_dev_0".equals(tag)) {
          return new ActivityAddDevBindingImpl(view);
        }
        throw new IllegalArgumentException("The tag for activity_add_dev is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDWIFI: {
        if ("layout/activity_addwifi_0".equals(tag)) {
          return new ActivityAddwifiBindingImpl(view);
        }
        throw new IllegalArgumentException("The tag for activity_addwifi is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYALEXA: {
        if ("layout/activity_alexa_0".equals(tag)) {
          return new ActivityAlexaBindingImpl(view);
        }
        throw new IllegalArgumentException("The tag for activity_alexa is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYALEXABIND: {
        if ("layout/activity_alexa_bind_0".equals(tag)) {
          return new ActivityAlexaBindBindingImpl(view);
        }
        throw new IllegalArgumentException("The tag for activity_alexa_bind is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAREASELECT: {
        if ("layout/activity_areaselect_0".equals(tag)) {
          return new ActivityAreaselectBindingImpl(view);
        }
        throw new IllegalArgumentException("The tag for activity_areaselect is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYASS: {
        if ("layout/activity_ass_0".equals(tag)) {
          return new ActivityAssBindingImpl(view);
        }
        throw new IllegalArgumentException("The tag for activity_ass is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAUDIOSERVICE: {
        if ("layout/activity_audio_service_0".equals(tag)) {
          return new ActivityAudioServiceBindingImpl(view);
        }
        throw new IllegalArgumentException("The tag for activity_audio_service is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBIND: {
        if ("layout/activity_bind_0".equals(tag)) {
          return new ActivityBindBindingImpl(view);
        }
        throw new IllegalArgumentException("The tag for activity_bind is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBINDHC: {
        if ("layout/activity_bind_hc_0".equals(tag)) {
          return new ActivityBindHcBindingImpl(view);
        }
        throw new IllegalArgumentException("The tag for activity_bind_hc is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBLELIST: {
        if ("layout/activity_ble_list_0".equals(tag)) {
          return new ActivityBleListBindingImpl(view);
        }
        throw new IllegalArgumentException("The tag for activity_ble_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHOOSECONTYPE: {
        if ("layout/activity_choose_con_type_0".equals(tag)) {
          return new ActivityChooseConTypeBindingImpl(view);
        }
        throw new IllegalArgumentException("The tag for activity_choose_con_type is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCM: {
        if ("layout/activity_cm_0".equals(tag)) {
          return new ActivityCmBindingImpl(view);
        }
        throw new IllegalArgumentException("The tag for activity_cm is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCODE: {
        if ("layout/activity_code_0".equals(tag)) {
          return new ActivityCodeBindingImpl(view);
        }
        throw new IllegalArgumentException("The tag for activity_code is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCONTROL: {
        if ("layout/activity_control_0".equals(tag)) {
          return new ActivityControlBindingImpl(view);
        }
        throw new IllegalArgumentException("The tag for activity_control is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCONTROLHC: {
        if ("layout/activity_control_hc_0".equals(tag)) {
          return new ActivityControlHcBindingImpl(view);
        }
        throw new IllegalArgumentException("The tag for activity_control_hc is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDOWNLOAD: {
        if ("layout/activity_download_0".equals(tag)) {
          return new ActivityDownloadBindingImpl(view);
        }
        throw new IllegalArgumentException("The tag for activity_download is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEMAIL: {
        if ("layout/activity_email_0".equals(tag)) {
          return new ActivityEmailBindingImpl(view);
        }
        throw new IllegalArgumentException("The tag for activity_email is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYESPWIFI: {
        if ("layout/activity_espwifi_0".equals(tag)) {
          return new ActivityEspwifiBindingImpl(view);
        }
        throw new IllegalArgumentException("The tag for activity_espwifi is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFOLDER: {
        if ("layout/activity_folder_0".equals(tag)) {
          return new ActivityFolderBindingImpl(view);
        }
        throw new IllegalArgumentException("The tag for activity_folder is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFRIST: {
        if ("layout/activity_frist_0".equals(tag)) {
          return new ActivityFristBindingImpl(view);
        }
        throw new IllegalArgumentException("The tag for activity_frist is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHELPALL: {
        if ("layout/activity_help_all_0".equals(tag)) {
          return new ActivityHelpAllBindingImpl(view);
        }
        throw new IllegalArgumentException("The tag for activity_help_all is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYINPUTPWD: {
        if ("layout/activity_inputpwd_0".equals(tag)) {
          return new ActivityInputpwdBindingImpl(view);
        }
        throw new IllegalArgumentException("The tag for activity_inputpwd is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGOUT: {
        if ("layout/activity_log_out_0".equals(tag)) {
          return new ActivityLogOutBindingImpl(view);
        }
        throw new IllegalArgumentException("The tag for activity_log_out is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGIN: {
        if ("layout/activity_login_0".equals(tag)) {
          return new ActivityLoginBindingImpl(view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBindingImpl(view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPATTERNBUILDER: {
        if ("layout/activity_pattern_builder_0".equals(tag)) {
          return new ActivityPatternBuilderBindingImpl(view);
        }
        throw new IllegalArgumentException("The tag for activity_pattern_builder is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRESET: {
        if ("layout/activity_re_set_0".equals(tag)) {
          return new ActivityReSetBindingImpl(view);
        }
        throw new IllegalArgumentException("The tag for activity_re_set is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREGISTER: {
        if ("layout/activity_register_0".equals(tag)) {
          return new ActivityRegisterBindingImpl(view);
        }
        throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRESETPWD: {
        if ("layout/activity_reset_pwd_0".equals(tag)) {
          return new ActivityResetPwdBindingImpl(view);
        }
        throw new IllegalArgumentException("The tag for activity_reset_pwd is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRESGTER: {
        if ("layout/activity_resgter_0".equals(tag)) {
          return new ActivityResgterBindingImpl(view);
        }
        throw new IllegalArgumentException("The tag for activity_resgter is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSCANDEV: {
        if ("layout/activity_scan_dev_0".equals(tag)) {
          return new ActivityScanDevBindingImpl(view);
        }
        throw new IllegalArgumentException("The tag for activity_scan_dev is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETAPWIFI1: {
        if ("layout/activity_setapwifi1_0".equals(tag)) {
          return new ActivitySetapwifi1BindingImpl(view);
        }
        throw new IllegalArgumentException("The tag for activity_setapwifi1 is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETWIFI: {
        if ("layout/activity_setwifi_0".equals(tag)) {
          return new ActivitySetwifiBindingImpl(view);
        }
        throw new IllegalArgumentException("The tag for activity_setwifi is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSHAREOTHER: {
        if ("layout/activity_shareother_0".equals(tag)) {
          return new ActivityShareotherBindingImpl(view);
        }
        throw new IllegalArgumentException("The tag for activity_shareother is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUSERINFO: {
        if ("layout/activity_userinfo_0".equals(tag)) {
          return new ActivityUserinfoBindingImpl(view);
        }
        throw new IllegalArgumentException("The tag for activity_userinfo is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWEB: {
        if ("layout/activity_web_0".equals(tag)) {
          return new ActivityWebBindingImpl(view);
        }
        throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWEBWIFI: {
        if ("layout/activity_web_wifi_0".equals(tag)) {
          return new ActivityWebWifiBindingImpl(view);
        }
        throw new IllegalArgumentException("The tag for activity_web_wifi is invalid. Received: " + tag);
      }
      // The tag text and binding class share the spelling of the layout name avtivity_pattern.
      // They must stay in step with R.layout.avtivity_pattern and with its key in
      // InnerLayoutIdLookup.
      case  LAYOUT_AVTIVITYPATTERN: {
        if ("layout/avtivity_pattern_0".equals(tag)) {
          return new AvtivityPatternBindingImpl(view);
        }
        throw new IllegalArgumentException("The tag for avtivity_pattern is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTADJUST: {
        if ("layout/fragment_adjust_0".equals(tag)) {
          return new FragmentAdjustBindingImpl(view);
        }
        throw new IllegalArgumentException("The tag for fragment_adjust is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTADJUSTHC: {
        if ("layout/fragment_adjust_hc_0".equals(tag)) {
          return new FragmentAdjustHcBindingImpl(view);
        }
        throw new IllegalArgumentException("The tag for fragment_adjust_hc is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDEMO: {
        if ("layout/fragment_demo_0".equals(tag)) {
          return new FragmentDemoBindingImpl(view);
        }
        throw new IllegalArgumentException("The tag for fragment_demo is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHOME: {
        if ("layout/fragment_home_0".equals(tag)) {
          return new FragmentHomeBindingImpl(view);
        }
        throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMIC: {
        if ("layout/fragment_mic_0".equals(tag)) {
          return new FragmentMicBindingImpl(view);
        }
        throw new IllegalArgumentException("The tag for fragment_mic is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMINE: {
        if ("layout/fragment_mine_0".equals(tag)) {
          return new FragmentMineBindingImpl(view);
        }
        throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMOD: {
        if ("layout/fragment_mod_0".equals(tag)) {
          return new FragmentModBindingImpl(view);
        }
        throw new IllegalArgumentException("The tag for fragment_mod is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMODHC: {
        if ("layout/fragment_mod_hc_0".equals(tag)) {
          return new FragmentModHcBindingImpl(view);
        }
        throw new IllegalArgumentException("The tag for fragment_mod_hc is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMODHCNEW: {
        if ("layout/fragment_mod_hc_new_0".equals(tag)) {
          return new FragmentModHcNewBindingImpl(view);
        }
        throw new IllegalArgumentException("The tag for fragment_mod_hc_new is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMUSIC: {
        if ("layout/fragment_music_0".equals(tag)) {
          return new FragmentMusicBindingImpl(view);
        }
        throw new IllegalArgumentException("The tag for fragment_music is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMUSICHC: {
        if ("layout/fragment_music_hc_0".equals(tag)) {
          return new FragmentMusicHcBindingImpl(view);
        }
        throw new IllegalArgumentException("The tag for fragment_music_hc is invalid. Received: " + tag);
      }
    }
    // Reached only for a number with no case above: 0, any value above 50, or a negative value.
    return null;
  }

  /**
   * Entry point for a layout with a single root view. It maps the resource id, insists on a tag,
   * and then picks one of the two switches by block number.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id that is not in the table yields 0, which skips every step below and returns null, so
    // ids from other modules fall through quietly.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive values are known layouts, because every stored value is between 1 and 53.
    if(localizedLayoutId > 0) {
      // The tag is read only once the layout is known, so views from unknown layouts are never
      // inspected.
      final Object tag = view.getTag();
      // For a known layout, a missing tag is an error rather than a miss, because the tag is the
      // only check that the view matches the layout. The RuntimeException is unchecked and
      // propagates to the caller.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are handled in blocks of 50
      int index = (localizedLayoutId - 1) / 50;
      // The block index uses integer division of (local - 1) by 50. Local 1 gives 0, local 50
      // gives 49 / 50 = 0, and local 51 gives 50 / 50 = 1, so only 51 to 53 get past this test.
      if (index == 0) {
        // The tag is already known to be non-null here, and createLayoutBinding throws for a
        // non-matching tag rather than returning null.
        return createLayoutBinding(tag, localizedLayoutId, view);
      }
      // Handles the layouts numbered 51 to 53 with the same tag check as createLayoutBinding. Any
      // other value leaves the switch and returns null.
      switch(localizedLayoutId) {
        // Local number 51, the first layout in block 1; managegroup_main and third_manage below
        // are 52 and 53.
        case  LAYOUT_FRAGMENTTIMING: {
          if ("layout/fragment_timing_0".equals(tag)) {
            return new FragmentTimingBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for fragment_timing is invalid. Received: " + tag);
        }
        case  LAYOUT_MANAGEGROUPMAIN: {
          if ("layout/managegroup_main_0".equals(tag)) {
            return new ManagegroupMainBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for managegroup_main is invalid. Received: " + tag);
        }
        case  LAYOUT_THIRDMANAGE: {
          if ("layout/third_manage_0".equals(tag)) {
            return new ThirdManageBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for third_manage is invalid. Received: " + tag);
        }
      }
    }
    // Reached when the resource id is not in the table, or when the local number matches no case
    // in either switch.
    return null;
  }

  /**
   * Overload for a layout whose root is an array of views. It looks the id up the same way but
   * reads only the first view's tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty array returns null before the table lookup, which also keeps views[0] from throwing
    // ArrayIndexOutOfBoundsException.
    if(views.length == 0) {
      return null;
    }
    // Same rule as the single-view overload: 0 from the table means the id is not one of this
    // module's layouts.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is consulted; the tags of the other views in the array are not checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No case here builds a binding from several views, so once the tag check passes, this returns
    // null for known and unknown layouts alike.
    return null;
  }

  /**
   * Turns a binding-variable id into its name using the InnerBrLookup table, which is built on
   * first call.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an absent key, so any id other than 0 or 1 yields null
    // here.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Reverse of the tag check: returns the R.layout id for a tag string, or 0 when the tag is null
   * or not in the table, so callers can treat 0 as "not found".
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once without touching the table.
    if (tag == null) {
      return 0;
    }
    // The key must match exactly, including the "layout/" prefix and the "_0" suffix;
    // "activity_login" without them is not found.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxes only when the entry exists. Returning the null Integer directly as an int would
    // throw a NullPointerException for an unknown tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Lists the mappers of other libraries, so the data binding library can try lookups this class
   * cannot answer against them. The initial capacity of 2 matches the two entries added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // A new instance of each mapper is created on every call, and the list is freshly built and
    // not cached.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The second mapper comes from the grouped adapter library imported by package, whose layouts
    // are resolved by its own mapper rather than by the tables here.
    result.add(new com.donkingliang.groupedadapter.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class so its table is built only when convertBrIdToString first reads sKeys;
   * Java initialises a class on the first use of its static field.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 2 matches the two ids stored below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Id 0, "_all", is the id the data binding library uses to signal a change to all
      // properties.
      sKeys.put(0, "_all");
      // Id 1 is the only other id this table can name; convertBrIdToString(1) returns
      // "onClickListener".
      sKeys.put(1, "onClickListener");
    }
  }

  /**
   * Same lazy initialisation as InnerBrLookup, first triggered by getLayoutId. It maps tag strings
   * of the form "layout/<name>_0" back to R.layout resource ids.
   */
  private static class InnerLayoutIdLookup {
    /**
     * 53 is the number of entries. With HashMap's default load factor of 0.75, the table starts at
     * 64 slots and grows once, when the 49th entry is added.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(53);

    static {
      // Each key is the same string that the matching case in createLayoutBinding or getDataBinder
      // compares against. So a tag resolved here leads getDataBinder, given the returned id, back
      // to the same binding class.
      sKeys.put("layout/activity_about_0", R.layout.activity_about);
      sKeys.put("layout/activity_add_dev_0", R.layout.activity_add_dev);
      sKeys.put("layout/activity_addwifi_0", R.layout.activity_addwifi);
      sKeys.put("layout/activity_alexa_0", R.layout.activity_alexa);
      sKeys.put("layout/activity_alexa_bind_0", R.layout.activity_alexa_bind);
      sKeys.put("layout/activity_areaselect_0", R.layout.activity_areaselect);
      sKeys.put("layout/activity_ass_0", R.layout.activity_ass);
      sKeys.put("layout/activity_audio_service_0", R.layout.activity_audio_service);
      sKeys.put("layout/activity_bind_0", R.layout.activity_bind);
      sKeys.put("layout/activity_bind_hc_0", R.layout.activity_bind_hc);
      sKeys.put("layout/activity_ble_list_0", R.layout.activity_ble_list);
      sKeys.put("layout/activity_choose_con_type_0", R.layout.activity_choose_con_type);
      sKeys.put("layout/activity_cm_0", R.layout.activity_cm);
      sKeys.put("layout/activity_code_0", R.layout.activity_code);
      sKeys.put("layout/activity_control_0", R.layout.activity_control);
      sKeys.put("layout/activity_control_hc_0", R.layout.activity_control_hc);
      sKeys.put("layout/activity_download_0", R.layout.activity_download);
      sKeys.put("layout/activity_email_0", R.layout.activity_email);
      sKeys.put("layout/activity_espwifi_0", R.layout.activity_espwifi);
      sKeys.put("layout/activity_folder_0", R.layout.activity_folder);
      sKeys.put("layout/activity_frist_0", R.layout.activity_frist);
      sKeys.put("layout/activity_help_all_0", R.layout.activity_help_all);
      sKeys.put("layout/activity_inputpwd_0", R.layout.activity_inputpwd);
      sKeys.put("layout/activity_log_out_0", R.layout.activity_log_out);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_pattern_builder_0", R.layout.activity_pattern_builder);
      sKeys.put("layout/activity_re_set_0", R.layout.activity_re_set);
      sKeys.put("layout/activity_register_0", R.layout.activity_register);
      sKeys.put("layout/activity_reset_pwd_0", R.layout.activity_reset_pwd);
      sKeys.put("layout/activity_resgter_0", R.layout.activity_resgter);
      sKeys.put("layout/activity_scan_dev_0", R.layout.activity_scan_dev);
      sKeys.put("layout/activity_setapwifi1_0", R.layout.activity_setapwifi1);
      sKeys.put("layout/activity_setwifi_0", R.layout.activity_setwifi);
      sKeys.put("layout/activity_shareother_0", R.layout.activity_shareother);
      sKeys.put("layout/activity_userinfo_0", R.layout.activity_userinfo);
      sKeys.put("layout/activity_web_0", R.layout.activity_web);
      sKeys.put("layout/activity_web_wifi_0", R.layout.activity_web_wifi);
      sKeys.put("layout/avtivity_pattern_0", R.layout.avtivity_pattern);
      sKeys.put("layout/fragment_adjust_0", R.layout.fragment_adjust);
      sKeys.put("layout/fragment_adjust_hc_0", R.layout.fragment_adjust_hc);
      sKeys.put("layout/fragment_demo_0", R.layout.fragment_demo);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_mic_0", R.layout.fragment_mic);
      sKeys.put("layout/fragment_mine_0", R.layout.fragment_mine);
      sKeys.put("layout/fragment_mod_0", R.layout.fragment_mod);
      sKeys.put("layout/fragment_mod_hc_0", R.layout.fragment_mod_hc);
      sKeys.put("layout/fragment_mod_hc_new_0", R.layout.fragment_mod_hc_new);
      sKeys.put("layout/fragment_music_0", R.layout.fragment_music);
      sKeys.put("layout/fragment_music_hc_0", R.layout.fragment_music_hc);
      // The last three keys belong to the layouts numbered 51 to 53, whose tag checks are in the
      // switch inside getDataBinder rather than in createLayoutBinding.
      sKeys.put("layout/fragment_timing_0", R.layout.fragment_timing);
      sKeys.put("layout/managegroup_main_0", R.layout.managegroup_main);
      sKeys.put("layout/third_manage_0", R.layout.third_manage);
    }
  }
}
