// Stands in for the maker's modified hellocharts library (lecho.lib.hellocharts): viewport, scrolling and animation of a chart.
package lecho.lib.hellocharts.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import lecho.lib.hellocharts.ChartSettings;
import lecho.lib.hellocharts.model.Viewport;

public abstract class AbstractChartView extends View {

    /**
     * Told when a touch on the chart starts and ends, so a scrolling parent can leave the
     * gesture to the chart meanwhile.
     */
    public interface OnTouchViewListener {
        void onTouchEnd(MotionEvent event);

        void onTouchStart(MotionEvent event);
    }

    protected final Viewport maximum = new Viewport();
    protected final Viewport current = new Viewport();
    private OnTouchViewListener touchListener;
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

    public void setOnTouchViewListener(OnTouchViewListener listener) {
        touchListener = listener;
    }

    /** This chart only scrolls; it never zooms. */
    public void setZoomEnabled(boolean enabled) {
    }

    public Viewport getCurrentViewport() {
        return current;
    }

    /** Shows ChartSettings.visibleColumns columns from left, kept inside the data. */
    public void setCurrentViewport(float left) {
        float maxLeft = Math.max(maximum.left, maximum.right - ChartSettings.visibleColumns);
        current.left = Math.max(maximum.left, Math.min(left, maxLeft));
        current.right = getViewportRight(current.left);
        current.top = maximum.top;
        current.bottom = maximum.bottom;
        invalidate();
    }

    public void setCurrentViewportWithAnimation(Viewport target) {
        if (viewportAnimator != null) {
            viewportAnimator.cancel();
        }
        viewportAnimator = ValueAnimator.ofFloat(current.left, target.left);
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
    public float getViewportRight(float left) {
        return left + ChartSettings.visibleColumns;
    }

    /** Takes in changed data: recomputes the data range and keeps the viewport inside it. */
    public void onChartDataChange() {
        computeMaximumViewport(maximum);
        setCurrentViewport(current.left);
    }

    /** Moves the points to their new places. */
    public void startDataAnimation() {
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
                    touchListener.onTouchStart(event);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                }
                if (dragging && getContentWidth() > 0) {
                    float dx = (event.getX() - lastX) * (current.right - current.left) / getContentWidth();
                    setCurrentViewport(current.left - dx);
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
                    touchListener.onTouchEnd(event);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
