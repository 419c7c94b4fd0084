/*
 * One line of text with a size, a hint and a left or right alignment that defaults to left.
 */
package com.gartaro.bean;

public class TextLine {
	
	public static enum Alignment {LEFT,RIGHT}
	public String text="";
	public String hint = "";
	public Alignment alignment=Alignment.LEFT;
	
	public int size;
	public TextLine(String text,int size,String hint) 
	{
		this.text=text;
		this.size=size;
		this.hint=hint;
	}

}
