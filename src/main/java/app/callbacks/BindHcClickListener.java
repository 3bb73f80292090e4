/*
 * Routes clicks on the BindHcActivity device screen to one action, chosen by the integer given
 * when the listener is built. Colour-order, mode, timing and number settings open picker or input
 * dialogs. Their results come back through DispatchListener or ColorMessageSender, both of which
 * hold this listener. Share, bind, unbind, rename, reset and upgrade actions first check for a
 * network connection, then open confirmation dialogs backed by BindHcDialogCallback or
 * RemoveShareListener. All state read here (way, mac, isHost, modetype and the name lists) lives
 * on the activity, so the activity must fill those fields before a click arrives.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import quavatra.qh.com.quavatra.ui.activity.BindHcActivity;
import quavatra.qh.com.quavatra.ui.activity.ShareOtherHcActivity;
import quavatra.qh.com.quavatra.ui.view.dialog.FourOptionClickListener;
import quavatra.qh.com.quavatra.ui.view.dialog.FourOptionDialog;
import quavatra.qh.com.quavatra.ui.view.dialog.InputDialog;
import quavatra.qh.com.quavatra.ui.view.dialog.OptionClickListener;
import quavatra.qh.com.quavatra.ui.view.dialog.ThreeOptionDialog;
import quavatra.qh.com.quavatra.ui.view.dialog.WheelPickerDialog;
import quavatra.qh.com.quavatra.utils.ToastUtils;
import quavatra.qh.com.techlifepro.R;
import util.PrefsUtil;

/**
 * A separate instance is attached to each clickable view. Ids 0 to 11 have their own cases, and
 * any other value falls to the firmware-upgrade prompt in the default branch.
 */
public final class BindHcClickListener implements View.OnClickListener {
    public final int id;
    /**
     * The host activity supplies every string, setting and helper dialog used in onClick, and it
     * is also the Context for each dialog built here.
     */
    public final BindHcActivity activity;

    public BindHcClickListener(BindHcActivity activity, int i) {
        this.id = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        BindHcActivity activity = this.activity;
        // Each case returns right after opening its dialog or screen, so no case falls through to
        // the next.
        switch (this.id) {
            case 0:
                // way 14 uses the four-colour (RGBW) picker, every other way the RGB one
                if (activity.way == 14) {
                    // The second argument 0 ties this ColorMessageSender to the four-colour
                    // dialog; the three-colour branch below passes 1.
                    ColorMessageSender adjustCallback = new ColorMessageSender(this, 0);
                    FourOptionDialog fourOptionDialog = new FourOptionDialog(activity,
                            R.style.AlertDialogStyle);
                    // Only the first three entries are used to tint icons; the fourth icon gets no
                    // colour filter, so it keeps the colouring from its layout.
                    int[] iArr = new int[]{Color.RED, Color.GREEN, Color.BLUE, Color.WHITE};
                    // maxCount is one less than the number of colour rows (four here, three in the
                    // other branch), and count starts at zero for a fresh selection.
                    fourOptionDialog.maxCount = 3;
                    fourOptionDialog.count = 0;
                    View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_rgbw_line, null);
                    fourOptionDialog.setContentView(inflate);
                    fourOptionDialog.context = activity;
                    fourOptionDialog.listener = adjustCallback;
                    // Back presses and outside taps do not dismiss the dialog, so it closes only
                    // through its own controls.
                    fourOptionDialog.setCancelable(false);
                    // Field names and view ids are crossed here: titleView holds the confirm
                    // button, subtitleView the cancel button and confirmView the title text. The
                    // texts set below follow that mapping.
                    fourOptionDialog.titleView = (TextView) inflate.findViewById(R.id.btn_confirm);
                    fourOptionDialog.subtitleView = (TextView) inflate.findViewById(R.id.btn_cancle);
                    fourOptionDialog.confirmView = (TextView) inflate.findViewById(R.id.tv_title);
                    fourOptionDialog.confirmView.setVisibility(View.VISIBLE);
                    fourOptionDialog.confirmView.setText(activity.getResources().getText(R.string.current_color));
                    fourOptionDialog.subtitleView.setText(activity.getResources().getText(R.string.cancel));
                    fourOptionDialog.titleView.setText(activity.getResources().getText(R.string.ptp_next));
                    // The radio buttons, icons and rows must all be looked up before the listeners
                    // below are attached, because those listeners receive the dialog and act on
                    // these fields.
                    fourOptionDialog.firstRadio = (RadioButton) inflate.findViewById(R.id.rb1);
                    fourOptionDialog.secondRadio = (RadioButton) inflate.findViewById(R.id.rb2);
                    fourOptionDialog.thirdRadio = (RadioButton) inflate.findViewById(R.id.rb3);
                    fourOptionDialog.fourthRadio = (RadioButton) inflate.findViewById(R.id.rb4);
                    fourOptionDialog.radioGroup = (RadioGroup) inflate.findViewById(R.id.rg_layout);
                    fourOptionDialog.firstIcon = (ImageView) inflate.findViewById(R.id.img_color1);
                    fourOptionDialog.secondIcon = (ImageView) inflate.findViewById(R.id.img_color2);
                    fourOptionDialog.thirdIcon = (ImageView) inflate.findViewById(R.id.img_color3);
                    fourOptionDialog.fourthIcon = (ImageView) inflate.findViewById(R.id.img_color4);
                    fourOptionDialog.firstRow = (RelativeLayout) inflate.findViewById(R.id.rel_1);
                    fourOptionDialog.secondRow = (RelativeLayout) inflate.findViewById(R.id.rel_2);
                    fourOptionDialog.thirdRow = (RelativeLayout) inflate.findViewById(R.id.rel_3);
                    fourOptionDialog.fourthRow = (RelativeLayout) inflate.findViewById(R.id.rel_4);
                    fourOptionDialog.firstIcon.setColorFilter(iArr[0]);
                    fourOptionDialog.secondIcon.setColorFilter(iArr[1]);
                    fourOptionDialog.thirdIcon.setColorFilter(iArr[2]);
                    // Indices 0 to 3 belong to the four colour icons; 4 and 5 are attached further
                    // down to the cancel and next buttons of the same dialog.
                    fourOptionDialog.firstIcon.setOnClickListener(new FourOptionClickListener(fourOptionDialog, 0));
                    fourOptionDialog.secondIcon.setOnClickListener(new FourOptionClickListener(fourOptionDialog, 1));
                    fourOptionDialog.thirdIcon.setOnClickListener(new FourOptionClickListener(fourOptionDialog, 2));
                    fourOptionDialog.fourthIcon.setOnClickListener(new FourOptionClickListener(fourOptionDialog, 3));
                    // Sends a first update with both arguments zero before the user picks
                    // anything, so a starting state goes out before the dialog is shown.
                    adjustCallback.sendColorUpdate(0, 0);
                    // RadioCheckListener gets 2 together with this dialog here, and 1 with the
                    // three-colour dialog in the other branch.
                    fourOptionDialog.radioGroup.setOnCheckedChangeListener(new RadioCheckListener(2, fourOptionDialog));
                    fourOptionDialog.subtitleView.setOnClickListener(new FourOptionClickListener(fourOptionDialog, 4));
                    fourOptionDialog.titleView.setOnClickListener(new FourOptionClickListener(fourOptionDialog, 5));
                    fourOptionDialog.show();
                } else {
                    // This is the same construction as the four-colour branch with one row fewer:
                    // there is no fourth radio, icon or row, and maxCount is 2. Cancel and next
                    // use OptionClickListener indices 3 and 4.
                    ColorMessageSender adjustCallback = new ColorMessageSender(this, 1);
                    ThreeOptionDialog threeOptionDialog = new ThreeOptionDialog(activity,
                            R.style.AlertDialogStyle);
                    // The white entry is not used in this branch; only indices 0 to 2 tint icons.
                    int[] iArr = new int[]{Color.RED, Color.GREEN, Color.BLUE, Color.WHITE};
                    threeOptionDialog.maxCount = 2;
                    threeOptionDialog.count = 0;
                    View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_rgb_line, null);
                    threeOptionDialog.setContentView(inflate);
                    threeOptionDialog.context = activity;
                    threeOptionDialog.listener = adjustCallback;
                    threeOptionDialog.setCancelable(false);
                    threeOptionDialog.titleView = (TextView) inflate.findViewById(R.id.btn_confirm);
                    threeOptionDialog.subtitleView = (TextView) inflate.findViewById(R.id.btn_cancle);
                    threeOptionDialog.confirmView = (TextView) inflate.findViewById(R.id.tv_title);
                    threeOptionDialog.confirmView.setVisibility(View.VISIBLE);
                    threeOptionDialog.confirmView.setText(activity.getResources().getText(R.string.current_color));
                    threeOptionDialog.subtitleView.setText(activity.getResources().getText(R.string.cancel));
                    threeOptionDialog.titleView.setText(activity.getResources().getText(R.string.ptp_next));
                    threeOptionDialog.firstRadio = (RadioButton) inflate.findViewById(R.id.rb1);
                    threeOptionDialog.secondRadio = (RadioButton) inflate.findViewById(R.id.rb2);
                    threeOptionDialog.thirdRadio = (RadioButton) inflate.findViewById(R.id.rb3);
                    threeOptionDialog.radioGroup = (RadioGroup) inflate.findViewById(R.id.rg_layout);
                    threeOptionDialog.firstIcon = (ImageView) inflate.findViewById(R.id.img_color1);
                    threeOptionDialog.secondIcon = (ImageView) inflate.findViewById(R.id.img_color2);
                    threeOptionDialog.thirdIcon = (ImageView) inflate.findViewById(R.id.img_color3);
                    threeOptionDialog.firstRow = (RelativeLayout) inflate.findViewById(R.id.rel_1);
                    threeOptionDialog.secondRow = (RelativeLayout) inflate.findViewById(R.id.rel_2);
                    threeOptionDialog.thirdRow = (RelativeLayout) inflate.findViewById(R.id.rel_3);
                    threeOptionDialog.firstIcon.setColorFilter(iArr[0]);
                    threeOptionDialog.secondIcon.setColorFilter(iArr[1]);
                    threeOptionDialog.thirdIcon.setColorFilter(iArr[2]);
                    threeOptionDialog.firstIcon.setOnClickListener(new OptionClickListener(threeOptionDialog, 0));
                    threeOptionDialog.secondIcon.setOnClickListener(new OptionClickListener(threeOptionDialog, 1));
                    threeOptionDialog.thirdIcon.setOnClickListener(new OptionClickListener(threeOptionDialog, 2));
                    adjustCallback.sendColorUpdate(0, 0);
                    threeOptionDialog.radioGroup.setOnCheckedChangeListener(new RadioCheckListener(1, threeOptionDialog));
                    threeOptionDialog.subtitleView.setOnClickListener(new OptionClickListener(threeOptionDialog, 3));
                    threeOptionDialog.titleView.setOnClickListener(new OptionClickListener(threeOptionDialog, 4));
                    threeOptionDialog.show();
                }
                return;
            case 1:
                // The mode wheel opens at activity.wifiColor.mod, and the chosen entry returns
                // through DispatchListener action 6.
                new WheelPickerDialog(activity, activity.run_modes, activity.wifiColor.mod, new DispatchListener(6, this)).show();
                return;
            case 2:
                String string = activity.getString(R.string.circletime);
                String string2 = activity.getString(R.string.circletimenum);
                activity.getString(R.string.cancel);
                activity.getString(R.string.ok);
                // The entered cycle time comes back through DispatchListener action 7.
                new InputDialog((Context) activity, string, string2, new DispatchListener(7, this)).show();
                return;
            case 3:
                // cctorder is offset by the length of rgbNames, so subtracting that length gives
                // the position within cctNames. For example, with 9 RGB names and cctorder 11, the
                // wheel opens at index 2. The choice returns through DispatchListener action 8.
                new WheelPickerDialog(activity, activity.cctNames, activity.cctorder - activity.rgbNames.length, new DispatchListener(8, this)).show();
                return;
            case 4:
                String string3 = activity.getString(R.string.huancainum);
                String string4 = activity.getString(R.string.points_length);
                activity.getString(R.string.cancel);
                activity.getString(R.string.ok);
                // The entered number comes back through DispatchListener action 9.
                new InputDialog((Context) activity, string3, string4, new DispatchListener(9, this)).show();
                return;
            case 5:
                // This case and every case below except 6 stop with a network-error toast when no
                // connection is available, before any dialog or screen opens.
                if (!PrefsUtil.isNetworkAvailable(activity)) {
                    ToastUtils.show(activity.getString(R.string.network_error));
                    return;
                }
                // Hosts and non-hosts see different confirmation texts, but both paths build the
                // same RemoveShareListener, which receives isHost to tell the two roles apart.
                boolean isHost = activity.isHost;
                if (isHost) {
                    String my_share = activity.getString(R.string.del_my_sharet);
                    String other_share = activity.getString(R.string.del_other_sharet);
                    activity.showConfirmDialog(my_share, other_share, activity.getString(R.string.cancel),
                            activity.getString(R.string.ok), new androidx.appcompat.app.RemoveShareListener(activity, isHost, 3));
                } else {
                    String my_share = activity.getString(R.string.del_my_sharem);
                    String other_share = activity.getString(R.string.del_other_sharem);
                    activity.showConfirmDialog(my_share, other_share, activity.getString(R.string.cancel),
                            activity.getString(R.string.ok), new androidx.appcompat.app.RemoveShareListener(activity, isHost, 3));
                }
                return;
            case 6:
                String string5 = activity.getString(R.string.input_num);
                activity.getString(R.string.cancel);
                activity.getString(R.string.ok);
                // This case asks for a number with an empty message and no network check; the
                // value goes to DispatchListener action 11.
                new InputDialog((Context) activity, string5, "", new DispatchListener(11, this)).show();
                return;
            case 7:
                if (!PrefsUtil.isNetworkAvailable(activity)) {
                    ToastUtils.show(activity.getString(R.string.network_error));
                    return;
                }
                Intent intent = new Intent(activity, ShareOtherHcActivity.class);
                // The device mac is passed under the extra key hardwareMacIp, and
                // ShareOtherHcActivity has to read it with that same key.
                intent.putExtra("hardwareMacIp", activity.mac);
                activity.startActivity(intent);
                return;
            case 8:
                if (!PrefsUtil.isNetworkAvailable(activity)) {
                    ToastUtils.show(activity.getString(R.string.network_error));
                    return;
                }
                String bindt = activity.getString(R.string.bindt);
                String bindm = activity.getString(R.string.bindm);
                // Confirming runs branch 2 of BindHcDialogCallback.onConfirm.
                activity.showConfirmDialog(bindt, bindm, activity.getString(R.string.cancel),
                        activity.getString(R.string.ok), new BindHcDialogCallback(activity, 2));
                return;
            case 9:
                if (!PrefsUtil.isNetworkAvailable(activity)) {
                    ToastUtils.show(activity.getString(R.string.network_error));
                    return;
                } else {
                    activity.getString(R.string.unbindt);
                    activity.getString(R.string.unbindm);
                    // Confirming runs branch 1 of BindHcDialogCallback.onConfirm, which asks for
                    // the login password first when one is stored.
                    activity.showConfirmDialog(activity.getString(R.string.unbindt),
                            activity.getString(R.string.unbindm), activity.getString(R.string.cancel),
                            activity.getString(R.string.ok), new BindHcDialogCallback(activity, 1));
                }
                return;
            case 10:
                if (!PrefsUtil.isNetworkAvailable(activity)) {
                    ToastUtils.show(activity.getString(R.string.network_error));
                    return;
                } else {
                    String string6 = activity.getString(R.string.Rename);
                    activity.getResources().getString(R.string.cancel);
                    activity.getResources().getString(R.string.ok);
                    // The same callback receives the typed name in onInputConfirmed, which rejects
                    // an empty name with a toast.
                    BindHcDialogCallback bindHcDialogCallback = new BindHcDialogCallback(activity, 0);
                    new InputDialog((Context) activity, string6, "", bindHcDialogCallback).show();
                    return;
                }
            case 11:
                if (!PrefsUtil.isNetworkAvailable(activity)) {
                    ToastUtils.show(activity.getString(R.string.network_error));
                    return;
                }
                String string7 = activity.getString(R.string.resetdevicet);
                String string8 = activity.getString(R.string.resetdevicem);
                // For modetype 3 the prompt asks about deleting a share instead of resetting the
                // device. Confirming still goes to branch 3, which itself branches on modetype.
                if (activity.modetype == 3) {
                    string7 = activity.getString(R.string.delect_share);
                    string8 = activity.getString(R.string.delect_share) + "?";
                }
                activity.showConfirmDialog(string7, string8, activity.getString(R.string.cancel),
                        activity.getString(R.string.ok), new BindHcDialogCallback(activity, 3));
                return;
            default:
                if (!PrefsUtil.isNetworkAvailable(activity)) {
                    ToastUtils.show(activity.getString(R.string.network_error));
                    return;
                }
                // Any id outside 0 to 11 ends up here and shows the firmware-upgrade prompt
                // through the activity's own OK/Cancel dialog.
                String upgradeTitle = activity.getString(R.string.upgrade);
                String upgradeMessage = activity.getString(R.string.firmwareupgrade);
                activity.showOkCancelDialog(upgradeTitle, upgradeMessage);
                return;
        }
    }
}
