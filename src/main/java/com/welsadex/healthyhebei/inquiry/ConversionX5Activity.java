/*
 * Patient side of a consultation chat in an X5 WebView created through AgentWeb, opened by posting
 * the order, doctor and user ids as a form rather than by loading a URL. onCreate builds AgentWeb
 * inside the container, appends the user agent marker, registers the client_anrd JavaScript
 * bridge, fills the optional doctor card and posts the form. When the page asks for a file,
 * webChromeClient hands its callback to one of two chooser methods. These store the callback,
 * create a fresh camera output Uri and start a chooser; onActivityResult then delivers the picked
 * or photographed Uri. Lifecycle and key events are forwarded to AgentWeb.
 */
package com.welsadex.healthyhebei.inquiry;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.just.agentwebX5.AgentWeb;
import com.welsadex.healthyhebei.JavaScriptCallback;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.acmeeting.LoginActivity;
import com.welsadex.healthyhebei.bean.InquiryRecordListUsridBean;
import com.welsadex.healthyhebei.bean.X5VideoBean;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ResponseParser;
import com.squareup.picasso.Picasso;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ConversionX5Activity extends Activity {

    /**
     * Request codes tell onActivityResult whether the single-Uri callback or the Uri-array
     * callback is waiting.
     */
    private final static int FILECHOOSER_RESULTCODE = 1;
    private final static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;

    /**
     * Pending page callbacks, set when a chooser opens; a successful result delivers a value and
     * then nulls the one it used.
     */
    public android.webkit.ValueCallback<Uri> uploadMessage;
    public android.webkit.ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Rewritten each time a chooser opens; handed to the camera as its output file and used as the
     * result when an OK result carries no data Uri.
     */
    Uri cameraImageUri;
    private String cameraImagePath;

    String room;
    String doctorId;

    RelativeLayout inquiryAgainLayout;
    CircleImageView avatar;
    TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and setContentView; ADJUST_PAN pans the window to keep the
        // focused field visible instead of resizing it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversition);
        titleView = (TextView) findViewById(R.id.title);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConversionX5Activity.this.finish();
            }
        });

        room = getIntent().getStringExtra("room");
        doctorId = getIntent().getStringExtra("doctorId");

        container = (LinearLayout) findViewById(R.id.container);
        // The client and callback fields passed here are field initializers, so they already exist
        // when onCreate runs even though they are declared further down. go(null) opens no URL;
        // the page arrives later through postUrl.
        agentWeb = AgentWeb
                .with(this)
                .setAgentWebParent(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setReceivedTitleCallback(agentWebEventHandler)
                .setWebChromeClient(webChromeClient)                             //传入WebChromeClient
                .setWebViewClient(webViewClient)
                .setSecurityType(AgentWeb.SecurityType.strict)
                .setWebLayout(new WebLayout(this))
                .createAgentWeb()
                .ready()
                .go(null);
        webView = agentWeb.getWebCreator().get();
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + "HealthInHeBei");
        webView.getSettings().setJavaScriptEnabled(true);
        initWebView();

        // Page script reaches answerVideoChat through the object named client_anrd.
        webView.addJavascriptInterface(new ClientAnrdJs(), "client_anrd");
        // Set after the other settings, so every load goes to the network without using the cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        inquiryAgainLayout = (RelativeLayout) findViewById(R.id.rl_inquiry_again);
        avatar = (CircleImageView) findViewById(R.id.civ_avatar);

        if (getIntent().hasExtra("user")) {
            final InquiryRecordListUsridBean record = (InquiryRecordListUsridBean) getIntent().getSerializableExtra("user");
            // Same card as the other conversation screens, but without a fee line.
            inquiryAgainLayout.setVisibility(View.VISIBLE);
            String iconUrl = record.iconUrl;
            if (!TextUtils.isEmpty(iconUrl))
                Picasso.with(this).load(iconUrl).placeholder(R.drawable.doc).into(avatar);

            TextView tv_docname = (TextView) findViewById(R.id.tv_docname);
            tv_docname.setText(record.doctorName);
            TextView tv_hospitalinfo = (TextView) findViewById(R.id.tv_hospitalinfo);
            tv_hospitalinfo.setText(record.sectionName + "  " + record.doctorTitle);

            findViewById(R.id.ll_inquiry_again).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ConversionX5Activity.this, InquiryDoctorDetailActivity.class);
                    intent.putExtra("doctorCode", record.doctorCode);
                    startActivity(intent);
                }
            });
        }

        try {
            // Each value is URL-encoded as UTF-8, and a null doctorId becomes empty; room and the
            // user id must be non-null or encode throws NullPointerException. For room "A1", no
            // doctor and user "42", the body is
            // "orderNo=A1&doctorId=&patientId=42&channel=0&type=patient&userId=42".
            String postData = "orderNo=" + URLEncoder.encode(room, "UTF-8")
                    + "&doctorId=" + URLEncoder.encode(doctorId == null ? "" : doctorId, "UTF-8")
                    + "&patientId=" + URLEncoder.encode(PreferenceUtils.getNUser().getSysUserId(), "UTF-8")
                    + "&channel=" + URLEncoder.encode("0", "UTF-8")
                    + "&type=" + URLEncoder.encode("patient", "UTF-8")
                    + "&userId=" + URLEncoder.encode(PreferenceUtils.getNUser().getSysUserId(), "UTF-8");
            // After percent-encoding, the body is plain ASCII, so getBytes with the default
            // charset gives the same bytes on any device.
            webView.postUrl("https://service.clinic.example/InquiryChatNew/inquirychat/jsp/patient.jsp", postData.getBytes());
        } catch (UnsupportedEncodingException e) {
            // UTF-8 support is required on every Java platform, so this branch is not expected to
            // run; if it did, nothing would be posted.
            e.printStackTrace();
        }
    }

    private void initWebView() {
    }

    private LinearLayout container;

    private WebView webView;

    protected AgentWeb agentWeb;
    /**
     * Does nothing; the header title is set by webChromeClient.onReceivedTitle instead.
     */
    private com.just.agentwebX5.ChromeClientCallbackManager.ReceivedTitleCallback agentWebEventHandler = new com.just.agentwebX5.ChromeClientCallbackManager.ReceivedTitleCallback() {

        @Override
        public void onReceivedTitle(WebView view, String url) {
        }


    };
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            Log.i("Info", "BaseWebActivity onPageStarted");
        }
    };
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Copies each page title into the header TextView.
            titleView.setText(title);

        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            // Older-style file requests with a single Uri go to openFileChooser2, which answers
            // through uploadMessage.
            openFileChooser2(valueCallback);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // Returning true promises the WebView that filePathCallback will be called;
            // openLollipopFileChooser keeps it in uploadMessageAboveL until onActivityResult
            // answers.
            openLollipopFileChooser(filePathCallback);

            return true;
        }
    };

    /**
     * Stores the array callback, then starts a chooser whose main entry picks any openable image
     * and whose extra entry takes a camera photo, under request code
     * FILECHOOSER_RESULTCODE_FOR_ANDROID_5.
     */
    private void openLollipopFileChooser(final android.webkit.ValueCallback<Uri[]> filePathCallback) {
        uploadMessageAboveL = filePathCallback;

        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");

        // Creating the camera intent also resets cameraImageUri, so the fallback in
        // onActivityResult points at this request's photo file.
        Intent chooserIntent = createChooserIntent(createCameraIntent());
        chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }

    /**
     * Same flow as openLollipopFileChooser for the single-Uri callback, under request code
     * FILECHOOSER_RESULTCODE.
     */
    private void openFileChooser2(android.webkit.ValueCallback<Uri> uploadMsg) {
        uploadMessage = uploadMsg;

        // Create file chooser intent
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");

        // Create chooser intent
        Intent chooserIntent = createChooserIntent(createCameraIntent());

        chooserIntent.putExtra(Intent.EXTRA_INTENT, i);

        // On select image call onActivityResult method of activity
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any cancel or failure answers every pending callback with null, so the page's file input
        // is released instead of left waiting for an answer.
        if (resultCode != Activity.RESULT_OK) {

            if (null != uploadMessage) {
                uploadMessage.onReceiveValue(null);
            }

            if (null != uploadMessageAboveL) {
                uploadMessageAboveL.onReceiveValue(null);
            }

            return;
        }

        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == uploadMessage) {
                return;
            }

            Uri result = null;

            if (data != null && resultCode == Activity.RESULT_OK) {
                result = data.getData();
            }

            // A camera shot saved to EXTRA_OUTPUT usually returns no data Uri, so the saved
            // cameraImageUri is delivered instead.
            uploadMessage.onReceiveValue(result != null ? result : cameraImageUri);
            uploadMessage = null;
        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (null == uploadMessageAboveL) {
                return;
            }
            Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();

            // 未选中文件时使用相机拍摄的图片
            if (result != null) {
                // For example, a gallery pick gives an array holding its content Uri, while a
                // camera shot gives an array holding cameraImageUri.
                uploadMessageAboveL.onReceiveValue(new Uri[]{result});
            } else {
                uploadMessageAboveL.onReceiveValue(new Uri[]{cameraImageUri});
            }

            uploadMessageAboveL = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        agentWeb.getWebLifeCycle().onDestroy();


    }

    /**
     * Wraps the given intents as EXTRA_INITIAL_INTENTS of a system chooser titled to ask for the
     * image source; callers add the main EXTRA_INTENT afterwards.
     */
    private Intent createChooserIntent(Intent... intents) {
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "选择图片来源");
        return chooserIntent;
    }

    /**
     * Creates DCIM/browser-photos on external storage if needed and names the file after the
     * current time in milliseconds plus ".jpg". It stores the file's path and Uri in the fields
     * and tells the camera to write there.
     */
    private Intent createCameraIntent() {
        Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        File externalDataDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File cameraDataDir = new File(externalDataDir.getAbsolutePath() + File.separator + "browser-photos");
        cameraDataDir.mkdirs();
        cameraImagePath = cameraDataDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
        cameraImageUri = Uri.fromFile(new File(cameraImagePath));
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        return cameraIntent;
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

    /**
     * Bridge object for page script; answerVideoChat parses the JSON message with the shared Gson
     * into an X5VideoBean and opens LoginActivity with it under the "X5VideoBean" extra.
     */
    public class ClientAnrdJs implements JavaScriptCallback {
        @JavascriptInterface
        public void answerVideoChat(String message) {
            Log.e("answerVideoChat", message.toString());

            X5VideoBean bean = ResponseParser.getGson().fromJson(message, X5VideoBean.class);
            Intent intent = new Intent(ConversionX5Activity.this, LoginActivity.class);
            intent.putExtra("X5VideoBean", bean);
            startActivity(intent);

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb sees each key first; when it reports the key handled, returning true stops the
        // activity's default action, such as finishing on back.
        if (agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
