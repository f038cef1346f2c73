package com.gallelor.android.ActiveMeeting7;

import android.app.Activity;

import java.io.UnsupportedEncodingException;

/** Turns text bytes from the meeting server into strings, in the server's character set. */
public class LocalHelper {
	private final Activity activity;

	public LocalHelper(Activity activity) {
		this.activity = activity;
	}

	/** UTF-8 when ActiveMeeting7Activity.mbServerUtf8 is set, GBK otherwise. */
	public String getStringFromeServerString(byte[] data, int offset, int length)
			throws UnsupportedEncodingException {
		return new String(data, offset, length, ActiveMeeting7Activity.mbServerUtf8 ? "UTF-8" : "GBK");
	}
}
