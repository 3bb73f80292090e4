/*
 * Moves the left compound drawable of a radio button after normal drawing, so that with centered
 * text the image sits just left of the text instead of at the view's edge.
 */
package quavatra.qh.com.quavatra.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

public class CustomRadioButton extends AppCompatRadioButton {
    public CustomRadioButton(Context context) {
        super(context);
    }

    public CustomRadioButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CustomRadioButton(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int i;
        Drawable drawable = getCompoundDrawables()[0];
        if (drawable == null) {
            return;
        }
        if (drawable instanceof BitmapDrawable) {
            ((BitmapDrawable) drawable).getBitmap();
        }
        // Gravity 17 is Gravity.CENTER, and only exact centering shifts the drawable; e.g. width
        // 200 and text measuring 60 px give a left edge of 100 - 60 = 40.
        if (getGravity() == 17) {
            i = (int) (getWidth() / 2 - getPaint().measureText(getText().toString()));
        } else {
            i = 0;
        }
        // Bounds change after super.onDraw has drawn, so the new position shows from the next
        // draw.
        drawable.setBounds(i, 0, drawable.getIntrinsicWidth() + i, drawable.getIntrinsicHeight());
    }
}
