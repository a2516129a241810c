/*
 * Tests the whole program, booted through GameDriver on the headless backend, across start-up, the
 * menu, a game, the leave-game popup and ads. Each test builds a fresh driver, taps controls,
 * presses keys or runs frames, then checks state in SharedVariables or the calls recorded on the
 * spied services and ads. Tests that need a saved state boot a second driver on the first one's
 * services, so that the in-memory cloud save carries over. pointCursorAt lets the keyboard tests
 * aim ENTER at the middle of a control.
 */
package com.nornetra.yatzy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyBoolean;
import static org.mockito.ArgumentMatchers.startsWith;
import static org.mockito.Mockito.inOrder;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.nornetra.yatzy.stubs.ServicesStandIn;

import org.junit.Test;
import org.mockito.InOrder;

public class MasterClassTest
{
	/**
	 * Sets the cursor at the actor's stage-space centre, less the cursor's own width and height;
	 * the keyboard tests then press ENTER and expect the control at that centre to respond.
	 */
	static void pointCursorAt(GameDriver game, Actor actor)
	{
		Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth()/2, actor.getHeight()/2));
		GameCursor cursor = game.var.cursor;
		cursor.setCoords((int)centre.x - cursor.getWidth(), (int)centre.y - cursor.getHeight());
	}

	@Test
	public void startLoadsEverythingBehindTheSplashThenShowsTheMenuWithTheTopScores()
	{
		// Building the driver deletes the saved preferences, so the five top scores written next,
		// 50 down to 10, are the only ones the menu can show.
		GameDriver game = new GameDriver();
		Preferences prefs = Gdx.app.getPreferences(new GameBuild(GameBuild.standard).preferencesname);
		for(int i=0;i<5;i++) prefs.putInteger("top" + i, 50 - i*10);
		prefs.flush();
		// Only create and a single frame, without boot, so the splash region can be checked while
		// GameMenu is still null during loading.
		game.master.create();
		game.var = GameDriver.field(game.master, "var");
		game.frame();
		assertNotNull(game.var.file.splashregion);
		assertNull(game.var.GameMenu);

		game.boot();
		// Once boot has seen the menu, checkProgress must read exactly 1.1, since the tolerance is
		// zero.
		assertEquals(1.1f, game.var.file.checkProgress(), 0f);
		assertEquals(SharedVariables.mainmenu, game.var.gamemode);
		TopScoreLine[] lines = GameDriver.field(game.var.GameMenu.topscore, "line");
		for(int i=0;i<5;i++) assertEquals(50 - i*10, lines[i].scoreint);
		assertTrue(((Actor)GameDriver.field(game.var.GameMenu.topscore, "labelbg")).isVisible());
		// The sound name is the assertion message, so a failure names the sound that findSound
		// could not find.
		for(String name : new String[] {"bubble", "dicetodice", "dicetotable", "dicetouch", "exitclass", "invalid", "left", "menu", "movedice", "ok", "right", "settings", "yatzy"})
			assertNotNull(name, game.var.file.findSound(name));
	}

	@Test
	public void backOpensTheLeaveGamePopupWhichResumesOrLeavesAndAfterGameOverGoesStraightToTheMenu()
	{
		GameDriver game = GameDriver.inGame("single");
		ExitClass popup = game.var.exitgame;
		// ESCAPE during a game opens the leave-game popup.
		game.press(Keys.ESCAPE);
		assertTrue(popup.onscreen);
		// Ninety frames let the popup come in; setVisible(true) then makes sure the popup is
		// visible before its reset control is checked and tapped.
		game.frames(90);
		popup.setVisible(true);
		assertTrue(popup.reset.touch.isVisible());
		// Reset closes the popup and resumes the game: ten frames later the mode is still
		// maingame.
		game.tap(popup.reset.touch);
		assertFalse(popup.onscreen);
		game.frames(10);
		assertEquals(SharedVariables.maingame, game.var.gamemode);

		game.press(Keys.ESCAPE);
		game.tap(popup.ok.touch);
		game.until(() -> game.var.gamemode == SharedVariables.mainmenu, 200);

		game.startGame("single");
		// With roundcount set to 14, the next turn played is the fifteenth and the game is over,
		// so ESCAPE opens no popup and the mode goes straight back to mainmenu.
		game.var.BasicGame.roundcount = 14;
		MenuTest.playTurn(game);
		assertEquals(15, game.var.BasicGame.roundcount);
		game.press(Keys.ESCAPE);
		assertFalse(popup.onscreen);
		game.until(() -> game.var.gamemode == SharedVariables.mainmenu, 200);
	}

	@Test
	public void bannerShowsWithTheLeaveGamePopupAndLeavingAsksForAPacedInterstitial()
	{
		GameDriver game = GameDriver.inGame("single");
		ExitClass popup = game.var.exitgame;
		game.press(Keys.ESCAPE);
		// The banner is shown with the popup and hidden again when reset closes it.
		verify(game.ads).showBanner(true);
		game.tap(popup.reset.touch);
		verify(game.ads).showBanner(false);

		// With tomenuinterstitial set, leaving asks for an interstitial: showAds(true) once,
		// adcount 1, and adtime set within the last ten seconds.
		game.var.lang.tomenuinterstitial = true;
		game.press(Keys.ESCAPE);
		game.tap(popup.ok.touch);
		game.until(() -> game.var.gamemode == SharedVariables.mainmenu, 200);
		verify(game.ads).showAds(true);
		assertEquals(1, game.var.adcount);
		assertTrue(System.currentTimeMillis() - game.master.adtime < 10000);

		// A second game left at once is too soon after the last interstitial: a banner instead.
		game.startGame("single");
		game.press(Keys.ESCAPE);
		verify(game.ads, times(2)).showBanner(true);
		game.tap(popup.ok.touch);
		game.until(() -> game.var.gamemode == SharedVariables.mainmenu, 200);
		// times(1) with any argument proves that the second exit asked for no interstitial, and
		// adcount stays at 1.
		verify(game.ads, times(1)).showAds(anyBoolean());
		assertEquals(1, game.var.adcount);
	}

	@Test
	public void cloudSaveSwitchesAdsOffAtStartButNeverOn()
	{
		// One spied services object is shared by three drivers, so its in-memory cloud save lasts
		// between boots.
		ServicesStandIn services = spy(new ServicesStandIn());
		SaveVars cloud = new SaveVars();
		cloud.showads = false;
		services.saveGame(cloud);
		// A first start with a cloud save that says showads false switches ads off.
		assertFalse(new GameDriver(services, true).boot().var.showads);

		cloud.showads = true;
		services.saveGame(cloud);
		// The cloud now says true, but the restart keeps the preferences saved with ads off, so
		// ads stay off; only a first start with no preferences shows ads again.
		assertFalse(new GameDriver(services, false).boot().var.showads);
		assertTrue(new GameDriver(services, true).boot().var.showads);
	}

	@Test
	public void everyScreenChangeIsReported()
	{
		GameDriver game = GameDriver.inGame("computer");
		game.press(Keys.ESCAPE);
		game.tap(game.var.exitgame.ok.touch);
		// InOrder requires these four screen names in this order, the last two matched by prefix
		// only; other calls between them are allowed.
		InOrder order = inOrder(game.services);
		order.verify(game.services).setScreenName("Menu");
		order.verify(game.services).setScreenName("Game : AI");
		order.verify(game.services).setScreenName(startsWith("Game Exit Popup"));
		order.verify(game.services).setScreenName(startsWith("Menu From Exit"));
	}

	@Test
	public void arrowKeysMoveTheCursorAndEnterPressesTheControlUnderIt()
	{
		GameDriver game = new GameDriver().boot();
		GameCursor cursor = game.var.cursor;
		Actor image = GameDriver.field(cursor, "image");
		// The cursor image starts hidden; holding LEFT for ten frames and releasing it shows the
		// image and moves the cursor 100 to the left.
		assertFalse(image.isVisible());
		int x = cursor.x;
		game.var.gamestage.keyDown(Keys.LEFT);
		game.frames(10);
		game.var.gamestage.keyUp(Keys.LEFT);
		game.frame();
		assertTrue(image.isVisible());
		assertEquals(x - 100, cursor.x);

		pointCursorAt(game, ((GameButton)GameDriver.field(game.var.GameMenu, "single")).touch);
		game.press(Keys.ENTER);
		game.until(() -> game.var.gamemode == SharedVariables.maingame, 200);
		// Wait of up to 10 frames for the intro, which shows on this first game because showintro
		// was left true.
		game.until(() -> game.var.intro.onscreen, 10);
		game.frames(90);
		pointCursorAt(game, game.var.intro.ok.touch);
		game.press(Keys.ENTER);
		assertFalse(game.var.intro.onscreen);

		MainGame main = game.var.BasicGame;
		pointCursorAt(game, ((TouchImage)GameDriver.field(main, "roll")).touch);
		game.press(Keys.ENTER);
		assertEquals(1, main.rollcount);
		game.until(() -> main.spanel.player[0].showingbubbles, 2000);
		// Index 16 is chance, going by the sheet order given in RulesTest.
		ScoreBubble chance = main.spanel.player[0].line[16].scorebubble;
		pointCursorAt(game, ((MenuOption)GameDriver.field(chance, "bubble")).touch);
		game.press(Keys.ENTER);
		assertTrue(main.spanel.player[0].line[16].used);
		assertEquals(1, main.roundcount);

		game.press(Keys.ESCAPE);
		game.frames(90);
		pointCursorAt(game, game.var.exitgame.reset.touch);
		game.press(Keys.ENTER);
		assertFalse(game.var.exitgame.onscreen);
		game.frames(10);
		assertEquals(SharedVariables.maingame, game.var.gamemode);
	}

	@Test
	public void enterUnderTheCursorKeepsADieOfTheRow()
	{
		GameDriver game = GameDriver.inGame("single");
		MainGame main = game.var.BasicGame;
		DiceTest.roll(game);
		Dice3D kept = game.var.world.dicepos[0];
		Vector2[] touchpoint = GameDriver.field(main, "touchpoint");
		// The cursor is made active and set exactly on the first touch point, with no centre
		// offset; ENTER there must lock the die at dicepos[0] and give dicespot 0 that die's
		// value.
		game.var.cursor.active = true;
		game.var.cursor.setCoords((int)touchpoint[0].x, (int)touchpoint[0].y);
		game.press(Keys.ENTER);
		game.frames(2);
		assertTrue(kept.locked);
		assertTrue(main.dicespot[0].valueset);
		assertEquals(kept.value, main.dicespot[0].value);
	}
}
