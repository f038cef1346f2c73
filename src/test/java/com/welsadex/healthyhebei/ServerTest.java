package com.welsadex.healthyhebei;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

    @AfterClass
    public static void stopServer() {
        server.stop();
    }
}
