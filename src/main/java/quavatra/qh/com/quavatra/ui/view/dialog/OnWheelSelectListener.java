package quavatra.qh.com.quavatra.ui.view.dialog;

/**
 * 选取字符串
 */
public interface OnWheelSelectListener {

  /**
   * @param position    选中的位置
   * @param selectValue 值
   */
  public void onSelected(int position, String selectValue);
}
