package com.gallelor.android.ActiveMeeting7;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.List;

/**
 * The own video from the phone camera (android.hardware.Camera): the preview shows in the own
 * video window, and while compressing each preview frame (NV21) goes to the meeting library's
 * encoder (nativeCompressBegin / nativeCompressBuffer / nativeCompressEnd), which sends it.
 * Preview size and frame rate come from the activity's ConfigEntity (videoSize "W*H", videoFps).
 */
public class VidEncWindow implements SurfaceHolder.Callback, Camera.PreviewCallback {
	/** Parameters of the open camera; the settings dialogs list its preview sizes. */
	public static Camera.Parameters mParameters = null;
	/** A camera settings panel over the video; this window shows none, so it stays null. */
	public View laySetting = null;
	public Camera mCamera = null;
	/** Set while frames go to the encoder; StartPreview resumes compressing when it is set. */
	public boolean isCompressing = false;
	/** The encoder of the open camera; null while the camera is closed. */
	public Encoder mEncoder = null;

	private final ActiveMeeting7Activity activity;
	private SurfaceHolder holder = null;
	private int cameraId = -1;
	private int width = 640;
	private int height = 480;
	private int fps = 15;
	/** Set by encodeSizeSmall: the smallest preview size is used from then on. */
	private boolean small = false;

	/** Hands preview frames to the library's encoder at the configured frame rate. */
	public class Encoder {
		private long handle = 0;
		private byte[] frame = null;
		private long lastFrameTime = 0;

		public void StartVideoCompress() {
			isCompressing = true;
			if (handle != 0) {
				return;
			}
			frame = new byte[width * height * 3 / 2];
			handle = ActiveMeeting7Activity.nativeCompressBegin(width, height, fps, fps * 2,
					activity.configEntity.videoCompressParam, 3, frame, true);
		}

		public void StopVideoCompress() {
			isCompressing = false;
			if (handle != 0) {
				ActiveMeeting7Activity.nativeCompressEnd(handle);
				handle = 0;
			}
		}

		void compress(byte[] data) {
			if (handle == 0 || data == null || data.length < frame.length) {
				return;
			}
			long now = System.currentTimeMillis();
			if (now - lastFrameTime < 1000 / Math.max(fps, 1)) {
				return;
			}
			lastFrameTime = now;
			System.arraycopy(data, 0, frame, 0, frame.length);
			activity.nativeCompressBuffer(handle, width, height, frame.length, true);
		}
	}

	public VidEncWindow(ActiveMeeting7Activity activity) {
		this.activity = activity;
	}

	/** Binds the preview to the own video view; the camera opens once its surface exists. */
	public void createCv(SurfaceView view, int viewWidth, int viewHeight, int flag) {
		if (holder != null) {
			holder.removeCallback(this);
		}
		holder = view.getHolder();
		holder.addCallback(this);
	}

	/** Opens the camera and starts its preview (and the encoder if compressing was on). */
	public void StartPreview() {
		if (mCamera != null || holder == null || holder.getSurface() == null
				|| !holder.getSurface().isValid()) {
			return;
		}
		boolean compress = isCompressing;
		try {
			if (cameraId < 0) {
				cameraId = frontCamera();
			}
			mCamera = Camera.open(cameraId);
			Camera.Parameters p = mCamera.getParameters();
			Camera.Size size = pickSize(p.getSupportedPreviewSizes());
			if (size != null) {
				width = size.width;
				height = size.height;
			}
			fps = activity.configEntity.videoFps;
			p.setPreviewSize(width, height);
			p.setPreviewFormat(ImageFormat.NV21);
			mCamera.setParameters(p);
			mParameters = mCamera.getParameters();
			mCamera.setPreviewDisplay(holder);
			mCamera.setPreviewCallback(this);
			mCamera.startPreview();
			mEncoder = new Encoder();
			if (compress) {
				mEncoder.StartVideoCompress();
			}
		} catch (Exception e) {
			Log.e("VidEncWindow", "camera " + cameraId + " cannot preview: " + e);
			releaseCamera();
		}
	}

	/** Stops compressing and the preview and releases the camera. */
	public void StopPreview() {
		if (mEncoder != null) {
			mEncoder.StopVideoCompress();
			mEncoder = null;
		}
		releaseCamera();
	}

	/** Switches to the next camera (front and back), keeping compressing as it was. */
	public void changeCamera() {
		int count = Camera.getNumberOfCameras();
		if (count < 2) {
			return;
		}
		boolean compress = isCompressing;
		StopPreview();
		cameraId = (cameraId + 1) % count;
		isCompressing = compress;
		StartPreview();
	}

	/** Applies changed video settings by reopening the camera. */
	public void setVideoParams() {
		restart();
	}

	/** Sends the smallest size the camera offers from now on (little bandwidth). */
	public void encodeSizeSmall() {
		small = true;
		restart();
	}

	/** Turns the camera off when it is on, on when it is off. */
	public void startOrStopCamera() {
		if (mCamera != null) {
			StopPreview();
		} else {
			StartPreview();
		}
	}

	/** Releases everything at the meeting's end. */
	public void ClearEncData() {
		StopPreview();
		isCompressing = false;
		if (holder != null) {
			holder.removeCallback(this);
			holder = null;
		}
		mParameters = null;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Encoder encoder = mEncoder;
		if (isCompressing && encoder != null) {
			encoder.compress(data);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!ActiveMeeting7Activity.m_isUsbCamera) {
			StartPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		boolean compress = isCompressing;
		StopPreview();
		isCompressing = compress;
	}

	private void restart() {
		if (mCamera == null) {
			return;
		}
		boolean compress = isCompressing;
		StopPreview();
		isCompressing = compress;
		StartPreview();
	}

	private void releaseCamera() {
		if (mCamera == null) {
			return;
		}
		try {
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mCamera = null;
	}

	private static int frontCamera() {
		Camera.CameraInfo info = new Camera.CameraInfo();
		for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				return i;
			}
		}
		return 0;
	}

	/** The configured size when the camera has it, else the supported size nearest to it. */
	private Camera.Size pickSize(List<Camera.Size> sizes) {
		if (sizes == null || sizes.isEmpty()) {
			return null;
		}
		Camera.Size best = sizes.get(0);
		if (small) {
			for (Camera.Size s : sizes) {
				if (s.width * s.height < best.width * best.height) {
					best = s;
				}
			}
			return best;
		}
		int wantW = width;
		int wantH = height;
		String[] wh = activity.configEntity.videoSize.split("\\*");
		try {
			wantW = Integer.parseInt(wh[0].trim());
			wantH = Integer.parseInt(wh[1].trim());
		} catch (Exception e) {
			// keep the current size
		}
		for (Camera.Size s : sizes) {
			if (Math.abs(s.width * s.height - wantW * wantH)
					< Math.abs(best.width * best.height - wantW * wantH)) {
				best = s;
			}
		}
		return best;
	}
}
