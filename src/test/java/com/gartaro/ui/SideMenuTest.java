/*
 * Drives MainActivity's sliding menu by clicks and checks where each entry leads, using
 * Robolectric's record of started activities, the clipboard and toasts. startMain saves a profile
 * through MainScreenTest before building the activity, so the main screen starts with one stored.
 * tapInMenu opens the menu only when it is hidden and then clicks an entry, and next takes the
 * intent that click started. The single test walks the entries in a fixed order, so each check on
 * next relies on the previous check having taken its own intent.
 */
package com.gartaro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import api.global.X5WebViewActivity;

import com.gartaro.R;
import com.pelverix.body.FeedBackActivity;
import com.pelverix.body.PrivacyPolicyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** MainActivity's sliding menu, opened from the title's menu button. */
@RunWith(RobolectricTestRunner.class)
public class SideMenuTest {

    /**
     * Shared with other tests in this package; the profile is saved first so it is already stored
     * when setup drives the activity through create, start and resume.
     */
    static MainActivity startMain() {
        MainScreenTest.saveProfile();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private MainActivity main;

    /**
     * Clicks the menu button only while the menu is hidden, because an entry click closes it
     * again; the check after the click makes a menu that failed to open fail here, not later as a
     * missing intent.
     */
    private void tapInMenu(int id) {
        if (!main.findViewById(R.id.uesrs_menu).isShown()) {
            main.findViewById(R.id.menu_image).performClick();
        }
        assertTrue(main.findViewById(R.id.uesrs_menu).isShown());
        main.findViewById(id).performClick();
    }

    /**
     * Takes the next intent recorded as started from the main activity, or null once all of them
     * have been taken.
     */
    private Intent next() {
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void menuEntries() {
        main = startMain();
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(main.findViewById(R.id.uesrs_menu).isShown());
        assertEquals("1.2.7", ((TextView) main.findViewById(R.id.verson_txt)).getText().toString());

        // Clicking the menu container itself is also an entry, and it opens the user screen.
        tapInMenu(R.id.uesrs_menu);
        assertEquals(UserActivity.class.getName(), next().getComponent().getClassName());
        // an entry closes the menu behind it
        assertFalse(main.findViewById(R.id.uesrs_menu).isShown());
        tapInMenu(R.id.baic_layout);
        assertEquals(FeedBackActivity.class.getName(), next().getComponent().getClassName());
        tapInMenu(R.id.pri_layout);
        assertEquals(PrivacyPolicyActivity.class.getName(), next().getComponent().getClassName());
        tapInMenu(R.id.h5_layout);
        Intent web = next();
        assertEquals(X5WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").startsWith("http://short.tv163.com/s/"));

        // rate: no market app here, so the app says so instead of failing
        shadowOf(app).checkActivities(true);
        tapInMenu(R.id.good_layout);
        assertEquals("Couldn't launch the market !", ShadowToast.getTextOfLatestToast());
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.gartaro"));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.example.market";
        store.activityInfo.name = "com.example.market.Details";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, store);
        tapInMenu(R.id.good_layout);
        Intent rate = next();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(market.getData(), rate.getData());

        // The contact entry copies the feedback address as the clipboard's first item and confirms
        // this with a toast.
        tapInMenu(R.id.feed_us_txt);
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("feedback@mail.example", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast());
    }
}
