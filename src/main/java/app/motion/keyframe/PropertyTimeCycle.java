/*
 * Applies a time-cycle value to one View property chosen by propertyId: 0 alpha, 1 elevation, 2
 * rotation, 3 rotationX, 4 rotationY, 5 scaleX, 6 scaleY, 7 translationX, 8 translationY.
 */
package app.motion.keyframe;

import android.view.View;

import androidx.constraintlayout.motion.utils.ViewTimeCycle;

/**********************
 *创建一个可以设置指定属性的“ViewTimeCycle”实例
 ********************/
public class PropertyTimeCycle extends ViewTimeCycle {//用于TimeCycle的基类函数

  /**
   * Fixed at construction; any value outside 0 to 8, negatives included, falls to the translationZ
   * branch, so 12 sets translationZ.
   */
  public final int propertyId;

  public PropertyTimeCycle(int propertyId) {
    this.propertyId = propertyId;
  }

  @Override
  public boolean e(float t, long time, View view, q.d cycle) {
    switch (propertyId) {
      case 0:
        view.setAlpha(d(t, time, view, cycle));
        return h;
      case 1:
        view.setElevation(d(t, time, view, cycle));
        return h;
      case 2:
        view.setRotation(d(t, time, view, cycle));
        return h;
      case 3:
        view.setRotationX(d(t, time, view, cycle));
        // Breaks instead of returning, reaching the final return h with the same result.
        break;
      case 4:
        view.setRotationY(d(t, time, view, cycle));
        return h;
      case 5:
        view.setScaleX(d(t, time, view, cycle));
        return h;
      case 6:
        view.setScaleY(d(t, time, view, cycle));
        return h;
      case 7:
        view.setTranslationX(d(t, time, view, cycle));
        return h;
      case 8:
        view.setTranslationY(d(t, time, view, cycle));
        return h;
      default:
        view.setTranslationZ(d(t, time, view, cycle));
        return h;
    }
    return h;
  }
}
