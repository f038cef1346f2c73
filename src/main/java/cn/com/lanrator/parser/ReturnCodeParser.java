/*
 * Reads the integer "return" field of a JSON response as an Integer. A null string yields 0, while
 * malformed JSON or a missing field throws JSONException.
 */
package cn.com.lanrator.parser;

import org.json.JSONException;
import org.json.JSONObject;

public class ReturnCodeParser extends ResponseParser {
	
	@Override
	public Object parse(String responseString) throws JSONException {
		return parseReturnCode(responseString);
	}
		
	public Integer parseReturnCode(String responseString) throws JSONException {
		
		int returnCode = 0;
		JSONObject jsonObject;
		if (responseString != null) {
			jsonObject = new JSONObject(responseString);
			returnCode = jsonObject.getInt("return");
		}
		return returnCode;
	}
}
