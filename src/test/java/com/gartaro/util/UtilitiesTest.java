/*
 * Exercises shared helpers with native graphics so bitmaps hold real pixels: AppContext's
 * lifecycle and version, DisplayUtils on an xhdpi screen of 400 by 700 dp, colour splitting and
 * dominant colour, a properties-based character converter, asset text reading and bitmap saving.
 * AppContext and DisplayUtils keep static state, so the first test clears both before it asserts
 * anything.
 */
package com.gartaro.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;

import com.zenvivel.utils.AppContext;
import com.zenvivel.utils.ColorUtils;
import com.zenvivel.utils.DisplayUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;

/** The small utilities, each by a short call. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilitiesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    @Config(qualifiers = "w400dp-h700dp-xhdpi")
    public void appContextAndDisplay() {
        // Released first so the used-before-init check holds whatever ran earlier in the same JVM;
        // after init the very same instance must come back.
        AppContext.releaseContext();
        try {
            AppContext.getContext();
            fail("used before init");
        } catch (IllegalStateException expected) {
        }
        AppContext.init(app, "app", "channel");
        assertSame(app, AppContext.getContext());
        assertEquals("1.2.7", AppContext.getVersionName());
        assertEquals(127, AppContext.getVersionCode());

        DisplayUtils.resetDisplayCache(null);
        // xhdpi is density 2, so 10 dp is 20 px, and 101 px is 50.5 dp, which comes back as 51.
        assertEquals(2.0f, DisplayUtils.getDensity(), 0f);
        assertEquals(20, DisplayUtils.dipToPx(10));
        assertEquals(1, DisplayUtils.dipToPxInt(0.3f)); // rounds half up: 0.6 + 0.5
        assertEquals(51, DisplayUtils.pxToDip(101));
        // the width is the shorter side whichever way the screen is turned
        RuntimeEnvironment.setQualifiers("+land");
        // 400 by 700 dp at density 2 is 800 by 1400 px; after turning to landscape and clearing
        // the cached size, the numbers still come back width first.
        DisplayUtils.resetDisplayCache(null);
        assertEquals(800, DisplayUtils.getScreenWidth());
        assertEquals(1400, DisplayUtils.getScreenHeight());
    }

    @Test
    public void colours() {
        // 0x80FF4020 splits into alpha 0x80 = 128, red 0xFF = 255, green 0x40 = 64 and blue 0x20 =
        // 32, in that order.
        assertArrayEquals(new int[]{128, 255, 64, 32}, ColorUtils.toArgbComponents(0x80FF4020));
        Bitmap b = Bitmap.createBitmap(3, 1, Bitmap.Config.ARGB_8888);
        b.setPixel(0, 0, Color.RED);
        b.setPixel(1, 0, Color.BLUE);
        b.setPixel(2, 0, Color.BLUE);
        ArrayList<Point> points = new ArrayList<>(Arrays.asList(new Point(0, 0), new Point(1, 0), new Point(2, 0)));
        // Blue covers two of the three sampled points, and the result uses the same alpha, red,
        // green, blue order, so 255, 0, 0, 255 is opaque blue; an empty point list gives null.
        assertArrayEquals(new int[]{255, 0, 0, 255}, ColorUtils.getDominantColor(b, points));
        assertNull(ColorUtils.getDominantColor(b, new ArrayList<Point>()));
    }

    @Test
    public void charMappingAssetTextAndSavedBitmap() throws Exception {
        Properties map = new Properties();
        map.setProperty("后", "後");
        map.setProperty("发", "發");
        PropertyCharConverter conv = new PropertyCharConverter(map);
        // Mapped characters are replaced and all others, here 財 and a, pass through unchanged;
        // reverseConvert maps from the values back to the keys.
        assertEquals("發財後a", conv.convert("发財后a"));
        assertEquals("发财后a", conv.reverseConvert("發财後a"));
        assertTrue(PropertyCharConverter.isChineseChar('星'));
        assertFalse(PropertyCharConverter.isChineseChar('x'));

        assertEquals("db_version=1\n", AssetTextReader.readAssetText(app, "files/app.config"));
        // A missing asset yields an empty string rather than an exception.
        assertEquals("", AssetTextReader.readAssetText(app, "files/none.txt"));

        Bitmap red = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        File file = new File(app.getCacheDir(), "shot.jpg");
        BitmapSaver.saveBitmap(app, red, file);
        Bitmap back;
        try (FileInputStream in = new FileInputStream(file)) {
            back = BitmapFactory.decodeStream(in);
        }
        assertEquals(8, back.getWidth());
        assertEquals(6, back.getHeight());
        int px = back.getPixel(4, 3);
        // The pixel check allows a small margin instead of requiring exact red.
        assertTrue(Color.red(px) > 240 && Color.green(px) < 16 && Color.blue(px) < 16);
    }
}
