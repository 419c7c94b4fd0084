/*
 * Follows a first run from the guide pager to the home screen. The guide's dots track its pages,
 * and its start button leads to UserActivity. There, save checks the city, then the gender, before
 * storing the profile and starting MainActivity. Dialogs are taken as the latest one Robolectric
 * recorded and confirmed through their positive button, and the looper is idled so posted updates
 * land before each assertion. The last step builds MainActivity from the intent UserActivity sent
 * and checks that its chart tab shows the date and city just entered.
 */
package com.gartaro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gartaro.R;
import com.gartaro.dialog.BirthDatePickerDialog;
import com.gartaro.dialog.CityPickerDialog;
import com.gartaro.util.PrefStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The guide and the profile editor, ending on the natal chart of the saved profile. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFlowTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the positive button and lets the resulting UI updates run.
     */
    private static void confirm(AlertDialog d) {
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void guidePagesWithDotsAndStartOpensProfile() {
        GuildActivity a = Robolectric.buildActivity(GuildActivity.class).setup().get();
        ViewPager pager = (ViewPager) a.findViewById(R.id.guild_viewpager);
        LinearLayout dots = (LinearLayout) a.findViewById(R.id.dot_layout);
        // The dots follow the pager: the first dot is selected at the start.
        assertTrue(dots.getChildAt(0).isSelected());
        // Jumps to page 3 without animation; after idling, dot 3 is the selected one.
        pager.setCurrentItem(3, false);
        idle();
        assertFalse(dots.getChildAt(0).isSelected());
        assertTrue(dots.getChildAt(3).isSelected());

        // The start button opens UserActivity and finishes the guide activity.
        a.findViewById(R.id.start_button).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void saveChecksCityThenGenderThenOpensChartOfThatBirth() {
        UserActivity a = Robolectric.buildActivity(UserActivity.class).setup().get();
        View save = a.findViewById(R.id.users_save);
        // With nothing chosen, save stops at the city check first.
        save.performClick();
        assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.user_location_layout).performClick();
        // The city dialog is confirmed untouched, so its initial selection shows with two spaces
        // between the parts.
        confirm((CityPickerDialog) ShadowDialog.getLatestDialog());
        assertEquals("北京  朝阳区", text(a, R.id.users_location_txt));
        save.performClick();
        // With a city set, the gender check comes next.
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.boy).performClick();
        a.findViewById(R.id.users_brith_layout).performClick();
        BirthDatePickerDialog date = (BirthDatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, so 5 gives June, shown as 1990-06-15.
        date.updateDate(1990, 5, 15);
        confirm(date);
        assertEquals("1990-06-15", text(a, R.id.users_brith_txt));
        save.performClick();
        // With city, gender and date set, save succeeds and clears the first-run flag.
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertFalse(PrefStore.isFirst(a));
        Intent main = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        // the chart tab of the home screen shows that birth: its date and the Sun in Gemini
        MainActivity m = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        m.findViewById(R.id.xingpanbtn_layout).performClick();
        assertTrue(text(m, R.id.chart_time).startsWith("1990年06月15日"));
        // The chart place joins the two parts without the spaces shown in the picker text.
        assertEquals("北京朝阳区", text(m, R.id.chart_place));
        ListView planets = (ListView) m.findViewById(R.id.chart_planets_listview);
        View sun = planets.getAdapter().getView(0, null, planets);
        // Row 0's planet text ends with the Sun's name, and its sign text ends with Gemini.
        assertTrue(((TextView) sun.findViewById(R.id.item_chart_planet)).getText().toString().endsWith("太阳"));
        assertTrue(((TextView) sun.findViewById(R.id.item_chart_sign)).getText().toString().endsWith("双子座"));
    }
}
