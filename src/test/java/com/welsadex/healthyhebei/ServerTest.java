package com.welsadex.healthyhebei;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;
import stubs.server.HealthServer;

/**
 * Base of the tests: the server replacement runs on a free port of this machine, and the app's
 * setting sends every request there.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected static HealthServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new HealthServer();
        server.start(0);
        System.setProperty("healthyhebei.server", "http://127.0.0.1:" + server.getPort());
    }

    /**
     * ButterKnife takes a click only after a message it posts has run; the switch is static, so a
     * click at the very end of an earlier test (whose looper is gone) would block every later one.
     */
    @Before
    public void clicksTakenAgain() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /**
     * Answers and pictures the app is still loading when a test ends would reach the next test's
     * looper and lay out this test's screens there, with that test's empty settings.
     */
    @After
    public void loadsOnTheirWayArrive() throws Exception {
        long end = System.currentTimeMillis() + 200;
        Screens.waitFor(() -> System.currentTimeMillis() > end);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }
}
