/*
 * Carries one report's styled text blocks together with the planet and sign they describe.
 */
package com.gartaro.bean;

import android.text.SpannableString;

public class ReportHolder {

    public SpannableString headline;
    public SpannableString body;
    public SpannableString detail;
    public SpannableString footer;
    public SpannableString note;

    public Planet planet;
    public SignInfo horoscope;
}
