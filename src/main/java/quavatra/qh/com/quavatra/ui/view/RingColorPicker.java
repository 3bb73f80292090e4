package quavatra.qh.com.quavatra.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import androidx.core.graphics.drawable.DrawableCompat;

import java.io.IOException;
import java.util.Timer;

import quavatra.qh.com.techlifepro.R;

import app.ui.picker.ColorPickerStyle;
import app.ui.picker.LongPressTask;
import app.ui.picker.OnRingColorPickerChangeListener;
import app.ui.picker.OnStateChangeListener;

public class RingColorPicker extends View {

    public int viewWidth, viewHeight; // Kích thước view - độ rộng, chiều cao
    public float centerX, centerY; // Tọa độ trung tâm của dải màu
    public float innerRadius, outerRadius; // Bán kính trong ngoài dải màu
    public int ringWidth = 50; // Độ rộng của vòng màu
    public float markX, markY, touchDownX, touchDownY;
    public ColorPickerStyle colorPickerStyle = ColorPickerStyle.MARK_RING_INNER;
    public final Paint ringPaint;
    public int currentColor; // Màu hiện tại của RingColorPicker
    public int markBackground = 0xafffffff;
    public int markStrokeColor = 0xafffffff;
    public boolean markStroke = false;
    public boolean touchUp = false;
    public boolean touchInRing = true, markTouched = true, longPressPending = true, ignoreClick, dragging;
    public final Paint markBackgroundPaint;
    public final Paint markStrokePaint;
    public final Paint centerPaint;
    public final Paint centerImagePaint;
    public float angle = 0;
    public boolean markAutoColor = true;
    public int spreadAlpha = 128;
    public int markStrokeWidth = 2;
    public Bitmap centerImageBitmap = null;
    public int tintColor = 0xff888888;
    public boolean hasTintColor = true;
    public int[] tintArrayColor;
    public int centerImageAlpha = 255;
    public Timer longPressTimer;
    public LongPressTask longPressTask;
    public float centerRadius;
    // Các màu của dải màu (SweepGradient)
    public final int[] gradientColors = {
            0xFFFF0000,
            0xFFFF00FF,
            0xFF0000FF,
            0xFF00FFFF,
            0xFF00FF00,
            0xFFFFFF00,
            0xFFFF0000,
    };
    public boolean checked = true;
    public OnStateChangeListener checkedChangeListener; // Dành cho user của thư viện
    public OnRingColorPickerChangeListener ringChangeListener;
    public View.OnLongClickListener longClickListener;
    public View.OnClickListener clickListener;
    public long lastClickTime;
    public int clickIntervalMs = 1000;

    public RingColorPicker(final Context context) {
        this(context, null);
    }

    public RingColorPicker(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RingColorPicker(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.RingColorPicker);
        angle = attributes.getFloat(R.styleable.RingColorPicker_angleDegree, angle); // Mặc đinh angle = 0
        markBackground = attributes.getColor(R.styleable.RingColorPicker_markBackground, markBackground);
        markStrokeColor = attributes.getColor(R.styleable.RingColorPicker_markStrokeColor, markStrokeColor);
        markStroke = attributes.getBoolean(R.styleable.RingColorPicker_markStroke, markStroke);
        // XML attribute values are already pixels; only the default of 50 is converted from dp.
        ringWidth = attributes.getDimensionPixelOffset(R.styleable.RingColorPicker_ringWidth, dpToPx(context, ringWidth));
        markAutoColor = attributes.getBoolean(R.styleable.RingColorPicker_markAutoColor, markAutoColor);
        spreadAlpha = attributes.getInt(R.styleable.RingColorPicker_spreadAlpha, spreadAlpha);
        markStrokeWidth = attributes.getDimensionPixelOffset(R.styleable.RingColorPicker_markStrokeWidth, dpToPx(context, markStrokeWidth));

        // Center image
        int centerImageResource = attributes.getResourceId(R.styleable.RingColorPicker_centerImageSrc, 0);
        if (centerImageResource != 0) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), centerImageResource);
            drawable = DrawableCompat.wrap(drawable);
            drawable = drawable.mutate();
            centerImageBitmap = toBitmap(drawable);

            // This falls back to decoding the resource when the BitmapDrawable carries no bitmap.
            if (centerImageBitmap == null) {
                centerImageBitmap = BitmapFactory.decodeResource(getResources(), centerImageResource); // Lấy bitmap của resource
            }
        }
        centerImageAlpha = attributes.getInt(R.styleable.RingColorPicker_centerImageAlpha, centerImageAlpha); // 255
        // Center image - tint
        int colorTintResource = attributes.getResourceId(R.styleable.RingColorPicker_tintColor, 0);
        // getResourceId returns 0 for a literal colour value. So only a reference to a colour
        // resource turns tinting on; otherwise tintColor keeps 0xff888888 and is not applied.
        hasTintColor = colorTintResource != 0;
        if (hasTintColor) {
            tintColor = attributes.getColor(R.styleable.RingColorPicker_tintColor, tintColor);
        }
        // RingColorPicker Checked
        checked = attributes.getBoolean(R.styleable.RingColorPicker_checked, checked);
        // Current color
        String currentColor = attributes.getString(R.styleable.RingColorPicker_currentColor);
        if (currentColor != null) {
            this.currentColor = Color.parseColor(currentColor);
            float[] hsv = new float[3];
            Color.colorToHSV(this.currentColor, hsv);
            // Hue is turned into an angle by adding 90 and wrapping values above 360. For example,
            // hue 300 gives 390, which wraps to 30. Hue 270 stays at 360, because only values
            // strictly above 360 wrap.
            angle = hsv[0] + 90;
            if (angle > 360) {
                angle = angle - 360;
            }
        } else {
            this.currentColor = colorAtAngle(gradientColors, angle);
        }
        // colorPickerStyle
        int colorPickerStyleId = attributes.getInteger(R.styleable.RingColorPicker_colorPickerStyle, 0);
        // Unknown ids leave the default MARK_RING_INNER.
        switch (colorPickerStyleId) {
            case 0:
                colorPickerStyle = ColorPickerStyle.MARK_RING_INNER;
                break;
            case 1:
                colorPickerStyle = ColorPickerStyle.MARK_RING_OUTER;
                break;
            case 2:
                colorPickerStyle = ColorPickerStyle.MARK_RING_DOWN_OUTER;
                break;
        }

        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // Một ảnh cờ để hỗ trợ chống răng cưa.
        ringPaint.setAntiAlias(true); // Cài đặt khử răng cưa cho brush này
        ringPaint.setStyle(Paint.Style.FILL); // Thiết lập kiểu cho ringPaint sẽ vẽ ở hàm onDraw

        // Mark background
        markBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        markBackgroundPaint.setColor(markBackground);
        markBackgroundPaint.setAntiAlias(true);
        markBackgroundPaint.setStrokeWidth(10);

        markStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        markStrokePaint.setColor(markStrokeColor);
        markStrokePaint.setStyle(Paint.Style.STROKE);
        markStrokePaint.setStrokeWidth(markStrokeWidth);

        // Center circle
        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setAntiAlias(true);
        centerPaint.setStrokeWidth(5);

        // Center image
        centerImagePaint = new Paint();
        centerImagePaint.setStyle(Paint.Style.STROKE); // Thiết lập kiểu cho paint sẽ vẽ ở hàm onDraw
        centerImagePaint.setAlpha(centerImageAlpha); // Alpha
        // Màu phủ tint cho ảnh trung tâm.
        centerImagePaint.setColorFilter(new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN));

        attributes.recycle();
    }

    public static Bitmap toBitmap(Drawable drawable) {
        BitmapDrawable bitmapDrawable = null; // Nếu bởi vì bitmapVector thì Exception
        try {
            // A non-bitmap drawable such as a vector throws ClassCastException here and is
            // rendered into a new bitmap below.
            bitmapDrawable = (BitmapDrawable) drawable;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmapDrawable != null) {
            return bitmapDrawable.getBitmap();
        } else {
            // The drawable must report a positive intrinsic size. Drawables without one return -1,
            // and Bitmap.createBitmap throws for that.
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            // An opaque drawable gets RGB_565, which uses half the memory and has no alpha.
            // Anything else needs ARGB_8888 to keep transparency.
            Bitmap.Config config = (drawable.getOpacity() != PixelFormat.OPAQUE) ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
            Bitmap bitmap = Bitmap.createBitmap(width, height, config);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            return bitmap;
        }
    }

    public static int dpToPx(Context c, float dp) {
        // At density 2.0, 50 dp gives 100 px; the result is truncated to an int.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, c.getResources().getDisplayMetrics());
    }

    /**
     * Lấy giá trị màu ở góc (angle) trong dãy màu đã chuyển thành vòng tròn.
     *
     * @param colors Mảng các màu được sử dụng để tạo dãy màu.
     * @param angle  Góc (đơn vị độ) xác định màu cần lấy giá trị.
     * @return Giá trị màu tại góc (angle) được chỉ định.
     */
    public static int colorAtAngle(int[] colors, float angle) {
        // Chuyển hướng angle về hướng bình thường (góc gốc tọa độ thay đổi thành phía bên phải view thay vì ở dưới)
        angle -= 90;

        // Đảm bảo angle trong khoảng từ 0 độ đến 360 độ
        if (angle < 0) angle += 360;

        // Tính vị trí màu dựa trên góc
        float colorIndex = angle * (colors.length - 1) / 360.0f;
        int colorIndexInt = (int) colorIndex; // Lấy phần nguyên của vị trí màu (chuyển qua tọa độ mảng => int)
        float colorIndexFrac = colorIndex - colorIndexInt; // Lấy phần thập phân của vị trí màu (giữa 2 index lớn)

        // Lấy giá trị màu tương ứng và độ trong suốt của màu tại colorIndexInt
        int colorLower = colors[colorIndexInt];
        int alphaLower = Color.alpha(colorLower);
        int redLower = Color.red(colorLower);
        int greenLower = Color.green(colorLower);
        int blueLower = Color.blue(colorLower);

        // Lấy giá trị màu tương ứng và độ trong suốt của màu tại colorIndexInt + 1
        int colorUpper = colors[colorIndexInt + 1];
        int alphaUpper = Color.alpha(colorUpper);
        int redUpper = Color.red(colorUpper);
        int greenUpper = Color.green(colorUpper);
        int blueUpper = Color.blue(colorUpper);

        // Nội suy (interpolate) các giá trị màu để tạo màu (giá trị màu) tại vị trí cần lấy.
        // Giá trị trong khoảng [0, 255]
        int interpolatedAlpha = androidx.fragment.app.s.b(colorIndexFrac, alphaUpper - alphaLower, alphaLower);
        int interpolatedRed = androidx.fragment.app.s.b(colorIndexFrac, redUpper - redLower, redLower);
        int interpolatedGreen = androidx.fragment.app.s.b(colorIndexFrac, greenUpper - greenLower, greenLower);
        int interpolatedBlue = androidx.fragment.app.s.b(colorIndexFrac, blueUpper - blueLower, blueLower);

        return Color.argb(interpolatedAlpha, interpolatedRed, interpolatedGreen, interpolatedBlue);
    }

    private void setInitMarkToXY(float angle1) {
        // The mark sits at the middle of the band, measured clockwise from the top (sin for x,
        // -cos for y). With outerRadius 200 and ringWidth 50, the mark is 175 px from the centre,
        // and angle 0 puts it straight above.
        markX = (float) (centerX + (outerRadius - ringWidth / 2) * Math.sin(angle1 * Math.PI / 180));
        markY = (float) (centerY - (outerRadius - ringWidth / 2) * Math.cos(angle1 * Math.PI / 180));
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle1) {
        this.angle = angle1;
        invalidate(); // Yêu cầu vẽ lại
    }

    public void setSpreadAlpha(float alpha) {
        if (alpha < 0)
            alpha = 0;
        if (alpha > 1)
            alpha = 1;
        // This truncates, so 0.5 becomes 127.
        this.setSpreadAlpha((int) (255 * alpha));
    }

    public void setSpreadAlpha(int alpha) {
        if (alpha < 0)
            alpha = 0;
        if (alpha > 255)
            alpha = 255;
        this.spreadAlpha = alpha;
        invalidate(); // Yêu cầu vẽ lại
    }

    public int getMarkBackground() {
        return markBackground;
    }

    public void setMarkBackground(int color) {
        this.markBackground = color;
        markBackgroundPaint.setColor(color);
        invalidate(); // Yêu cầu vẽ lại
    }

    public void setMarkBackground(Color color) {
        // Below API 26 this overload does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setMarkBackground(color.toArgb());
        }
    }

    public void setMarkBackground(String color) {
        try {
            // An unparsable string throws inside parseColor and is swallowed, leaving the colour
            // unchanged.
            setMarkBackground(Color.parseColor(color));
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public void setMarkStroke(boolean markStroke) {
        this.markStroke = markStroke;
        invalidate(); // Yêu cầu vẽ lại
    }

    public int getMarkStrokeColor() {
        return markStrokeColor;
    }

    public void setMarkStrokeColor(int color) {
        this.markStrokeColor = color;
        markStrokePaint.setColor(color);
        invalidate(); // Yêu cầu vẽ lại
    }

    public void setMarkStrokeColor(Color color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setMarkStrokeColor(color.toArgb());
        }
    }

    public void setMarkStrokeColor(String color) {
        try {
            setMarkStrokeColor(Color.parseColor(color));
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public int getCurrentColor() {
        return currentColor; // Trả về màu đã lưu của biểu đồ RingColorPicker
    }

    public void setCurrentColor(int color) {
        currentColor = color;
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Hue 120 gives angle 210. Greys have hue 0 and land at 90. currentColor keeps the exact
        // colour passed in until a touch recomputes it from angle.
        float newAngle = hsv[0] + 90;
        angle = newAngle;
        if (newAngle > 360) {
            angle = newAngle - 360;
        }
        invalidate();
    }

    public void setCurrentColor(Color color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setCurrentColor(color.toArgb());
        }
    }

    public void setCurrentColor(String color) {
        try {
            setCurrentColor(Color.parseColor(color));
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public void setCurrentColor(float[] hsv) {
        this.setCurrentColor(Color.HSVToColor(hsv));
    }

    public int getMarkStrokeWidth() {
        return markStrokeWidth;
    }

    public void setMarkStrokeWidth(int markStrokeWidth) {
        // Unlike the XML attribute, this setter takes dp.
        this.markStrokeWidth = dpToPx(getContext(), markStrokeWidth);
        markStrokePaint.setStrokeWidth(this.markStrokeWidth);
        invalidate(); // Yêu cầu vẽ lại
    }

    public ColorPickerStyle getColorPickerStyle() {
        return colorPickerStyle;
    }

    public void setColorPickerStyle(ColorPickerStyle style) {
        this.colorPickerStyle = style;
        // <---------- Tính toán trung tâm ved hình tròn của biểu đồ RingColorPicker ---------->
        int paddingStart = getPaddingStart() == 0 ? getPaddingLeft() : getPaddingStart();
        int paddingEnd = getPaddingEnd() == 0 ? getPaddingRight() : getPaddingEnd();
        // Padding mặc định cho các phía của view.
        int defaultPadding = 4;
        int usablePaddingStart = paddingStart + defaultPadding;
        int usablePaddingEnd = paddingEnd + defaultPadding;
        int usablePaddingTop = getPaddingTop() + defaultPadding;
        int usablePaddingBottom = getPaddingBottom() + defaultPadding;
        // Nếu hiện dải màu bên ngoài, thêm vào padding cho ringWidth / 2
        if (this.colorPickerStyle == ColorPickerStyle.MARK_RING_OUTER ||
                this.colorPickerStyle == ColorPickerStyle.MARK_RING_DOWN_OUTER) {
            usablePaddingStart += ringWidth / 2;
            usablePaddingEnd += ringWidth / 2;
            usablePaddingTop += ringWidth / 2;
            usablePaddingBottom += ringWidth / 2;
        }
        int usableWidth = viewWidth - (usablePaddingStart + usablePaddingEnd);
        int usableHeight = viewHeight - (usablePaddingTop + usablePaddingBottom);
        // Chọn độ dài ngắn nhất
        int size = Math.min(usableWidth, usableHeight);

        centerX = usableWidth / 2 + usablePaddingStart;
        centerY = usableHeight / 2 + usablePaddingTop;

        outerRadius = size / 2;
        innerRadius = outerRadius - ringWidth; // Bán kính trong của dải màu

        // Thay đổi shader cũ bằng SweepGradient mới (sử dụng mảng mặc định có 7 màu)
        SweepGradient sweepGradient = new SweepGradient(centerX, centerY, gradientColors, null);
        ringPaint.setShader(sweepGradient);
        invalidate(); // Yêu cầu vẽ lại
    }

    public final boolean isInCenterCircle(float x, float y) { // Kiểm tra xem tọa độ (x, y) có nằm trong vòng tròn trung tâm của biểu đồ RingColorPicker hay không.
        float distance = (float) Math.sqrt(Math.pow(x - centerX, 2) + Math.pow(y - centerY, 2));
        // This matches the centerRadius drawn in onDraw while innerRadius > 0; the 35 dp fallback
        // used for drawing is not applied here.
        return distance <= innerRadius / 2f;
    }

    public final boolean isOnMark(float x, float y) {
        float dist = (float) Math.sqrt(Math.pow(x - markX, 2) + Math.pow(y - markY, 2));
        // The hit radius is ringWidth / 2 for the inner styles, wider than the ringWidth / 3 that
        // is drawn, plus 100 px of slack. With ringWidth 100, a touch counts within 150 px of the
        // mark.
        float markRadius = (colorPickerStyle == ColorPickerStyle.MARK_RING_INNER
                || colorPickerStyle == ColorPickerStyle.MARK_RING_DOWN_OUTER) ? ringWidth / 2 : ringWidth;
        // x, y có nằm ở marker hay không
        return dist <= markRadius + 100;
    }

    public final boolean isInRing(float x, float y) {
        // Tính khoảng cách từ chạm đến trung tâm
        float distance = (float) Math.sqrt(Math.pow(x - centerX, 2) + Math.pow(y - centerY, 2));
        // The 100 px beyond outerRadius lets a touch just outside the ring still start a drag.
        return distance >= innerRadius && distance <= outerRadius + 100;
    }

    public final void updateMarkFromTouch(float x, float y) {
        // atan2(x - centerX, centerY - y) measures clockwise from the top of the view. A touch
        // straight right gives 90, straight down gives 180, and straight left gives -90, which
        // becomes 270. This point lies on outerRadius, but onDraw recomputes markX/markY from
        // angle, so it lasts only until the next draw.
        markX = (float) (centerX + outerRadius * Math.cos(Math.atan2(x - centerX, centerY - y) - (Math.PI / 2)));
        markY = (float) (centerY + outerRadius * Math.sin(Math.atan2(x - centerX, centerY - y) - (Math.PI / 2)));
        // Cập nhật angle
        angle = (float) (Math.toDegrees(Math.atan2(x - centerX, centerY - y)) + 360) % 360;
        angle = Math.round(angle < 0 ? (float) (angle + (2 * Math.PI)) : angle); // angle phải từ (0 - 360)
        // Yêu cầu vẽ lại
        invalidate();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchUp = false; // Chạm đến
                if (isInRing(x, y)) { // Xem x, y có nằm trong Ring chọn màu hay không
                    touchInRing = true;
                    if (isOnMark(x, y)) { // Nằm ở Marker
                        markTouched = true;
                        // Style: MARK_RING_DOWN_OUTER
                        if (colorPickerStyle == ColorPickerStyle.MARK_RING_DOWN_OUTER) {
                            invalidate(); // Yêu cầu vẽ lại view --> Vẽ lại và cập nhật trạng thái "bung" của marker
                        }
                    } else {
                        if (colorPickerStyle == ColorPickerStyle.MARK_RING_DOWN_OUTER) {
                            markTouched = true;
                        }
                        updateMarkFromTouch(x, y); // Cập nhật vị trí marker
                    }
                } else if (isOnMark(x, y)) {
                    markTouched = true;
                    if (colorPickerStyle == ColorPickerStyle.MARK_RING_DOWN_OUTER) {
                        invalidate();
                    }
                }
                if (isInCenterCircle(x, y)) { // Chạm vào vòng tròn trung tâm
                    longPressTimer = new Timer(); // Hẹn giờ
                    longPressTask = new LongPressTask(this); // Nhiệm vụ
                    longPressPending = true;
                    // The first run is 300 ms after touch-down. The period is 86,400,000 ms (one
                    // day), and the timer is cancelled on ACTION_UP or after a move of more than
                    // 20 px, so the task does not repeat within a gesture.
                    longPressTimer.schedule(longPressTask, 300, 86400000); // Sau 300ms sẽ kích hoạt sự kiện longClick + repeat = 1 ngày
                    touchDownX = x;
                    touchDownY = y;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (isOnMark(x, y)) {
                    dragging = true;
                }
                touchUp = false;
                if (touchInRing) { // Trong dải màu picker
                    if (markTouched) {
                        updateMarkFromTouch(x, y); // Cập nhật vị trí marker
                    } else if (isOnMark(x, y)) {
                        markTouched = true;
                        if (colorPickerStyle == ColorPickerStyle.MARK_RING_DOWN_OUTER) {
                            invalidate(); // Style bung mark
                        }
                    }
                    currentColor = colorAtAngle(gradientColors, angle);
                    invalidate();
                } else if (markTouched) {
                    updateMarkFromTouch(x, y); // Cập nhật vị trí marker
                }
                // Kiem tra xem CenterCircle (imageCenter) co bi lech hay khong
                if (longPressPending) { // Đang chờ longClick ở vòng tròn trung tâm
                    if (Math.abs(touchDownX - x) > 20 || Math.abs(touchDownY - y) > 20) {
                        // Có sự chênh lệch so với vị trí lúc đầu -> Hủy longClick
                        longPressPending = false;
                        if (longPressTask != null) {
                            longPressTask.cancel();
                        }
                        if (longPressTimer != null) {
                            longPressTimer.cancel();
                        }
                    } else {
                        // While a long press is still pending and the finger stays within 20 px,
                        // the event is consumed without notifying ringChangeListener.
                        return true; // Vẫn đang touch trong centerCircle
                    }
                }
                if (checked && ringChangeListener != null) {
                    ringChangeListener.onColorChanged(this, angle, touchUp, true);
                } else if (ringChangeListener != null) {
                    ringChangeListener.onColorChanged(this, angle, touchUp, false);
                }
                break;

            case MotionEvent.ACTION_UP:
                touchUp = true;
                if (touchInRing) {

                } else if (markTouched) {

                }
                currentColor = colorAtAngle(gradientColors, angle); // Lấy màu hiện tại của RingColorPicker
                // Khi chạm ở trung tâm (centerCircle)
                if (isInCenterCircle(x, y) && !ignoreClick) {
                    if (!dragging) {
                        // The interval is forced to 200 ms here whatever was stored before. A
                        // second centre tap within 200 ms of the last accepted one is ignored.
                        // lastClickTime starts at 0, so the first tap always passes.
                        clickIntervalMs = 200;
                        final long currentTimeMillis = System.currentTimeMillis();
                        if (currentTimeMillis - lastClickTime >= clickIntervalMs) {
                            lastClickTime = currentTimeMillis;
                            // The second argument true marks a change made by the user's touch;
                            // setChecked passes false.
                            checked = !checked; // Luôn luôn thay đổi trạng thái check khi user manual click
                            if (checkedChangeListener != null) {
                                checkedChangeListener.onStateChanged(checked, true);
                            }
                            if (clickListener != null) {
                                clickListener.onClick(RingColorPicker.this);
                            }
                        }
                    }
                } else if (checked && ringChangeListener != null) {
                    ringChangeListener.onColorChanged(this, angle, touchUp, true);
                }
                dragging = false;
                invalidate(); // Yêu cầu vẽ lại view dựa trên giá trị currentColor mới
                // Thiết lập lại các giá trị
                if (longPressTask != null) longPressTask.cancel();
                if (longPressTimer != null) longPressTimer.cancel();
                // Every per-gesture flag is cleared here, so ignoreClick and a touched mark affect
                // only the gesture they were set in.
                markTouched = longPressPending = ignoreClick = false;
                break;

            case MotionEvent.ACTION_CANCEL:
                // A parent took the gesture over: no click and no long press come from it.
                if (longPressTask != null) longPressTask.cancel();
                if (longPressTimer != null) longPressTimer.cancel();
                markTouched = longPressPending = ignoreClick = dragging = false;
                break;
        }

        return true;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (isInRing(x, y) || isOnMark(x, y)) {
            // Xác định xem sự kiện chạm có xảy ra tại vòng màu (Ring) hoặc điểm đánh dấu (Mark)
            // Ngăn cha view nhận sự kiện
            this.getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // <---------- Tính toán trung tâm ved hình tròn của biểu đồ RingColorPicker ---------->
        int paddingStart = getPaddingStart() == 0 ? getPaddingLeft() : getPaddingStart();
        int paddingEnd = getPaddingEnd() == 0 ? getPaddingRight() : getPaddingEnd();
        // Padding mặc định cho các phía của view.
        int defaultPadding = 4;
        int usablePaddingStart = paddingStart + defaultPadding;
        int usablePaddingEnd = paddingEnd + defaultPadding;
        int usablePaddingTop = getPaddingTop() + defaultPadding;
        int usablePaddingBottom = getPaddingBottom() + defaultPadding;
        // Nếu hiện dải màu bên ngoài, thêm vào padding cho ringWidth / 2
        if (this.colorPickerStyle == ColorPickerStyle.MARK_RING_OUTER ||
                this.colorPickerStyle == ColorPickerStyle.MARK_RING_DOWN_OUTER) {
            // In the outer styles the mark radius equals ringWidth and is centred half a band
            // inside outerRadius. It can therefore reach ringWidth / 2 past the ring, and this
            // padding keeps it inside the view. With a 300x300 view and ringWidth 50, this gives
            // centre 150, outerRadius 121 and innerRadius 71; the inner style gives outerRadius
            // 146.
            usablePaddingStart += ringWidth / 2;
            usablePaddingEnd += ringWidth / 2;
            usablePaddingTop += ringWidth / 2;
            usablePaddingBottom += ringWidth / 2;
        }
        int usableWidth = viewWidth - (usablePaddingStart + usablePaddingEnd);
        int usableHeight = viewHeight - (usablePaddingTop + usablePaddingBottom);
        // Chọn độ dài ngắn nhất
        int size = Math.min(usableWidth, usableHeight);

        centerX = usableWidth / 2 + usablePaddingStart;
        centerY = usableHeight / 2 + usablePaddingTop;

        outerRadius = size / 2;
        innerRadius = outerRadius - ringWidth; // Bán kính trong của dải màu

        // Thay đổi shader cũ bằng SweepGradient mới (sử dụng mảng mặc định có 7 màu)
        SweepGradient sweepGradient = new SweepGradient(centerX, centerY, gradientColors, null);
        ringPaint.setShader(sweepGradient);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint centerPaint = this.centerPaint;
        // <---------- Draw ring color picker ---------->
        // Tạo path vẽ
        Path path = new Path();
        // Rect vẽ vòng ngoài
        final RectF oval = new RectF(centerX - outerRadius, centerY - outerRadius, centerX + outerRadius, centerY + outerRadius);
        // Rect vẽ vòng trong
        final RectF oval2 = new RectF(centerX - innerRadius, centerY - innerRadius, centerX + innerRadius, centerY + innerRadius);
        // Cung tròn dọc theo đường tròn ngoài với góc quét là 360 độ.
        path.addArc(oval, 0, 360);
        // Cung tròn dọc theo đường tròn trong với góc quét là -360 độ (ngược chiều kim đồng hồ), bắt đầu từ 359 độ.
        path.arcTo(oval2, 359, -360);
        // Khép kín path bằng cách kết nối điểm cuối của path với điểm bắt đầu.
        path.close();
        // Vẽ path vào canvas với ringPaint
        canvas.drawPath(path, ringPaint);

        // --------- Tạo mark background ---------->
        setInitMarkToXY(angle); // Vị trí mark dựa trên tọa độ góc tính được
        float markRadius = (colorPickerStyle == ColorPickerStyle.MARK_RING_INNER
                || colorPickerStyle == ColorPickerStyle.MARK_RING_DOWN_OUTER) ? ringWidth / 3 : ringWidth;
        // Gán màu background theo angle nếu markAutoColor = true
        if (markAutoColor) {
            markBackgroundPaint.setColor(colorAtAngle(gradientColors, angle));
        }
        if (colorPickerStyle == ColorPickerStyle.MARK_RING_DOWN_OUTER && markTouched) {
            Paint markBackgroundSpreadPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            markBackgroundSpreadPaint.setStyle(Paint.Style.FILL);
            int backgroundColor = markAutoColor ? colorAtAngle(gradientColors, angle) : markBackground;
            markBackgroundSpreadPaint.setShader(new RadialGradient(
                    markX,
                    markY,
                    ringWidth,
                    new int[]{
                            backgroundColor, // Màu ở tâm dải màu hiện tại.
                            // Màu ở biên dải màu (độ mờ 30).
                            Color.argb(30, Color.red(backgroundColor), Color.green(backgroundColor), Color.blue(backgroundColor))
                    },
                    null,
                    Shader.TileMode.CLAMP
            ));
            markBackgroundSpreadPaint.setAlpha(spreadAlpha);
            canvas.drawCircle(markX, markY, ringWidth, markBackgroundSpreadPaint);
        }
        canvas.drawCircle(markX, markY, markRadius, markBackgroundPaint);
        // For the inner styles the stroke is always drawn; MARK_RING_OUTER draws it only when
        // markStroke is set.
        if (markStroke || colorPickerStyle != ColorPickerStyle.MARK_RING_OUTER) {
            // Vẽ markStroke
            float newMarkRadius = markRadius - markStrokeWidth / 2;
            canvas.drawCircle(markX, markY, (newMarkRadius), markStrokePaint);
        }

        // <---------- Center Circle - Hình tròn nút đổi màu ---------->
        centerRadius = innerRadius / 2; // Bán kính của vòng tròn trung tâm.
        if (centerRadius <= 0) {
            centerRadius = dpToPx(getContext(), 35f); // Nếu không thì mặc bán kính = 35dp
        }
        // <---------- Tạo hiệu ứng cho Center Circle ---------->
        if (checked) {
            // *Circle light* - Vẽ hiệu ứng ánh sáng bên ngoài vòng tròn trung tâm
            centerPaint.setShader(new RadialGradient(
                    centerX,
                    centerY,
                    centerRadius + 20,
                    new int[]{
                            currentColor,
                            0x00FFFFFF, // Màu trắng trong suốt
                    },
                    null,
                    Shader.TileMode.CLAMP
            ));
            centerPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(centerX, centerY, centerRadius + 20, centerPaint); // Vẽ hiệu ứng ánh sáng

            // Reset lại Paint
            centerPaint.setShader(null);
            centerPaint.setColor(currentColor);
            canvas.drawCircle(centerX, centerY, centerRadius, centerPaint); // Vẽ lại vòng tròn trung tâm lên trên hiệu ứng ánh sáng

            // Đặt lại Paint để vẽ đường viền vòng tròn trung tâm
            centerPaint.setStyle(Paint.Style.STROKE);
            centerPaint.setColor(Color.WHITE);
            centerPaint.setStrokeWidth(3);
            canvas.drawCircle(centerX, centerY, centerRadius, centerPaint); // Vẽ đường viền cho vòng tròn trung tâm
        } else {
            // Vẽ màu xám cho vòng tròn trung tâm
            centerPaint.setStyle(Paint.Style.FILL);
            centerPaint.setColor(Color.GRAY);
            canvas.drawCircle(centerX, centerY, centerRadius, centerPaint);

            // Đặt lại Paint để vẽ đường viền vòng tròn trung tâm
            centerPaint.setStyle(Paint.Style.STROKE);
            centerPaint.setColor(Color.WHITE);
            centerPaint.setStrokeWidth(3);
            canvas.drawCircle(centerX, centerY, centerRadius, centerPaint); // Vẽ đường viền cho vòng tròn trung tâm
        }

        // Center image
        if (centerImageBitmap != null) { // Nếu bitmap tồn tại, bắt đầu
            int imageSize = (int) centerRadius;

            // Đổ gradient màu nếu có nhiều màu tint
            if (tintArrayColor != null && tintArrayColor.length > 1) {
                // Tạo một bản sao của ảnh gốc
                Bitmap bitmapCopy = centerImageBitmap.copy(Bitmap.Config.ARGB_8888, true);

                // Tạo mảng màu đổ gradient dựa trên mảng màu tintArrayColor
                int[] gradientColors;
                if (tintArrayColor.length == 0) {
                    gradientColors = new int[]{Color.parseColor("#ff9900"), Color.parseColor("#ff9900")};
                } else if (tintArrayColor.length == 1) {
                    gradientColors = new int[]{tintArrayColor[0], tintArrayColor[0]};
                } else {
                    gradientColors = tintArrayColor;
                }

                // Vẽ gradient màu lên bản sao
                int width = bitmapCopy.getWidth();
                int height = bitmapCopy.getHeight();
                Canvas gradientCanvas = new Canvas(bitmapCopy);
                Paint gradientPaint = new Paint();
                LinearGradient gradient = new LinearGradient(0, 0, width, height, gradientColors, null, Shader.TileMode.CLAMP);
                gradientPaint.setShader(gradient);
                // SRC_IN keeps only the image's alpha shape and fills it with the diagonal
                // gradient from top-left to bottom-right. This path ignores centerImagePaint, so
                // centerImageAlpha and tintColor have no effect here.
                gradientPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                gradientCanvas.drawRect(0, 0, width, height, gradientPaint);

                // The tinted copy replaces the stored bitmap, so the untinted pixels are gone.
                // Clearing tintArrayColor afterwards still shows the tinted image.
                centerImageBitmap = bitmapCopy;

                // Vẽ ảnh đã đổ màu lên Canvas
                Rect dest = new Rect((int) (centerX - imageSize), (int) (centerY - imageSize), (int) (centerX + imageSize), (int) (centerY + imageSize));
                canvas.drawBitmap(bitmapCopy, null, dest, null);
            } else {
                Rect dest = new Rect((int) (centerX - imageSize), (int) (centerY - imageSize), (int) (centerX + imageSize), (int) (centerY + imageSize));
                // SRC_IN with tintColor recolours every visible pixel while keeping the image's
                // own transparency.
                canvas.drawBitmap(centerImageBitmap, null, dest, hasTintColor ? centerImagePaint : null);
            }
        }
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        if (checkedChangeListener != null) {
            // The second argument false marks a programmatic change, as opposed to the touch path
            // in onTouchEvent.
            checkedChangeListener.onStateChanged(checked, false);
        }
        invalidate();
    }

    // tintArrayColor
    public int[] getTintArrayColor() {
        return tintArrayColor;
    }

    public void setTintArrayColor(int[] tintArrayColor) {
        this.tintArrayColor = tintArrayColor;
        invalidate();
    }

    // Image center
    public Bitmap getCenterImageBitmap() {
        return centerImageBitmap;
    }

    public void setCenterImageBitmap(Bitmap centerImageBitmap) {
        this.centerImageBitmap = centerImageBitmap;
        invalidate();
    }

    public void setCenterImageURI(Uri centerImageURI) {
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), centerImageURI);
            setCenterImageBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
            e.getMessage();
        }
    }

    public void setCenterImageDrawable(Drawable centerImageDrawable) {
        Bitmap bitmap = toBitmap(centerImageDrawable);
        setCenterImageBitmap(bitmap);
    }

    public void setImageIcon(Icon centerImageIcon) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // This assumes the icon loads as a BitmapDrawable; any other drawable type throws
            // ClassCastException.
            Bitmap bitmap = ((BitmapDrawable) centerImageIcon.loadDrawable(getContext())).getBitmap();
            setCenterImageBitmap(bitmap);
        }
    }

    public void setCenterImageResource(int centerImageResource) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), centerImageResource);
        setCenterImageBitmap(bitmap);
    }

    // Tint Color
    public void setTintColor(int tintColor) { // Set tintColor cho centerImage
        this.tintColor = tintColor;
        // Color Filter để vẽ ảnh với màu tint.
        centerImagePaint.setColorFilter(new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN));
        hasTintColor = true;
        invalidate();
    }

    public void setTintColor(Color tintColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (tintColor != null) {
                setTintColor(tintColor.toArgb());
            } else {
                // A null Color turns tinting off rather than changing tintColor.
                hasTintColor = false;
                invalidate();
            }
        }
    }

    public void setTintColor(String tintColor) {
        try {
            setTintColor(Color.parseColor(tintColor));
        } catch (Exception e) {
            e.getMessage();
            // An unparsable string turns tinting off and leaves tintColor unchanged.
            hasTintColor = false;
            invalidate();
        }
    }

    public int getTintColor() {
        return tintColor;
    }

    // Center image Alpha
    public float getCenterImageAlpha() {
        return centerImageAlpha;
    }

    public void setCenterImageAlpha(int alpha) { // Transparent (trong suốt): alpha = 0
        centerImageAlpha = alpha;
        // Not clamped; Paint takes 0 (transparent) to 255.
        centerImagePaint.setAlpha(alpha);
        invalidate();
    }

    // Listener
    public void setOnCheckedChangeListener(OnStateChangeListener checkListener) {
        this.checkedChangeListener = checkListener;
    }

    public void setOnRingColorPickerChangeListener(OnRingColorPickerChangeListener colorListener) {
        this.ringChangeListener = colorListener;
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener onLongClickListener) {
        this.longClickListener = onLongClickListener;
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        // The listener is stored instead of being passed to View, and it is called only from a tap
        // on the centre circle in ACTION_UP.
        this.clickListener = onClickListener;
    }

    public int getRingWidth() {
        return ringWidth;
    }

    public void setRingWidth(int ringWidth) {
        // Takes dp. The radii and padding are derived in onMeasure, so the new width changes them
        // only after the next measure pass.
        this.ringWidth = dpToPx(getContext(), ringWidth);
        invalidate();
    }

    public int getSpreadAlpha() {
        return spreadAlpha;
    }

    public void setCenterCircleWidth(int centerWidth) {
        invalidate();
    }

    public void setMarkAutoColor(boolean markAutoColor) {
        this.markAutoColor = markAutoColor;
        invalidate();
    }

}
