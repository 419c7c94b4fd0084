// Stands in for the maker's modified hellocharts library (lecho.lib.hellocharts): viewport, scrolling and animation of a chart.
package lecho.lib.hellocharts.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import lecho.lib.hellocharts.model.Viewport;

public abstract class AbstractChartView extends View {

    /**
     * Told when a touch on the chart starts (b) and ends (a), so a scrolling parent can leave the
     * gesture to the chart meanwhile.
     */
    public interface a {
        void a(MotionEvent event);

        void b(MotionEvent event);
    }

    protected final Viewport maximum = new Viewport();
    protected final Viewport current = new Viewport();
    private a touchListener;
    private float downX, lastX;
    private boolean dragging;
    private ValueAnimator viewportAnimator, dataAnimator;

    public AbstractChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract Object getChartData();

    /** Sets out to the range that holds all the data (left, top, right, bottom). */
    protected abstract void computeMaximumViewport(Viewport out);

    /** Moves the data the given fraction of the way to its targets. */
    protected abstract void animateData(float fraction);

    /** Pixel width of the area the viewport maps to. */
    protected abstract int getContentWidth();

    /** A tap (no drag) at the given pixel. */
    protected abstract void onTap(float x, float y);

    public void setOnTouchViewListener(a listener) {
        touchListener = listener;
    }

    /** This chart only scrolls; it never zooms. */
    public void setZoomEnabled(boolean enabled) {
    }

    public Viewport getCurrentViewport() {
        return current;
    }

    /** Shows lecho.lib.hellocharts.b.a columns from left, kept inside the data. */
    public void setCurrentViewport(float left) {
        float maxLeft = Math.max(maximum.a, maximum.c - lecho.lib.hellocharts.b.a);
        current.a = Math.max(maximum.a, Math.min(left, maxLeft));
        current.c = b(current.a);
        current.b = maximum.b;
        current.d = maximum.d;
        invalidate();
    }

    public void setCurrentViewportWithAnimation(Viewport target) {
        if (viewportAnimator != null) {
            viewportAnimator.cancel();
        }
        viewportAnimator = ValueAnimator.ofFloat(current.a, target.a);
        viewportAnimator.setDuration(300);
        viewportAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setCurrentViewport((Float) animation.getAnimatedValue());
            }
        });
        viewportAnimator.start();
    }

    /** The right edge of a viewport that starts at left. */
    public float b(float left) {
        return left + lecho.lib.hellocharts.b.a;
    }

    /** Takes in changed data: recomputes the data range and keeps the viewport inside it. */
    public void n() {
        computeMaximumViewport(maximum);
        setCurrentViewport(current.a);
    }

    /** Moves the points to their new places. */
    public void b() {
        if (dataAnimator != null) {
            dataAnimator.cancel();
        }
        dataAnimator = ValueAnimator.ofFloat(0f, 1f);
        dataAnimator.setDuration(500);
        dataAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animateData((Float) animation.getAnimatedValue());
                invalidate();
            }
        });
        dataAnimator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                dragging = false;
                if (touchListener != null) {
                    touchListener.b(event);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                }
                if (dragging && getContentWidth() > 0) {
                    float dx = (event.getX() - lastX) * (current.c - current.a) / getContentWidth();
                    setCurrentViewport(current.a - dx);
                }
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    onTap(event.getX(), event.getY());
                }
                // falls through: an ended touch is reported like a cancelled one
            case MotionEvent.ACTION_CANCEL:
                if (touchListener != null) {
                    touchListener.a(event);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
