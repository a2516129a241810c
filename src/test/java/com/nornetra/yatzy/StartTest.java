package com.nornetra.yatzy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest
{
	@Test
	public void loadsEverythingThenShowsTheMenu()
	{
		GameDriver game = new GameDriver().boot();
		assertEquals(SharedVariables.mainmenu, game.var.gamemode);
		assertTrue(game.var.world.dicetextures[7] != null);
		for(String name : new String[] {"bubble", "dicetodice", "dicetotable", "dicetouch", "exitclass", "invalid", "left", "menu", "movedice", "ok", "right", "settings", "yatzy"})
			assertNotNull(name, game.var.file.findSound(name));
	}
}
