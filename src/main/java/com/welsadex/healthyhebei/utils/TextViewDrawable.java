/*
 * A TextView that sizes and places its compound drawables from XML attributes. The constructor
 * reads a width and height for each side plus a centering flag, once. Each onSizeChanged then
 * computes bounds for every non-null drawable and applies them through setCompoundDrawables, which
 * keeps the bounds already set. A size of zero falls back to the drawable's intrinsic size.
 */
package com.welsadex.healthyhebei.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.welsadex.healthyhebei.R;

/**
 * TextView中带Drawable的控件
 */
public class TextViewDrawable extends AppCompatTextView {

    // 上下左右宽高
    private int leftWidth, topWidth, rightWidth, bottomWidth;
    private int leftHeight, topHeight, rightHeight, bottomHeight;
    // 自动居中
    private boolean autoPosition = true;
    private boolean initialized = false;

    /**
     * Latest size from onSizeChanged; viewWidth is used to shift a top drawable when centering is
     * off.
     */
    private int viewWidth, viewHeight;


    public TextViewDrawable(Context context) {
        this(context, null);
    }

    public TextViewDrawable(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewDrawable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttributes(context, attrs, defStyleAttr);

    }

    /**
     * Each dimension defaults to 0, which setDrawableBounds reads as "use the intrinsic size";
     * centering defaults to true. recycle releases the TypedArray, so no reads may follow it.
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TextViewDrawable);
        // 上下左右宽
        leftWidth = ta.getDimensionPixelSize(R.styleable.TextViewDrawable_drawableLeftWidth, 0);
        topWidth = ta.getDimensionPixelSize(R.styleable.TextViewDrawable_drawableTopWidth, 0);
        rightWidth = ta.getDimensionPixelSize(R.styleable.TextViewDrawable_drawableRightWidth, 0);
        bottomWidth = ta.getDimensionPixelSize(R.styleable.TextViewDrawable_drawableBottomWidth, 0);
        // 上下左右高
        leftHeight = ta.getDimensionPixelSize(R.styleable.TextViewDrawable_drawableLeftHeight, 0);
        topHeight = ta.getDimensionPixelSize(R.styleable.TextViewDrawable_drawableTopHeight, 0);
        rightHeight = ta.getDimensionPixelSize(R.styleable.TextViewDrawable_drawableRightHeight, 0);
        bottomHeight = ta.getDimensionPixelSize(R.styleable.TextViewDrawable_drawableBottomHeight, 0);

        autoPosition = ta.getBoolean(R.styleable.TextViewDrawable_isAliganCenter, true);
        ta.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // Indices 0 to 3 are left, top, right and bottom, the same position codes passed to
        // setDrawableBounds.
        Drawable[] drawables = getCompoundDrawables();
        Drawable left = drawables[0];
        Drawable top = drawables[1];
        Drawable right = drawables[2];
        Drawable bottom = drawables[3];
        if (left != null) {
            setDrawableBounds(left, 0, leftWidth, leftHeight);
        }

        if (top != null) {
            setDrawableBounds(top, 1, topWidth, topHeight);
        }

        if (right != null) {
            setDrawableBounds(right, 2, rightWidth, rightHeight);
        }

        if (bottom != null) {
            setDrawableBounds(bottom, 3, bottomWidth, bottomHeight);
        }

        // Applies the drawables again so the view lays out and draws with the new bounds; this
        // setter uses the bounds set above and does not reset them to the intrinsic size.
        setCompoundDrawables(left, top, right, bottom);
    }

    /**
     * Only left, top and right drawables are shifted by autoPosition; the bottom one is only
     * sized, and both bounds start at 0 otherwise.
     */
    private void setDrawableBounds(Drawable drawable, int position, int width, int height) {
        width = width == 0 ? drawable.getIntrinsicWidth() : width;
        height = height == 0 ? drawable.getIntrinsicHeight() : height;
        int bLeft = 0, bTop = 0, bRight = 0, bBottom = 0;
        switch (position) {
            case 0: // 左
            case 2: // 右
                bLeft = 0;
                // With centering off, 3 lines and a line height of 40, bTop = -(120)/2 + 20 = -40,
                // which moves the drawable up from the middle of the text to the first line.
                bTop = autoPosition ? 0 : -(getLineHeight() * getLineCount()) / 2 + getLineHeight() / 2;
                bRight = width;
                bBottom = bTop + height;
                break;
            case 1: // 上
                // With centering off, a view 300 wide and a drawable 40 wide, bLeft = -150 + 20 =
                // -130, which moves the drawable from the horizontal center to the left edge.
                bLeft = autoPosition ? 0 : -viewWidth / 2 + width / 2;
                bTop = 0;
                bRight = bLeft + width;
                bBottom = bTop + height;
                break;
            case 3: // 下
                bLeft = 0;
                bTop = 0;
                bRight = width;
                bBottom = height;
                break;
            default:

                break;
        }
        drawable.setBounds(bLeft, bTop, bRight, bBottom);
    }
}
