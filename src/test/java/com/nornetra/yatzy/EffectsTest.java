/*
 * Plays games against the computer through GameDriver. It checks that the computer takes a turn by
 * itself, with waits; that five sixes bring up the YATZY effect before scoring, for the player and
 * for the computer; and that the end of the last round plays the win music. At game over, the
 * player's score must be saved and survive a restart, while the computer's must not.
 */
package com.nornetra.yatzy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.audio.Music;

import org.junit.Test;

public class EffectsTest
{
	static int usedLines(PlayerPanel panel)
	{
		int used = 0;
		for(int i=0;i<PlayerPanel.numlines;i++) if(panel.line[i].used && i != 6 && i != 7) used++;
		return used;
	}

	/**
	 * Runs the computer's whole turn and returns how many frames it took.
	 */
	static int computerTurn(GameDriver game)
	{
		int frames = 0;
		// The 6000-frame cap makes a stuck turn fail the assert below instead of looping forever.
		while(game.var.BasicGame.activeplayer == 1 && frames < 6000)
		{
			game.frame();
			frames++;
		}
		assertEquals(0, game.var.BasicGame.activeplayer);
		return frames;
	}

	@Test
	public void theComputerRollsAndScoresItsTurnByItselfWithPauses()
	{
		GameDriver game = GameDriver.inGame("computer");
		MainGame main = game.var.BasicGame;
		assertTrue(main.aigame);
		assertEquals(2, main.numplayers);
		MenuTest.playTurn(game);
		assertEquals(1, main.activeplayer);
		// At 60 frames a second, the turn must last longer than aibasedelay plus half a second.
		int frames = computerTurn(game);
		assertEquals(1, usedLines(main.spanel.player[1]));
		assertEquals(1, main.roundcount);
		// It waits before its roll and before it scores.
		assertTrue(frames > (MainGame.aibasedelay + 0.5f)*60);
	}

	/**
	 * Lets the roll under way settle, then turns every die to a six before the game looks at them.
	 */
	static void settleAsFiveSixes(GameDriver game)
	{
		game.until(() -> game.var.world.dicestep == World3D.diceready, 2000);
		// The faces are changed after the dice settle but before the game reads them.
		for(Dice3D die : game.var.world.mydice) die.value = 6;
	}

	@Test
	public void fiveOfAKindPlaysTheYatzyEffectBeforeTheTurnGoesOnForPlayerAndComputer()
	{
		GameDriver game = GameDriver.inGame("computer");
		MainGame main = game.var.BasicGame;
		// A spy keeps the real files working while letting playSound calls be checked.
		game.var.file = spy(game.var.file);
		game.tap(((TouchImage)GameDriver.field(main, "roll")).touch);
		settleAsFiveSixes(game);
		game.frame();
		assertTrue(main.yatzyfx.active);
		verify(game.var.file).playSound("yatzy");
		// The score bubbles wait until the effect is over.
		assertFalse(main.spanel.player[0].showingbubbles);
		game.until(() -> !main.yatzyfx.active, 200);
		game.frame();
		assertTrue(main.spanel.player[0].showingbubbles);
		assertEquals(50, main.spanel.player[0].line[15].scorebubble.score);
		MenuTest.tapBubble(game, main.spanel.player[0].line[15].scorebubble);
		assertEquals(50, main.spanel.player[0].totalscore);

		game.until(() -> main.rollcount == 1, 200);
		settleAsFiveSixes(game);
		// The computer's five sixes must start the effect within 3 frames as well.
		game.until(() -> main.yatzyfx.active, 3);
		game.until(() -> !main.yatzyfx.active, 200);
		assertEquals(1, main.activeplayer);
		computerTurn(game);
		assertTrue(main.spanel.player[1].line[15].used);
		assertEquals(50, main.spanel.player[1].totalscore);
	}

	@Test
	public void gameOverPlaysTheWinEffectAndKeepsAPlayersHighScoreButNeverTheComputers()
	{
		GameDriver game = GameDriver.inGame("computer");
		MainGame main = game.var.BasicGame;
		// A mock lets play and stop be checked without real audio.
		main.winfx.soundfx = mock(Music.class);
		// Round 14 makes this the last round, so the computer's turn brings it to 15 and ends the
		// game.
		main.roundcount = 14;
		// The computer gets a large total, yet highscores[1] must stay 0 because its scores are
		// never kept.
		main.spanel.player[1].line[16].setScore(300, true);
		DiceTest.roll(game);
		MenuTest.tapBubble(game, main.spanel.player[0].line[16].scorebubble);
		int score = main.spanel.player[0].totalscore;
		computerTurn(game);
		assertEquals(15, main.roundcount);
		verify(main.winfx.soundfx).play();
		assertFalse(game.var.world.visible);
		assertEquals(score, game.var.highscores[0]);
		assertEquals(0, game.var.highscores[1]);

		game.tap(100, 100);
		game.until(() -> game.var.gamemode == SharedVariables.mainmenu, 200);
		verify(main.winfx.soundfx, atLeastOnce()).stop();
		// A fresh boot on the same services reads the high score back, which proves it was saved.
		assertEquals(score, new GameDriver(game.services, false).boot().var.highscores[0]);
	}
}
