/*
 * Holds the text views and the two objects WelcomeDialogClickListener needs: request, whose owner
 * is the FristActivity to finish or continue, and activity, used to open the agreement pages.
 */
package quavatra.qh.com.quavatra.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import app.callbacks.DispatchListener;

import quavatra.qh.com.quavatra.ui.activity.FristActivity;

/**
 * 欢迎页对话框，显示用户协议和隐私政策
 */
public final class WelcomeDialog extends Dialog {
    public TextView cancelView;
    public TextView okView;
    public TextView contentView;
    public TextView titleView;
    public TextView userAgreementView;
    public TextView privacyView;
    public DispatchListener request;
    public FristActivity activity;

    /**
     * 构造函数
     * @param context 上下文
     * @param themeResId 主题资源ID
     */
    public WelcomeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
