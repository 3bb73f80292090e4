package quavatra.qh.com.quavatra.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round avatar (activity_userinfo). RoundImageView rounds the corners by half the height, so a
 * square view is drawn as a circle.
 */
public class CircleImageView extends RoundImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
