/*
 * Hosts a survey page in an AgentWeb-managed X5 WebView and lets the page start a QR scan.
 * onCreate loads the urlstr extra with userId, channel and clientType parameters, adds
 * "HealthInHeBei" to the user agent, and exposes ScanJsInterface as client_anrd. onQRScan asks for
 * camera permission if needed and starts the scanner with request code 2. onActivityResult hands
 * the scanned text to the page's appScanRes function. Pause, resume, destroy and key events are
 * forwarded to AgentWeb.
 */
package com.welsadex.healthyhebei.frag;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.just.agentwebX5.AgentWeb;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.inquiry.WebLayout;
import com.welsadex.healthyhebei.scan.SimpleScannerActivity;
import com.welsadex.healthyhebei.utils.Network;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONObject;

public class SurveyX5Activity extends Activity {
    /**
     * The survey address from the intent. shouldOverrideUrlLoading also passes it to
     * Network.openedOutside as the base for each link.
     */
    String url ;
    protected AgentWeb agentWeb;
    private LinearLayout container;
    /**
     * The title callback ignores every received title.
     */
    private com.just.agentwebX5.ChromeClientCallbackManager.ReceivedTitleCallback eventHandler = new com.just.agentwebX5.ChromeClientCallbackManager.ReceivedTitleCallback() {
        @Override
        public void onReceivedTitle(WebView view, String url) {

        }
    };
    /**
     * The WebView created by AgentWeb, kept so that onActivityResult can call back into the page.
     */
    WebView webView;
    /**
     * Returning true after loadUrl keeps each link to the survey's own host inside this WebView,
     * where the page can reach the bridge. Links to other hosts open outside.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        //每次在加载网页的时候都会先调用此方法
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String link) {
            if (!Network.openedOutside(SurveyX5Activity.this, url, link)) {
                view.loadUrl(link);
            }
            return true;
        }
    };
    /**
     * An empty chrome client, set both through AgentWeb and directly on the WebView below.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Pan mode keeps the layout size fixed when the keyboard opens over the survey form.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
        // A missing urlstr extra yields null, and the concatenation below then produces an address
        // starting with "null?userId=".
        url  = getIntent().getStringExtra("urlstr");
        setContentView(R.layout.survey_web);
        container = (LinearLayout) findViewById(R.id.container);

        // getNUser() must return a user at this point. Its sysUserId is sent as userId, with
        // channel 0 and clientType 2.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setReceivedTitleCallback(eventHandler)
                .setWebChromeClient(webChromeClient)
                .setWebViewClient(webViewClient)
                .setSecurityType(AgentWeb.SecurityType.strict)
                .setWebLayout(new WebLayout(this))
                .createAgentWeb()
                .ready()
                .go(url +"?userId=" + PreferenceUtils.getNUser().getSysUserId()+ "&channel=0&clientType=2");
         webView = agentWeb.getWebCreator().get();
        // The marker is appended with no separator, directly after the existing user agent text.
        webView.getSettings().setUserAgentString( webView.getSettings().getUserAgentString()+"HealthInHeBei");
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.requestFocus();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // The page calls client_anrd.onQRScan() to begin scanning.
        webView.addJavascriptInterface(new ScanJsInterface(), "client_anrd");

        // The clients are set again directly on the WebView that AgentWeb created.
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);

        // The same address is loaded again after the bridge is added, giving a page load in which
        // client_anrd can be present.
        agentWeb.getUrlLoader().loadUrl(url +"?userId=" + PreferenceUtils.getNUser().getSysUserId()+ "&channel=0&clientType=2");
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb consumes the keys it handles, and only the rest fall through to the Activity.
        if (agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        agentWeb.getWebLifeCycle().onDestroy();
    }


    public class ScanJsInterface {
        @JavascriptInterface
        public void onQRScan() {
            Log.e("onQRScan", "onQRScan");

            startScanActivity(SimpleScannerActivity.class);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 2, the scanner started by startScanActivity, is handled. Other codes
        // and non-OK results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    // For example, the scan text abc reaches the page as appScanRes("abc"). Quotes
                    // and backslashes inside the text are escaped by JSONObject.quote.
                    String content = data.getStringExtra("content");
                    Log.e("content", content);
                    // the scanned text is passed as a quoted JS string literal
                    webView.loadUrl("javascript:appScanRes(" + JSONObject.quote(content) + ")");
                    break;

            }
        }

    }

    /**
     * The scanner class waiting on the camera permission answer, read in
     * onRequestPermissionsResult.
     */
    private Class<?> pendingActivity;

    /**
     * With camera permission already granted, the activity starts at once. Otherwise the class is
     * stored and permission is requested with code 1, and onRequestPermissionsResult completes the
     * launch with the same request code 2.
     */
    public void startScanActivity(Class<?> activityClazz) {
        //  判断是否已经授权.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // 进行权限请求
            pendingActivity = activityClazz;
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    1);
        } else {
            Intent intent = new Intent(this, activityClazz);
            startActivityForResult(intent, 2);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only request code 1 is handled. A grant launches pendingActivity exactly as the direct
        // path does, and a denial or a cancelled dialog shows a toast asking for camera
        // permission.
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 权限申请成功,跳转到扫码.
                    if (pendingActivity != null) {
                        Intent intent = new Intent(this, pendingActivity);
                        startActivityForResult(intent, 2);
                    }
                } else {
                    // 权限申请失败.
                    Toast.makeText(this, "清授予相机权限以使用扫描二维码功能。", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


}
