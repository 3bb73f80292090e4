/*
 * Builds a vertical form in code: an optional title, a single-line EditText, and a row of two
 * equal-width buttons labelled from string resources, all padded by 16 density-scaled pixels.
 * Clicks go to ConfirmClickListener instances that hold this dialog and a 0 or 1 index, so the
 * text handed on is whatever input holds at the moment of the click.
 */
package quavatra.qh.com.quavatra.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import quavatra.qh.com.techlifepro.R;

/**
 * 输入对话框：标题、一个输入框（第二个参数是它的提示文字）、取消和确定。
 * Both buttons go to ConfirmClickListener (0 cancel, 1 confirm), which hands the text to tag.
 */
public final class InputDialog extends Dialog {
    public final DialogConfirmListener tag;
    public final TextView titleView;
    public final EditText input;
    public final TextView cancelButton;
    public final TextView confirmButton;

    public InputDialog(Context context, String title, String hint, DialogConfirmListener listener) {
        super(context);
        // The listener is kept as tag and is final, so each dialog reports to one listener for its
        // whole life.
        this.tag = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(18);
        titleView.setGravity(Gravity.CENTER);
        // An empty or null title collapses the title view, leaving the input at the top.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        root.addView(titleView);

        input = new EditText(context);
        input.setHint(hint);
        // Single-line mode keeps the typed text on one line.
        input.setSingleLine(true);
        root.addView(input);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        cancelButton = new TextView(context);
        cancelButton.setText(context.getString(R.string.cancel));
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setPadding(0, padding / 2, 0, padding / 2);
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        confirmButton = new TextView(context);
        confirmButton.setText(context.getString(R.string.ok));
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setPadding(0, padding / 2, 0, padding / 2);
        buttons.addView(confirmButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        // Both buttons are wired only after both exist; the index alone decides which action the
        // shared listener class takes.
        cancelButton.setOnClickListener(new ConfirmClickListener(this, 0));
        confirmButton.setOnClickListener(new ConfirmClickListener(this, 1));
        setContentView(root);
    }
}
