/*
 * Base for the Robolectric tests. Before each test it starts a fresh local HTTP server, points the
 * JVM's HTTP proxy at it so the app's requests land there, and installs a one-second duration for
 * every media source. It stops the server afterwards. Helpers sign in a fixed user by writing the
 * stored keys the login writes, fully start activities, take the next started intent, and poll a
 * condition while draining the main looper. Another helper fetches a server path the way the app
 * does. Results of background work reach the app only after the main looper runs, which waitFor
 * provides.
 */
package com.bralazo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.bralazo.utils.UserInfoUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import server.BackendServer;

/** Starts the server stand-in, points the app's hosts at it and lets the main looper run while waiting. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestSupport {

    protected BackendServer server;
    protected Application app;

    @Before
    public void startServer() throws IOException {
        server = BackendServer.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        // The application object here is shared with UserInfoUtil, so stored values written by a
        // test are the ones the app reads.
        app = RuntimeEnvironment.getApplication();
        // The host decodes no media: every source plays for one second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The seeded user 1 (小美), stored as the login stores it. */
    protected void signIn() {
        UserInfoUtil.setValue(app, "id", "1");
        UserInfoUtil.setValue(app, "nick_name", "小美");
        UserInfoUtil.setValue(app, "userPicUrl", "http://api.host.example/happyshow/files/u1.png");
        UserInfoUtil.setValue(app, "invite_token", "k7m2xa");
    }

    /**
     * setup() runs the activity through create, start, resume and visible, so the returned screen
     * has its views laid out.
     */
    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Each call removes and returns the oldest start that has not yet been read, or null when none
     * remain.
     */
    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * The looper is drained before each check, so the condition is checked at least once even past
     * the deadline. It fails the test 15 seconds after the call, polling every 20 ms.
     */
    protected void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Asks the server as the app does, through the proxy setting. */
    protected String call(String pathAndQuery) throws IOException {
        // An http URL opened this way honours the proxy properties, so the fixed host name is sent
        // to the local server rather than looked up.
        try (InputStream in = new URL("http://api.host.example/happyshow/" + pathAndQuery).openStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            // The body is decoded as UTF-8 so that Chinese text and JSON fields compare correctly
            // in assertions.
            return body.toString("UTF-8");
        }
    }
}
