/*
 * Walks the app's first-run path screen by screen under Robolectric, with native graphics and a
 * 360x640dp xhdpi screen. Each step performs a click or dialog press and then drains the main
 * looper. follow then takes the Intent the current activity started and builds that activity, so
 * screens must be reached in the order the app opens them. show numbers each PNG from screenCount,
 * so the files sort in walk order.
 */
package com.gartaro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartaro.dialog.BirthDatePickerDialog;
import com.gartaro.ui.SplashActivity;
import com.gartaro.util.ScreenshotUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app (README: "Start the app"): from SplashActivity as a new user, grants what it asks,
 * follows each screen it opens, prints each screen's name and texts, and writes a PNG of each
 * under target/screens/. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppWalk {

    private int screenCount;

    @Test
    public void walk() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // If the splash screen asked for permissions, they are granted in the shadow application
        // and the result callback is called by hand, since nothing else answers the request.
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        if (asked != null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
            int[] granted = new int[asked.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        }
        show(splash, "SplashActivity");

        Activity guide = follow(splash);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guild_viewpager);
        // Each guide page is selected without smooth scrolling, so one idle is enough for the page
        // to settle before it is captured.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i, false);
            idle();
            show(guide, "GuildActivity page " + (i + 1));
        }
        click(pager.findViewById(R.id.start_button));

        Activity profile = follow(guide);
        show(profile, "UserActivity");
        click(profile.findViewById(R.id.boy));
        click(profile.findViewById(R.id.users_brith_layout));
        BirthDatePickerDialog date = (BirthDatePickerDialog) ShadowDialog.getLatestDialog();
        date.setDate(1990, 6 - 1, 15);
        press(date, "BirthDatePickerDialog");
        click(profile.findViewById(R.id.user_location_layout));
        press((AlertDialog) ShadowDialog.getLatestDialog(), "CityPickerDialog");
        show(profile, "UserActivity (filled in)");
        click(profile.findViewById(R.id.users_save));

        Activity main = follow(profile);
        // Each slide frame is captured and then clicked; the home screen is shown after the last
        // one.
        for (int slide : new int[]{R.id.slide1_framelayout, R.id.slide2_framelayout, R.id.slide3_framelayout}) {
            show(main, "MainActivity (guide slide)");
            click(main.findViewById(slide));
        }
        show(main, "MainActivity (home)");
        click(main.findViewById(R.id.xingpanbtn_layout));
        show(main, "MainActivity (natal chart)");
    }

    /** Waits for the screen that the given one starts, then starts it. */
    private Activity follow(Activity from) throws InterruptedException {
        Intent next = null;
        // Polls up to 500 times, idling the looper and sleeping 20 ms between tries, which allows
        // about 10 seconds of sleep before the assertion fails.
        for (int i = 0; i < 500 && next == null; i++) {
            idle();
            next = shadowOf(from).getNextStartedActivity();
            if (next == null) Thread.sleep(20);
        }
        assertNotNull(from.getClass().getSimpleName() + " opened no screen", next);
        try {
            // The started Intent names its target class, and that class is built with the same
            // Intent so its extras reach it.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private void click(View view) {
        view.performClick();
        idle();
    }

    private void press(AlertDialog dialog, String name) throws Exception {
        idle();
        print(name, dialog.getWindow().getDecorView());
        // The dialog's texts are printed first, while it is still shown; then the positive button
        // accepts its current choice.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void show(Activity activity, String name) throws Exception {
        idle();
        View root = activity.getWindow().getDecorView();
        print(name, root);
        Bitmap bitmap = ScreenshotUtil.capture(activity);
        File dir = new File("target/screens");
        dir.mkdirs();
        // The file name joins a two-digit counter with the screen name, each run of characters
        // other than letters and digits becoming a dash. For example, the second screen shown,
        // "GuildActivity page 1", is written as 02-GuildActivity-page-1.png.
        File png = new File(dir, String.format("%02d-%s.png", ++screenCount, name.replaceAll("[^A-Za-z0-9]+", "-")));
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("   -> " + png);
    }

    private void print(String name, View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + name);
        for (String text : texts) System.out.println("   " + text);
    }

    private void collect(View view, List<String> texts) {
        // A hidden view and all its children are skipped, so only texts on screen are printed.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are dropped and line breaks flattened, so each text prints on one line.
            if (text != null && text.toString().trim().length() > 0) texts.add(text.toString().trim().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Recursion is depth first, so texts come out in layout order.
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}
