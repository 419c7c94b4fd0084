// Stands in for the maker's modified hellocharts library (lecho.lib.hellocharts): one axis label.
package lecho.lib.hellocharts.model;

public class AxisValue {

    public final float value;
    public final char[] label;

    public AxisValue(float value, char[] label) {
        this.value = value;
        this.label = label;
    }
}
