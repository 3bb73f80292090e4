/*
 * Sets a view's progress from the spline value at t, calling MotionLayout.setProgress directly or
 * else a public setProgress(float) located by reflection.
 */
package app.motion.keyframe;

import android.view.View;

import androidx.constraintlayout.motion.utils.ViewSpline;
import androidx.constraintlayout.motion.widget.MotionLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ProgressSpline extends ViewSpline {

  /**
   * Becomes true the first time the lookup fails, and then all further work is skipped.
   */
  public boolean mNoMethod = false;

  public ProgressSpline() {
  }

  @Override
  public void d(View view, float t) {
    if (view instanceof MotionLayout) {
      ((MotionLayout) view).setProgress(a(t));
    } else { // else look for a method exist for this object.
      if (mNoMethod) {
        return;
      }
      Method method = null;
      try {
        method = view.getClass().getMethod("setProgress", new Class[]{float.class});
      } catch (NoSuchMethodException e) {
        mNoMethod = true;
      }
      if (method != null) {
        try {
          // Errors raised by the invoked method are dropped without effect.
          method.invoke(view, a(t));
        } catch (IllegalAccessException | InvocationTargetException e) {
        }
      }
    }
  }
}
