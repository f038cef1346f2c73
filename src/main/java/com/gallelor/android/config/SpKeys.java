package com.gallelor.android.config;

/** Preference keys of the meeting. */
public class SpKeys {
	/** Document conversion rules (JSON) received from the server. */
	public static final String sp_listkey = "doc_upload_json";
}
