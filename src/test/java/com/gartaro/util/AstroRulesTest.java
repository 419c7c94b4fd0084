/*
 * Checks the astrology helpers against values worked out by hand: sign lookup by ecliptic
 * longitude in 30 degree steps from 白羊座, house lookup where the first cusp lies below 360 and the
 * next above 0, the sign of a calendar date, the Sun's longitude in a chart computed for a known
 * birth with a stored location, mirrored aspects that survive a second compute, and how ChartView
 * spreads symbols that sit too close. day takes a 1-based month and builds local midnight through
 * GregorianCalendar, whose months count from 0.
 */
package com.gartaro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gartaro.app.AppSession;
import com.gartaro.bean.Aspect;
import com.gartaro.bean.House;
import com.gartaro.bean.Planet;
import com.gartaro.bean.SignInfo;
import com.gartaro.bean.UserProfile;
import com.gartaro.constant.ZodiacConstants;
import com.gartaro.view.ChartView;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sign and house lookup by longitude, the sign of a birth date, a known chart's Sun and aspects, the wheel's layout. */
@RunWith(RobolectricTestRunner.class)
public class AstroRulesTest {

    private static String signAt(double longitude) {
        return AstroUtils.getSignAt(ZodiacConstants.getZodiacSigns(), longitude).name;
    }

    private static long day(int year, int month, int day) {
        return new GregorianCalendar(year, month - 1, day).getTimeInMillis();
    }

    @Test
    public void signByLongitudeStartsAtAries() {
        // Each sign covers its start up to but not including start plus 30, so 29.99 stays in the
        // first sign, 30 opens the second and 270 opens the tenth.
        assertEquals("白羊座", signAt(0));
        assertEquals("白羊座", signAt(10));
        assertEquals("白羊座", signAt(29.99));
        assertEquals("金牛座", signAt(30));
        assertEquals("射手座", signAt(269.9));
        assertEquals("摩羯座", signAt(270));
        assertEquals("双鱼座", signAt(359));
    }

    @Test
    public void houseByLongitudeAcrossZero() {
        // cusps 350°, 20°, 50° ... 320°: house 1 spans 0°
        List<House> houses = new ArrayList<>();
        // (350 + (i - 1) * 30) % 360 gives cusps 350, 20, 50 up to 320, so house 1 runs from 350
        // to 20 and wraps past zero, and house 12 runs from 320 to 350.
        for (int i = 1; i <= 12; i++) {
            houses.add(new House(i, "", "", (350 + (i - 1) * 30) % 360));
        }
        assertEquals(1, AstroUtils.findHouseIndex(houses, 5));
        assertEquals(2, AstroUtils.findHouseIndex(houses, 20));
        assertEquals(4, AstroUtils.findHouseIndex(houses, 100));
        assertEquals(12, AstroUtils.findHouseIndex(houses, 335));
        // fractional cusps, where the sum fromH + dist rounds off the longitude
        houses.clear();
        for (int i = 1; i <= 12; i++) {
            houses.add(new House(i, "", "", (348.4 + (i - 1) * 30) % 360));
        }
        // 348.4 plus the 13.8 degrees across zero is 362.2 before wrapping; the lookup must still
        // put 2.2 in house 1, which ends at 18.4.
        assertEquals(1, AstroUtils.findHouseIndex(houses, 2.2));
    }

    @Test
    public void signOfABirthDateTurnsOnItsStartDay() {
        List<SignInfo> signs = ZodiacConstants.getZodiacSigns();
        // The change from 双子座 to 巨蟹座 falls between the 21st and the 22nd of June.
        assertEquals("双子座", signs.get(AstroUtils.getSignIndexByTime(day(1990, 6, 21))).name);
        assertEquals("巨蟹座", signs.get(AstroUtils.getSignIndexByTime(day(1990, 6, 22))).name);
        assertEquals("射手座", signs.get(AstroUtils.getSignIndexByTime(day(1990, 12, 10))).name);
    }

    @Test
    public void chartOfAKnownBirthHasTheSunInGemini() {
        UserProfile u = new UserProfile(1, day(1990, 6, 15), 1003);
        // loadLocation must run before computeChart so the chart has a place; it reads from the
        // database held by AppSession.
        u.loadLocation(AppSession.getInstance().getDatabase());
        u.computeChart();
        double sun = AstroUtils.findPlanetById(u.getPlanets(), 0).longitude;
        // The tolerance of 1.5 accepts a Sun from 82.5 to 85.5 degrees, all inside 双子座, which runs
        // from 60 to 90.
        assertEquals(84, sun, 1.5);
    }

    @Test
    public void aspectsStandOnBothPlanetsThroughARecompute() {
        UserProfile u = new UserProfile(1, day(1990, 6, 15), 1003);
        u.loadLocation(AppSession.getInstance().getDatabase());
        u.computeChart();
        // Counts the aspects after the first compute so the second compute can be compared: a
        // recompute must neither add duplicates nor drop any.
        int count = 0;
        for (Planet p : u.getPlanets()) {
            count += p.aspects == null ? 0 : p.aspects.size();
        }
        u.computeChart();
        int again = 0;
        for (Planet p : u.getPlanets()) {
            if (p.aspects == null) continue;
            again += p.aspects.size();
            for (Aspect a : p.aspects) {
                boolean mirrored = false;
                // Each aspect must have a partner on its target that points back at this planet
                // with the opposite visible flag, so one side of each pair is visible and the
                // other is not.
                for (Aspect b : a.target.aspects) mirrored |= b.target == p && b.visible != a.visible;
                assertTrue(p.name + " - " + a.target.name, mirrored);
            }
        }
        assertTrue(count > 0);
        assertEquals(count, again);
    }

    @Test
    public void wheelSpreadsCloseSymbolsInLongitudeOrder() {
        double[] longitudes = {10, 250, 5, 70, 190, 310, 130};
        List<Planet> planets = new ArrayList<>();
        for (int i = 0; i < longitudes.length; i++) {
            Planet p = new Planet(i, "", "", "", i == 3 ? "Asc" : "p" + i, "000000", "");
            p.longitude = longitudes[i];
            planets.add(p);
        }
        // setData lays the symbols out as a side effect, writing displayAngle on the given
        // planets; the house list is empty because only planet placement is checked.
        new ChartView(RuntimeEnvironment.getApplication(), null).setData(new ArrayList<House>(), planets);
        // laid out from 70°, after the first gap of 50°: 10° comes last, 5° after 5°, and moves to 18°
        assertEquals(18, planets.get(0).displayAngle, 1e-9);
        // Every other planet keeps its own longitude exactly, so only the symbol that sits too
        // close to its neighbour is moved.
        for (int i = 1; i < longitudes.length; i++) {
            assertEquals(longitudes[i], planets.get(i).displayAngle, 1e-9);
        }
    }
}
