/*
 * Rewrites POST requests sent to the exact gateway URL into a signed JSON envelope; requests to
 * other URLs, and other methods, go on unchanged. The form body is read into a buffer and split
 * into fields. Each field is typed by its value suffix into a params object, while apiCode is
 * lifted out to the envelope. The envelope gains a fixed appId and clientType, a timestamp and the
 * stored token, and is signed last. A copy with the token masked is logged both as JSON and as a
 * query-style line.
 */
package com.welsadex.healthyhebei.utils.interceptor;

import android.util.Log;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.welsadex.healthyhebei.utils.DateUtils;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.SignUtils;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class ApiSignInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();

        // The match is on the whole URL string, so the same address with a query string or a
        // trailing slash is not rewritten.
        if("https://mid.clinic-gateway.example/gw/api".equals(url)){
            RequestBody body = request.body();

            if(request.method().equalsIgnoreCase("get")) {
                HttpUrl _url_ = request.url();

                for (String key : _url_.queryParameterNames()) {

                }
                String query = _url_.toString();
                query.indexOf("?");

            }else if(request.method().equalsIgnoreCase("post")){
                Buffer buffer = new Buffer();
                body.writeTo(buffer);

                // Form fields become typed JSON params: "_int" and "_b" suffixes mark ints and booleans
                JSONObject _params = new JSONObject();
                String apiCode = "";
                for(String item : buffer.readUtf8().split("&")){
                    String[] pair= item.split("=");
                    if("apiCode".equals(pair[0])){
                        apiCode = pair[1];
                        continue;
                    }

                    // A field with no value, such as "flag" or "a=" (split drops the trailing
                    // empty part), or with a second '=', such as "a=b=c", is stored as an empty
                    // string.
                    if(pair.length == 2){
                        String value = pair[1];
                        // Suffixed values are not URL-decoded: "page=3_int" becomes 3 and
                        // "all=true_b" becomes true, since Boolean.parseBoolean gives true only
                        // for "true" in any case and false for anything else.
                        if(value.endsWith("_int")){
                            value = value.substring(0, value.indexOf("_int"));
                            _params.put(pair[0], Integer.parseInt(value));
                        }else if(value.endsWith("_b")){
                            value = value.substring(0, value.indexOf("_b"));
                            _params.put(pair[0], Boolean.parseBoolean(value));
                        }else{
                            // URL decoding turns '+' into a space and %XX escapes into UTF-8
                            // characters.
                            value = URLDecoder.decode(value, "utf-8");
                            _params.put(pair[0], value);
                        }
                    }else {
                        _params.put(pair[0], "");
                    }
                }

                JSONObject _final_params = new JSONObject();
                try {
                    _final_params.put("apiCode", apiCode);
                    _final_params.put("appId", "YOUR_APP_ID");
                    _final_params.put("clientType", "2");
                    _final_params.put("params", _params);
                    String timeStamp = DateUtils.getTimeStamp();
                    Log.i("timeStamp", timeStamp);
                    _final_params.put("timeStamp", timeStamp);
                    _final_params.put("token", PreferenceUtils.getToken());
                    // The sign is put last, so SignUtils.sign sees every other envelope key but no
                    // sign key of its own.
                    _final_params.put("sign", SignUtils.sign(_final_params, "YOUR_SIGN_SECRET"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Copy for logging with the token masked
                JSONObject loggedParams = (JSONObject) _final_params.clone();
                // The mask is set only on the clone, whose top-level map is a copy, so the body
                // built from _final_params below still carries the real token.
                loggedParams.put("token", "***");
                Log.i("final-params", loggedParams.toString());

                // The server receives the envelope as a JSON body in place of the form fields,
                // while the rebuilt request keeps its method and URL.
                body = RequestBody.create(MediaType
                                .parse("application/json;charset=UTF-8"),
                        _final_params.toString());

                request = request.newBuilder()
                        .method(request.method(), body)
                        .url(request.url())
                        .build();

                // The line is built from the masked copy, so it never shows the token; it ends
                // with a trailing '&' and prints params as nested JSON.
                StringBuffer curl = new StringBuffer();
                curl.append("https://mid.clinic-gateway.example/gw/api");
                curl.append("?");
                for(Map.Entry<String, Object> o : loggedParams.entrySet()){
                    curl.append(o.getKey()).append("=").append(o.getValue()).append("&");
                }
                Log.i("curl", curl.toString());
            }

        }
        return chain.proceed(request);

    }
}
