/*
 * A TextView held to a single line that can measure the pixel width of its current text. It also
 * stores a scroll duration for callers to set and read. Each constructor chains to the
 * three-argument one.
 */
package com.gallelor.android.util;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

/**
 * 单行显示的TextView，可计算文字宽度
 */
public class ScrollTextView extends TextView {

    /**
     * 跑马灯滚动的时间
     */
    public int rndDuration = -1;

    public ScrollTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        // Because the constructors chain, setup runs once per constructor in the chain, up to
        // three times. Each call only sets single-line mode.
        this(context, attrs, android.R.attr.textViewStyle);
        setup();
    }

    public ScrollTextView(Context context) {
        this(context, null);
        setup();
    }

    public void setup() {
        setSingleLine();
    }

    /**
     * 设置跑马灯滚动的时间
     * 
     * @param duration
     */
    public void setRndDuration(int duration) {
        // The duration is only stored here, and it stays at -1 until set.
        this.rndDuration = duration;
    }

    public int getTextWidth() {
        TextPaint paint = this.getPaint();
        Rect rect = new Rect();
        String text = this.getText().toString();
        // getTextBounds measures the tight glyph bounds of the text using this view's paint and
        // text size. Empty text gives a width of 0.
        paint.getTextBounds(text, 0, text.length(), rect);
        int scrollingLen = rect.width();
        Log.i("ScrollTextView", "scrollingLen=" + scrollingLen);
        return scrollingLen;

    }

}
