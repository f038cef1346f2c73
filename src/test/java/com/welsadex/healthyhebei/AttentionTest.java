/*
 * Opens My attention from the My screen as the logged-in user, and waits for the two followed
 * doctors to load. It then checks that the row click opens the doctor detail with the doctor's
 * code and stores the hospital code. Finally it unfollows the second doctor through the row's
 * delete button and its confirmation dialog. A newly built screen must no longer list that doctor.
 */
package com.welsadex.healthyhebei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.welsadex.healthyhebei.inquiry.InquiryDoctorDetailActivity;
import com.welsadex.healthyhebei.ui.my.MyAttentionActivity;
import com.welsadex.healthyhebei.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * My attention: the followed doctors, opening one, and unfollowing another by its swipe button.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AttentionTest extends FreshServerTest {

    @Test
    public void followedDoctorOpensAndAnotherIsUnfollowed() throws Exception {
        MyAttentionActivity attention = EvaluateTest.openFromMy(R.id.my_guanzhu, MyAttentionActivity.class);
        ListView doctors = (ListView) attention.findViewById(R.id.list_doctor);
        // waitForRow keeps waiting until a row containing this text is shown, so the list's server
        // load has finished.
        View liu = UserSteps.waitForRow(doctors, "刘敏");
        assertTrue(Screens.texts(liu).contains("石家庄市中心医院"));
        View chen = UserSteps.waitForRow(doctors, "陈静");
        assertTrue(Screens.texts(chen).contains("石家庄市中医院"));
        Screens.draw(attention, "my_attention");

        // Clicking the row's main area, rather than the row itself, opens the doctor.
        liu.findViewById(R.id.relative_main).performClick();
        UserSteps.waitFor(() -> shadowOf(attention).peekNextStartedActivity() != null);
        Intent detail = shadowOf(attention).getNextStartedActivity();
        assertEquals(InquiryDoctorDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("D3110010212", detail.getStringExtra("doctorCode"));
        // Opening a doctor also saves its hospital code under "hospitalCodeatt".
        assertEquals("311001", PreferenceUtils.getString2(attention, "hospitalCodeatt"));

        chen.findViewById(R.id.tv_delete).performClick();
        // The confirmation names the doctor, and only "确定" goes on to unfollow.
        UserSteps.clickText(UserSteps.waitForDialog("是否取消关注 陈静 医生"), "确定");
        AccountSteps.waitToast("取消关注成功");
        // The row leaves the same list once the unfollow succeeds.
        UserSteps.waitFor(() -> UserSteps.rowWithText(doctors, "陈静") == null);

        // A newly built screen loads the list again, so this shows the unfollow was kept, not just
        // removed on screen.
        MyAttentionActivity again = Robolectric.buildActivity(MyAttentionActivity.class).setup().get();
        ListView list = (ListView) again.findViewById(R.id.list_doctor);
        UserSteps.waitForRow(list, "刘敏");
        assertNull(UserSteps.rowWithText(list, "陈静"));
    }
}
