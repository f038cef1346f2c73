/*
 * Shows a looping frame animation: run advances the frame index every 400 ms, and onDraw applies
 * that frame as the image resource. run blocks, so a caller must start it on a thread of its own.
 * It stops only after the view leaves its window.
 */
package com.gallelor.android.util;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 循环切换图片的加载动画
 */
public class LoadingView extends ImageView implements Runnable{
	private int[] imageIds;
	private volatile boolean detached = false;
	
	/**
     * 图片总数
     */
    private int imageCount = 1;
    
	/**
	 * 当前显示的图片索引
	 */
	private int currentIndex = 0;
	
	/**
     * @param context
     * @param attrs
     */
    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param context
     */
    public LoadingView(Context context) {
        this(context, null);
    }
    
    /**
     * 设置动画的图片资源
     * @param imageIds
     */
    public void setImageIds(int[] imageIds) {
    	this.imageIds = imageIds;
    	// For null or empty arrays the count stays at 1, so the modulo in run never divides by
    	// zero.
    	if (this.imageIds != null && this.imageIds.length > 0) imageCount = this.imageIds.length;
    }
    
	/**
     * @see android.view.View#onDetachedFromWindow()
     */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The flag is volatile so that the animation thread sees this UI-thread write and its loop
		// ends.
		detached  = true;
	}
	
	/**
	 * @see android.widget.ImageView#onDraw(android.graphics.Canvas)
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (imageIds != null && imageIds.length > 0) setImageResource(imageIds[currentIndex]);
	}

	/**
     * @see java.lang.Runnable#run()
     */
	@Override
	public void run() {
		while (!detached) {
			// The index wraps around the frame count: with 3 frames it goes 0, 1, 2, 0.
			// postInvalidate is used because run executes off the UI thread.
			currentIndex = ++currentIndex % imageCount;
			postInvalidate();
			try {
		        Thread.sleep(400);
		    } catch (InterruptedException e) {
		        e.printStackTrace();
		    }
		}
	}
}
