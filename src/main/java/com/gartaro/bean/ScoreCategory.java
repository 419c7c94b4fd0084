/*
 * Score categories with a code, a label and a value range. Only the first four carry a non-zero
 * minimum and maximum. Several codes and labels repeat, so lookups by label return the first match
 * in declaration order.
 */
package com.gartaro.bean;

public enum ScoreCategory {
	All(0,"整体",-1275,1395),
	Emotion(0,"情感",-1275,1395),
	Health(0,"健康",-200,370),
	Wealth(0,"财运",-210,480),

	ZiNv(3,"子女运",0,0),
	TaoHua(2,"桃花运",0,0),
	GuiRen(1,"贵人运",0,0),
	CaiYun(0,"财运",0,0),
	PaiYun(4,"牌运",0,0),

	FuMu(11,"父母",0,0),

	JianKang(5,"健康",0,0),
	JingShen(10,"精神",0,0),
	ChuXing(6,"出行",0,0),
	XiaShuGuanXi(7,"下属关系",0,0),
	ShiYe(8,"事业",0,0),
	JuZhu(9,"居住条件",0,0);
	
	private int code;
	private String label="";
	private float minValue,maxValue;
	ScoreCategory(int code,String label,float minValue,float maxValue)
	{
		this.code=code;
		this.label=label;
		this.minValue=minValue;
		this.maxValue=maxValue;
	}

	/**
	 * Indices at or past the end wrap to 0; negative indices still throw.
	 */
	public static String labelAt(int i)
	{
		if( i>=values().length) i=0;
		return values()[i].label;
	}
	
	/**
	 * Duplicate labels resolve to the earlier constant, so "健康" gives Health rather than JianKang;
	 * no match gives ZiNv.
	 */
	public static ScoreCategory fromLabel(String label)
	{
		for(ScoreCategory sc : values())
		{
			if(sc.label.equals(label)) return sc;
		}
		return ZiNv;
	}
	
	public static String[] labels()
	{
		String[] labels = new String[values().length];
		for(int i=0;i<values().length;i++)
		{
			labels[i]=values()[i].label;
		}
		return labels;
	}

	public float getMinValue() {
		return minValue;
	}

	public float getMaxValue() {
		return maxValue;
	}
}
