/*
 * Draws a freehand stroke through all points with round caps and joins, blending by multiply
 * unless the shape has its own xfermode. It reuses PolylineGraph's bounds and byte format and only
 * replaces drawing.
 */
package com.gallelor.android.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public class MarkerGraph extends PolylineGraph
{
	public MarkerGraph()
	{
		setFillColor(16);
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
			paint.setStrokeCap(Cap.ROUND);
		    paint.setStrokeJoin(Join.ROUND);
			
			// Multiply darkens what lies beneath, so the default is for overlapping strokes to
			// deepen rather than cover.
			if (xfermode == null)
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
			else
				paint.setXfermode(xfermode);
			
			Path path = new Path();
			// Requires at least one point; the loop then repeats the first point as a zero-length
			// segment.
			path.moveTo(points.get(0).x, points.get(0).y);
 		
			for (PointF point : points)
				path.lineTo(point.x, point.y);
			
			canvas.save();
			canvas.drawPath(path, paint);
			// super.draw is not called, so the polyline's own drawing and the base class's draw
			// are both skipped.
			canvas.restore();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
