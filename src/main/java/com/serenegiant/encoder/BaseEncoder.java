/*
 * Runs the output side of a MediaCodec encoder on its own worker thread, which the constructor
 * starts and waits on until the thread is alive. Callers call a subclass's prepare, then start,
 * then requestFrame once per frame. Each request raises a counter under lock, and the worker loop
 * turns each unit into one drainOutput pass. stop makes the loop drain once more, release the
 * codec and exit. Drained buffers go through processOutput, which keeps the first start-code
 * buffer as config, queues later buffers and passes the oldest queued frame to a native send call,
 * with config put in front of IDR frames.
 */
package com.serenegiant.encoder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.util.Log;

import com.gallelor.android.ActiveMeeting7.ActiveMeeting7Activity;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public abstract class BaseEncoder implements Runnable {
	/**
	 * Timeout in microseconds, the unit MediaCodec.dequeueOutputBuffer expects, for each poll in
	 * drainOutput.
	 */
	private static final long TIMEOUT_USEC = 100;

	/**
	 * onPreapared is called by a subclass's prepare after the codec starts; onRelease is called at
	 * the start of release, before the codec is stopped.
	 */
	public static interface EncoderListener {
		public void onPreapared(BaseEncoder encoder);
		public void onRelease(BaseEncoder encoder);
	}

	/**
	 * Walks MediaCodecList in index order and returns the first encoder that lists mimeType,
	 * compared ignoring case; returns null when none matches.
	 */
	public static final MediaCodecInfo findEncoder(String mimeType) {
		int nCodecCount = MediaCodecList.getCodecCount();
		for (int i = 0; i < nCodecCount; i++) {
			MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
			if (codecInfo.isEncoder()) {
			// 获取支持的类型
				String types[] = codecInfo.getSupportedTypes();
				int j;
				for (j = 0; j < types.length; j++) {
					if (types[j].equalsIgnoreCase(mimeType)) {
						return codecInfo;
					}
				} // end of   for (j = 0; j < types.length; j++)
			} // end of if (codecInfo.isEncoder())
		} // end of for (int i = 0; i < nCodecCount; i++)
		return null;
	}

	/**
	 * Guards running, stopRequested and pendingRequests as a group, and carries the wait/notify
	 * handshakes between callers and the worker.
	 */
	protected final Object lock = new Object();
	protected volatile boolean running;
	protected volatile boolean stopRequested;
	protected MediaCodec codec;
	protected MediaCodec.BufferInfo bufferInfo;
	protected EncoderListener listener;
	protected boolean eos;
	protected boolean formatReceived;
	protected int trackIndex;
	/**
	 * Drain passes requested but not yet run: requestFrame adds one and each worker loop pass
	 * takes one.
	 */
	private int pendingRequests;

	public BaseEncoder() {
		// Holding lock while the thread starts means run's notify can only happen after wait
		// releases the lock, so the constructor returns once the worker has reset its state.
		synchronized (lock) {
			new Thread(this, getClass().getSimpleName()).start();
			try {
				lock.wait();
			} catch (final InterruptedException e) {
			}
		}
	}

	public abstract void prepare() throws IOException;

	/**
	 * Until running is true, requestFrame refuses requests.
	 */
	public void start() {
		synchronized (lock) {
			running = true;
			stopRequested = false;
			lock.notifyAll();
		}
	}

	public void stop() {
		// Set before the running check, so the flag stays set even when the method returns early;
		// notifyAll wakes a worker blocked in wait.
		stopRequested = true;
		synchronized (lock) {
			if (!running) return;
			lock.notifyAll();
		}
	}

	public void setListener(EncoderListener listener) {
		this.listener = listener;
	}
	/**
	 * Returns false and queues nothing when not started or already stopping; each true return
	 * leads to one drainOutput pass on the worker.
	 */
	public boolean requestFrame() {
		boolean result = false;
		synchronized (lock) {
			if (running && !stopRequested) {
				pendingRequests++;
				lock.notifyAll();
				result = true;
			}
		}
		return result;
	}

	@Override
	public void run() {
		// signal the starting thread
		synchronized (lock) {
			stopRequested = false;
			pendingRequests = 0;
			lock.notify();
		}
		for ( ; ; ) {
			// get a frame data if exists
			boolean local_stop_request;
			boolean local_have_new_frame;
			synchronized (lock) {
				// Stop is checked before pending requests, so a stop wins even with frames queued;
				// that path still drains once before releasing.
				local_stop_request = stopRequested;	// #stop was called
				local_have_new_frame = pendingRequests > 0;
				if (local_have_new_frame)
					pendingRequests--;
			}
			if (local_stop_request) {
				// stop to encode
				drainOutput();
				release();
				break;
			} else if (local_have_new_frame) {
				// drain encoded output
				drainOutput();
			} else {
				// wait for new frame
				synchronized (lock) {
					try {
						// Re-checks under the lock so a request or stop that came after the
						// snapshot above is not missed by waiting.
						if (!stopRequested && pendingRequests == 0)
							lock.wait();
					} catch (final InterruptedException e) {
						// An interrupt ends the loop without the final drain and release.
						break;
					}
				}
			}
		}	// end of for ( ; ; )
		// mark the encoder as stopped
		synchronized (lock) {
			// From here on requestFrame returns false.
			stopRequested = true;
			running = false;
		}
	}
	protected void release() {
		try {
			// Any exception thrown here is logged and release goes on to the codec.
			listener.onRelease(this);
		} catch (final Exception e) {
			Log.e("Encoder", "failed onStopped", e);
		}
		running = false;
		if (codec != null) {
			try {
				try {
					// A failing stop is logged but release is still tried; clearing codec makes
					// later drainOutput calls return at once.
					codec.stop();
				} catch (Exception e) {
					Log.e("Encoder", "failed stopping MediaCodec", e);
				}
				codec.release();
				codec = null;
			} catch (Exception e) {
				Log.e("Encoder", "failed releasing MediaCodec", e);
			}
		}
		bufferInfo = null;
	}
	protected void drainOutput() {
		if (codec == null) return;
		// Counts try-again results for this call; it is not reset when output arrives.
		int count = 0;
		ByteBuffer[] encoderOutputBuffers = codec.getOutputBuffers();
		for (;running;) {
			int encoderStatus = codec.dequeueOutputBuffer(bufferInfo, TIMEOUT_USEC);
			// Without eos, the sixth try-again ends the pass because count reaches 6, which is
			// more than 5, so at most six empty 100 µs polls happen per call; with eos set,
			// polling goes on until end of stream or until running turns false.
			if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
				// no output available yet
				if (eos)   {
					// keep waiting for the end of stream
				} else if (++count > 5) {
					break;
				} else {
					continue;
				}
			} else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
				// The array must be refreshed after this status, or later indexes would point into
				// the old one.
				encoderOutputBuffers = codec.getOutputBuffers();
			} else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
				if (formatReceived) {
					// should happen only once.
					throw new RuntimeException("format changed twice");
				}
				codec.getOutputFormat();
			} else if (encoderStatus < 0) {
				// unexpected status			
			} else {
				final ByteBuffer encodedData = encoderOutputBuffers[encoderStatus];
				if (encodedData == null) {
					throw new RuntimeException("encoderOutputBuffer " + encoderStatus + " was null");
				}
				try {
					// Errors are logged so the buffer below still goes back to the codec.
					processOutput(encodedData);
				} catch(Exception e) {
					Log.e("Encoder", "failed processing output", e);
				}

				codec.releaseOutputBuffer(encoderStatus, false);
				// bufferInfo still holds this buffer's flags; clearing running ends this loop and
				// makes requestFrame refuse new requests.
				if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
					running = false;
					formatReceived = false;
					break;      // out of loop
				}
			}
		}
	}

	/**
	 * Copies bufferInfo.size bytes from the buffer's current position, and a zero-size buffer does
	 * nothing. Each call sends at most one queued frame, the oldest.
	 */
	public void processOutput(ByteBuffer encodedData) {
		if (bufferInfo.size != 0)
		{
			byte[] data = new byte[bufferInfo.size];
			encodedData.get(data);

			if (config != null) {
				enqueueFrame(data);
			} else {
				// getInt reads 1 only for a leading 00 00 00 01 start code; until config is set,
				// other buffers are logged and dropped, and the config buffer itself is never
				// queued.
				if(ByteBuffer.wrap(data).getInt() == 1)
				{
					config = new byte[data.length];
					System.arraycopy(data, 0, config, 0, data.length);
				}
				else {
					Log.i("Encoder", "AvcEncoder  -1-1-1");
				}
			}

			if (frames.size() == 0)
			{
				return;
			}

			EncodedFrame frame = frames.remove(0);
			boolean has4bytes = true;
			int len = frame.length;

			if(frame.data[0] == 0 && frame.data[1] == 0 && frame.data[2] == 0 && frame.data[3] == 1)
				has4bytes = true;
			else
				has4bytes = false;
			// A new buffer per frame; its first headerOffset bytes stay zero and the payload
			// follows them.
			byte[] tdata = new byte[460800];

			// The low five bits give the H.264 NAL unit type, and type 5, an IDR slice, gets
			// config copied in front. Example: a 20-byte config goes to tdata[26..45], a 1000-byte
			// frame with a start code goes to [46..1045], and len becomes 1020.
			if (((has4bytes ? frame.data[frame.offset + 4] : frame.data[0]) & 0x1f) == 5)
			{
				System.arraycopy(config, 0, tdata, headerOffset,config.length);
				if (has4bytes) {
					System.arraycopy(frame.data, frame.offset, tdata, headerOffset + config.length, len);
					len += config.length;
				} else {
					// A frame without a start code gets one written in front, which adds 4 to len.
					tdata[headerOffset + config.length] = 0;
					tdata[headerOffset + config.length + 1] = 0;
					tdata[headerOffset + config.length + 2] = 0;
					tdata[headerOffset + config.length + 3] = 1;
					System.arraycopy(frame.data, frame.offset, tdata, headerOffset+config.length+4, len);
					len += config.length+4;
				}
			}
			else
			{
				if (has4bytes) {
					System.arraycopy(frame.data, frame.offset, tdata, headerOffset, len);
				} else {
					tdata[headerOffset] = 0;
					tdata[headerOffset + 1] = 0;
					tdata[headerOffset + 2] = 0;
					tdata[headerOffset + 3] = 1;
					System.arraycopy(frame.data, frame.offset, tdata, headerOffset + 4, len);
					len += 4;
				}
			}
			// len counts config, start code and frame bytes, but not the headerOffset prefix.
			ActiveMeeting7Activity.nativeSendCmpVideo(640,480, tdata, len);
		}

	}

	/**
	 * Number of leading tdata bytes left zero before the payload.
	 */
	int headerOffset = 26;
	/**
	 * Stays null until the first start-code buffer arrives; while it is null, nothing is queued.
	 */
	byte[] config = null;
	/**
	 * FIFO of frames waiting to be sent; processOutput takes from index 0.
	 */
	public ArrayList<EncodedFrame> frames = new ArrayList<EncodedFrame>();
	private long timestamp = 0;

	/**
	 * Points into a whole encoder buffer; offset and length mark the part that is sent.
	 */
	private class EncodedFrame {
		public byte[]  data;
		public int		offset;
		public int		length;
	}

	/**
	 * Reads byte 4 as the NAL header after a leading start code, so frame needs at least five
	 * bytes.
	 */
	public void enqueueFrame (byte[] frame) {
		EncodedFrame f = new EncodedFrame();
		f.offset = 0;

		if (frame[4] == 0x06 || frame[4] == 0x09) // SEI or AU frame
		{
			/* Find start code after this first start code */
			f.offset = 4;

			// If no later start code exists, the scan stops at length minus 3: for a 100-byte
			// frame, offset ends at 97 and length becomes 3.
			while((f.offset + 3 < frame.length) && (frame[f.offset] != 0 || frame[f.offset+1] != 0
					|| frame[f.offset+2] != 0 || frame[f.offset+3] != 1))
				f.offset++;
		}
		f.data   = frame;
		f.length = frame.length - f.offset;
		frames.add(f);
	}

}
