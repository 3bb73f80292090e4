/*
 * Lists int ids for attributes, which code uses as keys when it reads the values a layout assigns
 * to them. Each field is a compile-time constant, so javac copies its number into every class that
 * refers to it. A class that reads R$attr.angle holds 0x7f04002f itself and keeps that number
 * until it is recompiled. No state or methods sit behind the fields.
 */
package quavatra.qh.com.quavatra;

public final class R$attr {
  /**
   * An attribute id names the attribute, not its value. The value must be fetched from the styled
   * attributes a view obtains, and the int stored here is never the number or color the layout
   * set.
   */
  public static final int angle = 0x7f04002f;

  /**
   * In name order, centerImageAlpha comes before center_color, and circleWidth before
   * circle_radius, because an uppercase letter sorts before an underscore. The ids follow the same
   * order: 0x7f0400a9 then 0x7f0400aa.
   */
  public static final int centerImageAlpha = 0x7f0400a9;

  public static final int center_color = 0x7f0400aa;

  public static final int center_radius = 0x7f0400ab;

  public static final int checked = 0x7f0400b1;

  public static final int circleColor = 0x7f0400cd;

  public static final int circleWidth = 0x7f0400cf;

  public static final int circle_radius = 0x7f0400d0;

  public static final int colorPickerStyle = 0x7f0400f4;

  public static final int commonSpeed = 0x7f0400fe;

  public static final int currentColor = 0x7f04012b;

  public static final int dialogTextBackground = 0x7f040144;

  public static final int dialogTextBackgroundHeight = 0x7f040145;

  public static final int dialogTextBackgroundWidth = 0x7f040146;

  public static final int dialogTextColor = 0x7f040147;

  public static final int dialogTextSize = 0x7f040148;

  public static final int gravityCoefficient = 0x7f0401b3;

  public static final int innerRingAlpha = 0x7f0401f1;

  public static final int innerRingWidth = 0x7f0401f2;

  public static final int innerRoundColor = 0x7f0401f3;

  public static final int isBorder = 0x7f0401f5;

  public static final int isMarkAutoColor = 0x7f0401f7;

  public static final int isMarkStroke = 0x7f0401f8;

  public static final int markBackground = 0x7f040278;

  public static final int markStrokeColor = 0x7f040279;

  public static final int markStrokeWidth = 0x7f04027a;

  public static final int max = 0x7f04028f;

  public static final int myheight = 0x7f0402b6;

  public static final int myoffsetcenter = 0x7f0402b7;

  public static final int myprogress = 0x7f0402b8;

  public static final int mywidth = 0x7f0402b9;

  public static final int outerRingAlpha = 0x7f0402ca;

  public static final int outerRingWidth = 0x7f0402cb;

  public static final int progress = 0x7f0402ea;

  public static final int progress_color = 0x7f0402ed;

  public static final int progress_width = 0x7f0402ee;

  public static final int radarColor = 0x7f0402f5;

  public static final int radius = 0x7f0402f7;

  public static final int ringSpeed = 0x7f040307;

  public static final int ringWidth = 0x7f040308;

  public static final int roundColor = 0x7f04030c;

  public static final int roundProgressColor = 0x7f04030e;

  public static final int roundWidth = 0x7f04030f;

  /**
   * The sixteen scroll_ ids form one unbroken run, 0x7f040315 through 0x7f040324, in name order.
   */
  public static final int scroll_atmospheric = 0x7f040315;

  public static final int scroll_background_color = 0x7f040316;

  public static final int scroll_data = 0x7f040317;

  public static final int scroll_indicator = 0x7f040318;

  public static final int scroll_indicator_color = 0x7f040319;

  public static final int scroll_indicator_size = 0x7f04031a;

  public static final int scroll_item_align = 0x7f04031b;

  public static final int scroll_item_space = 0x7f04031c;

  public static final int scroll_item_text_color = 0x7f04031d;

  public static final int scroll_item_text_size = 0x7f04031e;

  public static final int scroll_maximum_width_text = 0x7f04031f;

  public static final int scroll_maximum_width_text_position = 0x7f040320;

  public static final int scroll_selected_item_background = 0x7f040321;

  public static final int scroll_selected_item_position = 0x7f040322;

  public static final int scroll_selected_item_text_color = 0x7f040323;

  public static final int scroll_visible_item_count = 0x7f040324;

  /**
   * The five side ids run 0x7f04033a through 0x7f04033e with no gap.
   */
  public static final int sideBackground = 0x7f04033a;

  public static final int sideTextArray = 0x7f04033b;

  public static final int sideTextColor = 0x7f04033c;

  public static final int sideTextSelectColor = 0x7f04033d;

  public static final int sideTextSize = 0x7f04033e;

  public static final int spreadAlpha = 0x7f04034c;

  public static final int srcCompat = 0x7f040352;

  public static final int style = 0x7f0403a6;

  public static final int tailColor = 0x7f0403cc;

  public static final int textColor = 0x7f0403ed;

  public static final int textIsDisplayable = 0x7f0403f3;

  public static final int textSize = 0x7f0403fa;

  public static final int thumb = 0x7f040403;

  public static final int tint = 0x7f04040a;

  public static final int tradius = 0x7f040423;

  public static final int tringColor = 0x7f04042c;

  public static final int tstrokeWidth = 0x7f04042d;

  public static final int ttextColor = 0x7f04042f;

  /**
   * The nine wheel ids run 0x7f040441 through 0x7f040449 with no gap, in name order, so
   * wheelTextColorCenter sits between wheelTextColor and wheelTextSize.
   */
  public static final int wheelDividerColor = 0x7f040441;

  public static final int wheelDividerSize = 0x7f040442;

  public static final int wheelGravity = 0x7f040443;

  public static final int wheelItemCount = 0x7f040444;

  public static final int wheelItemSize = 0x7f040445;

  public static final int wheelOrientation = 0x7f040446;

  public static final int wheelTextColor = 0x7f040447;

  public static final int wheelTextColorCenter = 0x7f040448;

  public static final int wheelTextSize = 0x7f040449;

  /**
   * Private so no instance can be made; only the static ids are meant to be used.
   */
  private R$attr() {}
}
