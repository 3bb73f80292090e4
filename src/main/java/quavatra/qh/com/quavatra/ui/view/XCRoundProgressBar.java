package quavatra.qh.com.quavatra.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The round progress of the Wi-Fi setup screen (activity_espwifi): a ring with the percentage,
 * driven by setProgress.
 */
public class XCRoundProgressBar extends CircleProgressBar {

    public XCRoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
