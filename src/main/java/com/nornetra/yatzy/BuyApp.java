/*
 * Holds one purchasable item's sku, with purchased starting false.
 */
package com.nornetra.yatzy;

public class BuyApp {

	public String sku;
	public boolean purchased;
	
	public BuyApp(String sku)
	{
		this.sku = sku;
		
		purchased = false;
	}
}
