/*
 * Tests a paid picture consultation from start to finish, plus the check on the symptom length.
 * The @Before method grants the camera and storage permissions, mounts external storage, and logs
 * in, so every test starts logged in with photos allowed. The static helpers are chained:
 * doctorFromFinishedChat reaches a loaded doctor detail through the records screen,
 * consultationForm confirms a service fee and builds the form it opens, and photo makes album
 * results to feed into the form. fromMyTab and list open the record and order screens and read a
 * tab's list, and InquiryTest also reuses doctorFromFinishedChat and text. The first test must run
 * its steps in order, because the server's half-hour cancellation is applied to the order created
 * earlier in it.
 */
package com.welsadex.healthyhebei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welsadex.healthyhebei.inquiry.ConversionX5Activity;
import com.welsadex.healthyhebei.inquiry.DesignInquiryDoctorUploadInfoFragmentActivity;
import com.welsadex.healthyhebei.inquiry.InquiryDoctorDetailActivity;
import com.welsadex.healthyhebei.inquiry.InquiryPaymentActivity;
import com.welsadex.healthyhebei.inquiry.InquiryRecordActivity;
import com.welsadex.healthyhebei.inquiry.InquiryRuleActivity;
import com.welsadex.healthyhebei.inquiry.OrderRecordActivity;
import com.welsadex.healthyhebei.inquiry.OrderRecordItemDetailActivity;
import com.welsadex.healthyhebei.inquiry.VideoInquiryDoctorUploadInfoFragmentActivity;
import com.welsadex.healthyhebei.ui.other.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import stubs.server.ServerSteps;

/**
 * A consultation with a doctor: from the doctor's detail the user describes the illness of a
 * family member with photos and reaches the payment, which stays unpaid; the consultation is then
 * an ongoing record and an unpaid order, until half an hour passes and the server cancels it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InquiryOrderTest extends FreshServerTest {

    @Before
    public void loggedIn() throws Exception {
        // The permissions and mounted storage must be set before any screen is built, so that the
        // photo forms do not stop to ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UserSteps.login();
    }

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if the id
     * is not on the screen.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The list of the record or order screen's tab (tab1 or tab2). */
    static RecyclerView list(FragmentActivity a, String tag) {
        // Waits 100 ms so a tab switch can finish its fragment transaction. If no fragment carries
        // the tag yet, the lookup returns null and the chain throws NullPointerException.
        Screens.idleFor(100);
        return (RecyclerView) a.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.swipe_target);
    }

    /** A screen the My tab opens with this item. */
    static <T extends Activity> T fromMyTab(int item, Class<T> type) {
        // Opens the main screen on the My tab through InquiryTest.mainOnTab, then clicks the given
        // item there.
        MainActivity main = InquiryTest.mainOnTab(R.id.rb_main_my);
        UserSteps.click(main, item);
        return Robolectric.buildActivity(type, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Records → finished tab → the doctor's chat → "再次咨询": the doctor's detail, loaded. */
    static InquiryDoctorDetailActivity doctorFromFinishedChat(String doctor) throws Exception {
        // The chain goes records, finished tab, chat, then the consult-again button; each screen
        // is built from the intent the previous click recorded.
        InquiryRecordActivity records = fromMyTab(R.id.my_inquiry, InquiryRecordActivity.class);
        UserSteps.click(records, R.id.ll_inquiryfinished);
        RecyclerView finished = list(records, "tab2");
        UserSteps.tap(finished, UserSteps.waitForRow(finished, doctor));
        Activity chat = Robolectric.buildActivity(ConversionX5Activity.class, shadowOf(records).getNextStartedActivity()).setup().get();
        UserSteps.click(chat, R.id.ll_inquiry_again);
        InquiryDoctorDetailActivity detail = Robolectric.buildActivity(InquiryDoctorDetailActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        // Both the doctor's name and the picture price must be filled, since they come from
        // separate loads. The wait ends only when the name matches and the price text is not
        // empty.
        UserSteps.waitFor(() -> doctor.equals(text(detail, R.id.tv_doctor_name)) && text(detail, R.id.tv_teletext_price).length() > 0);
        // Lets the remaining requests finish, so callers start from a screen with no load still
        // pending.
        UserSteps.waitForRequests();
        return detail;
    }

    /** Taps a service tile of the detail and confirms its fee: the consultation form it opens. */
    static <T extends FragmentActivity> T consultationForm(InquiryDoctorDetailActivity detail, int tile, Class<T> form) throws Exception {
        UserSteps.click(detail, tile);
        UserSteps.waitForRequests();
        Screens.idleFor(100);
        // The fee confirmation is a PopupWindow, not a dialog, so it is taken from Robolectric's
        // latest popup and its confirm view is clicked directly.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.ll_sure).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        // The started screen's class is checked before it is built, so a tile that opens the wrong
        // form fails here and names the class it did open.
        assertEquals(form.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(form, next).setup().get();
    }

    /** A picture from the album, as the album hands it back. */
    static Intent photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // A 64 by 48 red bitmap is written to the cache directory as a JPEG at quality 90.
        // compress returns false on failure, so the assertion stops the test if no file was
        // written.
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            assertTrue(picture.compress(Bitmap.CompressFormat.JPEG, 90, out));
        }
        // Only the data Uri is set, pointing at the written file, which is the part of the album
        // result this form reads.
        return new Intent().setData(Uri.fromFile(file));
    }

    /** A finger taps a view inside a row of the list, a moment after its last tap (no double tap). */
    static void tapChild(RecyclerView list, View child) {
        Screens.idleFor(ViewConfiguration.getDoubleTapTimeout());
        int[] at = new int[2], origin = new int[2];
        child.getLocationOnScreen(at);
        list.getLocationOnScreen(origin);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t + 50, action, at[0] + child.getWidth() / 2f, at[1] + child.getHeight() / 2f, 0);
            e.offsetLocation(-origin[0], -origin[1]);
            list.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    @Test
    public void pictureConsultationIsAnUnpaidOrderInRecordsAndOrdersUntilCancelled() throws Exception {
        InquiryDoctorDetailActivity detail = doctorFromFinishedChat("王建国");
        FragmentActivity form = consultationForm(detail, R.id.ll_teletext, DesignInquiryDoctorUploadInfoFragmentActivity.class);
        RecyclerView members = (RecyclerView) form.findViewById(R.id.rv_members);
        // The family member is picked from the form's member list before the symptoms are written.
        UserSteps.tap(members, UserSteps.waitForRow(members, "李芳"));
        ((EditText) form.findViewById(R.id.et_content)).setText("最近两周反复头痛，下午加重，睡眠不好。");
        for (String name : new String[]{"head1.jpg", "head2.jpg"}) {
            // Each photo goes straight to the tab1 fragment's onActivityResult, skipping the album
            // screen. The two calls add two pictures.
            form.getSupportFragmentManager().findFragmentByTag("tab1").onActivityResult(160, Activity.RESULT_OK, photo(name));
        }
        UserSteps.click(form, R.id.tv_begin_inquiry);
        // Submitting goes through the server, so the test waits with peek, which leaves the intent
        // in place, and then takes it with getNextStartedActivity.
        UserSteps.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent pay = shadowOf(form).getNextStartedActivity();
        String orderNo = pay.getStringExtra("orderNo");
        assertTrue(orderNo, orderNo.startsWith("jkhbgs"));
        String chat = InquiryTest.chatPage(orderNo);
        // Counts the images in the chat page: splitting on "<img " gives one piece more than the
        // number of tags. For example, two uploaded photos give three pieces, so the count is 2.
        assertEquals(chat, 2, chat.split("<img ").length - 1);

        InquiryPaymentActivity payment = Robolectric.buildActivity(InquiryPaymentActivity.class, pay).setup().get();
        assertEquals("王建国", text(payment, R.id.tv_doctor_name));
        assertEquals("李芳", text(payment, R.id.tv_patient_name));
        assertEquals("￥30.00", text(payment, R.id.tv_inquiry_fee));
        UserSteps.click(payment, R.id.submit);
        // The payment screen stays open after the unpaid outcome, so the consultation stays
        // unpaid.
        PaySteps.weChatSaysNotPaid(payment);
        assertTrue(!payment.isFinishing());

        // The detail screen from the start is still open. Asking for a picture consultation again
        // is refused with a dialog while this one is unfinished.
        UserSteps.click(detail, R.id.ll_teletext);
        assertNotNull(UserSteps.waitForDialog("与该医生存在未结束咨询订单，请结束后再发起新的咨询。"));

        InquiryRecordActivity records = fromMyTab(R.id.my_inquiry, InquiryRecordActivity.class);
        // The new consultation is in the ongoing tab, while the finished tab still holds the
        // earlier finished chat with the same doctor. Switching tabs hides the ongoing list.
        assertTrue(Screens.texts(UserSteps.waitForRow(list(records, "tab1"), "王建国")).contains("等待医生回复"));
        UserSteps.click(records, R.id.ll_inquiryfinished);
        assertTrue(Screens.texts(UserSteps.waitForRow(list(records, "tab2"), "王建国")).contains("已完成"));
        assertTrue(!list(records, "tab1").isShown());

        OrderRecordActivity orders = fromMyTab(R.id.my_reg, OrderRecordActivity.class);
        RecyclerView unpaid = list(orders, "tab1");
        View order = UserSteps.waitForRow(unpaid, "王建国");
        assertTrue(Screens.texts(order).contains("￥30.00"));
        UserSteps.tap(unpaid, order);
        Activity item = Robolectric.buildActivity(OrderRecordItemDetailActivity.class,
                shadowOf(orders).getNextStartedActivityForResult().intent).setup().get();
        UserSteps.waitFor(() -> Screens.texts(item.getWindow().getDecorView()).contains(orderNo));
        // The detail shows the 30-minute payment notice, and the row's cancel button is not shown
        // for this order.
        assertEquals("30分钟内未付款订单将取消", text(item, R.id.tv_pay_time));
        assertTrue(!order.findViewById(R.id.tv_cancel_order).isShown());

        UserSteps.click(orders, R.id.ll_inquiryfinished);
        RecyclerView paid = list(orders, "tab2");
        // The paid tab holds the earlier paid consultation with this doctor and a free one with
        // another doctor.
        assertTrue(Screens.texts(UserSteps.waitForRow(paid, "王建国")).contains("已支付"));
        assertTrue(Screens.texts(UserSteps.waitForRow(paid, "刘敏")).contains("免费咨询"));

        // Left unpaid for half an hour, the order is cancelled, as its detail said.
        ServerSteps.halfAnHourPasses(server, orderNo);
        OrderRecordActivity reopened = fromMyTab(R.id.my_reg, OrderRecordActivity.class);
        // After the cancellation, a freshly opened orders screen shows its empty view, which means
        // no unpaid order is left.
        UserSteps.waitFor(reopened.findViewById(R.id.ll_empty)::isShown);
        InquiryRecordActivity over = fromMyTab(R.id.my_inquiry, InquiryRecordActivity.class);
        UserSteps.click(over, R.id.ll_inquiryfinished);
        // The cancelled consultation now shows as a finished record carrying the cancelled status
        // and the doctor's name.
        assertTrue(Screens.texts(UserSteps.waitForRow(list(over, "tab2"), "已取消")).contains("王建国"));
    }

    @Test
    public void symptomsShorterThanTenCharactersAreAskedForAgain() throws Exception {
        InquiryDoctorDetailActivity detail = doctorFromFinishedChat("王建国");
        // The video tile opens the video form. Its own loads are waited out before the text is
        // typed, so a late load does not replace the typed text.
        FragmentActivity form = consultationForm(detail, R.id.ll_ft, VideoInquiryDoctorUploadInfoFragmentActivity.class);
        UserSteps.waitForRequests();
        ((EditText) form.findViewById(R.id.et_content)).setText("头痛三天");
        // Four characters are below the ten the form asks for, so a dialog appears and, as the
        // null check shows, no screen is started.
        UserSteps.click(form, R.id.tv_begin_inquiry);
        assertNotNull(UserSteps.waitForDialog("描述少于10个字,请详细描述问题及想要获得的帮助!"));
        assertEquals(null, shadowOf(form).peekNextStartedActivity());

        // The agreement link shows the hospital's name inside book-title marks, while the rule
        // screen's title shows the same text without them.
        assertEquals("《石家庄市中心医院咨询用户协议》", text(form, R.id.tv_rule));
        UserSteps.click(form, R.id.tv_rule);
        Activity rule = Robolectric.buildActivity(InquiryRuleActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        // Waits until the agreement text has loaded, then checks its first line.
        UserSteps.waitFor(() -> text(rule, R.id.tv_rule).startsWith("1. 在线咨询仅提供健康咨询建议"));
        assertEquals("石家庄市中心医院咨询用户协议", text(rule, R.id.title));
    }
}
