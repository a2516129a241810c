/*
 * Platform services the game calls through one interface: the GPGS methods for sign-in,
 * achievements, scores and leaderboards, plus save loading, billing, focus and screen names.
 */
package com.nornetra.yatzy;

public interface ActionResolver {
	public boolean getSignedInGPGS();

	public void loginGPGS();

	public void logoutGPGS();

	public void unlockAchievementGPGS(String achname);

	public void submitScoreGPGS(long score);

	public void saveGame(SaveVars save);

	public SaveVars loadGamedata();

	public void getLeaderboardGPGS();

	public void getAchievementsGPGS();

	boolean isPlusAvailable();
	boolean isBillingAvailable();
	
	void buyItem(String id);
	boolean hasPurchased(int purchase);
	
	public boolean haveFocus();
	
	public void setScreenName(String name);
}
