/*
 * Builds a timer form in code and ties it to a TimeData passed in. The wheels start at its hour
 * and minite, the day buttons at bits of its day value, and the checkbox at isNO. Both wheels are
 * filled through addItem, which keeps each wheel's items list and itemCount in step. Every view
 * the click listener needs to read is kept in a final field.
 */
package quavatra.qh.com.quavatra.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.ui.picker.WheelItem;
import quavatra.qh.com.quavatra.bean.ChooseColorBean;
import quavatra.qh.com.quavatra.bean.TimeData;
import quavatra.qh.com.quavatra.ui.view.MultipleWheelView;
import quavatra.ui.adapter.WeekTypeAdapter;
import quavatra.qh.com.techlifepro.R;

/**
 * 定时设置对话框：时、分两个滚轮，七个星期按钮（周一到周日），一个开灯勾选框。
 * It opens on the values of timeData. OK and cancel go to TimeDialogClickListener (0 and 1), which
 * writes the choices back into timeData and reports to callback.
 */
public class TimeSettingDialog extends Dialog {
    public final TimeData timeData;
    /**
     * Unlike the view fields, this one is not final, so it can be replaced after construction.
     */
    public OnTimeSelectListener callback;
    public final MultipleWheelView hourWheel;
    public final MultipleWheelView minuteWheel;
    public final WeekTypeAdapter dayAdapter;
    /**
     * Checked means the timer turns the light on (TimeData.isNO), shown with the R.string.NO text.
     */
    public final CheckBox repeatBox;
    public final TextView okButton;
    public final TextView cancelButton;

    public TimeSettingDialog(Context context, TimeData timeData, OnTimeSelectListener callback) {
        super(context);
        this.timeData = timeData;
        this.callback = callback;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        TextView titleView = new TextView(context);
        titleView.setText(context.getString(R.string.timing));
        titleView.setTextSize(18);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        hourWheel = new MultipleWheelView(context);
        minuteWheel = new MultipleWheelView(context);
        // Items are two-digit strings, "00".."23" and "00".."59"; the label and the value are the same.
        for (int i = 0; i < 60; i++) {
            String text = String.format("%02d", i);
            if (i < 24) {
                addItem(hourWheel, text);
            }
            addItem(minuteWheel, text);
        }
        // hour and minite are passed as item indexes. Item i shows the text of i, so index and
        // value match; for example, hour 7 centres "07".
        hourWheel.setCenterItem(timeData.hour);
        minuteWheel.setCenterItem(timeData.minite);
        // Each wheel takes half the width and a fixed height of 200 dp.
        wheels.addView(hourWheel, new LinearLayout.LayoutParams(0, (int) (200 * density), 1));
        wheels.addView(minuteWheel, new LinearLayout.LayoutParams(0, (int) (200 * density), 1));
        root.addView(wheels);

        // Day i (0 = Monday .. 6 = Sunday) is bit 2 << i of the day byte, as TimeDialogClickListener
        // writes it back.
        int[] dayNames = {R.string.MON, R.string.TUE, R.string.WED, R.string.THU, R.string.FRI, R.string.SAT, R.string.SUN};
        ArrayList<ChooseColorBean> days = new ArrayList<>();
        for (int i = 0; i < dayNames.length; i++) {
            ChooseColorBean day = new ChooseColorBean(0);
            day.name = context.getString(dayNames[i]);
            // Monday is bit 2 (i = 0) and Sunday is bit 128 (i = 6); bit 1 is never read. A day
            // value of 0x06 selects Monday and Tuesday.
            day.isSelect = (timeData.day & (2 << i)) != 0;
            days.add(day);
        }
        dayAdapter = new WeekTypeAdapter();
        dayAdapter.items = days;
        // The cast needs the context to be a FragmentActivity; any other context throws
        // ClassCastException here.
        dayAdapter.activity = (FragmentActivity) context;
        RecyclerView dayList = new RecyclerView(context);
        // The span count equals the seven names, so all the days sit on one row.
        dayList.setLayoutManager(new GridLayoutManager(context, dayNames.length));
        dayList.setAdapter(dayAdapter);
        root.addView(dayList);

        repeatBox = new CheckBox(context);
        repeatBox.setText(context.getString(R.string.NO));
        // The box only shows isNO; the change is written back to timeData by the click listener,
        // not here.
        repeatBox.setChecked(timeData.isNO);
        root.addView(repeatBox);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        cancelButton = new TextView(context);
        cancelButton.setText(context.getString(R.string.cancel));
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setPadding(0, padding / 2, 0, padding / 2);
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        okButton = new TextView(context);
        okButton.setText(context.getString(R.string.ok));
        okButton.setGravity(Gravity.CENTER);
        okButton.setPadding(0, padding / 2, 0, padding / 2);
        buttons.addView(okButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        // OK is added to the row after cancel, so it sits on the right.
        okButton.setOnClickListener(new TimeDialogClickListener(this, 0));
        cancelButton.setOnClickListener(new TimeDialogClickListener(this, 1));
        setContentView(root);
    }

    /**
     * Each call appends one item and raises itemCount by one, so the count always matches the
     * number of items added here.
     */
    private static void addItem(MultipleWheelView wheel, String text) {
        WheelItem item = new WheelItem();
        item.label = text;
        item.value = text;
        wheel.items.add(item);
        wheel.itemCount++;
    }
}
