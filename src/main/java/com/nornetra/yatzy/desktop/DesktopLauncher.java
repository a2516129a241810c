/*
 * Opens a 1280 by 720 window at 60 frames per second and runs MasterClass as a standard build.
 */
package com.nornetra.yatzy.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.nornetra.yatzy.GameBuild;
import com.nornetra.yatzy.MasterClass;
import com.nornetra.yatzy.stubs.AdsStandIn;
import com.nornetra.yatzy.stubs.ServicesStandIn;

/**
 * Starts the game in a desktop window, with the stand-ins for the phone platform's services.
 */
public class DesktopLauncher
{
	public static void main(String[] args)
	{
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Yatzy");
		config.setWindowedMode(1280, 720);
		config.setForegroundFPS(60);
		AdsStandIn ads = new AdsStandIn();
		// One object serves as both the interstitial handler and the banner handler.
		new Lwjgl3Application(new MasterClass(new ServicesStandIn(), ads, ads, GameBuild.standard), config);
	}
}
