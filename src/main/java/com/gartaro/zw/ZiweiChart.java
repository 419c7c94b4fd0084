package com.gartaro.zw;

import java.util.ArrayList;
import java.util.List;

/** A Ziwei chart: twelve palaces indexed by earthly branch (子 0 .. 亥 11) holding their stars. */
public class ZiweiChart {

    private static final String[] NAMES = {"紫微", "天机", "太阳", "武曲", "天同", "廉贞",
            "天府", "太阴", "贪狼", "巨门", "天相", "天梁", "七杀", "破军",
            "文昌", "文曲", "左辅", "右弼", "天魁", "天钺", "禄存",
            "擎羊", "陀罗", "火星", "铃星", "地空", "地劫"};
    private static final int[] LUCK = {3, 2, 3, 2, 2, 0, 3, 2, 1, -1, 2, 2, -1, -1,
            2, 2, 2, 2, 2, 2, 3, -2, -2, -2, -2, -2, -2};
    // the nayin element of each pair of the sixty stem-branch cycle (甲子乙丑 海中金, ...)
    private static final String NAYIN = "金火木土金火水土金木水土火木水金火木土金火水土金木水土火木水";
    // by year stem: 天魁, 天钺, 禄存; by year branch % 4: the 子-hour palace of 火星 and 铃星
    private static final int[] KUI = {1, 0, 11, 11, 1, 0, 1, 6, 3, 3};
    private static final int[] YUE = {7, 8, 9, 9, 7, 8, 7, 2, 5, 5};
    private static final int[] LU = {2, 3, 5, 6, 5, 6, 8, 9, 11, 0};
    private static final int[] FIRE = {2, 3, 1, 9};
    private static final int[] BELL = {10, 10, 3, 10};

    public int genderFlag;
    int lunarYear, lunarMonth, hourBranch, lifePalace, bureau;
    private final List<List<Star>> palaces = new ArrayList<>();

    /** month is 0-based (Calendar.MONTH); the chart is built from the lunar date. */
    public void setBirth(int year, int month, int day, int hour, int type) {
        int[] l = LunarCalendar.solarToLunar(year, month + 1, day);
        build(l[0], l[1], l[2], TimeBranch.fromHour(hour).ordinal());
    }

    void build(int y, int m, int d, int h) {
        lunarYear = y;
        lunarMonth = m;
        hourBranch = h;
        int ys = (y - 4) % 10, yb = (y - 4) % 12;
        // 寅 counts the first month forward, then the hour counts back from 子
        lifePalace = (2 + m - 1 - h + 12) % 12;
        int stem = (ys % 5 * 2 + 2 + (lifePalace + 10) % 12) % 10;
        bureau = "水木金土火".indexOf(NAYIN.charAt(((6 * stem - 5 * lifePalace) % 60 + 60) % 60 / 2)) + 2;
        // 紫微: add x to the day so the bureau divides it; from 寅 step (quotient - 1), then x back if odd, else forward
        int x = (bureau - d % bureau) % bureau;
        int z = (2 + (d + x) / bureau - 1 + (x % 2 == 1 ? -x : x) + 24) % 12;
        int t = (16 - z) % 12;
        int lu = LU[ys];
        int[] pos = {z, z + 11, z + 9, z + 8, z + 7, z + 4,
                t, t + 1, t + 2, t + 3, t + 4, t + 5, t + 6, t + 10,
                22 - h, 4 + h, 3 + m, 23 - m, KUI[ys], YUE[ys], lu,
                lu + 1, lu + 11, FIRE[yb % 4] + h, BELL[yb % 4] + h, 23 - h, 11 + h};
        palaces.clear();
        for (int i = 0; i < 12; i++) palaces.add(new ArrayList<Star>());
        for (int i = 0; i < pos.length; i++) palaces.get(pos[i] % 12).add(new Star(NAMES[i], LUCK[i]));
    }

    public List<Star> getPalaceStars(int branch) {
        return palaces.get(branch);
    }

    /** Nominal age (虚岁) in the given year. */
    public int calcYearOffset(int currentYear) {
        return currentYear - lunarYear + 1;
    }
}
