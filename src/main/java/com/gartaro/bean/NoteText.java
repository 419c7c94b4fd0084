/*
 * Holds a note's text in a public field that starts as empty.
 */
package com.gartaro.bean;

public class NoteText
{
	 public String text="";
	
	public String getText()
	{
		StringBuffer sb = new StringBuffer();
		return sb.toString();
	}

	 
	

}
