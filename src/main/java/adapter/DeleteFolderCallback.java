/*
 * Deletes one stored folder record after a request succeeds, then has the owning screen reload its
 * folders. The mode set at construction picks the screen type: 0 casts the fragment to
 * ModSmHcFragment, and any other value casts it to ModSmHcBleFragment. The fragment passed in must
 * therefore match the mode, or the cast throws.
 */
package adapter;

import org.litepal.LitePal;

import app.net.FragmentResourceCallback;
import quavatra.qh.com.quavatra.base.BaseFragment;
import quavatra.qh.com.quavatra.bean.MFolderData;
import quavatra.qh.com.quavatra.ui.fragment.hc.ModSmHcFragment;
import quavatra.qh.com.quavatra.ui.fragment.ble.ModSmHcBleFragment;

public final class DeleteFolderCallback
extends FragmentResourceCallback {
    public final int mode;
    public final BaseFragment fragment3;
    /**
     * Position in the screen's folder adapter. It is turned into a database id only when onSuccess
     * runs, so the adapter must still hold that position at that moment.
     */
    public final int folderIndex;

    public DeleteFolderCallback(BaseFragment baseFragment, int index, int mode) {
        super(baseFragment);
        this.mode = mode;
        this.fragment3 = baseFragment;
        this.folderIndex = index;
    }

    @Override
    public final void onSuccess(Object object) {
        switch (mode) {
            case 0:
                {
                    ModSmHcFragment modSmHcFragment = (ModSmHcFragment) this.fragment3;
                    // The row is deleted first and loadFolders is called afterwards, so the reload
                    // reads the table without it.
                    LitePal.delete(MFolderData.class, modSmHcFragment.folderAdapter.getFolderId(this.folderIndex));
                    modSmHcFragment.loadFolders();
                    return;
                }
            default:
                {
                    ModSmHcBleFragment modSmHcBleFragment = (ModSmHcBleFragment) this.fragment3;
                    LitePal.delete(MFolderData.class, modSmHcBleFragment.adapter.getFolderId(this.folderIndex));
                    modSmHcBleFragment.loadFolders();
                    return;
                }
        }
    }
}
