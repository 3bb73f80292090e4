package quavatra.qh.com.quavatra.ui.view.dialog;

/**
 * 输入框确认回调：InputDialog 的确认按钮把输入的文字交给它
 */
public interface DialogConfirmListener {

    /**
     * @param text the text typed into the dialog, possibly empty
     */
    void onInputConfirmed(String text);
}
