/*
 * Shows the privacy policy for whichever app runs this code. onCreate wires the back arrow to
 * finish and loads, into a WebView, the address that getPolicyUrl picks from the running package
 * name.
 */
package com.pelverix.body;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

public class PrivacyPolicyActivity extends Activity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ido_privacy_policy);

        ImageView back = (ImageView)findViewById(R.id.ido_user_project_back);
        WebView webView = (WebView)findViewById(R.id.about_web_view);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Loaded once in onCreate; nothing reloads it when the activity is resumed.
        webView.loadUrl(getPolicyUrl());
    }

    /**
     * Maps the exact package name to a fixed policy address through a string switch. A package
     * that is not listed leaves url as the empty string it starts with, and that string is what
     * gets loaded.
     */
    private String getPolicyUrl(){
        String url = "";


        // Matching is exact and case-sensitive, so a package name with any added suffix falls
        // through to the empty default.
        switch (getPackageName()) {
            case "com.erciyuan.clock":
                url = "http://policy.example/隐私声明-40";
                break;
            case "com.syido.decibel":
                url = "http://policy.example/隐私声明-39";
                break;
            case "com.zenvivel.note":
                url = "http://policy.example/隐私声明-29";
                break;
            case "com.zenvivel.weather":
                url = "http://policy.example/隐私声明-23";
                break;
            case "com.zenvivel.clock":
                url = "http://policy.example/隐私声明-22";
                break;
            case "com.syido.netradio":
                url = "http://policy.example/隐私声明-15";
                break;
            case "com.quna.compass":
                url = "http://policy.example/隐私声明-65";
                break;
            case "com.gartaro":
                url = "http://policy.example/隐私声明-34";
                break;
            case "com.ltt.compass":
                url = "http://policy.example/隐私声明-8";
                break;
            case "com.chacha.qrcode":
                url = "http://policy.example/隐私声明-53";
                break;
            case "com.oeiskd.easysoftkey":
                url = "http://policy.example/隐私声明-36";
                break;
            case "com.pocket.calculators":
                url = "http://policy.example/隐私声明-13";
                break;
            case "com.readily.calculators":
                url = "http://policy.example/隐私声明-24";
                break;
            case "com.ibox.calculators":
                url = "http://policy.example/隐私声明-12";
                break;
        }


        return url;
    }

}
