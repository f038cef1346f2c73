/*
 * Draws a straight segment between the shape's first two points and converts the shape to and from
 * a compact byte record. serialize writes a 10-byte header (4-byte colour, 1-byte shape, 1-byte
 * width, 4-byte point count) followed by one 4-byte packed value per point. getSerializedSize must
 * match what serialize writes, because callers size the buffer from it. load reads the same layout
 * back, replaces the point list, and then copies colour, shape, width and the placement ints into
 * style.
 */
package com.gallelor.android.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PointF;
import android.graphics.RectF;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class LineGraph extends Graph
{
	public LineGraph()
	{
		setFillColor(3);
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
						
			// Only points 0 and 1 are drawn; with fewer than two points the resulting exception is
			// caught and printed.
			canvas.drawLine(getPoints().get(0).x, getPoints().get(0).y, getPoints().get(1).x, getPoints().get(1).y, paint);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
		// The base class draws after the line, so anything it paints lies on top.
		super.draw(canvas);
	}

	@Override
	public RectF getBounds()
	{
		RectF rect = new RectF(points.get(0).x, points.get(0).y, points.get(1).x, points.get(1).y);
		return normalize(rect);
	}	

	@Override
	public int serialize(byte[] buffer)
	{
		// count tracks bytes written and decides how many bytes are copied into the caller's
		// buffer at the end.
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
			// DataOutputStream.write(int) keeps only the low eight bits, so width and shape must
			// fit in 0–255 to load back unchanged.
			dataStream.write(style.getStrokeWidth());
			count++;
			bytes = intToBytes(points.size());
			dataStream.write(bytes);
			count += 4;

			for (int i = 0; i < points.size(); i++)
			{
				// Each coordinate is kept to 16 bits, so x stays in the lower half and y in the
				// upper half.
				bytes = intToBytes((((int)points.get(i).x) & 0xFFFF) | (((int)points.get(i).y) << 0x10));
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
		
		// The caller's buffer must hold at least count bytes, which getSerializedSize gives.
		System.arraycopy(bytes, 0x00, buffer, 0x00, count);
		
		return count;
	}

	@Override
	public int getSerializedSize()
	{
		// For example, 3 points give 3*4 + 8 + 2 = 22 bytes, matching 4 + 1 + 1 + 4 + 12 from
		// serialize.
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
			// The stored count is trusted only as far as whole 4-byte groups remain; a header
			// claiming 10 points with 12 bytes left loads 3.
			count = Math.min(count, dataStream.available() / bytes.length);

			// Existing points are removed first, so loading replaces the shape instead of
			// appending to it.
			while (points.size() != 0)
				points.remove(0);

			for (int i = 0; i < count; i++)
			{
				dataStream.read(bytes);
				int value = bytesToInt(bytes);

				// Values come back signed. Example: 0xFFFF loads as -1.
				int x = (short) (value & 0xFFFF);
				// y is taken from the upper 16 bits, mirroring the shift used in serialize.
				int y = (short) ((value >> 0x10) & 0xFFFF);
				points.add(new PointF(x, y));
			}
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}
		
		// These run after the try block, so on a read failure the defaults of 0 still get applied
		// for any value not yet read.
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
