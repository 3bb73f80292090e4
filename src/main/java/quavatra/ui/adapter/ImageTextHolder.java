/*
 * Plain holder for a row's two image views and its text view.
 */
package quavatra.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class ImageTextHolder {
	public ImageView leftImage;
	public ImageView rightImage;
	public TextView  text;
}
