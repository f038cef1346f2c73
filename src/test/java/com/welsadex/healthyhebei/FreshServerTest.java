package com.welsadex.healthyhebei;

import org.junit.Before;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;
import stubs.server.HealthServer;

/**
 * Tests that change the server's data: each starts from the seed again, on the port the app was
 * pointed at, and as a fresh start of the app.
 */
public abstract class FreshServerTest extends ServerTest {

    @Before
    public void freshServer() throws Exception {
        int port = server.getPort();
        server.stop();
        server = new HealthServer();
        server.start(port);
    }

    /**
     * ButterKnife ignores clicks from one click until the main looper runs once; a test that ends
     * in between leaves that switch off in the library for the tests after it, unlike a new start.
     */
    @Before
    public void clicksEnabled() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }
}
