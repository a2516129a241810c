/*
 * Checks the scoring, the computer's choices, the save string, high scores and small widgets
 * directly on the objects of one booted program, which all tests share through a static driver.
 * Before each test player 0 is active and his sheet is cleared. dice and bubbles set the five dice
 * and recompute the bubbles, returning one score for each sheet line. Some tests put back shared
 * state they change, such as the high scores and the dice spots.
 */
package com.nornetra.yatzy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Group;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules under the jobs, on the program as MasterClass builds it.
 */
public class RulesTest
{
	/**
	 * One boot serves every test, so any state other than the cleared sheet carries from one test
	 * to the next.
	 */
	private static GameDriver game;
	private SharedVariables var;
	private PlayerPanel panel;

	@BeforeClass
	public static void boot()
	{
		game = new GameDriver().boot();
	}

	@Before
	public void freshSheet()
	{
		var = game.var;
		var.BasicGame.activeplayer = 0;
		panel = var.BasicGame.spanel.player[0];
		panel.clearScores();
	}

	private void dice(int... values)
	{
		// Only the first five values are read; fewer than five throws.
		for(int i=0;i<5;i++) var.world.mydice[i].value = values[i];
	}

	/**
	 * Sets the dice, has the panel compute every line's bubble, and returns those scores indexed
	 * like panel.line.
	 */
	private int[] bubbles(int... values)
	{
		dice(values);
		panel.calcBubbles();
		int[] scores = new int[PlayerPanel.numlines];
		for(int i=0;i<PlayerPanel.numlines;i++) scores[i] = panel.line[i].scorebubble.score;
		return scores;
	}

	@Test
	public void scoreBubblesFollowTheSheetsRules()
	{
		// ones..sixes, sum, bonus, pair, two pairs, three, four, small, large, full house, yatzy, chance
		assertArrayEquals(new int[] {0, 4, 0, 12, 0, 0, 0, 0, 8, 12, 12, 0, 0, 0, 16, 0, 16}, bubbles(2, 4, 4, 2, 4));
		// Dice 2,6,5,5,2 give twos 4, fives 10, sixes 6, pair 10 (the higher pair), two pairs 14
		// (2+2+5+5) and chance 20.
		assertArrayEquals(new int[] {0, 4, 0, 0, 10, 6, 0, 0, 10, 14, 0, 0, 0, 0, 0, 0, 20}, bubbles(2, 6, 5, 5, 2));
		// Five 5s give fives 25, pair 10, three 15, four 20, yatzy 50 and chance 25, while two
		// pairs and full house score 0.
		assertArrayEquals(new int[] {0, 0, 0, 0, 25, 0, 0, 0, 10, 0, 15, 20, 0, 0, 0, 50, 25}, bubbles(5, 5, 5, 5, 5));
		assertEquals(15, bubbles(3, 1, 5, 2, 4)[12]);
		assertEquals(0, bubbles(3, 1, 5, 2, 4)[13]);
		assertEquals(20, bubbles(6, 2, 5, 3, 4)[13]);
		assertEquals(0, bubbles(6, 2, 5, 3, 4)[12]);
		// A roll one off a straight scores on neither straight line.
		int[] nearly = bubbles(1, 2, 3, 4, 6);
		assertEquals(0, nearly[12] + nearly[13]);
		nearly = bubbles(2, 3, 4, 5, 5);
		assertEquals(0, nearly[12] + nearly[13]);
	}

	@Test
	public void aUsedLineKeepsItsScore()
	{
		panel.line[4].setScore(15, true);
		panel.line[4].scorebubble.setScore(15);
		panel.line[8].setScore(8, true);
		panel.line[8].scorebubble.setScore(8);
		// The used lines keep their given scores although these dice would score otherwise (fives
		// 10, pair 12); the unused sixes line shows 12.
		int[] scores = bubbles(5, 5, 6, 6, 1);
		assertEquals(15, scores[4]);
		assertEquals(8, scores[8]);
		assertEquals(12, scores[5]);
	}

	@Test
	public void bonusComesAtSixtyThreeAndTheTotalSkipsTheUpperSum()
	{
		// The upper sum 3+6+9+12+15+17 = 62 gives no bonus; sixes raised to 18 make 63 and a bonus
		// of 50, and the total becomes 63+50+20 with chance at 20.
		int[] upper = {3, 6, 9, 12, 15, 17};
		for(int i=0;i<6;i++) panel.line[i].setScore(upper[i], true);
		panel.setTotalScore();
		assertEquals(62, panel.line[6].score);
		assertEquals(0, panel.line[7].score);
		assertEquals(62, panel.totalscore);

		panel.line[5].setScore(18, true);
		panel.line[16].setScore(20, true);
		panel.setTotalScore();
		assertEquals(63, panel.line[6].score);
		assertEquals(50, panel.line[7].score);
		assertEquals(63 + 50 + 20, panel.totalscore);
	}

	/**
	 * Sets the roll count and the dice, then asks a new AIPlayer, which reads the shared
	 * variables, for its move.
	 */
	private AIMove move(int rollcount, int... values)
	{
		var.BasicGame.rollcount = rollcount;
		bubbles(values);
		return new AIPlayer(var).getMove();
	}

	@Test
	public void computerScoresASureThingAndKeepsForAStraight()
	{
		// A straight on the first roll is scored at once, not rerolled.
		AIMove move = move(1, 1, 2, 3, 4, 5);
		assertFalse(move.roll);
		assertEquals(AIPlayer.smallstraight, move.action);

		// With 1,2,3,4,4 the computer rolls again, keeping the first four dice for a straight and
		// unlocking none.
		move = move(1, 1, 2, 3, 4, 4);
		assertTrue(move.roll);
		assertArrayEquals(new boolean[] {true, true, true, true, false}, move.lock);
		assertArrayEquals(new boolean[5], move.unlock);
	}

	@Test
	public void computerScratchesWhenNothingScoresAndNeverTakesAUsedLine()
	{
		// Every line but 6, 7, the large straight and yatzy is used. Dice 1,1,2,3,5 on the third
		// roll score on neither open line, so the computer must put a zero on an unused line.
		for(int i=0;i<PlayerPanel.numlines;i++) if(i != 6 && i != 7 && i != AIPlayer.largestraight && i != AIPlayer.yatzy) panel.line[i].setScore(1, true);
		AIMove move = move(3, 1, 1, 2, 3, 5);
		assertFalse(move.roll);
		assertFalse(panel.line[move.action].used);
		assertEquals(0, panel.line[move.action].scorebubble.score);

		// With yatzy used as well, even five 5s go to the large straight, the only open line.
		panel.line[AIPlayer.yatzy].setScore(50, true);
		move = move(3, 5, 5, 5, 5, 5);
		assertFalse(move.roll);
		assertEquals(AIPlayer.largestraight, move.action);
	}

	@Test
	public void computerChasingTheUpperBonusKeepsOnlyTheBonusFace()
	{
		// Fours, fives and sixes hold four of each face (16, 20, 24), and two pairs and full house
		// are used; with 6,6,4,4,3 the computer rerolls and locks only the fifth die, the 3.
		for(int i=3;i<6;i++) panel.line[i].setScore(4*(i+1), true);
		panel.line[AIPlayer.twopair].setScore(1, true);
		panel.line[AIPlayer.fullhouse].setScore(1, true);
		panel.setTotalScore();
		AIMove move = move(1, 6, 6, 4, 4, 3);
		assertTrue(move.roll);
		assertArrayEquals(new boolean[] {false, false, false, false, true}, move.lock);
	}

	@Test
	public void computerScoresOnTheThirdRoll()
	{
		// On the third roll no reroll is allowed, so the move must score on a line that is still
		// open.
		AIMove move = move(3, 2, 3, 4, 5, 5);
		assertFalse(move.roll);
		assertFalse(panel.line[move.action].used);
	}

	@Test
	public void saveStringReadsBackAndConflictsKeepTheBestAndNoAds()
	{
		// toGString writes totalmoney|level|experience|flag|, and showads true writes the flag as
		// 0. Reading the string back gives the same text.
		SaveVars a = new SaveVars();
		a.totalmoney = 120;
		a.level = 3;
		a.experience = 40;
		a.showads = true;
		SaveVars b = new SaveVars();
		b.fromGString(a.toGString());
		assertEquals("120|3|40|0|", b.toGString());
		assertTrue(b.showads);

		b.totalmoney = 90;
		b.level = 5;
		b.experience = 70;
		b.showads = false;
		// A conflict keeps the higher money (120), level (5) and experience (70), and ads off
		// whenever one side has them off, which writes the flag as 1.
		a.resolveConflict(b);
		assertEquals("120|5|70|1|", a.toGString());
	}

	@Test
	public void highScoresStayInOrderAndDropTheLowest()
	{
		// The shared high scores are copied here and put back at the end.
		int[] before = var.highscores.clone();
		var.highscores = new int[] {50, 40, 30, 20, 10};
		// 35 goes in between 40 and 30 and the lowest, 10, drops out; 5 is below all five and
		// changes nothing.
		var.insertHighScore(35);
		assertArrayEquals(new int[] {50, 40, 35, 30, 20}, var.highscores);
		var.insertHighScore(5);
		assertArrayEquals(new int[] {50, 40, 35, 30, 20}, var.highscores);
		var.highscores = before;
	}

	@Test
	public void settingArrowsWrapBothWays()
	{
		SettingLeftRight dicecolour = var.setpanel.setting[0];
		TouchImage left = GameDriver.field(dicecolour, "left");
		TouchImage right = GameDriver.field(dicecolour, "right");
		dicecolour.Init(0);
		// Both touch flags set stand for one full press, handled by check. From index 0 left wraps
		// to 7, and right from 7 wraps back to 0.
		left.touchd = left.touchu = true;
		dicecolour.check();
		assertEquals(7, dicecolour.index);
		right.touchd = right.touchu = true;
		dicecolour.check();
		assertEquals(0, dicecolour.index);
	}

	@Test
	public void aPositionIsUnusedOnlyWithoutAnUnlockedDieAndAKeptDieMustScore()
	{
		MainGame main = var.BasicGame;
		// With no die locked no position counts as unused; locking the die at position 2 makes it
		// unused, and unlocking it undoes that.
		for(int i=0;i<5;i++) assertFalse(main.isUnused(i));
		var.world.dicepos[2].lock();
		assertTrue(main.isUnused(2));
		var.world.dicepos[2].unlock();
		assertFalse(main.isUnused(2));

		// Once spot 0 has the value 3, invalidDice holds until scoreDice(3); clearSpots then
		// empties the spots for later tests.
		main.dicespot[0].setValue(3, 0);
		assertTrue(main.invalidDice());
		main.scoreDice(3);
		assertFalse(main.invalidDice());
		main.clearSpots();
	}

	@Test
	public void longTextBreaksAtSpacesAndBarsToFitItsWidth()
	{
		// Each line must fit the width of 600 with no space at either end, and the lines joined
		// with single spaces must give back the text. The bar acts as a line break, so "then
		// score" is the last line on its own.
		MultiShadowLabel label = new MultiShadowLabel("Roll the dice up to three times a turn|then score", var.file.buttonfontatlas, new Group(), 600);
		String[] text = GameDriver.field(label, "text");
		ShadowLabel[] line = GameDriver.field(label, "line");
		StringBuilder joined = new StringBuilder();
		for(int i=0;i<label.numLines();i++)
		{
			assertTrue(line[i].getWidth() <= 600);
			assertFalse(text[i].startsWith(" ") || text[i].endsWith(" "));
			joined.append(text[i]).append(i + 1 < label.numLines() ? " " : "");
		}
		assertTrue(label.numLines() > 2);
		assertEquals("then score", text[label.numLines() - 1]);
		assertEquals("Roll the dice up to three times a turn then score", joined.toString());
		assertTrue(label.getWidth() > 400);
	}
}
