/*
 * Shows a dialog with three seek bars for red, green and blue that edits a colour and reports it
 * through DialoColorClickListener. The constructor takes the starting colour, and init splits it
 * into the bars, the number labels and the preview tint. Each user drag goes through setRGBtv to
 * setBG, which tints the preview and sends the live colour with isconfirm false. OK sends the bar
 * colour with true, while Cancel, back and outside touch send the starting colour with false. The
 * listener must be non-null, because every one of these paths calls it.
 */
package quavatra.qh.com.quavatra.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import quavatra.qh.com.techlifepro.R;

public class SetRGBDialog extends Dialog {


    private Context mContext;


    private TextView btn_confirm;
    private TextView btn_cancle;
    public ImageView img_rgb;
    public TextView tv_setr_num;
    public TextView tv_setg_num;
    public TextView tv_setb_num;
    public SeekBar seekbar_speed_r, seekbar_speed_g, seekbar_speed_b;


    /**
     * The last view that setBG tinted; together with setbgtime it limits updates on the same view
     * to one per 50 ms.
     */
    public ImageView imgcache;// bg cache
    /**
     * The colour the dialog opened with, sent back through the listener whenever the edit is
     * abandoned.
     */
    private int cachecolor;
    public SeekBar.OnSeekBarChangeListener mysetrOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Programmatic setProgress calls are ignored, so only drags update the labels and
            // notify the listener.
            if (fromUser) {
                setRGBtv(false);
            }
        }
    };
    /**
     * Holds -1 until the first tint; the current time minus -1 always exceeds 50, so the first
     * call to setBG always goes through.
     */
    public long setbgtime = -1;
    private DialoColorClickListener listener;

    public SetRGBDialog(Context context, DialoColorClickListener listener, int cachecolor) {
        super(context, R.style.AlertDialogStyle);
        mContext = context;
        this.cachecolor = cachecolor;
        this.listener = listener;
        View view = LayoutInflater.from(context).inflate(R.layout.set_rgb_layout, null);
        setContentView(view);
        // Stretches the dialog to the full window width; the height follows the layout.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        init(view);
    }

    private void init(View view) {
        btn_confirm = (TextView) view.findViewById(R.id.tv_ok);
        btn_cancle = (TextView) view.findViewById(R.id.tv_cancel);
        // These lookups use the dialog's own findViewById, which works because setContentView has
        // already run.
        img_rgb = (ImageView) findViewById(R.id.img_rgb);
        tv_setr_num = (TextView) findViewById(R.id.tv_setr_num);
        tv_setg_num = (TextView) findViewById(R.id.tv_setg_num);
        tv_setb_num = (TextView) findViewById(R.id.tv_setb_num);
        seekbar_speed_r = (SeekBar) findViewById(R.id.seekbar_speed_r);
        seekbar_speed_g = (SeekBar) findViewById(R.id.seekbar_speed_g);
        seekbar_speed_b = (SeekBar) findViewById(R.id.seekbar_speed_b);
        // Example: for 0xFF3366CC the bars and labels start at 51, 102 and 204.
        img_rgb.setColorFilter(cachecolor);
        seekbar_speed_r.setProgress(Color.red(cachecolor));
        seekbar_speed_g.setProgress(Color.green(cachecolor));
        seekbar_speed_b.setProgress(Color.blue(cachecolor));

        tv_setr_num.setText(Color.red(cachecolor) + "");
        tv_setg_num.setText(Color.green(cachecolor) + "");
        tv_setb_num.setText(Color.blue(cachecolor) + "");
        // 设置seekbar拖动监听
        seekbar_speed_r.setOnSeekBarChangeListener(mysetrOnSeekBarChangeListener);
        seekbar_speed_g.setOnSeekBarChangeListener(mysetrOnSeekBarChangeListener);
        seekbar_speed_b.setOnSeekBarChangeListener(mysetrOnSeekBarChangeListener);

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Alpha is forced to 0xFF, so any alpha in the starting colour is dropped on
                // confirm.
                listener.onClick(Color.argb(0xFF, seekbar_speed_r.getProgress(), seekbar_speed_g.getProgress(), seekbar_speed_b.getProgress()), true);
                // dismiss does not go through cancel, so no restore of the starting colour follows
                // a confirm.
                dismiss();
            }
        });
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(cachecolor, false);
                SetRGBDialog.this.dismiss();
            }
        });

    }

    /*** seekbar move tv show change */
    public void setRGBtv(boolean isAdjustTime) {
        tv_setb_num.setText(seekbar_speed_b.getProgress() + "");
        tv_setr_num.setText(seekbar_speed_r.getProgress() + "");
        tv_setg_num.setText(seekbar_speed_g.getProgress() + "");
        setBG(img_rgb, Color.argb(0xFF, seekbar_speed_r.getProgress(), seekbar_speed_g.getProgress(), seekbar_speed_b.getProgress()));
    }

    /*
         * set top image bg
         */
    public void setBG(ImageView imageView, int color) {
        if (imageView != null) {
            // Example: drags at 1000 ms and 1030 ms on the preview; the second returns here,
            // skipping both the tint and the listener call, so that colour is not reported.
            if (imgcache == imageView && (System.currentTimeMillis() - setbgtime < 50)) {
                return;
            }
            imageView.setColorFilter(color);
            imgcache = imageView;
            setbgtime = System.currentTimeMillis();
        }
        // Reached even when imageView is null, so the colour is still reported without a preview.
        listener.onClick(color, false);
    }

    @Override
    public void cancel() {
        // Back key and outside touch end here, so the starting colour is sent back as on cancel.
        listener.onClick(cachecolor, false);
        super.cancel();
    }

    public interface DialoColorClickListener {
        void onClick(int color, boolean isconfirm);
    }

}
