package app.motion.keyframe;

import android.view.View;

import androidx.constraintlayout.motion.utils.ViewOscillator;

import n0.n_2;

/**
 * Applies the oscillated value to a custom attribute of the view.
 */
public class CustomOscillator extends ViewOscillator {
  public z.c_2 customVariable;
  /**
   * Reused on every frame so no array is allocated per call.
   */
  public final float[] values = new float[1];

  public CustomOscillator() {
  }
  @Override
  public void c(z.c_2 customVariable) {
    this.customVariable = customVariable;
  }

  @Override
  public void e(View view, float pos) {
    values[0] = a(pos);
    n_2.q0(customVariable, view, values);
  }
}
