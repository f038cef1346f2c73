/*
 * Common base for parsers that turn a response string into a T.
 */
package cn.com.lanrator.parser;

import org.json.JSONException;

public abstract class ResponseParser<T> {
	public abstract T parse(String responseString) throws JSONException;
}
