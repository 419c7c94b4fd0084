/*
 * Fortune categories, each with a numeric code and a display label. Codes are not in declaration
 * order, so lookups scan values() and return null on no match. getMissingCodes lists, in
 * declaration order, the codes not in a given array.
 */
package com.gartaro.bean;

import java.util.ArrayList;
import java.util.List;

public enum FortuneCategory {

	CaiYun(0,"综合运"),
	TaoHua(2,"桃花运"),
	GuiRen(1,"贵人运"),
	ChuXing(6,"出行运"),
	QingXu(10,"情绪"),
	ShiYe(8,"事业运"),
	PaiYun(4,"牌运"),
	JianKang(5,"健康"),
	FuMu(11,"父母运"),
	ZiNv(3,"子女运");
	
	private int code;
	private String label="";
	FortuneCategory(int code,String label)
	{
		this.code=code;
		this.label=label;
	}
	
	public int getCode()
	{
		return code;
	}
	public static FortuneCategory fromCode(int code)
	{
		for(FortuneCategory sc : values())
		{
			if(sc.code==code) return sc;
		}
		return null;
	}
	

	/**
	 * Labels are compared ignoring case; null is returned when nothing matches.
	 */
	public static FortuneCategory fromLabel(String label) {
		for (FortuneCategory sc : values()) {
			if (sc.label.equalsIgnoreCase(label)) return sc;
		}
		return null;
	}

	public String getLabel() {
		return label;
	}
	public static String[] getLabels()
	{
		String[] labels = new String[values().length];
		for(int i=0;i<values().length;i++)
		{
			labels[i]=values()[i].label;
		}
		return labels;
	}

	public static int[] getCodes() {
		FortuneCategory[] categories = values();
		int[] codes = new int[categories.length];

		for(int i=0;i<categories.length;i++){
			codes[i] = categories[i].getCode();
		}

		return codes;
	}

	/**
	 * For example, remainingCodes {0, 2} returns the eight codes 1, 6, 10, 8, 4, 5, 11, 3.
	 */
	public static int[] getMissingCodes(int[] remainingCodes) {
		List<Integer> rc = new ArrayList<Integer>();
		for (int c: remainingCodes) rc.add(Integer.valueOf(c));
		// The result length assumes remainingCodes holds distinct codes of this enum; with
		// duplicates or unknown codes the array no longer fits the codes written into it.
		int missingCount = values().length - remainingCodes.length;
		int[] missing = new int[missingCount];
        int j = 0;
		for (FortuneCategory fc: FortuneCategory.values()) {
			if (rc.contains(Integer.valueOf(fc.code))) continue;
			missing[j++] = fc.code;
		}
		return missing;
	}

}
