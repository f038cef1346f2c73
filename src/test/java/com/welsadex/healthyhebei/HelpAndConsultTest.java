/*
 * Builds LoginActivity from an intent made by intentForMark and logs in with UserSteps' account.
 * It then builds whatever screen the login starts, so each test reaches its screen the way login
 * leads there. The help test searches the container for its WebView and checks that the loaded URL
 * carries the user's phone. The consultation tests check which tab fragment is visible and which
 * is hidden after switching.
 */
package com.welsadex.healthyhebei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.welsadex.healthyhebei.frag.ImageConsultFragment;
import com.welsadex.healthyhebei.frag.VideoConsultFragment;
import com.welsadex.healthyhebei.ui.my.HelpAndFeedbackActivity;
import com.welsadex.healthyhebei.ui.my.LoginActivity;
import com.welsadex.healthyhebei.ui.my.MyConsultActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Help and feedback, and my consultations, as the login screen opens them for its marks 497 and
 * 411 once the user has logged in.
 */
public class HelpAndConsultTest extends ServerTest {

    private static <T extends Activity> T openAfterLogin(int mark, Class<T> type) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                LoginActivity.intentForMark(RuntimeEnvironment.getApplication(), mark)).setup().get();
        ((EditText) login.findViewById(R.id.login_userName)).setText(UserSteps.PHONE);
        ((EditText) login.findViewById(R.id.login_password)).setText(UserSteps.PASSWORD);
        UserSteps.click(login, R.id.login);
        // Peeking waits for the started intent without consuming it, so the next line can take it.
        UserSteps.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(type, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    /**
     * Depth-first search that returns the first WebView found, or null when the tree has none.
     */
    private static WebView webViewIn(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webViewIn(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void helpPageOpensForTheUsersPhone() throws Exception {
        HelpAndFeedbackActivity help = openAfterLogin(497, HelpAndFeedbackActivity.class);
        String url = shadowOf(webViewIn(help.findViewById(R.id.container))).getLastLoadedUrl();
        // Checking only the end of the URL keeps the test independent of the server's host and
        // port.
        assertTrue(url, url.endsWith("help_feedback.jsp?phone=" + UserSteps.PHONE));
    }

    @Test
    public void myConsultationsSwitchTabs() throws Exception {
        MyConsultActivity consult = openAfterLogin(411, MyConsultActivity.class);
        FragmentManager fragments = consult.getSupportFragmentManager();
        // Tab fragments carry the tags tab1 and tab2.
        assertTrue(fragments.findFragmentByTag("tab1") instanceof ImageConsultFragment);
        UserSteps.click(consult, R.id.radio2);
        assertTrue(fragments.findFragmentByTag("tab2") instanceof VideoConsultFragment);
        assertTrue(fragments.findFragmentByTag("tab2").isVisible());
        // After the switch the first tab is hidden but still attached, so it can still be found by
        // its tag.
        assertTrue(fragments.findFragmentByTag("tab1").isHidden());
        // The first text inside the title view is the screen's heading.
        assertEquals("我的咨询", Screens.texts(consult.findViewById(R.id.title)).get(0));
    }

    @Test
    public void videoTabShowsNoImageConsultations() throws Exception {
        MyConsultActivity consult = openAfterLogin(411, MyConsultActivity.class);
        UserSteps.click(consult, R.id.radio2);
        // Any attached image consultation fragment must not be visible once the video tab is
        // chosen.
        for (Fragment f : consult.getSupportFragmentManager().getFragments()) {
            assertFalse(f instanceof ImageConsultFragment && f.isVisible());
        }
    }
}
