// Stands in for the maker's modified hellocharts library (lecho.lib.hellocharts): the visible chart area.
package lecho.lib.hellocharts.model;

public class Viewport {

    /** left */
    public float a;
    /** top */
    public float b;
    /** right */
    public float c;
    /** bottom */
    public float d;

    public Viewport() {
    }

    public Viewport(Viewport v) {
        set(v);
    }

    public void set(Viewport v) {
        a = v.a;
        b = v.b;
        c = v.c;
        d = v.d;
    }
}
