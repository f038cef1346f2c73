// Working replacement written for this project: the X5 browser-chrome client;
// com.tencent.smtt.sdk.WebView hands it the events of its android.webkit.WebView.
package com.tencent.smtt.sdk;

import android.content.Intent;
import android.net.Uri;

public class WebChromeClient {

    /** What a page's file input asks for. */
    public abstract static class FileChooserParams {

        /** An intent that lets the user pick files of the accepted types. */
        public abstract Intent createIntent();

        /** The picked files from a chooser's result, or null when nothing was picked. */
        public static Uri[] parseResult(int resultCode, Intent data) {
            return android.webkit.WebChromeClient.FileChooserParams.parseResult(resultCode, data);
        }
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    /** File input on Android before 5.0. */
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String captureType) {
        uploadFile.onReceiveValue(null);
    }

    /** Returning false cancels the file input. */
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        return false;
    }
}
