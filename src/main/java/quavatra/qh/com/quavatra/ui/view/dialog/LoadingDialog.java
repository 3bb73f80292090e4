/*
 * Shows a progress spinner beside a text line, built in code in a horizontal row. The static
 * factories only construct the dialog or construct and show it, and setMessage can change the text
 * at any time, including while the dialog is shown.
 */
package quavatra.qh.com.quavatra.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：一个转圈和一行可选的提示文字
 */
public final class LoadingDialog extends Dialog {
    public final TextView messageView;

    public LoadingDialog(Context context, String message, boolean cancelable) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        root.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setPadding(padding, 0, 0, 0);
        root.addView(messageView);
        setContentView(root);
        // setMessage runs after the views exist, so messageView is ready, and it applies the
        // hide-on-empty rule to the first message too.
        setMessage(message);
        setCancelable(cancelable);
        // Touches outside never close it; the back key can close it only when cancelable is true.
        setCanceledOnTouchOutside(false);
    }

    public static LoadingDialog create(Context context, String message, boolean cancelable) {
        return new LoadingDialog(context, message, cancelable);
    }

    /**
     * Creates the dialog and shows it at once.
     */
    public static LoadingDialog showDialog(Context context, String message, boolean cancelable) {
        LoadingDialog dialog = create(context, message, cancelable);
        dialog.show();
        return dialog;
    }

    /**
     * Same as showDialog.
     */
    public static LoadingDialog showLoading(Context context, String message, boolean cancelable) {
        return showDialog(context, message, cancelable);
    }

    /**
     * An empty message hides the text, leaving only the spinner.
     */
    public void setMessage(String message) {
        messageView.setText(message);
        // TextUtils.isEmpty treats null as empty, so a null message also hides the text.
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }
}
