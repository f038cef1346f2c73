/*
 * Draws a connected stroke through every point in order, computes bounds as the box around all
 * points, and converts the shape to and from bytes. The byte layout is a 4-byte colour, 1-byte
 * shape, 1-byte width and 4-byte point count, followed by one 4-byte value per point holding x in
 * the low 16 bits and y in the high 16 bits. load clamps the point count to the bytes actually
 * present, replaces the point list, and then writes colour, shape, width and placement into style.
 * MarkerGraph inherits this format and bounds.
 */
package com.gallelor.android.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class PolylineGraph extends Graph
{
	public PolylineGraph()
	{
		setFillColor(2);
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
			
			if (xfermode != null)
				paint.setXfermode(xfermode);
			
			Path path = new Path();
			path.moveTo(points.get(0).x, points.get(0).y);
 		
			for (PointF point : points)
				path.lineTo(point.x, point.y);
			
			canvas.save();
			// The first point is also drawn alone, so a polyline with a single point still leaves
			// a dot of the stroke width.
			canvas.drawPoint(points.get(0).x, points.get(0).y, paint);
			canvas.drawPath(path, paint);
			canvas.restore();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
		// The base class draws after the stroke and the save/restore pair, so it is unaffected by
		// any canvas change made here.
		super.draw(canvas);
	}

	@Override
	public RectF getBounds()
	{
		// Starts from point 0, so at least one point is required.
		float minx;
		float miny;
		float maxx;
		float maxy;
		minx = points.get(0).x;
		miny = points.get(0).y;
		maxx = points.get(0).x;
		maxy = points.get(0).y;
		
		for (PointF point : points)
		{
			// The negated comparisons also accept equal values; for points (3,5) and (1,8) the
			// result is left 1, top 5, right 3, bottom 8.
			if (!(minx < point.x))
				minx = point.x;
			
			if (!(miny < point.y))
				miny = point.y;
			
			if (!(maxx > point.x))
				maxx = point.x;
			
			if (!(maxy > point.y))
				maxy = point.y;			
		}
		
		return new RectF(minx, miny, maxx, maxy);
	}

	@Override
	public int serialize(byte[] buffer)
	{
		int count = 0x00;
		byte[] bytes = null;
		ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
		DataOutputStream dataStream = new DataOutputStream(byteStream);

		try
		{
			bytes = intToBytes(argbToBgr(style.getStrokeColor()));
			dataStream.write(bytes);
			count += 4;
			dataStream.write(style.getShape());
			count++;
			dataStream.write(style.getStrokeWidth());
			count++;
			bytes = intToBytes(points.size());
			dataStream.write(bytes);
			count += 4;

			for (int i = 0; i < points.size(); i++)
			{
				// Each point is packed as two 16-bit values; negative coordinates are wrapped into the unsigned range
				int x = (((int)points.get(i).x >= 0x00 ? (int)points.get(i).x : (int)points.get(i).x + 0x10000));
				int y = ((points.get(i).y >= 0x00 ? (int)points.get(i).y : (int)points.get(i).y + 0x10000) << 0x10);
				// For x = 10 and y = 2, the packed value is 0x0002000A.
				bytes = intToBytes(x | y);
				dataStream.write(bytes);
				count += 4;
			}

			bytes = byteStream.toByteArray();
			dataStream.close();
			byteStream.close();
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}
		
		// Exactly count bytes are copied, so the buffer needs getSerializedSize() bytes.
		System.arraycopy(bytes, 0x00, buffer, 0x00, count);
		
		return count;
	}

	@Override
	public int getSerializedSize()
	{
		// 10 header bytes plus 4 per point; 5 points give 30.
		return points.size() * 0x04 + 0x08 + 0x02;
	}

	@Override
	public void load(int depth, int layer, int index, int id, byte[] data, int byteCount)
	{
		byte[] bytes = new byte[4];
		ByteArrayInputStream byteStream = new ByteArrayInputStream(data);
		DataInputStream dataStream = new DataInputStream(byteStream);
		int color = 0;
		int penStyle = 0;
		int width = 0;

		try
		{
			dataStream.read(bytes);
			color = bytesToInt(bytes);
			penStyle = dataStream.read();
			width = dataStream.read();
			
			dataStream.read(bytes);
			int count = bytesToInt(bytes);
			// Stops at the last whole 4-byte group, so a header count larger than the data cannot
			// read past the end.
			count = Math.min(count, dataStream.available() / bytes.length);

			// Clearing first makes load replace any points drawn earlier.
			while (points.size() != 0)
				points.remove(0);

			for (int i = 0; i < count; i++)
			{
				dataStream.read(bytes);
				int value = bytesToInt(bytes);

				int x = ((short)(value & 0xFFFF));
				// The y half is shifted down and sign-extended through short, so 0xFFFE in the top
				// half loads as -2.
				int y = ((short)((value >> 0x10) & 0xFFFF));
				points.add(new PointF(x, y));
			}
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}
		
		// Colour is stored in BGR order and converted back here; values left at 0 by a failed read
		// are still applied.
		style.setStrokeColor(bgrToArgb(color));
		style.setShape(penStyle);
		style.setStrokeWidth(width);
		// The four ints arrive as Graph.load reads them: depth, layer, index, id.
		style.setIndex(index);
		style.setId(id);
		style.setMode(0x00);
		style.setDepth(depth);
		style.setLayer(layer);
	}
}
