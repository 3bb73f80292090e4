/*
 * Click listener whose onClick does nothing when invoked.
 */
package quavatra.ui.adapter;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

    @Override
    public final void onClick( View view) {
    }
}
