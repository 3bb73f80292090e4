/*
 * Reports the outcome of a group change on DragListActivity. onSuccess checks whether the captured
 * Resource flag is 1; if so it reloads the groups, shows a success toast and marks the activity
 * changed, otherwise it shows an error toast. The branch picks which pair of strings is used and
 * what type the data is cast to.
 */
package app.callbacks;

import quavatra.qh.com.quavatra.bean.basebean.BaseBean;
import quavatra.qh.com.quavatra.bean.basebean.Resource;
import quavatra.qh.com.quavatra.ui.activity.DragListActivity;
import quavatra.qh.com.quavatra.utils.ToastUtils;
import quavatra.qh.com.techlifepro.R;

import app.net.ActivityResourceCallback;

public final class DragListCallback extends ActivityResourceCallback {
    public final DragListActivity activity;
    public final Resource resource;
    public final int branch;
    public DragListCallback(DragListActivity a, Resource r, int b) {
        super(a);
	activity = a; resource = r; branch = b;
    }
    @Override public void onSuccess(Object data) {
        // Branch 0 uses the del strings, branch 1 the updata strings, and any other branch the add
        // strings; only the last expects a BaseBean, the first two a String.
        switch (branch) {
            case 0:
                String rawCode0 = (String) data;
                int f0 = resource.flag;
                if (f0 == 1) {
                    // Only flag 1 reloads and sets changed; any other flag, including 0, leaves
                    // changed as it was.
                    activity.loadGroups();
                    ToastUtils.show(activity.getString(R.string.del_ok));
                    activity.changed = true;
                } else ToastUtils.show(activity.getString(R.string.del_error));
		break;
            case 1:
                String rawCode1 = (String) data;
                int f1 = resource.flag;
                if (f1 == 1) {
                    activity.loadGroups();
                    ToastUtils.show(activity.getString(R.string.updata_ok));
                    activity.changed = true;
                }else{
                    ToastUtils.show(activity.getString(R.string.updata_error));
                }
		break;
            default:
                BaseBean bd = (BaseBean) data;
                int f2 = resource.flag;
                if (f2 == 1) {
                    activity.loadGroups();
                    ToastUtils.show(activity.getString(R.string.add_ok));
                    activity.changed = true;
                }else{
                    ToastUtils.show(activity.getString(R.string.add_error));
                }
		break;
        }
    }
}
