package com.gallelor.android.ActiveMeeting7;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Shows one received video (or the shared screen) in its SurfaceView. The meeting library
 * decodes the stream into an RGB565 buffer; ActiveMeeting7Activity copies each frame into
 * VideoBit right after SetBitmapSize, and this window then draws VideoBit scaled into the
 * surface, black around it.
 *
 * Plain stand-in (video device) for the hardware H.264 decoder: m_isDecorderVideo stays false,
 * so the library keeps decoding in software and onRcvH264Data takes no frames.
 */
public class VidDecWindow implements SurfaceHolder.Callback {
	/** The frame the activity copies the decoded pixels into (RGB565). */
	public Bitmap VideoBit = null;
	/** True while the stream goes through the hardware decoder. */
	public boolean m_isDecorderVideo = false;

	private SurfaceView view = null;
	private SurfaceHolder holder = null;
	private boolean surfaceReady = false;
	private boolean open = false;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

	private final Runnable drawFrame = new Runnable() {
		@Override
		public void run() {
			refresh();
		}
	};

	public VidDecWindow(Activity activity) {
	}

	/** Binds the window to the view it draws into; width, height and flag are not needed. */
	public void createVv(SurfaceView surfaceView, int width, int height, int flag) {
		if (holder != null) {
			holder.removeCallback(this);
		}
		view = surfaceView;
		holder = surfaceView.getHolder();
		holder.addCallback(this);
	}

	/**
	 * Makes VideoBit the given size. Returns 1 when a new bitmap was made (the caller then sets up
	 * its pixel buffer and copies nothing this time), 0 when the size stands; the frame the caller
	 * copies next is then drawn.
	 */
	public int SetBitmapSize(int width, int height) {
		if (VideoBit == null || VideoBit.getWidth() != width || VideoBit.getHeight() != height) {
			Bitmap old = VideoBit;
			VideoBit = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
			if (old != null) {
				old.recycle();
			}
			return 1;
		}
		if (view != null) {
			view.post(drawFrame);
		}
		return 0;
	}

	/** Opens or closes the window; a closed window is black. */
	public void setOpen(boolean open) {
		this.open = open;
		refresh();
	}

	/** Draws the current frame (or black when closed or empty). */
	public void refresh() {
		if (holder == null || !surfaceReady) {
			return;
		}
		Canvas canvas = holder.lockCanvas();
		if (canvas == null) {
			return;
		}
		try {
			canvas.drawColor(Color.BLACK);
			Bitmap frame = VideoBit;
			if (open && frame != null && !frame.isRecycled()) {
				synchronized (frame) {
					canvas.drawBitmap(frame, null, fit(frame, canvas.getWidth(), canvas.getHeight()), paint);
				}
			}
		} finally {
			holder.unlockCanvasAndPost(canvas);
		}
	}

	/** Leaves hardware decoding; the library goes on decoding into VideoBit. */
	public void setSoftDecode() {
		m_isDecorderVideo = false;
	}

	/** An H.264 frame for the hardware decoder: not taken, see the class note. */
	public void onRcvH264Data(long timestamp, int ncy, int frameType, int ncx,
			int width, int height, byte[] data, int offset, int length) {
	}

	/** Releases the frame and lets go of the view (meeting end). */
	public void SetClearDecWindowData() {
		open = false;
		if (view != null) {
			view.removeCallbacks(drawFrame);
		}
		if (holder != null) {
			holder.removeCallback(this);
			holder = null;
		}
		view = null;
		surfaceReady = false;
		if (VideoBit != null) {
			VideoBit.recycle();
			VideoBit = null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceReady = true;
		refresh();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		refresh();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceReady = false;
	}

	/** The largest rectangle of the frame's shape centred in a w x h area. */
	private static Rect fit(Bitmap frame, int w, int h) {
		int fw = frame.getWidth();
		int fh = frame.getHeight();
		int dw = w;
		int dh = fw > 0 ? fh * w / fw : h;
		if (dh > h) {
			dh = h;
			dw = fh > 0 ? fw * h / fh : w;
		}
		int left = (w - dw) / 2;
		int top = (h - dh) / 2;
		return new Rect(left, top, left + dw, top + dh);
	}
}
