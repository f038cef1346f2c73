/*
 * Strokes a rounded rectangle spanned by the first two points, with corner radii that scale with
 * the box, then calls the base class's draw. No xfermode is applied to this shape.
 */
package com.gallelor.android.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;

public class RoundRectGraph extends Graph
{
	public RoundRectGraph()
	{
		setFillColor(5);
	}
	
	@Override
	public void draw(Canvas canvas)
	{
		try
		{
			Paint paint = new Paint();
			paint.setStyle(Style.STROKE);
			paint.setStrokeWidth(style.getStrokeWidth());
			paint.setColor(style.getStrokeColor());
			paint.setAntiAlias(true);
			
			// The x radius is a quarter of the width and the y radius a quarter of the height; an
			// 80×40 box gets 20×10 corners.
			canvas.drawRoundRect(getBounds(), getBounds().width() / 0x04, getBounds().height() / 0x04, paint);
		}
		catch (Exception ex)
		{ }

		super.draw(canvas);
	}
	
	@Override
	public RectF getBounds()
	{
		// Points 0 and 1 are opposite corners in any order; normalize is applied before use.
		RectF rect = new RectF(points.get(0).x,	points.get(0).y, points.get(1).x, points.get(1).y);
		return normalize(rect);
	}
}
