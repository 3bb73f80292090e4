package tasks;

import quavatra.qh.com.quavatra.ui.activity.viewmodel.WifiConViewModel;

/**
 * Worker that SetESPWifiActivity starts on a plain thread for the access-point set-up: it records
 * itself as the view model's thread and starts the retry loop (WifiConTask kind 2) on the view
 * model's retry handler.
 */
public final class ViewModelTask implements Runnable {

    public final WifiConViewModel viewModel;
    public final int kind;

    public ViewModelTask(WifiConViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public final void run() {
        viewModel.thread = Thread.currentThread();
        viewModel.retryHandler.post(viewModel.retryTask);
    }
}
