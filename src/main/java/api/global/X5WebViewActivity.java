/*
 * Activity that builds a WebView in code and loads the address that WebViewAPI put in the extra.
 */
package api.global;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A plain web page screen: shows the address given in the "url" extra.
 */
public class X5WebViewActivity extends Activity {

    static final String EXTRA_URL = "url";

    /**
     * Goes through WebViewAPI, so the intent and its extra key are built in one place.
     */
    public static void startX5WebViewActivity(Activity activity, String url) {
        WebViewAPI.getInstance().startWebViewActivity(activity, url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // With a WebViewClient set, followed links load inside this WebView instead of being
        // handed to another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
