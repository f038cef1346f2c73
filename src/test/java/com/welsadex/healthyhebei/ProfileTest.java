/*
 * Covers profile edits on the information screen and the avatar upload from the "My" tab, checking
 * each change both on screen and after a fresh login. Edit screens are started for a result:
 * startFrom captures the started intent, and returnResult waits for the child to finish and feeds
 * its result back with that intent. The avatar test writes a real JPEG where the crop screen
 * would, and compares the uploaded bytes with the server copy. Native graphics mode is used so
 * that Bitmap compression and decoding produce real data.
 */
package com.welsadex.healthyhebei;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.welsadex.healthyhebei.frag.MyFragment;
import com.welsadex.healthyhebei.ui.my.MyInformationActivity;
import com.welsadex.healthyhebei.ui.other.MainActivity;
import com.welsadex.healthyhebei.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/**
 * The profile jobs: sex, phone and e-mail on MyInformationActivity, and the avatar upload of the
 * "My" tab.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest extends AccountSteps {

    /** Clicks a row of the information screen; the screen it starts for a result. */
    private static ShadowActivity.IntentForResult startFrom(MyInformationActivity info, int row) {
        // Must be called with no other start pending, because the next started-for-result entry is
        // taken as this row's screen; it is null if the click started nothing.
        click(info, row);
        return shadowOf(info).getNextStartedActivityForResult();
    }

    /** Waits until the screen closes, then hands its result to the information screen. */
    private static void returnResult(Activity child, MyInformationActivity info, ShadowActivity.IntentForResult started) throws Exception {
        // Idles the looper 100 ms on each poll so that the child's network callback can run and
        // finish it.
        Screens.waitFor(() -> {
            Screens.idleFor(100);
            return child.isFinishing();
        });
        // Reuses the captured intent so the request code matches the one the information screen
        // started with.
        shadowOf(info).receiveResult(started.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    @Test
    public void sexChangeIsKept() throws Exception {
        String phone = registerNew("sexpass1");
        login(phone, "sexpass1");
        MyInformationActivity info = open(MyInformationActivity.class, new Intent());
        // A newly registered account shows 男 before any change.
        assertEquals("男", text(info, R.id.tv_my_information_sex));
        click(info, R.id.relative_my_information_sex);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_setfemale).performClick();
        Screens.waitFor(() -> "女".equals(text(info, R.id.tv_my_information_sex)));

        // A freshly opened screen must show the change too, so it is kept beyond the one screen
        // instance.
        assertEquals("女", text(open(MyInformationActivity.class, new Intent()), R.id.tv_my_information_sex));
        // Logging in again replaces the locally stored user with the server's copy, which proves
        // the server kept the change.
        login(phone, "sexpass1");
        assertEquals("女", text(open(MyInformationActivity.class, new Intent()), R.id.tv_my_information_sex));
    }

    @Test
    public void newPhoneIsShownAndLogsIn() throws Exception {
        String phone = registerNew("phonepw1");
        login(phone, "phonepw1");
        MyInformationActivity info = open(MyInformationActivity.class, new Intent());
        ShadowActivity.IntentForResult started = startFrom(info, R.id.relative_my_information_phone_number);
        Activity edit = open(started.intent);
        click(edit, R.id.phone_confirm);
        // Confirming with an empty field only shows the empty-phone toast and leaves the screen
        // open.
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());

        String newPhone = newPhone();
        type(edit, R.id.phone_phonecode, newPhone);
        click(edit, R.id.phone_confirm);
        returnResult(edit, info, started);
        // The screen masks the middle four digits: for example, 13912345678 shows as 139****5678.
        assertEquals(newPhone.substring(0, 3) + "****" + newPhone.substring(7), text(info, R.id.tv_my_information_phone_number));
        // Logging in with the new phone and the old password proves the server changed the
        // account's phone.
        login(newPhone, "phonepw1");
    }

    @Test
    public void newEmailIsShown() throws Exception {
        String phone = registerNew("mailpw12");
        login(phone, "mailpw12");
        MyInformationActivity info = open(MyInformationActivity.class, new Intent());
        ShadowActivity.IntentForResult started = startFrom(info, R.id.relative_my_information_email);
        Activity edit = open(started.intent);
        type(edit, R.id.edit_my_email, "wang");
        click(edit, R.id.btn_my_email_submit);
        // An address without an @ is refused with a toast before any request is made.
        assertEquals("请输入正确邮箱地址", ShadowToast.getTextOfLatestToast());

        type(edit, R.id.edit_my_email, "wang@example.com");
        click(edit, R.id.btn_my_email_submit);
        returnResult(edit, info, started);
        assertEquals("wang@example.com", text(info, R.id.tv_my_information_phone_email));
        login(phone, "mailpw12");
        assertEquals("wang@example.com", text(open(MyInformationActivity.class, new Intent()), R.id.tv_my_information_phone_email));
    }

    @Test
    public void croppedAvatarIsUploadedAndSaved() throws Exception {
        login(PHONE, PASSWORD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.rg_main_tabs);
        // The fourth child of the tab group is the "My" tab; checking it attaches MyFragment.
        tabs.check(tabs.getChildAt(3).getId());
        Screens.idleFor(100);
        MyFragment my = null;
        // If no MyFragment is attached, my stays null and the crop call below throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) my = (MyFragment) f;
        }

        // What the gallery or camera result leads to: the crop screen, which writes its output file.
        my.cropImage(Uri.fromFile(new File("photo.jpg")));
        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        // The crop intent names its output file in the "output" extra; the test writes the cropped
        // picture there.
        File output = new File(((Uri) crop.intent.getParcelableExtra("output")).getPath());
        // The parent directory may not exist yet in the test environment, so it is created before
        // the write.
        output.getParentFile().mkdirs();
        // Builds a 300 by 300 solid-blue image, compressed to JPEG at quality 90, as the crop's
        // output.
        Bitmap cropped = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.BLUE);
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        assertTrue(cropped.compress(Bitmap.CompressFormat.JPEG, 90, jpeg));
        byte[] picture = jpeg.toByteArray();
        Files.write(output.toPath(), picture);
        // RESULT_OK with no data is enough, because the fragment reads the output file rather than
        // the result intent.
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, null);

        waitToast("头像上传成功");
        // the avatar shows the uploaded picture, resized as MyFragment asks
        ImageView avatar = (ImageView) my.getView().findViewById(R.id.my_pic);
        // The avatar is shown resized to 60 pixels wide, not at the 300 pixels written.
        UserSteps.waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 60);
        String headImg = PreferenceUtils.getUser().getHeadImg();
        // The stored URL must point at the local test server, so the file can be fetched back
        // below.
        assertTrue(headImg, headImg.startsWith("http://127.0.0.1:" + server.getPort() + "/"));
        try (InputStream in = new URL(headImg).openStream()) {
            // The uploaded bytes must equal the written JPEG byte for byte.
            assertArrayEquals(picture, readAll(in));
        }
        login(PHONE, PASSWORD);
        assertEquals(headImg, PreferenceUtils.getUser().getHeadImg());
    }

    /**
     * Reads until read returns -1 at the end of the stream; a zero-length read cannot happen with
     * a 4096-byte buffer.
     */
    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Writes only the n bytes just read, because the last chunk may not fill the buffer.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
