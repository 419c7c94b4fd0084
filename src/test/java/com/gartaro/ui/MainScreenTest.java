/*
 * Checks MainActivity's home tab on a saved profile. It covers the sign and birth line, the
 * fortune chart under the day, month and year periods, category changes from the strip and the
 * more grid, and the three guide slides. saveProfile writes the profile and clears the first-run
 * flag through PrefStore. It runs before each activity is built because the activity reads that
 * store on creation, and ChartScreensTest calls it as well. scores() reads the first line's target
 * values, and idle advances the main looper's clock so animations and delayed posts finish.
 */
package com.gartaro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.gartaro.R;
import com.gartaro.bean.UserProfile;
import com.gartaro.util.PrefStore;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;

import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home tab's profile line, fortune chart, periods, category strip and guide slides. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private MainActivity main;
    /**
     * The child test points this at a second activity's chart, so scores() reads from that one.
     */
    private LineChartView chart;

    /** A saved profile born 1990-06-15 in Beijing, as UserActivity stores it. */
    static void saveProfile() {
        Context c = RuntimeEnvironment.getApplication();
        // Month 5 is June, since Calendar months start at 0.
        long birth = new GregorianCalendar(1990, 5, 15).getTimeInMillis();
        PrefStore.setUser(c, new UserProfile(1, birth, 1003));
        // Marks the first run as done, the same state a successful save in UserActivity leaves.
        PrefStore.setFirst(c, false);
    }

    @Before
    public void open() {
        saveProfile();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        chart = (LineChartView) main.findViewById(R.id.first_chart_linechart);
    }

    private List<Float> scores() {
        List<Float> ys = new ArrayList<>();
        // The target Y is the value a point ends at once any animation finishes, so reading it
        // doesn't depend on animation timing.
        for (PointValue p : ((LineChartData) chart.getChartData()).getLines().get(0).getValues()) {
            ys.add(p.getTargetY());
        }
        return ys;
    }

    private static void idle(int ms) {
        // Moves the looper's clock forward by the given time, running everything posted within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void profileLineAndPeriodsAndCategories() {
        // A birth on June 15 falls in Gemini.
        assertEquals("双子座", ((TextView) main.findViewById(R.id.first_users_xingzuo)).getText().toString());
        assertEquals("1990-06-15", ((TextView) main.findViewById(R.id.first_users_birth)).getText().toString());

        // DAY is selected at start: 20 days back and 40 ahead, scored for this chart
        List<Float> day = scores();
        assertEquals(60, day.size());
        main.findViewById(R.id.first_score_type_month).performClick();
        List<Float> month = scores();
        // Switching to month gives 36 points.
        assertEquals(36, month.size());
        assertTrue(new HashSet<>(day).size() > 1);
        // The first 36 day scores differ from the month scores, so the month period is not the day
        // series cut short.
        assertNotEquals(day.subList(0, 36), month);

        // tapping the selected period scrolls back to now
        float now = chart.getCurrentViewport().left;
        // Moves the viewport away from now before tapping the already selected period again.
        chart.setCurrentViewport(0f);
        main.findViewById(R.id.first_score_type_month).performClick();
        idle(1000);
        // After a second of animation, the left edge is back at its earlier place within 0.05.
        assertEquals(now, chart.getCurrentViewport().left, 0.05f);

        // another category of the strip scores other palaces
        RecyclerView strip = (RecyclerView) main.findViewById(R.id.first_yunshitem);
        // Tapping the second strip item switches to another category.
        strip.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle(1000);
        List<Float> second = scores();
        assertNotEquals(month, second);

        // the "more" grid picks a category too
        main.findViewById(R.id.first_more).performClick();
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView grid = (GridView) more.getContentView().findViewById(R.id.categories_gridview);
        // Picks grid position 2 with no view; the popup must close and the line change again.
        grid.performItemClick(null, 2, 2);
        idle(1000);
        assertFalse(more.isShowing());
        assertNotEquals(second, scores());
    }

    @Test
    public void yearLineOfAChildStillCovers120Years() {
        Calendar born = Calendar.getInstance();
        born.add(Calendar.YEAR, -1);
        // Birth one year back, saved before a second activity is built so that activity reads it.
        PrefStore.setUser(main, new UserProfile(1, born.getTimeInMillis(), 1003));
        MainActivity child = Robolectric.buildActivity(MainActivity.class).setup().get();
        chart = (LineChartView) child.findViewById(R.id.first_chart_linechart);
        child.findViewById(R.id.first_score_type_year).performClick();
        // the years before birth are raised to the chart's width, and as many are taken off the end
        assertEquals(120, scores().size());
    }

    @Test
    public void threeGuideSlidesOnFirstVisitOnly() {
        // Each slide hides when tapped and shows the next, and the main layout stays hidden until
        // the third is dismissed.
        View s1 = main.findViewById(R.id.slide1_framelayout);
        View s2 = main.findViewById(R.id.slide2_framelayout);
        View s3 = main.findViewById(R.id.slide3_framelayout);
        View all = main.findViewById(R.id.fist_all_layout);
        assertEquals(View.VISIBLE, s1.getVisibility());
        s1.performClick();
        assertEquals(View.VISIBLE, s2.getVisibility());
        s2.performClick();
        assertEquals(View.VISIBLE, s3.getVisibility());
        assertNotEquals(View.VISIBLE, all.getVisibility());
        s3.performClick();
        assertEquals(View.GONE, s3.getVisibility());
        assertEquals(View.VISIBLE, all.getVisibility());
        // Dismissing the last slide clears the guide flag in PrefStore.
        assertFalse(PrefStore.isYindao(main));

        // A new activity reads the cleared flag and skips the slides.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.slide1_framelayout).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.fist_all_layout).getVisibility());
    }
}
