/*
 * Forwards each Resource from a download request to a DownLoadSubscriber built from the owning
 * DownLoadCallback and the tag, position and size fixed at construction. Unlike
 * IndexedResourceObserver, it does not hand the resource to the subscriber's constructor.
 */
package app.callbacks;

import androidx.lifecycle.Observer;

import quavatra.qh.com.quavatra.bean.basebean.Resource;

public final class StringResourceObserver implements Observer {
    public final DownLoadCallback owner;
    public final String tag;
    public final int position;
    public final int size;

    public StringResourceObserver(DownLoadCallback owner, String tag, int position, int size) {
        this.owner = owner;
        this.tag = tag;
        this.position = position;
        this.size = size;
    }

    public @Override
    void onChanged(Object obj) {
        Resource resource = (Resource) obj;
        DownLoadCallback owner = this.owner;
        owner.getClass();
        int position = this.position;
        int size = this.size;
        String tag = this.tag;
        resource.handler(new DownLoadSubscriber(owner, tag, position, size));
    }
}
