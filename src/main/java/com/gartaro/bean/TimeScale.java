/*
 * Four chart time scales, each carrying a one-character label, a text for the current period,
 * three date pattern strings for full, short and title display, and an offset and a span. The
 * values are fixed except for YEAR, whose offset and span setYearOffset rewrites at run time. Enum
 * constants are single shared objects, so every reader of TimeScale.YEAR sees that change.
 */
package com.gartaro.bean;

import lecho.lib.hellocharts.ChartSettings;

public enum TimeScale {

    HOUR("时", "现在", "MM-dd HH:mm:ss", "HH:mm", "MM月dd日HH点", 12, 24),

    DAY("日", "今天", "yyyy-MM-dd HH:mm", "MM-dd", "yyyy年MM月dd日", 20, 40),

    MONTH("月", "本月", "yyyy-MM-dd HH:mm", "yy-MM", "yyyy年MM月", 12, 24),

    YEAR("年", "今年", "yyyy-MM-dd", "yyyy", "yyyy年", 20, 100);

    private String label = "";

    private String nowText = "";

    private String timeFormat = "";

    private String shortFormat = "";

    private String titleFormat = "";

    /**
     * Count of columns before the current one; for YEAR it is rewritten by setYearOffset and
     * capped at 120.
     */
    private int offset;

    /**
     * Columns after the offset; for YEAR, setYearOffset keeps offset plus span at 120 until the
     * offset passes 120.
     */
    private int span;

    TimeScale(String label, String nowText, String timeFormat, String shortFormat, String titleFormat, int offset, int span) {
        this.label = label;
        this.nowText = nowText;
        this.timeFormat = timeFormat;
        this.shortFormat = shortFormat;
        this.titleFormat = titleFormat;
        this.offset = offset;
        this.span = span;
    }

    /**
     * Offset zero or below falls back to ChartSettings.visibleColumns; otherwise it is reduced by one.
     * Span is what remains of 120, so offset 31 gives offset 30 and span 90.
     */
    public static void setYearOffset(int offset) {
        if (offset <= 0) {
            YEAR.offset = ChartSettings.visibleColumns;
        } else {
            YEAR.offset = offset - 1;
        }
        YEAR.span = 120 - YEAR.offset;
        // When the offset sits under ChartSettings.visibleColumns it is raised to that, and the span
        // shrinks by as much.
        if (YEAR.offset < ChartSettings.visibleColumns) {
            YEAR.span -= ChartSettings.visibleColumns - YEAR.offset;
            YEAR.offset += ChartSettings.visibleColumns - YEAR.offset;
        }
        // An offset past 120 leaves a negative span, so both are clamped: offset 131 becomes 130
        // with span -10, and then 120 with span 0.
        if (YEAR.offset > 120) {
            YEAR.offset = 120;
            YEAR.span = 0;
        }
    }

    public String getTimeFormat() {
        return timeFormat;
    }

    public String getTitleFormat() {
        return titleFormat;
    }

    public String getShortFormat() {
        return shortFormat;
    }

    public String getLabel() {
        return label;
    }

    public int getOffset() {
        return offset;
    }

    public int getSpan() {
        return span;
    }

    public String getNowText() {
        return nowText;
    }

    /**
     * Labels are compared ignoring case; a null or unmatched label yields HOUR rather than null.
     */
    public static TimeScale fromLabel(String label) {
        for (TimeScale scale : values()) {
            if (scale.getLabel().equalsIgnoreCase(label)) {
                return scale;
            }
        }

        return HOUR;
    }
}
