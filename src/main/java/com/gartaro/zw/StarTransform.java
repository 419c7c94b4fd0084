package com.gartaro.zw;

/** The four transformations (化禄 化权 化科 化忌) of a flow's heavenly stem. */
public class StarTransform {
    private static final String[] TABLE = {"廉贞破军武曲太阳", "天机天梁紫微太阴", "天同天机文昌廉贞",
            "太阴天同天机巨门", "贪狼太阴右弼天机", "武曲贪狼天梁文曲", "太阳武曲太阴天同",
            "巨门太阳文曲文昌", "天梁紫微左辅武曲", "破军巨门太阴贪狼"};

    final String[] stars = new String[4];

    public static StarTransform of(Horoscope horoscope) {
        StarTransform t = new StarTransform();
        for (int i = 0; i < 4; i++) t.stars[i] = TABLE[horoscope.stem].substring(2 * i, 2 * i + 2);
        return t;
    }
}
