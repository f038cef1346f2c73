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
    		r = Math.abs(bounds.width())/2;
	        gra.drawCircle(cx, cy, r, pen);
	        
    	} 
    	catch (Exception e) 
    	{
 			e.printStackTrace();
 		}
     	super.draw(gra);
	}	
	
	@Override
	public RectF getBounds()
	{
		RectF rect = new RectF(points.get(0).x, points.get(0).y, points.get(1).x, points.get(1).y);
		float f1, f2;
		f1 = Math.abs(rect.width());
		f2 = Math.abs(rect.height());
		
		if(f1 != f2)
		{
			float r ;
			r = f1 < f2 ? f1 : f2;
			
			if(f1 > f2)
			{
				if(points.get(0).x < points.get(1).x)
					points.get(1).x = points.get(0).x + r;
				else 
					points.get(1).x = points.get(0).x - r;
			}
			else if(f1 < f2)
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
	public void load(int arg1, int arg2, int arg3, int arg4, byte[] data, int nLength)
	{
		super.load(arg1,  arg2, arg3, arg4, data, nLength);
	}
	
	
}
