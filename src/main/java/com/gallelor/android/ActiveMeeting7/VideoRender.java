package com.gallelor.android.ActiveMeeting7;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Renders one received video window (used when mFlagAboveGingerbread is set): the window's
 * surface is handed to the meeting library (nativeSetVideoSurface), which draws the decoded
 * frames into it. While the window is closed it shows the background bitmap.
 */
public class VideoRender implements SurfaceHolder.Callback {
	private final int index;
	private final boolean virtual3D;
	private final SurfaceHolder holder;
	private Bitmap background = null;
	private boolean surfaceReady = false;
	private boolean open = false;
	private int videoWidth = 0;
	private int videoHeight = 0;

	/** index is the receive window (0-based), handed to the library with the surface. */
	public VideoRender(Activity activity, int index, SurfaceView view, boolean virtual3D) {
		this.index = index;
		this.virtual3D = virtual3D;
		holder = view.getHolder();
		holder.addCallback(this);
	}

	public void setBackgroundBitmap(Bitmap bitmap) {
		background = bitmap;
		refresh();
	}

	/** The size of the frames the library now sends. */
	public void setVideoSize(int width, int height) {
		videoWidth = width;
		videoHeight = height;
	}

	public int getWidth() {
		return videoWidth;
	}

	public int getHeight() {
		return videoHeight;
	}

	public void setOpen(boolean open) {
		this.open = open;
		if (surfaceReady) {
			ActiveMeeting7Activity.nativeSetVideoSurface(open ? holder.getSurface() : null, virtual3D, index);
		}
		refresh();
	}

	/** Draws the background while closed; an open window is drawn by the library. */
	public void refresh() {
		if (open || !surfaceReady) {
			return;
		}
		Canvas canvas = holder.lockCanvas();
		if (canvas == null) {
			return;
		}
		try {
			canvas.drawColor(Color.BLACK);
			if (background != null) {
				canvas.drawBitmap(background, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
			}
		} finally {
			holder.unlockCanvasAndPost(canvas);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceReady = true;
		if (open) {
			ActiveMeeting7Activity.nativeSetVideoSurface(holder.getSurface(), virtual3D, index);
		}
		refresh();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		refresh();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceReady = false;
		ActiveMeeting7Activity.nativeSetVideoSurface(null, virtual3D, index);
	}
}
