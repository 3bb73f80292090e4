/*
 * Holds one BottomSheetDialog reference, fixed at construction, with no other state or behaviour.
 */
package app.sheet;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class SheetDialogHolder {
    public final BottomSheetDialog dialog;

    public SheetDialogHolder(BottomSheetDialog bottomSheetDialog) {
        this.dialog = bottomSheetDialog;
    }
}
