package com.nornetra.yatzy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MenuTest
{
	/**
	 * Rolls once and scores the first open line through its bubble.
	 */
	static void playTurn(GameDriver game)
	{
		MainGame main = game.var.BasicGame;
		int rolls = main.rollcount;
		TouchImage roll = GameDriver.field(main, "roll");
		game.until(() -> roll.touch.isVisible(), 5);
		game.tap(roll.touch);
		PlayerPanel panel = main.spanel.player[main.activeplayer];
		game.until(() -> main.rollcount == rolls + 1 && panel.showingbubbles, 2000);
		int line = 0;
		while(panel.line[line].used || line == 6 || line == 7) line++;
		tapBubble(game, panel.line[line].scorebubble);
	}

	static void tapBubble(GameDriver game, ScoreBubble bubble)
	{
		MenuOption option = GameDriver.field(bubble, bubble.score == 0 ? "bubblenone" : "bubble");
		game.tap(option.touch);
	}

	@Test
	public void singlePlayerGameFromTheMenuRunsFifteenTurnsToGameOver()
	{
		GameDriver game = new GameDriver().boot();
		game.startGame("single");
		MainGame main = game.var.BasicGame;
		assertEquals(1, main.numplayers);
		assertFalse(main.aigame);
		game.until(() -> game.var.intro.onscreen, 10);
		game.tap(game.var.intro.ok.touch);
		for(int turn=0;turn<15;turn++)
		{
			assertEquals(turn, main.roundcount);
			playTurn(game);
		}
		assertEquals(15, main.roundcount);
		game.frames(5);
		assertTrue(main.topscore.getX() > 0);
		game.tap(100, 100);
		game.until(() -> game.var.gamemode == SharedVariables.mainmenu, 200);
	}
}
