/*
 * Outlines the rectangle spanned by the first two points with a thin black dashed stroke, then
 * hands the canvas to the base class's draw. Its bounds come from those two points, passed through
 * normalize.
 */
package com.gallelor.android.drawing;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;

public class DashedRectGraph extends Graph
{
	public DashedRectGraph()
	{
		setFillColor(0);
	}
	
	@Override
	public void draw(Canvas canvas)
	{
		try
		{
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			// Dashes alternate 5 pixels drawn and 5 skipped, with the pattern shifted by 1 pixel
			// at the start.
			paint.setPathEffect(new DashPathEffect(new float[]{ 5, 5, 5, 5 }, 1));
			paint.setColor(Color.BLACK);
			paint.setStrokeWidth(1);
			paint.setStyle(Style.STROKE);
			paint.setAntiAlias(true);
			
			canvas.drawRect(getBounds(), paint);
		}
		catch (Exception ex)
		{ }

		super.draw(canvas);
	}
	
	@Override
	public RectF getBounds()
	{
		// Uses only points 0 and 1 as opposite corners, so at least two points must exist;
		// normalize receives corners in whatever order the user dragged them.
		RectF rect = new RectF(points.get(0).x, points.get(0).y, points.get(1).x, points.get(1).y);
		return normalize(rect);
	}
	
	@Override
	public void load(int depth, int layer, int index, int id, byte[] data, int byteCount)
	{
		
	}

	@Override
	public int serialize(byte[] buffer)
	{
		return 0x00;
	}

	@Override
	public int getSerializedSize()
	{
		return 0x00;
	}
}
