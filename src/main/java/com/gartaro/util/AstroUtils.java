/*
 * Static helpers for drawing and describing a zodiac chart. They look up planets by id or name and
 * signs by angle or date, do angle arithmetic on a 360° circle, and format an angle inside its 30°
 * sign as degrees, minutes and seconds. They also parse hex colors and wrap a few Android calls
 * for packages, URLs, the keyboard, the process name and screen density. Angles are in degrees,
 * and findHouseIndex builds on angularDistance. The class holds no fields; initScreenDensity
 * writes a static setting in the chart library.
 */
package com.gartaro.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.gartaro.bean.House;
import com.gartaro.bean.Planet;
import com.gartaro.bean.SignInfo;
import com.gartaro.constant.ZodiacConstants;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 *     description : 工具类
 */
public class AstroUtils {

    /**
     * Scans the list in order and returns the first planet with this id, or null when none has it.
     */
    public static Planet findPlanetById(List<Planet> data, int id) {
        for (Planet planet : data) {
            if (planet.id == id) {
                return planet;
            }
        }
        return null;
    }

    /**
     * The match ignores case, and name must not be null because equalsIgnoreCase is called on it.
     * Returns the first match, or null.
     */
    public static Planet findPlanetByName(List<Planet> data, String name) {
        for (Planet planet : data) {
            if (name.equalsIgnoreCase(planet.name)) {
                return planet;
            }
        }

        return null;
    }

    /**
     * The four chart angles are looked up as entries of the planet list by name, so each of these
     * returns null when the list has no such entry.
     */
    public static Planet findAscendant(List<Planet> data) {
        return findPlanetByName(data, "Asc");
    }

    public static Planet findDescendant(List<Planet> data) {
        return findPlanetByName(data, "Des");
    }

    public static Planet findMidheaven(List<Planet> data) {
        return findPlanetByName(data, "MC");
    }

    public static Planet findImumCoeli(List<Planet> data) {
        return findPlanetByName(data, "IC");
    }

    public static SignInfo getSignAt(List<SignInfo> signs, double angle) {
        // Each sign spans 30° from its startAngle, so 45° falls in the sign starting at 30°. This
        // expects an angle in [0, 360); for any other angle no sign matches and null is returned.
        int start = (int) Math.floor(angle / 30) * 30;
        for (SignInfo sign : signs) {
            if (sign.startAngle == start) {
                return sign;
            }
        }
        return null;
    }

    /**
     * Reduces the angle to its place inside a 30° sign and writes it as two-digit degrees, minutes
     * and seconds. Degrees and minutes are truncated and seconds are rounded half-up. Example:
     * 45.5 gives 15.5, so d=15, m0=30.0, m=30, s=0, and the result is 15°30′00″. The angle is
     * expected to be non-negative.
     */
    public static String formatDms(double angle) {
        angle = angle % 30;
        StringBuffer sb = new StringBuffer();

        int d = (int) angle;
        if (d == 0) {
            sb.append("00°");
        } else {
            if (d < 10) {
                sb.append("0");
            }
            sb.append(d + "°");
        }

        double m0 = (angle - d) * 60;
        int m = (int) m0;
        if (m < 10) {
            sb.append("0");
        }
        sb.append(m + "′");
        double s0 = (m0 - m) * 60;
        // BigDecimal takes the double's exact binary value, then rounds it half-up to whole
        // seconds.
        BigDecimal bigDecimal = new BigDecimal(s0);
        int s = bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        if (s < 10) {
            sb.append("0");
        }
        sb.append(s + "″");
        return sb.toString();
    }

    /**
     * Builds the same text as formatDms, step for step.
     */
    public static String formatDmsAlt(double angle) {
        angle = angle % 30;
        StringBuffer sb = new StringBuffer();

        int d = (int) angle;
        if (d == 0) {
            sb.append("00°");
        } else {
            if (d < 10) {
                sb.append("0");
            }
            sb.append(d + "°");
        }

        double m0 = (angle - d) * 60;
        int m = (int) m0;
        if (m < 10) {
            sb.append("0");
        }
        sb.append(m + "′");
        double s0 = (m0 - m) * 60;
        BigDecimal bigDecimal = new BigDecimal(s0);
        int s = bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        if (s < 10) {
            sb.append("0");
        }
        sb.append(s + "″");
        return sb.toString();
    }

    /**
     * Reads the first six characters as RR, GG and BB hex pairs, so any leading '#' must be
     * removed first. For example, FF8000 sets r=255, g=128 and b=0. Characters after the sixth are
     * ignored. Short, null or non-hex text is caught and logged, and the paint's color is left
     * unchanged.
     */
    public static void setPaintHexColor(Paint p, String hexColor) {
        try {
            int r = Integer.parseInt(hexColor.substring(0, 2), 16);
            int g = Integer.parseInt(hexColor.substring(2, 4), 16);
            int b = Integer.parseInt(hexColor.substring(4, 6), 16);
            p.setColor(Color.rgb(r, g, b));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses like setPaintHexColor but returns the color, falling back to Color.BLACK when parsing
     * fails.
     */
    public static int parseHexColor(String hexColor) {
        try {
            int r = Integer.parseInt(hexColor.substring(0, 2), 16);
            int g = Integer.parseInt(hexColor.substring(2, 4), 16);
            int b = Integer.parseInt(hexColor.substring(4, 6), 16);
            return Color.rgb(r, g, b);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Color.BLACK;
    }

    /**
     * Walks consecutive cusps and returns the 1-based number of the house whose arc from cusp i to
     * cusp i+1 holds the longitude. Example: cusps 350 and 20 with longitude 5 give span 30 and
     * dist 15, and 350+15=365 is 0 away from 5, so house 1 is returned. When no pair matches, the
     * result is houses.size(), the last house.
     */
    public static int findHouseIndex(List<House> houses, double longitude) {
        for (int i = 0; i < houses.size() - 1; i++) {
            double fromH = houses.get(i).degree;
            double toH = houses.get(i + 1).degree;
            double span = angularDistance(fromH, toH);
            double dist = angularDistance(fromH, longitude);

            // This checks that walking dist forward from fromH lands on the longitude. That rules
            // out a point lying the same distance backward. Rounding is allowed for.
            boolean forward = angularDistance(fromH + dist, longitude) < 1e-6;
            // The strict < puts a longitude lying exactly on cusp i+1 in the following house.
            if (forward && dist < span) {
                return i + 1;
            }
        }

        return houses.size();
    }

    /**
     * Gives the shorter way round between two angles. For inputs in [0, 360] it lies in [0, 180];
     * for example, 350 and 10 give 20.
     */
    public static double angularDistance(double a1, double a2) {
        a1 = Math.abs(a1 - a2);
        if (a1 > 180) {
            a1 = 360 - a1;
        }
        return a1;
    }

    /**
     * 根据时间来获取太阳所在星座的序号
     *
     * @param time 时间（毫秒）
     */
    public static int getSignIndexByTime(long time) {
        // Calendar.getInstance uses the device's default time zone, so the same millis can give a
        // different day elsewhere.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);

        // Calendar months are 0-based, so 1 is added to match SignInfo.startMonth.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);

        // Finds the sign that starts in this calendar month, then steps back one sign when the day
        // is before that sign's start day. Example: if the sign at index 3 starts on day 21 of
        // this month, day 25 gives 3 and day 10 gives 2. If no sign starts in the month, index
        // stays 0.
        List<SignInfo> signs = ZodiacConstants.getZodiacSigns();
        int index = 0;
        for (int i = 0; i < signs.size(); i++) {
            if (signs.get(i).startMonth == month) {
                index = i;
                break;
            }
        }

        int dateType = 0;
        if (day >= signs.get(index).startDay) {
            dateType = 0;
        } else {
            dateType = 1;
        }

        if (dateType == 1) {
            index--;
        }
        // Stepping back from index 0 wraps to index 11.
        if (index < 0) {
            index = 11;
        }

        return index;
    }

    /**
     * Indexes out of range, negatives included, fall back to index 0 instead of throwing.
     */
    public static SignInfo getSignByIndex(int index) {
        List<SignInfo> signs = ZodiacConstants.getZodiacSigns();
        int i = (index < signs.size() && index >= 0) ? index : 0;
        return signs.get(i);
    }

    /**
     * Applies the same fallback to index 0 as getSignByIndex, here over the portrait icon resource
     * ids.
     */
    public static int getSignPortrait(int index) {
        int portraitIds[] = ZodiacConstants.portraitIcons;
        int i = (index < portraitIds.length && index >= 0) ? index : 0;
        return portraitIds[i];
    }

    public static long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000L;
    }

    /**
     * 判断应用是否已经安装
     *
     * @param context     上下文
     * @param packageName 应用包名
     * @return 是否安装
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        // An empty or null name returns false without a lookup. An unknown package makes
        // getApplicationInfo throw, which is caught and logged and also gives false.
        try {
            if (!TextUtils.isEmpty(packageName)) {
                context.getPackageManager().getApplicationInfo(packageName, 0);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 打开一个网址
     * @param activity 当前activity
     * @param url 网址
     */
    public static void openUrl(Activity activity, String url) {
        // Any failure to start the view intent, such as no app that can handle the URL, is
        // silently ignored.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception ignored) {
        }
    }

    /**
     * 根据屏幕宽度和密度初始化图表参数
     *
     * @param context 上下文
     */
    public static void initScreenDensity(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Stores how many 50dp-wide columns fit across the screen. For example, 1080 px at density
        // 3.0 gives 1080/150 = 7.
        lecho.lib.hellocharts.ChartSettings.visibleColumns = (int) (metrics.widthPixels / (metrics.density * 50));
    }

    /**
     * 获取进程名称
     *
     * @param context 上下文
     */
    public static String getProcessName(Context context) {
        // Matches this process's pid against the running app processes and returns null when no
        // entry matches.
        int pid = android.os.Process.myPid();
        String processName = null;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        Iterator<ActivityManager.RunningAppProcessInfo> it = processes.iterator();
        while (it.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = it.next();
            if (info.pid == pid) {
                processName = info.processName;
                break;
            }
        }
        return processName;
    }

    /**
     * 隐藏键盘
     *
     * @param v 输入框
     */
    public static void hideKeyboard(Context context, EditText v) {
        // Any failure, such as a null field, is caught and logged.
        try {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 生成一个随机id
     */
    public static long generateRandomId () {
        Random random = new Random();
        // The current time plus a random long wraps around on overflow, so the id is in effect a
        // random long that may be negative.
        return  System.currentTimeMillis() + random.nextLong();
    }

    /**
     * 计算两个角度的差
     * @param a1 角度
     * @param a2 角度
     */
    public static double signedAngleDiff (double a1, double a2) {
        // Returns a2 minus a1 and adds 360 only to differences below -180. For example, a1=350 and
        // a2=10 give -340, which becomes 20. Differences above 180 stay as they are: a1=10 and
        // a2=350 give 340.
        double n = a2 - a1;
        if (n < -180) {
            n = 360 + n;
        }
        return n;

    }
    /**
     * Adds v and moves the sum back into range by one step of 360. For example, 350 + 13 = 363
     * becomes 3. A sum of exactly 360 stays 360.
     */
    public static double addAngle (double a1, double v) {
        double n = a1 + v;
        if (n < 0) {
            n += 360;
        } else if (n > 360) {
            n = n - 360;
        }
        return n;
    }

}
