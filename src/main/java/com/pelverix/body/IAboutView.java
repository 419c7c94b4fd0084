/*
 * Builds the app's settings and about panel as a LinearLayout. Both constructors store the context
 * and inflater and then call initViews, which inflates one layout, binds its rows, draws and
 * toggles switches stored in ConfigPrefs, and adds the inflated tree as this view's child. While
 * initViews runs, loadAdInfo starts an asynchronous OkGo request whose callback later parses an
 * AdInfo with Gson and shows or hides the ad row. Colors and the name text size are read during
 * construction.
 */
package com.pelverix.body;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import api.download.API_DownloadMgr;
import api.global.X5WebViewActivity;

import com.zenvivel.umlibrary.stats.EventReporter;
import com.zenvivel.utils.ChannelUtils;
import com.zenvivel.utils.PackageUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Date;

public class IAboutView extends LinearLayout {
    private LayoutInflater inflater;
    private PackageManager packageManagerAlt;
    private ApplicationInfo appInfoAlt;
    private String tag;

    private TextView dlmgrInfoText, aboutNameText, aboutInfoText, bianminText;
    private RelativeLayout dlmgrLayout, aboutEntryLayout, feedbackLayout, updateWifiLayout, alipayLayout;
    private RelativeLayout aboutLayout;
    private ImageView arrowImg;
    private ImageView appIcon;
    private TextView appNameText , privacyPolicyText;
    private LinearLayout contactLayout;
    private PackageManager packageManager;
    private ApplicationInfo appInfo;
    private Context context;
    String packageTag;
    private RelativeLayout soundSwitchLayout ,shockSwitchLayout ,bianminLayout;
    private ImageView shockImg , updateWifiImg ,soundImg;
    AdInfo adInfo ;

    /**
     * Default row background. It is read through getLayoutColor inside initViews, which runs from
     * the constructor, so a later setLayoutColor call does not recolor rows that are already
     * built.
     */
    private int layoutColor = Color.parseColor("#ffffff");
    /**
     * Background of the about section, read through getAboutlayout during initViews with the same
     * timing as layoutColor.
     */
    private int aboutLayoutColor = Color.parseColor("#eaeaf4");
    private int grayColor = Color.parseColor("#aaaaaa");
    private float appNameTextSize = 18f;
    private int appNameTextColor = Color.parseColor("#333333");

    /**
     * Assigned again on each click of the contact row, just before the copy.
     */
    private ClipboardManager clipboardManager = null;

    // The about-page ad address; the system property about.ad.url points it elsewhere (e.g. 127.0.0.1).
    public String adUrl = System.getProperty("about.ad.url", "http://ads.example/url?apk=");

    /**
     * Code-only constructor. context and inflater must be set before initViews, because initViews
     * reads both.
     */
    public IAboutView(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.context = context;
        initViews();
    }

    /**
     * Constructor used when the view is inflated from XML. It has the same setup order as the
     * code-only constructor.
     */
    public IAboutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        this.context = context;
        initViews();
    }


    /**
     * Runs once per instance from a constructor. All findViewById lookups go through the inflated
     * tree v, not through this view, because v is attached only at the end by addView.
     */
    private void initViews() {
        packageManager = context.getPackageManager();
        appInfo = context.getApplicationInfo();
        // Inflated with a null parent, so the root element's layout_ attributes from XML are not
        // applied when addView attaches it.
        View v = inflater.inflate(R.layout.ido_about_more, null);

        dlmgrInfoText = (TextView) v.findViewById(R.id.more_info_dlmgr_info_text);

        // The download-manager singleton may be absent. In that case the pending-download count
        // keeps the text the layout gives it.
        if (API_DownloadMgr.getInstance() != null) {
            dlmgrInfoText.setText(String.valueOf(API_DownloadMgr.getInstance().getDownloadNoFinishCount(context)));
        }
        updateWifiLayout = (RelativeLayout) v.findViewById(R.id.update_wifi_autodl);

        bianminLayout = (RelativeLayout)v.findViewById(R.id.more_bianmin_layout);
        alipayLayout = (RelativeLayout)v.findViewById(R.id.more_ailipay_lyt);
        bianminText = (TextView) v.findViewById(R.id.more_bianmin_txt) ;


        privacyPolicyText =(TextView)v.findViewById(R.id.privacy_policy_text) ;
        appNameText = (TextView) v.findViewById(R.id.more_name);
        appIcon = (ImageView) v.findViewById(R.id.more_icon);
        feedbackLayout = (RelativeLayout) v.findViewById(R.id.more_info_feed_back_ry);
        dlmgrLayout = (RelativeLayout) v.findViewById(R.id.more_info_dlmgr_ry);
        aboutEntryLayout = (RelativeLayout) v.findViewById(R.id.more_info_about_ry);
        aboutNameText = (TextView) v.findViewById(R.id.more_info_about_name);
        aboutInfoText = (TextView) v.findViewById(R.id.more_info_about_info_text);
        contactLayout = (LinearLayout) v.findViewById(R.id.contact_Layout);

        // Starts the ad fetch only after bianminText is bound, because the response handler writes
        // into it. The value returned is the adInfo field as it stood when the call was made; the
        // callback assigns the fetched record to that field itself when it arrives.
        adInfo = loadAdInfo(context);


        aboutLayout = (RelativeLayout) v.findViewById(R.id.about_layout);
        updateWifiImg = (ImageView) v.findViewById(R.id.update_shock_img);
        // Only the on state is drawn here. When the preference is off, the switch keeps whatever
        // image the layout assigns.
        if (ConfigPrefs.isUpdateWifiAutoDl(context)) {
            updateWifiImg.setImageDrawable(context.getResources().getDrawable(R.drawable.switchopen_bg));
        }

        updateWifiImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle reads the stored preference rather than the image, flips it and
                // redraws the icon to match, so repeated taps alternate the state.
                if (ConfigPrefs.isUpdateWifiAutoDl(context)) {
                    ConfigPrefs.setUpdateWifiAutoDl(context,false);
                    updateWifiImg.setImageDrawable(context.getResources().getDrawable(R.drawable.switchclose_bg));
                } else {
                    ConfigPrefs.setUpdateWifiAutoDl(context,true);
                    updateWifiImg.setImageDrawable(context.getResources().getDrawable(R.drawable.switchopen_bg));
                }
            }
        });

        //是否播放声音
        soundSwitchLayout = (RelativeLayout) v.findViewById(R.id.sound_switch_layout);
        soundImg = (ImageView) v.findViewById(R.id.sound_img);

        //是否震动
        shockSwitchLayout = (RelativeLayout) v.findViewById(R.id.shock_switch_layout);
        shockImg = (ImageView) v.findViewById(R.id.shock_img);

        contactLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clipboardManager = (ClipboardManager) context.getSystemService(getContext().CLIPBOARD_SERVICE);
                //将文本内容放到系统剪贴板里。
                ClipData clipData = ClipData.newPlainText("val", "feedback@mail.example");
                // Overwrites whatever the user had on the system clipboard with the fixed contact
                // address, labelled val.
                clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(context,"已复制到剪切板",Toast.LENGTH_SHORT).show();
            }
        });

        //只有计算机才有询摇震动选项
        if (context.getPackageName().equals("com.ibox.calculators")
                ||context.getPackageName().equals("com.readily.calculators")
                ||context.getPackageName().equals("com.pocket.calculators")) {

            // Sound and vibration rows appear only when the package name equals one of the three
            // listed names exactly; every other package hides both rows in the else branch.
            soundSwitchLayout.setVisibility(View.VISIBLE);
            shockSwitchLayout.setVisibility(View.VISIBLE);
            if(ConfigPrefs.isCalculatorShock(context)) {
                shockImg.setImageDrawable(context.getResources().getDrawable(R.drawable.switchopen_bg));
            }
            if(ConfigPrefs.isCalculatorSound(context)){
                soundImg.setImageDrawable(context.getResources().getDrawable(R.drawable.switchopen_bg));
            }

            // Uses the same read, flip and redraw pattern as the Wi-Fi switch, and sends one
            // analytics event for each direction.
            shockImg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ConfigPrefs.isCalculatorShock(context)) {
                        EventReporter.onEvent(context.getApplicationContext(),"sounds_close");
                        ConfigPrefs.setCalculatorShock(context, false);
                        shockImg.setImageDrawable(context.getResources().getDrawable(R.drawable.switchclose_bg));
                    } else {
                        EventReporter.onEvent(context.getApplicationContext(),"sounds_open");
                        ConfigPrefs.setCalculatorShock(context, true);
                        shockImg.setImageDrawable(context.getResources().getDrawable(R.drawable.switchopen_bg));
                    }
                }
            });

            soundImg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(ConfigPrefs.isCalculatorSound(context)){
                        EventReporter.onEvent(context.getApplicationContext(),"Vibration_close");
                        ConfigPrefs.setCalculatorSound(context, false);
                        soundImg.setImageDrawable(context.getResources().getDrawable(R.drawable.switchclose_bg));
                    }else{
                        // Only the switch-on path sends a broadcast with the plain action string
                        // CalculatorAction, and it does so before the preference is saved.
                        // Switching off sends none.
                        Intent intent = new Intent();
                        intent.setAction("CalculatorAction");
                        context.sendBroadcast(intent);
                        EventReporter.onEvent(context.getApplicationContext(),"vibration_open");
                        ConfigPrefs.setCalculatorSound(context, true);
                        soundImg.setImageDrawable(context.getResources().getDrawable(R.drawable.switchopen_bg));
                    }
                }
            });
        }else {
            soundSwitchLayout.setVisibility(View.GONE);
            shockSwitchLayout.setVisibility(View.GONE);
        }

        feedbackLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FeedBackActivity.class);
                context.startActivity(intent);
            }
        });

        privacyPolicyText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PrivacyPolicyActivity.class);
                context.startActivity(intent);
            }
        });

        dlmgrLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (API_DownloadMgr.getInstance() != null) {
                    API_DownloadMgr.getInstance().startDLActivity(context);
                }
            }
        });
        // Colors are read through the public getters rather than the fields. A subclass that
        // overrides a getter therefore changes these backgrounds, even though the fields cannot be
        // changed in time by their setters.
        dlmgrLayout.setBackgroundColor(getLayoutColor());
        feedbackLayout.setBackgroundColor(getLayoutColor());

        aboutEntryLayout.setBackgroundColor(getLayoutColor());
        shockSwitchLayout.setBackgroundColor(getLayoutColor());
        soundSwitchLayout.setBackgroundColor(getLayoutColor());
        updateWifiLayout.setBackgroundColor(getLayoutColor());
        contactLayout.setBackgroundColor(getLayoutColor());
        aboutLayout.setBackgroundColor(getAboutlayout());
        appNameText.setText(packageManager.getApplicationLabel(appInfo));

        appNameText.setTextColor(getAppNameTextColor());
        appNameText.setTextSize(getAppNameTextSize());
        // Shows the version name for this package, two spaces, then the channel string.
        aboutInfoText.setText(PackageUtils.getVersionName(context, context.getPackageName()) + "  " + ChannelUtils.getChannel(context));
        // Uses the application's icon resource id as the background image.
        appIcon.setBackgroundResource(appInfo.icon);

        aboutNameText.setText(R.string.ido_versionname);

        addView(v);

        // A channel equal to googleplay, ignoring case, hides the Wi-Fi auto-download row and the
        // download-manager row. This runs after addView, which is fine because the fields still
        // point into the attached tree.
        if(ChannelUtils.getChannel(context).equalsIgnoreCase("googleplay")){
            updateWifiLayout.setVisibility(View.GONE);
            dlmgrLayout.setVisibility(View.GONE);
        }

    }

    public float getAppNameTextSize() {
        return appNameTextSize;
    }

    public int getAppNameTextColor() {
        return appNameTextColor;
    }

    public void setAppNameTextColor(int appNameTextColor) {
        this.appNameTextColor = appNameTextColor;
    }

    public int getLayoutColor() {
        return layoutColor;
    }

    public void setLayoutColor(int layoutColor) {
        this.layoutColor = layoutColor;
    }

    /**
     * Returns the about section background color, which is read once in initViews.
     */
    public int getAboutlayout() {
        return aboutLayoutColor;
    }

    public void setAboutlayout(int aboutlayout) {
        this.aboutLayoutColor = aboutlayout;
    }

    /**
     * Builds the request address by appending the package name to adUrl, then sends a GET with
     * caching turned off. The handler runs later, so the method returns the current adInfo field
     * and not the fetched record.
     */
    public AdInfo loadAdInfo(final Context context){

        String packageName = context.getApplicationInfo().packageName;
        adUrl += packageName;

        OkGo.get(adUrl)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            Gson gson = new Gson();
                            // Parses the whole body as one AdInfo. Malformed JSON throws and is
                            // caught below, so the ad row keeps the visibility the layout gave it.
                            adInfo = gson.fromJson(response.body().toString(),AdInfo.class);

                            if (adInfo != null) {

                                // Any enabled value other than true in some letter case, null
                                // included, hides the row.
                                if(Boolean.parseBoolean(adInfo.getEnabled())){
                                    EventReporter.onEvent(IAboutView.this.context.getApplicationContext(),"setting_ad_show");
                                    bianminText.setText(adInfo.getText());
                                    // The click handler reads the adInfo field at click time, so a
                                    // later response that replaces the field also changes what the
                                    // click opens.
                                    bianminLayout.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                           openAdPage(adInfo,IAboutView.this.context);
                                        }
                                    });
                                    bianminLayout.setVisibility(VISIBLE);
                                } else {
                                    bianminLayout.setVisibility(GONE);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Failures only reach the base handler. The ad row stays as the layout
                        // drew it.
                        super.onError(response);
                    }
                });
        return adInfo;
    }

    /**
     * Does nothing for a null record. Otherwise it casts context to Activity, so the view must
     * have been created with an Activity context or a ClassCastException follows. It then opens
     * the ad URL in the X5 web view activity and logs a click event.
     */
    public void openAdPage(AdInfo adInfo , Context context) {
        if (adInfo == null) {
            return;
        }
        X5WebViewActivity.startX5WebViewActivity((Activity) context,
                adInfo.getUrl());
        EventReporter.onEvent(context.getApplicationContext(),"setting_ad_click");
    }

    /**
     * Returns one of two AuthConfig constants: the first when packageTag exactly equals the first
     * calculator package name, the second otherwise. A null packageTag throws
     * NullPointerException.
     */
    public String getPackageTitle(String packageTag) {

        if(packageTag.equals("com.ibox.calculators")){
            return AuthConfig.APP_SECRET_1;
        } else {
            return AuthConfig.APP_SECRET_2;
        }
    }

    /**
     * Picks between two AuthConfig ids using the same exact-match rule and null behavior as
     * getPackageTitle.
     */
    public String getPackageSubtitle(String packageTag) {

       if(packageTag.equals("com.ibox.calculators")){
            return AuthConfig.APP_ID_1;
        } else {
            return AuthConfig.APP_ID_2;
        }
    }

    /**
     * Gives whole hours from oldTime to newTime, both in milliseconds. Integer division truncates
     * toward zero, so a gap of 5,400,000 ms (1.5 h) gives 1, and a negative gap gives zero or a
     * negative count.
     */
    public long hoursBetween(long oldTime, long newTime){
        Date date = new Date(oldTime);
        return (new Date(newTime).getTime()- date.getTime()) / (60 * 60 * 1000);
    }
}
