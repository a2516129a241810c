package com.nornetra.yatzy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;

public class MasterClassTest
{
	static void pointCursorAt(GameDriver game, Actor actor)
	{
		Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth()/2, actor.getHeight()/2));
		GameCursor cursor = game.var.cursor;
		cursor.setCoords((int)centre.x - cursor.getWidth(), (int)centre.y - cursor.getHeight());
	}

	@Test
	public void arrowKeysMoveTheCursorAndEnterPressesTheControlUnderIt()
	{
		GameDriver game = new GameDriver().boot();
		GameCursor cursor = game.var.cursor;
		Actor image = GameDriver.field(cursor, "image");
		assertFalse(image.isVisible());
		int x = cursor.x;
		game.var.gamestage.keyDown(Keys.LEFT);
		game.frames(10);
		game.var.gamestage.keyUp(Keys.LEFT);
		game.frame();
		assertTrue(image.isVisible());
		assertEquals(x - 100, cursor.x);

		game.var.showintro = false;
		pointCursorAt(game, ((GameButton)GameDriver.field(game.var.GameMenu, "single")).touch);
		game.press(Keys.ENTER);
		game.until(() -> game.var.gamemode == SharedVariables.maingame, 200);

		MainGame main = game.var.BasicGame;
		pointCursorAt(game, ((TouchImage)GameDriver.field(main, "roll")).touch);
		game.press(Keys.ENTER);
		assertEquals(1, main.rollcount);
		game.until(() -> main.spanel.player[0].showingbubbles, 2000);
		ScoreBubble chance = main.spanel.player[0].line[16].scorebubble;
		pointCursorAt(game, ((MenuOption)GameDriver.field(chance, "bubble")).touch);
		game.press(Keys.ENTER);
		assertTrue(main.spanel.player[0].line[16].used);
		assertEquals(1, main.roundcount);
	}
}
