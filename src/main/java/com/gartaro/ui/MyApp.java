/*
 * Application class that sets up the social-share platforms, AppSession and the UMEventTracker
 * analytics at process start. Like SplashActivity, it pins text to the default font scale by
 * resetting the resource configuration whenever the system scale differs from 1.
 */
package com.gartaro.ui;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.zenvivel.umlibrary.UMEventTracker;
import com.gartaro.app.AppSession;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

public class MyApp extends Application {

    {
        // This sits in an instance initializer, so the share platforms are configured while the
        // Application object is built, before onCreate runs.
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        UMShareAPI.get(this);
        AppSession.init(this);
        UMEventTracker.INSTANCE.init(this);
        UMEventTracker.INSTANCE.setDebugMode(false);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calling getResources reapplies the font-scale reset when the user changes the system
        // text size while the app runs.
        if (newConfig.fontScale != 1) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    // Keeps text at the default font scale regardless of the system setting.
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if (resources.getConfiguration().fontScale != 1) {
            // A fresh default Configuration sets fontScale to 1, which stops the check above from
            // firing again.
            Configuration configuration = new Configuration();
            configuration.setToDefaults();
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }
}
