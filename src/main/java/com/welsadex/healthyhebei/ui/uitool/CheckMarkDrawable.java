/*
 * Draws a selection marker: a stroked rounded-rectangle border in the blue text colour, plus a
 * check bitmap pinned near the top-right corner. onBoundsChange rebuilds the border path and
 * stores the bounds that draw reads, so bounds must be set before the first draw. Alpha and colour
 * filter go to the single shared paint, so they affect both the border and the bitmap.
 */
package com.welsadex.healthyhebei.ui.uitool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.utils.ScreenUtils;

/**
 * 选中效果图标
 */
public class CheckMarkDrawable extends Drawable {

    Paint paint;
    int radius;
    Bitmap checkBitmap;
    Path path;
    Rect bounds;
    RectF rectF;
    int inset;

    public CheckMarkDrawable(Context context) {
        this.paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        this.path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        this.rectF = new RectF();
        paint.setColor(context.getResources().getColor(R.color.text_blue));
        // Density-scaled sizes are truncated to whole pixels: at density 3, inset is 1 (from 1.5)
        // and the corner radius is 12.
        this.inset = (int) (ScreenUtils.getScreenDensity() * 0.5);
        this.radius = (int) (4 * ScreenUtils.getScreenDensity());
        this.checkBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.mycheck_on);
    }

    @Override
    public void draw(Canvas canvas) {
        // The bitmap's right edge sits inset pixels left of the bounds' right edge, and its top is
        // inset pixels below the canvas top.
        canvas.drawBitmap(checkBitmap, this.bounds.right - this.checkBitmap.getWidth() - inset, inset, paint);
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        this.bounds = bounds;
        this.path.reset();
        // Shrinking by inset on every side pulls the border in from the edges; for example, bounds
        // 0,0,100,40 with inset 1 give 1,1,99,39.
        this.rectF.set(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset);
        this.path.addRoundRect(rectF, radius, radius, Path.Direction.CW);
    }
}
