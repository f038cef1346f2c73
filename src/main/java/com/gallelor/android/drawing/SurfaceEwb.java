/*
 * Implements a shared whiteboard on a SurfaceView: shapes drawn by touch or received from the
 * network are kept in graphList and painted for the current page onto an offscreen bitmap, and a
 * background DrawLoop thread copies that bitmap to the surface while the static needRedraw flag is
 * set. When the view is editable and the toolbar is shown, touches build shapes; otherwise they
 * pan, pinch-zoom and swipe between page images loaded from disk. Local edits are serialized into
 * little-endian packets and passed to the activity's native send call. onReceiveRawData parses
 * incoming packets and applies them to the same list. Cache rebuilding and frame drawing both lock
 * this view, because zoom, scroll, page and the current shape are read by both threads.
 */
package com.gallelor.android.drawing;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Message;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.VelocityTracker;

import cn.com.lanrator.util.MessageHelper;

import com.gallelor.android.ActiveMeeting7.ActiveMeeting7Activity;
import com.gallelor.android.ActiveMeeting7.R;
import com.gallelor.android.ActiveMeeting7.UserStatus;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SurfaceEwb extends SurfaceView implements SurfaceHolder.Callback {
	/**
	 * Static, so all instances share one flag; the render loop draws a frame only while it is true
	 * and clears it after drawing.
	 */
	public static Boolean needRedraw = true;
	/**
	 * Set in onLayout to view width divided by content width, the same ratio for both axes.
	 */
	public static float baseScaleX = 0.0f;
	public static float baseScaleY = 0.0f;
	String[] lineNumbers;
	/**
	 * Toolbar margin in pixels, assigned in onLayout before the toolbar rectangles are computed.
	 */
	int margin;
	/**
	 * Obtained lazily on the first touch and recycled and nulled on ACTION_UP; its X velocity
	 * decides whether a finger lift flips the page.
	 */
	private VelocityTracker velocityTracker;
	/**
	 * Pointer position at the previous event, used as the base for drag deltas.
	 */
	private float lastX;
	private float lastY;

	public SurfaceHolder surfaceHolder = null;
	private Thread renderThread = null;
	/**
	 * Fallback content size; initView replaces it with the screen height and a 4:3 width (a 720 px
	 * tall screen gives 960 x 720).
	 */
	private int bitmapWidth = 640;
	private int bitmapHeight = 480;
	/**
	 * Content size assumed when no page image is loaded; setBackBitmap(null, false) restores it.
	 */
	private int defaultContentWidth = 2100;
	private int defaultContentHeight = 1600;
	private int defaultTotalPage = 24;

    /**
     * Set to 1 by ACTION_DOWN so that later moves pan the view; reset to 0 on ACTION_UP.
     */
    private int pendingDrag = 0;
    private boolean editable = false;
	/**
	 * Scroll offset in zoomed screen pixels; scrollX may go down to -pageWidth or up to pageWidth,
	 * so that the previous or next page can be pulled into view.
	 */
	private int scrollX = 0;
	private int scrollY = 0;
	/**
	 * Finger distance recorded when the second pointer goes down; pinch zoom measures each move
	 * against this value.
	 */
	float pinchSpacing = 1;
	PointF pinchCenter = new PointF();
	private boolean running;
	/**
	 * 0 when idle, 1 while dragging with one finger, 2 while pinching.
	 */
	int touchMode = 0;
	/**
	 * Smallest zoom at which the whole content fits in the view; recomputed whenever scale or
	 * content size changes.
	 */
	private float minZoom = 1.0f;
	private float zoom = 1.0f;
	/**
	 * Factor by which zoom is repeatedly shrunk when a new page image is adopted, until it reaches
	 * minZoom.
	 */
	private final float zoomStep = 0.8f;

	/**
	 * Searched in order by hitTestTool; release recycles the three bitmaps of each entry.
	 */
	private List<TouchTarget> toolRegions = new ArrayList<TouchTarget>();
	private boolean toolbarShown = false;
	/**
	 * Cache holding the page background and every graph of curPage in content pixels; drawFrame
	 * stretches it to the zoomed rectangle on screen.
	 */
	private Bitmap offscreenBitmap = null;
	/**
	 * Ratio from content pixels to view pixels; setScale also copies it into graphAttributes so
	 * that new graphs carry it.
	 */
	private PointF scale = null;
	private int viewWidth=0;
	private int viewHeight=0;
	private int screenWidth=0;
	private int screenHeight=0;
	private int buttonWidth=0;
	private int buttonHeight=0;
    /**
     * Size of the content in view pixels before zoom; drawFrame, toPageCoords and mapRect use it
     * to center and scale the page.
     */
    private int canvasWidth=0;
	private int canvasHeight=0;
	public int imageWidth = 0;
	public int imageHeight = 0;
	/**
	 * Page images for the current page and its neighbours; the neighbours are drawn beside the
	 * current page while swiping in view mode.
	 */
	private Bitmap currentPageBitmap = null;
	private Bitmap prevPageBitmap = null;
	private Bitmap nextPageBitmap = null;
	/**
	 * Path prefix up to and including the last underscore of a page file name; page n (zero-based)
	 * is read from this prefix plus n+1 plus ".jpg".
	 */
	private String currentFilePath = null;
	/**
	 * Set when a received file name contains the directory id; it is also passed to the activity.
	 */
	private String downloadFileName = null;
	/**
	 * Identifier sent with page changes and undo packets; it is parsed from the page file name or
	 * read from received packets.
	 */
	private long directoryId = 0;
    private Bitmap toolbarBitmap = null;
	private RectF toolbarRect = null;
	private Bitmap hideButtonBitmap = null;
	private Bitmap showButtonBitmap = null;
	private Bitmap editHideBitmap = null;
	private Bitmap editShowBitmap = null;
	private Bitmap clearBitmap = null;
	private Bitmap backBitmap = null;
	private Bitmap lineBitmap = null;
	private Bitmap colorBitmap = null;
	private Bitmap changeBitmap = null;
	private Bitmap closeBitmap = null;
	/**
	 * Bottom-left cell that shows or hides the toolbar; endStroke treats touches here as toolbar
	 * input rather than drawing.
	 */
	private RectF toggleRect = null;
	/**
	 * Tool type, using the same numbering as createGraph (2 creates a PolylineGraph, which is the
	 * freehand pen).
	 */
	private int toolType = 2;
	/**
	 * Shape being drawn or selected; it is only added to graphList when endStroke or a freehand
	 * chunk commits it, so drawFrame draws it separately.
	 */
	private Graph currentGraph = null;
	private List<Graph> graphList = null;
	/**
	 * Template style copied into each new graph; it also carries the current page layer and the
	 * scale.
	 */
	private PenStyle2 graphAttributes = null;
	/**
	 * Zero-based page index; pageSeq is stored by setCurPage(int, int) and written at the end of
	 * getAllData.
	 */
	private int curPage = 0;
	private int pageSeq = 0;
	/**
	 * Index into lineWidths; the default of 3 selects width 5, which matches the line_5 button
	 * bitmap loaded in initView.
	 */
	private int lineWidthIndex = 3;
	private int colorIndex = 0;
	private int totalPage = defaultTotalPage;
	/**
	 * Rebuilt from the user status flags by updatePermissions.
	 */
	private int permissions = 3;
	/**
	 * Width of one page slot in drawFrame: the zoomed content width, but never less than the view
	 * width.
	 */
	int pageWidth = 0;
	/**
	 * Cleared once page content arrives or a page image is cached; onReceiveRawData posts a
	 * command to the activity only on the first such change.
	 */
	private boolean pageEmpty = true;
	private ActiveMeeting7Activity activity;

	/**
	 * 画笔颜色
	 */
	private int[] penColors = getResources().getIntArray(R.array.imm_ewb_pen_colors);
	/**
	 * 线条宽度
	 */
	private int[] lineWidths = new int[]{1, 2, 3, 5, 8, 12, 16};
	/**
	 * loadPageFile does nothing unless this is set; it is set when a page file announcement
	 * arrives and cleared by clearGraphs(1).
	 */
	public boolean fileLoaded = false;
	Bitmap mBackBitmap = null;
	/**
	 * State for single-finger double-tap detection in handleTouch; the second-tap fields below do
	 * the same for a second pointer.
	 */
	private long lastTapTime=0;
	private long tapStartTime=0;
	private long tapInterval=0;

	private long lastSecondTapTime=0;
	private long secondTapStartTime=0;
	private final int swipeDelay = 500;
	/**
	 * Set when a second finger lifts; the next snapToScreen call then returns without changing
	 * page, so ending a pinch does not flip pages.
	 */
	public boolean skipNextSnap = false;
	/**
	 * Position of the last redraw during an edit stroke; moves smaller than 5 px from it do not
	 * request a frame.
	 */
	private PointF lastTouchPoint = new PointF();
	private int graphCountAtDown = 0;
	private int extraCount = 0;
	/**
	 * Union of the content-space bounds changed by applyRemoteData; it is used to scroll the
	 * change into view and then reset to empty.
	 */
	private RectF dirtyRect = new RectF(0, 0, 0, 0);
	/**
	 * Freehand strokes are committed and sent in chunks once strokeCount reaches strokeThreshold,
	 * so long strokes reach other users while still being drawn.
	 */
	private int strokeCount = 1;
	private int strokeThreshold = 10;

	/**
	 * Render loop: about every 20 ms it draws a frame if needRedraw is set, and it ends when
	 * running is cleared or the holder field becomes null.
	 */
	private class DrawLoop implements Runnable {
		@Override
		public void run() {
			while ( running == true) {
				// The holder is read into a local variable, so a concurrent release that nulls the
				// field cannot cause a null lock below; the loop simply exits on its next pass.
				SurfaceHolder holder = surfaceHolder;
				if (holder == null) {
					return;
				}
			    synchronized (holder) {
			    	if ( needRedraw ) {
						drawFrame();
			    		needRedraw = false;
				    }
			    }
			    try {
					Thread.sleep(20);
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Each constructor casts the context to ActiveMeeting7Activity, so the view can only be
	 * created inside that activity; any other context throws ClassCastException.
	 */
	public SurfaceEwb( Context context ) {
		super( context );
		activity = (ActiveMeeting7Activity)context;
		needRedraw = true;
		initView();
	}

	public SurfaceEwb(Context context, AttributeSet attrs) {
		super(context, attrs);
		needRedraw = true;
		activity = (ActiveMeeting7Activity)context;
		initView();
	}

	public SurfaceEwb(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		needRedraw = true;
		activity = (ActiveMeeting7Activity)context;
		initView();
	}

	/**
	 * Recycles every bitmap the view still owns, each in its own try so that one failure does not
	 * skip the rest. It then drops all references and stops the render thread, after which the
	 * view can no longer draw.
	 */
	public void release(){
    	try {
			if( toolbarBitmap!=null && !toolbarBitmap.isRecycled()) {
				toolbarBitmap.recycle();
				toolbarBitmap = null;
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		try {
			if( editHideBitmap!=null && !editHideBitmap.isRecycled()) {
				editHideBitmap.recycle();
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		try {
			if( editShowBitmap!=null && !editShowBitmap.isRecycled()) {
				editShowBitmap.recycle();
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		try {
			if( nextPageBitmap!=null && !nextPageBitmap.isRecycled()) {
				nextPageBitmap.recycle();
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		try {
			if( prevPageBitmap!=null && !prevPageBitmap.isRecycled()) {
				prevPageBitmap.recycle();
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		try {
			if( currentPageBitmap!=null && !currentPageBitmap.isRecycled()) {
				currentPageBitmap.recycle();
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		try {
			if( offscreenBitmap!=null && !offscreenBitmap.isRecycled()) {
				offscreenBitmap.recycle();
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		try {
			if( mBackBitmap!=null && !mBackBitmap.isRecycled()) {
				mBackBitmap.recycle();
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}

		// One try covers all tool regions, so an exception from any bitmap stops the recycling of
		// the entries after it.
		try {
			for(int i=0; i<toolRegions.size(); i++) {
				toolRegions.get(i).getNormalBitmap().recycle();
				toolRegions.get(i).getPressedBitmap().recycle();
				toolRegions.get(i).getSelectedBitmap().recycle();
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}

		try {
	        toolRegions = null;
	        surfaceHolder = null;
	        offscreenBitmap = null;
	        scale = null;
	        currentPageBitmap = null;
	        nextPageBitmap = null;
	        prevPageBitmap = null;
	        toolbarBitmap = null;
	        toolbarRect = null;
	        editHideBitmap = null;
	        editShowBitmap = null;
	        toggleRect = null;
	    	currentGraph = null;
	    	graphList = null;
	    	graphAttributes = null;

	    	lineNumbers = null;
	    	mBackBitmap = null;
	    	// needRedraw is static, so clearing it here also stops any other instance's pending
	    	// frame.
	    	needRedraw = false;

	    	if( renderThread!=null ) {
	    		renderThread.stop();
	    		renderThread = null;
	    	}
 	    }
    	catch(Exception e) {
    	}
	}
	
	/**
	 * Sets up the view in dependency order: sizes, cache bitmap, button bitmaps, then
	 * graphAttributes. setTool and setScale write into graphAttributes, so it must exist first.
	 * graphList must exist before setBackBitmap, whose redrawCache iterates it. At this point
	 * viewWidth is still 0, so setBackBitmap computes a scale of 0/2100 = 0 and skips the minZoom
	 * calculation; onLayout later supplies real values.
	 */
	public void initView() {
		screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();

		// The default canvas is as tall as the screen with a 4:3 width; for example, a screen
		// height of 720 gives 960 x 720.
		bitmapHeight = screenHeight;
		bitmapWidth = bitmapHeight*4/3;

        zoom = 1.0f;
        minZoom = 1.0f;
        skipNextSnap = false;

		canvasWidth = bitmapWidth; //default bitmap
		canvasHeight = bitmapHeight; //default bitmap
		
		try {
			offscreenBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.RGB_565);
		}
		catch( Exception e ) { e.printStackTrace(); }			

		lineNumbers = getResources().getStringArray(R.array.imm_linenum);

		//加载工具条
        toolbarBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.imm_ewb_toolbar);
		editHideBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.imm_ewb_control_edit_hide);
		editShowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.imm_ewb_control_edit_show);
		hideButtonBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.imm_ewb_btn_hide_bg);
		showButtonBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.imm_ewb_btn_show_bg);
		clearBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.imm_ewb_btn_clear);
		backBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.imm_ewb_btn_back);
		lineBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.imm_ewb_btn_line_5);
		colorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.imm_ewb_btn__color_black);
		changeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.imm_ewb_btn_change);
		closeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.imm_ewb_btn_close);
		toolbarRect = new RectF(0, 0, toolbarBitmap.getWidth(), toolbarBitmap.getHeight());
		toggleRect = new RectF(0, 0, 0, 0);

        //创建笔对象
        graphAttributes = new PenStyle2();

        // Starts with the freehand pen (type 2).
        setTool(2);

		graphList = new ArrayList<Graph>();
        setScale(new PointF(1, 1));

        setBackBitmap(null, false);
        
		// Registers this view for surface callbacks; surfaceCreated then starts the render thread.
		surfaceHolder = getHolder();
		surfaceHolder.addCallback(this);

		editable = false;
		running = true;
		//打开背景图片
        try {
	        Bitmap src = BitmapFactory.decodeResource(getResources(), R.drawable.imm_ewb_back1);
	        // Scales the default background to the canvas height while keeping its aspect ratio;
	        // for example, a canvas of 720 and an image of 1080 give 0.667 on both axes.
	        float ratio = (float)canvasHeight/(float)src.getHeight();
			Matrix matrix = new Matrix();
			matrix.postScale(ratio, ratio);
			mBackBitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        }
        catch (Exception e)
		{
        }
        // Sets editable from the current user rights.
        refreshEditable();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	/**
	 * Re-registers the callback on the current holder and starts a fresh DrawLoop each time the
	 * surface is created; surfaceDestroyed clears running, so the loop ends after its current
	 * pass.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if( surfaceHolder!=null ) {
			surfaceHolder.removeCallback(this);
		}

		surfaceHolder = getHolder();
		surfaceHolder.addCallback(this);

		running = true;
		needRedraw = true;
		renderThread = new Thread( new DrawLoop() );
		renderThread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		running = false;
	}
	
	/**
	 * Layout work runs only while the activity's static m_isExit flag is true; otherwise even
	 * super.onLayout is skipped.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,	int bottom) {
		if(!ActiveMeeting7Activity.m_isExit){
			return ;
		}
		super.onLayout(changed, left, top, right, bottom);
		Log.i("SurfaceEwb", "onLayout " );
		// The previous scale is captured before setScale replaces it, so that the scroll offsets
		// can be rescaled below.
		float oldScale = scale.x;
		viewWidth = this.getWidth();
		viewHeight = this.getHeight();
		buttonWidth = editHideBitmap.getWidth();
		buttonHeight = editHideBitmap.getHeight();
        pageWidth = viewWidth;
        zoom = 1.0f;
        minZoom = 1.0f;
        
        margin = 50;
        
    	if(viewWidth/15 > (viewHeight-margin*2-4)/9){
    		toolbarRect.set(viewWidth/15+margin -(viewHeight-margin*2-4)/9, margin+2, viewWidth/15+margin, viewHeight-margin*2-4);
    		toggleRect.set(viewWidth/15+margin -(viewHeight-margin*2-4)/9+270, viewHeight - (margin+2 + (viewHeight-margin*2-4)/9), viewWidth/15+margin+270, viewHeight - margin-2);
    	}else{
    		toolbarRect.set(margin, margin+2,(viewHeight-margin*2-4)/9+margin, viewHeight-margin*2-4);
    		toggleRect.set(300+margin, viewHeight - (margin+2 + (viewHeight-margin*2-4)/9), viewWidth/15+margin+300, viewHeight - margin-2);
    	}
        
        // Final toolbar geometry: a strip along the bottom edge seven buttons wide, with the
        // toggle as its first cell; findToolIndex assumes this same layout.
        toolbarRect.set(0,viewHeight-buttonHeight, buttonWidth*7, viewHeight);
    	toggleRect.set(0,viewHeight-buttonHeight, buttonWidth, viewHeight);
       
		// With no page image loaded, the default 2100 x 1600 content is laid out.
		if( imageWidth==0 || imageHeight==0 ) {
			imageWidth = defaultContentWidth;
			imageHeight = defaultContentHeight;
		}
		// Fit to width; for example, a 1280 px view and 2100 px content give 0.6095.
		float ratio = (float) viewWidth / (float)imageWidth;

		baseScaleX = ratio;
		baseScaleY = ratio;
        //设置放大倍数
        setScale(new PointF(ratio, ratio));
        
        // 计算最小放大倍数
        if (imageWidth > 0 && scale.x > 0 && imageHeight > 0 && scale.y > 0) {
            // minZoom is the smaller of the width-fit and height-fit factors. With a 1280 x 720
            // view, 2100 x 1600 content and scale 0.6095: width fit = 1280/1280 = 1.0 and height
            // fit = 720/975 = 0.738, so minZoom is 0.738.
            if (getWidth() / (imageWidth * scale.x) < getHeight() / (imageHeight * scale.y)) {
                minZoom = getWidth() / (imageWidth * scale.x);
            }else
            {
                minZoom = getHeight() / (imageHeight * scale.y);
            }
        }
		
        // Keeps the scroll offset proportional when the scale changes; if oldScale is 0, a zero
        // scroll becomes NaN, which the int cast turns into 0.
        scrollX = (int)(scrollX * scale.x / oldScale);
        scrollY = (int)(scrollY * scale.x / oldScale);

        try {
			// A collection is requested before allocating the full-size cache, because RGB_565
			// bitmaps of the content size can be large.
			Runtime.getRuntime().gc();
        	offscreenBitmap = Bitmap.createBitmap((imageWidth>0) ? imageWidth : bitmapWidth, (imageHeight>0) ? imageHeight : bitmapHeight, Bitmap.Config.RGB_565);
	        // The canvas width follows the view, while the height is the content height scaled by
	        // the same ratio.
	        canvasWidth = (viewWidth>0) ? viewWidth : bitmapWidth;
  			canvasHeight = (imageHeight>0) ? (int)(imageHeight * scale.y) : bitmapHeight;
		}
		catch( Exception e ) {
			e.printStackTrace();
		}
        redrawCache();
	}

	/**
	 * Records the measured size early, so that drawFrame has a pageWidth before the first layout.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewWidth=getWidth();
		viewHeight=getHeight();
		pageWidth = viewWidth;
	}
	
	/**
	 * Rebuilds the whole cache: clears it, fills it with the whiteboard colour, draws the page
	 * image (or the default background) and then every graph whose layer equals curPage. It
	 * finishes by requesting a frame.
	 */
	public void redrawCache() {
		synchronized( this ) {
			if( offscreenBitmap==null ) {
				return;
			}
			
			Matrix matrix = new Matrix();
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);
			paint.setColor(Color.GREEN);
			paint.setTextSize(25);
		    paint.setAlpha(160);
		
			Canvas canvas = null;
		    try {
		    	canvas = new Canvas(offscreenBitmap);
		    	canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		    	canvas.drawColor(getResources().getColor(R.color.imm_color_ewb_bkg)); 
		    	canvas.setMatrix(matrix);
		    	if( currentPageBitmap!=null ) {
		    		// pageEmpty is set false just before the check, so the page counter is drawn
		    		// whenever a page image exists.
		    		pageEmpty = false;
		    		canvas.drawBitmap(currentPageBitmap, new Matrix(), null);
		    		if( !pageEmpty ) {
		    			canvas.setMatrix(matrix);	
		    			// The counter is 1-based; curPage 0 of 24 pages shows "1/24".
		    			canvas.drawText((curPage+1)+"/"+totalPage, 25, 30, paint); 
		    		}
		    	}else{
	                try {
	                    Paint linepaint = new Paint();
	                    linepaint.setAntiAlias(true);
	                    linepaint.setFilterBitmap(true);
	                    
	                    if( mBackBitmap==null ) {
							mBackBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.imm_ewb_back1);
						}
	                    //坐标放到 view 的中间
	                    int height = canvas.getHeight();				
						int width = canvas.getWidth();					
						Rect rectDes3 = new Rect((screenWidth - width) / 2, 0, width, height);
	                    canvas.drawBitmap(mBackBitmap, null, rectDes3, null);
	                } catch (Exception e) {
	                    e.printStackTrace();
	                }
	            }
		    	
		    	try {
		    		// An exception from any graph ends this pass over the list, and the graphs
		    		// after it are not drawn until the next rebuild.
		    		for(Graph graph: graphList){
		    			if( graph.getStyle().getLayer()==curPage ) {
		    				graph.draw(canvas);
		    			}
		    		}
		    	}
		    	catch( Exception e ) {
		    		// 绘制图元出错时直接跳过
		    	}
		    }
		    catch( Exception e ) {
		    	e.printStackTrace();
		    }
			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore();
			needRedraw = true;
		}
	}
	
	/**
	 * Incremental counterpart of redrawCache: it paints one graph over the existing cache without
	 * clearing it, and only if the graph belongs to curPage. invalidate becomes the new needRedraw
	 * value.
	 */
	public synchronized void drawGraph(Graph graph, Boolean invalidate) {
		if( graph==null ) { return; }
		if( offscreenBitmap==null ) { return; }
		
		Canvas canvas = new Canvas(offscreenBitmap);
		Matrix matrix = new Matrix();
		
		try {
			canvas.setMatrix(matrix);
			if( graph!=null && graph.getStyle().getLayer()==curPage ) {
    			graph.draw(canvas);
			}
		}
		catch( Exception e ) {
			e.printStackTrace();
		}

		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		needRedraw = invalidate;
	}

	/**
	 * Refreshes one graph in the cache. A DST_IN transfer mode is set on the graph for the
	 * duration. With invalidate false and type 2 (polyline) or 16 (dashed rectangle), only that
	 * graph is drawn; otherwise the whole cache is rebuilt while the mode is still set on it. The
	 * mode is cleared afterwards, so later draws use normal compositing.
	 */
	public synchronized void updateGraph(Graph graph, Boolean invalidate) {
		if( graph==null ) { return; }
		
		needRedraw = invalidate;
		
		// 取增量部分
		graph.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		if( invalidate==false && (graph.getFillColor()==2 || graph.getFillColor()==16 )) {
			drawGraph(graph, false);
		}
		else {
			//否则对整个list做操作
			redrawCache();
		}
		
		graph.setXfermode(null);
	}
	
	/**
	 * Composes one frame from the cache: the previous and next page images at either side (view
	 * mode only), the zoomed and scrolled cache, the live currentGraph, and then the toolbar or
	 * its toggle button.
	 */
	public void drawFrame() {
		synchronized (this) {
			if( surfaceHolder==null || offscreenBitmap==null ) {
				return;
			}
			Canvas canvas = null;
			try {
				canvas = surfaceHolder.lockCanvas();
				if( canvas==null ) {
					return;
				}
				canvas.drawColor(getResources().getColor(R.color.imm_color_ewb_bkg));
				// 居中偏移
				int dx = ((int)(getWidth()-canvasWidth*zoom)/2>0)?((int)(getWidth()-canvasWidth*zoom)/2):0;
				int dy = ((int)(getHeight()-canvasHeight*zoom)/2>0)?((int)(getHeight()-canvasHeight*zoom)/2):0;

				Rect rectSrc = null;
				Rect rectDes = null;
				Rect rectDes2 = null;
				
				// Neighbour pages use the current page image's size as their source rectangle;
				// with no current image the source is null and each whole bitmap is used.
				if( currentPageBitmap!=null ) {
					rectSrc = new Rect(0, 0,
					currentPageBitmap.getWidth(),
					currentPageBitmap.getHeight());
				}
				
				if(offscreenBitmap!=null)
					rectDes2 = new Rect(0, 0,
						offscreenBitmap.getWidth(),
						offscreenBitmap.getHeight());
				
				if(currentPageBitmap==null)
					Log.i("SurfaceEwb", "lin mBackBitmap null");
				if(offscreenBitmap==null)
					Log.i("SurfaceEwb", "lin mBitmap null");
				
				Paint paint = new Paint();
				paint.setAntiAlias(true);
				paint.setFilterBitmap(true);
				// Makes one page slot at least as wide as the view, so neighbour pages sit exactly
				// one slot to the left or right.
				pageWidth = (getWidth()<(int)(canvasWidth*zoom)) ? ((int)(canvasWidth*zoom)) : (getWidth());
				if( editable==false && curPage>0 && prevPageBitmap!=null ) {
					Rect rectDes0 = new Rect( pageWidth*-1 - scrollX + dx,	
					-scrollY + dy, 
					pageWidth*-1 + (int)(canvasWidth * zoom) - scrollX + dx, 
					(int)(canvasHeight * zoom) - scrollY + dy);	
					
					canvas.drawBitmap(prevPageBitmap, rectSrc, rectDes0, paint);
				}
				
				rectDes = new Rect(-scrollX + dx,
						-scrollY + dy,
					(int)(canvasWidth * zoom) - scrollX + dx, 
					(int)(canvasHeight * zoom) - scrollY + dy);
				
				Log.i("SurfaceEwb", "draw() left:" + rectDes.left + " rectDes.top:" +rectDes.top + " rectDes.right:" +rectDes.right + " rectDes.bottom:" +rectDes.bottom );
				canvas.drawBitmap(offscreenBitmap, rectDes2, rectDes, paint);
				
				if( editable==false && curPage<(totalPage-1) && nextPageBitmap!=null ) {
					Rect rectDes0 = new Rect( pageWidth - scrollX + dx,	
					-scrollY + dy, 
					pageWidth + (int)(canvasWidth * zoom) - scrollX + dx, 
					(int)(canvasHeight * zoom) - scrollY + dy);			
					
					canvas.drawBitmap(nextPageBitmap, rectSrc, rectDes0, paint);
				}
			
				// currentGraph is not yet in the cache, so it is drawn live through its own matrix
				// (scale times zoom, then scroll and centering). Bitmap graphs (type 12) are
				// skipped here.
				if( currentGraph!=null && currentGraph.getStyle().getFillColor()!=12 ) {
					Matrix matrix1 = new Matrix();
					
					matrix1.postScale(scale.x*zoom, scale.y*zoom);
					matrix1.postTranslate(-scrollX + dx, -scrollY + dy);
					
					canvas.setMatrix(matrix1);
	    			if( currentGraph.getStyle().getLayer()==curPage ) {
	    				currentGraph.draw(canvas);
	    			}
	    			// The identity matrix is restored, so the toolbar below is drawn in plain
	    			// screen pixels.
	    			matrix1.reset();
	    			canvas.setMatrix(matrix1);	
				}
				
				//toolbar
				Paint paint2 = new Paint();
				paint2.setColor(Color.RED);
				paint2.setStrokeWidth(3);
				paint2.setStyle(Paint.Style.STROKE);
				
				if( toolbarShown == true ) {
					// Button bitmaps are decoded on each frame from the current width and colour
					// index, so the buttons always reflect the pen settings; without edit rights
					// their disabled variants are used.
					if( editable==true ) {
						//画笔粗细
						if(lineWidthIndex==0)
							lineBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.imm_ewb_btn_line_1);
						else if(lineWidthIndex==1)
							lineBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.imm_ewb_btn_line_2);
						else if(lineWidthIndex==2)
							lineBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.imm_ewb_btn_line_3);
						else if(lineWidthIndex==3)
							lineBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.imm_ewb_btn_line_5);
						else if(lineWidthIndex==4)
							lineBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.imm_ewb_btn_line_8);
						else if(lineWidthIndex==5)
							lineBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.imm_ewb_btn_line_12);
						else if(lineWidthIndex==6)
							lineBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.imm_ewb_btn_line_16);
						//画笔颜色
						if(colorIndex==0)//蓝色
							colorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.imm_ewb_btn__color_blue);
						if(colorIndex==1)//黑色
							colorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.imm_ewb_btn__color_black);
						if(colorIndex==2)//灰色
							colorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.imm_ewb_btn__color_gray);
						if(colorIndex==3)//红色
							colorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.imm_ewb_btn__color_red);
						if(colorIndex==4)//橙色
							colorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.imm_ewb_btn__color_orange);
						if(colorIndex==5)//淡蓝色
							colorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.imm_ewb_btn__color_bluelight);
						if(colorIndex==6)//黄色
							colorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.imm_ewb_btn__color_yellow);
						if(colorIndex==7)//绿色
							colorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.imm_ewb_btn__color_green);
						if(colorIndex==8)//紫色
							colorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.imm_ewb_btn__color_porple);
						
						clearBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.imm_ewb_btn_clear);
						backBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.imm_ewb_btn_back);
						closeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.imm_ewb_btn_close);
					}
					else{
						//按钮disable状态
						clearBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.imm_ewb_btn_clear_disable);
						backBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.imm_ewb_btn_back_disable);
						lineBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.imm_ewb_btn_line_disable);
						colorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.imm_ewb_btn__color_disable);
						closeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.imm_ewb_btn_close_disable);
					}
					
					Rect srcToolbar = new Rect( 0, 
							0, 
							toolbarBitmap.getWidth(), 
							toolbarBitmap.getHeight());
					
					// Buttons are placed left to right one button width apart, starting at the
					// toggle cell. Positions 1 to 7 (toggle, clear, back, line, colour, change,
					// close) are the indices that findToolIndex returns and endStroke switches on.
					RectF  desRect= new RectF(toggleRect);
			    	
			    	paint2.setAntiAlias(true);
			    	paint2.setFilterBitmap(true);
			    	
			    	canvas.drawBitmap(showButtonBitmap, null, toolbarRect, paint2);
					canvas.drawBitmap(editShowBitmap, null, toggleRect, paint2);
					desRect.offset(editShowBitmap.getWidth(), 0);
					canvas.drawBitmap(clearBitmap, null, desRect, paint2);
					desRect.offset(editShowBitmap.getWidth(), 0);
					canvas.drawBitmap(backBitmap, null, desRect, paint2);
					desRect.offset(editShowBitmap.getWidth(), 0);
					canvas.drawBitmap(lineBitmap, null, desRect, paint2);
					desRect.offset(editShowBitmap.getWidth(), 0);
					canvas.drawBitmap(colorBitmap, null, desRect, paint2);
					desRect.offset(editShowBitmap.getWidth(), 0);
					canvas.drawBitmap(changeBitmap, null, desRect, paint2);
					desRect.offset(editShowBitmap.getWidth(), 0);
					canvas.drawBitmap(closeBitmap, null, desRect, paint2);
					desRect.offset(editShowBitmap.getWidth(), 0);
					
				} else {
					Rect destToolbar = new Rect((int)toggleRect.left, (int)toggleRect.top, (int)toggleRect.right, (int)toggleRect.bottom);
					Rect srcToolbar = new Rect( 0, 0, editHideBitmap.getWidth(), editHideBitmap.getHeight());
			    	paint2.setAntiAlias(true);
			    	paint2.setFilterBitmap(true);
			    	
					destToolbar.set(0,viewHeight - editHideBitmap.getHeight()/2, editHideBitmap.getWidth()/2, viewHeight);
					canvas.drawBitmap(hideButtonBitmap, srcToolbar, toggleRect, paint2);
					canvas.drawBitmap(editHideBitmap, srcToolbar, toggleRect, paint2);
				}
			}
			catch( Exception e ) {
				e.printStackTrace();
			}
			finally {
				// The canvas is posted in finally, so a locked surface is released even when
				// drawing throws.
				if( canvas!=null ) {
					surfaceHolder.unlockCanvasAndPost(canvas);
				}
			}
		}
	}

	/**
	 * Handles touches in view mode: double-tap detection, one-finger panning, fling or snap paging
	 * on lift, two-finger pinch zoom and two-finger double tap to reset the view.
	 */
	public boolean handleTouch(MotionEvent event) {
		// A first touch while the toolbar is hidden posts a command to the activity's handler
		// before anything else runs.
		if( !toolbarShown && (event.getAction() & 0xFF) == MotionEvent.ACTION_DOWN ){
			Message msgCMD = MessageHelper.obtainMessage(ActiveMeeting7Activity.mHandler, 1030);	
			ActiveMeeting7Activity.mHandler.sendMessage(msgCMD);
		}
        if (velocityTracker == null) 
        {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();
		// When the activity's layout state is 0, the touch is consumed after posting a command,
		// and no panning or paging happens.
		if(activity.mLayoutState == 0)
		{
			Log.e("SurfaceEwb","CMD_LAYMENU  1111");
			Message msgCMD = MessageHelper.obtainMessage(ActiveMeeting7Activity.mHandler, 1031);	
			ActiveMeeting7Activity.mHandler.sendMessage(msgCMD);
			return true;
		}
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: {
			activity.showReturnNormal(); 
			 //控制双击事件
	    	Calendar calendar=Calendar.getInstance();
	    	// Two downs within 300 ms record the interval. For example, downs at t=1000 and t=1200
	    	// give tapInterval 200, which falls inside the 50 to 500 range below and sets the
	    	// activity's isReleased flag.
	    	if(lastTapTime!=0&&((calendar.getTimeInMillis()-lastTapTime)<=300)){
				if(tapStartTime==0){
					tapStartTime=calendar.getTimeInMillis();
					//判断两次双击之间的时间
					tapInterval=tapStartTime-lastTapTime;
				}
			}else{
				this.lastTapTime=calendar.getTimeInMillis();
				tapInterval=0;
			}
	    	//双击退出功能
			if(tapInterval>50&&tapInterval<500){
				activity.isReleased = true;
				lastTapTime=0;
				tapStartTime=0;
			}else if(tapInterval>0){
				tapStartTime=0;
				lastTapTime=0;
			}
			if(pendingDrag == 0) 
            {
                pendingDrag = 1;
            }
            touchMode = 1;
            
			break;
		}
		case MotionEvent.ACTION_UP: {
			// A lift on the toolbar or toggle cell is passed to endStroke, which handles the
			// button press.
			if (toolbarRect.contains(event.getX(), event.getY()) || toggleRect.contains(event.getX(), event.getY())) {
				endStroke(new PointF(event.getX(), event.getY()));
			}
			else if(hitTestTool(new PointF(x, y)) !=-1)
			{  
				if(zoom != zoom)
				{
					if (scrollX - (zoom-zoom)*pageWidth/2 <=0) {
						scrollX = 0;
					}
					else if (scrollX - (zoom-zoom)*pageWidth/2 > (int)(pageWidth*(((zoom-1.0f)<0)?0:(zoom-1.0f)))) {
						scrollX = (int)(pageWidth*(((zoom-1.0f)<0)?0:(zoom-1.0f)));     
					}
					else {
						scrollX -= (zoom-zoom)*pageWidth/2;
					}

					if (scrollY - (zoom-zoom)*viewHeight/2 <= 0) {
						scrollY = 0;
					}
					else if (scrollY - (zoom-zoom)*viewHeight/2 > (int)(((imageHeight>0)?imageHeight:bitmapHeight) * scale.y * zoom - viewHeight)) {
						scrollY = (int)(((imageHeight>0)?imageHeight:bitmapHeight) * scale.y * zoom - viewHeight);
					} 
					else {
						scrollY -= (zoom-zoom)*viewHeight / 2;
					}
                   
					try {
						if (velocityTracker != null) {
							velocityTracker.recycle();
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						velocityTracker = null;
					}
                   
					pendingDrag = 0;
					touchMode = 0;
					needRedraw = true;
					return true;
				}
			}
			 
			// The velocity is in pixels per second. A rightward fling faster than 600 moves to the
			// previous page and a leftward one to the next page; anything slower lets snapToPage
			// decide from the scroll position.
			VelocityTracker tracker = velocityTracker;
			tracker.computeCurrentVelocity(1000);
			
			int velocityX = (int)tracker.getXVelocity();
			if ((velocityX > 600) && (curPage > 0)) {
				snapToScreen(curPage - 1, 0);
			}else if (velocityX < -600 && (curPage < (totalPage - 1))) {
				snapToScreen(curPage + 1, 0);
			} else {
				snapToPage(0);
			}
			
			try {
				if (velocityTracker != null) {
					velocityTracker.recycle();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				velocityTracker = null;
			}

			pendingDrag = 0;
			touchMode = 0;
			break;
		}
			
		// Dragging moves the view opposite to the finger: moving 30 px left gives deltaX = -30 and
		// raises scrollX by 30. scrollX stays within plus or minus pageWidth, and scrollY stays
		// between 0 and the zoomed content height minus the view height.
		case MotionEvent.ACTION_MOVE: {
			if(touchMode == 1)
            {
				if( pendingDrag==1 ) {
					int deltaX = (int) (x - lastX);
					int deltaY = (int) (y - lastY);
					if (scrollX - deltaX <= -pageWidth) {
                       scrollX = -pageWidth;
                    }
                    else if (scrollX - deltaX <= pageWidth) {
                       scrollX = scrollX - deltaX;
                    }
                    else {
                       scrollX = pageWidth;
                    }
		
					if( scrollY - deltaY <= 0 ) {
						scrollY = 0;
					}
					else if( scrollY - deltaY > (int)(((imageHeight>0)?imageHeight:bitmapHeight)*scale.y*zoom - viewHeight) ) {
						scrollY = (int)(((imageHeight>0)?imageHeight:bitmapHeight)*scale.y*zoom - viewHeight);
					}
					else {
						scrollY = scrollY - deltaY;
					}
					
					// The first page cannot be pulled right, and on the last page a zoomed view
					// stops at its right edge (pageWidth - viewWidth).
					if( curPage==0 && scrollX<0 ) {
						scrollX = 0;						
					}
					else if( curPage==(totalPage-1) ) {
						if( pageWidth>viewWidth ) {
							if( scrollX>=(pageWidth-viewWidth) ) {
								scrollX = pageWidth-viewWidth;
							}
						}
					}
					
			        lastX = x;
			        lastY = y;
				}
			}
			else if(touchMode == 2)
			{
				//双指缩放
                float newDist = getPinchSpacing(event);

                if (newDist > 10f) {
                	// The change in finger distance is damped twentyfold against the distance at
                	// pointer down. For example, 200 px growing to 240 px gives 1 + 40/4000 =
                	// 1.01. pinchSpacing is not updated during the move, so each move event
                	// multiplies zoom by this factor again.
                	float tmpScale = 1 + (newDist - pinchSpacing)/(pinchSpacing*20);
                	float tmpZoom = zoom * tmpScale;

					if (tmpZoom < minZoom) {
						tmpZoom = minZoom;
					}

					// Zoom is kept between minZoom and 3.
					if (tmpZoom > 3) {
						tmpZoom = 3;
					}

					if(tmpZoom != zoom) 
					{
						// The scroll is shifted by the zoom change times the pinch midpoint, so
						// the content under the fingers stays roughly in place; the result is
						// clamped to the scrollable range at the new zoom.
						if (scrollX - (zoom - tmpZoom)*pinchCenter.x <= 0) {
							scrollX = 0;
						}
						else if (scrollX - (zoom - tmpZoom)*pinchCenter.x > (int)(pageWidth*((tmpZoom-1<0)?0:(tmpZoom-1)))) {
							scrollX = (int)(pageWidth*((tmpZoom-1<0)?0:(tmpZoom-1)));
						}
						else {
							scrollX -= (zoom - tmpZoom)*pinchCenter.x;
						}

						if( scrollY - (zoom - tmpZoom)*pinchCenter.y <= 0 ) {
							scrollY = 0;
						}
						else if( scrollY - (zoom - tmpZoom)*pinchCenter.y > (int)(((imageHeight>0)?imageHeight:bitmapHeight)*scale.y*tmpZoom - viewHeight) ) {
							scrollY = (int)(((imageHeight>0)?imageHeight:bitmapHeight)*scale.y*tmpZoom - viewHeight);
						}
						else {
							scrollY -= (zoom - tmpZoom)*pinchCenter.y;
						}
						
						zoom = tmpZoom;
					}
                }
			}
			break;
		}
			
		// A second pointer cancels any pending single-finger double tap. Two second-pointer downs
		// 50 to 500 ms apart reset the scroll and toggle zoom between minZoom and 1.
		case MotionEvent.ACTION_POINTER_DOWN:
			//双击测试
			lastTapTime=0;
			tapStartTime=0;
	    	Calendar rightcalendar=Calendar.getInstance();
	    	
	    	//得到间隔时间
	    	if(lastSecondTapTime!=0&&((rightcalendar.getTimeInMillis()-lastSecondTapTime)<=300)){
				if(secondTapStartTime==0){
					secondTapStartTime=rightcalendar.getTimeInMillis();
					tapInterval=secondTapStartTime-lastSecondTapTime;
				}
			}else{
				this.lastSecondTapTime=rightcalendar.getTimeInMillis();
				tapInterval=0;
			}
	    	
	    	//判断间隔范围
	    	if(tapInterval>50&&tapInterval<500){
				//还原视图界面
				scrollX = 0;
				scrollY = 0;
				if (zoom != minZoom)
				zoom = minZoom;
				else
				zoom = 1;
				lastSecondTapTime=0;
				secondTapStartTime=0;
				needRedraw=true;
	    	}else if(tapInterval>0){
	    		lastSecondTapTime=0;
				secondTapStartTime=0;
	    	}
			// Pinch mode starts only when the fingers are more than 10 px apart, which avoids
			// dividing by a near-zero spacing.
			pinchSpacing = getPinchSpacing(event);
		    if (pinchSpacing > 10f) 
            {
		    	midPoint(pinchCenter, event);
		    	touchMode = 2;
            } 
			break;
			
		case MotionEvent.ACTION_POINTER_UP:
			touchMode = 0;
			// Prevents the lift of the remaining finger from being read as a page swipe.
			skipNextSnap = true;
			break;
			
		default:
			break;
		}
		
		// Updated on every action, so the first move after a down measures from the down position.
		lastX = x;
        lastY = y;
        
        needRedraw = true;
		
		return true;
	}

	/**
	 * Any one of admin control, speaker status or whiteboard permission is enough to edit.
	 */
	public boolean hasEditRights() {
		if( UserStatus.isAdminControl() ||
			UserStatus.bSpeaker ||
			UserStatus.bCanUseWb
		) {
			return true;
		}
		return false;
	}

	public void refreshEditable() {
		if(hasEditRights() == true ) {
			editable = true;
			needRedraw = true;
		}
		else {
			editable = false;
			needRedraw = true;
		}
	}

	/**
	 * Decides the page after a slow drag. Unzoomed (pageWidth not wider than the view), a drag
	 * past half the view width changes page. For example, with a 1280 px view, scrollX 700 goes to
	 * the next page, while 500 stays and resets to 0. Zoomed, the drag must overshoot an edge by a
	 * sixth of the view.
	 */
	public void snapToPage(int type) {
    	int myWidth = this.getWidth();
    	
     	if ( pageWidth>myWidth ) {
	    	// With pageWidth 1889 and view 1280, the right edge is at 609 and the threshold is 609
	    	// + 213 = 822; between 609 and 822 the view settles at the edge, and beyond 822 it
	    	// moves to the next page.
	    	if ( scrollX >= ( pageWidth - myWidth + myWidth/6 ) ) {
		        scrollX = 0;
		        snapToScreen(curPage+1, type);
	    	}
	    	else if ( scrollX <= (-myWidth/6) ) {
		        scrollX = 0;
		        snapToScreen(curPage-1, type);	    		
	    	}
	    	else if ( scrollX>=(-myWidth/6) && scrollX<=0 ) {
	        	scrollX = 0;
	    	}
	    	// 右边
	    	else if ( scrollX >= ( pageWidth - myWidth ) && scrollX <= ( pageWidth - myWidth + myWidth/6 ) ) {
		        scrollX = pageWidth - myWidth;
	    	}
	    	// 左边
	    	else if ( scrollX <= -( pageWidth - myWidth ) && scrollX >= -( pageWidth - myWidth + myWidth/6 ) ) {
	    		snapToScreen(curPage, type);
	    	}
    	}
		else  {
	    	snapToScreen( scrollX > (myWidth / 2) ? (curPage+1) : (scrollX < (-myWidth / 2) ? (curPage-1) : (curPage)) , type);
		}
	}	

    /**
     * Changes page after clamping the index to 0..totalPage-1, but skips the change once if
     * skipNextSnap was set. Users with control also broadcast the change first.
     */
    public void snapToScreen(int whichScreen, int type) 
    {
    	if(skipNextSnap) {
    		skipNextSnap=false;
    		return;
    	}
    	
    	int newScreen = Math.max(0, Math.min(whichScreen, totalPage - 1));
		Log.d("SurfaceEwb", "snapToScreen whichScreen="+newScreen);

    	if( UserStatus.isAdminControl() && UserStatus.bCanUseWb || UserStatus.bSpeaker ) {
    		// Page-change packet, all little-endian 4-byte fields: page, style index, style id,
    		// type 14 (at offset 12, where applyRemoteData reads the tool type), directory id,
    		// name length, then the name. Six fields give the 24 bytes counted in nDataLen, so a
    		// 15-byte name gives 39.
    		ByteArrayOutputStream baos = new ByteArrayOutputStream();
    		DataOutputStream dos = new DataOutputStream(baos);
    		try {
    			dos.write(intToBytes(newScreen));//layIndex
    			dos.write(intToBytes(graphAttributes.getIndex()));//drawIndex
    			dos.write(intToBytes(graphAttributes.getId()));//drawId
    			dos.write(intToBytes(14));
    			dos.write(longToBytes(directoryId));
    			// The page file path is made relative to the local file root, leading slashes are
    			// removed and separators become backslashes. With no file path the name is sent
    			// empty.
    			String file = currentFilePath+(newScreen+1)+".jpg";
    			file = file.replace(ActiveMeeting7Activity.mLocalFilePath, "");
    			while( file.charAt(0) == '/' ) {
    				file = file.substring(1);
    			}
    			file = file.replace("/", "\\");
    			Log.d("SurfaceEwb", "file:"+file+", dwDir:"+directoryId);
    			byte[] name = file.getBytes();
    			if(currentFilePath==null) {
    				name = new byte[0];
    			}
    			dos.write(intToBytes(name.length));
    			dos.write(name);
    			int nDataLen = 24+name.length;
    			byte[] data = baos.toByteArray();
    			dos.close();
    			baos.close();
    			ActiveMeeting7Activity.SetnativeEWBData(data, nDataLen, type);
			} catch (IOException e) {
				e.printStackTrace();
			}
    	}
    	
        // The local page changes whether or not a packet was sent.
        setCurPage(newScreen);
    }

	/**
	 * Editable users with the toolbar shown draw with their touches; everyone else gets the
	 * view-mode gestures of handleTouch.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if( editable==true && toolbarShown==true ) {
	        if (velocityTracker == null) {
	            velocityTracker = VelocityTracker.obtain();
	        }
	        velocityTracker.addMovement(event);
			PointF point = new PointF(event.getX(), event.getY());
			float x = event.getX();
			float y = event.getY();

			if(activity.mLayoutState == 0)
			{
				Log.e("SurfaceEwb","CMD_LAYMENU  2222");
				Message msgCMD = MessageHelper.obtainMessage(ActiveMeeting7Activity.mHandler, 1031);	
				ActiveMeeting7Activity.mHandler.sendMessage(msgCMD);
				return super.onTouchEvent(event);
			}
			
			// The action is compared unmasked, so multi-pointer actions fall to default and reach
			// super.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				//如果点击屏幕，恢复正常窗口
				activity.showReturnNormal(); 
				startStroke(point);
				lastTouchPoint = new PointF(x, y);
				return true;
			}
			case MotionEvent.ACTION_MOVE: {
				continueStroke(point);
				// Points are added on every move, but a frame is requested only after the finger
				// has moved more than 5 px since the last request.
				if (Math.abs(lastTouchPoint.x - x) > 5 || Math.abs(lastTouchPoint.y - y) > 5) {
					lastTouchPoint.set(x, y);
					needRedraw = true;
				}
				return true;
			}
			case MotionEvent.ACTION_UP: {
				endStroke(point);
				try {
                    if (velocityTracker != null) {
                    	velocityTracker.recycle();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    velocityTracker = null;
                }
				// Rebuilds the cache so that a shape committed by endStroke appears in it, since
				// drawFrame no longer draws it live.
				redrawCache();
				return true;
			}
			default:
				break;
			}
	        return super.onTouchEvent(event);			
		}
		else {
			return handleTouch(event);
		}
	}

	/**
	 * Begins a shape at a touch point and converts the point to page coordinates in place. A touch
	 * inside the existing currentGraph's bounds grabs it for moving instead of starting a new
	 * shape. A touch elsewhere releases it (mode 0). Freehand starts with one point; the marker
	 * (18) gets an 8 x 8 box around the point. Other shapes get two equal points, and the second
	 * one is moved as the drag end.
	 */
	public void startStroke(PointF point) {
		if (toolbarRect.contains(point.x, point.y)) {
			return;
		}
		graphCountAtDown = graphList.size();
		toPageCoords(point);
		if( currentGraph!=null ) {
			if ( currentGraph.getBounds().contains( point.x, point.y )) {
				currentGraph.setOrigin(point);
				return;
			}
			else {
			    currentGraph.setMode(0);
				currentGraph = null;
			}
		}
	    currentGraph = createGraph(toolType);	//创建
	    if( currentGraph!=null) {
		    currentGraph.setOrigin(point);
		    if( toolType==2 ) {
			    currentGraph.addPoint(point);
		    }
		    else if( toolType==18) {
			    currentGraph.addPoint( new PointF(point.x-4, point.y-4));
			    currentGraph.addPoint( new PointF(point.x+4, point.y+4));
		    }
		    else {
			    currentGraph.addPoint(point);
			    currentGraph.addPoint(point);
		    }
	    }
	}

	/**
	 * Extends the current shape. Shapes defined by two points move their second point, the
	 * selection tool either drags a grabbed graph or stretches its rectangle, and freehand strokes
	 * add a point.
	 */
	public void continueStroke(PointF point) {
		if (toolbarRect.contains(point.x, point.y)) {
			return;
		}
		if( currentGraph==null ) {
			return;
		}
		toPageCoords(point);
        switch (toolType) {
        case 2:	//画笔
        	currentGraph.addPoint(point);
        	
        	//连续画笔数据防阻塞机制
            if(strokeCount++>=strokeThreshold){ 
            	// createGraph stores the tool type in the style's fill colour, so getFillColor()
            	// here returns the graph type; 0 means a selection box, which is never committed.
            	if(currentGraph!=null && currentGraph.getStyle().getFillColor()!=0){
            		graphList.add(currentGraph);
            		if( !UserStatus.bAdminMode || UserStatus.bIsAdmin || UserStatus.bSpeaker) {
            			int nBufferSize = 16 + currentGraph.getSerializedSize();
            			byte[] data = new byte[nBufferSize];
                		int nDataLen = serializeGraph(data, nBufferSize, currentGraph);
                    	ActiveMeeting7Activity.SetnativeEWBData(data, nDataLen, 0);
            		}
            	}
            	currentGraph = createGraph(toolType);
            	currentGraph.addPoint(point);
				strokeCount = 1; 
				redrawCache();
            }
        	break;
    	case 3:
    	case 4:
    	case 5:
    	case 6:
    	case 7:
    		currentGraph.setPoint(1, point);
    		break;
    	case 0:	//选择框
    		if( currentGraph.getMode()==2 ) {
        		currentGraph.translate(point, currentGraph.getOrigin());
    		}
    		else { 
    			currentGraph.setPoint(1, point); 
    		}
    		break;
    	case 9:
    		currentGraph.setPoint(1, point);
    		break;
    	case 18:
    		currentGraph.translate(point, currentGraph.getOrigin());
    		break;
    	default:
    		break;
        }
	}

	/**
	 * Opens the system image picker under request code 15. Failures such as there being no picker
	 * app are swallowed.
	 */
	public void pickImage() {
		try {
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			activity.startActivityForResult(intent, 15);
		}
		catch (Exception e) {
		}
	}

	/**
	 * 查找工具条上被点击的按钮序号（从1开始），没有则返回-1
	 */
	public int findToolIndex(PointF point, int index) {
		// Recursive scan of the bottom strip, one buttonWidth per cell, numbered from 1. With
		// buttonWidth 80 and x = 250, index 4 (x from 240 to 320) matches. After index 7 it
		// returns -1.
		RectF rect = new RectF((index - 1) * buttonWidth, viewHeight - buttonHeight, buttonWidth * index, viewHeight);
		if (index > 7) {
			return -1;
		}
		if (rect.contains(point.x, point.y)) {
			return index;
		}
		return findToolIndex(point, index + 1);
	}

	/**
	 * Outside the toolbar it finishes the current shape; inside the toolbar it acts on the button
	 * under the point.
	 */
	public void endStroke(PointF point) {
		// Base header size: five 4-byte fields (page, index, id, type, count); each listed graph
		// adds 8 bytes.
		int byteLen = 20;
		if (!toolbarRect.contains(point.x, point.y) && !toggleRect.contains(point.x, point.y)) {
			if( currentGraph==null ) {
				return;
			}
			toPageCoords(point);
			// Eraser (type 9): every graph whose bounds lie wholly inside the eraser box is
			// removed and sent as an (index, id) list. The map is keyed by id, so two graphs with
			// the same id are sent once. Two removals give 20 + 16 = 36 bytes.
			if( toolType==9 ) {
				// 删除选择框内的图元
				int size = graphList.size();
				Map<Integer, Integer> removed = new HashMap<Integer, Integer>();
				for (int i = 0; i < size; i++) {
					Graph graph = graphList.get(i);
					if (currentGraph.getBounds().contains(graph.getBounds())) {
						removed.put(graph.getStyle().getId(), graph.getStyle().getIndex());
						graphList.remove(i);
						// Stepping back after a removal keeps the loop on the element that shifted
						// into this position.
						i--;
						size--;
					}
				}
				if( !UserStatus.bAdminMode || UserStatus.bIsAdmin || UserStatus.bSpeaker) {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					DataOutputStream dos = new DataOutputStream(baos);
					try {
						dos.write(intToBytes(curPage));//layIndex
						dos.write(intToBytes(graphAttributes.getIndex()));//drawIndex
						dos.write(intToBytes(graphAttributes.getId()));//drawId
						dos.write(intToBytes(graphAttributes.getFillColor()));
						dos.write(intToBytes(removed.size()));	// 图元个数
						for (Integer id : removed.keySet()) {
							dos.write(intToBytes(removed.get(id)));//drawIndex
							byteLen+=4;
							dos.write(intToBytes(id));//drawId
							byteLen+=4;
						}
						byte[] data = baos.toByteArray();
						dos.close();
						baos.close();
						ActiveMeeting7Activity.SetnativeEWBData(data, byteLen, 0);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				currentGraph = null;
				return;
			}
			switch (toolType) {
	        case 0:
	        	//移动图元
	        	if( currentGraph.getMode()==2 && currentGraph.getFillColor()!=0 ) {
	        		currentGraph.translate(point, currentGraph.getOrigin());
	        		currentGraph.setMode(0);
	        		
	        		if( !UserStatus.bAdminMode || UserStatus.bIsAdmin || UserStatus.bSpeaker) {
	        			int nBufferSize = 16 + currentGraph.getSerializedSize();
	        			byte[] data = new byte[nBufferSize];
	            		int nDataLen = serializeGraph(data, nBufferSize, currentGraph);
	                	ActiveMeeting7Activity.SetnativeEWBData(data, nDataLen, 0);
	        		}
	        		currentGraph = null;
	        	}
	        	else {
	        		try {
	        			//遍历图元列表中的图元
	        			int size = graphList.size();
						for (int i = 0; i < size; i++) {
							if (currentGraph.getBounds().contains(graphList.get(i).getBounds())) {
								currentGraph = graphList.get(i);
							    currentGraph.setMode(2);
							    return;
							}
						}
						return;
					} catch (Exception e) {
						e.printStackTrace();
					}
	        	}
	        	return;
	    	case 2:
	        	currentGraph.addPoint(point);
	        	break;
	    	case 3:
	    	case 4:
	    	case 5:
	    	case 6:
	    	case 7:
	    		currentGraph.setPoint(1, point);
	    		break;
	        default:
	            break;
			}
			
			//============== 把图元加入图元列表 ===================
			if( currentGraph!=null && currentGraph.getStyle().getFillColor()!=0 ) {
				graphList.add(currentGraph);
				if( !UserStatus.bAdminMode || UserStatus.bIsAdmin || UserStatus.bSpeaker) {
					int nBufferSize = 16 + currentGraph.getSerializedSize();
					byte[] data = new byte[nBufferSize];
		    		int nDataLen = serializeGraph(data, nBufferSize, currentGraph);
		        	ActiveMeeting7Activity.SetnativeEWBData(data, nDataLen, 0);
				}
			}
			currentGraph = null;

			if( graphList.size()>0 ) {
				// Marks the end of an undo unit. Freehand chunks committed by continueStroke stay
				// unmarked, so undo removes a whole stroke back to the previous marked graph.
				graphList.get(graphList.size()-1).setSelected(true);
			}
			return;
		}

		//如果包含的是显示/隐藏菜单栏
		if (toggleRect.contains(point.x, point.y) && (!toolbarShown) ) {
			Log.i("SurfaceEwb", "bToolShow:" + toolbarShown);
			toolbarShown = !toolbarShown;
			needRedraw = true;
			return;
		}
	    
	    if(!toolbarShown )
	    	return;

		RectF rectF = new RectF(toggleRect);
		int toolIndex = findToolIndex(point, 1);
		//菜单栏过滤
		if (toolIndex == -1 || (toolIndex != 6 && toolIndex != 1 && editable == false)) {
			Log.i("SurfaceEwb", "guolv:");
			return;
		}

		switch (toolIndex) { 
		case 1://显示/隐藏工具条
			Log.i("SurfaceEwb", "index:1");
			toolbarShown = !toolbarShown;
			needRedraw = true;
			return;
			
		case 2://清除本页
			clearPage();
			break;

		case 3://撤销
			// Undo removes the newest graph and then keeps removing until the next graph is marked
			// selected or the list is empty. It requires at least two graphs, with the newest one
			// on this page, so at least one graph remains for the first check inside the loop.
			if(graphList.size()>1 && graphList.get(graphList.size()-1).getStyle().getLayer() == curPage)
			{
    			List<Graph> graphs = new ArrayList<Graph>();
    			graphs.add(graphList.get(graphList.size()-1));
    			graphList.remove(graphList.size()-1);
    			int nCount = 1;
    			do
    			{
    				if( graphList.get(graphList.size()-1).getSelected() ) {
    					break;
    				}
    				graphs.add(graphList.get(graphList.size()-1));
    				graphList.remove(graphList.size()-1);
    				nCount++;
    			}while( graphList.size()!=0 );
				redrawCache();
    				
    			if( (UserStatus.isAdminControl() && UserStatus.bCanUseWb ) || UserStatus.bSpeaker ) {
    				ByteArrayOutputStream baos = new ByteArrayOutputStream();
    				DataOutputStream dos = new DataOutputStream(baos);
    				try {
    					// Undo packet: page, index, id, type 9, count, then an (index, id) pair
    					// for each graph, the directory id, the name length and the name. byteLen
    					// grows from 20 by 8 per pair and 4 each for the id and the length; three
    					// graphs and a 20-byte name give 72.
    					dos.write(intToBytes(curPage));//layIndex
    					dos.write(intToBytes(graphAttributes.getIndex()));//drawIndex
    					dos.write(intToBytes(graphAttributes.getId()));//drawId
    					dos.write(intToBytes(9));	//删除撤销
    					dos.write(intToBytes(nCount));	// 图元个数
    					for( Graph graph:graphs) {
	    					dos.write(intToBytes(graph.getStyle().getIndex()));//drawIndex
	    					byteLen+=4;
	    					dos.write(intToBytes(graph.getStyle().getId()));//drawId
	    					byteLen+=4;
    					}
    	    			dos.write(longToBytes(directoryId));
    	    			byteLen+=4;
    					
    	    			// Unlike page changes, this name uses the zero-based page number and an
    	    			// .acz extension.
    	    			String file = currentFilePath+curPage+".acz";
    	    			file = file.replace(ActiveMeeting7Activity.mLocalFilePath, "");
    	    			while( file.charAt(0) == '/' ) {
    	    				file = file.substring(1);
    	    			}
    	    			file = file.replace("/", "\\");
    	    			Log.d("SurfaceEwb", "file:"+file+", dwDir:"+directoryId);
    	    			byte[] name = file.getBytes();
    	    			dos.write(intToBytes(name.length));
    	    			byteLen+=4;
    	    			dos.write(name);
    	    			int nDataLen = byteLen+name.length;
    	    			byte[] data = baos.toByteArray();
    	    			dos.close();
    	    			baos.close();
    	    			ActiveMeeting7Activity.SetnativeEWBData(data, nDataLen, 0);
    				} catch (IOException e) {
    					e.printStackTrace();
    				}
    			}
			}
			break;
			
		case 4://线宽
			// Cycles 0 to 6 and wraps; from index 6 it returns to 0, which is width 1.
			lineWidthIndex++;
			if(lineWidthIndex>lineWidths.length-1){
				lineWidthIndex=0;
			}
    		setLineWidth(lineWidths[lineWidthIndex]);
			needRedraw = true;
			break;

		case 5://颜色
			colorIndex++;
			if(colorIndex>penColors.length-1){
				colorIndex=0;
			}
			setColor(penColors[colorIndex]);
			needRedraw = true;
			break;
				
		case 6://旋转背景
			// rotateBitmap recycles the old page image and returns a new rotated one.
			currentPageBitmap = rotateBitmap(currentPageBitmap, 90);
			redrawCache();
			break;
			
		case 7://清除全部
			clearAll(true);
			break;
				
		case 8://插入图片
			setTool(12);
			pickImage();
			break;
				
		case 9://画笔
			setTool(2);
			break; 

		default:
			break;
		}
		
		needRedraw = true;
	}
	
	/**
	 * Clears every graph and the background, then sends type 11 with a single byte 1. Receivers
	 * pass that byte to clearGraphs, so 1 selects a full clear. The length 17 is four 4-byte
	 * fields plus the byte.
	 */
	public void clearAll( boolean bSync) {
		clearGraphs(1);
		if( hasEditRights() ) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			try {
				dos.write(intToBytes(curPage));//layIndex
				dos.write(intToBytes(graphAttributes.getIndex()));//drawIndex
				dos.write(intToBytes(graphAttributes.getId()));//drawId
				dos.write(intToBytes(11));	//删除
				dos.write(1);
				byte[] data = baos.toByteArray();
				dos.close();
				baos.close();
            	ActiveMeeting7Activity.SetnativeEWBData(data, 17, 0);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// A speaker outside admin mode with no teacher or assistant present also gives up the
		// speaker role through the native call.
		if( bSync && UserStatus.bSpeaker && !UserStatus.bAdminMode && !ActiveMeeting7Activity.mUserList.HaveTeacherORAssistant()) {
			ActiveMeeting7Activity.nativeSetCGlobal_RecallSpeaker( 0 );
		}
		
        curPage = 0;
        graphAttributes.setLayer(curPage);
	}

	/**
	 * Same packet as clearAll, but with byte 0, which receivers map to clearGraphs(0), clearing
	 * only the page's graphs.
	 */
	public void clearPage() {
		clearGraphs(0);
		if( hasEditRights() ) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			try {
				dos.write(intToBytes(curPage));//layIndex
				dos.write(intToBytes(graphAttributes.getIndex()));//drawIndex
				dos.write(intToBytes(graphAttributes.getId()));//drawId
				dos.write(intToBytes(11));	//删除本页
				dos.write(0);
				byte[] data = baos.toByteArray();
				dos.close();
				baos.close();
            	ActiveMeeting7Activity.SetnativeEWBData(data, 17, 0);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

    /**
     * Inserts a picked image as a bitmap graph at the page origin. It is added to the list only if
     * the paste succeeds, and is then drawn into the cache and sent.
     */
    public void addImage(Bitmap bitmap) {
    	currentGraph = createGraph(12);
    	if(currentGraph==null) {
    		return;
    	}
    	if( ((BitmapGraph)currentGraph).pasteBitmap(bitmap, new Point(0,0), 0, 0, null, false) ) {
        	graphList.add(currentGraph);
    	}
    	drawGraph(currentGraph, true);
		if( !UserStatus.bAdminMode || UserStatus.bIsAdmin || UserStatus.bSpeaker) {
			int nBufferSize = 16 + currentGraph.getSerializedSize();
			byte[] data = new byte[nBufferSize];
    		int nDataLen = serializeGraph(data, nBufferSize, currentGraph);
        	ActiveMeeting7Activity.SetnativeEWBData(data, nDataLen, 0);
		}
    	currentGraph = null;    	
    }
    
    public Boolean getIsEdit(){	
    	return editable;
    }
	
	/**
	 * 0 clears the current page's graphs. 1 clears everything and resets the background and
	 * fileLoaded. 2 also marks the board empty and clears the activity's shared-screen flag. Every
	 * value ends with a cache rebuild.
	 */
	public void clearGraphs(int clearType) {
		if( clearType==0 ) {
			//清除此页图元
			for(int i=0; i<graphList.size(); i++){
				if( graphList.get(i).getStyle().getLayer()==curPage ) {
					graphList.remove(i);
					i--;
				}
			}
		}
		else if( clearType==1 ) {
			fileLoaded = false;
			graphList.clear();
			setBackBitmap(null,false);
		}
		else if( clearType==2 ) {
			pageEmpty = true;
			graphList.clear();
			ActiveMeeting7Activity.m_ShowLay_EwbScr = false;
			setBackBitmap(null,false);
		}
        
        redrawCache();
	}

	/**
	 * Builds a full snapshot: a count, then for each graph a record of length, layer, index, id,
	 * type and body, then pageSeq and curPage. The count and each length are written as
	 * placeholders and patched afterwards from offsets, because serialize may return fewer bytes
	 * than getSerializedSize. One graph with a 40-byte body gives 4 + 60 + 8 = 72 bytes, and its
	 * length field is 56.
	 */
	public Object[] getAllData() {
		int nCount = 0;
		int[] offsets = new int[2*graphList.size()];
		byte[] data = null;
		int nLen = 0;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
    	try {
		    // 发图元个数
			dos.writeInt(0);
			nLen = 4; // 已写入的字节数
			for (int i=0; i < graphList.size(); i++ ) {
	    		Graph graph = graphList.get(i);
	    		PenStyle2 style = graph.getStyle();
	    		offsets[2*nCount] = nLen;
	    		nCount++;
				data = intToBytes( 16 + graph.getSerializedSize() ); // 图元长度
		    	dos.write(data);
		    	nLen += 4;
				data = intToBytes(style.getLayer());	//所属页
		    	dos.write(data);
		    	nLen += 4;
				data = intToBytes(style.getIndex());	//本地图元索引
		    	dos.write(data);
		    	nLen += 4;
				data = intToBytes(style.getId());	//本地图元ID
		    	dos.write(data);
		    	nLen += 4;
				data = intToBytes(style.getFillColor()); 	// 图元类型
		    	dos.write(data);
		    	nLen += 4;
				byte[] buffer = new byte[graph.getSerializedSize()];
				int len = graph.serialize(buffer);
		    	baos.write( buffer,0,len );
				nLen += len;
				// The record length covers the bytes after the length field: four 4-byte fields
				// plus the body.
				offsets[2*(nCount-1)+1] = 16 + len; 
	        }
			data = intToBytes( pageSeq ); // layCount2
	    	dos.write(data);
	    	nLen += 4;
			data = intToBytes( curPage ); // layIndex2
	    	dos.write(data);
	    	nLen += 4;
	    	data = baos.toByteArray();

	    	dos.close();
	    	baos.close();
    	} catch (IOException e) {
    		Log.i("SurfaceEwb", "getAllData:IOException");
    		e.printStackTrace();
    	}
		byte[] tmp = intToBytes(nCount);
		System.arraycopy(tmp, 0, data, 0, 4); // 图元个数
		for (int i=0; i < nCount; i++) {
			tmp = intToBytes(offsets[2*i+1]);
			System.arraycopy(tmp, 0, data, offsets[2*i], 4);		
		}    	
    	
		return new Object[]{data, nLen};
    }

	/**
	 * Size estimate: 24 bytes of overhead per graph plus 8 trailing bytes, or 0 for an empty list.
	 */
	public int getAllDataLen() {
		if (graphList.size()==0) {
			return 0;
		}
		int nLen = 0;
		for (int i=0; i < graphList.size(); i++ ) {
    		Graph graph = graphList.get(i);
			nLen += ( 24 + graph.getSerializedSize() ); // 图元长度		
        }
		nLen += 8;
		return nLen;
	}
	
	/**
	 * Sends the snapshot to one user through the native restore call; any failure is swallowed.
	 */
	public void sendAllData(int dwUserId) {
		Log.i("SurfaceEwb", "sentAllDataEwbIn: uid:" + dwUserId);
		Object[] ret = getAllData();
		try 
		{
			byte[] data = (byte[])ret[0];
			
			int nLen = Integer.parseInt(ret[1].toString());
			Log.i("SurfaceEwb", "sentAllDataEwb: uid:" + dwUserId + " nLen:" + nLen);
			ActiveMeeting7Activity.nativeEWBRestoreLastData(data, nLen, dwUserId);
		}catch (Exception e) 
		{
		}
	}

//========================= 接收服务器传来的数据 =====================
	public synchronized void onReceiveRawData(byte[] packet, int dwSize) {
		// The first 4 bytes are a little-endian packet type and the rest is the payload. Types 0
		// and 5 carry one incremental change and type 2 carries a getAllData-style snapshot; other
		// types are ignored.
		if (dwSize < 4) {
			Log.i("ewb", "surfaceEwb onRcvRawData before, len<4");
			return;
		}
		if (packet == null || dwSize > packet.length) {
			return;
		}
		byte[] buf = new byte[4];
		System.arraycopy(packet, 0, buf, 0, 4);
		int dwType = bytesToInt(buf);
		int dataLen = dwSize - 4;
		byte[] data = new byte[dataLen];
		System.arraycopy(packet, 4, data, 0, dataLen);
		switch (dwType) {
		case 0:
		case 5: // 常规增量数据
		{
			applyRemoteData(data, dataLen);
            // A packet longer than 21 bytes counts as content. The first one after an empty state
            // posts a command to the activity and sets its change flag.
            if(dwSize > 21){
            	if(pageEmpty){
            		ActiveMeeting7Activity.m_ShowLay_EwbScr_change = true;
    				Message msgCMD = MessageHelper.obtainMessage(ActiveMeeting7Activity.mHandler, 2000);	
    				ActiveMeeting7Activity.mHandler.sendMessage(msgCMD);
    			}
            	pageEmpty=false;
            }
			break;
		}
		case 2: // all data
		{
			onReceiveAllData(data, dataLen);
			redrawCache();
            if(dwSize > 21){
            	if(pageEmpty){
            		ActiveMeeting7Activity.m_ShowLay_EwbScr_change = true;
    				Message msgCMD = MessageHelper.obtainMessage(ActiveMeeting7Activity.mHandler, 2000);	
    				ActiveMeeting7Activity.mHandler.sendMessage(msgCMD);
    			}
            	pageEmpty=false;
            }
			break;
		}
		default:
			break;
		}
	}

	/**
	 * 收到服务端发来的服务器图元缓存，服务器图元最新数据
	 * 
	 * @param data 收到的数据
	 * @param len 数据长度
	 */
	public void onReceiveAllData(byte[] data, int len) {
		// Walks a count followed by length-prefixed records, passing each record to
		// applyRemoteData. It stops at the first length that is negative or runs past the data, so
		// a truncated snapshot applies only its complete records.
		Log.i("ewb", "onRcvAllData");
		if (data == null || len < 4 || len > data.length) {
			return;
		}
		byte[] buf = new byte[4];
		System.arraycopy(data, 0, buf, 0, 4);
		int count = bytesToInt(buf);
		byte[] tmp;
		int off = 4;
		for (int i = 0; i < count; ++i) {
			if (len - off < 4) {
				break;
			}
			System.arraycopy(data, off, buf, 0, 4);
			off += 4;
			int sz = bytesToInt(buf);
			if (sz < 0 || sz > len - off) {
				break;
			}
			off += sz;
			tmp = new byte[sz];
			System.arraycopy(data, off - sz, tmp, 0, sz);
			applyRemoteData(tmp, sz);
		}
	}

	/**
	 * 收到服务端的实时缓冲区
	 * 
	 * @param data 数据
	 * @param len 长度
	 * 
	 * @return 返回是否成功
	 */
	public synchronized Boolean applyRemoteData(byte[] data, int len) {
		// Applies one change. Its header holds page, graph index, graph id and type at offsets 0,
		// 4, 8 and 12. If the type is 0xFFFF, the directory id follows at 16, the real type at 20,
		// and the body starts at 24.
		Boolean bChanged = false;
		if (data == null || len < 16 || len > data.length) {
			return false;
		}
		byte[] buf = new byte[4];
		System.arraycopy(data, 0, buf, 0, 4);
		int layCount = bytesToInt(buf);
		System.arraycopy(data, 4, buf, 0, 4);
		int layIndex = bytesToInt(buf);
		System.arraycopy(data, 8, buf, 0, 4);
		int drawIndex = bytesToInt(buf);
		System.arraycopy(data, 12, buf, 0, 4);
		int off = 16;
		int dwtoolType = bytesToInt(buf);
		if (dwtoolType == 0xFFFF) {
			if (len < 24) {
				return false;
			}
			System.arraycopy(data, 16, buf, 0, 4);
			directoryId = bytesToLong(buf);
			System.arraycopy(data, 20, buf, 0, 4);
			off = 24;
			dwtoolType = bytesToInt(buf);
		}
		// Type 9 lists (index, id) pairs to delete, matching any graph type. The cache is rebuilt
		// after the last pair or when the data runs short; a count of 0 rebuilds nothing.
		if( dwtoolType == 9 ) {	// 清除指定的几个图元
			if( len - off < 4 ) {
				return false;
			}
			System.arraycopy(data, off, buf, 0, 4);
			off += 4;
			int nItem = bytesToInt(buf);
			for( int ii = 0; ii<nItem; ii++ ) {
				if( len - off < 8 ) {
					redrawCache();
					break;
				}
				System.arraycopy(data, off, buf, 0, 4);
				off += 4;
				int dwDestIndex = bytesToInt(buf);
				System.arraycopy(data, off, buf, 0, 4);
				off += 4;
				int dwDestDrawId = bytesToInt(buf);
				int nPosCount = indexOfGraph(graphList, dwDestIndex, dwDestDrawId, -1);
				if (nPosCount >= 0) {
					RectF rect = graphList.get(nPosCount).getBounds();
					dirtyRect.union((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
					if( graphList.get(nPosCount)==currentGraph ) {
						currentGraph = null;
					}
					graphList.remove(nPosCount);
				}
				if( ii==(nItem-1)) {
					redrawCache();
				}
			}
		} 
		else if( dwtoolType != 10 ) {
			if( dwtoolType != 14 && dwtoolType != 0xFFFF ) {
				// Type 11 carries one byte, which is passed directly as the clearGraphs mode.
				if( dwtoolType == 11 ) {
					if( off >= len ) {
						return false;
					}
					clearGraphs(data[off]);
					return true;
				}
				//绘画数据
				int nPos = indexOfGraph(graphList, layIndex, drawIndex, dwtoolType);
				Graph graph;
				if (nPos >= 0) { // 图元存在，更新
					RectF rect = graphList.get(nPos).getBounds();
					// 去除画笔大小
					int nBrushSize = -graphList.get(nPos).getStyle().getStrokeWidth(); // 获取画笔大小
					// The inset is negative, so the rectangle grows by half the stroke width;
					// width 8 widens it by 4 on each side.
					rect.inset(nBrushSize / 2, nBrushSize / 2);
					dirtyRect.union((int) rect.left, (int) rect.top,
							(int) rect.right, (int) rect.bottom);
					graph = graphList.get(nPos);
					updateGraph(graph, false);
					bChanged = true;
				}
				else { // 图元不存在，创建
					graph = createGraph(dwtoolType);
				}
				
				// 对图元进行赋值操作，并绘到cache
				if (graph != null && len>off) {
					byte dd[] = new byte[len - off];
					System.arraycopy(data, off, dd, 0, dd.length);
					graph.load(0, layCount, layIndex, drawIndex, dd, dd.length);
					// A payload that loads no points is rejected before a new graph is added.
					if( graph.points.size()==0 ) { //数据异常
						return false;
					}
					if( graph!=null && bChanged==false) {
			        	graphList.add(graph);
					}
					// Graphs for another page are stored but not drawn; this returns before the
					// scroll adjustment and without requesting a frame.
					if( curPage!=layCount ) {
						return true; 
					}
					drawGraph(graph, false);
					RectF rect = graph.getBounds();
					int nBrushSize = -graph.getStyle().getStrokeWidth();
					rect.inset(nBrushSize / 2, nBrushSize / 2);
					dirtyRect.union((int) rect.left, (int) rect.top,
							(int) rect.right, (int) rect.bottom);
				}
			}
			else {
				// Type 14 announces a page file: the directory id, the name length and the name. A
				// name containing the directory id's digits is remembered and passed to the
				// activity. The file is then loaded and the page switched to the packet's page.
				if( dwtoolType == 14 && len - off >= 8 ) { // 保存传图路径
					System.arraycopy(data, off, buf, 0, 4);
					off += 4;
					directoryId = bytesToInt(buf);
					System.arraycopy(data, off, buf, 0, 4);
					off += 4;
					int nameLen = bytesToInt(buf);
					if( nameLen > 0 && nameLen <= len - off ) {
						String file = new String( data, off, nameLen );
						if( file.contains(String.format("%d", directoryId)) ){
							downloadFileName = file;
							activity.setDownNewfilename(downloadFileName);
							Log.d("SurfaceEwb", file);
						}
						fileLoaded = true;
						loadPageFile(file, false);
					}
				}
				if( curPage!=layCount ) {
					setCurPage(layCount);
				}
				redrawCache();
			}
		}
		// Grows the changed area by 5 px and maps it to view space, then scrolls just enough to
		// bring it into view, within the scrollable range. When scrolling up, the top lands 100 px
		// below the top of the view.
		dirtyRect.inset(-5, -5);
		RectF screenRect = mapRect(dirtyRect);
		if( screenRect.right>viewWidth ) {
			scrollX = (int)screenRect.right-viewWidth < scrollX ? scrollX : ((int)screenRect.right-viewWidth>(int) (((imageWidth>0)?imageWidth:bitmapWidth)*scale.x*zoom-viewWidth) ? (int) (((imageWidth>0)?imageWidth:bitmapWidth)*scale.x*zoom-viewWidth) : (int)screenRect.right-viewWidth);
		}
		if( screenRect.bottom>viewHeight ) {
			scrollY = (int)screenRect.bottom-viewHeight < scrollY ? scrollY : ((int)screenRect.bottom-viewHeight>(int) (((imageHeight>0)?imageHeight:bitmapHeight)*scale.y*zoom-viewHeight) ? (int) (((imageHeight>0)?imageHeight:bitmapHeight)*scale.y*zoom-viewHeight) : (int)screenRect.bottom-viewHeight);
		}
		if( screenRect.left<scrollX ) {
			scrollX = (int)screenRect.left<0 ? 0 : (int)screenRect.left;
		}
		if( screenRect.top<scrollY ) {
			scrollY = (int)screenRect.top-100>=0 ? (int)screenRect.top-100 : 0;
		}
		dirtyRect.set(0, 0, 0, 0);
		needRedraw = true;
		
		return true;
	}

	/**
	 * Writes the 16-byte header (layer, index, id, type) and the serialized body into data and
	 * returns their total length. Callers size data as 16 plus getSerializedSize, which is enough
	 * as long as serialize writes no more than that.
	 */
	public synchronized int serializeGraph(byte[] data, int nLen, Graph graph) {
		byte[] buf;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		int nBufferSize = 0;
		PenStyle2 style = graph.getStyle();
		
		try {
			buf = intToBytes(style.getLayer());
    		dos.write(buf);
    		nBufferSize = 4;
    		buf = intToBytes(style.getIndex());
    		dos.write(buf);
    		nBufferSize = 8;
    		buf = intToBytes(style.getId());
    		dos.write(buf);
    		nBufferSize = 12;
    		buf = intToBytes(style.getFillColor());
    		dos.write(buf);
    		nBufferSize = 16;
			buf = new byte[graph.getSerializedSize()];
			int len = graph.serialize(buf);
        	baos.write(buf, 0, len);
    		
        	nBufferSize = len + 16;
        	
        	System.arraycopy(baos.toByteArray(), 0, data, 0, nBufferSize);
			dos.close();
        	baos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return nBufferSize;
	}
	
	/**
	 * Maps a tool type to a new graph; 0 and 9 both give a SelectGraph and unknown types give
	 * null. The new graph's style copies graphAttributes, with the type stored as its fill colour
	 * and the local user id as its index; the template's own fill colour is also set to the type.
	 */
	public Graph createGraph(int drawType) {
		Graph graph = null;
		switch (drawType) {
		case 0:
			graph = new SelectGraph();
			break;
		case 2:
			graph = new PolylineGraph();
			break;
		case 3:
			graph = new LineGraph();
			break;
		case 4:
			graph = new RectGraph();
			break;
		case 5:  
			graph = new RoundRectGraph();
			break;
		case 6: 
			graph = new CircleGraph();
			break;
		case 7:
			graph = new OvalGraph();
			break;
		case 9:
			graph = new SelectGraph();
			break;
		case 12: // 图片
			graph = new BitmapGraph();
			break;
		case 16:
			graph = new DashedRectGraph();
			break;
		case 18:
			graph = new MarkerGraph();
			break;
		default:
			break;
		}
		if (graph != null) {
			graphAttributes.setFillColor(drawType);
			PenStyle2 style = new PenStyle2(graphAttributes);
			style.setFillColor(drawType);
			graph.setStyle(style);
			style.setIndex( UserStatus.mMyUserID );
		}
		return graph;
	}

	/**
	 * Returns the first position whose style index equals dwId and whose id equals dwDrawId, with
	 * the type also matching unless dwtoolType is -1. Returns -1 if none matches.
	 */
	public int indexOfGraph(List<Graph> vArray, int dwId, int dwDrawId, int dwtoolType) {
		for (int i = 0; i < vArray.size(); i++) {
			Graph tmpGraph = vArray.get(i);
			if ((tmpGraph.getStyle().getId() == dwDrawId) 
				&& (tmpGraph.getStyle().getIndex() == dwId) 
				&& ( (tmpGraph.getStyle().getFillColor() == dwtoolType || dwtoolType==-1)) ) {
					return i;
			}
		}
		return -1;
	}

    /**
     * Parses a page file name of the form directoryId_..._total_page.ext. For example,
     * "/x/345_12_3.jpg" gives directory 345, 12 pages, page 3 and the prefix "/x/345_12_". A name
     * without this pattern makes substring or valueOf throw.
     */
    public void loadPageFile( String filepath, boolean bRefresh ) {
    	if( !fileLoaded ) {
    		return;
    	}
    	new File(filepath);
		Boolean bChanged = false;
		
		int nPos1 = filepath.lastIndexOf('/') + 1;
		int nPos2 = filepath.indexOf('_', nPos1);
		int nPos3 = filepath.lastIndexOf('_');
		int nPos4 = filepath.lastIndexOf('.');
		setTotalPage(Integer.valueOf(filepath.substring(nPos2+1, nPos3)));
		int pageIndex = Integer.valueOf(filepath.substring(nPos3+1, nPos4));
		String curFile = filepath.substring(0, nPos3+1);
		// On refresh, the image is applied only when the file is the page being shown (page number
		// minus 1 equals curPage); otherwise it is applied only when it starts a different
		// document.
		if( bRefresh ) {
			if( (currentFilePath==null) || (!currentFilePath.equals(curFile)) ) {
				currentFilePath = curFile;
			}
			if (curFile.equals(currentFilePath) && (pageIndex - 1) == curPage) {
				bChanged = true;
			}				
		}
		else {
			if( (currentFilePath==null) || (!currentFilePath.equals(curFile)) ) {
				currentFilePath = curFile;
				bChanged = true;
			}
		}	
		if (!bChanged || !fileExists(filepath) ) {
			return;
		}
		directoryId = Long.valueOf(filepath.substring(nPos1, nPos2));
		ActiveMeeting7Activity.m_ShowLay_EwbScr = true;
		Message msgCMD = MessageHelper.obtainMessage(ActiveMeeting7Activity.mHandler, 1031);	
		ActiveMeeting7Activity.mHandler.sendMessage(msgCMD);

		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeFile(filepath);
		} catch (OutOfMemoryError e) {
			Log.i("SurfaceEwb", "ViewJpgFile OutOfMemoryError");
			e.printStackTrace();
		}
	         
		if (bitmap == null)
			return;
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		float ratio = (float)getWidth() / (float)width;
        setScale(new PointF(ratio, ratio));
        
        imageWidth = width;
        imageHeight = height;
        // Shrinks zoom by 0.8 until it would drop below minZoom, then sets it to minZoom. From 1.0
        // with minZoom 0.7: 0.8, then 0.64 is too small, so zoom becomes 0.7.
        do{
			zoom = zoom*zoomStep < minZoom ? minZoom:zoom*zoomStep;
		} while( zoom != minZoom );

        // imageWidth and imageHeight are set above, because setBackBitmap computes scale and
        // minZoom from them.
        setBackBitmap(bitmap, true);	        
    }
    
	public boolean fileExists(String strFile) {
		File file = new File(strFile);
		if(!file.exists())
		{
			return false;
		}
		return true;
	}
	
	/**
	 * Deletes any local copy, then asks the native layer for the file by a path relative to the
	 * local root, with backslash separators.
	 */
	public void downloadFile(String file) {
		File fp = new File(file);
		if(fp.exists()) {
			fp.delete();
		}
		
		ActiveMeeting7Activity.nativeDownloadFile(file.replace(ActiveMeeting7Activity.mLocalFilePath+"/","").replace('/', '\\').trim().getBytes(), 4);
	}

	// 装入白板页面
	public Bitmap loadPageBitmap(int pageIndex, Boolean bFullScreen) {
		// Indexes from 0 to totalPage inclusive pass this check. The file is named with
		// pageIndex+1.
		if( pageIndex < 0 || pageIndex > totalPage ) {
			return null;
		}
		
		String filepath = currentFilePath+(pageIndex+1)+".jpg";
		// A missing file returns null without requesting it; a file that exists but cannot be
		// decoded is downloaded again.
		if (!fileExists(filepath) ) {
			Log.e("SurfaceEwb", filepath + "  not exist downloading");
			return null;
		}

		Bitmap bitmap = null;
		try {
			Log.e("SurfaceEwb", filepath + "   exist open");
			bitmap = BitmapFactory.decodeFile( filepath );
		} catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
		}

        if (bitmap == null) {
        	Log.e("SurfaceEwb", filepath + "  can't open, redownloading");
        	downloadFile(filepath);
        	return null;
        }

        // Full-screen mode scales each axis separately to the view, so the image's aspect ratio
        // can change.
        if( bFullScreen ) {
            float ratio_w = (float)viewWidth / (float)bitmap.getWidth();
            float ratio_h = (float)viewHeight / (float)bitmap.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale(ratio_w, ratio_h);
            try {
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
		return bitmap;
	}
	
	/**
	 * 设置当前白板工具类型
	 * @param type 工具类型
	 */
	private void setTool(int type) {
		toolType = type;
		graphAttributes.setFillColor(type);
	}

	/**
	 * 设置放大比率
	 * @param scale 比率
	 */
	public void setScale(PointF scale) {
		// The given PointF is kept as is, and its values are copied into graphAttributes for new
		// graphs.
		this.scale = scale;
		graphAttributes.setScaleX(this.scale.x);
		graphAttributes.setScaleY(this.scale.y);
	}
	
	public PointF getScale() {
		return scale;
	}
	
	public String getCurFilePath() {
		return currentFilePath;
	}

	public void setCurFilePath( String file ) {
		currentFilePath = file;
	}

	/**
	 * With show false, the page images are recycled and the board resets to the default 2100 x
	 * 1600 content at minZoom on page 0. With show true, the bitmap becomes the current page,
	 * scaled to the view width, and both neighbours are loaded. Both paths reallocate the cache at
	 * the content size and rebuild it.
	 */
	public void setBackBitmap(Bitmap bitmap, Boolean show) {
		if( show==false ) {
			if( currentPageBitmap!=null ) {
				currentPageBitmap.recycle();
				currentPageBitmap = null;
			}
			if( prevPageBitmap!=null ) {
				prevPageBitmap.recycle();
				prevPageBitmap = null;
			}
			if( nextPageBitmap!=null ) {
				nextPageBitmap.recycle();
				nextPageBitmap = null;
			}

			currentFilePath = null;
			totalPage = defaultTotalPage;

			imageWidth = defaultContentWidth;
			imageHeight = defaultContentHeight;

			float ratio = (float) viewWidth / (float)imageWidth;

	        //设置放大倍数
	        setScale(new PointF(ratio, ratio));
	        
	        // 计算最小放大倍数
	        if (imageWidth > 0 && scale.x > 0 && imageHeight > 0 && scale.y > 0) {
	            if (getWidth() / (imageWidth * scale.x) < getHeight() / (imageHeight * scale.y)) {
	                minZoom = getWidth() / (imageWidth * scale.x);
	            }else
	            {
	                minZoom = getHeight() / (imageHeight * scale.y);
	            }
	        }
	        zoom = minZoom;
	        scrollX = 0;
	        scrollY = 0;
	        			
			ActiveMeeting7Activity.m_ShowLay_EwbScr = false;
			curPage = 0;
			totalPage = defaultTotalPage;
			currentFilePath = null;
		}
		else {
			currentPageBitmap = bitmap;

			float ratio = (float) getWidth() / (float)imageWidth;
	        setScale(new PointF(ratio, ratio));

	        // 计算最小放大倍数
	        if (imageWidth > 0 && scale.x > 0 && imageHeight > 0 && scale.y > 0) {
	            if (getWidth() / (imageWidth * scale.x) < getHeight() / (imageHeight * scale.y)) {
	                minZoom = getWidth() / (imageWidth * scale.x);
	            }else
	            {
	                minZoom = getHeight() / (imageHeight * scale.y);
	            }
	        }
			zoom = minZoom;

			scrollY = 0;

			if( curPage>0 ) {
				prevPageBitmap = loadPageBitmap( curPage - 1, false );
			}
			if( curPage<(totalPage-1) ) {
				nextPageBitmap = loadPageBitmap( curPage + 1, false );
			}
		}
		try {
			Runtime.getRuntime().gc();
			offscreenBitmap = Bitmap.createBitmap((imageWidth>0) ? imageWidth : bitmapWidth, (imageHeight>0) ? imageHeight : bitmapHeight, Bitmap.Config.RGB_565);
	        canvasWidth = (viewWidth>0) ? viewWidth : bitmapWidth;
	        canvasHeight = (imageHeight>0) ? (int)(imageHeight * scale.y) : bitmapHeight;
		}
		catch( Exception e ) {
			e.printStackTrace();
		}

        redrawCache();
	}
	
	/**
	 * Rotates about the image centre into a new bitmap and recycles the input, so the caller must
	 * use only the returned bitmap. With rotate 0 or a null bitmap the input is returned
	 * unchanged.
	 */
	public static Bitmap rotateBitmap(Bitmap bitmap, int rotate) {
		if (rotate == 0 || bitmap == null) {
			return bitmap;
		}
		Matrix mtx = new Matrix();
		mtx.setRotate(rotate, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
		Bitmap ret = Bitmap
				.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mtx, true);
		if (bitmap != null) {
			bitmap.recycle();
		}	
		return ret;
	}
	
	public Bitmap getBackBitmap() {
		return currentPageBitmap;
	}

	/**
	 * Pages 0 to totalPage inclusive are accepted. scrollTo is View's own method and does not
	 * reset the private scrollX and scrollY used for drawing.
	 */
	public void setCurPage(int layCount, int curPage) {
		if( curPage<0 || curPage>totalPage ) {
			return;
		}
		pageSeq = layCount;
		this.curPage = curPage;
		graphAttributes.setLayer(this.curPage);
		scrollTo(0,0);
	}
	
	/*
	 * 新的页面的图元入栈处理
	 */
	public void setCurPage(int curPage) {
		if( curPage<0 || curPage>totalPage-1 ) {
			return;
		}
		// Selecting the page already shown only resets the horizontal scroll.
		if( (curPage==this.curPage) ) {
			scrollX = 0;
			needRedraw = true;
			return;
		}
    	if( curPage>0 && curPage<(totalPage-1) && (currentFilePath!=null) ) {
	    	// 现加载页 已经有前一页，把当前页存起来
	    	if( curPage==(this.curPage-1) ) {
	    		nextPageBitmap = currentPageBitmap;
	    		//加载前一页.直接显示
	    		if(prevPageBitmap!=null) { //前一页已经加载
	    			currentPageBitmap = prevPageBitmap;
	    		} else {
	    			currentPageBitmap = loadPageBitmap( curPage, false );
	    		}
	    		prevPageBitmap = loadPageBitmap( curPage-1, false );
	    	}
	    	// 现加载页 已经有后一页
	    	else if( curPage==(this.curPage+1) ) {
	    		prevPageBitmap = currentPageBitmap;
	    		//加载后一页.直接显示
	    		if(nextPageBitmap!=null)
	    		{
	    			currentPageBitmap = nextPageBitmap;
	    		} else {
	    			currentPageBitmap = loadPageBitmap( curPage, false );
	    		}
	    		nextPageBitmap = loadPageBitmap( curPage+1, false );
	    	}
	    	// 新页
	    	else {
	    		nextPageBitmap = loadPageBitmap( curPage+1, false );
	    		currentPageBitmap = loadPageBitmap( curPage, false );
	    		prevPageBitmap = loadPageBitmap( curPage-1, false );
	    	}
    	}
		// The first page has no previous neighbour; coming back from page 1 reuses the cached
		// images.
		if( (curPage==0) && (currentFilePath!=null) ) {
			if( curPage==(this.curPage-1) ) {
	    		nextPageBitmap = currentPageBitmap;
	    		currentPageBitmap = prevPageBitmap;
			}
			else {
				currentPageBitmap = loadPageBitmap( curPage, false );
				nextPageBitmap = loadPageBitmap( curPage+1, false );
			}
			prevPageBitmap = null;
		}
		// The last page has no next neighbour, so its previous and current images are reloaded.
		if( (curPage==(totalPage-1)) && (currentFilePath!=null) ) {
			prevPageBitmap = loadPageBitmap( curPage-1, false );
			currentPageBitmap = loadPageBitmap( curPage, false );
			nextPageBitmap = null;
		}
		
		this.curPage = curPage;
		scrollX = 0;
		scrollY = 0;
		graphAttributes.setLayer(this.curPage);
		if( currentPageBitmap!=null ) {
			int width = currentPageBitmap.getWidth();
	        // A page image of a different width rescales the view and steps zoom down to minZoom,
	        // as loadPageFile does.
	        if (imageWidth != width) {
	        	int height = currentPageBitmap.getHeight();
				float ratio = (float) getWidth() / (float)width;
		        setScale(new PointF(ratio, ratio));
		        
		        imageWidth = width;
		        imageHeight = height;
		        do{
					zoom = zoom*zoomStep < minZoom ? minZoom:zoom*zoomStep;
				} while( zoom != minZoom );
			}
		}
		
        redrawCache();
	}
	
	public void setInvalidate() {
		needRedraw = true;
	}

	public int getCurPage() {
		return curPage;
	}

	public void setTotalPage(int nTotalPage) {
		this.totalPage = nTotalPage;
	}
	
	public int getTotalPage(){
		return totalPage;
	}
	
	/**
	 * 设置颜色
	 * @param color 参数值
	 */
	public void setColor(int color){
		graphAttributes.setStrokeColor(color);
	}
	
	/**
	 * 设置线宽
	 * @param strokeWidth 线宽
	 */
	public void setLineWidth(int strokeWidth){
		graphAttributes.setStrokeWidth(strokeWidth);
	}
	
	public List<Graph> getmListGraph() {
		return graphList;
	}

	public void setmListGraph(List<Graph> mListGraph) {
		this.graphList = mListGraph;
	}
	
	public boolean hasPageData() {
		return !pageEmpty;
	}
	
	/**
	 * Rebuilt from zero on each call by OR-ing masks for the speaker and whiteboard flags; a
	 * speaker alone gets 7, and whiteboard permission in admin mode gets 5.
	 */
	public void updatePermissions() {
		permissions = 0;
		if( UserStatus.bSpeaker ) {
			permissions |= 7;
		}		
		if( UserStatus.bCanUseWb ) {
			permissions |= 5;
		}
		if( !UserStatus.bAdminMode && UserStatus.bCanUseWb ) {
			permissions |= 2;
		}
		
		needRedraw = true;
	}
	
	/**
	 * Returns the index of the first region that accepts the point, or -1.
	 */
	public int hitTestTool(PointF point) {
		Iterator<TouchTarget> iterator = toolRegions.iterator();
		 while (true)
		 {
			 if (!iterator.hasNext())
				 return -1;
			 TouchTarget target = iterator.next();
			 if (target.hitTest(point))
				 return target.getIndex();
		 }
	}
	
	/**
	 * Requires at least two pointers; returns the straight-line distance between pointers 0 and 1.
	 */
	private float getPinchSpacing(MotionEvent event)
	{
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}
	
	private void midPoint(PointF point, MotionEvent event)
	{
		point.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
	}
	
    /**
     * 将物理屏幕坐标系统转换为物理图片坐标系统
     * @param pointf 坐标点
     */
	void toPageCoords( PointF pointf ) 
	{
		int dx = ((int)(getWidth()-canvasWidth*zoom)/2>0)?((int)(getWidth()-canvasWidth*zoom)/2):0;
		int dy = ((int)(getHeight()-canvasHeight*zoom)/2>0)?((int)(getHeight()-canvasHeight*zoom)/2):0;
		pointf.x = (((pointf.x - dx) + scrollX)/zoom/scale.x);
		pointf.y = (((pointf.y - dy) + scrollY)/zoom/scale.y);
	}

	/**
     * 将物理图片坐标转换为物理屏幕坐标
     * @param rect 坐标系
     * @return  物理屏幕坐标
     */
	public RectF mapRect(RectF rect)
	{
		int dx = ((int)(getWidth()-canvasWidth*zoom)/2>0)?((int)(getWidth()-canvasWidth*zoom)/2):0;
		int dy = ((int)(getHeight()-canvasHeight*zoom)/2>0)?((int)(getHeight()-canvasHeight*zoom)/2):0;
		rect.left = ((rect.left * graphAttributes.getScaleX() + graphAttributes.getOffset().x)*zoom + dx);
		rect.right = ((rect.right * graphAttributes.getScaleX() + graphAttributes.getOffset().x)*zoom + dx);
		rect.top = ((rect.top * graphAttributes.getScaleY() + graphAttributes.getOffset().y)*zoom + dy);
		rect.bottom = ((rect.bottom * graphAttributes.getScaleY() + graphAttributes.getOffset().y)*zoom + dy);
		return rect;
	}
	 
	/**
	 * Little-endian 4-byte encoding: 0x01020304 becomes the bytes 04 03 02 01.
	 */
	public static byte[] intToBytes( int n ) { 
		byte[] b = new byte[4]; 
		b[0] = (byte) (n & 0xff); 
		b[1] = (byte) ((n & 0xff00) >> 8); 
		b[2] = (byte) ((n & 0xff0000) >> 16); 
		b[3] = (byte) ((n & 0xff000000) >> 24); 
		return b; 
	} 
	  
	/**
	 * Writes only the low 32 bits, little-endian, so values at or above 2^32 lose their high part.
	 */
	public static byte[] longToBytes( long n ) { 
		byte[] b = new byte[4]; 
		b[0] = (byte) (n & 0xffL); 
		b[1] = (byte) ((n & 0xff00L) >> 8); 
		b[2] = (byte) ((n & 0xff0000L) >> 16); 
		b[3] = (byte) ((n & 0xff000000L) >> 24); 
		return b; 
	} 
	
	/**
	 * Reverses intToBytes; b must hold at least 4 bytes.
	 */
	public static int bytesToInt( byte[] b ) { 
		int s=0; 
		s = b[3]&0xff;
		s = s<<8 | b[2]&0xff;
		s = s<<8 | b[1]&0xff;
		s = s<<8 | b[0]&0xff;
		return s; 
	} 
	
	/**
	 * Reads 4 little-endian bytes as an unsigned value: FF FF FF FF gives 4294967295, whereas
	 * bytesToInt gives -1.
	 */
	public static long bytesToLong( byte[] b ) { 
		long s=0; 
		s = b[3]&0xff;
		s = s<<8 | b[2]&0xff;
		s = s<<8 | b[1]&0xff;
		s = s<<8 | b[0]&0xff;
		return s; 
	}
}
