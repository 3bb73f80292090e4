/*
 * Forwards each Resource from a download request to a new DownLoadSubscriber, built with the
 * owning DownLoadCallback, the resource itself and the mode and flag fixed at construction.
 */
package app.callbacks;

import androidx.lifecycle.Observer;

import quavatra.qh.com.quavatra.bean.basebean.Resource;

public final class IndexedResourceObserver implements Observer {
    public final DownLoadCallback owner;
    public final int mode;
    public final int flag;

    public IndexedResourceObserver(DownLoadCallback owner, int mode, int flag) {
        this.owner = owner;
        this.mode = mode;
        this.flag = flag;
    }

    public @Override
    void onChanged(Object obj) {
        Resource resource = (Resource) obj;
        DownLoadCallback owner = this.owner;
        owner.getClass();
        resource.handler(new DownLoadSubscriber(owner, resource, mode, flag));
    }
}
