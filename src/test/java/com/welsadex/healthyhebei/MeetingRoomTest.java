/*
 * Drives the video meeting room under Robolectric and exercises its menus once a room is entered:
 * chat, whiteboard, settings, attendee list, split screen, hang-up, invitations, phone calls, the
 * room password and the UDP port. Tests go through call or enterRoom, which build the bridge
 * LoginActivity, the ActiveMeeting7Activity it starts and the Login1Activity that room starts for
 * a result, keeping the room controller in rooms. closeRooms tears those controllers down after
 * each test and before every new call, so a test that enters a room twice reads the second room
 * from index 0. Server replies are awaited with Screens.waitFor, and timers are advanced with
 * Screens.idleFor.
 */
package com.welsadex.healthyhebei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.lanrator.vo.ContactGroup;
import cn.com.lanrator.vo.Room;

import com.gallelor.android.ActiveMeeting7.ActiveMeeting7Activity;
import com.gallelor.android.ActiveMeeting7.CallPhoneActivity;
import com.gallelor.android.ActiveMeeting7.InviteActivityInput;
import com.gallelor.android.ActiveMeeting7.Login1Activity;
import com.gallelor.android.ActiveMeeting7.UDPServer;
import com.gallelor.android.drawing.Graph;
import com.gallelor.android.drawing.SurfaceEwb;
import com.welsadex.healthyhebei.acmeeting.LoginActivity;
import com.welsadex.healthyhebei.bean.X5VideoBean;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.BindException;
import java.net.DatagramSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.server.MeetingArea;

/**
 * The jobs inside the video meeting, each from the room the doctor's video call enters; the
 * meeting library's stand-in plays the server.
 */
public class MeetingRoomTest extends ServerTest {

    /**
     * Controllers of the meeting activities that call builds; call clears the list first, so it
     * holds at most one room and enterRoom can read index 0.
     */
    private final List<ActivityController<ActiveMeeting7Activity>> rooms = new ArrayList<>();

    /** The rooms opened end as the system ends them: after the test, or when the next opens. */
    @After
    public void closeRooms() {
        // Running pause, stop and destroy runs the room's teardown;
        // roomRunsTheUdpServerItHandsToTheLibrary relies on it to free the UDP port again.
        for (ActivityController<ActiveMeeting7Activity> room : rooms) room.pause().stop().destroy();
        rooms.clear();
    }

    /** The video call for this room, as the inquiry chat hands it on; the connect screen it opens. */
    Activity call(String roomId) {
        // Ends the previous room first so two meeting activities never run at once; the tests that
        // hang up and re-enter the same room depend on this.
        closeRooms();
        X5VideoBean call = new X5VideoBean();
        call.roomId = roomId;
        // The server address; MeetingTest checks it reaches the meeting link as srvip.
        call.ip = "127.0.0.1";
        // Patient 42 becomes the meeting user jkhb_42, the name the chat and attendee assertions
        // look for.
        call.patientId = "42";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("X5VideoBean", call);
        // setup runs the bridge through create, start and resume, during which it starts the
        // meeting; that intent is only recorded by the shadow, not launched.
        Activity bridge = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // Robolectric does not launch started activities, so each link of the chain is built by
        // hand from the intent its predecessor started.
        ActivityController<ActiveMeeting7Activity> room = Robolectric.buildActivity(ActiveMeeting7Activity.class, shadowOf(bridge).getNextStartedActivity()).setup();
        rooms.add(room);
        // The room starts the connect screen for a result (MeetingTest checks request code 10);
        // that intent is read here.
        Intent login = shadowOf(room.get()).getNextStartedActivityForResult().intent;
        // The connect screen is returned for tests that act on it directly, such as picking a room
        // and entering a password.
        return Robolectric.buildActivity(Login1Activity.class, login).setup().get();
    }

    /** Enters the room through the video call; returns once the room shows its name. */
    ActiveMeeting7Activity enterRoom(String roomId) throws Exception {
        Activity connect = call(roomId);
        // The connect screen finishes once the login succeeds; the room shows its name only
        // afterwards, which the next wait checks.
        Screens.waitFor(connect::isFinishing);
        ActiveMeeting7Activity room = rooms.get(0).get();
        // The null check keeps the wait from failing with a cast or null error while the room's
        // layout is not yet there; it keeps polling instead.
        Screens.waitFor(() -> room.findViewById(R.id.imm_meeting_name) != null
                && ("Room " + roomId).equals(((TextView) room.findViewById(R.id.imm_meeting_name)).getText().toString()));
        // Gives the room's startup work 1.5 s to settle before a test acts; the bar-hiding test
        // counts its 9 s from here.
        Screens.idleFor(1500);
        return room;
    }

    static void click(Activity activity, int id) {
        // performClick returns false when the view has no click listener, so a dead button fails
        // the test; the 100 ms idle lets the posted UI work run.
        assertTrue(activity.findViewById(id).performClick());
        Screens.idleFor(100);
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with one pointer and no meta state; one call
        // sends a single action, so a gesture needs one call per phase.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void barHiddenByItsTimerComesBackOnATap() throws Exception {
        ActiveMeeting7Activity room = enterRoom("1275");
        assertTrue(room.findViewById(R.id.imm_meeting_name).isShown());
        // After 9 s the room's timer has hidden the bar that holds the room name.
        Screens.idleFor(9000);
        assertFalse(room.findViewById(R.id.imm_meeting_name).isShown());
        // A single ACTION_DOWN on view 1003, without an UP, is enough to bring the bar back.
        touch(room.findViewById(1003), MotionEvent.ACTION_DOWN, 10, 10);
        Screens.idleFor(100);
        // Searches every text in the window, so the check holds whichever view shows the name and
        // the hang-up label.
        assertTrue(Screens.texts(room.getWindow().getDecorView()).containsAll(Arrays.asList("Room 1275", "挂断")));
    }

    @Test
    public void chatLineComesBackFromTheServer() throws Exception {
        ActiveMeeting7Activity room = enterRoom("1275");
        click(room, R.id.imm_all_menu_written_communication);
        ((TextView) room.findViewById(R.id.imm_edit_input)).setText("请看一下化验单");
        click(room, R.id.imm_btn_send);
        WebView chat = (WebView) room.findViewById(R.id.imm_web_chat);
        // the own line at once, then the same line as the server hands it to the room
        Screens.waitFor(() -> count(shadowOf(chat).getLastLoadDataWithBaseURL().data, "jkhb_42:</a>&nbsp;请看一下化验单") == 2);
        // Sending empties the input field.
        assertEquals("", ((TextView) room.findViewById(R.id.imm_edit_input)).getText().toString());
    }

    @Test
    public void whiteboardStrokeIsKeptByTheRoom() throws Exception {
        ActiveMeeting7Activity room = enterRoom("2001");
        click(room, R.id.imm_all_menu_electronic_whiteboard);
        // The board is found by its numeric id, not by a resource id.
        SurfaceEwb board = (SurfaceEwb) room.findViewById(1002);
        // Opening the whiteboard widens view 1013 to MATCH_PARENT;
        // splitScreenSwitchesBetweenVideoAndWhiteboard shows it is 1 px wide before.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, room.findViewById(1013).getLayoutParams().width);
        // The tool buttons sit along the bottom of the board, one bitmap width apart, so taps are
        // placed in units of that width; h - 2 keeps the tap inside the board.
        int h = board.getHeight(), button = BitmapFactory.decodeResource(room.getResources(), R.drawable.imm_ewb_control_edit_hide).getWidth();
        tap(board, button / 2, h - 2);        // shows the drawing tools
        // Slot k spans k·button to (k+1)·button from 0, so the fifth slot runs from 4·button to
        // 5·button and 9/2·button is its centre.
        tap(board, button * 9 / 2, h - 2);    // the fifth tool: next colour
        // Down, move and up form one stroke of three points, which getPoints checks after
        // re-entering the room.
        touch(board, MotionEvent.ACTION_DOWN, 200, 100);
        touch(board, MotionEvent.ACTION_MOVE, 250, 150);
        touch(board, MotionEvent.ACTION_UP, 300, 200);
        Screens.idleFor(100);
        assertEquals(1, board.getmListGraph().size());

        // Hanging up and entering again builds a new activity, so a stroke found there came back
        // from the server rather than from the old board's memory.
        click(room, R.id.imm_all_menu_hangup_layout);
        Screens.idleFor(600);
        SurfaceEwb again = (SurfaceEwb) enterRoom("2001").findViewById(1002);
        // The new board fills in only when the server's data arrives, hence the wait.
        Screens.waitFor(() -> again.getmListGraph().size() == 1);
        Graph stroke = again.getmListGraph().get(0);
        assertEquals(3, stroke.getPoints().size());
        // Pen colour index 1 is the one chosen by the fifth tool; & 0xFFFFFF drops the alpha byte
        // so only the RGB values are compared.
        assertEquals(room.getResources().getIntArray(R.array.imm_ewb_pen_colors)[1] & 0xFFFFFF, stroke.getStyle().getStrokeColor() & 0xFFFFFF);
    }

    private static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
        Screens.idleFor(100);
    }

    @Test
    public void changedSettingIsReadBackAfterReopening() throws Exception {
        ActiveMeeting7Activity room = enterRoom("1275");
        click(room, R.id.imm_all_menu_setting_layout);
        // getLatestDialog returns the dialog most recently created, here the settings dialog the
        // menu just opened.
        Dialog settings = ShadowDialog.getLatestDialog();
        TextView fps = (TextView) settings.findViewById(R.id.imm_tv_camara_fps);
        assertEquals("15", fps.getText().toString());
        // Tapping this row steps the camera frame rate from 15 to 20.
        assertTrue(settings.findViewById(R.id.imm_linearLayoutset2).performClick());
        assertEquals("20", fps.getText().toString());
        click(room, R.id.imm_all_menu_hangup_layout);
        Screens.idleFor(600);

        click(enterRoom("1275"), R.id.imm_all_menu_setting_layout);
        Dialog reopened = ShadowDialog.getLatestDialog();
        // A different dialog object shows the new room built its own, so the 20 it shows was
        // stored rather than left in the old view.
        assertTrue(reopened != settings && reopened.isShowing());
        assertEquals("20", ((TextView) reopened.findViewById(R.id.imm_tv_camara_fps)).getText().toString());
    }

    @Test
    public void handUpShowsInTheAttendeeList() throws Exception {
        ActiveMeeting7Activity room = enterRoom("1275");
        click(room, R.id.imm_all_menu_attendees_layout);
        // This same ListView reference is polled again after the dialog is dismissed and reopened,
        // so the final wait passes only if this list's adapter reflects the raised hand.
        ListView attendees = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.imm_meeting_user_list);
        assertFalse(handUp(attendees));
        ShadowDialog.getLatestDialog().dismiss();
        click(room, R.id.imm_all_menu_electronic_hands);
        click(room, R.id.imm_all_menu_attendees_layout);
        Screens.waitFor(() -> handUp(attendees));
    }

    /** Whether the own row of the attendee list shows the raised hand. */
    private static boolean handUp(ListView attendees) {
        // Row 0 is the user's own row; a null convertView makes the adapter inflate a fresh row,
        // so the current state is read.
        View row = attendees.getAdapter().getView(0, null, attendees);
        assertEquals("jkhb_42（我）", ((TextView) row.findViewById(R.id.imm_userName)).getText().toString());
        ImageView audio = (ImageView) row.findViewById(R.id.imm_imageAudio);
        // Compares the resource the icon was created from, since drawables cannot be compared by
        // pixels here.
        return shadowOf(audio.getDrawable()).getCreatedFromResId() == R.drawable.imm_audio_handup;
    }

    @Test
    public void splitScreenSwitchesBetweenVideoAndWhiteboard() throws Exception {
        ActiveMeeting7Activity room = enterRoom("1275");
        View video = room.findViewById(1003), board = room.findViewById(1013);
        // At first the video spans the display width and the board is squeezed to 1 px.
        assertEquals(room.getWindowManager().getDefaultDisplay().getWidth(), video.getLayoutParams().width);
        assertEquals(1, board.getLayoutParams().width);
        // Each click swaps the two widths, so a second click restores the first layout.
        click(room, R.id.imm_all_menu_fenping_layout);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, board.getLayoutParams().width);
        assertEquals(1, video.getLayoutParams().width);
        click(room, R.id.imm_all_menu_fenping_layout);
        assertEquals(1, board.getLayoutParams().width);
        assertEquals(room.getWindowManager().getDefaultDisplay().getWidth(), video.getLayoutParams().width);
    }

    @Test
    public void hangUpLeavesTheRoom() throws Exception {
        ActiveMeeting7Activity room = enterRoom("1275");
        click(room, R.id.imm_all_menu_hangup_layout);
        Screens.idleFor(600);
        assertTrue(room.isFinishing());
    }

    /** The screen a button of the room's attendee panel opens, as the room starts it. */
    private Activity fromAttendeePanel(int button, Class<? extends Activity> screen) throws Exception {
        ActiveMeeting7Activity room = enterRoom("1275");
        click(room, R.id.imm_all_menu_attendees_layout);
        // The invite and call buttons live in the attendee dialog, not in the room's own layout.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(button).performClick());
        // The room starts these screens for a result; the test builds the screen from that intent
        // and checks its class first.
        Intent intent = shadowOf(room).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void invitationReachesTheServer() throws Exception {
        Activity invite = fromAttendeePanel(R.id.imm_meeting_invite, InviteActivityInput.class);
        ExpandableListView contacts = (ExpandableListView) invite.findViewById(R.id.imm_lv_myroom_myroom);
        // The contact groups load from the server, so the adapter is set only later.
        Screens.waitFor(() -> contacts.getExpandableListAdapter() != null);
        assertEquals("医生", ((ContactGroup) contacts.getExpandableListAdapter().getGroup(0)).name);

        click(invite, R.id.imm_but_join_join_input);
        // Joining with nothing chosen or typed shows this alert and sends nothing.
        assertEquals("请选择或输入有效的电话号码", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // In flat positions the first group's header is 0, so 1 is the row just under it.
        contacts.performItemClick(null, 1, 0);   // 王医生, the first of the first group
        ((TextView) invite.findViewById(R.id.imm_login_et_username_input)).setText("13912345678");
        // Adds the typed number next to the chosen contact.
        click(invite, R.id.imm_add_phone_id);
        click(invite, R.id.imm_but_join_join_input);
        Screens.waitFor(invite::isFinishing);
        assertEquals("邀请已发送", ShadowToast.getTextOfLatestToast());
        // The newest invitation the MeetingArea class has recorded.
        MeetingArea.Invitation sent = MeetingArea.invitations().get(MeetingArea.invitations().size() - 1);
        assertEquals("1275", sent.roomId);
        // Sets make the order irrelevant; the first number belongs to the picked contact, the
        // second is the one typed.
        assertEquals(new HashSet<>(Arrays.asList("13900000001", "13912345678")), new HashSet<>(sent.phones));
    }

    @Test
    public void callPhoneDialsTheNumberAndKeepsIt() throws Exception {
        Activity call = fromAttendeePanel(R.id.imm_meeting_call_phone, CallPhoneActivity.class);
        EditText number = (EditText) call.findViewById(R.id.imm_call_phone_editid);
        // Seven digits are rejected with a toast and the screen stays open.
        number.setText("1391234");
        click(call, R.id.imm_call_phone_id);
        assertEquals("请选择或输入有效的电话号码", ShadowToast.getTextOfLatestToast());

        number.setText("13912345678");
        click(call, R.id.imm_call_phone_id);
        // A valid number finishes the screen at once, while the success toast comes only later.
        assertTrue(call.isFinishing());
        Screens.waitFor(() -> "拨号成功".equals(ShadowToast.getTextOfLatestToast()));
        // A new instance built from the same intent shows the number dialled before.
        Activity again = Robolectric.buildActivity(CallPhoneActivity.class, call.getIntent()).setup().get();
        assertEquals("13912345678", ((EditText) again.findViewById(R.id.imm_call_phone_editid)).getText().toString());
        // a landline already has its trunk prefix
        ((EditText) again.findViewById(R.id.imm_call_phone_editid)).setText("03118888666");
        // The latest toast already reads 拨号成功, so the wait counts toasts to notice a new one.
        int shown = ShadowToast.shownToastCount();
        click(again, R.id.imm_call_phone_id);
        Screens.waitFor(() -> ShadowToast.shownToastCount() > shown);
        assertEquals("拨号成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongRoomPasswordGivesTheScreensMessage() throws Exception {
        // Only the connect screen is used; its room list is searched for room 1276 rather than
        // relying on a position.
        Activity connect = call("0");
        ListView roomList = (ListView) connect.findViewById(R.id.lv_join_roomList);
        Screens.waitFor(() -> roomList.getAdapter() != null);
        int hd = 0;
        while (((Room) roomList.getAdapter().getItem(hd)).id != 1276) hd++;
        // An empty password keeps the dialog's title and gives a toast.
        assertEquals("请输入会议室密码", enterPassword(roomList, hd, "").getTitle());
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        enterPassword(roomList, hd, "1276");
        // A wrong password leaves the connect screen open.
        assertEquals("会议室密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(connect.isFinishing());

        enterPassword(roomList, hd, "hd1276");
        // The right password finishes the screen, and its result names the room.
        assertTrue(connect.isFinishing());
        assertEquals("Room 1276", shadowOf(connect).getResultIntent().getStringExtra("roomName"));
    }

    /** Picks the room of the list and confirms the password; the password dialog. */
    private static ShadowAlertDialog enterPassword(ListView roomList, int position, String password) {
        // A null view is passed; the list's click listener only needs the position and id.
        roomList.performItemClick(null, position, position);
        // The shadow gives the dialog's custom view and title; the real dialog is fetched again
        // for its button.
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        ((EditText) dialog.getView()).setText(password);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idleFor(100);
        return dialog;
    }

    @Test
    public void roomRunsTheUdpServerItHandsToTheLibrary() throws Exception {
        call("1275");
        int port = UDPServer.PORT;
        // Binding must fail while a room is open; if it succeeds, the AssertionError escapes,
        // because only BindException is caught, and try-with-resources closes the socket.
        try (DatagramSocket taken = new DatagramSocket(port)) {
            throw new AssertionError("port " + port + " is free");
        } catch (BindException expected) {
        }
        // After the room is destroyed the port must be free; this bind throws if the room still
        // holds it.
        closeRooms();
        new DatagramSocket(port).close();
    }

    private static int count(String text, String part) {
        // Pattern.quote makes the ":", "<", "/" and "&" of the searched text literal; each find
        // resumes after the previous match, so matches do not overlap.
        Matcher m = Pattern.compile(Pattern.quote(part)).matcher(text);
        int n = 0;
        while (m.find()) n++;
        return n;
    }

    @Test
    public void whiteboardTurnsToTheNextPageOnAFastSwipe() throws Exception {
        ActiveMeeting7Activity room = enterRoom("2001");
        click(room, R.id.imm_all_menu_electronic_whiteboard);
        SurfaceEwb board = (SurfaceEwb) room.findViewById(1002);
        // The three events share the down time t, 20 ms apart, and move 200 px left in 40 ms,
        // about 5000 px/s, fast enough to count as a swipe.
        long t = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 300, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 300, 300, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 200, 300, 0));
        Screens.idleFor(100);
        // After the swipe the board's page counter reads 1.
        assertEquals(1, board.getCurPage());
    }
}
