package com.welsadex.healthyhebei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.welsadex.healthyhebei.wxapi.WXPayEntryActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Paying: the pay screen a screen goes on to, and the WeChat stand-in's answer, which is not paid. */
final class PaySteps {

    private PaySteps() {
    }

    /** Waits until the screen's latest start is one of this type, and opens it as Android would. */
    static <T extends Activity> T opened(Activity from, Class<T> type) throws Exception {
        UserSteps.waitFor(() -> {
            Intent next = shadowOf(from).peekNextStartedActivity();
            return next != null && type.getName().equals(next.getComponent().getClassName());
        });
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** Opens the pay entry screen the WeChat stand-in started; it says not paid and closes. */
    static void weChatSaysNotPaid(Activity payScreen) throws Exception {
        WXPayEntryActivity wechat = opened(payScreen, WXPayEntryActivity.class);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(wechat.isFinishing());
    }
}
