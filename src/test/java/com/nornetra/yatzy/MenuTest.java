/*
 * Drives menu flows end to end: a full single-player game, the hot-seat player count, settings,
 * the how-to-play page, quitting, remove-ads and the games page. playTurn and tapBubble, also used
 * by MasterClassTest, play one turn by rolling and then scoring through a score bubble. Tests that
 * check what was saved boot a second driver on the same services without deleting preferences, and
 * compare its restored state.
 */
package com.nornetra.yatzy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.junit.Test;

public class MenuTest
{
	/**
	 * Rolls once and scores the first open line through its bubble.
	 */
	static void playTurn(GameDriver game)
	{
		MainGame main = game.var.BasicGame;
		// The roll count before this roll, so the wait below can tell when this roll has been
		// counted.
		int rolls = main.rollcount;
		TouchImage roll = GameDriver.field(main, "roll");
		// The roll control may need a few frames to appear after the last turn.
		game.until(() -> roll.touch.isVisible(), 5);
		game.tap(roll.touch);
		PlayerPanel panel = main.spanel.player[main.activeplayer];
		// Waits up to 2000 frames for this roll to be counted and the bubbles of the player who
		// rolled to show.
		game.until(() -> main.rollcount == rolls + 1 && panel.showingbubbles, 2000);
		int line = 0;
		while(panel.line[line].used || line == 6 || line == 7) line++;
		tapBubble(game, panel.line[line].scorebubble);
	}

	static void tapBubble(GameDriver game, ScoreBubble bubble)
	{
		// A zero score is taken through the bubblenone option and any other score through bubble.
		MenuOption option = GameDriver.field(bubble, bubble.score == 0 ? "bubblenone" : "bubble");
		game.tap(option.touch);
	}

	@Test
	public void singlePlayerGameFromTheMenuRunsFifteenTurnsToGameOver()
	{
		GameDriver game = new GameDriver().boot();
		// A press that is dragged off the button and released elsewhere must not start a game.
		game.pressAndDragOff(((GameButton)GameDriver.field(game.var.GameMenu, "single")).touch);
		assertEquals(SharedVariables.mainmenu, game.var.gamemode);
		game.startGame("single");
		MainGame main = game.var.BasicGame;
		assertEquals(1, main.numplayers);
		assertFalse(main.aigame);
		game.until(() -> game.var.intro.onscreen, 10);
		game.tap(game.var.intro.ok.touch);
		// Each turn scores one line, and roundcount counts them from 0 to 14.
		for(int turn=0;turn<15;turn++)
		{
			assertEquals(turn, main.roundcount);
			playTurn(game);
		}
		assertEquals(15, main.roundcount);
		game.frames(5);
		// After game over the top-score panel has moved on screen (x above zero); a tap at (100,
		// 100) then leads back to the menu.
		assertTrue(main.topscore.getX() > 0);
		game.tap(100, 100);
		game.until(() -> game.var.gamemode == SharedVariables.mainmenu, 200);
	}

	@Test
	public void hotSeatCountIsChosenShownSavedAndRestoredAndTurnsPassRound()
	{
		GameDriver game = new GameDriver().boot();
		// Starts at 2 players. Three taps on more wrap 2, 3, 4 and back to 2; fewer wraps 2 to 4,
		// and a second fewer gives 3.
		assertEquals(2, game.var.GameMenu.multiplayers);
		game.tap(((TouchImage)GameDriver.field(game.var.GameMenu, "more")).touch);
		game.tap(((TouchImage)GameDriver.field(game.var.GameMenu, "more")).touch);
		game.tap(((TouchImage)GameDriver.field(game.var.GameMenu, "more")).touch);
		assertEquals(2, game.var.GameMenu.multiplayers);
		game.tap(((TouchImage)GameDriver.field(game.var.GameMenu, "fewer")).touch);
		assertEquals(4, game.var.GameMenu.multiplayers);
		game.tap(((TouchImage)GameDriver.field(game.var.GameMenu, "fewer")).touch);

		// A restart on the same services keeps the preferences, so the count 3 and its label must
		// come back.
		game = new GameDriver(game.services, false).boot();
		assertEquals(3, game.var.GameMenu.multiplayers);
		assertEquals("3 Players", ((GameButton)GameDriver.field(game.var.GameMenu, "players")).label.getText());
		game.var.showintro = false;
		game.startGame("players");
		MainGame main = game.var.BasicGame;
		assertEquals(3, main.numplayers);
		assertFalse(main.aigame);
		// With three players activeplayer goes 1, 2, 0, 1 after turns 1 to 4; roundcount reaches 1
		// only once all three have played, and player 2's first line is used.
		for(int turn=1;turn<=4;turn++)
		{
			playTurn(game);
			assertEquals(turn%3, main.activeplayer);
		}
		assertEquals(1, main.roundcount);
		assertTrue(main.spanel.player[2].line[0].used);
	}

	@Test
	public void settingsChangeDiceBackgroundAndSoundAndAreRestored()
	{
		GameDriver game = new GameDriver().boot();
		SettingsPanel panel = game.var.setpanel;
		game.tap(((GameButton)GameDriver.field(game.var.GameMenu, "settings")).touch);
		assertTrue(panel.active);
		// One right tap on each of the first three settings must give dice texture 2 on the dice
		// material, background 1 on the menu and sound off.
		for(int i=0;i<3;i++) game.tap(((TouchImage)GameDriver.field(panel.setting[i], "right")).touch);
		assertEquals(2, game.var.BasicGame.dicetextureindex);
		TextureAttribute dice = (TextureAttribute)game.var.world.mydice[0].materials.get(0).get(TextureAttribute.Diffuse);
		assertSame(game.var.world.dicetextures[2], dice.textureDescription.texture);
		assertEquals(1, game.var.backindex);
		Image back = GameDriver.field(game.var.GameMenu, "back");
		assertSame(game.var.file.gameatlas.findRegion("back1"), ((TextureRegionDrawable)back.getDrawable()).getRegion());
		assertFalse(game.var.enablesound);

		ShadowLabel privacy = GameDriver.field(panel, "privacylabel");
		game.tap(((TouchPad)GameDriver.field(privacy, "touch")).touch);
		// The privacy label opens privurl through the mocked Net.
		verify(game.net).openURI(game.var.lang.privurl);
		// Both the xout control and ESCAPE close the panel, and ESCAPE here does not leave the
		// menu.
		game.tap(panel.xout.touch);
		assertFalse(panel.active);
		game.tap(((GameButton)GameDriver.field(game.var.GameMenu, "settings")).touch);
		game.press(Keys.ESCAPE);
		assertFalse(panel.active);
		assertEquals(SharedVariables.mainmenu, game.var.gamemode);

		// After a restart that keeps the preferences, all three settings are restored.
		game = new GameDriver(game.services, false).boot();
		assertEquals(2, game.var.setpanel.setting[0].index);
		assertEquals(2, game.var.BasicGame.dicetextureindex);
		assertEquals(1, game.var.backindex);
		assertFalse(game.var.enablesound);
	}

	@Test
	public void howToPlayShowsBeforeTheFirstGameUntilOkAndFromTheMenu()
	{
		GameDriver game = new GameDriver().boot();
		// On a first start the intro is still to be shown.
		assertTrue(game.var.showintro);
		game.tap(((GameButton)GameDriver.field(game.var.GameMenu, "howto")).touch);
		game.frame();
		assertTrue(game.var.intro.onscreen);
		game.frames(90);
		game.var.intro.setVisible(true);
		assertTrue(game.var.intro.ok.touch.isVisible());
		game.tap(game.var.intro.ok.touch);
		assertFalse(game.var.intro.onscreen);
		// OK clears showintro, so a game started afterwards shows no intro.
		assertFalse(game.var.showintro);
		game.startGame("single");
		game.frames(5);
		assertFalse(game.var.intro.onscreen);

		// The cleared flag survives a restart; a new first start deletes the preferences, so the
		// intro shows again on the first game.
		game = new GameDriver(game.services, false).boot();
		assertFalse(game.var.showintro);
		game = new GameDriver().boot();
		game.startGame("single");
		game.frame();
		assertTrue(game.var.intro.onscreen);
	}

	@Test
	public void backOnTheMenuAsksBeforeQuitting()
	{
		GameDriver game = new GameDriver().boot();
		ExitClass popup = GameDriver.field(game.var.GameMenu, "exitapp");
		game.press(Keys.ESCAPE);
		assertTrue(popup.onscreen);
		game.tap(popup.reset.touch);
		assertFalse(popup.onscreen);
		// Reset closes the quit popup without calling exit; ok calls exit once.
		verify(game.app, never()).exit();
		game.press(Keys.ESCAPE);
		game.tap(popup.ok.touch);
		verify(game.app).exit();
	}

	@Test
	public void removeAdsAsksBillingAndOnlyAPaidPurchaseTurnsAdsOff()
	{
		GameDriver game = new GameDriver().boot();
		GameButton removeads = GameDriver.field(game.var.GameMenu, "removeads");
		// The first tap asks billing for noads, which never pays, so ads stay on and nothing is
		// saved to the cloud.
		game.tap(removeads.touch);
		verify(game.services).buyItem("noads");
		assertTrue(game.var.showads);
		verify(game.services, never()).saveGame(any());

		// Marking the item purchased makes the next tap turn ads off, save showads false to the
		// cloud, hide the button after a frame, and keep ads off after a restart.
		game.services.noads.purchased = true;
		game.tap(removeads.touch);
		assertFalse(game.var.showads);
		assertFalse(game.services.loadGamedata().showads);
		game.frame();
		assertFalse(removeads.touch.isVisible());
		assertFalse(new GameDriver(game.services, false).boot().var.showads);
	}

	@Test
	public void moreGamesOpensTheGamesPage()
	{
		GameDriver game = new GameDriver().boot();
		game.tap(((GameButton)GameDriver.field(game.var.GameMenu, "moregames")).touch);
		// The more-games button opens lang.url through the mocked Net.
		verify(game.net).openURI(game.var.lang.url);
	}
}
