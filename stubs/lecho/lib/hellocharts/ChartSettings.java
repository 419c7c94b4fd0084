// Stands in for the maker's modified hellocharts library (lecho.lib.hellocharts.ChartSettings): its static chart settings.
package lecho.lib.hellocharts;

public class ChartSettings {

    /**
     * Columns shown across the chart; AstroUtils.initScreenDensity sets it from the screen width.
     */
    public static int visibleColumns = 7;

    /**
     * Columns shown before the current time when the chart is placed at now.
     */
    public static float columnsBeforeNow = 1f;

    /**
     * Date pattern of the selected time scale, used for the tapped point's label.
     */
    public static String timeFormat = "yyyy-MM-dd HH:mm";
}
