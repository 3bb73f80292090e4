/*
 * Gives each array resource an int id, which a resource lookup takes in order to return that
 * array. The class holds constants only and has no state or behaviour.
 */
package quavatra.qh.com.quavatra;

public final class R$array {
  /**
   * The ids run without a gap from 0x7f030000 to 0x7f03001d, one per field in name order, thirty
   * in all.
   */
  public static final int alias = 0x7f030000;

  public static final int ccts = 0x7f030001;

  public static final int colors = 0x7f030002;

  public static final int colors1 = 0x7f030003;

  public static final int countrys = 0x7f030004;

  public static final int countrys_code = 0x7f030005;

  public static final int devicetype = 0x7f030006;

  public static final int direction_name = 0x7f030007;

  public static final int dl_side_bar_def_list = 0x7f030008;

  public static final int emails = 0x7f030009;

  public static final int lso_fade_name = 0x7f03000a;

  public static final int mod_customs = 0x7f03000b;

  public static final int mod_customs0 = 0x7f03000c;

  public static final int mod_customs1 = 0x7f03000d;

  public static final int mod_customs2 = 0x7f03000e;

  public static final int mod_customs3 = 0x7f03000f;

  public static final int mod_customs4 = 0x7f030010;

  public static final int mod_customs5 = 0x7f030011;

  public static final int mod_hc = 0x7f030012;

  public static final int mods = 0x7f030013;

  public static final int mods2 = 0x7f030014;

  public static final int mods3 = 0x7f030015;

  public static final int mods3_4 = 0x7f030016;

  public static final int mods4 = 0x7f030017;

  public static final int mods5 = 0x7f030018;

  public static final int mods_name = 0x7f030019;

  public static final int qhm_add = 0x7f03001a;

  public static final int rgbs = 0x7f03001b;

  public static final int run_modes = 0x7f03001c;

  public static final int t_add = 0x7f03001d;

  /**
   * The private constructor keeps the class from being instantiated, since it exists only for its
   * static constants.
   */
  private R$array() {}
}
