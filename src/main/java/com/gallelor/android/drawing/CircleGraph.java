/*
 * A circle element. getBounds squares the rectangle of the first two points, and draw strokes the
 * circle inscribed in that square. Serialization uses the base format unchanged.
 */
package com.gallelor.android.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class CircleGraph extends Graph 
{

	public CircleGraph()
	{
		super();
		setFillColor(0x06);//圆形
	}
	
	
	@Override
	public void draw(Canvas gra)
	{	
    	try 
    	{
	    	Paint pen = new Paint();
	    	pen.setStyle(Paint.Style.STROKE);
	    	pen.setStrokeWidth(style.getStrokeWidth());
	    	pen.setColor(style.getStrokeColor());
	    	pen.setAntiAlias(true);
	    	//if the Xfermode is set, take it
	    	if(xfermode != null)
	    		pen.setXfermode(xfermode);
	        
    		RectF bounds = getBounds();
    		float cx, cy, r;
    		cx = bounds.centerX();
    		cy = bounds.centerY();
    		// The bounds are square by now, so half the width is the radius.
    		r = Math.abs(bounds.width())/2;
	        gra.drawCircle(cx, cy, r, pen);
	        
    	} 
    	catch (Exception e) 
    	{
 			e.printStackTrace();
 		}
     	super.draw(gra);
	}	
	
	/**
	 * Moves the second point along the longer axis until both sides equal the shorter one, keeping
	 * its direction from the first point. This changes the stored points themselves. For example,
	 * (0,0) and (40,10) become (0,0) and (10,10).
	 */
	@Override
	public RectF getBounds()
	{
		RectF rect = new RectF(points.get(0).x, points.get(0).y, points.get(1).x, points.get(1).y);
		float width, height;
		width = Math.abs(rect.width());
		height = Math.abs(rect.height());
		
		if(width != height)
		{
			float r ;
			r = width < height ? width : height;
			
			if(width > height)
			{
				if(points.get(0).x < points.get(1).x)
					points.get(1).x = points.get(0).x + r;
				else 
					points.get(1).x = points.get(0).x - r;
			}
			else if(width < height)
			{
				if(points.get(0).y < points.get(1).y)
					points.get(1).y = points.get(0).y + r;
				else 
					points.get(1).y = points.get(0).y - r;
			}
			
			return normalize(new RectF(points.get(0).x, points.get(0).y, points.get(1).x, points.get(1).y));
		}
		else 
            return normalize(rect);
		
	}
    @Override
    public int  serialize(byte[] data)
    {
    	return super.serialize(data);
    }
    
	@Override
	public int getSerializedSize()
	{
        return super.getSerializedSize();
	}
	@Override
	public void load(int depth, int layer, int index, int id, byte[] data, int nLength)
	{
		super.load(depth,  layer, index, id, data, nLength);
	}
	
	
}
