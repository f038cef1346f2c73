/*
 * Sends signed, form-encoded POST requests for an ApiRequest through one shared pooled HttpClient
 * and hands the response body to the request's parser. request builds the URL from the primary
 * host and signs the parameters with buildSignedParams. It then runs the call on a one-thread
 * executor under a time limit. On timeout, failure or a non-200 status, request calls itself again
 * against the backup host. The static retryCount picks both host and time limit, and request is
 * synchronized so callers cannot interleave on it.
 */
package cn.com.lanrator.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import cn.com.lanrator.vo.ApiRequest;

import com.gallelor.android.ActiveMeeting7.R;
import com.welsadex.healthyhebei.BaseApp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;


public class HttpApiClient {
	/**
	 * Created lazily by getHttpClient and shared by all requests. It is also read from the
	 * executor thread inside the callable.
	 */
	private static HttpClient httpClient;
	/**
	 * 0 means the primary-host attempt, 1 the backup-host attempt, and 2 gives up. It also scales
	 * the wait limit.
	 */
	private static int retryCount = 0;

	/**
	 * 基于HttpClient的POST请求，失败时切换到备用地址重试
	 */
	public static synchronized Object request(ApiRequest request) {

		httpClient = getHttpClient();

		// The method name goes both into the URL query and, through buildSignedParams, into the
		// signed parameters.
		String method = request.context.getString(request.methodResId);
		HttpPost httpPost = null;
		if (retryCount == 0) {
			httpPost = new HttpPost(BaseApp.toServer(request.context.getString(R.string.imm_app_host).concat("?method=" + method)));
		} else if (retryCount == 1) {
			httpPost = new HttpPost(BaseApp.toServer(request.context.getString(R.string.imm_app_host1).concat("?method=" + method)));
		} else {
			// 重试次数用尽，直接返回
			retryCount = 0;
			// Reached only by recursion after two failed attempts. It resets the counter so the
			// next call starts at the primary host, and the caller receives null.
			return null;
		}

		// Rebuilt on every attempt, so a retry carries a fresh timestamp and signature.
		TreeMap<String, String> paramsMap = buildSignedParams(request);

		Object result = null;
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			Iterator<Map.Entry<String, String>> it = paramsMap.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<String, String> p = it.next();
				params.add(new BasicNameValuePair(p.getKey(), p.getValue()));
			}

			// Parameters are sent in TreeMap key order. An UnsupportedEncodingException is an
			// IOException and lands in the outer catch.
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
			httpPost.setEntity(entity);

			// Running execute on a separate thread lets future.get bound the wait. A new
			// single-thread pool is created for each attempt.
			ExecutorService executor = Executors.newFixedThreadPool(1);
			final HttpPost postM = httpPost;
			Callable<HttpResponse> call = new Callable<HttpResponse>() {
				@Override
				public HttpResponse call() throws IOException {
					return executeRequest();
				}

				public HttpResponse executeRequest() throws IOException {
					return httpClient.execute(postM);
				}
			};

			org.apache.http.HttpResponse httpResponse = null;

			Future<HttpResponse> future = executor.submit(call);
			try {
				// The wait grows with the attempt: attempt 0 waits 5000 ms and attempt 1 waits
				// 10000 ms.
				final long TIMEOUT = 5 * 1000;
				int retriCount = retryCount + 1;
				final long RETRY_TIME = TIMEOUT * retriCount;
				httpResponse = future.get(RETRY_TIME, TimeUnit.MILLISECONDS);
			} catch (TimeoutException e) {
				// Aborting unblocks execute on the worker thread so that thread can finish.
				httpPost.abort();
			} catch (Exception e) {
			}
			// shutdown lets the executor thread end once a call aborted after the timeout returns.
			executor.shutdown();

			// A null response covers the timeout, an ExecutionException wrapping an IOException
			// from execute, and interruption. Each counts as a failed attempt, just like a non-200
			// status.
			if (httpResponse == null || httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				if (httpResponse != null && httpResponse.getEntity() != null) {
					// Consuming the body releases the pooled connection, so failed attempts do not
					// hold slots of the per-route limit.
					httpResponse.getEntity().consumeContent();
				}
				retryCount++;
				// The synchronized lock is reentrant, so this recursive call does not block on
				// itself. Depth stays at two before the null-return branch.
				return request(request);
			} else {
				String strResult = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
				try {
					// A JSONException is only logged, so result stays null and no retry happens.
					result = request.parser.parse(strResult);
				} catch (JSONException e) {
					Log.e(HttpApiClient.class.getSimpleName(), e.getLocalizedMessage(), e);
				}
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			Log.e(HttpApiClient.class.getSimpleName(), e.getLocalizedMessage(), e);
		} catch (IOException e) {
			// Here an IOException comes from encoding, consuming content or reading the body. It
			// is retried like a failed response, and after the backup attempt it is logged and
			// null is returned.
			if (retryCount <= 1) {
				retryCount++;
				return request(request);
			} else {
				e.printStackTrace();
				Log.e(HttpApiClient.class.getSimpleName(), e.getLocalizedMessage(), e);
			}
		}
		// Reset on every normal exit so that the next independent request starts at the primary
		// host.
		retryCount = 0;
		return result;
	}


	/*
	 * 将签名时间戳和应用认证编号加入客户端的请求参数列表，也将被算入sign
	 */
	public static TreeMap<String, String> buildSignedParams(ApiRequest request) {
		// When the request carries a map, that same map is changed in place and gains method,
		// timestamp, app_key and sign.
		TreeMap<String, String> paramsMap = request.params;
		if (paramsMap == null) {
			paramsMap = new TreeMap<String, String>();
		}

		// Removing any earlier sign keeps it out of the new signature when the same request is
		// signed again on a retry.
		paramsMap.remove("sign");
		paramsMap.put("method", request.context.getString(request.methodResId));
		paramsMap.put("timestamp", ToastHelper.getTimestamp());
		paramsMap.put("app_key", request.context.getString(R.string.imm_app_key));

		// The uid resource becomes the trailing key and the pass resource the leading value of the
		// signed string.
		String sign = SignUtil.sign(paramsMap, request.context.getString(R.string.imm_api_request_uid),
				request.context.getString(R.string.imm_api_request_pass));
		paramsMap.put("sign", sign);

		return paramsMap;
	}

	/**
	 * 判断网络连接是否可用
	 *
	 * @param ctx
	 * @return true : 可用 false: 不可用
	 */
	public static boolean isNetworkAvailable(Context ctx) {
		ConnectivityManager connectivityManager = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, which counts as
		// unavailable.
		return networkInfo != null && networkInfo.isAvailable();
	}

	private static synchronized HttpClient getHttpClient() {
		if (httpClient == null) {
			// Built only once; later calls return the same instance. The connection timeout of
			// (retryCount + 1) * 3000 is therefore computed only here. The first request builds
			// the client while retryCount is still 0, so it stays 3000 ms.
			final HttpParams httpParams = new BasicHttpParams();
			// 设置连接池里取出连接的超时时间
			ConnManagerParams.setTimeout(httpParams, 2000);
			// 设置连接超时和请求超时时间
			HttpConnectionParams.setConnectionTimeout(httpParams, (retryCount + 1) * 3000);
			// This 10000 ms read timeout exceeds the first attempt's 5000 ms wait, so a slow first
			// attempt is ended by the future timeout and abort.
			HttpConnectionParams.setSoTimeout(httpParams, 10000);

			// Allows up to 10 pooled connections per host and 30 in total.
			ConnManagerParams.setMaxConnectionsPerRoute(httpParams, new ConnPerRouteBean(10));
			ConnManagerParams.setMaxTotalConnections(httpParams, 30);
			HttpProtocolParams.setUseExpectContinue(httpParams, true);
			HttpConnectionParams.setStaleCheckingEnabled(httpParams, false);
			HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(httpParams, HTTP.UTF_8);
			// Redirects are not followed, so a 3xx reply is treated as non-200 and triggers a
			// retry.
			HttpClientParams.setRedirecting(httpParams, false);
			HttpProtocolParams.setUserAgent(httpParams,
					"Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6");
			// 设置socket属性
			HttpConnectionParams.setTcpNoDelay(httpParams, true);
			HttpConnectionParams.setSocketBufferSize(httpParams, 8192);

			SchemeRegistry schemeRegistry = new SchemeRegistry();
			schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

			ClientConnectionManager cm = new ThreadSafeClientConnManager(httpParams, schemeRegistry);
			httpClient = new DefaultHttpClient(cm, httpParams);
		}
		return httpClient;
	}

}
