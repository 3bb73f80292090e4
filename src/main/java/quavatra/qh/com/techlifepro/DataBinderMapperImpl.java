/*
 * Connects Android layout resources to their data binding classes. A static table turns each
 * framework layout id into a local number from 1 to 37. getDataBinder switches on that number,
 * checks the root view's tag against the expected "layout/<name>_0" string and builds the matching
 * binding, so a wrong tag fails loudly instead of producing a mismatched binding. getLayoutId runs
 * the other way, from a tag string back to a layout id, using a separate map whose keys must equal
 * the strings checked in the switch. A second small table turns binding-variable ids into names,
 * and collectDependencies reports the base adapters mapper as the one dependency.
 */
package quavatra.qh.com.techlifepro;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import quavatra.qh.com.techlifepro.databinding.ActivityAboutBindingImpl;
import quavatra.qh.com.techlifepro.databinding.ActivityAddDevBindingImpl;
import quavatra.qh.com.techlifepro.databinding.ActivityAddwifiBindingImpl;
import quavatra.qh.com.techlifepro.databinding.ActivityAreaselectBindingImpl;
import quavatra.qh.com.techlifepro.databinding.ActivityAudioServiceBindingImpl;
import quavatra.qh.com.techlifepro.databinding.ActivityBindBindingImpl;
import quavatra.qh.com.techlifepro.databinding.ActivityBleListBindingImpl;
import quavatra.qh.com.techlifepro.databinding.ActivityChooseConTypeBindingImpl;
import quavatra.qh.com.techlifepro.databinding.ActivityCodeBindingImpl;
import quavatra.qh.com.techlifepro.databinding.ActivityControlBindingImpl;
import quavatra.qh.com.techlifepro.databinding.ActivityEmailBindingImpl;
import quavatra.qh.com.techlifepro.databinding.ActivityEspwifiBindingImpl;
import quavatra.qh.com.techlifepro.databinding.ActivityFristBindingImpl;
import quavatra.qh.com.techlifepro.databinding.ActivityHelpAllBindingImpl;
import quavatra.qh.com.techlifepro.databinding.ActivityInputpwdBindingImpl;
import quavatra.qh.com.techlifepro.databinding.ActivityLoginBindingImpl;
import quavatra.qh.com.techlifepro.databinding.ActivityMainBindingImpl;
import quavatra.qh.com.techlifepro.databinding.ActivityReSetBindingImpl;
import quavatra.qh.com.techlifepro.databinding.ActivityRegisterBindingImpl;
import quavatra.qh.com.techlifepro.databinding.ActivityResetPwdBindingImpl;
import quavatra.qh.com.techlifepro.databinding.ActivityResgterBindingImpl;
import quavatra.qh.com.techlifepro.databinding.ActivitySetapwifi1BindingImpl;
import quavatra.qh.com.techlifepro.databinding.ActivitySetwifiBindingImpl;
import quavatra.qh.com.techlifepro.databinding.ActivityShareotherBindingImpl;
import quavatra.qh.com.techlifepro.databinding.ActivityUserinfoBindingImpl;
import quavatra.qh.com.techlifepro.databinding.ActivityWebBindingImpl;
import quavatra.qh.com.techlifepro.databinding.ActivityWebWifiBindingImpl;
import quavatra.qh.com.techlifepro.databinding.FragmentAdjustBindingImpl;
import quavatra.qh.com.techlifepro.databinding.FragmentDemoBindingImpl;
import quavatra.qh.com.techlifepro.databinding.FragmentHomeBindingImpl;
import quavatra.qh.com.techlifepro.databinding.FragmentMicBindingImpl;
import quavatra.qh.com.techlifepro.databinding.FragmentMineBindingImpl;
import quavatra.qh.com.techlifepro.databinding.FragmentModBindingImpl;
import quavatra.qh.com.techlifepro.databinding.FragmentMusicBindingImpl;
import quavatra.qh.com.techlifepro.databinding.FragmentTimingBindingImpl;
import quavatra.qh.com.techlifepro.databinding.ManagegroupMainBindingImpl;
import quavatra.qh.com.techlifepro.databinding.ThirdManageBindingImpl;

/**
 * Holds no instance state. Every table is static and filled once during class initialization, and
 * no code in this class writes to them afterwards, so all instances behave the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * "not a layout of this mapper" in getDataBinder. Each number must stay positive to pass the > 0
   * check. Each must also stay unique, since two equal constants would give duplicate case labels,
   * which Java rejects at compile time.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  private static final int LAYOUT_ACTIVITYADDDEV = 2;

  private static final int LAYOUT_ACTIVITYADDWIFI = 3;

  private static final int LAYOUT_ACTIVITYAREASELECT = 4;

  private static final int LAYOUT_ACTIVITYAUDIOSERVICE = 5;

  private static final int LAYOUT_ACTIVITYBIND = 6;

  private static final int LAYOUT_ACTIVITYBLELIST = 7;

  private static final int LAYOUT_ACTIVITYCHOOSECONTYPE = 8;

  private static final int LAYOUT_ACTIVITYCODE = 9;

  private static final int LAYOUT_ACTIVITYCONTROL = 10;

  private static final int LAYOUT_ACTIVITYEMAIL = 11;

  private static final int LAYOUT_ACTIVITYESPWIFI = 12;

  private static final int LAYOUT_ACTIVITYFRIST = 13;

  private static final int LAYOUT_ACTIVITYHELPALL = 14;

  private static final int LAYOUT_ACTIVITYINPUTPWD = 15;

  private static final int LAYOUT_ACTIVITYLOGIN = 16;

  private static final int LAYOUT_ACTIVITYMAIN = 17;

  private static final int LAYOUT_ACTIVITYRESET = 18;

  private static final int LAYOUT_ACTIVITYREGISTER = 19;

  private static final int LAYOUT_ACTIVITYRESETPWD = 20;

  private static final int LAYOUT_ACTIVITYRESGTER = 21;

  private static final int LAYOUT_ACTIVITYSETAPWIFI1 = 22;

  private static final int LAYOUT_ACTIVITYSETWIFI = 23;

  private static final int LAYOUT_ACTIVITYSHAREOTHER = 24;

  private static final int LAYOUT_ACTIVITYUSERINFO = 25;

  private static final int LAYOUT_ACTIVITYWEB = 26;

  private static final int LAYOUT_ACTIVITYWEBWIFI = 27;

  private static final int LAYOUT_FRAGMENTADJUST = 28;

  private static final int LAYOUT_FRAGMENTDEMO = 29;

  private static final int LAYOUT_FRAGMENTHOME = 30;

  private static final int LAYOUT_FRAGMENTMIC = 31;

  private static final int LAYOUT_FRAGMENTMINE = 32;

  private static final int LAYOUT_FRAGMENTMOD = 33;

  private static final int LAYOUT_FRAGMENTMUSIC = 34;

  private static final int LAYOUT_FRAGMENTTIMING = 35;

  private static final int LAYOUT_MANAGEGROUPMAIN = 36;

  private static final int LAYOUT_THIRDMANAGE = 37;

  /**
   * Keyed by R.layout resource id and valued by the local numbers above. The initial capacity of
   * 37 equals the number of entries put below, so the array does not need to grow while it is
   * filled.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(37);

  static {
    // Every layout that has a binding class is registered here. A layout left out would make
    // getDataBinder return null for it, even though its tag string and binding class exist.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_dev, LAYOUT_ACTIVITYADDDEV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_addwifi, LAYOUT_ACTIVITYADDWIFI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_areaselect, LAYOUT_ACTIVITYAREASELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_audio_service, LAYOUT_ACTIVITYAUDIOSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bind, LAYOUT_ACTIVITYBIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ble_list, LAYOUT_ACTIVITYBLELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choose_con_type, LAYOUT_ACTIVITYCHOOSECONTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_code, LAYOUT_ACTIVITYCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_control, LAYOUT_ACTIVITYCONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_email, LAYOUT_ACTIVITYEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_espwifi, LAYOUT_ACTIVITYESPWIFI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_frist, LAYOUT_ACTIVITYFRIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_help_all, LAYOUT_ACTIVITYHELPALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_inputpwd, LAYOUT_ACTIVITYINPUTPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_re_set, LAYOUT_ACTIVITYRESET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reset_pwd, LAYOUT_ACTIVITYRESETPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_resgter, LAYOUT_ACTIVITYRESGTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setapwifi1, LAYOUT_ACTIVITYSETAPWIFI1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setwifi, LAYOUT_ACTIVITYSETWIFI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_shareother, LAYOUT_ACTIVITYSHAREOTHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_userinfo, LAYOUT_ACTIVITYUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web, LAYOUT_ACTIVITYWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web_wifi, LAYOUT_ACTIVITYWEBWIFI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_adjust, LAYOUT_FRAGMENTADJUST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_demo, LAYOUT_FRAGMENTDEMO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mic, LAYOUT_FRAGMENTMIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mod, LAYOUT_FRAGMENTMOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_music, LAYOUT_FRAGMENTMUSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_timing, LAYOUT_FRAGMENTTIMING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.managegroup_main, LAYOUT_MANAGEGROUPMAIN);
    // Adding a layout takes a new constant, a line here, a case in the single-view switch and a
    // key in InnerLayoutIdLookup, all spelled with the same layout name.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.third_manage, LAYOUT_THIRDMANAGE);
  }

  /**
   * Builds the binding for a layout whose root is a single view. Example: R.layout.fragment_home
   * maps to local 30; the tag must equal "layout/fragment_home_0"; a FragmentHomeBindingImpl
   * wrapping the view is returned. A layoutId missing from the table yields null rather than an
   * exception.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id absent from the table comes back as 0 here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Local numbers run from 1 to 37, so any positive value names a layout of this mapper and
    // selects one of the cases below.
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts, so views of unknown layouts are never required to
      // carry one.
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be matched to its tag string, so this is a
      // hard error rather than a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with one exact string. Because equals is called on the literal,
      // a tag that is not a String just fails the comparison and reaches the throw, with no
      // ClassCastException.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUT: {
          if ("layout/activity_about_0".equals(tag)) {
            return new ActivityAboutBindingImpl(component, view);
          }
          // The received tag goes into the message. For example, a tag of
          // "layout/activity_about_1" produces "The tag for activity_about is invalid. Received:
          // layout/activity_about_1".
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDDEV: {
          if ("layout/activity_add_dev_0".equals(tag)) {
            return new ActivityAddDevBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_dev is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDWIFI: {
          if ("layout/activity_addwifi_0".equals(tag)) {
            return new ActivityAddwifiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_addwifi is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAREASELECT: {
          if ("layout/activity_areaselect_0".equals(tag)) {
            return new ActivityAreaselectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_areaselect is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAUDIOSERVICE: {
          if ("layout/activity_audio_service_0".equals(tag)) {
            return new ActivityAudioServiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_audio_service is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBIND: {
          if ("layout/activity_bind_0".equals(tag)) {
            return new ActivityBindBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bind is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBLELIST: {
          if ("layout/activity_ble_list_0".equals(tag)) {
            return new ActivityBleListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ble_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHOOSECONTYPE: {
          if ("layout/activity_choose_con_type_0".equals(tag)) {
            return new ActivityChooseConTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_choose_con_type is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCODE: {
          if ("layout/activity_code_0".equals(tag)) {
            return new ActivityCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_code is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONTROL: {
          if ("layout/activity_control_0".equals(tag)) {
            return new ActivityControlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_control is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEMAIL: {
          if ("layout/activity_email_0".equals(tag)) {
            return new ActivityEmailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_email is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYESPWIFI: {
          if ("layout/activity_espwifi_0".equals(tag)) {
            return new ActivityEspwifiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_espwifi is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFRIST: {
          if ("layout/activity_frist_0".equals(tag)) {
            return new ActivityFristBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_frist is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHELPALL: {
          if ("layout/activity_help_all_0".equals(tag)) {
            return new ActivityHelpAllBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_help_all is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINPUTPWD: {
          if ("layout/activity_inputpwd_0".equals(tag)) {
            return new ActivityInputpwdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_inputpwd is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        // activity_re_set (18) and activity_reset_pwd (20) are separate layouts, each with its own
        // number, tag and binding class. Each tag must match its own layout name character for
        // character, underscores included.
        case  LAYOUT_ACTIVITYRESET: {
          if ("layout/activity_re_set_0".equals(tag)) {
            return new ActivityReSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_re_set is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTER: {
          if ("layout/activity_register_0".equals(tag)) {
            return new ActivityRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRESETPWD: {
          if ("layout/activity_reset_pwd_0".equals(tag)) {
            return new ActivityResetPwdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_reset_pwd is invalid. Received: " + tag);
        }
        // activity_resgter (21) and activity_register (19) are two distinct entries, and neither
        // falls back to the other.
        case  LAYOUT_ACTIVITYRESGTER: {
          if ("layout/activity_resgter_0".equals(tag)) {
            return new ActivityResgterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_resgter is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETAPWIFI1: {
          if ("layout/activity_setapwifi1_0".equals(tag)) {
            return new ActivitySetapwifi1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setapwifi1 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETWIFI: {
          if ("layout/activity_setwifi_0".equals(tag)) {
            return new ActivitySetwifiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setwifi is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHAREOTHER: {
          if ("layout/activity_shareother_0".equals(tag)) {
            return new ActivityShareotherBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_shareother is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERINFO: {
          if ("layout/activity_userinfo_0".equals(tag)) {
            return new ActivityUserinfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_userinfo is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEB: {
          if ("layout/activity_web_0".equals(tag)) {
            return new ActivityWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBWIFI: {
          if ("layout/activity_web_wifi_0".equals(tag)) {
            return new ActivityWebWifiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_wifi is invalid. Received: " + tag);
        }
        // Fragment layouts take the same single-root path as activity layouts; nothing in this
        // method treats them differently.
        case  LAYOUT_FRAGMENTADJUST: {
          if ("layout/fragment_adjust_0".equals(tag)) {
            return new FragmentAdjustBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_adjust is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEMO: {
          if ("layout/fragment_demo_0".equals(tag)) {
            return new FragmentDemoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_demo is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMIC: {
          if ("layout/fragment_mic_0".equals(tag)) {
            return new FragmentMicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mic is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINE: {
          if ("layout/fragment_mine_0".equals(tag)) {
            return new FragmentMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMOD: {
          if ("layout/fragment_mod_0".equals(tag)) {
            return new FragmentModBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mod is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMUSIC: {
          if ("layout/fragment_music_0".equals(tag)) {
            return new FragmentMusicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_music is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTIMING: {
          if ("layout/fragment_timing_0".equals(tag)) {
            return new FragmentTimingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_timing is invalid. Received: " + tag);
        }
        case  LAYOUT_MANAGEGROUPMAIN: {
          if ("layout/managegroup_main_0".equals(tag)) {
            return new ManagegroupMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for managegroup_main is invalid. Received: " + tag);
        }
        // Last case. The switch has no default, so a number registered in the table but lacking a
        // case would leave the switch and return null.
        case  LAYOUT_THIRDMANAGE: {
          if ("layout/third_manage_0".equals(tag)) {
            return new ThirdManageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for third_manage is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts not in the table, since every case above either returns or throws.
    return null;
  }

  /**
   * Variant for a layout whose root is several views; only the first view's tag is consulted.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read from
    // an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; the tags of the remaining views play no part.
      final Object tag = views[0].getTag();
      // As in the single-view method, a known layout whose first view has no tag throws.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases. For any known layout with a tagged first view, control leaves it
      // and the method returns null.
      switch(localizedLayoutId) {
      }
    }
    // Also the result for a layout id that is not in the table.
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder. For example, "layout/activity_login_0" gives
   * R.layout.activity_login; passing that back to getDataBinder leads to local number 16 and an
   * ActivityLoginBindingImpl.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both yield 0, the value used when no layout matches.
    if (tag == null) {
      return 0;
    }
    // Reading InnerLayoutIdLookup.sKeys here is what first initializes that holder class and fills
    // its map, so the map is not built until a tag is looked up.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key gives null, which would throw NullPointerException if unboxed, so it becomes 0
    // before the int is returned.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the binding-variable name for a local id. It returns null for any id other than 0 and
   * 1, because SparseArray.get gives null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers this one depends on. The list always holds exactly one entry, a new instance
   * of the library's base adapters mapper created on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Fully qualified because the dependency shares the simple name DataBinderMapperImpl with this
    // class, so an import would clash.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class, so the name table is built only when convertBrIdToString first reads it; Java
   * class initialization is lazy and runs once.
   */
  private static class InnerBrLookup {
    /**
     * The initial capacity of 3 exceeds the two entries put below. SparseArray grows on demand, so
     * the number is only a sizing hint.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // Id 0 is named "_all" and id 1 "onClickListener"; these are the only ids
      // convertBrIdToString can name.
      sKeys.put(0, "_all");
      sKeys.put(1, "onClickListener");
    }
  }

  /**
   * Holder for the tag-to-layout map, initialized on first use by getLayoutId. Its keys must be
   * the same strings checked in getDataBinder's switch, or a tag accepted here would be rejected
   * there.
   */
  private static class InnerLayoutIdLookup {
    /**
     * 37 is the number of entries put below. HashMap rounds the capacity up to 64, whose default
     * resize threshold of 48 covers all 37 entries.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(37);

    static {
      // Each key is "layout/" plus the layout name plus "_0", paired with that layout's resource
      // id. The suffix is part of the exact match, so "layout/activity_about" without it maps to
      // nothing.
      sKeys.put("layout/activity_about_0", R.layout.activity_about);
      sKeys.put("layout/activity_add_dev_0", R.layout.activity_add_dev);
      sKeys.put("layout/activity_addwifi_0", R.layout.activity_addwifi);
      sKeys.put("layout/activity_areaselect_0", R.layout.activity_areaselect);
      sKeys.put("layout/activity_audio_service_0", R.layout.activity_audio_service);
      sKeys.put("layout/activity_bind_0", R.layout.activity_bind);
      sKeys.put("layout/activity_ble_list_0", R.layout.activity_ble_list);
      sKeys.put("layout/activity_choose_con_type_0", R.layout.activity_choose_con_type);
      sKeys.put("layout/activity_code_0", R.layout.activity_code);
      sKeys.put("layout/activity_control_0", R.layout.activity_control);
      sKeys.put("layout/activity_email_0", R.layout.activity_email);
      sKeys.put("layout/activity_espwifi_0", R.layout.activity_espwifi);
      sKeys.put("layout/activity_frist_0", R.layout.activity_frist);
      sKeys.put("layout/activity_help_all_0", R.layout.activity_help_all);
      sKeys.put("layout/activity_inputpwd_0", R.layout.activity_inputpwd);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_re_set_0", R.layout.activity_re_set);
      sKeys.put("layout/activity_register_0", R.layout.activity_register);
      sKeys.put("layout/activity_reset_pwd_0", R.layout.activity_reset_pwd);
      sKeys.put("layout/activity_resgter_0", R.layout.activity_resgter);
      sKeys.put("layout/activity_setapwifi1_0", R.layout.activity_setapwifi1);
      sKeys.put("layout/activity_setwifi_0", R.layout.activity_setwifi);
      sKeys.put("layout/activity_shareother_0", R.layout.activity_shareother);
      sKeys.put("layout/activity_userinfo_0", R.layout.activity_userinfo);
      sKeys.put("layout/activity_web_0", R.layout.activity_web);
      sKeys.put("layout/activity_web_wifi_0", R.layout.activity_web_wifi);
      sKeys.put("layout/fragment_adjust_0", R.layout.fragment_adjust);
      sKeys.put("layout/fragment_demo_0", R.layout.fragment_demo);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_mic_0", R.layout.fragment_mic);
      sKeys.put("layout/fragment_mine_0", R.layout.fragment_mine);
      sKeys.put("layout/fragment_mod_0", R.layout.fragment_mod);
      sKeys.put("layout/fragment_music_0", R.layout.fragment_music);
      sKeys.put("layout/fragment_timing_0", R.layout.fragment_timing);
      sKeys.put("layout/managegroup_main_0", R.layout.managegroup_main);
      // Last of 37 entries, one for each layout registered in INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/third_manage_0", R.layout.third_manage);
    }
  }
}
