/*
 * Keeps a MaterialButton's styling values and pushes them into the layers of its ripple
 * background. The getters find two MaterialShapeDrawables inside layer 0 and a ShapeDrawable mask
 * in a later layer, and return null until rippleDrawable is set with enough layers. updateStroke
 * copies strokeWidth and strokeColor into the main shape and gives the ripple-side shape a surface
 * or transparent stroke, while setShapeAppearanceModel2 applies one shape model to all three. Both
 * setters skip any layer that is missing.
 */
package app.ui.button;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import com.google.android.material.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.shape.MaterialShapeDrawable;

import shape.ShapeDrawable;
import shape.ShapeModel;
import shape.ShapeState;

import util.PrefsUtil;

public final class ButtonHelper {

    public boolean usesSurfaceColor = false;
    public boolean isCheckableState = false;
    public boolean isToggled;
    public boolean isPressedState = false;

    public int insetTop;
    public int insetRight;
    public int insetLeft;
    public int insetBottom;
    public int cornerRadius;
    public int strokeWidth;

    public ShapeModel shapeAppearanceModel;
    public PorterDuff.Mode backgroundTintMode;
    public ColorStateList backgroundTint;
    public ColorStateList strokeColor;
    public ColorStateList rippleColor;

    public MaterialShapeDrawable shapeDrawable;
    /**
     * Layer 0 must be an InsetDrawable wrapping a LayerDrawable of two MaterialShapeDrawables, and
     * layer 1 or 2 a ShapeDrawable mask; the getters below cast to these types and throw
     * ClassCastException on anything else.
     */
    public RippleDrawable rippleDrawable;

    public final MaterialButton button;

    public ButtonHelper(MaterialButton button, ShapeModel shapeAppearanceModel) {
        this.button = button;
        this.shapeAppearanceModel = shapeAppearanceModel;
    }

    public final ShapeDrawable getRippleMaskDrawable() {
        if (rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 1) {
            // With three or more layers the mask is read from index 2, and with exactly two from
            // index 1; for example, a two-layer ripple returns getDrawable(1).
            return rippleDrawable.getNumberOfLayers() > 2
                    ? (ShapeDrawable) rippleDrawable.getDrawable(2)
                    : (ShapeDrawable) rippleDrawable.getDrawable(1);
        }
        return null;
    }

    public final MaterialShapeDrawable getMaterialShapeDrawable(boolean forRipple) {
        if (rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 0) {
            LayerDrawable layerDrawable =
                    (LayerDrawable) ((InsetDrawable) rippleDrawable.getDrawable(0)).getDrawable();
            // Index 0 of the inner layer list is the drawable paired with the ripple and index 1
            // is the main background shape, chosen by forRipple.
            return (MaterialShapeDrawable) layerDrawable.getDrawable(forRipple ? 0 : 1);
        }
        return null;
    }

    public final void updateStroke() {
        MaterialShapeDrawable materialShapeDrawable = getMaterialShapeDrawable(false);
        MaterialShapeDrawable materialShapeDrawableForRipple = getMaterialShapeDrawable(true);

        if (materialShapeDrawable != null) {
            materialShapeDrawable.b.strokeWidth = strokeWidth;
            materialShapeDrawable.invalidateSelf();
            ShapeState state = materialShapeDrawable.b;
            // The check is by reference, so a different ColorStateList with equal colors still
            // replaces the state and reruns onStateChange to repaint with it.
            if (state.strokeColor != strokeColor) {
                state.strokeColor = strokeColor;
                materialShapeDrawable.onStateChange(materialShapeDrawable.getState());
            }
            if (materialShapeDrawableForRipple != null) {
                // The ripple-side shape has the same width as the main stroke but takes the
                // theme's colorSurface when usesSurfaceColor is set, and transparent otherwise; it
                // is only updated when the main shape exists.
                int rippleStrokeColor = usesSurfaceColor ? PrefsUtil.getThemeColor(R.attr.colorSurface, button)
                        : Color.TRANSPARENT;
                materialShapeDrawableForRipple.b.strokeWidth = strokeWidth;
                materialShapeDrawableForRipple.invalidateSelf();
                ColorStateList rippleStrokeColorList = ColorStateList.valueOf(rippleStrokeColor);
                ShapeState rippleState = materialShapeDrawableForRipple.b;
                if (rippleState.strokeColor != rippleStrokeColorList) {
                    rippleState.strokeColor = rippleStrokeColorList;
                    materialShapeDrawableForRipple.onStateChange(materialShapeDrawableForRipple.getState());
                }
            }
        }
    }

    public final void setShapeAppearanceModel2(ShapeModel shapeAppearanceModel) {
        // The model is stored before the null checks, so the field changes even when the ripple
        // has no layers yet.
        this.shapeAppearanceModel = shapeAppearanceModel;
        if (getMaterialShapeDrawable(false) != null) {
            getMaterialShapeDrawable(false).setShapeAppearanceModel(shapeAppearanceModel);
        }
        if(getMaterialShapeDrawable(true) != null){
            getMaterialShapeDrawable(true).setShapeAppearanceModel(shapeAppearanceModel);
        }
        if(getRippleMaskDrawable() != null){
            getRippleMaskDrawable().setShapeAppearanceModel(shapeAppearanceModel);
        }
    }
}
