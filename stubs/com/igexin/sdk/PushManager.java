// Stands in for the Getui push SDK's PushManager (com.igexin.sdk): records the services it is given; nothing is pushed.
package com.igexin.sdk;

import android.content.Context;
import android.util.Log;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public Class<?> pushService;
    public Class<?> intentService;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> service) {
        pushService = service;
        Log.i("PushManager", "initialize " + service.getName());
    }

    public void registerPushIntentService(Context context, Class<?> service) {
        intentService = service;
        Log.i("PushManager", "registerPushIntentService " + service.getName());
    }
}
