/*
 * Start screen that either moves on after a delay or first shows a user-agreement dialog that
 * cannot be cancelled. initViews makes the choice from the agreementAccepted flag and the stored
 * "tyi" preference. launchNext posts one of two runnables on delayHandler, chosen by isFirstRun.
 * The dialog's four clickable views each get a WelcomeDialogClickListener with its own index.
 * finish applies a custom exit transition.
 */
package quavatra.qh.com.quavatra.ui.activity;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import androidx.emoji2.text.p_2;

import util.PrefsUtil;

import app.callbacks.DispatchListener;

import quavatra.qh.com.quavatra.base.BaseActivity;
import quavatra.qh.com.quavatra.base.NormalViewModel;
import quavatra.qh.com.quavatra.databinding.ActivityFristBinding;
import quavatra.qh.com.quavatra.ui.view.dialog.WelcomeDialogClickListener;
import quavatra.qh.com.quavatra.ui.view.dialog.WelcomeDialog;
import quavatra.qh.com.techlifepro.R;

/**
 * 引导界面
 */
public class FristActivity extends BaseActivity<NormalViewModel, ActivityFristBinding> {

    /**
     * Chooses which runnable launchNext posts.
     */
    public final boolean isFirstRun = true;
    /**
     * A no-argument Handler binds to the Looper of the thread that creates the activity, so the
     * posted tasks run on that thread.
     */
    public final Handler delayHandler = new Handler();
    /**
     * Delay in milliseconds before the posted task runs; 1000 means one second.
     */
    public int delayMillis = 1000;
    public final boolean agreementAccepted = true;/*User agreement 是否同意*/

    @Override
    public final int getLayoutId() {
        return R.layout.activity_frist;
    }

    @Override
    public final void initViews() {
        // Because of short-circuit ||, the "tyi" preference is read only when agreementAccepted is
        // false. If either one is true, the dialog is skipped.
        if (agreementAccepted || PrefsUtil.get(false, "tyi")) {
            launchNext();
        } else {
            DispatchListener dispatchListener = new DispatchListener(22, this);
            WelcomeDialog dialog = new WelcomeDialog(this, R.style.AlertDialogStyle);
            dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.dialog_user_agreement, null));
            dialog.activity = this;
            dialog.request = dispatchListener;
            // Back and outside touches cannot dismiss the dialog, so only its click listeners can
            // close it.
            dialog.setCancelable(false);
            // The fields are paired with ids exactly as written: titleView holds btn_confirm,
            // contentView btn_cancle, okView tv_title and cancelView tv_content. The setText and
            // listener calls below follow this pairing.
            dialog.titleView = dialog.findViewById(R.id.btn_confirm);
            dialog.contentView = dialog.findViewById(R.id.btn_cancle);
            dialog.okView = dialog.findViewById(R.id.tv_title);
            dialog.cancelView = dialog.findViewById(R.id.tv_content);
            dialog.findViewById(R.id.view);
            dialog.userAgreementView = dialog.findViewById(R.id.tv_yongh);
            dialog.privacyView = dialog.findViewById(R.id.tv_ys);
            // The tv_title text is three strings joined in order with no separator.
            dialog.okView.setText(getResources().getText(R.string.RegisterAgreen2).toString() + getResources().getText(R.string.RegisterAgreen3).toString() + getResources().getText(R.string.RegisterAgreen4).toString());
            dialog.cancelView.setText(getResources().getText(R.string.protocol));
            dialog.titleView.setText(getResources().getText(R.string.tongyi));
            dialog.contentView.setText(getResources().getText(R.string.butongyi));
            // Index 0 goes to btn_cancle, 1 to btn_confirm, 2 to tv_yongh and 3 to tv_ys; the
            // listener uses the index to pick its action.
            dialog.contentView.setOnClickListener(new WelcomeDialogClickListener(dialog, 0));
            dialog.titleView.setOnClickListener(new WelcomeDialogClickListener(dialog, 1));
            dialog.userAgreementView.setOnClickListener(new WelcomeDialogClickListener(dialog, 2));
            dialog.privacyView.setOnClickListener(new WelcomeDialogClickListener(dialog, 3));
            dialog.show();
        }
    }

    /**
     * The task is posted only after delayMillis (1000 ms by default) has passed.
     */
    public final void launchNext() {
        if (isFirstRun)
            delayHandler.postDelayed(new androidx.activity.f_2(29, this), delayMillis);
        else
            delayHandler.postDelayed(new p_2(2), delayMillis);
    }

    @Override
    public final void initData() {
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public final void finish() {
        // The transition is set before super.finish() so it applies to this close.
        overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
        super.finish();
    }

}
