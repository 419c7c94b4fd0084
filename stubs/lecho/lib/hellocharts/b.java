// Stands in for the maker's modified hellocharts library (lecho.lib.hellocharts): its static chart settings.
package lecho.lib.hellocharts;

public class b {

    /**
     * Columns shown across the chart; AstroUtils.initScreenDensity sets it from the screen width.
     */
    public static int a = 7;

    /**
     * Columns shown before the current time when the chart is placed at now.
     */
    public static float b = 1f;

    /**
     * Date pattern of the selected time scale, used for the tapped point's label.
     */
    public static String d = "yyyy-MM-dd HH:mm";
}
