/*
 * Hands each Resource observed by a CodeActivity to a CodeLoginCallback, remapping the observer
 * type to the callback mode; the Resource is passed both to handler and into the callback's
 * constructor.
 */
package app.callbacks;

import androidx.lifecycle.Observer;

import quavatra.qh.com.quavatra.bean.basebean.Resource;
import quavatra.qh.com.quavatra.ui.activity.CodeActivity;

public final class CodeObserver implements Observer
     {
         public final int type;
         public final CodeActivity activity;
 
         public CodeObserver(CodeActivity codeActivity, int i) {
             this.type = i;
             this.activity = codeActivity;
         }
 
         @Override
         public void onChanged(final Object obj) {
             int i = this.type;
             final CodeActivity activity = this.activity;
             final Resource resource = (Resource) obj;
             // The mapping is not the identity: type 0 becomes mode 2, 1 becomes 3, 2 becomes 0,
             // and any other value, such as 5, becomes 1.
             switch (i) {
                 case 0:
                     resource.handler(new CodeLoginCallback(activity, resource, 2));
                     return;
                 case 1:
                     resource.handler(new CodeLoginCallback(activity, resource, 3));
                     return;
                 case 2:
                     resource.handler(new CodeLoginCallback(activity, resource, 0));
                     return;
                 default:
                     resource.handler(new CodeLoginCallback(activity, resource, 1));
                     return;
             }
         }
     }
