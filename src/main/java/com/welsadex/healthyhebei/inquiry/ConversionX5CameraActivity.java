/*
 * Consultation room page in an X5 WebView managed by AgentWeb, with the same optional doctor card
 * as the other conversation screens. onCreate builds AgentWeb and starts it on the room URL with
 * an empty doctorId. It then fills the card from the "user" extra and loads the room URL again
 * with the doctorId extra. File uploads are left to AgentWeb: onActivityResult forwards each
 * result to it, and pause, resume, destroy and key events are forwarded too.
 */
package com.welsadex.healthyhebei.inquiry;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.just.agentwebX5.AgentWeb;
import com.just.agentwebX5.LogUtils;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.bean.InquiryRecordListUsridBean;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.squareup.picasso.Picasso;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import de.hdodenhof.circleimageview.CircleImageView;

public class ConversionX5CameraActivity extends Activity {

    String room;
    String doctorId;

    RelativeLayout inquiryAgainLayout;
    CircleImageView avatar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Resizes the window for the keyboard and keeps the keyboard hidden on entry; set before
        // super.onCreate and the content view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversition);
        // Only the presence of "end" matters; it switches the header to the consultation-record
        // title.
        if (getIntent().hasExtra("end"))
            ((TextView) findViewById(R.id.title)).setText("咨询记录");

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConversionX5CameraActivity.this.finish();
            }
        });

        room = getIntent().getStringExtra("room");
        doctorId = getIntent().getStringExtra("doctorId");

        container = (LinearLayout) findViewById(R.id.container);
        // The first load sends doctorId empty; a null room prints as "null" in the path.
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
                .go("http://room.clinic.example/room/" + room + "?patientId=" + PreferenceUtils.getNUser().getSysUserId() + "&doctorId=&type=patient");

        // Looked up directly with findViewById, since this activity has no view binding.
        inquiryAgainLayout = (RelativeLayout) findViewById(R.id.rl_inquiry_again);
        avatar = (CircleImageView) findViewById(R.id.civ_avatar);

        if (getIntent().hasExtra("user")) {
            final InquiryRecordListUsridBean record = (InquiryRecordListUsridBean) getIntent().getSerializableExtra("user");
            inquiryAgainLayout.setVisibility(View.VISIBLE);
            String iconUrl = record.iconUrl;
            if (!TextUtils.isEmpty(iconUrl))
                Picasso.with(this).load(iconUrl).placeholder(R.drawable.doc).into(avatar);

            TextView tv_docname = (TextView) findViewById(R.id.tv_docname);
            tv_docname.setText(record.doctorName);
            TextView tv_inquiry_fee = (TextView) findViewById(R.id.tv_inquiry_fee);
            String inquiryFee = record.inquiryFee;
            // An empty or null fee shows as 0, giving "(0元)", while "30" shows "(30元)".
            tv_inquiry_fee.setText("(" + (TextUtils.isEmpty(inquiryFee) ? "0" : inquiryFee) + "元)");
            TextView tv_hospitalinfo = (TextView) findViewById(R.id.tv_hospitalinfo);
            // Two spaces separate section and title; a null part prints as "null".
            tv_hospitalinfo.setText(record.sectionName + "  " + record.doctorTitle);

            findViewById(R.id.ll_inquiry_again).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ConversionX5CameraActivity.this, InquiryDoctorDetailActivity.class);
                    // Re-consulting opens the doctor detail screen for the record's doctorCode.
                    intent.putExtra("doctorCode", record.doctorCode);
                    startActivity(intent);
                }
            });
        }
        // Reloads the room with the doctorId extra; for room "r1", user "42" and doctor "7" the
        // query is "patientId=42&doctorId=7&type=patient", and a null doctorId becomes the text
        // "null".
        agentWeb.getUrlLoader().loadUrl("http://room.clinic.example/room/" + room + "?patientId=" + PreferenceUtils.getNUser().getSysUserId() + "&doctorId=" + doctorId + "&type=patient");
    }

    private LinearLayout container;


    protected AgentWeb agentWeb;
    /**
     * Ignored; the header text changes only through the "end" branch.
     */
    private com.just.agentwebX5.ChromeClientCallbackManager.ReceivedTitleCallback agentWebEventHandler = new com.just.agentwebX5.ChromeClientCallbackManager.ReceivedTitleCallback() {

        @Override
        public void onReceivedTitle(WebView view, String url) {
        }


    };
    /**
     * Only logs each page start.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            Log.i("Info", "BaseWebActivity onPageStarted");
        }
    };
    /**
     * Adds nothing to the base behaviour for progress updates.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    };

    @Override
    protected void onPause() {
        // Pauses AgentWeb's web view before the activity itself pauses.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb sees each key first; returning true when it handles one stops the activity's
        // default action.
        if (agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.i("Info", "result:" + requestCode + " result:" + resultCode);
        // AgentWeb holds the page's file callbacks, so every result, including unrelated request
        // codes, is passed to it before the base handling.
        agentWeb.uploadFileResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tears down AgentWeb's web view after the activity's own onDestroy.
        agentWeb.getWebLifeCycle().onDestroy();


    }
}
