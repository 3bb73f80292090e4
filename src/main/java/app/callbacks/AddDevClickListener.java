/*
 * Handles clicks on the add-device screen, with the action fixed by the type given at
 * construction. Type 0 opens the help screen. Any other type toggles the expandable section, using
 * the activity's isScanning flag as the expanded state and changing the flag, the section's
 * visibility, the arrow icon and a slide animation together.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;

import quavatra.qh.com.quavatra.ui.activity.AddDevActivity;
import quavatra.qh.com.quavatra.ui.activity.HelpAllActivity;
import quavatra.qh.com.techlifepro.R;

public final class AddDevClickListener implements View.OnClickListener {
    /**
     * Only 0 is special; every other value toggles the section.
     */
    public final int type;

    public final AddDevActivity activity;

    public AddDevClickListener(AddDevActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                Context context = this.activity;
                context.startActivity(new Intent(context, HelpAllActivity.class));
                break;
            }
            default: {
                AddDevActivity activity = this.activity;
                // The flag is flipped with the views so the next click takes the opposite branch.
                // For example, true becomes false, the section is hidden, the down arrow is shown
                // and top_out plays.
                if (activity.isScanning) {
                    activity.isScanning = false;
                    activity.binding.linMore.setVisibility(View.GONE);
                    activity.binding.imgDown.setImageResource(R.mipmap.img_down);
                    activity.binding.linMore.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.top_out));
                } else {
                    activity.isScanning = true;
                    activity.binding.linMore.setVisibility(View.VISIBLE);
                    activity.binding.imgDown.setImageResource(R.mipmap.img_up);
                    activity.binding.linMore.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.top_in));
                }
                break;
            }
        }
    }
}
