package quavatra.qh.com.quavatra.ui.view.dialog;

import android.view.View;

import com.youth.banner.Banner;
import com.youth.banner.util.BannerUtils;

/**
 * Buttons of the banner guide built on ConfirmDialog. 0 closes it. Any other value pages forward,
 * and on the last page closes it and tells the dialog's confirmListener.
 */
public final class DialogButtonListener implements View.OnClickListener {
    public final ConfirmDialog dialog;
    public final int which;

    public DialogButtonListener(ConfirmDialog dialog, int which) {
        this.dialog = dialog;
        this.which = which;
    }

    @Override
    public final void onClick(View v) {
        switch (which) {
            case 0:
                dialog.dismiss();
                break;
            default:
                {
                    Banner banner = dialog.banner;
                    int page = BannerUtils.getRealPosition(banner.isInfiniteLoop(), banner.getCurrentItem(), banner.getRealCount());
                    if (page < banner.getRealCount() - 1) {
                        banner.setCurrentItem(banner.getCurrentItem() + 1);
                    } else {
                        dialog.dismiss();
                        if (dialog.confirmListener != null) {
                            dialog.confirmListener.onConfirm();
                        }
                    }
                }
                break;
        }
    }
}
