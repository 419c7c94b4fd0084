/*
 * A text span that sets the app's symbol typeface both when text is measured and when it is drawn,
 * so that layout widths match the glyphs drawn. The typeface is read from the app session when the
 * span is created.
 */
package com.gartaro.util;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import com.gartaro.app.AppSession;

/**
 *     description : 使用符号字体的文字样式
 */
public class CustomTypefaceSpan extends MetricAffectingSpan {

    private final Typeface typeface = AppSession.getInstance().getSymbolTypeface();

    @Override
    public void updateDrawState(TextPaint ds) {
        applyTypeface(ds);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint);
    }

    private void applyTypeface(Paint p) {
        p.setTypeface(typeface);
    }
}
