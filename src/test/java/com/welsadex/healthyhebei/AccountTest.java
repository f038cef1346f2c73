/*
 * Drives the account screens as a user would, through the AccountSteps helpers, against the test
 * server. Each test then checks three things: which screen is started next, the last message
 * shown, and what PreferenceUtils holds afterwards. The login, logout and message tests use the
 * seeded account. The tests that register or change a password first register a new account from
 * newPhone. That way the seeded password is never changed, and no registration is refused as
 * already taken.
 */
package com.welsadex.healthyhebei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.welsadex.healthyhebei.ui.my.ForgetPasswordActivity;
import com.welsadex.healthyhebei.ui.my.LoginActivity;
import com.welsadex.healthyhebei.ui.my.MyEmailActivity;
import com.welsadex.healthyhebei.ui.my.MyInformationActivity;
import com.welsadex.healthyhebei.ui.my.PhoneCheckActivity;
import com.welsadex.healthyhebei.ui.my.RegisterInfoActivity;
import com.welsadex.healthyhebei.ui.my.SettingActivity;
import com.welsadex.healthyhebei.ui.other.MainActivity;
import com.welsadex.healthyhebei.user.NUser;
import com.welsadex.healthyhebei.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The account jobs: register, log in and out, forced re-login, forgotten and changed password.
 */
public class AccountTest extends AccountSteps {

    @Test
    public void registerThenLoginShowsTheNewAccount() throws Exception {
        // A number not used before in this run, so the register path is not refused as already
        // registered.
        String phone = newPhone();
        // The ID number passes ValidationUtils' check: the weighted sum of its first 17 digits is
        // 148, and 148 % 11 = 5 picks '7' from ID_CHECK. woman = true checks the women radio
        // button.
        LoginActivity login = register(phone, "pw123456", "赵敏", "130102199001011237", true);
        // The login screen that registration ends on already holds the new phone number.
        assertEquals(phone, text(login, R.id.login_userName));

        login(phone, "pw123456");
        MyInformationActivity info = open(MyInformationActivity.class, new Intent());
        assertEquals("赵敏", text(info, R.id.tv_my_information_name));
        // Only the first six and last four characters of the 18-character ID number are shown,
        // with eight asterisks between them.
        assertEquals("130102********1237", text(info, R.id.tv_my_information_id_number));
        // The sex shown comes from the women radio button checked during registration.
        assertEquals("女", text(info, R.id.tv_my_information_sex));
    }

    @Test
    public void accountFormsGiveTheirMessages() throws Exception {
        // Mark "1" is the same extra register() uses for the register flow.
        PhoneCheckActivity check = open(PhoneCheckActivity.class, new Intent().putExtra("mark", "1"));
        click(check, R.id.phonecheck_button);
        // Read at once with no wait, so this message must appear on the click itself, before any
        // server answer.
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        type(check, R.id.phonecheck_phonecode, PHONE);
        click(check, R.id.phonecheck_button);
        // The seeded phone is refused only after the server answers, so this waits for the
        // message.
        waitToast("该手机号已注册");

        RegisterInfoActivity info = open(RegisterInfoActivity.class, new Intent());
        // Submitting with an empty form must stop at the password.
        click(info, R.id.register_submit);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        ForgetPasswordActivity reset = open(ForgetPasswordActivity.class, new Intent());
        type(reset, R.id.password, "newpass1");
        type(reset, R.id.passwords, "newpass2");
        // Two different passwords must be refused before anything is sent.
        click(reset, R.id.submit);
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginSavesTheSessionAndProfile() throws Exception {
        login(PHONE, PASSWORD);
        // A successful login stores the profile, a non-empty token and the user record with its
        // email.
        assertEquals("张三", PreferenceUtils.getNUser().getName());
        assertFalse(PreferenceUtils.getToken().isEmpty());
        assertEquals("zhangsan@example.com", PreferenceUtils.getUser().getEmail());
    }

    @Test
    public void loginRejectsAnEmptyPhoneAndAWrongPassword() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent());
        // An empty phone is refused with its own message. The wrong password below is refused by
        // the server.
        submitLogin(login, "", PASSWORD);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        submitLogin(login, PHONE, "wrong-password");
        waitToast("手机号或密码错误");
        // After a refused login nothing is stored and no screen is started.
        assertNull(PreferenceUtils.getNUser());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void anEndedSessionSendsTheUserToLogin() throws Exception {
        // A stored session whose token the server no longer accepts. Any request made with it
        // should end the session.
        NUser stale = new NUser();
        stale.token = "ended-session";
        stale.name = "张三";
        PreferenceUtils.saveNUser(stale);
        PreferenceUtils.saveToken(stale);
        MyEmailActivity email = open(MyEmailActivity.class, new Intent());
        type(email, R.id.edit_my_email, "new@example.com");
        click(email, R.id.btn_my_email_submit);

        // Submitting the email sends a request. Its answer must start a login screen that carries
        // forcelogin, clear the stored user and set the token to "" rather than null.
        Intent forced = next(email);
        assertScreen(LoginActivity.class, forced);
        assertTrue(forced.getBooleanExtra("forcelogin", false));
        assertNull(PreferenceUtils.getNUser());
        assertEquals("", PreferenceUtils.getToken());
        waitToast("请重新登录");

        LoginActivity login = open(LoginActivity.class, forced);
        // Back from a forced login returns to the main screen.
        login.onBackPressed();
        assertScreen(MainActivity.class, next(login));
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        login(PHONE, PASSWORD);
        SettingActivity setting = open(SettingActivity.class, new Intent());
        click(setting, R.id.log_out);
        // The logout asks for confirmation first, so this clicks the dialog's confirming button.
        clickDialogButton(true);
        Screens.waitFor(setting::isFinishing);
        // A refused logout would show a message (and an ended session would open the login screen).
        assertEquals(0, ShadowToast.shownToastCount());
        assertNull(shadowOf(setting).getNextStartedActivity());
        assertNull(PreferenceUtils.getNUser());
        assertNull(PreferenceUtils.getUser());
        assertEquals("", PreferenceUtils.getToken());
    }

    @Test
    public void forgottenPasswordIsReplaced() throws Exception {
        // A fresh account, so replacing its password leaves the seeded one alone for the other
        // tests.
        String phone = registerNew("oldpass1");
        LoginActivity login = open(LoginActivity.class, new Intent());
        type(login, R.id.login_userName, phone);
        click(login, R.id.login_forget);
        // A null phone leaves the check screen's field as the forget link opened it. The phone
        // typed on the login screen has to reach the code screen that way.
        Activity code = sendCode(next(login), null);
        type(code, R.id.et_verify_code, server.lastSmsCode(phone));
        Activity reset = open(next(code));
        // The reset screen shows the phone that the code was sent to.
        assertEquals(phone, text(reset, R.id.phoneCode));
        type(reset, R.id.password, "newpass1");
        type(reset, R.id.passwords, "newpass1");
        click(reset, R.id.submit);
        assertScreen(LoginActivity.class, next(reset));

        LoginActivity again = open(LoginActivity.class, new Intent());
        // The old password must now be refused.
        submitLogin(again, phone, "oldpass1");
        waitToast("手机号或密码错误");
        login(phone, "newpass1");
    }

    @Test
    public void changedPasswordWorksAtTheNextLogin() throws Exception {
        String phone = registerNew("oldpass2");
        login(phone, "oldpass2");
        SettingActivity setting = open(SettingActivity.class, new Intent());
        click(setting, R.id.setpass);
        Intent check = next(setting);
        Activity code = sendCode(check, null);
        // Changing a password starts from the settings of a logged-in user, so the code screen
        // gets that user's phone without any typing.
        assertEquals(phone, code.getIntent().getStringExtra("phone"));
        type(code, R.id.et_verify_code, server.lastSmsCode(phone));
        Activity reset = open(next(code));
        type(reset, R.id.password, "newpass2");
        type(reset, R.id.passwords, "newpass2");
        click(reset, R.id.submit);
        assertScreen(LoginActivity.class, next(reset));
        login(phone, "newpass2");
    }
}
