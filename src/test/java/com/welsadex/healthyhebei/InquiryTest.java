/*
 * Tests online inquiry from the main screen: the Messages tab and its chat, the push path for a
 * new doctor message, and the screen shown when there are no messages. It also covers the doctor
 * detail's follow and QR card, the Inquiry tab's medical data screens, and a survey page that
 * opens the scanner. Robolectric's WebView does not run page scripts, so the tests fetch each page
 * themselves through page and chatPage, against the base URL in the healthyhebei.server system
 * property. To act as the page would, they find the web view with webView and call its client_anrd
 * bridge by reflection. The @Before method only prepares permissions and storage, and each test
 * logs in as it needs to.
 */
package com.welsadex.healthyhebei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioGroup;

import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.welsadex.healthyhebei.bean.X5VideoBean;
import com.welsadex.healthyhebei.frag.MsgFragment;
import com.welsadex.healthyhebei.frag.SurveyX5Activity;
import com.welsadex.healthyhebei.inquiry.ConversionX5Activity;
import com.welsadex.healthyhebei.inquiry.InquiryDoctorDetailActivity;
import com.welsadex.healthyhebei.inquiry.QRCodeActivity;
import com.welsadex.healthyhebei.scan.SimpleScannerActivity;
import com.welsadex.healthyhebei.service.PushMessageReceiver;
import com.welsadex.healthyhebei.ui.NoMsgActivity;
import com.welsadex.healthyhebei.ui.inquiry.MedicalDataActivity;
import com.welsadex.healthyhebei.ui.inquiry.MyAdviceActivity;
import com.welsadex.healthyhebei.ui.my.LoginActivity;
import com.welsadex.healthyhebei.ui.other.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Online inquiry from the main screen: the Messages tab opens the chat of an inquiry, whose page
 * comes from the server and calls the app's bridge; the doctor's detail with follow and QR card;
 * the Inquiry tab's medical data screens; the survey page and its scanner.
 */
public class InquiryTest extends FreshServerTest {

    /**
     * No login happens here. The Inquiry tab test runs logged out, and the others log in or
     * register for themselves.
     */
    @Before
    public void deviceReady() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Opens the main screen on a tab, as a finger taps it. */
    static MainActivity mainOnTab(int tab) {
        // Checking the RadioGroup fires its change listener as a tap would, and the 100 ms idle
        // lets the tab's fragment appear before the caller looks for views.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.rg_main_tabs)).check(tab);
        Screens.idleFor(100);
        return main;
    }

    /** The web view the screen's page runs in. */
    static WebView webView(View v) {
        // Searches depth first in child order and returns the first WebView it finds. It returns
        // null when the tree has none, and views that are not groups are not searched.
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The page the server answers at this path, as the web view fetches it (posting the form when given). */
    static String page(String path, String form) throws Exception {
        // The path is added to the server property as given. If the property is unset, the URL
        // begins with "null" and new URL throws MalformedURLException.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("healthyhebei.server") + path).openConnection();
        if (form != null) {
            // setDoOutput turns the default GET into a POST, and the form is sent as UTF-8 bytes.
            // With a null form the request is a plain GET.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            // Copies the body 4096 bytes at a time until read returns -1.
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        }
        // The body is always decoded as UTF-8, whatever charset the server declares.
        return body.toString("UTF-8");
    }

    /** The chat page of an order, as the chat screen posts for it. */
    static String chatPage(String orderNo) throws Exception {
        String userId = com.welsadex.healthyhebei.utils.PreferenceUtils.getNUser().getSysUserId();
        // The logged-in user's system id is sent as both patientId and userId, and only the order
        // number is URL-encoded.
        return page("/InquiryChatNew/inquirychat/jsp/patient.jsp", "orderNo=" + URLEncoder.encode(orderNo, "UTF-8")
                + "&patientId=" + userId + "&channel=0&type=patient&userId=" + userId);
    }

    @Test
    public void messagesOpenTheChatWhosePageAnswersTheVideoCall() throws Exception {
        UserSteps.login();
        MainActivity main = mainOnTab(R.id.rb_main_message);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rv_msg_container);
        View row = UserSteps.waitForRow(list, "刘敏");
        assertTrue(Screens.texts(row).contains("请问有没有喘息？可以先多喝水，观察体温变化。"));
        UserSteps.tap(list, row);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ConversionX5Activity.class.getName(), open.getComponent().getClassName());

        ConversionX5Activity chat = Robolectric.buildActivity(ConversionX5Activity.class, open).setup().get();
        // The chat screen's "room" extra is the order number that its page is posted for.
        String html = chatPage(open.getStringExtra("room"));
        assertTrue(html, html.contains("<title>刘敏</title>") && html.contains("孩子咳嗽三天"));
        // After turning the &#39; entities back into apostrophes, the regex captures the quoted
        // argument of answerVideoChat, quotes included. JsonParser then unquotes it, so a captured
        // "abc" is passed as abc.
        Matcher call = Pattern.compile("answerVideoChat\\((\"[^']*\")\\)").matcher(html.replace("&#39;", "'"));
        assertTrue(html, call.find());
        // The page script reaches the app through the object registered as client_anrd. Calling
        // answerVideoChat on it by reflection copies what the page does when a call is answered.
        Object bridge = shadowOf(webView(chat.getWindow().getDecorView())).getJavascriptInterface("client_anrd");
        bridge.getClass().getMethod("answerVideoChat", String.class).invoke(bridge, JsonParser.parseString(call.group(1)).getAsString());
        Intent meeting = shadowOf(chat).getNextStartedActivity();
        assertEquals(com.welsadex.healthyhebei.acmeeting.LoginActivity.class.getName(), meeting.getComponent().getClassName());
        // The meeting login screen receives an X5VideoBean carrying the doctor's name and the
        // order number.
        X5VideoBean video = (X5VideoBean) meeting.getSerializableExtra("X5VideoBean");
        assertEquals("刘敏", video.doctorName);
        assertEquals(open.getStringExtra("room"), video.orderNo);
    }

    @Test
    public void doctorsNewMessageReachesTheMessagesThroughThePush() throws Exception {
        UserSteps.login();
        MainActivity main = mainOnTab(R.id.rb_main_message);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rv_msg_container);
        UserSteps.tap(list, UserSteps.waitForRow(list, "刘敏"));
        String orderNo = shadowOf(main).getNextStartedActivity().getStringExtra("room");
        // Posts a doctor message through the server's send page. It then sends the push broadcast,
        // using the app's package as its category, so the message list reloads.
        page("/InquiryChatNew/inquirychat/jsp/send.jsp", "orderNo=" + orderNo + "&doctorId=212&content=" + URLEncoder.encode("明天上午来门诊复查。", "UTF-8"));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(PushMessageReceiver.ACTION_MESSAGE_RECEIVED).addCategory("com.welsadex.healthyhebei"));
        // The new message must show in the list with its read-state marker visible.
        assertTrue(UserSteps.waitForRow(list, "明天上午来门诊复查。").findViewById(R.id.iv_read_state).isShown());
    }

    @Test
    public void withoutInquiriesTheMessagesLeadToTheNoMessageScreen() throws Exception {
        // A freshly registered account has no inquiries, so the Messages tab shows its empty view,
        // and clicking it starts the no-message screen.
        String phone = AccountSteps.registerNew("abc12345");
        AccountSteps.login(phone, "abc12345");
        MainActivity main = mainOnTab(R.id.rb_main_message);
        View none = main.findViewById(R.id.rL_no_msg);
        UserSteps.waitFor(none::isShown);
        UserSteps.click(main, R.id.rL_no_msg);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NoMsgActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(Screens.texts(Robolectric.buildActivity(NoMsgActivity.class, next).setup().get().getWindow().getDecorView()).contains("暂无系统消息"));
    }

    @Test
    public void myMessagesListTheOngoingInquiries() throws Exception {
        UserSteps.login();
        MainActivity main = mainOnTab(R.id.rb_main_my);
        UserSteps.click(main, R.id.ll_message);
        Intent open = shadowOf(main).getNextStartedActivity();
        // The My tab's message item starts MsgFragment as an activity, and it is built from that
        // intent.
        assertEquals(MsgFragment.class.getName(), open.getComponent().getClassName());
        Activity messages = Robolectric.buildActivity(MsgFragment.class, open).setup().get();
        RecyclerView list = (RecyclerView) messages.findViewById(R.id.rv_msg_container);
        UserSteps.tap(list, UserSteps.waitForRow(list, "刘敏"));
        assertEquals(ConversionX5Activity.class.getName(), shadowOf(messages).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void finishedChatLeadsToTheDoctorWhoIsFollowedThere() throws Exception {
        UserSteps.login();
        InquiryDoctorDetailActivity detail = InquiryOrderTest.doctorFromFinishedChat("王建国");
        List<String> shown = Screens.texts(detail.getWindow().getDecorView());
        // The visible texts are passed as the failure message, so a failed check shows what the
        // screen held.
        assertTrue(shown.toString(), shown.contains("￥ 30.00/次") && shown.contains("￥ 80.00/次") && shown.contains("回复及时，讲解很耐心。"));
        assertEquals("2", InquiryOrderTest.text(detail, R.id.tv_eva_number));
        // Following shows the followed text and a success toast once the server answers.
        UserSteps.click(detail, R.id.fl_focus);
        UserSteps.waitFor(() -> "已关注".equals(InquiryOrderTest.text(detail, R.id.tv_focus)));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());

        UserSteps.click(detail, R.id.fl_qrcode);
        Intent qr = shadowOf(detail).getNextStartedActivity();
        Activity card = Robolectric.buildActivity(QRCodeActivity.class, qr).setup().get();
        assertEquals("石家庄市中心医院  心血管内科", InquiryOrderTest.text(card, R.id.tv_hospitalname));

        // Building a second detail from the same intent loads from the server again. The followed
        // state and a follow count of 1 show that the follow was saved.
        InquiryDoctorDetailActivity again = Robolectric.buildActivity(InquiryDoctorDetailActivity.class, detail.getIntent()).setup().get();
        UserSteps.waitFor(() -> "已关注".equals(InquiryOrderTest.text(again, R.id.tv_focus)));
        assertEquals("1", InquiryOrderTest.text(again, R.id.tv_follow_number));
    }

    @Test
    public void inquiryTabOpensTheMedicalDataScreens() throws Exception {
        // This test does not log in. Both tiles open MedicalDataActivity, and only the speed one
        // shows the tips.
        MainActivity main = mainOnTab(R.id.rb_main_interrogation);
        UserSteps.click(main, R.id.rl_interrogation_Speed_consulting);
        Activity speed = Robolectric.buildActivity(MedicalDataActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("极速问诊", InquiryOrderTest.text(speed, R.id.title));
        assertTrue(speed.findViewById(R.id.rl_medical_tips).isShown());
        RadioGroup sex = (RadioGroup) speed.findViewById(R.id.rg_medical_sex);
        // The second button in the sex group is checked and must then be the group's checked id.
        sex.check(sex.getChildAt(1).getId());
        assertEquals(sex.getChildAt(1).getId(), sex.getCheckedRadioButtonId());
        UserSteps.click(speed, R.id.btn_medical_data_submit);
        Activity advice = Robolectric.buildActivity(MyAdviceActivity.class, shadowOf(speed).getNextStartedActivity()).setup().get();
        assertEquals("我的咨询", InquiryOrderTest.text(advice, R.id.title));

        UserSteps.click(main, R.id.rl_interrogation_Free_consulting);
        Activity free = Robolectric.buildActivity(MedicalDataActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("填写就诊资料", InquiryOrderTest.text(free, R.id.title));
        assertTrue(!free.findViewById(R.id.rl_medical_tips).isShown());
    }

    @Test
    public void surveyPageScansThroughTheScanner() throws Exception {
        String survey = System.getProperty("healthyhebei.server") + "/survey/index.html";
        // The login screen is started with a mark and the survey URL. After a successful login it
        // finishes and starts the survey page instead of returning.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                LoginActivity.intentForMarkAndUrl(RuntimeEnvironment.getApplication(), 504, survey)).setup().get();
        AccountSteps.submitLogin(login, UserSteps.PHONE, UserSteps.PASSWORD);
        UserSteps.waitFor(login::isFinishing);
        Intent open = shadowOf(login).getNextStartedActivity();
        assertEquals(SurveyX5Activity.class.getName(), open.getComponent().getClassName());

        SurveyX5Activity page = Robolectric.buildActivity(SurveyX5Activity.class, open).setup().get();
        WebView web = webView(page.getWindow().getDecorView());
        String url = shadowOf(web).getLastLoadedUrl();
        // Only the part from "/survey/" onward is kept, since page adds the server base itself. If
        // the URL had no "/survey/", substring(-1) would throw.
        String html = page(url.substring(url.indexOf("/survey/")), null);
        assertTrue(html, html.contains("<title>就诊满意度调查</title>") && html.contains("张三，您好") && html.contains("client_anrd.onQRScan()"));
        Object bridge = shadowOf(web).getJavascriptInterface("client_anrd");
        // onQRScan on the bridge starts the scanner screen, as the page's own call would.
        bridge.getClass().getMethod("onQRScan").invoke(bridge);
        SimpleScannerActivity scanner = UserSteps.openStarted(page, SimpleScannerActivity.class);
        assertEquals("扫码绑定", InquiryOrderTest.text(scanner, R.id.title));
        // Handing the scanner a QR result finishes it at once. Returning its result to the page
        // makes the page load appScanRes with the scanned code as a JSON string.
        scanner.handleResult(new Result("HB-20200301", null, null, BarcodeFormat.QR_CODE));
        assertTrue(scanner.isFinishing());
        UserSteps.returnResult(page, scanner);
        assertEquals("javascript:appScanRes(\"HB-20200301\")", shadowOf(web).getLastLoadedUrl());

        // An outside link passed to the web view client starts an ACTION_VIEW intent, and the last
        // loaded URL is unchanged, so the page stays where it was.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://news.example/item.html");
        assertEquals(Intent.ACTION_VIEW, shadowOf(page).getNextStartedActivity().getAction());
        assertEquals("javascript:appScanRes(\"HB-20200301\")", shadowOf(web).getLastLoadedUrl());
    }
}
