/*
 * Keeps one shared instance that starts the web page screen, with the address passed as an intent
 * extra.
 */
package api.global;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Opens web pages in X5WebViewActivity.
 */
public class WebViewAPI {

    private static final WebViewAPI INSTANCE = new WebViewAPI();

    public static WebViewAPI getInstance() {
        return INSTANCE;
    }

    public void startWebViewActivity(Context context, String url) {
        Intent intent = new Intent(context, X5WebViewActivity.class);
        intent.putExtra(X5WebViewActivity.EXTRA_URL, url);
        // A context that is not an activity has no task to start into, so Android needs
        // FLAG_ACTIVITY_NEW_TASK here.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
