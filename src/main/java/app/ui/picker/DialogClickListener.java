/*
 * Handles the RGB dialog's two buttons: action 0 reports the slider color as user-picked, any
 * other action reports the dialog's starting color, and both then dismiss.
 */
package app.ui.picker;

import android.graphics.Color;
import android.view.View;

public class DialogClickListener implements View.OnClickListener {
    public final RgbDialog dialog;
    public final int action;
    public DialogClickListener(RgbDialog dialog,int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (action){
            case 0:
                // Alpha is forced to 0xff; sliders at 255, 128, 0 give 0xFFFF8000.
                dialog.listener.onColorPicked(
                        Color.argb(0xff, dialog.redSeek.getProgress(),
                        dialog.greenSeek.getProgress(),
                        dialog.blueSeek.getProgress()), true);
                dialog.dismiss();
                break;
            default:
                dialog.listener.onColorPicked(dialog.color, false);
                dialog.dismiss();
                break;
        }
    }
}
