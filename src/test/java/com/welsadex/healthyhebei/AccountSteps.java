package com.welsadex.healthyhebei;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;


import com.welsadex.healthyhebei.ui.my.LoginActivity;
import com.welsadex.healthyhebei.ui.my.PhoneCheckActivity;
import com.welsadex.healthyhebei.ui.other.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/**
 * Steps of the account screens shared by the tests: open the screen a start leads to, type, click,
 * wait for the next screen or a message, and the register and login paths as a user walks them.
 */
public abstract class AccountSteps extends ServerTest {

    /** The seeded account. */
    protected static final String PHONE = UserSteps.PHONE;
    protected static final String PASSWORD = UserSteps.PASSWORD;

    private static int users;


    /** Opens the activity an intent names, the way Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks a view and lets the click's own follow-ups run (ButterKnife takes a click again only then). */
    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        Screens.idleFor(0);
    }

    /** Waits while the server answers and delayed messages run, until a screen is started. */
    protected static Intent next(Activity a) throws Exception {
        Screens.waitFor(() -> {
            Screens.idleFor(100);
            return shadowOf(a).peekNextStartedActivity() != null;
        });
        return shadowOf(a).getNextStartedActivity();
    }

    protected static void assertScreen(Class<?> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    /** Waits until the latest message shown is this one. */
    protected static void waitToast(String text) throws Exception {
        try {
            Screens.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            assertEquals(text, ShadowToast.getTextOfLatestToast());
        }
    }

    /** Clicks the right-hand (confirming) or left-hand button of the dialog shown last. */
    protected static void clickDialogButton(boolean positive) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup card = (ViewGroup) dialog.findViewById(android.R.id.content);
        while (card.getChildCount() == 1 && card.getChildAt(0) instanceof ViewGroup) {
            card = (ViewGroup) card.getChildAt(0);
        }
        ViewGroup buttons = (ViewGroup) card.getChildAt(card.getChildCount() - 1);
        View button = buttons.getChildAt(positive ? buttons.getChildCount() - 1 : 0);
        button.performClick();
    }

    /** A phone number nobody has registered yet. */
    protected static String newPhone() {
        return String.format("1390000%04d", ++users);
    }

    /** Sends the SMS code from PhoneCheckActivity (opened with this intent) and opens the code screen. */
    protected static Activity sendCode(Intent phoneCheck, String phone) throws Exception {
        PhoneCheckActivity check = open(PhoneCheckActivity.class, phoneCheck);
        if (phone != null) type(check, R.id.phonecheck_phonecode, phone);
        click(check, R.id.phonecheck_button);
        return open(next(check));
    }

    /** Registers a new account through the register screens; returns the login screen it ends on. */
    protected static LoginActivity register(String phone, String password, String name, String idNo, boolean woman) throws Exception {
        Activity code = sendCode(new Intent().putExtra("mark", "1"), phone);
        click(code, R.id.fl_agreement);
        type(code, R.id.et_verify_code, server.lastSmsCode(phone));
        Activity info = open(next(code));
        type(info, R.id.password, password);
        type(info, R.id.passwords, password);
        type(info, R.id.name, name);
        type(info, R.id.name_code, idNo);
        if (woman) ((RadioButton) info.findViewById(R.id.women)).setChecked(true);
        click(info, R.id.register_submit);
        Intent login = next(info);
        assertScreen(LoginActivity.class, login);
        return open(LoginActivity.class, login);
    }

    /** A new account with the given password, registered through the screens; returns its phone. */
    protected static String registerNew(String password) throws Exception {
        String phone = newPhone();
        register(phone, password, "王五", "130102199001011237", false);
        return phone;
    }

    /** Types phone and password into the login screen and clicks login. */
    protected static void submitLogin(LoginActivity login, String phone, String password) {
        type(login, R.id.login_userName, phone);
        type(login, R.id.login_password, password);
        click(login, R.id.login);
    }

    /** Logs in through the login screen and waits for the main screen it opens. */
    protected static void login(String phone, String password) throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent());
        while (shadowOf(login).getNextStartedActivity() != null) {
            // screens started before this login are not its concern
        }
        submitLogin(login, phone, password);
        assertScreen(MainActivity.class, next(login));
    }
}
