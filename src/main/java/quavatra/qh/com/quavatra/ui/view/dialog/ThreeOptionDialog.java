/*
 * Holds the views and state of a three-option dialog; OptionClickListener checks radios, hides
 * confirmed rows and updates count through these public fields.
 */
package quavatra.qh.com.quavatra.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callbacks.ColorMessageSender;

/**
 * 选择 1/2/3 项的对话框，确认后隐藏已选中的一项
 */
public final class ThreeOptionDialog extends Dialog {
    public int count;
    public Context context;
    public ColorMessageSender listener;
    /**
     * The confirm count at which OptionClickListener closes the dialog.
     */
    public int maxCount;
    /**
     * The option, 1 to 3, that a confirm applies to.
     */
    public int mode;

    public RadioGroup radioGroup;
    public RadioButton firstRadio, secondRadio, thirdRadio;
    public RelativeLayout firstRow, secondRow, thirdRow;
    public ImageView firstIcon, secondIcon, thirdIcon;
    public TextView titleView, subtitleView, confirmView;

    public ThreeOptionDialog(Context context, int style) {
        super(context, style);
    }
}
