/*
 * Plain holder for a row's progress bar, icon, label and two check boxes; each field stays null
 * until assigned.
 */
package quavatra.ui.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class ProgressCheckHolder {

    public ProgressBar  progressBar;
    public ImageView    icon;
    public TextView     text;
    public CheckBox    checkBox1;
    public CheckBox    checkBox2;
}
