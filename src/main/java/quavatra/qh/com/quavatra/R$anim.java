/*
 * Holds int ids for animation resources, so code loads an animation by passing one of these
 * constants instead of naming the resource.
 */
package quavatra.qh.com.quavatra;

public final class R$anim {
  public static final int anim_in = 0x7f01000d;

  public static final int anim_out = 0x7f01000e;

  public static final int rotate = 0x7f010028;

  public static final int top_in = 0x7f01002b;

  public static final int top_out = 0x7f01002c;

  public static final int tranlate_dialog_in = 0x7f01002d;

  public static final int tranlate_dialog_out = 0x7f01002e;

  private R$anim() {}
}
