package api.splash;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Baidu splash ad. No implementation ships in this app, so getInstance returns null.
 */
public abstract class Splash_API_BD {

    public interface SplashListener {
        void onPresent();

        void onDismissed();

        void onFailed(String msg);

        void onClick();

        void onLpClosed();
    }

    /**
     * Always null, so LoadSplash is never reached through it; callers must check for null first.
     */
    public static Splash_API_BD getInstance() {
        return null;
    }

    public abstract void LoadSplash(Context context, ViewGroup container, String appId, String posId,
                                    SplashListener listener);
}
