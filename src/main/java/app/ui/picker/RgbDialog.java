/*
 * Builds a full-width dialog for choosing a color with red, green and blue sliders, seeded from a
 * starting color. One SeekBarListener2 serves all three sliders, and DialogClickListener reads the
 * sliders on OK or returns the starting color on cancel, each reporting through listener.
 */
package app.ui.picker;

import android.app.Dialog;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import adapter.SeekBarListener2;

import quavatra.qh.com.techlifepro.R;

public class RgbDialog extends Dialog {
    public final TextView okButton;

    public final TextView cancelButton;
    public final ImageView colorPreview;
    public final TextView redValue;
    public final TextView greenValue;

    public final TextView blueValue;
    public final SeekBar redSeek;
    public final SeekBar greenSeek;
    public final SeekBar blueSeek;

    /**
     * The starting color, kept unchanged so cancel can report it back.
     */
    public final int color;
    public long lastTapTime = -1;
    public ImageView iconView;
    public final OnColorPickedListener listener;

    public RgbDialog(FragmentActivity context, OnColorPickedListener listener, int color) {
        super(context, R.style.AlertDialogStyle);
        this.color = color;
        this.listener = listener;

        View contentView = LayoutInflater.from(context).inflate(R.layout.set_rgb_layout, null);
        setContentView(contentView);
        Window window = getWindow();
        // Makes the dialog window match its parent's width while its height wraps the content.
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        okButton = (TextView) contentView.findViewById(R.id.tv_ok);
        cancelButton = (TextView) contentView.findViewById(R.id.tv_cancel);
        // Dialog.findViewById finds these only because setContentView ran first; before it, the
        // lookups would return null.
        colorPreview = (ImageView) findViewById(R.id.img_rgb);
        redValue = (TextView) findViewById(R.id.tv_setr_num);
        greenValue = (TextView) findViewById(R.id.tv_setg_num);
        blueValue = (TextView) findViewById(R.id.tv_setb_num);

        redSeek = (SeekBar) findViewById(R.id.seekbar_speed_r);
        greenSeek = (SeekBar) findViewById(R.id.seekbar_speed_g);
        blueSeek = (SeekBar) findViewById(R.id.seekbar_speed_b);

        colorPreview.setColorFilter(color);
        // Each slider starts at one 0 to 255 channel, so 0xFF3366CC gives red 51, green 102, blue
        // 204.
        redSeek.setProgress(Color.red(color));
        greenSeek.setProgress(Color.green(color));
        blueSeek.setProgress(Color.blue(color));
        redValue.setText( ""+Color.red(color));
        greenValue.setText( ""+Color.green(color));
        blueValue.setText( ""+Color.blue(color));
        // Attached after the initial setProgress calls, so seeding the sliders does not reach this
        // listener.
        SeekBar.OnSeekBarChangeListener seekbarListen = new SeekBarListener2(2,RgbDialog.this);
        redSeek.setOnSeekBarChangeListener(seekbarListen);
        greenSeek.setOnSeekBarChangeListener(seekbarListen);
        blueSeek.setOnSeekBarChangeListener(seekbarListen);

        // Action 0 is OK and 1 is cancel.
        okButton.setOnClickListener(new DialogClickListener(this,0));
        cancelButton.setOnClickListener(new DialogClickListener(this,1));
    }

}
