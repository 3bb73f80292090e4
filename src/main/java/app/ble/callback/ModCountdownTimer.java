/*
 * CountDownTimer serving one of two owners: a ModViewModel (600 ms, ticking every 100 ms) or the
 * application (30 s, ticking every 1 s). Ticks do nothing. On finish, the timer cancels the timer
 * stored on its owner and sets that field to null.
 */
package app.ble.callback;

import android.os.CountDownTimer;

import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ModViewModel;

public final class ModCountdownTimer extends CountDownTimer {
    // 0: owned by a ModViewModel, 1: owned by the application
    public final int kind;

    /**
     * Cast to ModViewModel when kind is 0 and to MyApplication otherwise, so it must match the
     * constructor that set kind.
     */
    public final Object owner;

    public ModCountdownTimer(ModViewModel controlModViewModel) {
        super(600L, 100L);
        this.kind = 0;
        this.owner = controlModViewModel;
    }

    private final void tickModViewModel(long millisUntilFinished) {}

    private final void tickApplication(long millisUntilFinished) {}

    @Override
    public final void onFinish() {
        switch (this.kind) {
            case 0:
                ModViewModel controlModViewModel = (ModViewModel) this.owner;
                // Cancels whatever timer the owner currently stores, which need not be this
                // instance. When that field is already null, nothing happens.
                CountDownTimer countDownTimer = controlModViewModel.modRepository;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    controlModViewModel.modRepository = null;
                    return;
                }
                return;
            default:
                MyApplication myApplication = (MyApplication) this.owner;
                CountDownTimer countDownTimer2 = myApplication.inactivityTimer;
                if (countDownTimer2 != null) {
                    countDownTimer2.cancel();
                    myApplication.inactivityTimer = null;
                    return;
                }
                return;
        }
    }

    @Override
    public final void onTick(long j) {
        switch (kind) {
            case 0:
                break;
            default:
                break;
        }
    }

    public ModCountdownTimer(MyApplication application) {
        super(30000L, 1000L);
        this.kind = 1;
        this.owner = application;
    }

}
