/*
 * Builds its layout in code: a vertical column of title, message and a row of two equal-width
 * buttons, sized in density-scaled pixels. Both buttons share ConfirmCancelClickListener and are
 * told apart by the index given at construction. Neither constructor here sets the banner-guide
 * fields. The themed constructor builds no views, so the text view fields stay null in that case.
 */
package quavatra.qh.com.quavatra.ui.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youth.banner.Banner;

/**
 * 确认/取消对话框：标题、内容和两个按钮。空的标题或取消文字会隐藏对应的视图。
 * The second constructor gives a bare dialog whose content the caller sets (AlexaActivity's banner
 * guide); its buttons go to DialogButtonListener.
 */
public final class ConfirmDialog extends Dialog {
    /**
     * Cancel calls onCancel and confirm calls onConfirm (ConfirmCancelClickListener). May be null.
     */
    public ConfirmCancelListener listener;
    public TextView titleView;
    public TextView messageView;
    public TextView cancelButton;
    public TextView confirmButton;

    // Banner guide (AlexaActivity)
    public Activity activity;
    public Banner banner;
    /**
     * Told onConfirm when the confirm button is pressed on the last banner page.
     */
    public ConfirmCancelListener confirmListener;
    public int[] resIds;

    public ConfirmDialog(Context context, String title, String message, String cancelText, String confirmText, ConfirmCancelListener listener) {
        super(context);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This is 16 dp of padding, which is 48 px on a density-3 screen.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(18);
        titleView.setGravity(Gravity.CENTER);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        root.addView(titleView);

        messageView = new TextView(context);
        messageView.setText(message);
        messageView.setPadding(0, padding, 0, padding);
        // The message has no empty check, so it stays visible even when blank, with 16 dp of
        // padding above and below.
        root.addView(messageView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        cancelButton = new TextView(context);
        cancelButton.setText(cancelText);
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setPadding(0, padding / 2, 0, padding / 2);
        cancelButton.setVisibility(TextUtils.isEmpty(cancelText) ? View.GONE : View.VISIBLE);
        // Zero width with weight 1 gives each button half the row. When cancel is GONE it takes no
        // space, so confirm fills the whole row.
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        confirmButton = new TextView(context);
        confirmButton.setText(confirmText);
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setPadding(0, padding / 2, 0, padding / 2);
        buttons.addView(confirmButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        // The listeners are attached only after both buttons exist; index 0 is the cancel button
        // and 1 is the confirm button.
        cancelButton.setOnClickListener(new ConfirmCancelClickListener(this, 0));
        confirmButton.setOnClickListener(new ConfirmCancelClickListener(this, 1));
        setContentView(root);
    }

    public ConfirmDialog(Activity activity, int themeResId) {
        // No content is set here, so the dialog shows only what the caller gives it later.
        super(activity, themeResId);
    }
}
