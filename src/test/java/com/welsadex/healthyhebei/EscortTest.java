/*
 * Walks the escort service against the test server. The type screen leads to a description with a
 * web page and then to the apply form. On the form a family member, a hospital, a service option
 * and a time are picked, the order is submitted and the pay screen opens. Payment is left unpaid
 * through PaySteps, and the order is then found in the service orders screen and in the order
 * records reached through InquiryOrderTest.fromMyTab, where it is also cancelled. Plain starts are
 * opened with started(); starts for a result use UserSteps.openStarted and returnResult.
 */
package com.welsadex.healthyhebei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.welsadex.healthyhebei.inquiry.OrderRecordActivity;
import com.welsadex.healthyhebei.inquiry.OrderRecordItemDetailActivity;
import com.welsadex.healthyhebei.ui.my.AllInserviceActivity;
import com.welsadex.healthyhebei.ui.my.AllServiceItemDetailActivity;
import com.welsadex.healthyhebei.ui.my.FamilyActivity;
import com.welsadex.healthyhebei.ui.service.AccompanyApplyActivity;
import com.welsadex.healthyhebei.ui.service.AccompanyDescriptionActivity;
import com.welsadex.healthyhebei.ui.service.AccompanyExamineActivity;
import com.welsadex.healthyhebei.ui.service.AccompanyServiceProvisionActivity;
import com.welsadex.healthyhebei.ui.service.OrderPaymentActivity;
import com.welsadex.healthyhebei.ui.service.SelectHospitalActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

/**
 * Escort service: types, description, the apply form with a family member, a hospital and a time,
 * the pay step (unpaid), and the order among the service orders.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EscortTest extends FreshServerTest {

    /** The screen the activity started (not for a result), opened with that intent. */
    static <T extends Activity> T started(Activity parent, Class<T> type) {
        // Consumes the next plain start recorded on the parent, so a second call for the same
        // click finds a different start or none. With no start at all, next is null and the
        // following line throws NullPointerException.
        Intent next = shadowOf(parent).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The text of the page the web view was last told to load, fetched from the server replacement. */
    static String page(WebView web) throws Exception {
        // Fetches the URL the WebView last got through java.net, so the page must be served at
        // that address. The \A delimiter makes Scanner return the whole stream as one token, and
        // an empty page makes next() throw NoSuchElementException.
        try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    static List<String> texts(Activity screen) {
        return Screens.texts(screen.getWindow().getDecorView());
    }

    private AccompanyApplyActivity openApplyForm() throws Exception {
        UserSteps.login();
        UserSteps.chooseHospital("石家庄", "石家庄市中心医院");
        // Built after the hospital is chosen. The request wait lets the service types load before
        // one is clicked.
        AccompanyExamineActivity examine = Robolectric.buildActivity(AccompanyExamineActivity.class).setup().get();
        UserSteps.waitForRequests();
        UserSteps.click(examine, R.id.ll_accompany_examine_pregnant_woman);
        AccompanyDescriptionActivity description = started(examine, AccompanyDescriptionActivity.class);
        assertTrue(texts(description).contains("孕妇陪诊"));
        // Both the description's title and the text of its web page are checked.
        assertTrue(page((WebView) description.findViewById(R.id.webView_accompany_ex_web)).contains("产检排队"));
        UserSteps.click(description, R.id.que_ding);
        AccompanyApplyActivity apply = started(description, AccompanyApplyActivity.class);
        // The form counts as ready once the price loaded from the server is shown.
        UserSteps.waitFor(() -> texts(apply).contains("150元"));
        return apply;
    }

    /** Applies for 孕妇陪诊 for 李芳 at 石家庄市中心医院 at the picker's time: the pay screen it opens. */
    private OrderPaymentActivity applyForLiFang() throws Exception {
        AccompanyApplyActivity apply = openApplyForm();
        // The member comes from a family screen started for a result, and its result is returned
        // to the form before the hospital is chosen the same way.
        UserSteps.click(apply, R.id.ll_accompany_apply_select_visit);
        FamilyActivity family = UserSteps.openStarted(apply, FamilyActivity.class);
        RecyclerView members = (RecyclerView) family.findViewById(R.id.rv_family_members);
        UserSteps.tap(members, UserSteps.waitForRow(members, "李芳"));
        UserSteps.returnResult(apply, family);

        UserSteps.click(apply, R.id.ll_accompany_apply_select_hospital);
        SelectHospitalActivity hospitals = UserSteps.openStarted(apply, SelectHospitalActivity.class);
        ListView hospitalList = (ListView) hospitals.findViewById(R.id.lv_select_hospital);
        UserSteps.clickRow(hospitalList, UserSteps.waitForRow(hospitalList, "石家庄市中心医院"));
        UserSteps.returnResult(apply, hospitals);

        // Next come a service option, the time popup accepted with its preset value, and the
        // agreement box. The confirm dialog's button submits the order, and PaySteps opens the pay
        // screen that the form started.
        UserSteps.click(apply, R.id.radio_accompany_apply_01);
        UserSteps.click(apply, R.id.ll_accompany_apply_time);
        UserSteps.clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "确定");
        UserSteps.click(apply, R.id.ll_check_box_accompany_apply);
        UserSteps.click(apply, R.id.que_ding);
        UserSteps.clickText(UserSteps.waitForDialog("温馨提示"), "确定");
        return PaySteps.opened(apply, OrderPaymentActivity.class);
    }

    @Test
    public void escortOrderIsSavedUnpaidAndListedWithItsDetails() throws Exception {
        OrderPaymentActivity pay = applyForLiFang();
        // The time is read back from the pay screen because the test never set it. It is then used
        // to recognise the same order in the detail screen.
        String time = ((TextView) pay.findViewById(R.id.tv_time)).getText().toString();
        assertTrue(texts(pay).containsAll(Arrays.asList("孕妇陪诊", "￥150", "李芳", "石家庄市中心医院", time)));
        // Submitting payment and getting a not-paid answer leaves the order unpaid, which the
        // service order detail must show.
        UserSteps.click(pay, R.id.btn_order_payment_submit);
        PaySteps.weChatSaysNotPaid(pay);

        AllInserviceActivity orders = Robolectric.buildActivity(AllInserviceActivity.class).setup().get();
        RecyclerView list = (RecyclerView) orders.findViewById(R.id.swipe_target);
        UserSteps.tap(list, UserSteps.waitForRow(list, "李芳"));
        AllServiceItemDetailActivity detail = started(orders, AllServiceItemDetailActivity.class);
        UserSteps.waitFor(() -> texts(detail).contains("孕妇陪诊（未支付）"));
        assertTrue(texts(detail).containsAll(Arrays.asList("李芳", "石家庄市中心医院", time, "150")));
        Screens.draw(detail, "escort_order_detail");
    }

    @Test
    public void escortOrderInMyOrdersStaysUnpaidAndIsCancelled() throws Exception {
        // The orderNo extra of the pay screen's intent identifies the order in the record detail.
        String orderNo = applyForLiFang().getIntent().getStringExtra("orderNo");
        OrderRecordActivity orders = InquiryOrderTest.fromMyTab(R.id.my_reg, OrderRecordActivity.class);
        // The tab1 list holds unpaid orders. The row shows the service kind, the unpaid state, no
        // doctor assigned yet and the price.
        RecyclerView unpaid = InquiryOrderTest.list(orders, "tab1");
        View row = UserSteps.waitForRow(unpaid, "孕妇陪诊");
        assertTrue(Screens.texts(row).containsAll(Arrays.asList("陪诊服务", "未付款", "未分配医生", "￥150")));
        UserSteps.tap(unpaid, row);
        Activity detail = started(orders, OrderRecordItemDetailActivity.class);
        UserSteps.waitFor(() -> texts(detail).containsAll(Arrays.asList(orderNo, "未支付", "李芳")));

        // Going to pay from the detail and again not paying must leave the order unpaid, so the
        // same row can then be cancelled.
        UserSteps.click(detail, R.id.tv_go_pay);
        OrderPaymentActivity pay = started(detail, OrderPaymentActivity.class);
        UserSteps.click(pay, R.id.btn_order_payment_submit);
        PaySteps.weChatSaysNotPaid(pay);

        // Cancelling needs a reason: confirming without one gives a toast, and picking one before
        // confirming succeeds.
        InquiryOrderTest.tapChild(unpaid, row.findViewById(R.id.tv_cancel_order));
        View reasons = UserSteps.waitForDialog("取消原因");
        UserSteps.clickText(reasons, "确认取消");
        assertEquals("请选择原因", ShadowToast.getTextOfLatestToast());
        UserSteps.clickText(reasons, "计划有变");
        UserSteps.clickText(reasons, "确认取消");
        UserSteps.waitFor(() -> "取消订单成功".equals(ShadowToast.getTextOfLatestToast()));
        // The list now shows its empty view, and a freshly opened records screen also loads empty,
        // which shows the cancel reached the server.
        assertTrue(orders.findViewById(R.id.ll_empty).isShown());
        UserSteps.waitFor(InquiryOrderTest.fromMyTab(R.id.my_reg, OrderRecordActivity.class).findViewById(R.id.ll_empty)::isShown);
    }

    @Test
    public void applyingWithNoPatientAsksForOne() throws Exception {
        AccompanyApplyActivity apply = openApplyForm();
        // Submitting the untouched form is refused by a toast and starts nothing. The service
        // terms link still opens its screen.
        UserSteps.click(apply, R.id.que_ding);
        assertEquals("请选择就诊人", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(apply).peekNextStartedActivity());
        UserSteps.click(apply, R.id.tv_accompany_apply_service_provision);
        assertTrue(texts(started(apply, AccompanyServiceProvisionActivity.class)).contains("服务条款"));
    }

    @Test
    public void serviceOrdersHoldConsultationsAndSwitchToTheCompletedOnes() throws Exception {
        UserSteps.login();
        AllInserviceActivity orders = Robolectric.buildActivity(AllInserviceActivity.class).setup().get();
        RecyclerView ongoing = (RecyclerView) orders.findViewById(R.id.swipe_target);
        // This test applies for nothing, so the list holds the seeded consultation. Its detail
        // shows the patient, the consultation kind, the doctor, a duration and a continue button.
        View consultation = UserSteps.waitForRow(ongoing, "刘敏");
        assertTrue(Screens.texts(consultation).containsAll(Arrays.asList("图文咨询", "￥0.00", "石家庄市中心医院")));
        UserSteps.tap(ongoing, consultation);
        AllServiceItemDetailActivity inquiry = started(orders, AllServiceItemDetailActivity.class);
        UserSteps.waitFor(() -> texts(inquiry).containsAll(Arrays.asList("李芳", "图文咨询", "刘敏", "24小时", "继续咨询")));

        // Clicking the hospitalization view reloads the same RecyclerView with other orders. That
        // is why the list is looked up again before it is used.
        UserSteps.click(orders, R.id.hospitalization);
        RecyclerView list = (RecyclerView) orders.findViewById(R.id.swipe_target);
        UserSteps.tap(list, UserSteps.waitForRow(list, "张三"));
        AllServiceItemDetailActivity detail = started(orders, AllServiceItemDetailActivity.class);
        UserSteps.waitFor(() -> texts(detail).contains("普通陪诊"));
        assertTrue(texts(detail).contains("2024-03-01 09:00:00"));
        // The seeded escort order has a fixed time, and its state button reads 再次咨询.
        assertEquals("再次咨询", ((TextView) detail.findViewById(R.id.tv_inquiry_by_state)).getText().toString());
    }
}
