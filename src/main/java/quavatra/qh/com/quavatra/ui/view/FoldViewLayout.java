/*
 * RelativeLayout that, while being constructed, posts a TaskRunner built from 25 and this view
 * onto its own message queue, so that task runs only after construction has finished; self is
 * simply this same view.
 */
package quavatra.qh.com.quavatra.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.callbacks.TaskRunner;

public class FoldViewLayout extends RelativeLayout {
    public final FoldViewLayout self;
    public int animationTime;

    public FoldViewLayout(Context context) {
        this(context, null);
    }

    public FoldViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FoldViewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.self = this;
        this.post(new TaskRunner(25, this));
    }

    public void setAnimationTime(long animationTime) {
    }
}
