/*
 * Base class for drawing elements. Each holds a PenStyle2, a list of reference points whose
 * meaning depends on the subclass, an origin and selection flags. draw outlines the element with a
 * dashed rectangle in select or edit mode, using whatever getBounds the subclass supplies.
 * serialize and load share one little-endian layout: BGR stroke color, shape byte, width byte, BGR
 * font color, size byte, point count, then packed points.
 */
package com.gallelor.android.drawing;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Xfermode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class Graph 
{

	public Graph()
	{
		style = new PenStyle2();
		points = new ArrayList<PointF>();
		origin = new PointF(0, 0);
		selectedIndex = -1;
		
	}
	
	/**
	 * 图元的状态
	 *
	 */
	public enum GState
	{
		/**
		 * 无状态
		 */
		GST_NONE,
		/**
		 * 创建图元
		 */
		GST_CREATE,
		/**
		 * 拖动图元
		 */
		GST_EDIT,
		/**
		 * 图元被选中
		 */
		GST_SEL
	}
	/**
	 * 0,无动作
	 */
	protected final int modeNone = 0;
	/**
	 * 1，创建图元
	 */
	protected final int modeCreate = 1;
	/**
	 * 2，编辑图元
	 */
	protected final int modeEdit = 2;
	/**
	 * 4，选择图元，未编辑
	 */
	protected final int modeSelect = 4;
	
	/**
	 * 画笔样式
	 */
	protected PenStyle2 style;
	/**
	 * 图元的参考点列表。不同的图元，含义不同
	 */	
	protected List<PointF> points;
	/**
	 * 图元的原点，该点是编辑时基准点
	 */
	protected PointF origin;
	protected Xfermode xfermode = null ;	
	protected int selectedIndex;
	protected boolean selected = false;

	public boolean getSelected() {
		return selected;
	}

	public void setSelected(boolean select) {
		selected = select;
	}
	
	public RectF getBounds()
	{
		return new RectF(0, 0, 0, 0);
	}


	
	/**
	 * 图元绘制。
	 * @param canvas 绘制到此画布
	 */
	public void draw(Canvas canvas)
	{
		// Subclasses call this after their own drawing, so the outline lies on top.
		if (style.getMode() == modeSelect || style.getMode() == modeEdit)
		{
			Paint paint = new Paint();
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(0xffff0fef);
			
			paint.setAntiAlias(true);
			paint.setPathEffect(new DashPathEffect(new float[]{5,5,5,5}, 1 ));
			RectF bounds = getBounds();
			//scale up by strokewidth/2 in both directions
			float inset = 0;
			// A negative inset grows the rectangle. Stroke width is an int, so a width of 5 gives
			// 5 / 2 = 2 and an inset of -3 on each side.
			inset = -1 - (style.getStrokeWidth()/2);
			bounds.inset(inset, inset);
			canvas.drawRect(bounds, paint);
			
		}
	}
	
    
	
    /**
     * Reads 4 bytes little-endian, with data[0] lowest. For example, {0x78, 0x56, 0x34, 0x12}
     * gives 0x12345678. intToBytes below is its inverse.
     */
    public static int bytesToInt(byte[] data)
    {
    	int r;
    	r = 0 | (data[3] & 0xff);
    	r = r << 8 | (data[2] & 0xff);
    	r = r << 8 | (data[1] & 0xff);
    	r = r << 8 | (data[0] & 0xff);
    	
    	return r;
    }
    
    public static byte[] intToBytes(int v)
    {
    	byte[] data = new byte[4];
    	
    	data [0] = (byte) (v & 0xff);
    	data [1] = (byte) ((v & 0xff00) >> 8);
    	data [2] = (byte) ((v & 0xff0000) >> 16);
    	data [3] = (byte) ((v & 0xff000000) >> 24);
    	
    	return data;
    }
    
    
	/**
	 * 向图元添加一个点
	 * @param point 点
	 */
	public void addPoint(PointF point)
	{
		points.add(point);
	}

	/**
	 * 更新一个点
	 * @param nIndex 点在列表中的位置
	 * @param point 新的点
	 */
	public void setPoint(int nIndex, PointF point)
	{
		// Out-of-range indexes are ignored rather than appended.
		if(nIndex < 0 || nIndex >= points.size())
			return;
		
		points.set(nIndex, point);		
	}
	
    
    /**
     * Drops alpha and swaps red and blue, so opaque blue 0xFF0000FF becomes 0xFF0000. bgrToArgb
     * reverses this and returns full alpha.
     */
    public static int argbToBgr(int argb)
    {
    	int r = 0xff & Color.red(argb);
    	int g = 0xff & Color.green(argb);
    	int b = 0xff & Color.blue(argb);
    	int bgr = (b<<16) | (g<<8) | r;
    	return bgr;
    }
    
    public static int bgrToArgb(int bgr)
    {
    	int r = bgr & 0xff;
    	int g = (bgr>>8) & 0xff;
    	int b = (bgr>>16) & 0xff;
    	
    	int argb = Color.rgb(r, g, b);
    	
    	return argb;
    }

    /**
     * 图元移动。一般在图元完成创建后的拖动操作。
     * @param newOrigin 拖动的新位置
     * @param oldOrigin 拖动前的位置
     */
	public void translate(PointF newOrigin, PointF oldOrigin)
	{
		for(PointF po : points)
		{
			po.x += newOrigin.x - oldOrigin.x;
			po.y += newOrigin.y - oldOrigin.y;
		}
		
		// Points are shifted in place by the drag delta. origin then refers to the caller's object
		// itself, so later changes to newOrigin move it too.
		origin = newOrigin;
	}
	
	/**
	 * 图元序列化，将图元合成数据流
	 * @param data 序列化的数据
	 * @return 序列化数据长度
	 */
	public int  serialize(byte[] data)
	{
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
        DataOutputStream dout = new DataOutputStream(bout);

        byte bBuffer[] = null;
        int nIndex;
        
        int color;
        int len = 0;
        
        try 
        {
        	//笔划颜色， B + G + R形式。
        	color = this.argbToBgr( style.getStrokeColor() );
        	bBuffer = intToBytes(color);
        	dout.write(bBuffer );

			len = 4;
			
			//画笔形状
			color = style.getShape();
        	// DataOutputStream.write(int) keeps only the low 8 bits, so shape, width and font size
        	// are stored mod 256. A width of 300 loads back as 44.
        	dout.write(color);

			len++;
			
			
			//画笔线宽
			color = style.getStrokeWidth();
        	dout.write(color);
			
			len++;
			
			//字体颜色， B + G + R形式。
			color = this.argbToBgr(style.getFontColor());
        	bBuffer = intToBytes(color);
        	dout.write(bBuffer);
			
			len += 4;			
			
			//字体大小
			dout.write(style.getFontSize() );
			
			len++;
			
			//参考点列表长度
			bBuffer = intToBytes(points.size());
			dout.write(bBuffer);
			
			len += 4;
        	
			//参考点列表, 按 Y + X 形式存放， 高低字节顺序
    		int pv;
        	for (nIndex=0; nIndex<points.size(); nIndex++)
        	{
        		// x goes in the low 16 bits and y in the high 16 bits, with negatives offset by
        		// 0x10000, the same packing BitmapGraph uses.
        		if((int)points.get(nIndex).x >= 0)
        			pv = (int) points.get(nIndex).x;
        		else
        			pv = (int)points.get(nIndex).x + 0x10000;
        		
        		if(points.get(nIndex).y >= 0)
        			pv |= (int) points.get(nIndex).y << 16;
        		else
        			pv |= ((int)points.get(nIndex).y + 0x10000) << 16;
        		
        		bBuffer = intToBytes(pv);
            	dout.write(bBuffer);
            	
    			len += 4;
        	}

        	
        	bBuffer = bout.toByteArray();
        	
        	dout.close();
        	bout.close();        	
        } 
        catch (IOException e) 
        {
			e.printStackTrace();
		}        
        // data must hold at least len bytes.
        System.arraycopy(bBuffer, 0, data, 0 , len);
        return len;
	}
	public int getSerializedSize()
	{
		// The header takes 4 + 1 + 1 + 4 + 1 + 4 bytes, plus 4 per point, giving 4n + 15. Two
		// points give 23, matching len in serialize.
		return 4 * (points.size() + 3) + 3;
	}
	public void load(int depth, int layer, int index, int id, byte[] data,
			int nLength) 
	{
        byte[] bBuffer = new byte[4];        
        ByteArrayInputStream bin = new ByteArrayInputStream(data);
        DataInputStream din = new DataInputStream(bin );        
        
        int color = 0, shape = 0, strokeWidth = 0, fontcolor = 0, fontSize = 0;
        
        try 
        {
        	//笔划颜色, 按 B + G + R 形式存放， 高低字节顺序
        	din.read(bBuffer);
        	color = bytesToInt(bBuffer);
        	
        	//线条形式
        	shape = din.read();
        	
        	//线宽
        	strokeWidth = din.read();
			
        	//字体颜色, 按 B + G + R 形式存放， 高低字节顺序
        	din.read(bBuffer);
        	fontcolor = bytesToInt(bBuffer);
        	
        	//字体大小
        	fontSize = din.read();
			
			//参考点列表长度
        	din.read(bBuffer);
        	int nPtCount = bytesToInt(bBuffer);
        	// Caps the count at the number of whole 4-byte entries left in data.
        	nPtCount = Math.min(nPtCount, din.available() / 4);
        	
        	while(points.size() != 0)
        		points.remove(0);
        	
        	//参考点列表
        	for (int i=0; i<nPtCount; i++)
        	{
				din.read(bBuffer);
				int pv = bytesToInt(bBuffer);
				int pvx = (short)(pv & 0xffff);
				int pvy = (short)((pv >> 16) & 0xffff) ;
				
				points.add(new PointF( pvx,  pvy) );
				
        	}
        	
        } 
        catch (IOException e) 
        {
        	e.printStackTrace();
		}
		
        // Applied after the try, so if an IOException interrupts reading, fields not yet read stay
        // 0. bgrToArgb makes both colors opaque.
        style.setStrokeColor(bgrToArgb(color));
        style.setShape(shape);
        style.setStrokeWidth(strokeWidth);
        style.setFontColor(bgrToArgb(fontcolor));
        style.setFontSize(fontSize);
		style.setIndex(index);
		style.setId(id);
		// Mode 0 is modeNone.
		style.setMode(0);
		style.setDepth(depth);
		style.setLayer(layer);
	}

	/**
	 * 返回画笔样式 
	 */
	public PenStyle2 getStyle() {
		return style;
	}

	/**
	 * 设置画笔样式 
	 */
	public void setStyle(PenStyle2 style) {
		this.style = style;
	}


	/**
	 * 返回图元参考点列表
	 */
	public List<PointF> getPoints() {
		return points;
	}

	/**
	 * 返回图元基准点位置
	 */
	public PointF getOrigin() {
		return origin;
	}

	/**
	 * 图元移动后设置基准点
	 * @param origin 基准点 
	 */
	public void setOrigin(PointF origin) {
		this.origin = origin;
	}

	/**
	 * 返回画笔的填充色
	 */
	public int getFillColor() {
		return style.getFillColor();
	}

	/**
	 * 设置图元填充色
	 * @param fillColor 填充色 
	 */
	public void setFillColor(int fillColor) {
		style.setFillColor(fillColor);
	}
	/**
	 * 返回图元的模式
	 */
	public int getMode() {
		return style.getMode();
	}
	/**
	 * 设置图元模式
	 * @param mode 模式 
	 */
	public void setMode(int mode) {
		style.setMode(mode);
	}

	public void setXfermode(Xfermode xfermode) {
		this.xfermode = xfermode;
	}
	
	
	/**
	 * Returns a new rectangle with left <= right and top <= bottom. The argument is not changed.
	 */
	public RectF normalize(RectF bounds)
	{

		RectF result = new RectF(bounds);
		if (bounds.left > bounds.right)
		{
			result.left = bounds.right;
			result.right = bounds.left;
		}
		if (bounds.top > bounds.bottom)
		{
			result.top = bounds.bottom;
			result.bottom = bounds.top;
		}
		
		return result;
	}


}
