/*
 * Reacts to RadioGroup selection for three kinds of target chosen by branch. For a
 * RegisterActivity, its form layout, mode flag and button state switch together. For a three- or
 * four-option dialog, mode records which button is checked.
 */
package app.callbacks;

import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import quavatra.qh.com.quavatra.ui.activity.RegisterActivity;
import quavatra.qh.com.quavatra.ui.view.dialog.FourOptionDialog;
import quavatra.qh.com.quavatra.ui.view.dialog.ThreeOptionDialog;
import quavatra.qh.com.techlifepro.R;

public final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final Object target;
    public final int branch;
    /**
     * The branch comes first in the constructor; target must match the branch's type or
     * onCheckedChanged throws ClassCastException.
     */
    public RadioCheckListener(int b, Object t) { branch = b; target = t; }
    @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (branch) {
            case 0: {
                RegisterActivity a = (RegisterActivity) target;
                // Any id other than radiobutton1, including -1 when the group is cleared, takes
                // the email-mode path.
                if (checkedId == R.id.radiobutton1) {
                    a.isEmailMode = false;
                    // Outside email mode the button is enabled only when both confirmEdit and
                    // emailEdit hold text; in email mode only nameEdit is checked.
                    if (!TextUtils.isEmpty(a.binding.confirmEdit.getText())&&!TextUtils.isEmpty(a.binding.emailEdit.getText())){
                        a.binding.registerButton.setEnabled(true);
                    }
                    else {
                        a.binding.registerButton.setEnabled(false);
                    }
                }else{
                    a.isEmailMode = true;
                    if (!TextUtils.isEmpty(a.binding.nameEdit.getText())){
                        a.binding.registerButton.setEnabled(true);
                    }
                    else {
                        a.binding.registerButton.setEnabled(false);
                    }

                }
                // Email mode shows firstLinear and hides secondLinear as INVISIBLE, still taking
                // space; the other mode shows secondLinear and makes firstLinear GONE, freeing its
                // space.
                if (a.isEmailMode ==true){
                    a.binding.secondLinear.setVisibility(View.INVISIBLE);
                    a.binding.firstLinear.setVisibility(View.VISIBLE);

                    a.binding.registerButton.setText(R.string.getcode);
                }else{
                    a.binding.secondLinear.setVisibility(View.VISIBLE);
                    a.binding.firstLinear.setVisibility(View.GONE);
                    a.binding.registerButton.setText(R.string.RegisterTitle);
                }
                break;
            }
            case 1: {
                ThreeOptionDialog a = (ThreeOptionDialog) target;
                // An id matching none of rb1 to rb3 leaves mode unchanged; e.g. rb2 sets mode 2.
                if(checkedId==R.id.rb1){
                    a.mode=1;
                }else if(checkedId==R.id.rb2){
                    a.mode=2;
                }else if(checkedId==R.id.rb3){
                    a.mode=3;
                }
                break;
            }
            default: {
                FourOptionDialog a = (FourOptionDialog) target;
                if(checkedId==R.id.rb1){
                    a.mode=1;
                }else if(checkedId==R.id.rb2){
                    a.mode=2;
                }else if(checkedId==R.id.rb3){
                    a.mode=3;
                }else if(checkedId==R.id.rb4){
                    a.mode=4;
                }
                break;
            }
        }
    }
}
