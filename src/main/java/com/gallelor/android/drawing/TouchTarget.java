/*
 * Holds a rectangular touch area, an index, and bitmaps for its normal, pressed and selected
 * looks. hitTest reports whether a touch point falls inside the area, and the getters expose the
 * rest.
 */
package com.gallelor.android.drawing;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

public class TouchTarget
{
	private int index;
	private Rect bounds;
	private Bitmap normalBitmap;
	private Bitmap pressedBitmap;
	private Bitmap selectedBitmap;

	public Boolean hitTest(PointF point)
	{
		// The integer Rect is widened to RectF so float touch coordinates can be tested; contains
		// includes the left and top edges, excludes the right and bottom edges, and is false for
		// an empty rectangle.
		RectF bounder = new RectF(bounds);

		if (bounder.contains(point.x, point.y))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public int getIndex()
	{
		return index;
	}

	public Bitmap getNormalBitmap()
	{
		return normalBitmap;
	}

	public Bitmap getPressedBitmap()
	{
		return pressedBitmap;
	}

	public Bitmap getSelectedBitmap()
	{
		return selectedBitmap;
	}
}
