package quavatra.qh.com.quavatra.ui.view.dialog;

import quavatra.qh.com.quavatra.bean.TimeData;

/**
 * 定时时间设置确认回调接口
 */
public interface OnTimeSelectListener {

  /**
   * 时间选择完成回调
   * @param timeData 设置的定时时间数据，如果null表示取消
   */
  void onTimeSelected(TimeData timeData);
}
