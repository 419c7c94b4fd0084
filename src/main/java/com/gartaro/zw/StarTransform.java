package com.gartaro.zw;

/** The four transformations (化禄 化权 化科 化忌) of a flow's heavenly stem. */
public class StarTransform {

    // 十干四化: for each stem 甲 .. 癸, the stars that take 化禄, 化权, 化科 and 化忌.
    private static final String[][] TABLE = {
            {"廉贞", "破军", "武曲", "太阳"},
            {"天机", "天梁", "紫微", "太阴"},
            {"天同", "天机", "文昌", "廉贞"},
            {"太阴", "天同", "天机", "巨门"},
            {"贪狼", "太阴", "右弼", "天机"},
            {"武曲", "贪狼", "天梁", "文曲"},
            {"太阳", "武曲", "太阴", "天同"},
            {"巨门", "太阳", "文曲", "文昌"},
            {"天梁", "紫微", "左辅", "武曲"},
            {"破军", "巨门", "太阴", "贪狼"}};

    final String[] stars = new String[4];

    /**
     * horoscope.stem must be 0..9 (甲..癸). Any other value throws ArrayIndexOutOfBoundsException.
     */
    public static StarTransform of(Horoscope horoscope) {
        StarTransform transform = new StarTransform();
        for (int i = 0; i < transform.stars.length; i++) {
            // Copied into a fresh array, so changing transform.stars leaves TABLE untouched.
            transform.stars[i] = TABLE[horoscope.stem][i];
        }
        return transform;
    }
}
