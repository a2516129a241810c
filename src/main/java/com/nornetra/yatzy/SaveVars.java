package com.nornetra.yatzy;

public class SaveVars
{
	public long totalmoney;
	public int level;
	public long experience;
	public boolean showads;
	
	/**
	 * Expects "money|level|experience|flag|". split takes a regex, hence the escaped pipe. A flag
	 * starting with '0' means ads are shown.
	 */
	public void fromGString(String in)
	{
		String [] split;
		split = in.split("\\|");
		System.out.println(in);
		totalmoney = Long.parseLong(split[0]);
		level = Integer.parseInt(split[1]);
		experience = Long.parseLong(split[2]);
		if(split[3].charAt(0) == '0')
		{
			showads = true;
		}
		else
		{
			showads = false;
		}
	}
	
	public String toGString()
	{
		String out = "";
		out = ""+totalmoney+"|";
		out = out+level+"|"; 
		out = out+experience+"|";
		if(showads)
		{
			out = out+"0|";
		}
		else
		{
			out = out+"1|";
		}
		return out;
	}
	
	//call this on saveobject A, and supply saveobject B
	public void resolveConflict(SaveVars b)
	{
		//always choose highest number for money, level, experience
		if(b.totalmoney > totalmoney)
		{
			totalmoney = b.totalmoney;
		}
		if(b.level > level)
		{
			level = b.level;
		}
		if(b.experience > experience)
		{
			experience = b.experience;
		}
		//select false if any show ads is false
		if(b.showads == false)
		{
			showads = false;
		}
	}
	
	public void printData()
	{
		System.out.println("totalmoney : "+totalmoney);
		System.out.println("level : "+level);
		System.out.println("experience : "+experience);
		System.out.println("showads : "+showads);
	}
}
