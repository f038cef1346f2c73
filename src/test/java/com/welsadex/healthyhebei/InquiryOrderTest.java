package com.welsadex.healthyhebei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.welsadex.healthyhebei.inquiry.ConversionX5Activity;
import com.welsadex.healthyhebei.inquiry.DesignInquiryDoctorUploadInfoFragmentActivity;
import com.welsadex.healthyhebei.inquiry.InquiryDoctorDetailActivity;
import com.welsadex.healthyhebei.inquiry.InquiryPaymentActivity;
import com.welsadex.healthyhebei.inquiry.InquiryRecordActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class InquiryOrderTest extends FreshServerTest {

    @Before
    public void loggedIn() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UserSteps.login();
    }

    @Test
    public void flow() throws Exception {
        InquiryRecordActivity records = Robolectric.buildActivity(InquiryRecordActivity.class).setup().get();
        UserSteps.click(records, R.id.ll_inquiryfinished);
        Screens.idleFor(100);
        RecyclerView finished = list(records, "tab2");
        View row = UserSteps.waitForRow(finished, "王建国");
        System.out.println(Screens.texts(row));
        UserSteps.tap(finished, row);
        Activity chat = Robolectric.buildActivity(ConversionX5Activity.class, shadowOf(records).getNextStartedActivity()).setup().get();
        System.out.println(Screens.texts(chat.getWindow().getDecorView()));
        UserSteps.click(chat, R.id.ll_inquiry_again);
        InquiryDoctorDetailActivity detail = Robolectric.buildActivity(InquiryDoctorDetailActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        UserSteps.waitFor(() -> Screens.texts(detail.getWindow().getDecorView()).contains("已关注") || Screens.texts(detail.getWindow().getDecorView()).contains("关注") && Screens.texts(detail.getWindow().getDecorView()).contains("王建国"));
        UserSteps.waitForRequests();
        System.out.println(Screens.texts(detail.getWindow().getDecorView()));
        UserSteps.click(detail, R.id.fl_focus);
        UserSteps.waitForRequests();
        Screens.idleFor(100);
        System.out.println(ShadowToast.getTextOfLatestToast() + Screens.texts(detail.getWindow().getDecorView()));
        UserSteps.click(detail, R.id.ll_teletext);
        UserSteps.waitForRequests();
        Screens.idleFor(100);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        System.out.println(Screens.texts(pop.getContentView()));
        pop.getContentView().findViewById(R.id.ll_sure).performClick();
        Intent upload = shadowOf(detail).getNextStartedActivity();
        FragmentActivity form = (FragmentActivity) Robolectric.buildActivity(DesignInquiryDoctorUploadInfoFragmentActivity.class, upload).setup().get();
        RecyclerView members = (RecyclerView) form.findViewById(R.id.rv_members);
        UserSteps.tap(members, UserSteps.waitForRow(members, "李芳"));
        ((EditText) form.findViewById(R.id.et_content)).setText("最近两周反复头痛，下午加重，睡眠不好。");
        Fragment fragment = form.getSupportFragmentManager().findFragmentByTag("tab1");
        for (int i = 0; i < 2; i++) fragment.onActivityResult(160, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo("p" + i + ".jpg"))));
        Screens.idleFor(100);
        UserSteps.click(form, R.id.tv_begin_inquiry);
        UserSteps.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent pay = shadowOf(form).getNextStartedActivity();
        System.out.println(pay + " " + pay.getExtras());
        Activity payment = Robolectric.buildActivity(InquiryPaymentActivity.class, pay).setup().get();
        System.out.println(Screens.texts(payment.getWindow().getDecorView()));
        UserSteps.click(payment, R.id.submit);
        System.out.println(ShadowToast.getTextOfLatestToast());

        InquiryRecordActivity again = Robolectric.buildActivity(InquiryRecordActivity.class).setup().get();
        Screens.idleFor(100);
        RecyclerView ongoing = list(again, "tab1");
        System.out.println(Screens.texts(UserSteps.waitForRow(ongoing, "王建国")));
        com.welsadex.healthyhebei.inquiry.OrderRecordActivity orders = Robolectric.buildActivity(com.welsadex.healthyhebei.inquiry.OrderRecordActivity.class).setup().get();
        Screens.idleFor(100);
        RecyclerView unpaid = list(orders, "tab1");
        View order = UserSteps.waitForRow(unpaid, "王建国");
        System.out.println(Screens.texts(order));
        UserSteps.tap(unpaid, order);
        Activity item = Robolectric.buildActivity(com.welsadex.healthyhebei.inquiry.OrderRecordItemDetailActivity.class, shadowOf(orders).getNextStartedActivityForResult().intent).setup().get();
        UserSteps.waitForRequests();
        Screens.idleFor(100);
        System.out.println(Screens.texts(item.getWindow().getDecorView()));
        tapChild(unpaid, order.findViewById(R.id.tv_cancel_order));
        View dialog = UserSteps.waitForDialog("取消原因");
        System.out.println(Screens.texts(dialog));
        UserSteps.clickText(dialog, "计划有变");
        UserSteps.clickText(dialog, "确认取消");
        UserSteps.waitForRequests();
        Screens.idleFor(100);
        System.out.println(ShadowToast.getTextOfLatestToast() + Screens.texts(orders.getWindow().getDecorView()));
        UserSteps.click(orders, R.id.ll_inquiryfinished);
        Screens.idleFor(100);
        UserSteps.waitForRow(list(orders, "tab2"), "刘敏");
        System.out.println(Screens.texts(list(orders, "tab2")));
    }

    static void tapChild(RecyclerView list, View child) {
        int[] at = new int[2], origin = new int[2];
        child.getLocationOnScreen(at);
        list.getLocationOnScreen(origin);
        long t = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            android.view.MotionEvent e = android.view.MotionEvent.obtain(t, t + 50, action, at[0] + child.getWidth() / 2f, at[1] + child.getHeight() / 2f, 0);
            e.offsetLocation(-origin[0], -origin[1]);
            list.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    static RecyclerView list(FragmentActivity a, String tag) {
        return (RecyclerView) a.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.swipe_target);
    }

    static File photo(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(name.getBytes("UTF-8"));
        }
        return f;
    }
}
