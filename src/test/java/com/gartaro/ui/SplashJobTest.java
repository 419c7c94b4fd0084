/*
 * Runs SplashActivity end to end against a MockWebServer bound to loopback, pointing the app at it
 * through a system property that setUp sets and tearDown restores. Each test queues the config
 * reply and, where needed, an image. launch builds the activity and grants the permission request
 * when one is expected, waitFor pumps the paused main looper while background HTTP proceeds, and
 * started drains the recorded launches. The cases are an ad network with no ad falling back to the
 * cached self-run ad, a self-run ad and its click, a config without an image, and no server at
 * all.
 */
package com.gartaro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.gartaro.util.PrefStore;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

/** SplashActivity asks permissions, fetches the splash config from a local server, then routes. */
@RunWith(RobolectricTestRunner.class)
public class SplashJobTest {
    /**
     * The URL set here ends in time=, and the tests check only that path prefix and the
     * packageName parameter, so the rest of the query is left to the app.
     */
    private static final String PROP = "splash.server.url";
    private final MockWebServer server = new MockWebServer();
    /**
     * The property's value before the test, null when it was unset, so tearDown can clear or
     * restore it instead of leaking this run's port into later tests.
     */
    private String savedUrl;
    private String base;

    @Before
    public void setUp() throws Exception {
        savedUrl = System.getProperty(PROP);
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        base = "http://127.0.0.1:" + server.getPort();
        System.setProperty(PROP, base + "/SupportService/GetScreenSupports?time=");
    }

    @After
    public void tearDown() throws Exception {
        if (savedUrl == null) {
            System.clearProperty(PROP);
        } else {
            System.setProperty(PROP, savedUrl);
        }
        server.shutdown();
    }

    /** A config of one open slot of this type whose old self-run ad shows base/ad.png. */
    private String config(String type, String mtType) {
        // Built inside each test because base carries the port chosen in setUp; the image, link
        // and icon URLs all point back at the same mock server.
        return "{\"statusCode\":200,\"errorMsg\":\"\",\"data\":[{\"adIsOpen\":true,\"adSupportType\":\"" + type
                + "\",\"adVid\":\"ad0001x\",\"oldSelfDataMap\":{\"mtType\":\"" + mtType + "\",\"mtImage\":\""
                + base + "/ad.png\",\"mtUrl\":\"" + base + "/go\",\"mtName\":\"Ad\",\"mtPackageName\":\"com.example.ad\","
                + "\"mtIcon\":\"" + base + "/icon.png\"}}]}";
    }

    /**
     * An 8 by 8 PNG encoded with ImageIO on the JVM, since the test runs off device; the content
     * type header lets it be served as an image.
     */
    private static MockResponse png() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", out);
        return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(out.toByteArray()));
    }

    /** Starts the splash as the system does; a first launch asks for permissions, which are granted. */
    private static SplashActivity launch(boolean asks) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // Comparing against request != null fails both when a first launch skips the request and
        // when a later launch asks again.
        assertEquals(asks, request != null);
        if (!asks) {
            return splash;
        }
        // The shadowed request is recorded as an implicit intent carrying the request-permissions
        // action; draining it here keeps it out of the tests' own started() checks.
        assertEquals(Collections.singletonList("android.content.pm.action.REQUEST_PERMISSIONS"), started());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // The result is delivered by hand; a new int array is all zeros, which is
        // PERMISSION_GRANTED, so every permission reads as granted.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
        return splash;
    }

    /** Runs due main-thread work (the clock stands still) until done says so; background HTTP runs meanwhile. */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Polls every 20 ms for up to 5 seconds of wall time. Each round runs only main-thread
        // tasks that are already due, because the paused looper's clock does not move, so timed
        // work stays pending until a test advances the clock with idleFor.
        for (long end = System.currentTimeMillis() + 5000; !done.call(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** What was started since the last call, oldest first: class names, or actions of implicit intents. */
    private static List<String> started() {
        // Intents come off the queue newest first, so addFirst restores launch order; each call
        // empties the queue, so the next call sees only later launches.
        LinkedList<String> names = new LinkedList<>();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (Intent i; (i = app.getNextStartedActivity()) != null; ) {
            // Implicit intents have no component, so their action is recorded in place of a class
            // name.
            names.addFirst(i.getComponent() == null ? i.getAction() : i.getComponent().getClassName());
        }
        return names;
    }

    @Test
    public void gdtHasNoAdSoTheCachedSelfAdShowsThenTheGuideOpens() throws Exception {
        server.enqueue(new MockResponse().setBody(config("GDT", "OPEN")));
        server.enqueue(png());
        SplashActivity splash = launch(true);
        // Two requests are the config fetch followed by the image fetch, and takeRequest hands
        // them back in arrival order.
        waitFor(() -> server.getRequestCount() == 2);
        RecordedRequest request = server.takeRequest();
        assertTrue(request.getPath(), request.getPath().startsWith("/SupportService/GetScreenSupports?time="));
        assertEquals("com.gartaro", request.getRequestUrl().queryParameter("packageName"));
        // TX_Splash heard "no ad"; the presenter fell back to the cached config's self-run ad
        assertEquals("/ad.png", server.takeRequest().getPath());
        // Nothing has launched yet because the splash's timed step waits on the looper clock;
        // idleFor then moves it seven seconds, enough to route to GuildActivity.
        assertTrue(started().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(Collections.singletonList(GuildActivity.class.getName()), started());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void selfRunAdShowsServedImageAndItsClickOpensMainThenTheCacheStandsIn() throws Exception {
        // Marking the app as already launched sends routing to MainActivity instead of the guide.
        PrefStore.setFirst(RuntimeEnvironment.getApplication(), false);
        server.enqueue(new MockResponse().setBody(config("SELF", "DOWNLOAD")));
        server.enqueue(png());
        SplashActivity splash = launch(true);
        // The ad views come from the splash library's R class, not the app's.
        final ImageView ad = (ImageView) splash.findViewById(com.vallelia.news.splashlibrary.R.id.GGImg);
        waitFor(() -> ad.getDrawable() != null);
        assertEquals(View.GONE, splash.findViewById(com.vallelia.news.splashlibrary.R.id.idoImg).getVisibility());
        ad.performClick();
        // The click starts MainActivity first and then a view intent for the ad's link.
        assertEquals(Arrays.asList(MainActivity.class.getName(), Intent.ACTION_VIEW), started());

        // the server is gone: the next launch shows the cached ad instead of failing at once
        server.shutdown();
        // launch(false) asserts that the permissions granted above are not asked for again;
        // waiting for the click listener shows when the ad built from the cached config is ready.
        SplashActivity again = launch(false);
        final ImageView cached = (ImageView) again.findViewById(com.vallelia.news.splashlibrary.R.id.GGImg);
        waitFor(() -> cached.hasOnClickListeners());
        assertTrue(started().isEmpty());
        cached.performClick();
        assertEquals(MainActivity.class.getName(), started().get(0));
    }

    @Test
    public void selfAdWithoutItsImageFailsToTheGuide() throws Exception {
        // Renaming the key leaves the self-run ad without an image, and only the config reply is
        // queued.
        server.enqueue(new MockResponse().setBody(config("SELF", "DOWNLOAD").replace("\"mtImage\"", "\"noImage\"")));
        SplashActivity splash = launch(true);
        final List<String> started = new LinkedList<>();
        // addAll returns true once anything was drained, so the wait ends at the first launch and
        // the list keeps what that drain found.
        waitFor(() -> started.addAll(started()));
        assertEquals(Collections.singletonList(GuildActivity.class.getName()), started);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void nothingListeningAndNoCacheFailsStraightToTheGuide() throws Exception {
        // With the server shut down before launch the config fetch fails, and a fresh test has no
        // cached config, so the splash goes straight to the guide.
        server.shutdown();
        SplashActivity splash = launch(true);
        final List<String> started = new LinkedList<>();
        waitFor(() -> started.addAll(started()));
        assertEquals(Collections.singletonList(GuildActivity.class.getName()), started);
        assertTrue(splash.isFinishing());
    }
}
