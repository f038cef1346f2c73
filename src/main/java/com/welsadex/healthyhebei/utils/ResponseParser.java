/*
 * Decodes server JSON responses that use a code, data and memo envelope, through one lazily built
 * shared Gson. Code "0" marks success, and then data is returned; other codes give null and, in
 * parseData only, a toast that shows memo. parseSurveySwitchList applies the same envelope rule to
 * a typed list, and the getString helpers read single fields from org.json objects, giving "" when
 * a value is missing.
 */
package com.welsadex.healthyhebei.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.welsadex.healthyhebei.bean.BaseBean;
import com.welsadex.healthyhebei.bean.BaseSurveyMsgBean;
import com.welsadex.healthyhebei.bean.SurveySwitchBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

public class ResponseParser {

    private static Gson gson;

    private ResponseParser() {
    }

    /**
     * Builds the instance on the first call; the null check is repeated under the lock so that
     * threads which both saw null create only one instance.
     */
    public static Gson getGson() {
        if (gson == null) {
            synchronized (ResponseParser.class) {
                if (gson == null) {
                    gson = new Gson();
                }
            }
        }
        return gson;
    }

    /**
     * Returns data only for code "0"; any other code shows memo as a toast and returns null. A
     * response that Gson maps to null, such as an empty string, returns null without a toast.
     */
    public static String parseData(Context context, String response) {
        String data = null;
        BaseBean baseBean = getGson().fromJson(response, BaseBean.class);
        if (baseBean == null) {
            return null;
        }
        if (baseBean.code.equals("0")) {
            data = baseBean.data;
        } else {
            ToastUtils.showToastSafe(context, baseBean.memo);
        }

        return data;
    }

    /**
     * Empty input gives null; otherwise the envelope's code is returned as it is, with no success
     * check.
     */
    public static String parseCode(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        Gson gson = getGson();
        BaseBean baseBean = gson.fromJson(response, BaseBean.class);
        return baseBean.code;
    }

    /**
     * Shows nothing to the user: empty input, a non-zero code and null or empty data all give
     * null, so callers cannot tell these cases apart.
     */
    public static String parseDataOrNull(String response) {
        if (!TextUtils.isEmpty(response)) {
            Gson gson = getGson();
            BaseBean baseBean = gson.fromJson(response, BaseBean.class);
            if (baseBean != null) {
                if (baseBean.code.equals("0")) {
                    if (baseBean.data != null && !baseBean.data.isEmpty()) {
                        return baseBean.data;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same rule as parseDataOrNull, but the data is a list; an empty list is also reported as
     * null.
     */
    public static List<SurveySwitchBean> parseSurveySwitchList(String response) {
        if (!TextUtils.isEmpty(response)) {
            Gson gson = getGson();
            BaseSurveyMsgBean msgBean = gson.fromJson(response, BaseSurveyMsgBean.class);
            if (msgBean != null) {
                if (msgBean.code.equals("0")) {
                    if (msgBean.data != null && !msgBean.data.isEmpty()) {
                        return msgBean.data;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 返回错误信息
     */
    public static String parseMemo(String response) {
        // Gives the server's message text, or "" when the bean or its memo is null or empty, so
        // the result is never null.
        String memo;
        Gson gson = getGson();
        BaseBean bean = gson.fromJson(response, BaseBean.class);
        memo = bean == null ? null : bean.memo;
        return !TextUtils.isEmpty(memo) ? memo : "";
    }

    /**
     * A field of a data object as text. A missing key or a JSON null gives "", and an array or
     * object value gives its JSON text, so it can be parsed again.
     */
    public static String getString(JSONObject object, String key) {
        Object value = object.opt(key);
        // JSONObject.NULL is a sentinel distinct from Java null, so both are tested; {"a":null}
        // gives "" and {"a":5} gives "5".
        return value == null || value == JSONObject.NULL ? "" : String.valueOf(value);
    }

    /**
     * Field key of the object at index of the array, by the same rules; an index that holds no
     * object also gives "".
     */
    public static String getString(JSONArray array, int index, String key) {
        JSONObject item = array.optJSONObject(index);
        return item == null ? "" : getString(item, key);
    }


}
