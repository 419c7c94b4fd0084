/*
 * Declares the Toutiao splash load call and the listener that its ad events reach, from loading
 * through showing, clicking, skipping and timing out.
 */
package api.splash;

import android.content.Context;
import android.view.View;

/**
 * Toutiao splash ad. No implementation ships in this app, so getInstance returns null.
 */
public abstract class Splash_API_TT {

    public interface SplashListener {
        /**
         * onLoaged keeps this spelling, so implementers must override it under exactly this name.
         */
        void onLoaged(View view);

        void onShow(View view, int type);

        void onError(int code, String message);

        void onTimeout();

        void onClicked(View view, int type);

        void onSkip();

        void onTimeOver();
    }

    public static Splash_API_TT getInstance() {
        return null;
    }

    public abstract void LoadSplash(Context context, String appId, String posId, boolean debug,
                                    SplashListener listener);
}
