/*
 * Full-screen launch screen that asks for storage and phone-state permissions on Android M and
 * above, then plays a splash ad and moves on to the guide on first launch or to MainActivity
 * otherwise. The move is gated by the resumed flag: ad end, skip, click and permission denial all
 * call navigateNext, which leaves only while the activity is in the foreground. Otherwise it arms
 * the flag so that the next onResume finishes the move. The back key is swallowed so the ad can't
 * be dismissed.
 */
package com.gartaro.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.zenvivel.umlibrary.UMEventTracker;
import com.vallelia.news.splashlibrary.callback.SplashAdListener;
import com.vallelia.news.splashlibrary.view.SplashView;
import com.vallelia.news.splashlibrary.view.SplashViewBuilder;
import com.gartaro.R;
import com.gartaro.util.PrefStore;
import com.tools.permissions.library.PermissionsManager;

import java.util.List;

public class SplashActivity extends Activity implements PermissionsManager.PermissionCallbacks {

    /**
     * True while the activity is in the foreground, and also set when navigateNext runs while
     * paused, so that onResume knows a move is pending.
     */
    public boolean resumed = false;

    private SplashView splashAd;
    private FrameLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or the window rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams
            .FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        adContainer = (FrameLayout) findViewById(R.id.container);
        // Below M, install-time permissions apply, so the ad loads straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionsManager.getInstance().requestPermissions(this, "运行程序需要权限", 11, permissions);
        } else {
            loadSplashAd();
        }
    }

    /**
     * Field initializers run before onCreate, so this array is ready when it is passed to
     * requestPermissions.
     */
    private String[] permissions = new String[]{
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_PHONE_STATE
    };

    /**
     * Autoclose is off and skip is on, so leaving this screen depends on the listener callbacks
     * below.
     */
    private void loadSplashAd() {
        splashAd = new SplashViewBuilder(this)
                .setContainer(adContainer)
                .setAdTitle("YOUR_AD_APP_ID")
                .setAdDesc("YOUR_AD_POSITION_ID")
                .setButtonText("YOUR_SECOND_AD_APP_ID")
                .setBgColor("YOUR_SECOND_AD_POSITION_ID")
                .setAutoClose(false)
                .setSkipEnabled(true)
                .setCallback(new SplashAdListener() {
                    @Override
                    public void onAdShow() {
                        // The ad is on screen now; it is left when it ends, is clicked or skipped.
                    }

                    @Override
                    public void onAdClick() {
                        // Every other ad outcome funnels into navigateNext, which decides whether
                        // it is time to leave.
                        navigateNext();
                    }

                    @Override
                    public void onAdSkip() {
                        navigateNext();
                    }

                    @Override
                    public void onAdFinish() {
                        navigateNext();
                    }
                })
                .build();
        splashAd.startSplash();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the user on this screen until the ad flow calls
        // navigateNext.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * If it runs while resumed, it leaves at once. If it runs while paused (for example after an
     * ad click opened another screen), it only sets resumed to true, and the next onResume sees
     * that and calls back in to leave.
     */
    private void navigateNext() {
        if (resumed) {
            if (PrefStore.isFirst(this)) {
                startActivity(new Intent(this, GuildActivity.class));
                finish();
            } else {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        } else {
            resumed = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume the flag is still false, so nothing happens; a true flag here can
        // only come from a navigateNext deferred during a pause.
        if (resumed) {
            navigateNext();
        }
        resumed = true;
        UMEventTracker.INSTANCE.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag on pause makes any ad callback that fires while away defer navigation
        // instead of starting an activity.
        resumed = false;
        UMEventTracker.INSTANCE.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
        int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is also handed to PermissionsManager, with this activity passed as the target
        // for its callbacks.
        PermissionsManager.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // The ad loads only when all three permissions are held, not just the ones in this grant.
        if (PermissionsManager.getInstance().hasPermissions(this, permissions)) {
            loadSplashAd();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // A denial skips the ad and moves on, subject to the same foreground check.
        navigateNext();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.fontScale != 1) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    // Keeps text at the default font scale regardless of the system setting.
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Same font-scale pin as MyApp: any non-default scale is replaced by a default
        // configuration whose fontScale is 1.
        if (resources.getConfiguration().fontScale != 1) {
            Configuration configuration = new Configuration();
            configuration.setToDefaults();
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }
}
