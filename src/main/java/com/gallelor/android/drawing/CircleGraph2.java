/*
 * Draws a circle in opaque red with a 2-pixel anti-aliased stroke, using the inherited bounds and
 * any xfermode set on the shape. Unlike the other shapes, draw does not call super.draw
 * afterwards.
 */
package com.gallelor.android.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class CircleGraph2 extends CircleGraph
{
	public CircleGraph2()
	{
		setFillColor(18);
	}
	
	@Override
	public void draw(Canvas canvas)
	{		
		try
		{
			Paint paint = new Paint();
			paint.setStrokeWidth(2);
			paint.setColor(0xFFFF0000);
			paint.setAntiAlias(true);
			
			if (xfermode != null)
				paint.setXfermode(xfermode);
			
			RectF bounds = getBounds();
			// The radius is half the absolute bounds width, so the circle fits the width
			// regardless of height; a 40-wide box gives radius 20, centred on the box centre.
			float radius = Math.abs(bounds.width()) / 0x02;
			
			canvas.drawCircle(bounds.centerX(), bounds.centerY(), radius, paint);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	@Override
	public RectF getBounds()
	{
		return super.getBounds();
	}
}
