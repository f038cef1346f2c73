package cn.com.lanrator.vo;

import android.content.Context;

import cn.com.lanrator.parser.ResponseParser;

import java.util.TreeMap;

/**
 * One call to the meeting web API, sent by HttpApiClient.request: the string resource that names
 * the API method, the form parameters (signed before sending) and the parser for the answer.
 */
public class ApiRequest {
	public Context context;
	/** String resource id of the API method name. */
	public int methodResId;
	public TreeMap<String, String> params;
	public ResponseParser parser;
}
