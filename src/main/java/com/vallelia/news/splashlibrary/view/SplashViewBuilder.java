/*
 * Fluent builder for a splash ad view. It collects the context, ad text, image addresses, button
 * label, background color, skip and auto-close flags, a container and a listener, then hands
 * itself to the SplashView constructor in build. Each setter returns the same builder so calls can
 * be chained, and the getters expose the stored values.
 */
package com.vallelia.news.splashlibrary.view;

import android.content.Context;
import android.view.ViewGroup;

import com.vallelia.news.splashlibrary.callback.SplashAdListener;

/**
 * 开屏页面Builder
 */

public class SplashViewBuilder {

    /**
     * Held until release sets it to null.
     */
    private Context context;
    private String adTitle;
    private String adDesc;
    private String iconUrl;
    private String imageUrl;
    private String buttonText;
    /**
     * Stored as given; the builder does not parse or check it.
     */
    private String bgColor;
    private boolean skipEnabled;
    private boolean autoClose;
    private ViewGroup container;

    private SplashAdListener callback;

    /**
     * Only the context is set here; every other field stays null or false until its setter runs.
     */
    public SplashViewBuilder(Context context) {
        this.context = context;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public SplashViewBuilder setAdTitle(String adTitle) {
        this.adTitle = adTitle;
        return this;
    }

    public String getAdDesc() {
        return adDesc;
    }

    public SplashViewBuilder setAdDesc(String adDesc) {
        this.adDesc = adDesc;
        return this;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public SplashViewBuilder setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public SplashViewBuilder setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public String getButtonText() {
        return buttonText;
    }

    public SplashViewBuilder setButtonText(String buttonText) {
        this.buttonText = buttonText;
        return this;
    }

    public String getBgColor() {
        return bgColor;
    }

    public SplashViewBuilder setBgColor(String bgColor) {
        this.bgColor = bgColor;
        return this;
    }

    public boolean isSkipEnabled() {
        return skipEnabled;
    }

    public SplashViewBuilder setSkipEnabled(boolean skipEnabled) {
        this.skipEnabled = skipEnabled;
        return this;
    }

    public boolean isAutoClose() {
        return autoClose;
    }

    public SplashViewBuilder setAutoClose(boolean autoClose) {
        this.autoClose = autoClose;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public SplashAdListener getCallback() {
        return callback;
    }

    public SplashViewBuilder setCallback(SplashAdListener callback) {
        this.callback = callback;
        return this;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public SplashViewBuilder setContainer(ViewGroup container) {
        this.container = container;
        return this;
    }

    /**
     * Passes this same builder instance, not a copy, to the SplashView constructor.
     */
    public SplashView build(){
        return new SplashView(this);
    }

    /**
     * Clears only the context and container references; the listener, strings and flags are kept.
     * A build called after release gives SplashView a null context and a null container.
     */
    public void release() {
        context = null;
        container = null;
    }

}
