/*
 * Holds the views and state of a four-option dialog; FourOptionClickListener reads and changes
 * this state on each click.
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
 * 选择 1/2/3/4 项的对话框，确认后隐藏已选中的一项
 */
public final class FourOptionDialog extends Dialog {
    /**
     * Number of options confirmed so far; it is compared with maxCount to close the dialog.
     */
    public int count;
    public Context context;
    public ColorMessageSender listener;
    public int maxCount;
    /**
     * The option, 1 to 4, that the next confirm applies to; any other value makes a confirm show a
     * toast.
     */
    public int mode;

    public RadioGroup radioGroup;
    public RadioButton firstRadio, secondRadio, thirdRadio, fourthRadio;
    public RelativeLayout firstRow, secondRow, thirdRow, fourthRow;
    public ImageView firstIcon, secondIcon, thirdIcon, fourthIcon;
    public TextView titleView, subtitleView, confirmView;

    public FourOptionDialog(Context context, int style) {
        super(context, style);
    }
}
