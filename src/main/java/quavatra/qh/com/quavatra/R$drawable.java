/*
 * Holds named int constants, one per named entry, each set from a literal, and nothing else: no
 * state, no methods. Since every field is static final with a constant initializer, javac copies
 * the number into each class that reads it, so a changed value reaches callers only after they are
 * recompiled. Values are distinct and rise in declaration order, with gaps between some
 * neighbours.
 */
package quavatra.qh.com.quavatra;

/**
 * Final with a private constructor, so it can be neither subclassed nor instantiated; the class
 * serves purely as a namespace for the static fields below.
 */
public final class R$drawable {
    /**
     * Empty and not called anywhere in this class; private access keeps other code from creating
     * instances.
     */
    private R$drawable() {
    }

    /**
     * Lowest value in the class, 2131230805; every field declared after it holds a larger number.
     */
    public static final int add_ble_check_bg = 2131230805;
    /**
     * Neighbours here step by exactly 1: this is 2131230806, one above add_ble_check_bg.
     */
    public static final int alertdialog_left_btn_clickbyleo = 2131230806;
    public static final int alertdialog_left_btn_normalbyleo = 2131230807;
    public static final int alertdialog_left_btn_selectbyleo = 2131230808;
    public static final int alertdialog_right_btn_clickleo = 2131230809;
    public static final int alertdialog_right_btn_normalleo = 2131230810;
    public static final int alertdialog_right_btn_selectleo = 2131230811;
    public static final int alertdialog_single_btn_clickbyleo = 2131230812;
    public static final int alertdialog_single_btn_normalbyleo = 2131230813;
    public static final int alertdialog_single_btn_selectbyleo = 2131230814;
    public static final int area_select_num_bg = 2131230815;
    /**
     * Numbers are not always consecutive: area_select_num_bg above is 2131230815 and this is
     * 2131230818, a step of 3, so no code can derive one identifier from another by adding a fixed
     * offset.
     */
    public static final int b_10_bg = 2131230818;
    public static final int b_4_bg = 2131230819;
    public static final int b_50_bg = 2131230820;
    public static final int b_button_bg = 2131230821;
    public static final int b_button_false_bg = 2131230822;
    public static final int b_hc_8_bg = 2131230823;
    public static final int b_hc_r_bg = 2131230824;
    public static final int b_r_50_bg = 2131230825;
    public static final int bg_8_bg = 2131230826;
    public static final int bg_btn_appcolor_k = 2131230827;
    public static final int bg_light_b_10 = 2131230828;
    public static final int bg_radio_button_b = 2131230829;
    public static final int bg_radio_button_l = 2131230830;
    public static final int bg_radio_button_r = 2131230831;
    public static final int bg_radio_mod_b = 2131230832;
    public static final int bg_radio_regist_l = 2131230833;
    public static final int bg_seekbar_c = 2131230834;
    public static final int bg_w_50_k = 2131230835;
    public static final int btn_bg7 = 2131230836;
    public static final int btn_bg7_u = 2131230837;
    public static final int btn_bl_2_u = 2131230838;
    public static final int btn_bl_lin_u = 2131230839;
    /**
     * Another gap: btn_bl_lin_u above is 2131230839 and this is 2131230844, five apart; order is
     * kept but adjacency is not.
     */
    public static final int btn_create_account_bg = 2131230844;
    public static final int btn_mic_bg = 2131230845;
    public static final int btn_mic_dark_bg = 2131230846;
    public static final int btn_micselect_b_bg = 2131230847;
    public static final int btn_micselect_bg = 2131230848;
    public static final int btn_mselect_bg = 2131230849;
    /**
     * Being a constant expression, each field here can be a case label in a switch over an int,
     * which a non-final or computed field could not.
     */
    public static final int btn_rgb = 2131230854;
    public static final int check_bg = 2131230855;
    public static final int checkbox_all_switch = 2131230856;
    public static final int checkbox_f = 2131230857;
    public static final int checkbox_fave = 2131230858;
    public static final int checkbox_hc_switch = 2131230859;
    public static final int checkbox_light_switch = 2131230860;
    public static final int checkbox_light_switch1 = 2131230861;
    public static final int checkbox_mac = 2131230862;
    public static final int checkbox_mac_con = 2131230863;
    public static final int checkbox_pwd = 2131230864;
    public static final int checkbox_switch = 2131230865;
    public static final int checkbox_t = 2131230866;
    public static final int code_bg = 2131230867;
    /**
     * Renaming a field breaks every source reference to that name, while already compiled callers
     * keep working because they hold the inlined number rather than a link to the field.
     */
    public static final int color_main_tab = 2131230868;
    public static final int cover_view = 2131230869;
    public static final int default_side_background = 2131230870;
    public static final int device_type_bg = 2131230877;
    public static final int dialog_style_user = 2131230878;
    public static final int dialog_text_bg = 2131230879;
    public static final int dian_bg = 2131230880;
    public static final int dot_b_bg = 2131230881;
    public static final int dotted_bg = 2131230882;
    public static final int edit_bg = 2131230883;
    public static final int empty_bg = 2131230884;
    public static final int gray_4_t = 2131230885;
    public static final int gray_50_bg = 2131230886;
    public static final int gray_8_bg = 2131230887;
    public static final int gray_line_10_bg = 2131230888;
    public static final int gray_line_10_dark_bg = 2131230889;
    public static final int gray_line_50_bg = 2131230890;
    public static final int gray_line_bg = 2131230891;
    public static final int gray_line_t_bg = 2131230892;
    /**
     * Jump of 13 from gray_line_t_bg at 2131230892 to 2131230905.
     */
    public static final int ic_launcher_background = 2131230905;
    public static final int mic_anim = 2131230912;
    public static final int mic_text = 2131230913;
    public static final int mod_play = 2131230914;
    public static final int mod_seekbar_style = 2131230915;
    public static final int music_anim = 2131230925;
    public static final int n_bg = 2131230926;
    public static final int play_seekbar_style = 2131230941;
    public static final int progress_custom_bg = 2131230942;
    public static final int progressbar = 2131230943;
    public static final int progressbar_animation = 2131230944;
    public static final int quan_50_bg = 2131230945;
    public static final int r_50_bg = 2131230946;
    public static final int radiobuttom_text = 2131230947;
    public static final int rgb_gb = 2131230948;
    public static final int seekbar_cw_style = 2131230949;
    public static final int seekbar_style = 2131230950;
    public static final int seekbar_w_style = 2131230951;
    public static final int seekbar_ww_style = 2131230952;
    public static final int seekbars_style = 2131230953;
    public static final int selector_b_50_bg = 2131230954;
    public static final int selector_w_5_bg = 2131230955;
    public static final int selector_w_btn_bg = 2131230956;
    /**
     * Strictly increasing values mean no two fields share a number, so mapping a value back to its
     * name is unambiguous.
     */
    public static final int shan_animation2 = 2131230957;
    public static final int shape_dialog_style = 2131230958;
    public static final int tab_one = 2131230959;
    public static final int tab_three = 2131230960;
    public static final int tab_two = 2131230961;
    public static final int time_item_bg = 2131230964;
    public static final int time_item_bg2 = 2131230965;
    public static final int toast_bg = 2131230966;
    public static final int touch_bg = 2131230969;
    public static final int touch_press = 2131230970;
    public static final int touch_transparent = 2131230971;
    public static final int w_10_bg = 2131230972;
    public static final int w_20_50_bg = 2131230973;
    public static final int w_20_left_r_bg = 2131230974;
    public static final int w_2_k_bg = 2131230975;
    public static final int w_8_bg = 2131230976;
    public static final int w_big_color_bg = 2131230977;
    public static final int w_color_bg = 2131230978;
    public static final int w_color_bg_select = 2131230979;
    public static final int w_r_bg = 2131230980;
    /**
     * Highest value here, 2131230981; the whole class spans 2131230805 to 2131230981, well inside
     * the positive int range that ends at 2147483647.
     */
    public static final int ww_50_bg = 2131230981;
}
