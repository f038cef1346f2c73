/*
 * Every overload takes its message from the handler's own obtainMessage, so the message's target
 * is already that handler. The obtainMessage and obtainWith names are aliases that forward to the
 * matching obtain overload.
 */
package cn.com.lanrator.util;

import android.os.Handler;
import android.os.Message;

/**
 * Builds handler messages for the meeting screens: the what code plus, as each caller needs,
 * arg1/arg2 and obj. The message still has to be sent with handler.sendMessage.
 */
public class MessageHelper {

	public static Message obtain(Handler handler, int what) {
		return handler.obtainMessage(what);
	}

	public static Message obtain(Handler handler, int what, Object obj) {
		return handler.obtainMessage(what, obj);
	}

	/** arg1 only. */
	public static Message obtain(Handler handler, int what, int arg1) {
		return handler.obtainMessage(what, arg1, 0);
	}

	public static Message obtain(Handler handler, int what, int arg1, int arg2) {
		return handler.obtainMessage(what, arg1, arg2);
	}

	public static Message obtain(Handler handler, int what, Object obj, int arg1, int arg2) {
		// obj comes before the ints here, but after them in Handler.obtainMessage.
		return handler.obtainMessage(what, arg1, arg2, obj);
	}

	public static Message obtainMessage(Handler handler, int what) {
		return obtain(handler, what);
	}

	public static Message obtainMessage(Handler handler, int what, Object obj) {
		return obtain(handler, what, obj);
	}

	public static Message obtainMessage(Handler handler, int what, int arg1, int arg2) {
		return obtain(handler, what, arg1, arg2);
	}

	/**
	 * Passes an int through to arg1. Calling obtain with a boxed Integer would pick the Object
	 * overload instead and put the value in obj.
	 */
	public static Message obtainWithArg(Handler handler, int what, int arg1) {
		return obtain(handler, what, arg1);
	}

	public static Message obtainWithArgs(Handler handler, int what, int arg1, int arg2) {
		return obtain(handler, what, arg1, arg2);
	}

	/**
	 * Takes obj before the args, like the five-argument obtain.
	 */
	public static Message obtainMessageWithArgs(Handler handler, int what, Object obj, int arg1, int arg2) {
		return obtain(handler, what, obj, arg1, arg2);
	}

	public static Message obtainWithObject(Handler handler, int what, Object obj) {
		return obtain(handler, what, obj);
	}
}
