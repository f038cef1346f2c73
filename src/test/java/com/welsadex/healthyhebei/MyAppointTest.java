/*
 * Books appointments through RegisterSteps and then checks them from the My appointments screen:
 * both tabs list them, the registration details show the booking, cancelling and then deleting
 * empties the list, and each pay path leaves the order unpaid. bookTomorrow logs in, chooses the
 * hospital and makes the advance booking each test starts from; openRow taps a row and builds the
 * activity that row starts. GraphicsMode NATIVE makes Robolectric render with real graphics, so
 * Screens.draw captures real pixels of the details and cancel screens.
 */
package com.welsadex.healthyhebei;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.welsadex.healthyhebei.ui.my.CancelAppointActivity;
import com.welsadex.healthyhebei.ui.my.DeleteAppointActivity;
import com.welsadex.healthyhebei.ui.my.MyAppointActivity;
import com.welsadex.healthyhebei.ui.my.MyRegDetailsActivity;
import com.welsadex.healthyhebei.ui.other.AliPayWeb2NativeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * My appointments: the advance appointments and same-day registrations a user booked for a family
 * member, their details, cancelling, deleting and paying.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyAppointTest extends FreshServerTest {

    /** Logged in with the hospital chosen, 李芳 booked with 王建国 tomorrow at 08:00. */
    private static void bookTomorrow() throws Exception {
        // The order matters: the hospital can only be chosen after login, and the booking needs
        // that hospital.
        UserSteps.login();
        UserSteps.chooseHospital("石家庄", RegisterSteps.HOSPITAL);
        RegisterSteps.book(RegisterSteps.advanceDoctor(1), "08:00 - 08:30", "李芳");
    }

    /** My appointments as the My tab opens it. */
    private static MyAppointActivity openMyAppointments() {
        // A new instance loads its lists again, so reopening shows what the server now holds.
        return Robolectric.buildActivity(MyAppointActivity.class).setup().get();
    }

    private static RecyclerView appointments(Activity screen) {
        // swipe_target is the id of the appointment list's RecyclerView.
        return (RecyclerView) screen.findViewById(R.id.swipe_target);
    }

    /** Taps the appointment row and opens the screen it starts for a result. */
    private static <T extends Activity> T openRow(MyAppointActivity screen, String text, Class<T> type) throws Exception {
        RecyclerView list = appointments(screen);
        UserSteps.tap(list, UserSteps.waitForRow(list, text));
        // The row starts its screen for a result; openStarted builds the screen from that intent.
        return RegisterSteps.openStarted(screen, type);
    }

    @Test
    public void bookingsShowInBothTabsWithTheirDetails() throws Exception {
        bookTomorrow();
        // A same-day booking at 14:00, so the registrations tab also has a row.
        RegisterSteps.book(RegisterSteps.todayDoctor(), "14:00 - 14:30", "李芳");
        MyAppointActivity screen = openMyAppointments();
        // The advance booking is unpaid, so its row reads 待付款.
        assertTrue(Screens.texts(UserSteps.waitForRow(appointments(screen), "王建国")).contains("待付款"));

        // Switches to the registrations tab, whose list is a ListView, not the RecyclerView.
        RegisterSteps.tap(screen.findViewById(R.id.hospitalization));
        ListView registrations = (ListView) screen.findViewById(R.id.my_reg2_listview);
        UserSteps.clickRow(registrations, UserSteps.waitForRow(registrations, "王建国"));
        MyRegDetailsActivity details = RegisterSteps.open(screen, MyRegDetailsActivity.class);
        UserSteps.waitFor(() -> Screens.texts(details.getWindow().getDecorView()).containsAll(
                java.util.Arrays.asList("李芳(默认)", RegisterSteps.HOSPITAL, "14:00-14:30", "￥20.00", "未付费")));
        // Renders the details screen to an image named my_reg_details.
        Screens.draw(details, "my_reg_details");
    }

    @Test
    public void registrationsTabLeftBeforeItsListComes() throws Exception {
        bookTomorrow();
        MyAppointActivity screen = openMyAppointments();
        // Each switch is committed at once, so both tabs change before either list request
        // returns.
        screen.findViewById(R.id.hospitalization).performClick();
        screen.getSupportFragmentManager().executePendingTransactions();
        screen.findViewById(R.id.department).performClick();
        screen.getSupportFragmentManager().executePendingTransactions();
        // The late replies then land; the appointments tab must still show its row, not be
        // overwritten by the registrations reply.
        UserSteps.waitForRequests();
        assertTrue(Screens.texts(UserSteps.waitForRow(appointments(screen), "王建国")).contains("待付款"));
    }

    @Test
    public void cancelledAppointmentIsDeleted() throws Exception {
        bookTomorrow();
        MyAppointActivity screen = openMyAppointments();
        CancelAppointActivity cancel = openRow(screen, "王建国", CancelAppointActivity.class);
        UserSteps.waitFor(() -> Screens.texts(cancel.getWindow().getDecorView()).contains("就诊人:  李芳"));
        UserSteps.click(cancel, R.id.cancel_appoint);
        UserSteps.clickText(UserSteps.waitForDialog("确认取消预约吗?"), "确定");
        UserSteps.waitFor(cancel::isFinishing);
        // Hands the finished screen's result back to the list, which then shows the row as 已取消.
        UserSteps.returnResult(screen, cancel);
        UserSteps.waitFor(() -> Screens.texts(UserSteps.rowWithText(appointments(screen), "王建国")).contains("已取消"));

        // A cancelled row opens the delete screen instead of the cancel screen.
        DeleteAppointActivity delete = openRow(screen, "王建国", DeleteAppointActivity.class);
        UserSteps.waitFor(() -> Screens.texts(delete.getWindow().getDecorView()).contains("就诊人:  李芳"));
        UserSteps.click(delete, R.id.cancel_appoint);
        UserSteps.clickText(UserSteps.waitForDialog("确定删除该预约记录吗?"), "确定");
        UserSteps.waitFor(delete::isFinishing);
        UserSteps.returnResult(screen, delete);
        // point_no shows when the list is empty; the reopened screen confirms the deletion reached
        // the server.
        assertTrue(screen.findViewById(R.id.point_no).isShown());
        MyAppointActivity reopened = openMyAppointments();
        UserSteps.waitFor(() -> reopened.findViewById(R.id.point_no).isShown());
    }

    @Test
    public void eachPayPathLeavesTheOrderUnpaid() throws Exception {
        bookTomorrow();
        CancelAppointActivity cancel = openRow(openMyAppointments(), "王建国", CancelAppointActivity.class);
        UserSteps.waitFor(() -> Screens.texts(cancel.getWindow().getDecorView()).contains("未支付"));
        UserSteps.click(cancel, R.id.ll_appiontment_notice);
        UserSteps.waitForRequests();
        // The notice appears as a dialog whose WebView loads the notice's HTML.
        WebView notice = (WebView) ShadowDialog.getLatestDialog().findViewById(R.id.web_content);
        assertTrue(shadowOf(notice).getLastLoadData().data.contains("就诊须知"));

        View popup = openPayPopup(cancel);
        // Neither the card option nor the WeChat tick shows at first, and paying then opens the
        // Alipay page.
        assertFalse(popup.findViewById(R.id.rl_card_recharge_card).isShown());
        assertFalse(popup.findViewById(R.id.iv_choose_weixin).isShown());
        popup.findViewById(R.id.tv_topay).performClick();
        AliPayWeb2NativeActivity alipay = RegisterSteps.open(cancel, AliPayWeb2NativeActivity.class);
        String form = shadowOf((WebView) alipay.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        // The Alipay form carries the 20.00 fee shown on the order.
        assertTrue(form.contains("name=\"total_amount\" value=\"20.00\""));

        popup = openPayPopup(cancel);
        // Choosing WeChat before paying takes the other path; PaySteps makes WeChat report the
        // order unpaid.
        popup.findViewById(R.id.rl_card_recharge_wei_xin).performClick();
        popup.findViewById(R.id.tv_topay).performClick();
        PaySteps.weChatSaysNotPaid(cancel);

        // A fresh list and cancel screen show that neither path changed the order on the server.
        CancelAppointActivity again = openRow(openMyAppointments(), "王建国", CancelAppointActivity.class);
        UserSteps.waitFor(() -> Screens.texts(again.getWindow().getDecorView()).containsAll(
                java.util.Arrays.asList("待付款", "未支付", "￥ 20.00")));
        Screens.draw(again, "cancel_appoint");
    }

    /** Taps pay, confirms, and returns the pay sheet once it shows. */
    private static View openPayPopup(CancelAppointActivity cancel) throws Exception {
        UserSteps.click(cancel, R.id.tv_pay);
        UserSteps.clickText(UserSteps.waitForDialog("确认要支付该订单吗？"), "确定");
        // A one-element array lets the lambda store the popup it finds.
        PopupWindow[] popup = new PopupWindow[1];
        // The application shadow keeps the latest popup window; the wait also needs it to be
        // showing.
        UserSteps.waitFor(() -> (popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
                && popup[0].isShowing());
        return popup[0].getContentView();
    }
}
