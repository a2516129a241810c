package com.nornetra.yatzy.stubs;

import com.nornetra.yatzy.ActionResolver;
import com.nornetra.yatzy.BuyApp;
import com.nornetra.yatzy.SaveVars;

/**
 * STAND-IN for the phone platform's services, which the desktop does not have: sign-in is off,
 * leaderboards and achievements only print, billing is available but never paid, and the cloud
 * save is kept in memory for as long as this object lives. Every call but isBillingAvailable and
 * haveFocus prints one line.
 */
public class ServicesStandIn implements ActionResolver
{
	/**
	 * The remove-ads item; this stand-in never sets it purchased.
	 */
	public BuyApp noads = new BuyApp("noads");

	private String cloudsave;

	private void say(String line)
	{
		System.out.println("[services stand-in] " + line);
	}

	public boolean getSignedInGPGS()
	{
		say("signed in: no");
		return false;
	}

	public void loginGPGS()
	{
		say("sign-in is off");
	}

	public void logoutGPGS()
	{
		say("sign-out: not signed in");
	}

	public void unlockAchievementGPGS(String achname)
	{
		say("achievement " + achname);
	}

	public void submitScoreGPGS(long score)
	{
		say("score " + score);
	}

	public void saveGame(SaveVars save)
	{
		cloudsave = save.toGString();
		say("cloud save " + cloudsave);
	}

	public SaveVars loadGamedata()
	{
		say("cloud load " + cloudsave);
		if(cloudsave == null) return null;
		SaveVars save = new SaveVars();
		save.fromGString(cloudsave);
		return save;
	}

	public void getLeaderboardGPGS()
	{
		say("leaderboards");
	}

	public void getAchievementsGPGS()
	{
		say("achievements");
	}

	public boolean isPlusAvailable()
	{
		say("plus: no");
		return false;
	}

	public boolean isBillingAvailable()
	{
		return true;
	}

	public void buyItem(String id)
	{
		say("buy " + id + ": not paid");
	}

	public boolean hasPurchased(int purchase)
	{
		say("purchased " + noads.sku + ": " + noads.purchased);
		return noads.purchased;
	}

	public boolean haveFocus()
	{
		return true;
	}

	public void setScreenName(String name)
	{
		say("screen " + name);
	}
}
