// Working replacement written for this project: the file cache behind CacheWebView. A resource is
// fetched once over the network, written under the cache folder by the MD5 of its URL, and read
// back from there afterwards.
package ren.yale.android.cachewebviewlib;

import android.content.Context;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class WebViewCache {

    private static final Set<String> STATIC_EXTENSIONS = new HashSet<String>(Arrays.asList(
            "js", "css", "png", "jpg", "jpeg", "gif", "webp", "bmp", "ico", "svg",
            "woff", "woff2", "ttf", "otf", "eot"));

    private final File mCacheDir;
    private String mEncoding = "UTF-8";

    WebViewCache(Context context) {
        mCacheDir = new File(context.getCacheDir(), "CacheWebView");
    }

    void setEncoding(String encoding) {
        mEncoding = encoding;
    }

    /** Where the resource of url is kept, and whether it is there yet. */
    public CacheStatus getCacheFile(String url) {
        String extension = extensionOf(url);
        return new CacheStatus(new File(mCacheDir, md5(url)), extension);
    }

    /**
     * The cached copy of a static resource, fetching it first when missing. Pages and anything
     * that fails to load return null so the WebView loads them itself.
     */
    WebResourceResponse getResponse(String url, Map<String, String> headers) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return null;
        }
        CacheStatus status = getCacheFile(url);
        if (!STATIC_EXTENSIONS.contains(status.getExtension())) {
            return null;
        }
        File file = status.getCacheFile();
        if (!file.isFile() && !download(url, headers, file)) {
            return null;
        }
        try {
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(status.getExtension());
            if (mime == null) {
                mime = "application/octet-stream";
            }
            return new WebResourceResponse(mime, mEncoding, new FileInputStream(file));
        } catch (IOException e) {
            return null;
        }
    }

    private boolean download(String url, Map<String, String> headers, File file) {
        HttpURLConnection connection = null;
        File temp = new File(file.getPath() + ".tmp");
        try {
            if (!mCacheDir.isDirectory() && !mCacheDir.mkdirs()) {
                return false;
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
                in.close();
            }
            return temp.renameTo(file);
        } catch (IOException e) {
            temp.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String extensionOf(String url) {
        String path = url;
        int cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        if (dot <= slash) {
            return "";
        }
        return path.substring(dot + 1).toLowerCase(Locale.US);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return Integer.toHexString(text.hashCode());
        } catch (java.io.UnsupportedEncodingException e) {
            return Integer.toHexString(text.hashCode());
        }
    }
}
