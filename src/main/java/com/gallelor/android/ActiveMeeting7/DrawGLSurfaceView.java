package com.gallelor.android.ActiveMeeting7;

import android.app.Activity;
import android.opengl.GLSurfaceView;

/** The GL view of one received video window, drawn by its GLRenderer on request. */
public class DrawGLSurfaceView extends GLSurfaceView {

	public DrawGLSurfaceView(Activity activity, GLRenderer renderer) {
		super(activity);
		setEGLContextClientVersion(2);
		setRenderer(renderer);
		setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
	}
}
