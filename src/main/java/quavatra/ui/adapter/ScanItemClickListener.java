/*
 * Handles a tap on a scan result. It stores a connect mode chosen from the item's name under
 * "conmod", opens AddAPWIFIActivity and finishes the scan screen. Nothing happens unless the
 * adapter's itemClickListener is set, and it must be a ScanDevCallbacks.
 */
package quavatra.ui.adapter;

import android.view.View;

import app.callbacks.ScanDevCallbacks;
import util.PrefsUtil;
import navigation.ActivityNavigator;

import quavatra.qh.com.quavatra.ui.activity.AddAPWIFIActivity;
import quavatra.qh.com.quavatra.ui.activity.ScanDevActivity;

public final class ScanItemClickListener implements View.OnClickListener{
    public final ScanAllAdapter adapter;
    public final ScanAllAdapter.VH holder;
   public final int position;

    public ScanItemClickListener(ScanAllAdapter adapter , ScanAllAdapter.VH holder , int position){
        this.adapter=adapter;
        this.holder=holder;
        this.position=position;
    }

    @Override
    public void onClick(View v) {
        ScanCallback mOnItemClickListener = adapter.itemClickListener;
        if (mOnItemClickListener != null) {
            View itemView = holder.itemView;
            ScanDevActivity activity = ((ScanDevCallbacks) mOnItemClickListener).activity;
            // "TL-" is tested first, so a name with both markers stores 2; a name with neither
            // leaves the saved mode as it was.
            if (activity.scanAllAdapter.items.get(position).name.contains("TL-")) {
                PrefsUtil.saveConnectMode(2, "conmod");
            } else if (activity.scanAllAdapter.items.get(position).name.contains("AP-QuavaTra")) {
                PrefsUtil.saveConnectMode(1, "conmod");
            }
            ActivityNavigator.to(activity, AddAPWIFIActivity.class).start();
            // Finishing after the start takes the scan screen off the back stack.
            activity.finish();
        }
    }
}
