package quavatra.qh.com.quavatra.ui.view.dialog;

/**
 * 确认取消对话框的监听器
 */
public interface ConfirmCancelListener {

  /**
   * 取消按钮点击回调
   */
  void onCancel();

  /**
   * 确认按钮点击回调
   */
  void onConfirm();
}
