/*
 * A Drawable that fills the whole canvas clip with one Shader, with a PaintFlagsDrawFilter set
 * while drawing; alpha and color filter go to the shared Paint, and nothing is drawn until a
 * shader is set.
 */
package com.serenegiant.shader;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class ShaderDrawable extends Drawable {
	private final Paint mPaint = new Paint();
	private final DrawFilter mDrawFilter;
	private Shader mShader;
	
	public ShaderDrawable() {
		this(0, 0);
	}

    /**
     * clearBits and setBits are Paint flags that are cleared and set on every paint during draw; 0
     * and 0 change nothing.
     */
    public ShaderDrawable(int clearBits, int setBits) {
    	super();
		mDrawFilter = new PaintFlagsDrawFilter(clearBits, setBits);
	}

	@Override
	public void draw(Canvas canvas) {
		if (mShader != null) {
			// Saves and restores the canvas and its previous draw filter, so later drawing by the
			// caller is unaffected.
			final int saveCount = canvas.save();
			final DrawFilter old = canvas.getDrawFilter();
			canvas.setDrawFilter(mDrawFilter);
			mPaint.setShader(mShader);
			canvas.drawPaint(mPaint);
			canvas.setDrawFilter(old);
	    	canvas.restoreToCount(saveCount);
		}
	}

	@Override
	public void setAlpha(int alpha) {
		mPaint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		mPaint.setColorFilter(cf);
	}

	@Override
	@SuppressLint("Override")
	public ColorFilter getColorFilter() {
		return mPaint.getColorFilter();
	}

	@Override
	public int getOpacity() {
		return PixelFormat.UNKNOWN;
	}
	
	/**
	 * Returns the current shader; passing null stops drawing.
	 */
	public Shader setShader(Shader shader) {
		if (mShader != shader) {
			mShader = shader;
		}
		return mShader;
	}

}
