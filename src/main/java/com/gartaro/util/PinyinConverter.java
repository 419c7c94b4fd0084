package com.gartaro.util;

import android.content.Context;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Writes Chinese text as pinyin through pinyin4j, which carries its own table, so the context is
 * not needed.
 */
public class PinyinConverter {

    public PinyinConverter(Context context) {
    }

    /**
     * Each character becomes its first reading, or stays as it is when it has none (letters,
     * digits); the pieces are joined with separator.
     */
    public String convert(String text, String separator, HanyuPinyinOutputFormat format) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            String[] readings = null;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            // The separator goes only between characters, never first or last; empty text gives an
            // empty string.
            if (i > 0) {
                sb.append(separator);
            }
            // A character with several readings always takes the first, whatever the word around
            // it.
            sb.append(readings != null && readings.length > 0 ? readings[0] : String.valueOf(c));
        }
        return sb.toString();
    }
}
