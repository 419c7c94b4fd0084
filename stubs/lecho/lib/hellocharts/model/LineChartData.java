// Stands in for the maker's modified hellocharts library (lecho.lib.hellocharts): the data of a line chart.
package lecho.lib.hellocharts.model;

import java.util.List;

public class LineChartData {

    private List<Line> lines;
    private Axis axisX;
    private Axis axisY;
    private float baseValue;

    public LineChartData(List<Line> lines) {
        this.lines = lines;
    }

    public List<Line> getLines() {
        return lines;
    }

    /** The value filled areas reach down to; an infinite one reaches the chart's bottom. */
    public void setBaseValue(float baseValue) {
        this.baseValue = baseValue;
    }

    public float getBaseValue() {
        return baseValue;
    }

    /** Sets the bottom (x) axis. */
    public void setAxisXBottom(Axis axis) {
        axisX = axis;
    }

    /** Sets the left (y) axis. */
    public void setAxisYLeft(Axis axis) {
        axisY = axis;
    }

    /** The bottom (x) axis. */
    public Axis getAxisXBottom() {
        return axisX;
    }

    public Axis getAxisYLeft() {
        return axisY;
    }
}
