/*
 * Wraps an Android MediaCodec H.264 encoder for raw camera frames. The constructor picks the first
 * encoder that accepts video/avc and a supported YUV 4:2:0 layout. offerEncoder then converts each
 * frame in place, feeds it to the codec and drains whatever compressed packets are ready. The
 * first packet is kept as codec configuration in m_info, and later packets wait in a FIFO list.
 * Each offerEncoder call hands back at most one packet, written after a 26-byte header gap in the
 * caller's array, with the configuration put in front of IDR frames. close stops and releases the
 * codec.
 */
package com.gallelor.android.ActiveMeeting7;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class AvcEncoder{
	/**
	 * Codec configuration packet taken from the first encoder output. It is null until then, and
	 * it is put in front of every IDR frame that offerEncoder returns.
	 */
	byte []m_info = null;
	private int mbitrate = 125000;
	private int mframe_rate = 30;
	private String mMimeType = "video/avc";
    private MediaCodec.BufferInfo mBufferInfo;
    private MediaCodec mediaCodec = null;
    private int mState = 0;
    private long mframecnt = 0;
    private boolean m_bNeedConvertNV21 = true;
    
    /**
     * Starts as semi-planar. The constructor overwrites it with the layout the chosen codec
     * accepts, and swapYV12toI420 uses it to pick the conversion.
     */
    int mColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
    /**
     * Counts consecutive offerEncoder calls that got no output packet. It resets to 0 on any
     * output, and the codec is flushed when it reaches 20.
     */
    public int m_BufferIndex = 0;
    public int m_EncoderSuccess = 0;
    /**
     * FIFO of encoded packets. getH264ImageData appends, and offerEncoder removes index 0, one per
     * call.
     */
    public ArrayList <H264EncoderBuffer> mEncoderBufferList = new ArrayList <H264EncoderBuffer>();
    
    /**
     * Number of bytes left untouched at the start of the caller's output array. Returned sizes do
     * not include it.
     */
    int m_npack_head = 26;
    /**
     * Count of frames queued so far, used to derive presentation times.
     */
    int m_nPacksPutIn = 0;
    
    public static final String KEY_STRIDE = "stride";
    
    ActiveMeeting7Activity mContext;
    
    int m_srcWidth;
    int m_srcHeight;
    /**
     * Source size rounded up to a multiple of 16. These padded values, not the source size, set
     * how many bytes are converted and copied per frame.
     */
    int m_width;
    int m_height;
    private byte []yuv420 = null;
    
    private final String TAG = "AvcEncoder";
    
    private double m_fBitrateScale = 1.0;//码率调整系数
    
    @SuppressLint("NewApi")
    public AvcEncoder(Context context, int w, int h, int framerate, int bitrate) {
    	mContext = (ActiveMeeting7Activity)context;
    	
    	m_srcWidth = w;
    	m_srcHeight = h;
    	
    	// Pads to the next multiple of 16, e.g. 100 gives 100 % 16 = 4, so 100 + 12 = 112. For
    	// 1080, 1080 % 16 = 8, so the result is 1088.
    	if (m_srcWidth%16 != 0)
    		m_width = m_srcWidth + (16-m_srcWidth%16);
    	else
    		m_width = m_srcWidth;
    		
    	if (m_srcHeight%16 != 0)
    		m_height = m_srcHeight + (16-m_srcHeight%16);
    	else
    		m_height = m_srcHeight;
    	m_info = null;
    	m_BufferIndex = 0;
    	
    	// Must run before any frame is converted, because it decides whether the semi-planar path
    	// converts at all.
    	setCustomParsByHandware();
    	
        try {
            MediaCodecInfo codecInfo = selectCodec(mMimeType);
		    if (codecInfo == null) {
		    	Util.logE("Unable to find an appropriate codec for " + mMimeType);
		        return;
		    }
		    
		    int colorf = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;			    
		    boolean supported = matchColorFormat(codecInfo, mMimeType, colorf);
		    // Semi-planar is tried first and planar second. If the codec lists neither, the
		    // constructor returns with mediaCodec still null.
		    if (supported == false)
		    {
		    	colorf = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
		    	supported = matchColorFormat(codecInfo, mMimeType, colorf);
			    if (supported == false)
			    	return;
		    }
		    
		    Util.logD("find colorFormat: " + colorf);
		    
		    mColorFormat = colorf;
		    
		    mframe_rate = framerate;
	        final MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, m_srcWidth, m_srcHeight);
	        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorf);
			
			// The bitrate argument is scaled by 1024, so 500 becomes 512000 bits per second.
			int nBitRate = bitrate * 1024;
	        
	        format.setInteger(MediaFormat.KEY_BIT_RATE, nBitRate);
	        format.setInteger(MediaFormat.KEY_FRAME_RATE, mframe_rate);
	        // MediaFormat reads this interval in seconds, so an IDR frame is requested about every
	        // 5 seconds.
	        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 5);
	        mediaCodec = MediaCodec.createByCodecName(codecInfo.getName());
            Log.i("AvcEncoder", "[AvcEncoder] bitRate:" + nBitRate + " frameRate:" + mframe_rate + " Frame Interval:5");
	        mediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
	        mediaCodec.start();
        }catch (Exception e) {
        	Log.d("AvcEncoder", "AvcEncoder error" + e.toString());
        	e.printStackTrace();
        }
    }
    
    void setCustomParsByHandware() {
    	// On these Build.HARDWARE names the semi-planar path feeds frames to the codec without the
    	// NV21-to-NV12 byte swap.
    	if (Build.HARDWARE.compareToIgnoreCase("Amlogic") == 0 
    			|| Build.HARDWARE.compareToIgnoreCase("sun8i") == 0
    			|| Build.HARDWARE.compareToIgnoreCase("rk30board") == 0
    			|| Build.HARDWARE.compareToIgnoreCase("hws10101u") == 0
    			|| Build.HARDWARE.compareToIgnoreCase("k3v2oem1") == 0
    			) {
    		m_bNeedConvertNV21 = false;
    	}
    }
    
    @SuppressLint("NewApi")
    private static MediaCodecInfo selectCodec(String mimeType) {
    	int numCodecs = MediaCodecList.getCodecCount();
	    for (int i = 0; i < numCodecs; i++) {
	        MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
	        
	        if (!codecInfo.isEncoder())
	        	continue;
	        
	        String[] types = codecInfo.getSupportedTypes();
	        for (int j = 0; j < types.length; j++) {
	            if (types[j].equalsIgnoreCase(mimeType)) {
	                return codecInfo;
	            }
	        }
	    }
	    
	    return null;
    }
    
    @SuppressLint("NewApi")
    private static boolean matchColorFormat(MediaCodecInfo codecInfo, String mimeType, int colorf ) {
    	try 
    	{
	        MediaCodecInfo.CodecCapabilities capabilities = 
	            codecInfo.getCapabilitiesForType(mimeType);
	        
	        for (int i = 0; i < capabilities.colorFormats.length; ++i) {
	            if (capabilities.colorFormats[i] == colorf) {
	                return true;
	            }
	        }
        }catch (Exception e) {
        	Log.d("AvcEncoder", "AvcEncoder error" + e.toString());
        	e.printStackTrace();
        	// A failure while reading capabilities counts as a match, so the constructor goes on
        	// with that color format.
        	return true;
        }
        return false;
    }
    
    @SuppressLint("NewApi")
	public void close() {
	    try {
	    	if(mediaCodec == null)
	    		return; 
	    	
	        // stop has its own try so that release still runs when stop throws.
	        try {
	        	mediaCodec.stop();
	        } catch (Exception e) {
	        	e.printStackTrace();
	        }
	        mediaCodec.release();
	        // Clearing m_info makes the next first output packet be taken as configuration again.
	        m_info = null;
	    } catch (Exception e){ 
	        e.printStackTrace();
	    }
    }
    /**
     * One queued packet. mPosOff is where the copied bytes begin in mBuffer, and mBufferSize is
     * the count from there to the end.
     */
    private class H264EncoderBuffer {
    	public byte []mBuffer; 
    	public int mBufferSize;
    	public int mPosOff;
    }
    
    /**
     * Byte 4 is the NAL header after a 4-byte start code. Type 6 or 9 there means a leading unit
     * to skip, so the scan moves to the next 00 00 00 01, and only the data from that start code
     * is returned. For example, a 4-byte start code and a 6-byte leading unit give mPosOff 10. If
     * no start code follows, the scan stops at length - 3. The input must be at least 5 bytes
     * long.
     */
    public void getH264ImageData(byte[] inputBuffer) {
		H264EncoderBuffer encoderBuffer = new H264EncoderBuffer();
		
		encoderBuffer.mPosOff = 0;
		if (inputBuffer[4] == 0x6 || inputBuffer[4] == 0x9)
		{
			encoderBuffer.mPosOff = 4;
			
			while (encoderBuffer.mPosOff + 3 < inputBuffer.length && (inputBuffer[encoderBuffer.mPosOff] != 0 
					|| inputBuffer[encoderBuffer.mPosOff+1] != 0 
					|| inputBuffer[encoderBuffer.mPosOff+2] != 0 
					|| inputBuffer[encoderBuffer.mPosOff+3] != 1) ) {
				encoderBuffer.mPosOff++;
			}
		}
		
		encoderBuffer.mBuffer = inputBuffer;
		encoderBuffer.mBufferSize = inputBuffer.length-encoderBuffer.mPosOff;
		
		mEncoderBufferList.add(encoderBuffer);
    }
    
    @SuppressLint("NewApi")
    public int offerEncoder(byte[] input, byte[] output)
    {
        ByteBuffer[] inputBuffers = null;
        ByteBuffer[] outputBuffers = null; 
        int ret = 0;
        
        // The frame is converted inside the input array itself, so the copy below sends the
        // converted bytes.
        swapYV12toI420(input, null, m_width, m_height);

        try 
        {
            inputBuffers = mediaCodec.getInputBuffers();
            outputBuffers = mediaCodec.getOutputBuffers();
        	
        	// A timeout of -1 blocks until the codec frees an input slot.
        	int inputBufferIndex = mediaCodec.dequeueInputBuffer(-1);
            if (inputBufferIndex >= 0)
            {
            	ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
        		
                inputBuffer.clear();
                
                int ysize = m_width*m_height/4;
                // A 4:2:0 frame holds 1.5 bytes per pixel, so 112 x 112 gives 18816 bytes. The
                // input array must hold at least that many.
                int yuvsize = m_width * m_height * 3 / 2;
                inputBuffer.put(input, 0, yuvsize);
                m_nPacksPutIn++;
                // The presentation time is in microseconds. At 30 fps, frame 3 gets 3 * 1000000 /
                // 30 = 100000.
                long pts = (long) m_nPacksPutIn * 1000000 / mframe_rate;

                mediaCodec.queueInputBuffer(inputBufferIndex, 0, yuvsize, pts, 0);
            }
            
            MediaCodec.BufferInfo bufferinfo = new MediaCodec.BufferInfo();
            // Waits at most 100 microseconds, so an output packet is usually picked up on a later
            // call rather than this one.
            int outputBufferIndex = mediaCodec.dequeueOutputBuffer(bufferinfo, 100);
            
            if (outputBufferIndex < 0)
            	m_BufferIndex++;
            
            // 连续 20 次取不到输出时刷新编码器
            if (m_BufferIndex == 20)
            {
            	m_BufferIndex = 0;
            	try {
            		mediaCodec.flush();
            	}catch (Exception e) {
            	}
            }
            
            // Drains every packet ready now. Each packet is copied and its buffer released before
            // the next one is dequeued.
            while (outputBufferIndex >= 0) 
            {
            	ByteBuffer outputBuffer = null;
            	m_BufferIndex = 0;
            	
            	outputBuffer = outputBuffers[outputBufferIndex];
            	
            	byte[] outData = new byte[bufferinfo.size];
                outputBuffer.get(outData);
                mediaCodec.releaseOutputBuffer(outputBufferIndex, false);
                outputBufferIndex = mediaCodec.dequeueOutputBuffer(bufferinfo, 100);
                m_EncoderSuccess = 0;
                
				if (this.m_info != null) {		    			
					this.getH264ImageData(outData);		    				
				} else {					
					// 第一个输出包为 SPS/PPS，须以起始码 00 00 00 01 开头
					ByteBuffer byteBuffer = ByteBuffer.wrap(outData);
					// ByteBuffer reads big-endian, so a leading 00 00 00 01 reads as the int 1.
					int byteValue = byteBuffer.getInt();
					if(byteValue != 0x01) {							
						Log.i(TAG, "AvcEncoder  -1-1-1");
						// Before returning, it gives back the next buffer, which was already
						// dequeued, so the codec does not lose that slot.
						if (outputBufferIndex >= 0)
							mediaCodec.releaseOutputBuffer(outputBufferIndex, false);
						return -1;
					} else {
						this.m_info = new byte[outData.length];
						System.arraycopy (outData, 0, this.m_info, 0, outData.length);
					}
		    	}
            }
        }
        catch (Throwable t) {
        	t.printStackTrace();
        }
        
		if (mEncoderBufferList.size() == 0) {
			return 0;
		}

		// At most one queued packet leaves per call. Any others stay in the list for later calls,
		// even when nothing new was encoded.
		H264EncoderBuffer encoderBuffer = mEncoderBufferList.remove(0);
		
		int nBufferSize = encoderBuffer.mBufferSize;
		
		boolean bHasStartCode = false;
		if (encoderBuffer.mBuffer[0] == 0 && encoderBuffer.mBuffer[1] == 0
				&& encoderBuffer.mBuffer[2] == 0 && encoderBuffer.mBuffer[3] == 1) {
			bHasStartCode = true;
		}

		// NAL unit type 5:I 帧(IDR), read after any SEI or delimiter that getH264ImageData skipped
		if ((bHasStartCode ? (encoderBuffer.mBuffer[encoderBuffer.mPosOff + 4] & 0x1f) : (encoderBuffer.mBuffer[0] & 0x1f)) == 5) 
		{
			// For an IDR frame the output holds the configuration and then the frame. For example,
			// a 20-byte m_info and a 1000-byte packet with a start code fill bytes 26 to 1045, and
			// the method returns 1020.
			System.arraycopy(this.m_info, 0, output, m_npack_head, this.m_info.length);

			if (!bHasStartCode) 
			{
				output[m_npack_head + this.m_info.length + 0] = 0;	output[m_npack_head + this.m_info.length + 1] = 0;
				output[m_npack_head + this.m_info.length + 2] = 0;	output[m_npack_head + this.m_info.length + 3] = 0x01;

				System.arraycopy(encoderBuffer.mBuffer, encoderBuffer.mPosOff, output, m_npack_head + this.m_info.length + 4, encoderBuffer.mBufferSize);
				// A start code is added when the packet lacks one, so the size grows by 4.
				ret = 4 + this.m_info.length + nBufferSize;
			} 
			else 
			{
				System.arraycopy(encoderBuffer.mBuffer, encoderBuffer.mPosOff, output, m_npack_head + this.m_info.length, encoderBuffer.mBufferSize);
				ret = this.m_info.length + nBufferSize;
			}
		} 
		else 
		{
			// NAL unit type 1:非 I 帧					
			if (!bHasStartCode) 
			{
				output[m_npack_head + 0] = 0;	output[m_npack_head + 1] = 0;
				output[m_npack_head + 2] = 0;	output[m_npack_head + 3] = 0x01;

				System.arraycopy(encoderBuffer.mBuffer, encoderBuffer.mPosOff, output, m_npack_head + 4, encoderBuffer.mBufferSize);
				ret = 4 + nBufferSize;
			} 
			else
			{
				System.arraycopy(encoderBuffer.mBuffer, encoderBuffer.mPosOff, output, m_npack_head, encoderBuffer.mBufferSize);
				ret = nBufferSize;
			}
		}

		// The size counts bytes written after the m_npack_head gap. The caller's array must be at
		// least that gap plus this size.
		return ret;
    }
    
    /**
     * Planar codecs get the Yv12 conversion; the others get the NV12 conversion unless the
     * hardware is on the skip list.
     */
    private void swapYV12toI420(byte[] yv12bytes, byte[] i420bytes, int width, int height)   
    {  
    	// Converts in place over the padded width and height passed in by offerEncoder.
    	if (mColorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar)
    	{
    		ActiveMeeting7Activity.nativeNv21ToYv12(yv12bytes, width, height);
		}
    	else if (m_bNeedConvertNV21)
    		ActiveMeeting7Activity.nativeNv21ToNv12(yv12bytes, width, height);
    }  
}
