/*
 * Follows one video call from the inquiry chat's data until the room shows its name, asserting
 * each handoff on the way. The bridge LoginActivity turns the X5VideoBean into a meeting link for
 * ActiveMeeting7Activity and finishes; the meeting starts Login1Activity for a result with request
 * code 10; the connect screen finishes with result code 21 once the login succeeds. Each screen is
 * built by hand from the intent its predecessor started, because Robolectric does not launch them.
 */
package com.welsadex.healthyhebei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.gallelor.android.ActiveMeeting7.ActiveMeeting7Activity;
import com.gallelor.android.ActiveMeeting7.Login1Activity;
import com.welsadex.healthyhebei.acmeeting.LoginActivity;
import com.welsadex.healthyhebei.bean.X5VideoBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The doctor's video call from the inquiry chat: the call's data becomes the meeting's login, the
 * meeting logs into the room (through the protocol library's stand-in) and shows it.
 */
public class MeetingTest extends ServerTest {

    @Test
    public void videoCallEntersTheRoom() throws Exception {
        X5VideoBean call = new X5VideoBean();
        call.roomId = "1275";
        call.ip = "127.0.0.1";
        call.patientId = "42";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("X5VideoBean", call);
        Activity bridge = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        Intent meeting = shadowOf(bridge).getNextStartedActivity();
        assertEquals(ActiveMeeting7Activity.class.getName(), meeting.getComponent().getClassName());
        String link = meeting.getDataString();
        // The link is the failure message, so a mismatch shows it; user jkhb_42 comes from patient
        // 42.
        assertTrue(link, link.contains("roomid=1275") && link.contains("username=jkhb_42") && link.contains("srvip=127.0.0.1"));
        assertTrue(bridge.isFinishing());

        ActivityController<ActiveMeeting7Activity> screen = Robolectric.buildActivity(ActiveMeeting7Activity.class, meeting).setup();
        Activity room = screen.get();
        ShadowActivity.IntentForResult login = shadowOf(room).getNextStartedActivityForResult();
        assertEquals(Login1Activity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(10, login.requestCode);

        Activity connect = Robolectric.buildActivity(Login1Activity.class, login.intent).setup().get();
        Screens.waitFor(connect::isFinishing);
        // 21 is the result code the connect screen sets on a successful login.
        assertEquals(21, shadowOf(connect).getResultCode());
        TextView name = (TextView) room.findViewById(R.id.imm_meeting_name);
        Screens.waitFor(() -> "Room 1275".equals(name.getText().toString()));
        // Destroys the room so it does not outlive the test.
        screen.pause().stop().destroy();
    }
}
