/*
 * Manages the drawables behind a MaterialCardView: a background shape and a foreground shape that
 * setShapeAppearance keeps on one shape appearance model, plus a lazily built layer holding a
 * ripple, the foreground shape and the checked icon. The constructor reads the card's style,
 * applies cardCornerRadius to all four corners when it is set, and installs the resulting model
 * through setShapeAppearance, which also reshapes the ripple once it exists. updateBackground
 * wraps the drawables in insets sized from the card's elevation and corner inset.
 * updateContentPadding adds the corner inset to the user's content padding and then recomputes the
 * shadow padding.
 */
package app.cardview;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

import com.google.android.material.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.shape.MaterialShapeDrawable;

import f0.g_2;

import g3.d;
import g3.h_2;
import g3.i_2;
import g3.j_2;

public final class CardViewHelper {

  /**
   * The checked icon is shown in the icon layer only under this state set.
   */
  public static final int[] checkedStateSet = {android.R.attr.state_checked};
  /**
   * One minus this value, about 0.293, converts corner sizes into insets further down.
   */
  public static final double cos45 = Math.cos(Math.toRadians(45.0));

  public final MaterialCardView cardView;
  /**
   * The user's requested padding; updateContentPadding adds the corner offset on top of it when
   * writing to the card.
   */
  public final Rect contentPadding = new Rect();
  public final MaterialShapeDrawable backgroundShape;
  public final MaterialShapeDrawable foregroundShape;
  public Drawable foregroundDrawable; // 前景
  public Drawable checkedIcon;
  public ColorStateList checkedIconTint;
  public j_2 shapeAppearanceModel;
  public ColorStateList rippleColor;
  public boolean backgroundDisabled = false;
  public ColorStateList strokeColor;
  public int checkedIconStrokeWidth;
  public final int checkedIconMargin; // 外边
  public final int checkedIconSize; // 勾选
  /**
   * These three are built once by getCheckedLayer; rippleContentShape is the ripple's content and
   * follows later shape changes.
   */
  public RippleDrawable rippleDrawable;
  public LayerDrawable checkedLayerDrawable;
  public MaterialShapeDrawable rippleContentShape;
  public boolean dirty;

  public CardViewHelper(MaterialCardView cardView, AttributeSet attrs,
      int defStyleAttr, int defStyleRes) {
    this.cardView = cardView;

    backgroundShape = new MaterialShapeDrawable(cardView.getContext(), attrs, defStyleAttr, defStyleRes);
    backgroundShape.h(cardView.getContext());
    backgroundShape.n();

    i_2 shapeAppearanceModelBuilder = backgroundShape.b.a.e();
    TypedArray attributes =
        cardView.getContext().obtainStyledAttributes(attrs, R.styleable.CardView, defStyleAttr,
            R.style.CardView);
    // Only an explicit cardCornerRadius overrides the corners, giving all four the same radius;
    // otherwise the builder keeps the background shape's corners.
    if (attributes.hasValue(R.styleable.CardView_cardCornerRadius)) {
      float radius = attributes.getDimension(R.styleable.CardView_cardCornerRadius, 0);
      shapeAppearanceModelBuilder.e = new g3.a_2(radius);
      shapeAppearanceModelBuilder.f = new g3.a_2(radius);
      shapeAppearanceModelBuilder.g = new g3.a_2(radius);
      shapeAppearanceModelBuilder.h = new g3.a_2(radius);
    }

    foregroundShape = new MaterialShapeDrawable();
    // foregroundShape is assigned before this call so it receives the model; rippleContentShape is
    // still null at this point and is skipped.
    setShapeAppearance(shapeAppearanceModelBuilder.a());

    Resources resources = cardView.getResources();
    checkedIconMargin = resources.getDimensionPixelSize(R.dimen.mtrl_card_checked_icon_margin); // 外边
    checkedIconSize = resources.getDimensionPixelSize(R.dimen.mtrl_card_checked_icon_size); // 勾选
    attributes.recycle();
  }

  // Inset needed by a corner of the given treatment and size.
  public static float getCornerSpacing(g_2 corner, float size) {
    // An h_2 corner gives (1 - cos45) * size, a d corner gives half the size, and anything else
    // gives 0. For size 10 that is about 2.93, 5 or 0.
    if (corner instanceof h_2) {
      return (float) ((1 - cos45) * size);
    } else {
      if (corner instanceof d) {
        return size / 2f;
      }
      return 0f;
    }
  }

  public boolean isCornerPaddingRequired() {
    // All three conditions must hold; wrapWithInset asks only when compat padding is on.
    return cardView.getPreventCornerOverlap() && backgroundShape.i() && cardView.getUseCompatPadding();
  }

  public float getMaxCornerInset() {

    // Returns the largest of four insets, computed from the model's a, b, c and d, each paired
    // with a size read from backgroundShape.
    g_2 first = shapeAppearanceModel.a;
    MaterialShapeDrawable shape = backgroundShape;
    return Math.max(
        Math.max(
            getCornerSpacing(first, shape.f()),
            getCornerSpacing(shapeAppearanceModel.b, shape.b.a.f.a(shape.d()))
        ),
        Math.max(
            getCornerSpacing(shapeAppearanceModel.c, shape.b.a.g.a(shape.d())),
            getCornerSpacing(shapeAppearanceModel.d, shape.b.a.h.a(shape.d()))
        )
    );
  }

  public void setShapeAppearance(j_2 shapeAppearanceModel) {
    this.shapeAppearanceModel = shapeAppearanceModel;
    backgroundShape.setShapeAppearanceModel(shapeAppearanceModel);
    if (foregroundShape != null) {
      foregroundShape.setShapeAppearanceModel(shapeAppearanceModel);
    }
    if (rippleContentShape != null) {
      rippleContentShape.setShapeAppearanceModel(shapeAppearanceModel);
    }
  }

  public LayerDrawable getCheckedLayer() {
    // Built on the first call only, so rippleColor is read once; later calls reuse the same ripple
    // and layer.
    if (rippleDrawable == null) {
      rippleContentShape = new MaterialShapeDrawable(shapeAppearanceModel);
      rippleDrawable = new RippleDrawable(rippleColor, null, rippleContentShape);
    }

    if (checkedLayerDrawable == null) {
      StateListDrawable iconDrawable = new StateListDrawable();
      if (checkedIcon != null) {
        iconDrawable.addState(checkedStateSet, checkedIcon);
      }
      Drawable[] layers =
          new Drawable[] {
              rippleDrawable, foregroundShape, iconDrawable,
          };

      checkedLayerDrawable = new LayerDrawable(layers);
      // Index 2 is the icon layer, and the id lets setCheckedIcon replace it later.
      checkedLayerDrawable.setId(2, R.id.mtrl_card_checked_layer_id);
    }
    return checkedLayerDrawable;
  }

  public PaddingFreeInsetDrawable wrapWithInset(Drawable drawable) {
    MaterialCardView cardView = this.cardView;
    int horizontalWidth = 0;
    int verticalWidth = 0;

    if (cardView.getUseCompatPadding()) {
      // Vertical insets use 1.5 times the maximum elevation and horizontal insets use 1 times,
      // each plus the corner inset when required, rounded up. Elevation 4 with no corner padding
      // gives 4 horizontal and 6 vertical; without compat padding every inset stays 0.
      verticalWidth = (int) Math.ceil(cardView.getMaxCardElevation() * 1.5f
          + (isCornerPaddingRequired() ? getMaxCornerInset() : 0f));
      horizontalWidth = (int) Math.ceil(cardView.getMaxCardElevation()
          + (isCornerPaddingRequired() ? getMaxCornerInset() : 0f));
    }

    return new PaddingFreeInsetDrawable(
        drawable,
        horizontalWidth,
        verticalWidth,
        horizontalWidth,
        verticalWidth);
  }

  public void setCheckedIcon(Drawable checkedIcon) {
    this.checkedIcon = checkedIcon;
    if (checkedIcon != null) {
      // mutate stops the tint from reaching other users of the same drawable.
      this.checkedIcon = g_2.Y(checkedIcon.mutate());
      g0.a_2.h(this.checkedIcon, checkedIconTint);
    }

    // Before the layer exists only the field is set, and getCheckedLayer picks it up later. A null
    // icon yields an empty state list, which shows nothing.
    if (checkedLayerDrawable != null) {
      StateListDrawable iconDrawable = new StateListDrawable();
      if (this.checkedIcon != null) {
        iconDrawable.addState(checkedStateSet, this.checkedIcon);
      }
      checkedLayerDrawable.setDrawableByLayerId(R.id.mtrl_card_checked_layer_id, iconDrawable);
    }
  }

  public void updateBackground() {
    // The background is skipped when backgroundDisabled is set, but the foreground is replaced
    // every time.
    if (!backgroundDisabled) {
      cardView.setBackgroundInternal(wrapWithInset(backgroundShape));
    }
    cardView.setForeground(wrapWithInset(foregroundDrawable));
  }

  /**
   * Applies the content padding plus the corner inset, then updates the shadow padding.
   */
  public void updateContentPadding() {
    MaterialCardView cardView = this.cardView;
    float corner = 0;
    // The corner inset applies when overlap prevention is on and backgroundShape.i() is false, or
    // when isCornerPaddingRequired holds.
    if ((cardView.getPreventCornerOverlap() && !backgroundShape.i())
        || isCornerPaddingRequired()) {
      corner = getMaxCornerInset();
    }
    float horizontalMargin = 0;
    if (cardView.getPreventCornerOverlap() && cardView.getUseCompatPadding()) {
      // Subtracted from the corner inset only when overlap prevention and compat padding are both
      // on.
      horizontalMargin =
          (float)
              ((1 - cos45)
                  * cardView.getCardViewRadius());
    }
    // A single offset, truncated toward zero, goes on all four sides: a corner of 6 and a margin
    // of 2.9 give 3, so a left padding of 8 becomes 11. A margin larger than the corner inset
    // makes the offset negative.
    int offsetLeft = (int) (corner - horizontalMargin);
    cardView.d.set(contentPadding.left + offsetLeft, contentPadding.top + offsetLeft,
        contentPadding.right + offsetLeft, contentPadding.bottom + offsetLeft);

    a3.j_2 delegate = cardView.f;
    // Without compat padding the delegate gets zero padding, and the shadow calculation is
    // skipped.
    if (!((CardView) delegate.d).getUseCompatPadding()) {
      delegate.A(0, 0, 0, 0);
      return;
    }
    m.a_2 drawable = (m.a_2) (Drawable) delegate.c;
    float maxShadowSize = drawable.e;
    float cornerRadius = drawable.a;
    CardView cardView2 = (CardView) delegate.d;
    // Horizontal and vertical shadow padding are derived from the drawable's maxShadowSize and
    // cornerRadius, rounded up and applied to opposite sides alike.
    int hPadding = (int) Math.ceil(m.b_2.a(maxShadowSize, cornerRadius, cardView2.getPreventCornerOverlap()));
    int vPadding = (int) Math.ceil(m.b_2.b(maxShadowSize, cornerRadius, cardView2.getPreventCornerOverlap()));
    delegate.A(hPadding, vPadding, hPadding, vPadding);
  }
}
