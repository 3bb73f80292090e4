/*
 * Holds integer constants, one for each named string resource, that other code passes to Android
 * resource lookups to get localized text. The class has only static final fields and no behavior.
 * Callers read the fields directly, and no state or call order is involved.
 */
package androidx.appcompat;

public final class R$string
{
    /**
     * These are compile-time constants, so Java copies each value into any class that references
     * it. Changing a number here without recompiling those callers leaves them using the old
     * value.
     */
    public static final int abc_action_bar_home_description = 2131755083;
    public static final int abc_action_bar_up_description = 2131755084;
    public static final int abc_action_menu_overflow_description = 2131755085;
    public static final int abc_action_mode_done = 2131755086;
    public static final int abc_activity_chooser_view_see_all = 2131755087;
    public static final int abc_activitychooserview_choose_application = 2131755088;
    public static final int abc_capital_off = 2131755089;
    public static final int abc_capital_on = 2131755090;
    public static final int abc_menu_alt_shortcut_label = 2131755091;
    public static final int abc_menu_ctrl_shortcut_label = 2131755092;
    public static final int abc_menu_delete_shortcut_label = 2131755093;
    public static final int abc_menu_enter_shortcut_label = 2131755094;
    public static final int abc_menu_function_shortcut_label = 2131755095;
    public static final int abc_menu_meta_shortcut_label = 2131755096;
    public static final int abc_menu_shift_shortcut_label = 2131755097;
    public static final int abc_menu_space_shortcut_label = 2131755098;
    public static final int abc_menu_sym_shortcut_label = 2131755099;
    public static final int abc_prepend_shortcut_label = 2131755100;
    public static final int abc_search_hint = 2131755101;
    public static final int abc_searchview_description_clear = 2131755102;
    public static final int abc_searchview_description_query = 2131755103;
    public static final int abc_searchview_description_search = 2131755104;
    public static final int abc_searchview_description_submit = 2131755105;
    public static final int abc_searchview_description_voice = 2131755106;
    public static final int abc_shareactionprovider_share_with = 2131755107;
    public static final int abc_shareactionprovider_share_with_application = 2131755108;
    public static final int abc_toolbar_collapse_description = 2131755109;
    /**
     * This value does not continue the consecutive run above, so the constants cannot be treated
     * as one contiguous range.
     */
    public static final int search_menu_title = 2131755491;
    
    /**
     * A private constructor on this final class means it can be neither instantiated nor
     * subclassed, so it serves only as a holder for its static fields.
     */
    private R$string() {
    }
}
