/*
 * Paints a wheel picker's text over the blank items of a RecyclerView. A Camera projects each item
 * onto a cylinder, so items tilt, recede and fade with their distance from the middle. Each onDraw
 * pass resets selectedIndex and then records the data index of the first item whose center lies
 * within half an item of the middle. Each pass ends with two divider lines. The shared camera and
 * matrix are reused for every item inside one save and restore.
 */
package ui.wheel;

import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class WheelItemDecoration extends RecyclerView.ItemDecoration {
    public final WheelAdapter adapter;
    public final Camera camera;
    public final Matrix matrix;
    public final Paint textPaint, dividerPaint;
    public final int textColor, selectedTextColor, dividerSize;
    public final int itemsPerSide, itemSize, gravity;
    public final float halfItemSize, anglePerItem, radius;
    public final float textBaseline;

    public int selectedIndex = RecyclerView.NO_POSITION;
    public boolean selectedFound;

    public WheelItemDecoration(WheelAdapter adapter, int gravity, int textColor, int selectedTextColor, float textSize, int dividerColor, int dividerSize) {
        super();
        itemsPerSide = adapter.visibleCount;
        itemSize = adapter.itemThickness;
        halfItemSize = itemSize / 2F;
        // Spreads 90 degrees over the middle item plus itemsPerSide items on each side;
        // visibleCount 3 gives 90 / 7, about 12.86 degrees per item.
        anglePerItem = 90F / (1 + itemsPerSide * 2);
        this.gravity = gravity;
        // Makes one item's arc equal itemSize: itemSize divided by the angle in radians, so 48
        // pixels at 12.86 degrees gives about 214.
        radius = (float) (1.0D * itemSize * 180D / (anglePerItem * StrictMath.PI));
        camera = new Camera();
        matrix = new Matrix();
        this.textColor = textColor;
        this.selectedTextColor = selectedTextColor;
        this.dividerSize = dividerSize;
        this.adapter = adapter;
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        final Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Subtracting this midpoint of the font's top and bottom from a center y puts the glyphs'
        // vertical middle on that center.
        textBaseline = (fontMetrics.bottom + fontMetrics.top) / 2F;
        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setColor(dividerColor);
    }

    public void drawItem(Canvas canvas, Rect rect, int index, int alpha, boolean selected) {
        final WheelDataSource dataSource = adapter.dataSource;
        final String text = dataSource == null ? "" : dataSource.getItemText(index);
        final Paint textPaint = this.textPaint;
        // Alpha is set after the color because setColor replaces the whole color, including its
        // alpha.
        textPaint.setColor(selected ? selectedTextColor : textColor);
        textPaint.setAlpha(alpha);
        canvas.drawText(text, rect.exactCenterX(), rect.exactCenterY() - textBaseline, textPaint);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Cleared before any early return, so a pass that draws nothing leaves no stale selection.
        selectedIndex = RecyclerView.NO_POSITION;
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager))
            return;
        final LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        final boolean vertical = layoutManager.getOrientation() == RecyclerView.VERTICAL;
        final Rect rect = new Rect(
                0,
                0,
                parent.getWidth(),
                parent.getHeight()
        );
        int start = layoutManager.findFirstVisibleItemPosition(), end = layoutManager.findLastVisibleItemPosition();
        // With no visible item the position is negative; the selection stays unset and no dividers
        // are drawn.
        if (start < 0) return;
        selectedFound = false;
        for (int i = start; i <= end; i++) {
            // Skips the leading and trailing padding positions, which carry no data.
            if (i < itemsPerSide) continue;
            if (i >= layoutManager.getItemCount() - itemsPerSide) break;
            final View view = layoutManager.findViewByPosition(i);
            final Rect rectItem = new Rect(
                    view.getLeft(),
                    view.getTop(),
                    view.getRight(),
                    view.getBottom()
            );
            final Matrix matrix = this.matrix;
            final Camera camera = this.camera;
            final float halfItemSize = this.halfItemSize;
            final float radius = this.radius;
            final int itemSize = this.itemSize;
            final float anglePerItem = this.anglePerItem;
            if (vertical) {
                float centerX = rect.exactCenterX();
                // Gravity 1 and 3 move the rotation pivot, not the text, to 7/8 or 1/8 of the
                // width; on a 400-wide wheel the pivot x becomes 350 or 50.
                switch (gravity) {
                    case 1:
                        centerX *= 1.75F;
                        break;
                    case 3:
                        centerX *= 0.25F;
                        break;
                }
                final float centerY = rect.exactCenterY();
                final int index = i - itemsPerSide;
                final float yItem = rectItem.exactCenterY();
                final float yOffset = yItem - centerY;
                // Two items below the middle, 96 pixels at itemSize 48 and 12.86 degrees per item,
                // gives about 25.7 degrees and an alpha of about 182.
                final float degree = anglePerItem * yOffset / itemSize;
                final float temp = Math.abs(degree);
                final int alpha = temp >= 90F ? 0 : (int) ((90F - temp) / 90F * 255F);
                if (alpha <= 0) continue;//不透明度等于0时则跳过
                // Flat offset minus the cylinder's projected offset; in that example 96 minus
                // about 92.8 leaves 3.2, so the item is drawn about 92.8 pixels from the middle.
                final float translateY = yOffset - (float) Math.sin(Math.toRadians(degree)) * radius;
                final boolean selected;
                if (!selectedFound) {
                    // Only the first qualifying item is selected, so an item exactly on the
                    // boundary between two cannot make both of them selected.
                    selected = Math.abs(yOffset) <= halfItemSize;
                    if (selected) {
                        selectedIndex = index;
                        selectedFound = true;
                    }
                } else selected = false;
                canvas.save();
                canvas.translate(0, -translateY);
                camera.save();
                // Pushes the item back by the cylinder's depth at this angle, so farther items
                // look smaller.
                camera.translate(0, 0, (float) ((1D - Math.abs(Math.cos(Math.toRadians(degree)))) * radius));
                camera.rotateX(-degree);
                camera.getMatrix(matrix);
                camera.restore();
                // The camera matrix rotates about the origin; these translations move the pivot to
                // the item's center row.
                matrix.preTranslate(-centerX, -yItem);
                matrix.postTranslate(centerX, yItem);
                canvas.concat(matrix);
                drawItem(canvas, rectItem, index, alpha, selected);
                canvas.restore();
            } else {
                final float centerX = rect.exactCenterX();
                final float centerY = rect.exactCenterY();
                final int index = i - itemsPerSide;
                final float xItem = rectItem.exactCenterX();
                final float xOffset = xItem - centerX;
                // Horizontal wheels use the same angle, alpha and selection rules along x,
                // pivoting at the item's center x and the wheel's center y, with no gravity shift.
                final float degree = anglePerItem * xOffset / itemSize;
                final float temp = Math.abs(degree);
                final int alpha = temp >= 90F ? 0 : (int) ((90F - temp) / 90F * 255F);
                if (alpha <= 0) continue;
                final float translateX = xOffset - (float) Math.sin(Math.toRadians(degree)) * radius;
                final boolean selected;
                if (!selectedFound) {
                    selected = Math.abs(xOffset) <= halfItemSize;
                    if (selected) {
                        selectedIndex = index;
                        selectedFound = true;
                    }
                } else selected = false;
                canvas.save();
                canvas.translate(-translateX, 0);
                camera.save();
                camera.translate(0, 0, (float) (radius * (1D - Math.abs(Math.cos(Math.toRadians(degree))))));
                camera.rotateY(degree);
                camera.getMatrix(matrix);
                camera.restore();
                matrix.preTranslate(-xItem, -centerY);
                matrix.postTranslate(xItem, centerY);
                canvas.concat(matrix);
                drawItem(canvas, rectItem, index, alpha, selected);
                canvas.restore();
            }
        }
        final Paint dividerPaint = this.dividerPaint;
        final int dividerSize = this.dividerSize;
        final float size;
        if (vertical) {
            // The lines sit dividerSize apart around the middle: a height of 336 with dividerSize
            // 48 puts them at 144 and 192.
            size = (rect.height() - dividerSize) / 2F;
            canvas.drawLine(rect.left, rect.top + size, rect.right, rect.top + size, dividerPaint);
            canvas.drawLine(rect.left, rect.bottom - size, rect.right, rect.bottom - size, dividerPaint);
        } else {
            size = (rect.width() - dividerSize) / 2F;
            canvas.drawLine(rect.left + size, rect.top, rect.left + size, rect.bottom, dividerPaint);
            canvas.drawLine(rect.right - size, rect.top, rect.right - size, rect.bottom, dividerPaint);
        }
    }
}
