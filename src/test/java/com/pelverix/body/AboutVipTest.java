/*
 * Checks the about view hosted in a bare Activity, the feedback screen and the VIP screen, reading
 * results from shared preferences through ConfigPrefs, the clipboard, toasts and started intents.
 * The about test points the ad request at a loopback MockWebServer through a system property and
 * restores both in finally. The view fetches its ad entry off the main thread, so the test pumps
 * the looper until the entry becomes visible. The VIP test first taps both purchase buttons with
 * nothing paid, then writes the preferences file directly and builds a new activity to read the
 * stored state.
 */
package com.pelverix.body;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import api.global.X5WebViewActivity;

import java.net.InetAddress;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The about view's settings, links and ad entry; the VIP screen; feedback. */
@RunWith(RobolectricTestRunner.class)
public class AboutVipTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Takes the next intent the given activity started, or null when none is left.
     */
    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void aboutViewTogglesLinksCopiesAndShowsTheServedAd() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        String page = "http://127.0.0.1:" + server.getPort() + "/page";
        // The reply's b and c turn up below as the entry's label and as the page the entry opens.
        server.enqueue(new MockResponse().setBody("{\"a\":\"true\",\"b\":\"便民服务\",\"c\":\"" + page + "\"}"));
        // Saved so finally can clear or restore the property and later tests see the value they
        // started with.
        String saved = System.getProperty("about.ad.url");
        System.setProperty("about.ad.url", "http://127.0.0.1:" + server.getPort() + "/url?apk=");
        try {
            // A bare activity hosts the view, so only the view's own listeners respond to the
            // clicks.
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            IAboutView about = new IAboutView(host);
            host.setContentView(about);

            View wifi = about.findViewById(R.id.update_shock_img);
            // Each click flips the wifi auto-download preference, starting from off.
            wifi.performClick();
            assertTrue(ConfigPrefs.isUpdateWifiAutoDl(app));
            wifi.performClick();
            assertFalse(ConfigPrefs.isUpdateWifiAutoDl(app));

            about.findViewById(R.id.more_info_feed_back_ry).performClick();
            Intent feedback = next(host);
            assertEquals(FeedBackActivity.class.getName(), feedback.getComponent().getClassName());
            about.findViewById(R.id.privacy_policy_text).performClick();
            assertEquals(PrivacyPolicyActivity.class.getName(), next(host).getComponent().getClassName());

            about.findViewById(R.id.contact_Layout).performClick();
            ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals("feedback@mail.example", clip.getPrimaryClip().getItemAt(0).getText().toString());
            assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast());

            View ad = about.findViewById(R.id.more_bianmin_layout);
            // Polls for up to 5 seconds, running due main-thread work each round while the request
            // runs elsewhere.
            for (long end = System.currentTimeMillis() + 5000; ad.getVisibility() != View.VISIBLE; Thread.sleep(20)) {
                assertTrue("ad shown in time", System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The app appends its own package name to the configured prefix.
            assertEquals("/url?apk=com.gartaro", server.takeRequest().getPath());
            assertEquals("便民服务", ((TextView) about.findViewById(R.id.more_bianmin_txt)).getText().toString());
            ad.performClick();
            Intent web = next(host);
            assertEquals(X5WebViewActivity.class.getName(), web.getComponent().getClassName());
            // The click opens the web view activity with the reply's c as the url extra.
            assertEquals(page, web.getStringExtra("url"));
        } finally {
            if (saved == null) {
                System.clearProperty("about.ad.url");
            } else {
                System.setProperty("about.ad.url", saved);
            }
            server.shutdown();
        }
    }

    @Test
    public void feedbackMustNotBeEmpty() {
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        EditText edit = (EditText) feedback.findViewById(R.id.feedback_edit);
        View submit = feedback.findViewById(R.id.feedback_sub);
        // Whitespace-only text counts as empty: the screen warns and stays open, while real text
        // is thanked and closes it.
        edit.setText("   ");
        submit.performClick();
        assertEquals("请填写意见", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        edit.setText("很好用");
        submit.performClick();
        assertEquals("感谢反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void vipStateComesFromPrefsAndAnUnpaidPurchaseChangesNothing() {
        MoveVIPActivity vip = Robolectric.buildActivity(MoveVIPActivity.class).setup().get();
        Button forever = (Button) vip.findViewById(R.id.forever_vip_btn);
        Button gold = (Button) vip.findViewById(R.id.gold_vip_btn);
        // With no completed payment each button only toasts; a count of 2 shows the gold tap
        // toasted too, and both flags stay false.
        forever.performClick();
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        gold.performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(ConfigPrefs.isForeverVip(app) || ConfigPrefs.isGoldVip(app));
        assertEquals("永久会员", forever.getText().toString());
        assertEquals("黄金会员", gold.getText().toString());

        // forever bought; gold bought yesterday has run out
        app.getSharedPreferences("ido_config", Context.MODE_PRIVATE).edit().putBoolean("forever_vip", true)
                .putLong("millis_vip", System.currentTimeMillis() + 86400000L).putBoolean("gold_vip", true)
                .putLong("millis_da", System.currentTimeMillis() - 86400000L).commit();
        // A fresh activity reads the written values: forever is set, so its button shows it as
        // opened, while gold's millis_da lies a day in the past, so gold reads as lapsed even
        // though gold_vip is true.
        vip = Robolectric.buildActivity(MoveVIPActivity.class).setup().get();
        forever = (Button) vip.findViewById(R.id.forever_vip_btn);
        assertEquals("已开通", forever.getText().toString());
        assertEquals("黄金会员", ((Button) vip.findViewById(R.id.gold_vip_btn)).getText().toString());
        // A forever membership already in place turns the click into a notice instead of a
        // purchase.
        forever.performClick();
        assertEquals("您已经开通了会员", ShadowToast.getTextOfLatestToast());
    }
}
