/*
 * Forwards each Resource observed by a ReSetEmailActivity to a ReSetEmailSubscriber built with the
 * same activity and Resource. Type 0 picks the subscriber branch that clears the stored email and
 * closes the screen on success. Any other type picks the branch that restarts the code countdown.
 */
package app.callbacks;

import androidx.lifecycle.Observer;

import quavatra.qh.com.quavatra.bean.basebean.Resource;
import quavatra.qh.com.quavatra.ui.activity.ReSetEmailActivity;

public final class ReSetEmailObserver implements Observer
     {
         public final int type;
         public final ReSetEmailActivity activity;
 
         public ReSetEmailObserver(ReSetEmailActivity reSetEmailActivity, int i) {
             this.type = i;
             this.activity = reSetEmailActivity;
         }
 
         @Override
         public void onChanged(final Object obj) {
               final int type = this.type;
                 final ReSetEmailActivity activity = this.activity;
                final Resource resource = (Resource) obj;
                  switch (type) {
                    case 0:
                            resource.handler(new ReSetEmailSubscriber(activity, resource, 0));
                            return;
                      default:
                        resource.handler(new ReSetEmailSubscriber(activity, resource, 1));
                        return;
        }
  }
}
