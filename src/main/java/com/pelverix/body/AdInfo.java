/*
 * Holds the ad record that Gson builds from the about-page ad response. Each field maps to a
 * one-letter JSON key through its SerializedName annotation, and plain getters and setters expose
 * the values.
 */
package com.pelverix.body;

import com.google.gson.annotations.SerializedName;

public class AdInfo {
    /**
     * Kept as text; the about view shows the ad only when Boolean.parseBoolean gives true for it,
     * which means the word true in any letter case.
     */
    @SerializedName("a")
    private String enabled;

    @SerializedName("b")
    private String text;

    @SerializedName("c")
    private String url;

    @SerializedName("d")
    private String imageUrl;

    @SerializedName("e")
    private String title;

    public String getEnabled() {
        return enabled;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
