// Stands in for the Getui push message service (com.my.getuilibrary.GeTuiIntentService): a service that does nothing.
package com.my.getuilibrary;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class GeTuiIntentService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
