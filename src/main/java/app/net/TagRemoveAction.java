/*
 * doFinally hook paired with TagAddConsumer. Once the request completes, fails or is disposed, it
 * removes the tag from the manager's tags list so the same tag can be requested again.
 */
package app.net;

import android.text.TextUtils;

import io.reactivex.functions.Action;

import java.util.ArrayList;

public final class TagRemoveAction implements Action {
    public final int kind;
    public final RequestManager manager;
    public final String tag;

    public TagRemoveAction(RequestManager manager, String tag, int kind) {
        this.kind = kind;
        this.manager = manager;
        this.tag = tag;
    }

    @Override
    public void run() {
        // Both kinds behave alike. ArrayList.remove(Object) drops only the first equal entry, so
        // one add is matched by one remove.
        switch (kind) {
            case 0:

                RequestManager requestManager = manager;
                if (!TextUtils.isEmpty(tag)) {
                    ((ArrayList) requestManager.tags).remove(tag);
                }
                break;

            default:

                RequestManager m = manager;
                if (!TextUtils.isEmpty(tag)) {
                    ((ArrayList) m.tags).remove(tag);
                }

                break;
        }
    }
}
