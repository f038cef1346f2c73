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
import android.widget.RadioGroup;

import com.welsadex.healthyhebei.inquiry.ConversionX5Activity;
import com.welsadex.healthyhebei.ui.other.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

public class InquiryTest extends FreshServerTest {

    @Before
    public void loggedIn() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UserSteps.login();
    }

    @Test
    public void messagesOpenTheChat() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.rg_main_tabs)).check(R.id.rb_main_message);
        Screens.idleFor(100);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rv_msg_container);
        View row = UserSteps.waitForRow(list, "刘敏");
        System.out.println(Screens.texts(row));
        UserSteps.tap(list, row);
        Intent chat = shadowOf(main).getNextStartedActivity();
        Activity conv = Robolectric.buildActivity(ConversionX5Activity.class, chat).setup().get();
        System.out.println(Screens.texts(conv.getWindow().getDecorView()));
        android.webkit.WebView web = find(conv.getWindow().getDecorView());
        System.out.println("URL " + shadowOf(web).getLastLoadedUrl() + " JS " + shadowOf(web).getJavascriptInterface("client_anrd"));
    }

    static android.webkit.WebView find(View v) {
        if (v instanceof android.webkit.WebView) return (android.webkit.WebView) v;
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.webkit.WebView w = find(((android.view.ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }
}
