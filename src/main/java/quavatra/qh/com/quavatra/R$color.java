/*
 * Gives each color resource an int id, which code hands to a resource lookup to get the actual
 * color. The class only holds constants.
 */
package quavatra.qh.com.quavatra;

public final class R$color {
  /**
   * These ids are handles, not ARGB values. Drawing with 0x7f05001d directly would use the id's
   * bits as a color instead of the resource's value, so resolve the id through the resources
   * first.
   */
  public static final int app_line = 0x7f05001d;

  public static final int background_color = 0x7f05001e;

  public static final int bg_color = 0x7f050023;

  public static final int black = 0x7f050024;

  public static final int black_translucent = 0x7f050025;

  public static final int black_translucent1 = 0x7f050026;

  public static final int blackbbbb = 0x7f050028;

  public static final int blackdb = 0x7f050029;

  public static final int blue_light = 0x7f05002a;

  public static final int blue_translucent = 0x7f05002b;

  public static final int choose_dev_color = 0x7f05003b;

  public static final int colorAccent = 0x7f05003c;

  public static final int colorPrimary = 0x7f05003d;

  public static final int colorPrimaryDark = 0x7f05003e;

  public static final int gray_color = 0x7f05006f;

  public static final int hc_bg = 0x7f050071;

  public static final int hc_bg1 = 0x7f050072;

  public static final int homeyellow = 0x7f050075;

  public static final int line = 0x7f050076;

  public static final int mic_mod = 0x7f05008c;

  public static final int musiclistcolor = 0x7f0500c1;

  public static final int new_app_color = 0x7f0500c2;

  public static final int purple_200 = 0x7f0500cd;

  public static final int purple_500 = 0x7f0500ce;

  public static final int purple_700 = 0x7f0500cf;

  /**
   * Constants are inlined by javac, so a class reading R$color.red compiles 0x7f0500d0 into
   * itself. Changing a number here reaches other classes only once they are rebuilt.
   */
  public static final int red = 0x7f0500d0;

  public static final int rgbw = 0x7f0500d2;

  /**
   * The five sidebar_default_ ids run 0x7f0500d9 through 0x7f0500dd with no gap.
   */
  public static final int sidebar_default_dialog_text_bg_color = 0x7f0500d9;

  public static final int sidebar_default_dialog_text_color = 0x7f0500da;

  public static final int sidebar_default_side_background = 0x7f0500db;

  public static final int sidebar_default_side_text_color = 0x7f0500dc;

  public static final int sidebar_default_side_text_select_color = 0x7f0500dd;

  public static final int status_background = 0x7f0500de;

  public static final int teal_200 = 0x7f0500e5;

  public static final int teal_700 = 0x7f0500e6;

  public static final int test_1 = 0x7f0500e7;

  public static final int test_2 = 0x7f0500e8;

  public static final int text_color = 0x7f0500eb;

  public static final int text_color_gray = 0x7f0500ec;

  public static final int text_pressed = 0x7f0500ed;

  public static final int transparent = 0x7f0500f0;

  public static final int white = 0x7f0500f1;

  public static final int white1 = 0x7f0500f2;

  public static final int ww = 0x7f0500f3;

  public static final int yellow = 0x7f0500f8;

  /**
   * Private so the class cannot be instantiated; only its static ids are used.
   */
  private R$color() {}
}
