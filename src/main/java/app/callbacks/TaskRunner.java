/*
 * Bundles many small delayed and repeating jobs behind one Runnable. The kind given to the
 * constructor picks a branch in run(), and target is cast to the type that branch drives, so a
 * mismatched pair throws ClassCastException. Many branches repost themselves, or a runnable stored
 * on the target, through a Handler or View. This forms a polling or animation loop that ends only
 * when the branch stops reposting. Kinds without a case, such as 11, 12, 15, 22 and 24, fall to
 * the default branch, which expects a WheelPicker.
 */
package app.callbacks;

import android.content.Context;
import android.graphics.Matrix;
import android.media.AudioRecord;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Message;
import android.view.View;
import android.widget.ScrollView;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.utils.HexUtil;

import java.util.ArrayList;
import java.util.Set;

import app.audio.VolumeListener;
import app.ble.callback.WifiConTask;
import app.message.handler.MessageDispatcher;
import util.PrefsUtil;
import adapter.TimingDialogCallback;
import app.ui.picker.LoadState;
import app.ui.picker.ScrollRunnable;
import app.ui.picker.WheelAdapter;
import quavatra.qh.com.quavatra.connect.wifi.tcp.TCPClient;

import quavatra.qh.com.quavatra.bean.MyChild;
import quavatra.qh.com.quavatra.databinding.ActivityLogOutBinding;
import quavatra.qh.com.quavatra.databinding.ActivityReSetBinding;
import quavatra.qh.com.quavatra.ui.activity.ControlSmHcActivity;
import quavatra.qh.com.quavatra.ui.activity.LogOutAvtivity;
import quavatra.qh.com.quavatra.ui.activity.NewFolderActivity;
import quavatra.qh.com.quavatra.ui.activity.PatternAvtivity;
import quavatra.qh.com.quavatra.ui.activity.PatternBuilderActivity;
import quavatra.qh.com.quavatra.ui.activity.ReSetEmailActivity;
import quavatra.qh.com.quavatra.ui.activity.ScanDevActivity;
import quavatra.qh.com.quavatra.ui.activity.SetAPWIFIActivity;
import quavatra.qh.com.quavatra.ui.activity.SetESPWifiActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSmHcViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.WifiConViewModel;
import quavatra.ui.adapter.DeviceExpandableAdapter;
import quavatra.qh.com.quavatra.ui.fragment.hc.MicSmHcFragment;
import quavatra.qh.com.quavatra.ui.tem.AudioRecordService;
import quavatra.qh.com.quavatra.ui.view.FoldViewLayout;
import quavatra.qh.com.quavatra.ui.view.MyWheelView;
import quavatra.qh.com.quavatra.ui.view.RadarScanView;
import quavatra.qh.com.quavatra.ui.view.WheelPicker;
import quavatra.qh.com.techlifepro.R;

public final class TaskRunner implements Runnable {

  /**
   * Picks the branch in run(); it is final, so an instance that reposts itself always repeats the
   * same job.
   */
  public final int kind;
  public final Object target;


  public TaskRunner(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        {
          LogOutAvtivity logOutActivity = (LogOutAvtivity) target;
          ActivityLogOutBinding binding = logOutActivity.binding;
          // Decrements before drawing, so from 60 the first tick shows 59s; on the tick that
          // reaches 0 the text is replaced at once by the resend label.
          logOutActivity.countdownSeconds--;
          String countdownText = logOutActivity.getString(R.string.sended) + "(" + logOutActivity.countdownSeconds + "s)";
          binding.btnSendCode.setText(countdownText);

          if (logOutActivity.countdownSeconds <= 0) {
              binding.btnSendCode.setEnabled(true);
              binding.btnSendCode.setText(logOutActivity.getString(R.string.resended));
              // Resetting to 60 readies the next countdown, and removeCallbacks drops any pending
              // tick so the loop ends here.
              logOutActivity.countdownSeconds = 60;
              logOutActivity.handler.removeCallbacks(logOutActivity.countdownRunnable);
          } else {
              // Reposting the activity's countdown runnable every 1000 ms keeps the loop going
              // while seconds remain.
              logOutActivity.handler.postDelayed(logOutActivity.countdownRunnable, 1000);
          }
        }
        break;
      case 1:
        {
          NewFolderActivity folderActivity = (NewFolderActivity) target;
          // The selected folder id is used directly as the list position to scroll to.
          folderActivity.binding.rvFolders.smoothScrollToPosition(folderActivity.selectedFolderId);
        }
        break;
      case 2:
        {
          PatternAvtivity patternActivity = (PatternAvtivity) target;
          int selectedIndex = patternActivity.selectedIndex;
          // -1 marks no selection, and the upper-bound check keeps getItem within the adapter's
          // items.
          if (selectedIndex != -1 && selectedIndex < patternActivity.patternAdapter.items.size()) {
              PatternAvtivity.sendPatternMessage(patternActivity, patternActivity.patternAdapter.getItem(patternActivity.selectedIndex), true);
          }
        }
        break;
      case 3:
          ((PatternBuilderActivity) target).binding.scrollView.fullScroll(ScrollView.FOCUS_DOWN);

        break;
      case 4:
        {
          ReSetEmailActivity reSetActivity = (ReSetEmailActivity) target;
          ActivityReSetBinding binding = reSetActivity.binding;
          // Same countdown as kind 0, but it drives the reset screen's cancel button.
          reSetActivity.countdownSeconds--;
          String countdownText = reSetActivity.getString(R.string.sended) + "(" + reSetActivity.countdownSeconds + "s)";
          binding.cancelButton.setText(countdownText);

          if (reSetActivity.countdownSeconds <= 0) {
              binding.cancelButton.setEnabled(true);
              binding.cancelButton.setText(reSetActivity.getString(R.string.resended));
              reSetActivity.countdownSeconds = 60;
              reSetActivity.handler.removeCallbacks(reSetActivity.countdownRunnable);
          } else {
              reSetActivity.handler.postDelayed(reSetActivity.countdownRunnable, 1000);
          }
        }
        break;
      case 5:
        {
          ScanDevActivity scanDevActivity = (ScanDevActivity) target;
          WifiManager wifiManager = scanDevActivity.wifiManager;

          // The scan repeats every 5000 ms by reposting this same runner; a null WifiManager ends
          // the loop.
          if (wifiManager != null) {
            // 启动扫描
            wifiManager.startScan();

            scanDevActivity.mHandler.postDelayed(this, 5000);
          }
        }
        break;
      case 6:
        {
          SetAPWIFIActivity setApWifiActivity = (SetAPWIFIActivity) target;
          try {
              String currentSSID = setApWifiActivity.wifiScanner.getCurrentSsid();
              Context context = setApWifiActivity.wifiScanner.context;

              // 如果已连接，尝试获取详细信息
              WifiManager wifiManager =
                      (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
              WifiInfo wifiInfo = wifiManager.getConnectionInfo();

              if (wifiInfo != null) {
                  ConnectivityManager connectivityManager =
                          (ConnectivityManager)
                                  context.getSystemService(Context.CONNECTIVITY_SERVICE);
                  NetworkInfo networkInfo =
                          connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                  boolean isConnected = networkInfo != null && networkInfo.isConnected();

                  if (isConnected) {
                      wifiInfo.getBSSID();
                  }
              }

              // 如果获取到的 SSID 是 "unknown ssid"，则改用 PrefsUtil 获取 SSID
              if (currentSSID != null && currentSSID.contains("unknown ssid")) {
                  // Android reports "<unknown ssid>" when the current network name cannot be read,
                  // so the SSID stored in preferences is used instead.
                  currentSSID = PrefsUtil.getSsid(context);
              }

              // A known SSID is shown and its saved password filled in; a null one shows the
              // "unknown ssid" placeholder.
              if (currentSSID != null) {
                  setApWifiActivity.binding.wifiNameText.setText(currentSSID);
                  SetAPWIFIActivity.fillSavedPassword(setApWifiActivity);
              } else {
                  setApWifiActivity.binding.wifiNameText.setText("unknown ssid");
              }

              // The scan runnable is reposted every 2000 ms; an exception anywhere above is caught
              // and skips this repost, which stops the polling.
              setApWifiActivity.handler.postDelayed(setApWifiActivity.scanRunnable, 2000);
          } catch (Exception e) {
          }
        }
        break;
      case 7:
        {
          // The activity is reached through the dispatcher's target field, which must hold a
          // SetESPWifiActivity.
          MessageDispatcher callback = (MessageDispatcher) target;
          LoadState currentMode =
                  ((SetESPWifiActivity) callback.target).binding.loadingView.getStatus();
          // Checking the status first makes repeat runs harmless: the loading view is stopped and
          // the result layout shown only on the first switch to LoadSuccess.
          if (currentMode != LoadState.LoadSuccess) {
              ((SetESPWifiActivity) callback.target).binding
                      .loadingView.setStatus(LoadState.LoadSuccess);
              ((SetESPWifiActivity) callback.target).binding
                      .loadingView.stopLoading();
              ((SetESPWifiActivity) callback.target).binding
                      .resultLayout.setVisibility(View.VISIBLE);
          }
        }
        break;
      case 8:
        {
          SetESPWifiActivity espActivity = (SetESPWifiActivity) target;
          // Each tick bumps retryCounter and sends it to connectHandler as message 99.
          espActivity.retryCounter++;
          Message message = new Message();
          message.what = 99;
          message.obj = espActivity.retryCounter;
          espActivity.connectHandler.sendMessage(message);
          // maxRetryCount serves as the delay in milliseconds before the next tick; the tick is
          // posted before the checks below so the final removeCallbacks can cancel it.
          espActivity.timeoutHandler.postDelayed(espActivity.timeoutRunnable, espActivity.maxRetryCount);
          int retryCounter = espActivity.retryCounter;
          int timeoutSeconds = espActivity.timeoutSeconds;
          // With timeoutSeconds 120, the delay drops to 50 ms once the counter reaches 20, and at
          // 119 the device is reported as failed and ticking stops.
          if (retryCounter >= timeoutSeconds - 100) {
              espActivity.maxRetryCount = 50;
          }
          if (retryCounter >= timeoutSeconds - 1) {
              espActivity.onConfigResult(espActivity.selectedDevice, false);
              espActivity.timeoutHandler.removeCallbacks(espActivity.timeoutRunnable);
          }
        }
        break;
      case 9:
        {
          BleNotifyHandler task = (BleNotifyHandler) target;
          SetESPWifiActivity espActivity = (SetESPWifiActivity) task.activity;
          BleDevice device = task.device;
          // Requests an MTU of 251 for the device, with the result handled by EspMtuCallback, then
          // sends message 110 straight away without waiting for that result.
          BleManager.getInstance()
                  .setMtu(device, 251, new EspMtuCallback(espActivity, device));
          ((SetESPWifiActivity) task.activity)
                  .connectHandler.sendEmptyMessage(110);
        }
        break;
      case 10:
          HexUtil.formatHexString(((byte[]) target), true);
        break;
      case 13:
        {
          // Refreshes bound devices from the application's item list every 11000 ms; the repost
          // runs even when the list is null or empty, so polling continues.
          ControlSmHcViewModel model = (ControlSmHcViewModel) target;
          if (model.myApplication.items != null && model.myApplication.items.size() > 0) {
            model.updateBindDevices(model.myApplication.items);
          }
          model.delayHandler.postDelayed(this, 11000);
        }
        break;
      case 14:
        {
          WifiConTask task = (WifiConTask) target;
          // A new TCPClient replaces the view model's current one; progressTask is attached as its
          // receiver before start(), and connecting is cleared after start() returns.
          task.viewModel.pingCallback = new TCPClient();
          WifiConViewModel viewModel = task.viewModel;
          TCPClient pingCallback = viewModel.pingCallback;
          pingCallback.receive = viewModel.progressTask;
          pingCallback.start();
          task.viewModel.connecting = false;
        }
        break;
      case 16:
        {
          MicSmHcFragment fragment = (MicSmHcFragment) target;
          ControlSmHcActivity activity = fragment.activity;
          // If either the activity or its view model is null, nothing is sent.
          if (activity != null) {
            if (activity.viewModel != null) {
              // The last argument is false only when the activity's modeType is 1; the fragment's
              // current and previous mic mode, brightness and strength are passed unchanged.
              activity
                      .viewModel
                      .setColorFlow(
                              fragment.micMode,
                              fragment.lastMicMode,
                              fragment.micBrightness,
                              fragment.micStrength,
                              activity.modeType == 1 ? false : true);
            }
          }
        }
        break;
      // Kinds 17 and 18 run the same reload of the timing fragment's time slots.
      case 17:
          ((TimingDialogCallback) target).parent.fragment.loadTimeSlots();
        break;
      case 18:
          ((TimingDialogCallback) target).parent.fragment.loadTimeSlots();
        break;
      case 19:
        {
          DeviceExpandableAdapter adapter = (DeviceExpandableAdapter) target;
          for (Integer groudId : (Set<Integer>) adapter.childrenByGroupId.keySet()) {
            ArrayList<MyChild> childNodes = (ArrayList<MyChild>) adapter.childrenByGroupId.get(groudId);
            for (MyChild mb : childNodes) {
              // Only isBleCon depends on BleManager's connection state for the child's MAC; isOpen
              // and isComing are cleared for every child either way.
              if (BleManager.getInstance().isConnected(mb.mac)) {
                mb.isBleCon = true;
                mb.isOpen = false;
                mb.isComing = false;
              } else {
                mb.isBleCon = false;
                mb.isOpen = false;
                mb.isComing = false;
              }
            }
          }
          // One notifyDataSetChanged after all groups are walked redraws the whole list.
          adapter.notifyDataSetChanged();
        }
        break;
      // Kinds 20 and 21 repeat kind 19's refresh of every child's connection flags.
      case 20:
        {
          DeviceExpandableAdapter adapter = (DeviceExpandableAdapter) target;
          for (Integer groudId : (Set<Integer>) adapter.childrenByGroupId.keySet()) {
            ArrayList<MyChild> childNodes = (ArrayList<MyChild>) adapter.childrenByGroupId.get(groudId);
            for (MyChild mb : childNodes) {
              if (BleManager.getInstance().isConnected(mb.mac)) {
                mb.isBleCon = true;
                mb.isOpen = false;
                mb.isComing = false;
              } else {
                mb.isBleCon = false;
                mb.isOpen = false;
                mb.isComing = false;
              }
            }
          }
          adapter.notifyDataSetChanged();
        }
        break;
      case 21:
        {
          DeviceExpandableAdapter adapter = (DeviceExpandableAdapter) target;
          for (Integer groudId : (Set<Integer>) adapter.childrenByGroupId.keySet()) {
            ArrayList<MyChild> childNodes = (ArrayList<MyChild>) adapter.childrenByGroupId.get(groudId);
            for (MyChild mb : childNodes) {
              if (BleManager.getInstance().isConnected(mb.mac)) {
                mb.isBleCon = true;
                mb.isOpen = false;
                mb.isComing = false;
              } else {
                mb.isBleCon = false;
                mb.isOpen = false;
                mb.isComing = false;
              }
            }
          }
          adapter.notifyDataSetChanged();
        }
        break;
      case 23:
        {
          AudioRecordService audioRecordService = (AudioRecordService) target;
          AudioRecord audioRecord = audioRecordService.audioRecord;
          // Without an AudioRecord the loop stops, because the repost below is never reached.
          if (audioRecord == null) {
              return;
          }
          if (audioRecordService.buffer != null) {
              audioRecordService.buffer = null;
          }
          int bufferSize = AudioRecordService.BUFFER_SIZE;
          // A fresh buffer of BUFFER_SIZE samples is allocated on every tick.
          audioRecordService.buffer = new short[bufferSize];
          int numberRead = audioRecord.read(audioRecordService.buffer, 0, bufferSize);
          long v = 0;
          // 将 buffer 内容取出，进行平方和运算
          for (int i = 0; i < audioRecordService.buffer.length; i++) {
              // Each square is at most 32768 × 32768 = 1,073,741,824, which fits in an int, and
              // the running sum is kept in a long.
              v += audioRecordService.buffer[i] * audioRecordService.buffer[i];
          }
          // 平方和除以数据总长度，得到音量大小。
          double mean = v / (double) numberRead;
          // Ten times log10 of the mean square gives a decibel-style level: if every sample is
          // ±100 and the whole buffer was read, the mean is 10000 and the volume 40; an all-zero
          // sum gives negative infinity.
          double volume = 10 * Math.log10(mean);

          VolumeListener volumeListener = audioRecordService.volumeListener;
          if (volumeListener != null)
              volumeListener.onVolume(volume);
          // The next reading is scheduled after interval milliseconds through the service's record
          // runnable.
          audioRecordService.handler.postDelayed(
                  audioRecordService.recordRunnable, audioRecordService.interval);
        }
        break;
      case 25:
        {
          FoldViewLayout layout = (FoldViewLayout) target;
          // A non-positive animationTime is replaced by the view's measured height, so a positive
          // value already set is kept.
          if (layout.animationTime <= 0) {
            layout.animationTime = layout.self.getMeasuredHeight();
          }
        }
        break;
      case 26:
        {
          MyWheelView wheelView = (MyWheelView) target;
          int scrollY = wheelView.getScrollY();
          int lastScrollY = wheelView.lastScrollY;
          // Scrolling counts as stopped when scrollY equals the value saved on the previous check.
          if (lastScrollY - scrollY == 0) {
            int itemHeight = wheelView.itemHeight;
            // With itemHeight 40 and lastScrollY 130, the remainder is 10 and the page 3; 10 is
            // not over 20, so ScrollRunnable gets flag 1, while a remainder of 25 would give flag
            // 0.
            int itemIndex = lastScrollY % itemHeight;
            int page      = lastScrollY / itemHeight;
            if (itemIndex == 0) {
              // An exact multiple of itemHeight selects page plus offset with no further
              // scrolling.
              wheelView.selectedIndex = page + wheelView.offset;
            } else {
              if (itemIndex > itemHeight / 2) {
                wheelView.post(new ScrollRunnable(this, itemIndex, page, 0));
              } else {
                wheelView.post(new ScrollRunnable(this, itemIndex, page, 1));
              }
            }
          } else {
            // Still moving: the position is saved and the check repeats after checkDelay.
            wheelView.lastScrollY = wheelView.getScrollY();
            wheelView.postDelayed(wheelView.scrollTask, wheelView.checkDelay);
          }
        }
        break;
      case 27:
        {
          RadarScanView radarView = (RadarScanView) target;
          // The radar angle grows by offset every 20 ms, and each frame builds a new matrix
          // rotating by the total angle about the centre.
          radarView.degrees += radarView.offset;
          radarView.matrix = new Matrix();
          radarView.matrix.postRotate(radarView.degrees, radarView.centerX, radarView.centerY);
          radarView.postInvalidate();
          radarView.mHandler.postDelayed(radarView.mRunnable, 20);
        }
        break;
      default:
        {
          WheelPicker picker = (WheelPicker) target;
          int tempSelectedItem;
          WheelAdapter adapter = picker.mAdapter;
          // A missing adapter or an empty data list ends this run without reposting.
          if (adapter == null) {
              return;
          }
          int itemCount = adapter.data.size();
          if (itemCount == 0) {
              return;
          }

          if (picker.scroller.isFinished() && !picker.isTouching) {
              // A zero itemHeight would divide by zero, so the run ends here.
              if (picker.itemHeight == 0)
                  return;
              // Java's % keeps the dividend's sign, so itemCount 5, itemHeight 50, scrollOffset
              // 150 and selected position 1 give (-3 + 1) % 5 = -2, which the next step turns into
              // 3.
              tempSelectedItem =
                      (-picker.scrollOffset / picker.itemHeight + picker.selectedItemPosition) % itemCount;
              // 简单的数学技巧解决负数取余问题
              tempSelectedItem =
                      tempSelectedItem < 0 ? tempSelectedItem + itemCount : tempSelectedItem;
              picker.currentItemPosition = tempSelectedItem;
              picker.mAdapter.data.get(
                      (picker.currentItemPosition + itemCount) % itemCount);
          }

          // While the scroller is still animating, scrollOffset follows its current Y, the view
          // redraws, and this runner reposts itself every 16 ms; the loop ends when the animation
          // does.
          if (picker.scroller.computeScrollOffset()) {
              picker.scrollOffset = picker.scroller.getCurrY();
              if (picker.itemHeight != 0) {
                  tempSelectedItem =
                          (-picker.scrollOffset / picker.itemHeight + picker.selectedItemPosition) % itemCount;
                  picker.mAdapter.data.get(
                          (tempSelectedItem + itemCount) % itemCount);
              }

              picker.postInvalidate();
              picker.handler.postDelayed(this, 16);
          }
        }
        break;
    }
  }

  /**
   * kind is always set to 10, so run() formats data as a hex string; which and count are not
   * stored.
   */
  public TaskRunner(int which, int count, byte[] data) {
    this.kind = 10;
    this.target = data;
  }
}
