package cn.com.lanrator.util;

import android.os.Handler;
import android.os.Message;

/** Older name of MessageHelper.obtain, kept for UserListAdapter. */
public class MessageUtil {

	public static Message createMessage(Handler handler, int what) {
		return MessageHelper.obtain(handler, what);
	}
}
