/*
 * Draws a vertical strip of letters and turns the height of a touch on it into a letter index.
 * Each constructor calls initAttributes, which reads styled attributes with resource defaults and
 * only then builds the popup dialog, because the dialog needs those values. dispatchTouchEvent
 * maps each touch to an index, scrolls the owning AreaSelectActivity's list to the first entry
 * with that first spell, shows the letter in the popup and repaints. onDraw draws the letter at
 * selectedIndex in bold, and lifting or cancelling the touch clears the selection and dismisses
 * the popup.
 */
package quavatra.qh.com.quavatra.ui.view.dlsidebar;

import navigation.ActivityNavigator;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callbacks.DispatchListener;

import quavatra.qh.com.quavatra.bean.AreaPhoneBean;
import quavatra.qh.com.quavatra.ui.activity.AreaSelectActivity;
import quavatra.qh.com.techlifepro.R;

import app.widget.OnTouchingLetterChangedListener;

public class DLSideBar extends View
{
    public final Context context;
    public OnTouchingLetterChangedListener listener;
    public Drawable background;
    /**
     * -1 means no letter is selected, so onDraw draws every letter with normalPaint.
     */
    public int selectedIndex = -1;

    public CharSequence[] letters;
    public int textColor;
    public int selectedTextColor;
    public float textSize;
    public final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * dialog
     */
    public int dialogTextColor;
    public float dialogTextSize;
    public Drawable dialogBackground;
    public int dialogWidth, dialogHeight;
    /**
     * Holds the popup Dialog and its TextView so dispatchTouchEvent can set the letter and show or
     * dismiss the popup.
     */
    public ActivityNavigator dialogHolder;

    /**
     * dialog
     */
    private void initDialog()
    {
        // Runs at the end of initAttributes, so dialogBackground, dialogTextColor, dialogTextSize,
        // dialogWidth and dialogHeight already hold their final values here; run earlier, it would
        // size the window from the fields' zero defaults.
        dialogHolder = new ActivityNavigator(23, false);
        Dialog dialog = new Dialog(context, R.style.dialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dl_dialog, null);
        RelativeLayout relativeLayout = contentView.findViewById(R.id.rl);
        TextView txtDialog = contentView.findViewById(R.id.txt);
        dialogHolder.dialog = dialog;
        dialogHolder.txtDialog = txtDialog;

        relativeLayout.setBackground(dialogBackground);
        txtDialog.setTextColor(dialogTextColor);
        txtDialog.setTextSize(dialogTextSize);

        // Both this call and lp.gravity below write the window's gravity, and the later CENTER
        // assignment replaces BOTTOM, so the popup ends up centered.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window dialogWindow = dialog.getWindow();
        // With the decor padding cleared, the content fills exactly dialogWidth by dialogHeight
        // pixels.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = dialogWidth;
        lp.height = dialogHeight;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        dialog.setContentView(contentView);
    }

    /**
     * @param context the context
     */
    public DLSideBar(Context context)
    {
        super(context);
        this.context = context;
        this.initAttributes(null);
    }

    /**
     * @param context context
     * @param attrs   attr
     */
    public DLSideBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        this.initAttributes(attrs);
    }

    /**
     * @param context      context
     * @param attrs        attrs
     * @param defStyleAttr default style
     */
    public DLSideBar(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.initAttributes(attrs);
    }

    /**
     * init attribute
     *
     * @param attrs attr
     */
    public final void initAttributes(AttributeSet attrs)
    {
        final Resources resources = getResources();

        // All defaults are loaded before the typed array is read, so each lookup below can fall
        // back on them.
        final CharSequence[] default_letters = resources.getTextArray(R.array.dl_side_bar_def_list);

        final int default_textColor = resources.getColor(R.color.sidebar_default_side_text_color);

        final int default_selectedTextColor = resources.getColor(R.color.sidebar_default_side_text_select_color);

        final float default_textSize = resources.getDimension(R.dimen.sidebar_default_side_text_size);

        final Drawable default_background = resources.getDrawable(R.drawable.default_side_background);

        /**
         * dialog
         */
        final int default_dialogTextColor = resources.getColor(R.color.sidebar_default_dialog_text_color);

        final float default_dialogTextSize = resources.getDimension(R.dimen.sidebar_default_dialog_text_size);

        final Drawable default_dialogBackground = resources.getDrawable(R.drawable.dialog_text_bg);

        final int default_dialogWidth = resources.getDimensionPixelSize(R.dimen.sidebar_default_dialog_text_background_width);
        final int default_dialogHeight = resources.getDimensionPixelSize(R.dimen.sidebar_default_dialog_text_background_height);

        final TypedArray array = context.obtainStyledAttributes(attrs, quavatra.qh.com.techlifepro.R.styleable.DLSideBar);
        // A letters attribute that is missing or empty is replaced by the resource list, because
        // onDraw and dispatchTouchEvent divide by and scale with the letter count.
        this.letters = array.getTextArray(6);
        if (this.letters == null || this.letters.length <= 0)
        {
            this.letters = default_letters;
        }
        this.textColor = array.getColor(7, default_textColor);
        this.selectedTextColor = array.getColor(8, default_selectedTextColor);
        this.textSize = array.getDimension(9, default_textSize);
        // getDrawable takes no default argument, so a null result is replaced explicitly here and
        // again for dialogBackground.
        this.background = array.getDrawable(5);
        if (this.background == null)
        {
            this.background = default_background;
        }
        dialogTextColor = array.getColor(3, default_dialogTextColor);
        dialogTextSize = array.getDimension(4, default_dialogTextSize);
        dialogBackground = array.getDrawable(0);
        if (dialogBackground == null)
        {
            dialogBackground = default_dialogBackground;
        }
        dialogWidth = array.getDimensionPixelSize(2, default_dialogWidth);
        dialogHeight = array.getDimensionPixelSize(1, default_dialogHeight);

        // recycle comes after the last array read, and initDialog runs last because it reads the
        // dialog fields set just above.
        array.recycle();
        this.initDialog();
    }

    /**
     * @param listener listener
     */
    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener)
    {
        this.listener = listener;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event)
    {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = this.selectedIndex;
        final OnTouchingLetterChangedListener listener = this.listener;
        final int letterCount = this.letters.length;
        // Example: height 520, 26 letters, y 130 gives 130/520*26 = 6.5, cast to 6. The cast
        // truncates toward zero, so a y just above the top (-10 gives -0.5) still yields 0, while
        // a y below the bottom yields letterCount or more, which the range check rejects.
        final int newChoose = (int) (y / getHeight() * letterCount);
        // DOWN and MOVE update the selection. ACTION_UP and ACTION_CANCEL clear it and dismiss
        // the popup.
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL)
        {
            // The strip shows its background only while touched; release switches it to a
            // transparent drawable.
            setBackground(this.background);
            // Work happens only when the finger enters a new row; moving inside the same row
            // leaves the list, the popup and the selection alone.
            if (oldChoose != newChoose && newChoose >= 0 && newChoose < letterCount)
            {
                if (listener != null)
                {
                    final String letter =  this.letters[newChoose].toString();
                    OnTouchingLetterChangedListener touchingLetterChangedListener = listener;
                    // Assumes the listener is a DispatchListener whose owner is an
                    // AreaSelectActivity; any other listener makes this cast throw
                    // ClassCastException.
                    AreaSelectActivity areaSelectActivity = (AreaSelectActivity) ((DispatchListener) touchingLetterChangedListener).owner;
                    // scroll the area list to the first entry starting with the touched letter
                    if(areaSelectActivity.areaList.size()>0){
                        for(int i=0;i<areaSelectActivity.areaList.size();i++){
                            AreaPhoneBean areaPhoneBean = (AreaPhoneBean) areaSelectActivity.areaList.get(i);
                            String fristSpell =  areaPhoneBean.fisrtSpell;
                            if(fristSpell.compareToIgnoreCase(letter) == 0){
                                areaSelectActivity.binding.areaList.setSelection(i);
                                break;
                            }
                        }
                    }
                }
                // dialog
                if (dialogHolder != null)
                {
                    // The popup is updated even without a listener, and show is called only when
                    // it is hidden, so sliding across letters just changes its text.
                    final String letter = this.letters[newChoose].toString();
                    TextView txtDialog = (TextView) dialogHolder.txtDialog;
                    if (txtDialog != null)
                    {
                        txtDialog.setText(letter);
                    }
                    // dialog
                    Dialog dialog = (Dialog) dialogHolder.dialog;
                    if (dialog != null && !dialog.isShowing())
                    {
                        dialog.show();
                    }
                }
                // Stored before invalidate so the redraw shows the new letter in selectedTextColor
                // and bold.
                this.selectedIndex = newChoose;
                invalidate();
            }
        }
        else
        {
            setBackgroundDrawable(new ColorDrawable(0x00000000));
            // Resetting to -1 makes the next DOWN count as a change on any row, including the one
            // just released.
            this.selectedIndex = -1;
            invalidate();
            // dialog close
            if (dialogHolder != null)
            {
                Dialog dialog = (Dialog) dialogHolder.dialog;
                if (dialog != null && dialog.isShowing())
                {
                    dialog.dismiss();
                }
            }
        }
        // Returning true for every action keeps MOVE and UP events coming to this view; since
        // super is never called, onTouchEvent is not reached.
        return true;
    }


    @Override
    public final void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        final int height = getHeight();
        final int width = getWidth();

        final int length = this.letters.length;
        // Integer division: height 520 with 26 letters gives 20-pixel rows, and height 530 also
        // gives 20, leaving 10 pixels unused at the bottom.
        int singleHeight = height / length;
        int color = this.textColor;
        Paint normalPaint = this.normalPaint;
        // Paint settings are reapplied on each draw, so new values assigned to textColor,
        // selectedTextColor or textSize show on the next invalidate.
        normalPaint.setColor(color);
        normalPaint.setTextSize(this.textSize);
        normalPaint.setTypeface(Typeface.DEFAULT);

        color = this.selectedTextColor;
        Paint selectedPaint = this.selectedPaint;
        selectedPaint.setColor(color);
        selectedPaint.setTextSize(this.textSize);
        selectedPaint.setTypeface(Typeface.DEFAULT);
        selectedPaint.setFakeBoldText(true);
        for (int i = 0; i < length; i++)
        {
            final String text = this.letters[i].toString();
            if (i == this.selectedIndex)
            {
                // x centers the measured text in the width; y is the baseline at the bottom of row
                // i, so 20-pixel rows put letter 0 at 20 and letter 25 at 520.
                canvas.drawText(text, width / 2f - selectedPaint.measureText(text) / 2f, singleHeight * i + singleHeight, selectedPaint);
            }
            else
            {
                canvas.drawText(text, width / 2f - normalPaint.measureText(text) / 2f, singleHeight * i + singleHeight, normalPaint);
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
