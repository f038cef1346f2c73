package com.gallelor.android.drawing;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;

/**
 * The selection frame of the select (0) and erase-area (9) tools: a dashed rectangle from the
 * first point to the second. It only lives while the user drags it and is never sent.
 */
public class SelectGraph extends Graph
{
	@Override
	public void draw(Canvas canvas)
	{
		try
		{
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setPathEffect(new DashPathEffect(new float[]{ 5, 5 }, 0));
			paint.setColor(style.getStrokeColor());
			paint.setStrokeWidth(1);
			paint.setStyle(Style.STROKE);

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
		if (points.size() < 2)
			return new RectF(0, 0, 0, 0);
		RectF rect = new RectF(points.get(0).x, points.get(0).y, points.get(1).x, points.get(1).y);
		return normalize(rect);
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

	@Override
	public void load(int depth, int layer, int index, int id, byte[] data, int byteCount)
	{
	}
}
