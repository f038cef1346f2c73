package com.gallelor.android.util;

import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallelor.android.ActiveMeeting7.ActiveMeeting7Activity;
import com.gallelor.android.ActiveMeeting7.GLRenderer;
import com.gallelor.android.ActiveMeeting7.UserStatus;
import com.gallelor.android.ActiveMeeting7.VidDecWindow;
import com.gallelor.android.ActiveMeeting7.VideoRender;
import com.serenegiant.widget.SimpleUVCCameraTextureView;

/**
 * One video window of the meeting screen. Item 0 is the own video (camera preview, or the USB
 * camera's view), items 1.. show the remote streams, each with the renderer initUI chose for it.
 * Besides the views it keeps whose stream the window shows (user id and channel) and whether
 * that stream is being shown.
 */
public class SurfaceItem {
	/** The window's video surface. */
	public SurfaceView surfaceView;
	/** Item 0 only: the USB camera's preview. */
	public SimpleUVCCameraTextureView usbCameraView;
	/** Statistics line (bandwidth, frame rate, size) over the window. */
	public TextView labelView;
	/** The name label image over the window. */
	public ImageView imageView;
	/** Renderer of a remote window: only the one initUI picked is set. */
	public GLRenderer glRenderer;
	public VideoRender glVideoView;
	public VidDecWindow bitmapVideoView;
	/** Received data counters behind labelView. */
	public ActiveMeeting7Activity.videoData videoInfo;
	/** Cleared when the stream is asked to close. */
	public boolean videoOpen = true;

	private int userId = -1;
	private int channel = -1;
	private boolean showing = false;
	private int surfaceIndex = -1;
	private int imagePosition = -1;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getChannel() {
		return channel;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public boolean isShowing() {
		return showing;
	}

	public void setShowing(boolean showing) {
		this.showing = showing;
	}

	/** The stream index the server gave this window (the list index less one). */
	public void setSurfaceIndex(int surfaceIndex) {
		this.surfaceIndex = surfaceIndex;
	}

	/** Which of the layout's label places the window's label takes; -1 for none. */
	public void setImagePosition(int imagePosition) {
		this.imagePosition = imagePosition;
	}

	/** True when the window shows a stream of the own user. */
	public boolean isSelf() {
		return userId == UserStatus.mMyUserID;
	}
}
