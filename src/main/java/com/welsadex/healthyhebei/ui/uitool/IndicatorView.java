/*
 * Draws a row of dots, one per count, painting the dot at currentIndex with the selected paint and
 * the rest with the normal paint. Measuring works out the natural size from radius, spacing, count
 * and padding. It also stores startX, the left edge that centres the row in the measured width.
 * onDraw depends on that value, so a measure pass must come first.
 */
package com.welsadex.healthyhebei.ui.uitool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

class IndicatorView extends View {

    private int radius;
    private Paint normalPaint, selectedPaint;
    private int spacing;
    private int count;
    private int currentIndex;
    private float startX;

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredHeight = measureHeight(heightMeasureSpec);
        int measuredWidth = measureWidth(widthMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    private int measureWidth(int widthMeasureSpec) {
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // For example, radius 4, count 3, spacing 6 and no padding give 24 + 12 = 36 pixels.
        int w = getPaddingLeft() + getPaddingRight() + 2 * radius * count + (count - 1) * spacing;
        int result;
        if (mode == MeasureSpec.EXACTLY) {
            result = Math.max(w, width);
        } else if (mode == MeasureSpec.AT_MOST){
            result = Math.min(w, width);
        } else {
            result = w;
        }
        // With an exact width of 100, startX is (100 - 36) / 2 = 32; with an at-most width of 20
        // it is -8, so a clipped row stays centred.
        startX = (result - w) / 2f + getPaddingLeft();
        return result;
    }

    private int measureHeight(int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int h = getPaddingTop() + getPaddingBottom() + 2 * radius;
        if (mode == MeasureSpec.EXACTLY){
            return height;
        } else if (mode == MeasureSpec.AT_MOST){
            return Math.min(h, height);
        } else {
            return h;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until both paints exist.
        if (selectedPaint == null || normalPaint == null) {
            return;
        }
        float x = startX + radius;
        for (int i = 0; i < count; i++) {
            // Each dot's centre is radius pixels below the view's top, and x steps by one diameter
            // plus spacing.
            canvas.drawCircle(x, radius, radius, i == currentIndex ? selectedPaint : normalPaint);
            x += 2 * radius + spacing;
        }
    }
}
