/*
 * RecyclerView holder with one image view; the constructor leaves image unset, so the caller
 * assigns it.
 */
package quavatra.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageViewHolder extends RecyclerView.ViewHolder {

    public ImageViewHolder(View itemView) {
        super(itemView);
    }

    public ImageView image;
}
