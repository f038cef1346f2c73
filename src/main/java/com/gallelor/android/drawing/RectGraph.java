/*
 * Strokes the axis-aligned rectangle spanned by the first two points, using the style's width and
 * colour and any xfermode, then lets the base class draw on top.
 */
package com.gallelor.android.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;

public class RectGraph extends Graph
{
	public RectGraph()
	{
		setFillColor(4);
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
						
			if (xfermode != null)
				paint.setXfermode(xfermode);
			
			// Bounds are recomputed from the points on each draw, so moving a point immediately
			// reshapes the outline.
			canvas.drawRect(getBounds(), paint);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
		super.draw(canvas);
	}

	@Override
	public RectF getBounds()
	{
		// Needs at least two points; they may be any pair of opposite corners, since normalize is
		// applied.
		RectF rect = new RectF(points.get(0).x, points.get(0).y, points.get(1).x, points.get(1).y);
		return normalize(rect);
	}
}
