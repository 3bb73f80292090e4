/*
 * Image view whose measurement hands the width spec to the parent for both dimensions, so its
 * height follows the width constraint.
 */
package quavatra.qh.com.quavatra.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class WHImagView extends AppCompatImageView {
    public WHImagView(Context context) {
        super(context);
    }

    public WHImagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WHImagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec in place of the height spec means the height is measured against
        // the same constraint as the width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

}
