/*
 * Opens MainActivity on the profile written by MainScreenTest.saveProfile and walks through its
 * chart tab, a card of the star strip and a card of the sign strip. Each navigation is checked
 * through the intent the Robolectric shadow recorded. That intent then builds the next activity,
 * so each screen starts from exactly what the previous one sent. The helpers idle the main looper
 * so that posted work, such as showing popups and laying out items, finishes before the
 * assertions.
 */
package com.gartaro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gartaro.R;
import com.gartaro.adapter.SignFriendsAdapter;
import com.gartaro.db.ContactDao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Set;

import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The natal chart tab, a celebrity chart and its detail, and the sign page. */
@RunWith(RobolectricTestRunner.class)
public class ChartScreensTest {

    /**
     * Built fresh before each test, after the profile is saved, so its creation reads that
     * profile.
     */
    private MainActivity main;

    @Before
    public void open() {
        MainScreenTest.saveProfile();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps a row of a chart list and returns the reading its popup shows. */
    private static String tapRow(Activity a, int listId, int row) {
        ListView list = (ListView) a.findViewById(listId);
        // performItemClick needs a row view. One is made from the adapter instead of being taken
        // from the laid-out list, so the tap works even for rows not on screen.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        // Runs the click's posted work so the popup is showing before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The application's latest popup is the one this tap opened, provided nothing else opened
        // one in between.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return ((TextView) popup.getContentView().findViewById(R.id.popup_chart_info)).getText().toString();
    }

    private static View item(Activity a, int recyclerId, int position, int viewId) {
        RecyclerView r = (RecyclerView) a.findViewById(recyclerId);
        // Scrolling and then idling makes the RecyclerView bind a holder for the position. Without
        // it, findViewHolderForAdapterPosition can return null for an item off screen.
        r.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return r.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
    }

    @Test
    public void astrolabeTabListsTheChartAndPopsReadings() {
        // Switching to the chart tab changes the header title and shows the chart view in place of
        // the score view.
        main.findViewById(R.id.xingpanbtn_layout).performClick();
        assertEquals("我的星盘", text(main, R.id.first_txt));
        assertEquals(View.VISIBLE, main.findViewById(R.id.first_chart_view).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.first_score_view).getVisibility());
        // Sun .. Pluto, Chiron and Juno; twelve houses; some aspects
        assertEquals(12, ((ListView) main.findViewById(R.id.chart_planets_listview)).getCount());
        assertEquals(12, ((ListView) main.findViewById(R.id.chart_houses_listview)).getCount());
        assertTrue(((ListView) main.findViewById(R.id.chart_aspect_listview)).getCount() > 0);

        // Row 0 of the planets list is the Sun, which for a birth on 1990-06-15 falls in Gemini.
        assertTrue(tapRow(main, R.id.chart_planets_listview, 0).contains("太阳落在双子座"));
        assertTrue(tapRow(main, R.id.chart_houses_listview, 0).startsWith("第1宫即上升星座"));
        assertTrue(tapRow(main, R.id.chart_aspect_listview, 0).contains("相（"));
    }

    @Test
    public void starCardOpensHisChartAndItsIconTheDetail() {
        // Tapping the first card of the star strip starts ChartActivity with that person's data in
        // the intent.
        item(main, R.id.first_mxys, 0, R.id.starts_layout_item).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ChartActivity.class.getName(), open.getComponent().getClassName());

        ChartActivity chart = Robolectric.buildActivity(ChartActivity.class, open).setup().get();
        assertEquals("蔡徐坤", text(chart, R.id.chart_name));
        // Formatted in the JVM's default zone, so the assertion holds only if the screen formats
        // the same instant in that zone too.
        String born = new SimpleDateFormat("yyyy年MM月dd日").format(new Date(901987200000L));
        assertEquals(born, text(chart, R.id.score_birth));
        assertEquals(12, ((ListView) chart.findViewById(R.id.chart_planets_listview)).getCount());
        // his fortune line, scored by his own Ziwei chart
        Set<Float> scores = new HashSet<>();
        LineChartView line = (LineChartView) chart.findViewById(R.id.chart_linechart);
        // Target Y values of the first line. More than one distinct value shows the scores vary
        // over the period.
        for (PointValue p : ((LineChartData) line.getChartData()).getLines().get(0).getValues()) scores.add(p.getTargetY());
        assertTrue(scores.size() > 1);
        // Tapping chart_pan changes the title to the name followed by 的星盘.
        chart.findViewById(R.id.chart_pan).performClick();
        assertEquals("蔡徐坤的星盘", text(chart, R.id.chart_name));

        // The icon opens ChartDetailActivity and passes the person in a Bundle extra named user.
        chart.findViewById(R.id.chart_icon).performClick();
        Intent detail = shadowOf(chart).getNextStartedActivity();
        assertEquals(ChartDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("蔡徐坤", detail.getBundleExtra("user").getString("name"));
        ChartDetailActivity d = Robolectric.buildActivity(ChartDetailActivity.class, detail).setup().get();
        // The detail screen repeats the birth date, place and coordinates shown by ChartActivity.
        assertTrue(text(d, R.id.chart_time).startsWith(born));
        assertEquals(text(chart, R.id.chart_place), text(d, R.id.chart_place));
        assertEquals(text(chart, R.id.chart_latlng), text(d, R.id.chart_latlng));
        assertEquals(12, ((ListView) d.findViewById(R.id.chart_planets_listview)).getCount());
    }

    @Test
    public void signCardOpensSignWithItsContacts() {
        // Calendar months start at 0: 5 is June, a Gemini birthday, and 7 is August, a Leo one.
        long gemini = new GregorianCalendar(1995, 5, 1).getTimeInMillis();
        long leo = new GregorianCalendar(1995, 7, 1).getTimeInMillis();
        // Both are saved as contacts, but only the Gemini one belongs on the page opened below.
        ContactDao.addUser(main, "小双", 1003, 1, null, gemini, false);
        ContactDao.addUser(main, "小狮", 1003, 0, null, leo, false);

        main.findViewById(R.id.xingzuo_tag).performClick();
        // The item at position 5 of the sign strip opens the Gemini page, as the assertions on the
        // next screen check.
        item(main, R.id.first_xztz, 5, R.id.xingzuo_layout_item).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SignActivity.class.getName(), open.getComponent().getClassName());

        SignActivity sign = Robolectric.buildActivity(SignActivity.class, open).setup().get();
        assertEquals("双子座", text(sign, R.id.sign_detail_sign_name));
        assertEquals("5/22-6/21", text(sign, R.id.sign_detail_sign_time));
        assertEquals("双子座的绝配星座", text(sign, R.id.sign_detail_perfect_title));
        // the page shows the saved contacts of its sign
        SignFriendsAdapter friends = (SignFriendsAdapter) ((GridView) sign.findViewById(R.id.sign_detail_friends)).getAdapter();
        // Only the Gemini contact is listed; the Leo one is left out by sign.
        assertEquals(1, friends.getCount());
        assertEquals("小双", friends.getItems().get(0).getName());
    }
}
