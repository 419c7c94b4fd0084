package api.splash;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * GDT splash ad, implemented by api.splash.TX_Splash.
 */
public abstract class Splash_API_TX {

    public interface SplashListener {
        void onPresent();

        void onDismissed();

        void onFailed(String code, String msg);

        void onClick();
    }

    /** A new TX_Splash, or null when the class is not in the app. */
    public static Splash_API_TX getInstance() {
        try {
            // Loaded by name so the app builds without TX_Splash. Each call makes a new instance.
            // Any failure, including a missing class or a wrong type, gives null.
            return (Splash_API_TX) Class.forName("api.splash.TX_Splash").newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    public abstract void SplashTx(Context context, ViewGroup view, TextView skipBtn, String appid,
                                  String adposid, SplashListener listener);
}
