/*
 * Forwards each observed Resource to a LoginCallback, casting the activity by type: 0 expects a
 * CodeActivity and any other type a ResgterActivity, so a mismatch throws ClassCastException. The
 * boolean given at construction is passed unchanged into the callback.
 */
package app.callbacks;

import androidx.lifecycle.Observer;

import quavatra.qh.com.quavatra.base.BaseActivity;
import quavatra.qh.com.quavatra.bean.basebean.Resource;
import quavatra.qh.com.quavatra.ui.activity.CodeActivity;
import quavatra.qh.com.quavatra.ui.activity.ResgterActivity;

public final class RegisterObserver implements Observer
     {
         public final int type;
         public final BaseActivity activity;
         public final boolean flag;
 
         public RegisterObserver(BaseActivity baseActivity, boolean z, int i) {
             this.type = i;
             this.activity = baseActivity;
             this.flag = z;
         }
 
         @Override
         public void onChanged(final Object obj) {
             int i = this.type;
             final BaseActivity baseActivity = this.activity;
             final boolean z = this.flag;
             final Resource resource = (Resource) obj;
             switch (i) {
                 case 0:
                     CodeActivity codeActivity = (CodeActivity) baseActivity;
                     // The callback's last argument mirrors the type, 0 for the code screen and 1
                     // for registration, alongside the same Resource that handler receives.
                     resource.handler(new LoginCallback(codeActivity, resource, z, 0));
                     return;
                 default:
                     ResgterActivity resgterActivity = (ResgterActivity) baseActivity;
                     resource.handler(new LoginCallback(resgterActivity, resource, z, 1));
                     return;
             }
         }
     }
