/*
 * Calls each ad adapter's load method with dynamic-proxy callbacks and checks what they report
 * once the main looper runs. Every call on a proxy is added to the shared heard list. The final
 * assertion therefore checks both which callback method fired and the order in which the loads
 * were made. The first assertion holds only if the adapters post their answers to the main thread
 * rather than calling back inside the load.
 */
package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import api.folderbox.API_TX;
import api.folderbox.Gdt_folderbox;
import api.splash.Splash_API_TX;
import api.txBanner.BannerAPI_TX;
import api.txBanner.TX_Banner;
import api.txNative.NativeAPI_TX;
import api.txNative.TX_Native;
import api.txNativeMould.NativeMouldAPI_TX;
import api.txNativeMould.TX_NativeMould;
import api.weather.TX_weather;
import api.weather.Weather_API_TX;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each GDT adapter's load, over the SDK stand-in that has no ads, ends in its callback's no-ad path. */
@RunWith(RobolectricTestRunner.class)
public class AdAdaptersTest {
    /**
     * Every proxy adds to this list in call order; the JUnit runner makes a new instance for each
     * test method, so the list starts empty.
     */
    private final List<String> heard = new ArrayList<>();

    /** A callback that notes each call as "tag.method[args]". */
    private <T> T callback(final String tag, Class<T> type) {
        // The proxy implements only the given interface, and each call is recorded as tag, method
        // name and arguments. For example, a call with arguments is recorded as
        // "banner.onNoBanner[5004, no ad]", and a call without them as just "native.onNoNative".
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            heard.add(tag + "." + m.getName() + (args == null ? "" : Arrays.toString(args)));
            return null;
        }));
    }

    @Test
    public void everyLoadReportsNoAd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Splash_API_TX.getInstance().SplashTx(activity, new FrameLayout(activity), new TextView(activity), "app", "pos",
                callback("splash", Splash_API_TX.SplashListener.class));
        TX_Banner banner = new TX_Banner();
        banner.loadBanner(activity, "app", "pos", 30, callback("banner", BannerAPI_TX.LoadBannerCallBack.class));
        banner.loadBanner2(activity, "app", "pos", 30, callback("banner2", BannerAPI_TX.LoadBanner2CallBack.class));
        new TX_Native().loadNative(activity, 2, "app", "pos", callback("native", NativeAPI_TX.LoadNativeCallBack.class));
        new TX_NativeMould().loadNativeMould(activity, 1, "app", "pos",
                callback("mould", NativeMouldAPI_TX.LoadNativeMouldCallBack.class));
        new TX_weather().loadGDT(activity, 1, "app", "pos", callback("weather", Weather_API_TX.LoadGDTCallBack.class));
        Gdt_folderbox box = new Gdt_folderbox();
        box.loadGiftApplyGDT(activity, 1, callback("gift", API_TX.LoadGDTCallBack.class));
        box.loadExitSplashGDT(activity, 1, callback("exit", API_TX.LoadGDTCallBack.class));
        box.loadTuijianGDT(activity, 1, callback("tuijian", API_TX.NativeGDTCallBack.class));
        assertTrue("answers come later, on the main thread", heard.isEmpty());

        // Running the queued main-thread tasks delivers all the answers together, in the order the
        // loads posted them.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("splash.onFailed[5004, no ad]", "banner.onNoBanner[5004, no ad]",
                "banner2.onNoBanner[5004, no ad]", "native.onNoNative", "mould.onNo[5004, no ad]",
                "weather.onGDTLoadFailed", "gift.onGDTLoadFailed", "exit.onGDTLoadFailed", "tuijian.onNoGDT"), heard);
        // After failures only, the folder box keeps no ad data in its list.
        assertTrue(box.getnativeGDTDataRefapplyList().isEmpty());
    }
}
