/*
 * Sets up a 640x480 H.264 encoder that takes frames from an input Surface rather than byte
 * buffers, at 1 Mbit/s, 15 fps and a key frame every 10 seconds, and the base class worker drains
 * its output. prepare must run before start, and getSurface returns null until it does.
 */
package com.serenegiant.encoder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import java.io.IOException;

public class SurfaceEncoder extends BaseEncoder {
	protected Surface surface;

	public Surface getSurface() {
		return surface;
	}
	@Override
	public void prepare() throws IOException {
		trackIndex = -1;
		formatReceived = false;
		running = true;
		eos = false;
		
		final MediaCodecInfo encoderInfo = findEncoder("video/avc");
		if (encoderInfo == null) {
			Log.e("SurfaceEncoder", "Unable to find an appropriate codec for video/avc");
			// Returns with codec still null, so drainOutput does nothing, though running is
			// already true.
			return;
		}
		bufferInfo = new MediaCodec.BufferInfo();
		final MediaFormat format = MediaFormat.createVideoFormat("video/avc", 640, 480);
		format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
		format.setInteger(MediaFormat.KEY_BIT_RATE, 1000000);
		format.setInteger(MediaFormat.KEY_FRAME_RATE, 15);
		format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 10);
		codec = MediaCodec.createEncoderByType("video/avc");
		codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
		// MediaCodec only allows createInputSurface after configure and before start.
		surface = codec.createInputSurface();
		codec.start();
		if(listener != null){
			try {
				listener.onPreapared(this);
			} catch (Exception e) {
				Log.w("SurfaceEncoder", e);
			}
		}
	}

	@Override
	protected void release() {
		// The codec is released first, then the surface.
		super.release();
		if (surface != null) {
			surface.release();
			surface = null;
		}
	}
}
