package org.melvenor.com;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.melvenor.server.UpdateServer;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Launches Hssg as Android does, its update check pointed at a stand-in server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public abstract class LaunchedGame {

    @Rule
    public TemporaryFolder serverFolder = new TemporaryFolder();

    private HttpServer updateServer;

    protected int serve(File folder, int port) throws Exception {
        updateServer = UpdateServer.start(folder, port);
        System.setProperty("update.url", "http://127.0.0.1:" + updateServer.getAddress().getPort());
        return updateServer.getAddress().getPort();
    }

    protected Hssg launch() throws Exception {
        if (updateServer == null) {
            // A test that never called serve gets an empty temporary folder on a free port (0), so
            // stopServer has a server to stop.
            serve(serverFolder.getRoot(), 0);
        }
        return Robolectric.buildActivity(Hssg.class).setup().get();
    }

    @After
    public void stopServer() {
        updateServer.stop(0);
    }

    /**
     * Polls for up to 5000 ms and runs pending main-looper tasks between 20 ms sleeps, so
     * callbacks posted from worker threads get delivered. If the time runs out, it fails with an
     * assertion.
     */
    protected static void await(BooleanSupplier shown) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!shown.getAsBoolean()) {
            assertTrue("nothing shown in time", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
