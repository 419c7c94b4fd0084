package com.gartaro.zw;

import java.util.ArrayList;
import java.util.List;

/** A Ziwei chart: twelve palaces indexed by earthly branch (子 0 .. 亥 11) holding their stars. */
public class ZiweiChart {

    // The palaces of the branches that the placement rules count from.
    private static final int YIN = 2;
    private static final int CHEN = 4;
    private static final int XU = 10;
    private static final int HAI = 11;

    // 纳音: the element of each pair of the sixty stem-branch cycle (甲子乙丑 海中金, 丙寅丁卯 炉中火, ...).
    private static final String NAYIN = "金火木土金火水土金木水土火木水金火木土金火水土金木水土火木水";
    // 五行局: the bureau of each element, 水二局 木三局 金四局 土五局 火六局.
    private static final String BUREAU_ELEMENTS = "水木金土火";

    // By year stem (甲 .. 癸): the palaces of 天魁, 天钺 and 禄存.
    private static final int[] KUI = {1, 0, 11, 11, 1, 0, 1, 6, 3, 3};
    private static final int[] YUE = {7, 8, 9, 9, 7, 8, 7, 2, 5, 5};
    private static final int[] LU = {2, 3, 5, 6, 5, 6, 8, 9, 11, 0};
    // By year branch % 4 (申子辰, 巳酉丑, 寅午戌, 亥卯未): the palaces of 火星 and 铃星 at the 子 hour.
    private static final int[] FIRE = {2, 3, 1, 9};
    private static final int[] BELL = {10, 10, 3, 10};

    public int genderFlag;
    int lunarYear;
    int lunarMonth;
    int hourBranch;
    private final List<List<Star>> palaces = new ArrayList<>();

    /** month is 0-based (Calendar.MONTH); the chart is built from the lunar date. */
    public void setBirth(int year, int month, int day, int hour, int sex) {
        // solarToLunar takes a 1-based month, hence month + 1.
        int[] lunarDate = LunarCalendar.solarToLunar(year, month + 1, day);
        build(lunarDate[0], lunarDate[1], lunarDate[2], TimeBranch.fromHour(hour).ordinal());
    }

    void build(int lunarYear, int lunarMonth, int lunarDay, int hourBranch) {
        this.lunarYear = lunarYear;
        this.lunarMonth = lunarMonth;
        this.hourBranch = hourBranch;
        // Counting from year 4 as 甲子, 1990 gives stem 6 (庚) and branch 6 (午). lunarYear must be at
        // least 4 or both indices go negative.
        int yearStem = (lunarYear - 4) % 10;
        int yearBranch = (lunarYear - 4) % 12;

        // 命宫: from 寅 count the birth month forward, then the birth hour back from 子.
        int lifePalace = (YIN + lunarMonth - 1 - hourBranch + 12) % 12;

        // 五行局: the nayin element of the life palace's stem and branch. The stem of 寅 follows from
        // the year's (五虎遁), and the palaces after 寅 take the stems after it.
        int yinStem = yearStem % 5 * 2 + 2;
        // The offset from 寅 wraps past 亥. Its parity follows lifePalace, so lifeStem always has
        // the same parity as lifePalace.
        int lifeStem = (yinStem + (lifePalace - YIN + 12) % 12) % 10;
        // This solves index ≡ stem (mod 10) and ≡ branch (mod 12), which works because both share
        // parity: 丙寅 gives 12 - 10 = 2. Java's % keeps the sign, hence the +60.
        int cycleIndex = ((6 * lifeStem - 5 * lifePalace) % 60 + 60) % 60;
        // Each nayin element covers two entries of the cycle, hence / 2. The +2 gives bureaus
        // 2..6.
        int bureau = BUREAU_ELEMENTS.indexOf(NAYIN.charAt(cycleIndex / 2)) + 2;

        // 紫微: add to the day the least number that lets the bureau divide it; from 寅 step the
        // quotient less one forward, then move back by the added number if it is odd, forward if even.
        int added = (bureau - lunarDay % bureau) % bureau;
        int ziwei = YIN + (lunarDay + added) / bureau - 1;
        if (added % 2 == 1) {
            ziwei -= added;
        } else {
            ziwei += added;
        }
        // The value can drop below 0: day 1 with bureau 6 gives 2 + 1 - 1 - 5 = -3.
        ziwei = (ziwei + 24) % 12;
        // 天府 mirrors 紫微 across the 寅-申 line.
        int tianfu = (16 - ziwei) % 12;
        int luCun = LU[yearStem];

        // Cleared first, so calling build again replaces the stars instead of stacking them.
        palaces.clear();
        for (int i = 0; i < 12; i++) {
            palaces.add(new ArrayList<Star>());
        }
        // Each star with its luck: auspicious stars add to a palace's score, malefic ones subtract.
        // The 紫微 row, counted back from 紫微.
        addStar("紫微", 3, ziwei);
        // +11 means one palace back, since addStar reduces every offset mod 12.
        addStar("天机", 2, ziwei + 11);
        addStar("太阳", 3, ziwei + 9);
        addStar("武曲", 2, ziwei + 8);
        addStar("天同", 2, ziwei + 7);
        addStar("廉贞", 0, ziwei + 4);
        // The 天府 row, counted forward from 天府.
        addStar("天府", 3, tianfu);
        addStar("太阴", 2, tianfu + 1);
        addStar("贪狼", 1, tianfu + 2);
        addStar("巨门", -1, tianfu + 3);
        addStar("天相", 2, tianfu + 4);
        addStar("天梁", 2, tianfu + 5);
        addStar("七杀", -1, tianfu + 6);
        addStar("破军", -1, tianfu + 10);
        // By hour: 文昌 back from 戌, 文曲 forward from 辰; by month: 左辅 forward from 辰, 右弼 back from 戌.
        addStar("文昌", 2, XU - hourBranch + 12);
        addStar("文曲", 2, CHEN + hourBranch);
        addStar("左辅", 2, CHEN + lunarMonth - 1);
        addStar("右弼", 2, XU - (lunarMonth - 1) + 12);
        // By year stem: 天魁, 天钺, 禄存, with 擎羊 one palace after 禄存 and 陀罗 one before.
        addStar("天魁", 2, KUI[yearStem]);
        addStar("天钺", 2, YUE[yearStem]);
        addStar("禄存", 3, luCun);
        addStar("擎羊", -2, luCun + 1);
        addStar("陀罗", -2, luCun + 11);
        // By year branch and hour: 火星 and 铃星 forward from their 子-hour palaces.
        addStar("火星", -2, FIRE[yearBranch % 4] + hourBranch);
        addStar("铃星", -2, BELL[yearBranch % 4] + hourBranch);
        // By hour from 亥: 地空 back, 地劫 forward.
        addStar("地空", -2, HAI - hourBranch + 12);
        addStar("地劫", -2, HAI + hourBranch);
    }

    private void addStar(String name, int luck, int palace) {
        // Offsets here reach at most 22, and % 12 folds them back. A negative palace would throw.
        palaces.get(palace % 12).add(new Star(name, luck));
    }

    public List<Star> getPalaceStars(int branch) {
        // branch must be 0..11, and build must have run, or the list is empty.
        return palaces.get(branch);
    }

    /** Nominal age (虚岁) in the given year. */
    public int calcYearOffset(int currentYear) {
        // The birth year counts as 1, so a person born in 1990 is 1 in 1990. This uses the lunar
        // year of birth.
        return currentYear - lunarYear + 1;
    }
}
