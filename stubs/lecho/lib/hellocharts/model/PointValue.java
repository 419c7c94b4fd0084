// Stands in for the maker's modified hellocharts library (lecho.lib.hellocharts): one point of a line.
package lecho.lib.hellocharts.model;

public class PointValue {

    /** Marker: 1 the highest point, 2 the lowest, 0 none. */
    public int mark;
    public long time;
    public double weight;
    private float x, y, originX, originY, targetX, targetY;

    public PointValue(float x, float y, long time) {
        this.x = originX = targetX = x;
        this.y = originY = targetY = y;
        this.time = time;
    }

    /** Sets the time and weight the point stands for. */
    public void setTimeAndWeight(long time, double weight) {
        this.time = time;
        this.weight = weight;
    }

    /** Sets where the point moves to in the next data animation. */
    public void setTarget(float x, float y) {
        originX = this.x;
        originY = this.y;
        targetX = x;
        targetY = y;
    }

    /** Moves the point the given fraction of the way from its origin to its target. */
    public void update(float fraction) {
        x = originX + (targetX - originX) * fraction;
        y = originY + (targetY - originY) * fraction;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getTargetX() {
        return targetX;
    }

    public float getTargetY() {
        return targetY;
    }
}
