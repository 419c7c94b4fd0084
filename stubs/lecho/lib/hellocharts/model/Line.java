// Stands in for the maker's modified hellocharts library (lecho.lib.hellocharts): one line of a line chart.
package lecho.lib.hellocharts.model;

import java.util.List;

public class Line {

    /** Text shown by the highest point (the point marked 1). */
    public String highestText = "";
    /** Text shown by the lowest point (the point marked 2). */
    public String lowestText = "";

    public List<PointValue> values;
    public int color = 0xff33b5e5;
    public ValueShape shape = ValueShape.CIRCLE;
    public int strokeWidth = 3;
    public int pointRadius = 6;
    public boolean hasPoints = true;
    public boolean cubic;
    public boolean filled;
    public boolean hasLabels;

    public Line(List<PointValue> values) {
        setValues(values);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setShape(ValueShape shape) {
        this.shape = shape;
    }

    /** Stroke width in dp. */
    public void setStrokeWidth(int width) {
        strokeWidth = width;
    }

    /** Point radius in dp. */
    public void setPointRadius(int radius) {
        pointRadius = radius;
    }

    public void setHasPoints(boolean hasPoints) {
        this.hasPoints = hasPoints;
    }

    /** Curved (cubic) instead of straight segments. */
    public void setCubic(boolean cubic) {
        this.cubic = cubic;
    }

    /** Fills the area between the line and the base value. */
    public void setFilled(boolean filled) {
        this.filled = filled;
    }

    /** Labels each point with its value. */
    public void setHasLabels(boolean hasLabels) {
        this.hasLabels = hasLabels;
    }

    public List<PointValue> getValues() {
        return values;
    }

    public void setValues(List<PointValue> values) {
        this.values = values;
    }
}
