/*
 * Drives a view's progress from the time-cycle value d(t, time, view, cycle), using
 * MotionLayout.setProgress or a reflected public setProgress(float) on other views.
 */
package app.motion.keyframe;

import android.view.View;

import androidx.constraintlayout.motion.utils.ViewTimeCycle;
import androidx.constraintlayout.motion.widget.MotionLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ProgressTimeCycle extends ViewTimeCycle {

  public boolean mNoMethod = false;

  @Override
  public boolean e(float t, long time, View view, q.d cycle) {
    if (view instanceof MotionLayout) {
      ((MotionLayout) view).setProgress(d(t, time, view, cycle));
    } else { // else look for a method exist for this object.
      // Once no setProgress exists, this returns false rather than h and skips the lookup.
      if (mNoMethod) {
        return false;
      }
      Method method = null;
      try {
        method = view.getClass().getMethod("setProgress", new Class[]{float.class});
      } catch (NoSuchMethodException e) {
        mNoMethod = true;
      }
      if (method != null) {
        try {
          method.invoke(view, d(t, time, view, cycle));
        } catch (IllegalAccessException | InvocationTargetException e) {
        }
      }
    }
    // Both the MotionLayout and the reflection paths end here with h.
    return h;
  }
}
