/*
 * Handles the pattern builder's buttons. Kind 0 checks the name, stores the edited pattern as an
 * MfolderBean through LitePal, and closes the screen with result code 123. Any other kind calls
 * savePattern on the activity. A stored bean is reused when folderId finds one; otherwise a new
 * bean is made. A folderId of zero or less also adds the saved bean to the parent MFolderData, if
 * one is found.
 */
package app.callbacks;

import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

import org.litepal.LitePal;

import quavatra.qh.com.quavatra.bean.MFolderData;
import quavatra.qh.com.quavatra.bean.MfolderBean;
import quavatra.qh.com.quavatra.ui.activity.PatternBuilderActivity;
import quavatra.qh.com.techlifepro.R;

public final class PatternBuilderClickListener implements View.OnClickListener {
    public final PatternBuilderActivity activity;
    public final int kind;

    public @Override
    void onClick(View view) {
        PatternBuilderActivity patternBuilderActivity = this.activity;
        switch (this.kind) {
            case 0:
                if (TextUtils.isEmpty(patternBuilderActivity.binding.nameEdit.getText())) {
                    // An empty name stops the save. The dialog's callback is a BleConnectionHelper
                    // with code 14.
                    patternBuilderActivity.showDialog("", patternBuilderActivity.getString(R.string.enter_name), "", patternBuilderActivity.getString(R.string.ok), new BleConnectionHelper(14));
                    return;
                }
                patternBuilderActivity.patternAdapter.clearChecks();
                MfolderBean mfolderBean = LitePal.find(MfolderBean.class, patternBuilderActivity.folderId);
                if (mfolderBean == null) {
                    mfolderBean = new MfolderBean();
                }
                // the last two adapter items are not pattern colours
                ArrayList arrayList = new ArrayList();
                // With 5 adapter items, indices 0 to 2 are copied. With 2 or fewer items the list
                // stays empty.
                for (int index = 0; index < patternBuilderActivity.patternAdapter.items.size() - 2; index++) {
                    arrayList.add(patternBuilderActivity.patternAdapter.items.get(index));
                }
                mfolderBean.mod = patternBuilderActivity.mod;
                mfolderBean.direction = patternBuilderActivity.direction;
                mfolderBean.speed = patternBuilderActivity.binding.speedSeek.getProgress();
                mfolderBean.isLight = patternBuilderActivity.isLight;
                mfolderBean.backgroud = patternBuilderActivity.backcolor;
                mfolderBean.backgroundBrightness = patternBuilderActivity.backbright;
                mfolderBean.name = patternBuilderActivity.binding.nameEdit.getText().toString();
                mfolderBean.isOpen = false;
                // The bean is saved first with its list emptied, then again after arrayList is
                // set, so each save of a reused bean starts from a cleared list.
                mfolderBean.getList().clear();
                mfolderBean.save();
                mfolderBean.setList(arrayList);
                mfolderBean.save();
                mfolderBean.getList().toString();
                if (patternBuilderActivity.folderId <= 0) {
                    // The new bean is linked under the folder found by parentId. A missing parent
                    // leaves the bean saved but unlinked.
                    MFolderData mFolderData = LitePal.find(MFolderData.class, patternBuilderActivity.parentId);
                    if (mFolderData != null) {
                        mFolderData.getList().add(mfolderBean);
                        mFolderData.save();
                    }
                }
                // Result code 123 goes back to the launching activity before the screen closes.
                patternBuilderActivity.setResult(123);
                patternBuilderActivity.finish();
                return;
            default:
                patternBuilderActivity.savePattern();
                return;
        }
    }

    public PatternBuilderClickListener(PatternBuilderActivity patternBuilderActivity, int i) {
        this.kind = i;
        this.activity = patternBuilderActivity;
    }
}
