package com.welsadex.healthyhebei;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;

import com.lzy.okgo.OkGo;
import com.squareup.picasso.Picasso;
import com.welsadex.healthyhebei.user.User;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.interceptor.ApiSignInterceptor;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The application: keeps the app-wide context and builds the one HTTP client that OkHttpUtils and
 * OkGo share, with the gateway signing installed.
 */
public class BaseApp extends Application {

    public static Context context;
    public static Context appContext;
    public static BaseApp instance;
    public static List<Activity> mList = new ArrayList<>();
    /** Picasso keeps one instance for the process; it is pointed at the server once. */
    private static boolean picassoToServer;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        appContext = context;
        User.myUser = PreferenceUtils.getNUser();
        OkHttpClient client = buildClient();
        OkHttpUtils.initClient(client);
        OkGo.getInstance().init(this).setOkHttpClient(client);
        if (server() != null && !picassoToServer) {
            // Pictures are fetched by Picasso's own downloader: send them to the same server.
            Picasso.setSingletonInstance(new Picasso.Builder(this).requestTransformer(new Picasso.RequestTransformer() {
                @Override
                public com.squareup.picasso.Request transformRequest(com.squareup.picasso.Request request) {
                    return request.uri == null ? request : request.buildUpon().setUri(Uri.parse(toServer(request.uri.toString()))).build();
                }
            }).build());
            picassoToServer = true;
        }
    }

    /**
     * Requests are signed first; when the system property healthyhebei.server names a server
     * (e.g. http://127.0.0.1:8089) every request then goes to its scheme, host and port.
     */
    static OkHttpClient buildClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new ApiSignInterceptor());
        if (server() != null) {
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    return chain.proceed(request.newBuilder().url(toServer(request.url())).build());
                }
            });
        }
        return builder.build();
    }

    /** The server the system property healthyhebei.server names, or null when it is unset. */
    private static HttpUrl server() {
        return HttpUrl.parse(System.getProperty("healthyhebei.server", ""));
    }

    /**
     * The url with the scheme, host and port of the healthyhebei.server setting; unchanged when it
     * is unset. Also used where a download does not go through the shared client.
     */
    public static HttpUrl toServer(HttpUrl url) {
        HttpUrl server = server();
        if (server == null) return url;
        return url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
    }

    /** The same for an address given as text (pages, posts); text that is no http(s) url stays. */
    public static String toServer(String url) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        return parsed == null ? url : toServer(parsed).toString();
    }
}
