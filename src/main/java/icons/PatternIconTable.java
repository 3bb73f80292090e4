/*
 * Maps indices of the pattern screens to folder mipmap icons, either from fixed arrays or by
 * building a resource name at run time. Several names point at the same three arrays, so editing
 * one array changes every name that shares it.
 */
package icons;

import android.content.Context;

import quavatra.qh.com.techlifepro.R;

/**
 * Icon tables of the pattern screens. Mode tables are indexed by mode (R.array.mods_name), the
 * direction tables by direction (R.array.direction_name); folder images are the folder number.
 */
public final class PatternIconTable {

    /**
     * Holds 21 entries shifted by one, so index i gives folder_(i+1); mode 0 shows folder_1.
     */
    public static final int[] modIcons = {
            R.mipmap.folder_1, R.mipmap.folder_2, R.mipmap.folder_3, R.mipmap.folder_4, R.mipmap.folder_5,
            R.mipmap.folder_6, R.mipmap.folder_7, R.mipmap.folder_8, R.mipmap.folder_9, R.mipmap.folder_10,
            R.mipmap.folder_11, R.mipmap.folder_12, R.mipmap.folder_13, R.mipmap.folder_14, R.mipmap.folder_15,
            R.mipmap.folder_16, R.mipmap.folder_17, R.mipmap.folder_18, R.mipmap.folder_19, R.mipmap.folder_20,
            R.mipmap.folder_21};

    /**
     * Points at the same array object as modIcons and PT_LOCK.
     */
    public static final int[] modeIcons = modIcons;

    public static final int[] PT_LOCK = modIcons;

    public static final int[] subModIcons = {
            R.mipmap.folder_1, R.mipmap.folder_2, R.mipmap.folder_3, R.mipmap.folder_4,
            R.mipmap.folder_5, R.mipmap.folder_6, R.mipmap.folder_7, R.mipmap.folder_8};

    public static final int[] lightSubModIcons = {
            R.mipmap.folder_1, R.mipmap.folder_2, R.mipmap.folder_3, R.mipmap.folder_4};

    public static final int[] directionIcons = subModIcons;

    public static final int[] mode20DirectionIcons = lightSubModIcons;

    public static final int[] DEFAULT_PT_BG = subModIcons;

    public static final int[] PT_BG = lightSubModIcons;

    /**
     * Builds the name with no shift, so img 3 gives folder_3. getIdentifier returns 0 when no such
     * mipmap exists in that package.
     */
    public static int getIconRes(Context context, int img) {
        return context.getResources().getIdentifier("folder_" + img, "mipmap", "quavatra.qh.com.techlifepro");
    }
}
