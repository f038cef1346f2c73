/*
 * Collects fixed encoder and capture settings, buffer sizing, return codes and state values as
 * constants, plus three logging helpers. The helpers share the tag "VOIP" and are switched by two
 * compile-time flags, so whether they print is fixed when the code is built.
 */
package com.gallelor.android.ActiveMeeting7;

import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.util.Log;

public class Util {
	// Constants
	/*-------------------------------------------------------------------------
    ; Video Format
    ;------------------------------------------------------------------------*/
    public static final int DEF_WIDTH = 1280;
    public static final int DEF_HEIGHT = 720;
    public static final int DEF_BITRATE = 125000;
    public static final int DEF_FRAME_RATE = 30;
    /**
     * 128 × 1024 = 131072.
     */
    public static final int DEF_AUD_BITRATE = 128 * 1024;
    public static final String DEF_MIME_TYPE = "video/avc";
    
    /*-------------------------------------------------------------------------
    ; Audio Format
    ;------------------------------------------------------------------------*/
    public static final int DEF_AUD_SOURCE = MediaRecorder.AudioSource.VOICE_COMMUNICATION;
    public static final int DEF_AUD_SAMPLE_RATE = 48000;
    public static final int DEF_AUD_FORMAT = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * A raw integer rather than a named AudioFormat constant.
     */
    public static final int DEF_AUD_CHA_CONFIG = 2;
    public static final String DEF_AUD_MIME_TYPE = "audio/mp4a-latm";
    
    /*-------------------------------------------------------------------------
    ; Buffer Size
    ;------------------------------------------------------------------------*/
    public static final int RAW_VID_BUF_CNT = 10;
    public static final int ENCODED_VID_BUF_CNT = 10;
    /**
     * Each encoded video buffer is 20 × 1024 = 20480, and the 10 buffers total 204800.
     */
    public static final int ENCODED_VID_BUF_SIZE = 20 * 1024;
    public static final int ENCODED_AUD_BUF_CNT = 50;
    /**
     * 10 × 1024 = 10240 per buffer, and 50 of them make 512000.
     */
    public static final int ENCODED_AUD_BUF_SIZE = 10 * 1024;

    /*-------------------------------------------------------------------------
    ; Return Values
    ;------------------------------------------------------------------------*/
    public static final int ERROR_INVALID_PARAM         = -1;
    public static final int ERROR_INVALID_STATE         = -2;
    public static final int SUCCESS                     = 0;

    /*-------------------------------------------------------------------------
    ; State
    ;------------------------------------------------------------------------*/
    public static final int STATE_IDLE                 = 0;
    public static final int STATE_PAUSED               = 1;
    public static final int STATE_STARTED              = 2;
    
    // Private attributes
    private static String TAG = "VOIP";
    /**
     * Both flags are final, so the checks in the helpers are constant and each helper either
     * always logs or never does.
     */
    private static final boolean gDebug = true;
    private static final boolean gDebugDetail = false;

    public static void logD(String msg) {
        if (gDebug) {
            Log.d(TAG, msg);
        }
    }
    
    /**
     * gDebugDetail is false, so this prints nothing.
     */
    public static void logV(String msg) {
        if (gDebugDetail) {
            Log.d(TAG, msg);
        }
    }
    
    /**
     * Error messages are written at debug priority through Log.d, the same as logD.
     */
    public static void logE(String msg) {
        if (gDebug) {
            Log.d(TAG, msg);
        }
    }
}
