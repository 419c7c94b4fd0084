package com.gartaro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;
import android.view.View;

import com.gartaro.R;
import com.igexin.sdk.PushManager;
import com.my.getuilibrary.GeTuiIntentService;
import com.my.getuilibrary.GeTuiService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ShareAndPushTest {

    /** The title share button captures the screen and opens the share panel. */
    @Test
    public void shareWithoutPlatformClientIsRecordedAsFailed() {
        // The profile saved by startMain is shared with the other tests that need a started
        // MainActivity.
        MainActivity main = SideMenuTest.startMain();
        View titleBar = main.findViewById(R.id.first_title);
        View shareImage = main.findViewById(R.id.first_share);
        // The title bar and the share picture swap visibility at the click, before any looper time
        // passes.
        main.findViewById(R.id.first_title_share).performClick();
        // while the capture waits, the title bar gives way to the share picture
        assertEquals(View.GONE, titleBar.getVisibility());
        assertEquals(View.VISIBLE, shareImage.getVisibility());

        // The log is cleared first so that only events from this share are matched, not ones left
        // by earlier work.
        ShadowLog.clear();
        // The capture is delayed, and the paused main looper runs it only when its clock is moved
        // on by this second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // the panel's "no client" report becomes a share_fail event for the first platform
        boolean failed = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventStats")) {
            failed |= item.msg.equals("share_fail {SHARE_MEDIA=QQ}");
        }
        assertTrue(failed);
        assertEquals(View.VISIBLE, titleBar.getVisibility());
        assertEquals(View.GONE, shareImage.getVisibility());
    }

    /** MainActivity registers its push services, which the manifest declares. */
    @Test
    public void mainRegistersPushServices() throws Exception {
        PushManager push = PushManager.getInstance();
        // The manager is obtained as a shared instance, so the fields are nulled first; the
        // asserts then prove that this start set them.
        push.pushService = null;
        push.intentService = null;
        MainActivity main = SideMenuTest.startMain();
        assertEquals(GeTuiService.class, push.pushService);
        assertEquals(GeTuiIntentService.class, push.intentService);
        // getServiceInfo throws NameNotFoundException when the manifest lacks the service, which
        // fails the test.
        main.getPackageManager().getServiceInfo(new ComponentName(main, GeTuiService.class), 0);
        main.getPackageManager().getServiceInfo(new ComponentName(main, GeTuiIntentService.class), 0);
    }
}
