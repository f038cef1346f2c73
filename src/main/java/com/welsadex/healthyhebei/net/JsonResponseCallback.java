/*
 * Turns an OkGo HTTP response into a parsed BBean envelope and shows failures as toasts.
 * convertResponse returns the bean on code "0" and otherwise throws an IllegalStateException
 * carrying the server message, which OkGo hands to onError. Code "10000" also wipes the stored
 * login and opens LoginActivity before throwing.
 */
package com.welsadex.healthyhebei.net;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.stream.JsonReader;
import com.welsadex.healthyhebei.BaseApp;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.ui.my.LoginActivity;
import com.welsadex.healthyhebei.user.InfoUserBean;
import com.welsadex.healthyhebei.user.NUser;
import com.welsadex.healthyhebei.utils.ResponseParser;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.widget.LoadingDialog;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

/**
 * Subclasses must fix T as a parameterized BBean type such as BBean<X>. A raw, non-BBean or
 * unresolved T makes convertResponse() throw ClassCastException.
 */
public abstract class JsonResponseCallback<T> extends com.lzy.okgo.callback.AbsCallback<T> {

    @Override
    public T convertResponse(Response response) throws IOException {
        if (response == null) return null;
        ResponseBody body = response.body();
        Buffer buffer = new Buffer();
        if (response.request().body() != null) response.request().body().writeTo(buffer);
        buffer.readUtf8();
        // Resolves T from the concrete class. For example, new
        // JsonResponseCallback<BBean<List<X>>>(){} gives BBean<List<X>>, while a subclass of a
        // subclass yields a plain Class here and the cast fails.
        Type genType = getClass().getGenericSuperclass();
        Type superclassType = ((ParameterizedType) genType).getActualTypeArguments()[0];
        Type rawType = ((ParameterizedType) superclassType).getRawType();
        Type type = ((ParameterizedType) superclassType).getActualTypeArguments()[0];
        JsonReader jsonReader = new JsonReader(body.charStream());
        // Parses straight from the body's character stream into the full generic type, so data
        // gets its real element type.
        BBean bean = ResponseParser.getGson().fromJson(jsonReader, superclassType);
        // "10000" clears local login state first, then opens the login screen with forcelogin, and
        // the throw keeps the success path from running.
        if ("10000".equals(bean.code)) {
            // 登录失效：清除本地用户信息并跳转登录页
            clearUserSession();
            Intent intent = new Intent(BaseApp.context, LoginActivity.class);
            intent.putExtra("forcelogin", true);
            // Required because the activity is started from the application context, not from an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BaseApp.context.startActivity(intent);
            throw new IllegalStateException("请重新登录");
        } else if ("0".equals(bean.code)) {
            // With code "0" and no data, success is accepted only when msg matches one of these
            // phrases, ignoring case. For example, msg "SUCCESS" returns the bean, while msg "x"
            // throws with "x".
            if (bean.data == null) {
                if (!"SUCCESS".equalsIgnoreCase(bean.msg) && !"添加就诊人成功".equalsIgnoreCase(bean.msg) &&
                        !"删除卡成功".equalsIgnoreCase(bean.msg) && !"修改就诊人成功".equalsIgnoreCase(bean.msg) &&
                        !"添加卡成功".equalsIgnoreCase(bean.msg) && !"添加成功".equalsIgnoreCase(bean.msg))
                    throw new IllegalStateException(bean.msg);
                else {
                    return (T) bean;
                }
            } else {
                return (T) bean;
            }
        }
        // Any other code, including null, ends here with the server message as the error text.
        throw new IllegalStateException(bean.msg);
    }

    /**
     * Writes null to the stored credential keys, then clears the token and both saved user
     * objects.
     */
    private void clearUserSession() {
        PreferenceUtils.putString(BaseApp.context, "isUser", null);
        PreferenceUtils.putString(BaseApp.context, "userName", null);
        PreferenceUtils.putString(BaseApp.context, "password", null);
        PreferenceUtils.putString(BaseApp.context, "name", null);
        PreferenceUtils.clearToken();
        PreferenceUtils.saveNUser((NUser) null);
        PreferenceUtils.saveUser((InfoUserBean) null);
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<T> result) {
        super.onError(result);
        LoadingDialog.dismiss();
        String error = "";
        T data = result.body();
        // A String body is shown as it is, or as the generic retry text when empty, and the
        // exception is then ignored.
        if (data != null && data instanceof String) {
            String data_ = (String) result.body();
            data_ = TextUtils.isEmpty((String) result.body()) ? "获取数据失败,请重试" : (String) result.body();
            Toast.makeText(BaseApp.context, data_, Toast.LENGTH_SHORT).show();
            return;
        }
        Throwable e = result.getException();
        if (e != null) {
            // Timeouts show the generic retry text instead of the exception message.
            if (e instanceof java.net.SocketTimeoutException) {
                Toast.makeText(BaseApp.context, "获取数据失败,请重试", Toast.LENGTH_SHORT).show();
                return;
            }
            // Otherwise the exception message, such as a server msg thrown above, is shown, and
            // with no exception and no String body nothing is shown.
            error = TextUtils.isEmpty(e.getMessage()) ? "获取数据失败,请重试" : e.getMessage();
            if (!TextUtils.isEmpty(error))
                Toast.makeText(BaseApp.context, error, Toast.LENGTH_SHORT).show();
        }
    }
}
