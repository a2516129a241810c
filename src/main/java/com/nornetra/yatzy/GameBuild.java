package com.nornetra.yatzy;

/**
 * The build variants. The standard build (phones and the desktop) shows ads and takes touches; the
 * TV build keeps the cursor always on and leaves a margin for overscan.
 */
public class GameBuild
{
	public static final int standard = 0;
	public static final int tv = 1;

	public boolean ads;
	public boolean forcecursor;
	public boolean overscan;
	public String preferencesname;

	public GameBuild(int build)
	{
		ads = true;
		forcecursor = build == tv;
		overscan = build == tv;
		preferencesname = "com.nornetra.yatzy";
	}
}
