package com.nornetra.yatzy.stubs;

import com.nornetra.yatzy.IActivityRequestHandler;
import com.nornetra.yatzy.IBannerRequestHandler;

/**
 * STAND-IN for the phone platform's ad service: no ad is ever shown, each request prints one line.
 */
public class AdsStandIn implements IActivityRequestHandler, IBannerRequestHandler
{
	public void showAds(boolean show)
	{
		System.out.println("[ads stand-in] interstitial " + (show ? "asked for" : "closed"));
	}

	public void showBanner(boolean show)
	{
		System.out.println("[ads stand-in] banner " + (show ? "shown" : "hidden"));
	}
}
