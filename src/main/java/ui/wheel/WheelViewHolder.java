package ui.wheel;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds a blank item view. Nothing is bound because the decoration draws the text.
 */
public final class WheelViewHolder extends RecyclerView.ViewHolder {
    public WheelViewHolder(View itemView) {
        super(itemView);
    }
}
