/*
 * Maps each named entry to a fixed int in the same form as the drawable and menu holders: a final
 * class, a private empty constructor, and public static final fields set from literals. Its
 * numbers run from 2131492892 to 2131493088, above every value in R$drawable and below the single
 * R$menu value, so an int taken from one holder never equals one from another. Values rise in
 * declaration order with gaps, and each is inlined into referencing classes at compile time.
 */
package quavatra.qh.com.quavatra;

/**
 * Cannot be subclassed or instantiated; code reaches the values only as static fields.
 */
public final class R$layout {
    /**
     * Private and empty, so the only use of the class is reading its constants.
     */
    private R$layout() {
    }

    /**
     * First and lowest value, 2131492892; the next entries step by 1, e.g. activity_add_dev is
     * 2131492893.
     */
    public static final int activity_about = 2131492892;
    public static final int activity_add_dev = 2131492893;
    public static final int activity_addwifi = 2131492894;
    public static final int activity_adjust = 2131492895;
    public static final int activity_adjust1 = 2131492896;
    public static final int activity_adjust2 = 2131492897;
    public static final int activity_adjustw = 2131492898;
    public static final int activity_adjustww = 2131492899;
    public static final int activity_adjustww_p = 2131492900;
    public static final int activity_alexa = 2131492901;
    public static final int activity_alexa_bind = 2131492902;
    public static final int activity_areaselect = 2131492903;
    public static final int activity_ass = 2131492904;
    public static final int activity_audio_service = 2131492905;
    public static final int activity_bind = 2131492906;
    public static final int activity_bind_hc = 2131492907;
    public static final int activity_bindmsg = 2131492908;
    public static final int activity_ble_list = 2131492909;
    public static final int activity_check_permiss = 2131492910;
    public static final int activity_choose_con_type = 2131492911;
    public static final int activity_cm = 2131492912;
    public static final int activity_code = 2131492913;
    public static final int activity_control = 2131492914;
    public static final int activity_control_hc = 2131492915;
    public static final int activity_download = 2131492916;
    public static final int activity_email = 2131492917;
    public static final int activity_espwifi = 2131492918;
    public static final int activity_folder = 2131492919;
    public static final int activity_frist = 2131492920;
    public static final int activity_help_all = 2131492921;
    public static final int activity_inputpwd = 2131492922;
    public static final int activity_log_out = 2131492923;
    public static final int activity_login = 2131492924;
    /**
     * Code compiled against an older copy of this class still carries the older number, since
     * javac copies constant values into callers instead of reading the field at run time.
     */
    public static final int activity_main = 2131492925;
    public static final int activity_pattern_builder = 2131492926;
    public static final int activity_re_set = 2131492927;
    public static final int activity_register = 2131492928;
    public static final int activity_reset_pwd = 2131492929;
    public static final int activity_resgter = 2131492930;
    public static final int activity_scan_dev = 2131492931;
    public static final int activity_setapwifi1 = 2131492932;
    public static final int activity_setwifi = 2131492933;
    public static final int activity_shareother = 2131492934;
    public static final int activity_userinfo = 2131492935;
    public static final int activity_web = 2131492936;
    public static final int activity_web_wifi = 2131492937;
    public static final int adapter_cm = 2131492938;
    public static final int adapter_device = 2131492939;
    public static final int adapter_dialog_select = 2131492940;
    public static final int adapter_dmod_child = 2131492941;
    public static final int adapter_dmod_header = 2131492942;
    public static final int adapter_folder = 2131492943;
    public static final int avtivity_pattern = 2131492944;
    public static final int bind_item = 2131492945;
    /**
     * Gap of 17: bind_item above is 2131492945 and this is 2131492962, so numeric adjacency cannot
     * be assumed between neighbouring names.
     */
    public static final int dialog_alexa_link = 2131492962;
    public static final int dialog_base = 2131492963;
    public static final int dialog_base1 = 2131492964;
    public static final int dialog_choose_mod = 2131492965;
    public static final int dialog_item_select = 2131492966;
    public static final int dialog_loading = 2131492967;
    public static final int dialog_rgb_line = 2131492968;
    public static final int dialog_rgbw_line = 2131492969;
    public static final int dialog_timing = 2131492970;
    public static final int dialog_timing_loading = 2131492971;
    public static final int dialog_user_agreement = 2131492972;
    public static final int dl_dialog = 2131492973;
    public static final int edit_dialog_bottom = 2131492974;
    public static final int enhance_tab_layout = 2131492975;
    public static final int fragment_adjust = 2131492976;
    public static final int fragment_adjust_hc = 2131492977;
    public static final int fragment_control = 2131492978;
    public static final int fragment_demo = 2131492979;
    public static final int fragment_home = 2131492980;
    public static final int fragment_mic = 2131492981;
    public static final int fragment_mine = 2131492982;
    public static final int fragment_mod = 2131492983;
    public static final int fragment_mod_hc = 2131492984;
    public static final int fragment_mod_hc_new = 2131492985;
    public static final int fragment_music = 2131492986;
    public static final int fragment_music_hc = 2131492987;
    public static final int fragment_timing = 2131492988;
    /**
     * Step of 2 here, from fragment_timing at 2131492988 to 2131492990.
     */
    public static final int group_item = 2131492990;
    public static final int item_area = 2131492993;
    public static final int item_choose_mod = 2131492994;
    public static final int item_colors_adapterl = 2131492995;
    public static final int item_control_color = 2131492996;
    public static final int item_control_w_color = 2131492997;
    public static final int item_dev_type = 2131492998;
    public static final int item_dev_type1 = 2131492999;
    public static final int item_folder = 2131493000;
    public static final int item_mod_color = 2131493001;
    public static final int item_patterns_adapter = 2131493002;
    public static final int item_week = 2131493003;
    public static final int layout_appline = 2131493004;
    public static final int layout_appline_g = 2131493005;
    public static final int layout_appline_m = 2131493006;
    public static final int layout_appline_m_top = 2131493007;
    public static final int layout_edit_dialog = 2131493008;
    public static final int layout_edit_for_num_dialog = 2131493009;
    public static final int layout_top_bar = 2131493010;
    public static final int layout_top_bar_h = 2131493011;
    public static final int layout_top_bar_hc = 2131493012;
    public static final int layout_top_bar_w = 2131493013;
    public static final int managegroup_main = 2131493014;
    public static final int managelist_group_item = 2131493015;
    public static final int managelist_item = 2131493016;
    /**
     * Largest gap in this class, 29, from managelist_item at 2131493016 to 2131493045.
     */
    public static final int music_notifi_layout = 2131493045;
    public static final int null_layout = 2131493052;
    public static final int pager_hc_mod = 2131493053;
    public static final int pager_hc_mod_custom = 2131493054;
    public static final int play_item = 2131493055;
    public static final int pop_amazon = 2131493056;
    public static final int scan_item = 2131493057;
    /**
     * Step of 4 from scan_item at 2131493057.
     */
    public static final int set_rgb_layout = 2131493061;
    public static final int spiner_item_layout = 2131493062;
    public static final int spiner_window_layout = 2131493063;
    public static final int tab_layout_item = 2131493067;
    /**
     * Step of 13 from tab_layout_item at 2131493067 to 2131493080.
     */
    public static final int third_manage = 2131493080;
    public static final int thrid_item = 2131493081;
    public static final int time_device_item = 2131493082;
    public static final int time_item = 2131493083;
    public static final int tv_top_item = 2131493084;
    public static final int view_toast_custom = 2131493085;
    public static final int voiceservice_item = 2131493086;
    public static final int wifi_device_item = 2131493087;
    /**
     * Highest value here, 2131493088; it is still below the menu constant, so the ranges of the
     * holders do not overlap.
     */
    public static final int wifi_group_item = 2131493088;
}
