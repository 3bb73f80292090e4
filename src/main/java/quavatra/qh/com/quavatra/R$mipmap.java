/*
 * Holds one compile-time int constant per named image resource and has no behaviour. Every value
 * shares the upper 16 bits 0x7f0e, and the low 16 bits count up from 0x0000 with no gaps, in the
 * order the names sort as plain character strings. That order is byte-wise, not numeric or
 * natural, so numbered names such as folder_2 and folder_10 do not get ids in numeric order. Each
 * field is static, final and set from a literal, which makes it a constant expression that javac
 * copies into every class that reads it. Those readers hold their own copy of the number until
 * they are recompiled, and each value can serve as a switch case label.
 */
package quavatra.qh.com.quavatra;

/**
 * The class is final and its only constructor is private, so it can be neither extended nor
 * instantiated and is used only through its static fields. All of its state is these constants,
 * shared read-only by every caller.
 */
public final class R$mipmap {
  /**
   * The low half of each value is the field's position in the sorted name list, starting at zero
   * here. For example, about_logo is 0x7f0e0001 because it sorts second, and add1_icn gets 0x0004
   * as the fifth name. A name added anywhere before another in that order would shift every later
   * low half by one, so any of these ints saved outside a running build is tied to this exact set
   * of names.
   */
  public static final int about_icn = 0x7f0e0000;

  public static final int about_logo = 0x7f0e0001;

  public static final int access_icn = 0x7f0e0002;

  public static final int account_management_icn = 0x7f0e0003;

  /**
   * The digit '1' (0x31) sorts before '_' (0x5f), so add1_icn (0x0004) comes ahead of every add_
   * name. The bare add_icn falls between add_group and add_pt_icn because the strings differ only
   * after "add_".
   */
  public static final int add1_icn = 0x7f0e0004;

  public static final int add_color_ico = 0x7f0e0005;

  public static final int add_color_true_ico = 0x7f0e0006;

  public static final int add_default_icn = 0x7f0e0007;

  public static final int add_folder = 0x7f0e0008;

  public static final int add_folder1 = 0x7f0e0009;

  public static final int add_group = 0x7f0e000a;

  public static final int add_icn = 0x7f0e000b;

  public static final int add_pt_icn = 0x7f0e000c;

  public static final int add_selected_icn = 0x7f0e000d;

  public static final int alexa_logo = 0x7f0e000e;

  public static final int alexa_pro = 0x7f0e000f;

  public static final int alexa_pro1 = 0x7f0e0010;

  public static final int alexa_pro2 = 0x7f0e0011;

  public static final int alexa_pro3 = 0x7f0e0012;

  public static final int alexa_pro4 = 0x7f0e0013;

  public static final int all_off_icn = 0x7f0e0014;

  public static final int all_on_icn = 0x7f0e0015;

  public static final int amazon = 0x7f0e0016;

  public static final int anniu_off_icn = 0x7f0e0017;

  public static final int anniu_on_icn = 0x7f0e0018;

  public static final int ap_icn = 0x7f0e0019;

  public static final int around_icn = 0x7f0e001a;

  public static final int arr_icn = 0x7f0e001b;

  public static final int arr_w_icn = 0x7f0e001c;

  public static final int back_icon_black = 0x7f0e001d;

  public static final int back_icon_white = 0x7f0e001e;

  public static final int bg2x = 0x7f0e001f;

  public static final int bg_del1 = 0x7f0e0020;

  public static final int blackwhite_me_false = 0x7f0e0021;

  public static final int blackwhite_me_true = 0x7f0e0022;

  public static final int ble_icn = 0x7f0e0023;

  public static final int blewifi_icn = 0x7f0e0024;

  public static final int bluetooth_icn = 0x7f0e0025;

  public static final int bluetooth_icon = 0x7f0e0026;

  public static final int brightness_higt_icn = 0x7f0e0027;

  public static final int brightness_low_icn = 0x7f0e0028;

  public static final int brightness_slider_icn = 0x7f0e0029;

  public static final int cast_light_ico = 0x7f0e002a;

  public static final int cct_new_ico = 0x7f0e002b;

  public static final int chase_icn = 0x7f0e002c;

  public static final int checked_icn = 0x7f0e002d;

  public static final int close1_icn = 0x7f0e002e;

  /**
   * A shorter name sorts before a longer name that begins with it, and '1' sorts before 'o'. That
   * gives close_icn 0x002f, close_icn1 0x0030 and close_icon 0x0031 in a row, just after
   * close1_icn at 0x002e.
   */
  public static final int close_icn = 0x7f0e002f;

  public static final int close_icn1 = 0x7f0e0030;

  public static final int close_icon = 0x7f0e0031;

  public static final int colopickview_bg = 0x7f0e0032;

  public static final int colopickview_rgb = 0x7f0e0033;

  public static final int color_lock_icn = 0x7f0e0034;

  public static final int color_temperature_change_icn = 0x7f0e0035;

  public static final int color_temperature_icn = 0x7f0e0036;

  public static final int color_wheel1_icn = 0x7f0e0037;

  public static final int color_wheel_icn = 0x7f0e0038;

  public static final int color_wheel_switch_icn = 0x7f0e0039;

  public static final int colour_disc_icn = 0x7f0e003a;

  /**
   * The frame number is compared as text, so the ids do not follow it. _0 is 0x003b, _1 0x003c,
   * _10 0x003d, _11 0x003e, _2 0x003f, and so on up to _9 at 0x0046. Adding a frame number n to
   * common_loading4_0 gives the right id only for n of 0 and 1. For n = 2 it gives 0x003d, which
   * belongs to _10.
   */
  public static final int common_loading4_0 = 0x7f0e003b;

  public static final int common_loading4_1 = 0x7f0e003c;

  public static final int common_loading4_10 = 0x7f0e003d;

  public static final int common_loading4_11 = 0x7f0e003e;

  public static final int common_loading4_2 = 0x7f0e003f;

  public static final int common_loading4_3 = 0x7f0e0040;

  public static final int common_loading4_4 = 0x7f0e0041;

  public static final int common_loading4_5 = 0x7f0e0042;

  public static final int common_loading4_6 = 0x7f0e0043;

  public static final int common_loading4_7 = 0x7f0e0044;

  public static final int common_loading4_8 = 0x7f0e0045;

  public static final int common_loading4_9 = 0x7f0e0046;

  public static final int connected_devices_img = 0x7f0e0047;

  public static final int cw_light = 0x7f0e0048;

  public static final int delete1_icn = 0x7f0e0049;

  public static final int delete_icn = 0x7f0e004a;

  public static final int dels_icn = 0x7f0e004b;

  public static final int dev_connectedb = 0x7f0e004c;

  public static final int dev_disconnectedb = 0x7f0e004d;

  public static final int down_arrow_icn = 0x7f0e004e;

  public static final int download1_icn = 0x7f0e004f;

  public static final int download_f = 0x7f0e0050;

  public static final int download_icn = 0x7f0e0051;

  public static final int download_t = 0x7f0e0052;

  public static final int downloads_icn = 0x7f0e0053;

  public static final int dream_light = 0x7f0e0054;

  public static final int fade_icn = 0x7f0e0055;

  public static final int fast_icon = 0x7f0e0056;

  public static final int fireworks_icn = 0x7f0e0057;

  public static final int flicker_icn = 0x7f0e0058;

  public static final int flow_icn = 0x7f0e0059;

  /**
   * folder_1 is 0x005a and is followed directly by folder_10 through folder_19 at 0x005b to
   * 0x0064. folder_2 comes only after that, at 0x0065. Computing folder_1 + (n - 1) is therefore
   * right only for n = 1; for n = 2 it returns folder_10.
   */
  public static final int folder_1 = 0x7f0e005a;

  public static final int folder_10 = 0x7f0e005b;

  public static final int folder_11 = 0x7f0e005c;

  public static final int folder_12 = 0x7f0e005d;

  public static final int folder_13 = 0x7f0e005e;

  public static final int folder_14 = 0x7f0e005f;

  public static final int folder_15 = 0x7f0e0060;

  public static final int folder_16 = 0x7f0e0061;

  public static final int folder_17 = 0x7f0e0062;

  public static final int folder_18 = 0x7f0e0063;

  public static final int folder_19 = 0x7f0e0064;

  /**
   * folder_2 is followed by folder_20 to folder_29 at 0x0066 to 0x006f. folder_3 lands at 0x0070,
   * and the single-digit names from there to folder_9 run from 0x0070 to 0x0076.
   */
  public static final int folder_2 = 0x7f0e0065;

  public static final int folder_20 = 0x7f0e0066;

  public static final int folder_21 = 0x7f0e0067;

  public static final int folder_22 = 0x7f0e0068;

  public static final int folder_23 = 0x7f0e0069;

  public static final int folder_24 = 0x7f0e006a;

  public static final int folder_25 = 0x7f0e006b;

  public static final int folder_26 = 0x7f0e006c;

  public static final int folder_27 = 0x7f0e006d;

  public static final int folder_28 = 0x7f0e006e;

  public static final int folder_29 = 0x7f0e006f;

  public static final int folder_3 = 0x7f0e0070;

  public static final int folder_4 = 0x7f0e0071;

  public static final int folder_5 = 0x7f0e0072;

  public static final int folder_6 = 0x7f0e0073;

  public static final int folder_7 = 0x7f0e0074;

  public static final int folder_8 = 0x7f0e0075;

  public static final int folder_9 = 0x7f0e0076;

  public static final int ghost_icn = 0x7f0e0077;

  /**
   * All six gif_ suffixes are single digits, so their text order matches their numeric order and
   * gif_1 + (n - 1) gives gif_n for n from 1 to 6 (0x0078 to 0x007d). That holds only while no
   * two-digit gif_ name exists.
   */
  public static final int gif_1 = 0x7f0e0078;

  public static final int gif_2 = 0x7f0e0079;

  public static final int gif_3 = 0x7f0e007a;

  public static final int gif_4 = 0x7f0e007b;

  public static final int gif_5 = 0x7f0e007c;

  public static final int gif_6 = 0x7f0e007d;

  public static final int glitch_icn = 0x7f0e007e;

  public static final int go_con_icn = 0x7f0e007f;

  public static final int google_logo = 0x7f0e0080;

  public static final int gradient_icn = 0x7f0e0081;

  public static final int group_management_icn = 0x7f0e0082;

  public static final int head_bg = 0x7f0e0083;

  public static final int head_photo_icn = 0x7f0e0084;

  public static final int help_icn = 0x7f0e0085;

  public static final int hidden_icn = 0x7f0e0086;

  public static final int hkustxunfei_logo = 0x7f0e0087;

  public static final int home_add_equipments_icn = 0x7f0e0088;

  public static final int home_bg = 0x7f0e0089;

  public static final int home_bg_new = 0x7f0e008a;

  public static final int home_buy_false = 0x7f0e008b;

  public static final int home_buy_true = 0x7f0e008c;

  public static final int home_default = 0x7f0e008d;

  public static final int home_default_icn = 0x7f0e008e;

  public static final int home_know_logo = 0x7f0e008f;

  public static final int home_know_logo_true = 0x7f0e0090;

  public static final int home_light = 0x7f0e0091;

  public static final int home_light_icn = 0x7f0e0092;

  public static final int home_selected = 0x7f0e0093;

  public static final int home_selected_icn = 0x7f0e0094;

  public static final int ic_big_solorwheel = 0x7f0e0095;

  public static final int ic_device_light1 = 0x7f0e0096;

  public static final int ic_device_light2 = 0x7f0e0097;

  public static final int ic_frist_bg = 0x7f0e0098;

  public static final int ic_huan2 = 0x7f0e0099;

  public static final int ic_ifttt = 0x7f0e009a;

  public static final int ic_launcher = 0x7f0e009b;

  public static final int ic_launcher_background = 0x7f0e009c;

  public static final int ic_launcher_foreground = 0x7f0e009d;

  public static final int ic_launcher_round = 0x7f0e009e;

  public static final int ic_move_n = 0x7f0e009f;

  public static final int ic_search_normal = 0x7f0e00a0;

  public static final int ic_set_n = 0x7f0e00a1;

  public static final int ic_slideline = 0x7f0e00a2;

  public static final int ic_white_logo = 0x7f0e00a3;

  public static final int iflyos = 0x7f0e00a4;

  public static final int img_down = 0x7f0e00a5;

  public static final int img_up = 0x7f0e00a6;

  public static final int in_icn = 0x7f0e00a7;

  public static final int install_btn = 0x7f0e00a8;

  public static final int installed_icn = 0x7f0e00a9;

  public static final int jump_icn = 0x7f0e00aa;

  public static final int kexu_icn = 0x7f0e00ab;

  public static final int kexu_icn1 = 0x7f0e00ac;

  public static final int left_icn = 0x7f0e00ad;

  public static final int left_right_icn = 0x7f0e00ae;

  /**
   * light_1 is 0x00af, and light_10 to light_15 follow at 0x00b0 to 0x00b5 before light_2. As a
   * result, light_1 + 1 is light_10, not light_2.
   */
  public static final int light_1 = 0x7f0e00af;

  public static final int light_10 = 0x7f0e00b0;

  public static final int light_11 = 0x7f0e00b1;

  public static final int light_12 = 0x7f0e00b2;

  public static final int light_13 = 0x7f0e00b3;

  public static final int light_14 = 0x7f0e00b4;

  public static final int light_15 = 0x7f0e00b5;

  /**
   * light_2 through light_9 run from 0x00b6 to 0x00bd. An array built from these fields in numeric
   * order would not be sorted by id.
   */
  public static final int light_2 = 0x7f0e00b6;

  public static final int light_3 = 0x7f0e00b7;

  public static final int light_4 = 0x7f0e00b8;

  public static final int light_5 = 0x7f0e00b9;

  public static final int light_6 = 0x7f0e00ba;

  public static final int light_7 = 0x7f0e00bb;

  public static final int light_8 = 0x7f0e00bc;

  public static final int light_9 = 0x7f0e00bd;

  public static final int light_close_gif = 0x7f0e00be;

  public static final int light_open_gif = 0x7f0e00bf;

  /**
   * '_' (0x5f) sorts before 's' (0x73), so list_group, list_icn, list_icon and list_refresh
   * (0x00c0 to 0x00c3) all come before lists_icon at 0x00c4.
   */
  public static final int list_group = 0x7f0e00c0;

  public static final int list_icn = 0x7f0e00c1;

  public static final int list_icon = 0x7f0e00c2;

  public static final int list_refresh = 0x7f0e00c3;

  public static final int lists_icon = 0x7f0e00c4;

  public static final int lock_icn = 0x7f0e00c5;

  public static final int logo = 0x7f0e00c6;

  public static final int lsofade_icn = 0x7f0e00c7;

  public static final int marquee_icn = 0x7f0e00c8;

  public static final int mic_classic = 0x7f0e00c9;

  /**
   * Each base name sorts before the same name with a _false suffix, so mic_classic 0x00c9 is
   * directly followed by mic_classic_false 0x00ca. The same pairing repeats for the next three
   * names.
   */
  public static final int mic_classic_false = 0x7f0e00ca;

  public static final int mic_disco = 0x7f0e00cb;

  public static final int mic_disco_false = 0x7f0e00cc;

  public static final int mic_dynamic = 0x7f0e00cd;

  public static final int mic_dynamic_false = 0x7f0e00ce;

  public static final int mic_soft = 0x7f0e00cf;

  public static final int mic_soft_false = 0x7f0e00d0;

  /**
   * micgif_0 to micgif_6 are single digits starting at zero, so micgif_0 + n gives micgif_n for n
   * from 0 to 6 (0x00d1 to 0x00d7).
   */
  public static final int micgif_0 = 0x7f0e00d1;

  public static final int micgif_1 = 0x7f0e00d2;

  public static final int micgif_2 = 0x7f0e00d3;

  public static final int micgif_3 = 0x7f0e00d4;

  public static final int micgif_4 = 0x7f0e00d5;

  public static final int micgif_5 = 0x7f0e00d6;

  public static final int micgif_6 = 0x7f0e00d7;

  public static final int mine_default = 0x7f0e00d8;

  public static final int mine_default_icn = 0x7f0e00d9;

  public static final int mine_selected = 0x7f0e00da;

  public static final int mine_selected_icn = 0x7f0e00db;

  public static final int mobile_phone_icn = 0x7f0e00dc;

  public static final int motionless_icn = 0x7f0e00dd;

  public static final int multi_pulse_icn = 0x7f0e00de;

  public static final int music_bar1_icn = 0x7f0e00df;

  public static final int music_bar_icn = 0x7f0e00e0;

  public static final int music_img = 0x7f0e00e1;

  /**
   * The unsuffixed music_jump sorts before music_jump1 to music_jump3, giving four consecutive ids
   * from 0x00e2 to 0x00e5.
   */
  public static final int music_jump = 0x7f0e00e2;

  public static final int music_jump1 = 0x7f0e00e3;

  public static final int music_jump2 = 0x7f0e00e4;

  public static final int music_jump3 = 0x7f0e00e5;

  public static final int music_next = 0x7f0e00e6;

  public static final int music_pause = 0x7f0e00e7;

  public static final int music_per = 0x7f0e00e8;

  public static final int music_play = 0x7f0e00e9;

  public static final int music_playcycle = 0x7f0e00ea;

  public static final int music_playrandom = 0x7f0e00eb;

  public static final int music_playsingle = 0x7f0e00ec;

  public static final int new_folder_icn = 0x7f0e00ed;

  public static final int next_icn = 0x7f0e00ee;

  public static final int off_1route_icn = 0x7f0e00ef;

  public static final int off_hc_icn = 0x7f0e00f0;

  public static final int off_icn = 0x7f0e00f1;

  public static final int on_1route_icn = 0x7f0e00f2;

  public static final int on_hc_btn = 0x7f0e00f3;

  public static final int on_icn = 0x7f0e00f4;

  public static final int operating_slide_icn = 0x7f0e00f5;

  public static final int operation_light_default_icn = 0x7f0e00f6;

  public static final int operation_light_selected_icn = 0x7f0e00f7;

  public static final int out_in_icn = 0x7f0e00f8;

  public static final int pacman_icn = 0x7f0e00f9;

  public static final int password_icn = 0x7f0e00fa;

  public static final int play1_icn = 0x7f0e00fb;

  public static final int play_icn = 0x7f0e00fc;

  public static final int pt_preview_icn = 0x7f0e00fd;

  public static final int pt_save_icn = 0x7f0e00fe;

  public static final int pulse_icn = 0x7f0e00ff;

  public static final int quan = 0x7f0e0100;

  public static final int queshenye_icn = 0x7f0e0101;

  public static final int rbg_light = 0x7f0e0102;

  public static final int rectangle_icn = 0x7f0e0103;

  public static final int refresh_icn = 0x7f0e0104;

  public static final int rename_icn = 0x7f0e0105;

  public static final int return_icn = 0x7f0e0106;

  /**
   * The digit '3' sorts before '_', so rgb3_icn and rgb3_m_icn (0x0107, 0x0108) come before every
   * rgb_ name. All rgb_ names in turn sort before rgbcw_ and rgbw_, because '_' is below the
   * lowercase letters.
   */
  public static final int rgb3_icn = 0x7f0e0107;

  public static final int rgb3_m_icn = 0x7f0e0108;

  public static final int rgb_ball_ico = 0x7f0e0109;

  public static final int rgb_combo = 0x7f0e010a;

  public static final int rgb_light1 = 0x7f0e010b;

  public static final int rgb_strip_ico = 0x7f0e010c;

  /**
   * The name is used exactly as written, with its double underscore, and its id follows from that
   * text. Changing the name would move it in the sort order.
   */
  public static final int rgb_w__light = 0x7f0e010d;

  public static final int rgbcw_ball_ico = 0x7f0e010e;

  public static final int rgbcw_strip_ico = 0x7f0e010f;

  public static final int rgbw_ball_ico = 0x7f0e0110;

  public static final int rgbw_kexu = 0x7f0e0111;

  public static final int rgbw_strip_ico = 0x7f0e0112;

  public static final int right_arrow_icn = 0x7f0e0113;

  public static final int right_arrow_my_icn = 0x7f0e0114;

  public static final int right_icn = 0x7f0e0115;

  public static final int s_light = 0x7f0e0116;

  public static final int scan_img = 0x7f0e0117;

  public static final int selected_icn = 0x7f0e0118;

  public static final int setting_ico = 0x7f0e0119;

  public static final int show_icn = 0x7f0e011a;

  /**
   * signal_0 to signal_4 are consecutive (0x011b to 0x011f), so signal_0 + level gives the
   * matching constant only for level 0 to 4. A level of 5 would give slider_bar_icn (0x0120).
   */
  public static final int signal_0 = 0x7f0e011b;

  public static final int signal_1 = 0x7f0e011c;

  public static final int signal_2 = 0x7f0e011d;

  public static final int signal_3 = 0x7f0e011e;

  public static final int signal_4 = 0x7f0e011f;

  public static final int slider_bar_icn = 0x7f0e0120;

  public static final int slow_icon = 0x7f0e0121;

  public static final int speed_add_icn = 0x7f0e0122;

  public static final int speed_reduction_icn = 0x7f0e0123;

  public static final int spotlight_icn = 0x7f0e0124;

  public static final int stack_icn = 0x7f0e0125;

  public static final int starry_icn = 0x7f0e0126;

  public static final int stretch_icn = 0x7f0e0127;

  public static final int strobe_icn = 0x7f0e0128;

  public static final int sway_icn = 0x7f0e0129;

  /**
   * Here the _false variant sorts before _true because 'f' is below 't'. switch_all_false is
   * 0x012a and switch_all_true is 0x012b.
   */
  public static final int switch_all_false = 0x7f0e012a;

  public static final int switch_all_true = 0x7f0e012b;

  public static final int tem_h_icon = 0x7f0e012c;

  public static final int tem_l_icon = 0x7f0e012d;

  public static final int tianmao_logo = 0x7f0e012e;

  public static final int timing_check = 0x7f0e012f;

  public static final int timing_click_icn = 0x7f0e0130;

  /**
   * The suffixed variants sort directly after their base names. That interleaves them:
   * timing_light_off 0x0131, timing_light_off1 0x0132, timing_light_on 0x0133, timing_light_on1
   * 0x0134.
   */
  public static final int timing_light_off = 0x7f0e0131;

  public static final int timing_light_off1 = 0x7f0e0132;

  public static final int timing_light_on = 0x7f0e0133;

  public static final int timing_light_on1 = 0x7f0e0134;

  public static final int timing_operation_icn = 0x7f0e0135;

  public static final int timing_time_icn = 0x7f0e0136;

  public static final int toning_article_icn = 0x7f0e0137;

  public static final int toning_article_icn1 = 0x7f0e0138;

  public static final int unselected_icn = 0x7f0e0139;

  public static final int warm_light_icn = 0x7f0e013a;

  public static final int wave_icn = 0x7f0e013b;

  public static final int wear_icn = 0x7f0e013c;

  public static final int wheat_icn = 0x7f0e013d;

  public static final int wifi_ble_img = 0x7f0e013e;

  public static final int wifi_con_icn = 0x7f0e013f;

  public static final int wifi_gray_icn = 0x7f0e0140;

  public static final int wifi_icn = 0x7f0e0141;

  public static final int wifi_img = 0x7f0e0142;

  public static final int xiaoai_logo = 0x7f0e0143;

  public static final int xiaodu_logo = 0x7f0e0144;

  /**
   * This is the last name in sort order and has the highest low half, 0x0145. Every field's low
   * half lies between 0x0000 and this value.
   */
  public static final int yandex_icn = 0x7f0e0145;

  /**
   * The body is empty, and being private it is the only constructor, so no code outside this class
   * can create an instance.
   */
  private R$mipmap() {}
}
