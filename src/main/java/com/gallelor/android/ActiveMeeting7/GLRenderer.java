package com.gallelor.android.ActiveMeeting7;

import android.app.Activity;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * OpenGL renderer of one received video window (used when mFlagAboveGingerbread2 is set).
 * Plain stand-in (renderer): it only clears the window to black; the meeting library draws no
 * frames through it.
 */
public class GLRenderer implements GLSurfaceView.Renderer {
	private boolean open = false;

	/** index is the receive window (0-based); neither it nor the flag is needed here. */
	public GLRenderer(Activity activity, int index, boolean flag) {
	}

	public void setOpen(boolean open) {
		this.open = open;
	}

	/** Forgets the window's state (meeting end). */
	public void SetClearGLRendererData() {
		open = false;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		GLES20.glClearColor(0f, 0f, 0f, 1f);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		GLES20.glViewport(0, 0, width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
	}
}
