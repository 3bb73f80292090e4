/*
 * Pushes the oscillator's value for t into a view's progress: MotionLayout directly, any other
 * view through a public setProgress(float) found by reflection.
 */
package app.motion.keyframe;

import android.view.View;

import androidx.constraintlayout.motion.utils.ViewOscillator;
import androidx.constraintlayout.motion.widget.MotionLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ProgressOscillator extends ViewOscillator {

  /**
   * Set once a view lacks setProgress, after which every later call returns at once.
   */
  public boolean mNoMethod = false;

  public ProgressOscillator() {
  }

  @Override
  public void e(View view, float t) {
    if (view instanceof MotionLayout) {
      ((MotionLayout) view).setProgress(a( t));
    } else { // else look for a method exist for this object.
      if (mNoMethod) {
        return;
      }
      Method method = null;
      try {
        // Looked up again on each call, since the method is not cached.
        method = view.getClass().getMethod("setProgress", new Class[] {float.class});
      } catch (NoSuchMethodException e) {
        mNoMethod = true;
      }
      if (method != null) {
        try {
          method.invoke(view, a( t));
        } catch (IllegalAccessException | InvocationTargetException e) {
        }
      }
    }
  }
}
