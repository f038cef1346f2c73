/*
 * Robolectric tests of the settings screen and the static pages. They use the open, click, next
 * and clickDialogButton helpers of the base class. The update test follows a chain: check, confirm
 * the dialog, run the started UpdateService by hand, and compare the file named in its install
 * intent with target/app.ap_. The other tests cover clearing the cache and the titles and buttons
 * of the static pages.
 */
package com.welsadex.healthyhebei;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.welsadex.healthyhebei.service.UpdateService;
import com.welsadex.healthyhebei.ui.my.ModifyPasswordSuccessActivity;
import com.welsadex.healthyhebei.ui.my.PhoneCheckActivity;
import com.welsadex.healthyhebei.ui.my.RegisterAgreementActivity;
import com.welsadex.healthyhebei.ui.my.RegisterSuccessActivity;
import com.welsadex.healthyhebei.ui.my.SettingActivity;
import com.welsadex.healthyhebei.ui.register.AboutUsActivity;
import com.welsadex.healthyhebei.ui.register.DisclaimerActivity;
import com.welsadex.healthyhebei.widget.NormalDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * The settings jobs: update check and download, clearing the cache, and the static pages.
 */
public class SettingsTest extends AccountSteps {

    /**
     * Reads the screen's title view, which every page checked here has under the same id.
     */
    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void updateCheckDownloadsTheServersPackage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Write-storage permission is granted before the check, since the downloaded package ends
        // up as a file that is read back below.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SettingActivity setting = open(SettingActivity.class, new Intent());
        click(setting, R.id.check_up);
        // The update check answers after a request, so the test waits until the latest dialog is
        // the update prompt.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof NormalDialog);
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("修复已知问题，提升稳定性"));
        clickDialogButton(true);

        Intent start = shadowOf(setting).getNextStartedService();
        assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
        // Robolectric only records a started service, so UpdateService is created and given its
        // start command here with flags 0 and start id 1.
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
        Intent install = next(setting);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals("HealthyHebei.apk", apk.getName());
        // The downloaded file must equal target/app.ap_ byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("target/app.ap_").toPath()), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void clearCacheDeletesCachedFiles() throws Exception {
        SettingActivity setting = open(SettingActivity.class, new Intent());
        File cached = new File(new File(setting.getCacheDir(), "pictures"), "a.jpg");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[]{1, 2, 3});
        // The file is backdated by 60000 ms, one minute, before the clear.
        cached.setLastModified(System.currentTimeMillis() - 60000);
        click(setting, R.id.draw_clear);
        assertFalse(cached.exists());
        // Exactly one toast is shown for the clear.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void staticPagesOpen() throws Exception {
        SettingActivity setting = open(SettingActivity.class, new Intent());
        click(setting, R.id.draw_us);
        assertEquals("关于我们", title(open(AboutUsActivity.class, next(setting))));
        click(setting, R.id.draw_disclaimer);
        assertEquals("免责声明", title(open(DisclaimerActivity.class, next(setting))));

        // The extra mark "1" is what this test passes to the phone check screen.
        PhoneCheckActivity check = open(PhoneCheckActivity.class, new Intent().putExtra("mark", "1"));
        click(check, R.id.agreement);
        // The agreement is started for a result, so its intent is taken from the for-result
        // record.
        Activity agreement = open(RegisterAgreementActivity.class, shadowOf(check).getNextStartedActivityForResult().intent);
        assertEquals("用户注册协议", title(agreement));
        click(agreement, R.id.que_ding);
        assertTrue(agreement.isFinishing());

        // The registration success screen is only built and set up, which must complete without an
        // exception.
        Robolectric.buildActivity(RegisterSuccessActivity.class).setup();
        Activity modified = open(ModifyPasswordSuccessActivity.class, new Intent());
        assertEquals("修改密码成功", title(modified));
        // After 1000 ms of looper time, the countdown text must end in "s".
        Screens.idleFor(1000);
        assertTrue(((TextView) modified.findViewById(R.id.time)).getText().toString().endsWith("s"));
    }
}
