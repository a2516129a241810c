/*
 * Plays a single-player game through GameDriver and checks two things about rolls. First, rolled
 * dice come to rest on the row slots; a die tapped at its touch point is kept and shows in a dice
 * spot until the spot is tapped. Second, a die left resting on its edge brings up the bad-roll
 * message and a reroll that is not counted. roll and assertValuedAtSlots are also used by
 * EffectsTest.
 */
package com.nornetra.yatzy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.bullet.collision.Collision;
import com.badlogic.gdx.physics.bullet.collision.btCollisionObject;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.junit.Test;

public class DiceTest
{
	/**
	 * Clicks the roll button, or the roll behind the bubbles, and waits for the score bubbles.
	 */
	static void roll(GameDriver game)
	{
		MainGame main = game.var.BasicGame;
		int rolls = main.rollcount;
		// Once the score bubbles are up they cover the roll button, so the click goes to rolltouch
		// instead.
		TouchImage roll = GameDriver.field(main, main.spanel.player[0].showingbubbles ? "rolltouch" : "roll");
		game.until(() -> roll.touch.isVisible(), 5);
		game.tap(roll.touch);
		// A roll counts as finished only when rollcount has gone up by exactly one and the bubbles
		// are showing again.
		game.until(() -> main.rollcount == rolls + 1 && main.spanel.player[0].showingbubbles, 2000);
	}

	/**
	 * free is how many row slots are open. Kept dice wait in the box and are skipped. Every other
	 * die must hold a face from 1 to 6 and rest on its fpos, which must be one of the first free
	 * entries of scorepos.
	 */
	static void assertValuedAtSlots(World3D world, int free)
	{
		for(int i=0;i<5;i++)
		{
			Dice3D die = world.mydice[i];
			if(die.locked) continue;
			assertTrue(die.value >= 1 && die.value <= 6);
			assertEquals(die.fpos.x, die.getX(), 0.001f);
			boolean atslot = false;
			for(int s=0;s<free;s++) atslot |= die.fpos.x == world.scorepos[s].x;
			assertTrue(atslot);
		}
	}

	@Test
	public void rolledDiceSettleIntoTheRowAndAKeptDieWaitsInItsSpotUntilClicked()
	{
		GameDriver game = GameDriver.inGame("single");
		MainGame main = game.var.BasicGame;
		World3D world = game.var.world;
		TouchImage button = GameDriver.field(main, "roll");
		// Pressing and dragging off is not a click, so no roll starts.
		game.pressAndDragOff(button.touch);
		assertEquals(0, main.rollcount);
		// A new picture for the button leaves its overlay on top to take the click.
		button.changeImage(((TextureRegionDrawable)button.background.getDrawable()).getRegion());
		button.setX((int)button.touch.getX());
		button.setY((int)button.touch.getY());
		roll(game);
		assertValuedAtSlots(world, 5);
		ScoreBubble chance = main.spanel.player[0].line[AIPlayer.chance].scorebubble;
		// A drag off the chance bubble must not score the line.
		game.pressAndDragOff(((MenuOption)GameDriver.field(chance, "bubble")).touch);
		assertFalse(main.spanel.player[0].line[AIPlayer.chance].used);

		Dice3D kept = world.dicepos[0];
		Vector2[] touchpoint = GameDriver.field(main, "touchpoint");
		// Tapping the first die's screen point keeps it, and its face is copied to dice spot 0.
		game.tap(touchpoint[0].x, touchpoint[0].y);
		assertTrue(kept.locked);
		assertTrue(main.dicespot[0].valueset);
		assertEquals(kept.value, main.dicespot[0].value);
		int value = kept.value;

		roll(game);
		assertTrue(kept.locked);
		assertEquals(value, kept.value);
		assertValuedAtSlots(world, 4);
		// With one die kept, the other four fill slots 0 to 3, and slot 4 stays free.
		assertFalse(main.isUnused(3));
		assertTrue(main.isUnused(4));

		game.pressAndDragOff(main.dicespot[0].touch.touch);
		assertTrue(kept.locked);
		game.tap(main.dicespot[0].touch.touch);
		assertFalse(kept.locked);
		assertFalse(main.dicespot[0].valueset);
		// When given back, the die goes to the free slot 4, both as its target and as its actual
		// position.
		assertEquals(world.scorepos[4].x, kept.fpos.x, 0f);
		assertEquals(world.scorepos[4].x, kept.getX(), 0.001f);
	}

	@Test
	public void aDieRestingTiltedGivesTheBadRollMessageAndTheDiceAreRolledAgain()
	{
		GameDriver game = GameDriver.inGame("single");
		MainGame main = game.var.BasicGame;
		TouchImage roll = GameDriver.field(main, "roll");
		game.tap(roll.touch);
		// Hold one die still on its edge, as a kinematic body, until the roll is judged.
		Dice3D die = game.var.world.mydice[0];
		// A 45 degree tilt about Z at height 2.5 keeps the die on an edge.
		die.transform.setToRotation(Vector3.Z, 45f).setTranslation(0f, 2.5f, 0f);
		int flags = die.body.getCollisionFlags();
		// As a kinematic body that never deactivates, the die stays where it was put while physics
		// runs.
		die.body.setCollisionFlags(flags | btCollisionObject.CollisionFlags.CF_KINEMATIC_OBJECT);
		die.body.forceActivationState(Collision.DISABLE_DEACTIVATION);
		game.until(() -> main.badroll.shown, 2000);
		// The original flags are restored so the reroll can settle normally.
		die.body.setCollisionFlags(flags);
		die.body.forceActivationState(Collision.ACTIVE_TAG);
		assertEquals(1, main.rollcount);

		game.until(() -> main.spanel.player[0].showingbubbles, 2000);
		// The reroll leaves rollcount at 1, so a bad roll doesn't use up a roll.
		assertEquals(1, main.rollcount);
		assertValuedAtSlots(game.var.world, 5);
	}
}
