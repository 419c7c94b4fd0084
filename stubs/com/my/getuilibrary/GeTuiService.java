// Stands in for the Getui push service (com.my.getuilibrary.GeTuiService): a service that does nothing.
package com.my.getuilibrary;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class GeTuiService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
