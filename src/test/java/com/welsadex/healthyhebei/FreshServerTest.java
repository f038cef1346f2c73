package com.welsadex.healthyhebei;

import org.junit.Before;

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
}
