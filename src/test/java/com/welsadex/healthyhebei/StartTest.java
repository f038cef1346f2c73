/*
 * Robolectric tests of the start path. They check the splash and its delayed hand-off to the guide
 * or the main screen, the main screen's four tabs, the login check on health monitoring, and the
 * results returned from the hospital picker and MoreActivity. afterSplash advances the main looper
 * 2100 ms and reads what the splash started. Tests that follow a result across screens build the
 * second activity from the started intent and pass its result back to MainActivity with
 * receiveResult.
 */
package com.welsadex.healthyhebei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import com.welsadex.healthyhebei.frag.InterrogationFragment;
import com.welsadex.healthyhebei.frag.MyFragment;
import com.welsadex.healthyhebei.frag.MyMessageFragment;
import com.welsadex.healthyhebei.frag.ServiceFragment;
import com.welsadex.healthyhebei.ui.my.LoginActivity;
import com.welsadex.healthyhebei.ui.other.MainActivity;
import com.welsadex.healthyhebei.ui.other.MoreActivity;
import com.welsadex.healthyhebei.ui.other.WelcomeActivity;
import com.welsadex.healthyhebei.ui.register.GuideActivity;
import com.welsadex.healthyhebei.ui.register.Register_SelectHospitalActivity;
import com.welsadex.healthyhebei.ui.service.HealthCareActivity;
import com.welsadex.healthyhebei.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The start path: splash, guide on the first run, the main screen and its tabs.
 */
public class StartTest extends ServerTest {

    private Intent afterSplash(Activity welcome) {
        // The splash starts its next screen only after a delay, so 2100 ms of looper time must
        // pass before the started intent is read.
        Screens.idleFor(2100);
        return shadowOf(welcome).getNextStartedActivity();
    }

    @Test
    public void firstRunShowsGuideThenMain() {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Right after setup, nothing has been started yet.
        assertEquals(null, shadowOf(welcome).getNextStartedActivity());
        Intent next = afterSplash(welcome);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        Activity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.goGuide_viewPager);
        // The guide has four pages, and the button is pressed on the last one, index 3.
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3, false);
        guide.findViewById(R.id.page_button).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterRunGoesStraightToMain() {
        // A first splash run, idled past its delay, leaves the state that makes the second launch
        // skip the guide and go straight to main.
        Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Screens.idleFor(2100);
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), afterSplash(welcome).getComponent().getClassName());
    }

    @Test
    public void eachTabShowsItsPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.rg_main_tabs);
        Class<?>[] pages = {ServiceFragment.class, InterrogationFragment.class, MyMessageFragment.class, MyFragment.class};
        // For each tab index i, checking that radio button must show exactly one visible fragment,
        // of the class at pages[i], with its view created.
        for (int i = 0; i < pages.length; i++) {
            tabs.check(tabs.getChildAt(i).getId());
            Screens.idleFor(100);
            Fragment shown = null;
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f.isVisible()) {
                    assertEquals("one page at a time", null, shown);
                    shown = f;
                }
            }
            assertNotNull(shown);
            assertEquals(pages[i], shown.getClass());
            assertNotNull(shown.getView());
        }
    }

    @Test
    public void healthMonitoringAsksForLoginUntilLoggedIn() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.jiankangjianhu).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login request carries mark 303, and a missing extra would read as 0.
        assertEquals(303, login.getIntExtra("mark", 0));

        // After login, the same button must open health monitoring instead of the login screen.
        UserSteps.login();
        Screens.idleFor(100);
        main.findViewById(R.id.jiankangjianhu).performClick();
        assertEquals(HealthCareActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void hospitalChosenFromMyTabIsConfirmed() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.rg_main_tabs);
        tabs.check(R.id.rb_main_my);
        Screens.idleFor(100);
        main.findViewById(R.id.my_appoint).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Register_SelectHospitalActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The hospital picker is started for a result with request code 100.
        assertEquals(100, pick.requestCode);

        Activity picker = Robolectric.buildActivity(Register_SelectHospitalActivity.class, pick.intent).setup().get();
        RecyclerView hospitals = (RecyclerView) picker.findViewById(R.id.rv_hospitals_list);
        View row = UserSteps.waitForRow(hospitals, "石家庄市中医院");
        UserSteps.tap(hospitals, row);
        UserSteps.waitFor(picker::isFinishing);
        // The picker's result is passed back to main by hand. Main then confirms the choice with a
        // toast of the hospital name.
        shadowOf(main).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("石家庄市中医院", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hospitalOpensMoreAndOnlineInquiryComesBackToTheInquiryTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.tv_main_more).performClick();
        Intent more = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MoreActivity.class.getName(), more.getComponent().getClassName());

        MoreActivity moreActivity = Robolectric.buildActivity(MoreActivity.class, more).setup().get();
        moreActivity.findViewById(R.id.ll_zxwz).performClick();
        // The online inquiry choice in MoreActivity returns a result that must switch main to the
        // inquiry tab. This happens with no user logged in.
        shadowOf(main).receiveResult(more, shadowOf(moreActivity).getResultCode(), shadowOf(moreActivity).getResultIntent());
        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.rg_main_tabs);
        assertEquals(R.id.rb_main_interrogation, tabs.getCheckedRadioButtonId());
        assertTrue(PreferenceUtils.getNUser() == null);
    }

    @Test
    public void mainShowsOnePageAfterItIsRecreated() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // After recreation, the fragments that come back together with the newly created ones must
        // still leave only one page visible.
        main.recreate();
        Screens.idleFor(100);
        int shown = 0;
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) shown++;
        }
        assertEquals(1, shown);
    }
}
