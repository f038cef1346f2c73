/*
 * Holds the drawing attributes of one element: colors, pen shape and width, font, list position,
 * id, layer, depth, mode, a visibility flag, scale and offset. Getters and setters expose most
 * fields directly. One constructor sets defaults, and the other copies another style.
 */
package com.gallelor.android.drawing;

import android.graphics.Color;
import android.graphics.PointF;

public class PenStyle2 
{

	/**
	 * Graph compares this against its mode constants 0, 1, 2 and 4. load resets it to 0.
	 */
	private int mode;
	/**
	 * 在列表中的序号
	 */
	private int index;
	/**
	 * 图元的唯一标识
	 */
	private int id;
	/**
	 * 填充色
	 */
	private int fillColor;
	/**
	 * 笔划的颜色
	 */
	private int strokeColor;
	/**
	 * 笔的形状
	 */
	private int shape;
	/**
	 * 图元创建工具的线宽
	 */
	private int strokeWidth;
	
	
	/**
	 * 图元的字体颜色
	 */
	private int fontColor;
	/**
	 * 图元的字体大小
	 */
	private int fontSize;
	/**
	 * 图片可见标志
	 */
	private Boolean visible = false;
	
	/**
	 * 画层
	 */
	private int layer;
	/**
	 * 图元的深度
	 */
	private int depth;
	
	private float scaleX;
	private float scaleY;
	private PointF offset;
	
	public PenStyle2()
	{
		mode = 0;
		index = -1;
		// Takes the low 32 bits of the current time in milliseconds.
		id = (int) System.currentTimeMillis();
		
		// BitmapGraph and CircleGraph replace this with 0x0c and 0x06 in their constructors.
		fillColor = Color.WHITE;
		
		strokeColor = Color.BLUE;
		shape = 0;
		strokeWidth = 5;
		
		fontColor = Color.BLACK;
		fontSize = 16;
		
		layer = 0;
		depth = 0;
		
		scaleX = 1;
		scaleY = 1;
		// Scale starts at 1 and offset at (0, 0).
		offset = new PointF(0, 0);
	}
	
	public PenStyle2(PenStyle2 penStyle)
	{
		mode = penStyle.mode;
		index = penStyle.index;
		// The copy gets a fresh id instead of the source's. Every other field is copied, and
		// offset goes into a new PointF so the two styles do not share it.
		id = (int) System.currentTimeMillis();
		
		fillColor = penStyle.fillColor;
		
		strokeColor = penStyle.strokeColor;
		shape = penStyle.shape;
		strokeWidth = penStyle.strokeWidth;
		
		fontColor = penStyle.fontColor;
		fontSize = penStyle.fontSize;
		
		// visible starts false and is changed only here, by copying the source's value.
		// BitmapGraph.pasteBitmap reads it to choose between JPEG and raw storage.
		visible = penStyle.visible;
		layer = penStyle.layer;
		depth = penStyle.depth;
		
		scaleX = penStyle.scaleX;
		scaleY = penStyle.scaleY;
		offset = new PointF(penStyle.offset.x, penStyle.offset.y);
	}
	
	public int  getMode() {
		return mode;
	}
	public void setMode(int mode) {
		this.mode = mode;
	}
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getFillColor() {
		return fillColor;
	}
	public void setFillColor(int fillColor) {
		this.fillColor = fillColor;
	}
	public int getStrokeColor() {
		return strokeColor;
	}
	public void setStrokeColor(int strokeColor) {
		this.strokeColor = strokeColor;
	}
	public int getShape() {
		return shape;
	}
	public void setShape(int shap) {
		this.shape = shap;
	}
	public int getStrokeWidth() {
		return strokeWidth;
	}
	public void setStrokeWidth(int strokeWidth) {
		this.strokeWidth = strokeWidth;
	}
	public int getFontColor() {
		return fontColor;
	}
	public void setFontColor(int color) {
		this.fontColor = color;
	}
	public int getFontSize() {
		return fontSize;
	}
	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}
	public Boolean getVisible() {
		return visible;
	}


	public int getLayer() {
		return layer;
	}
	public void setLayer(int layer) {
		this.layer = layer;
	}
	public float getScaleX() {
		return scaleX;
	}
	public void setScaleX(float scaleX) {
		this.scaleX = scaleX;
	}
	public float getScaleY() {
		return scaleY;
	}
	public void setScaleY(float scaleY) {
		this.scaleY = scaleY;
	}
	public PointF getOffset() {
		// Returns the stored PointF itself, so changes made through it alter this style.
		return offset;
	}
	public void setDepth(int depth) {
		this.depth = depth;
	}

}
