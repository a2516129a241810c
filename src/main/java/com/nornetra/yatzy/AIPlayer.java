package com.nornetra.yatzy;

public class AIPlayer {

private SharedVariables var;

	/**
	 * Goal line for the next roll, set by setTarget, its helpers and straightPossible, and read by
	 * handleDice; only manysame, twopair, smallstraight and largestraight change which dice are
	 * kept.
	 */
	private int target;
	/**
	 * Set by isSureThing when one upper line would reach the bonus; handleDice then collects only
	 * that face. Cleared by setData and handleDice.
	 */
	private boolean bonusset;
	/**
	 * Face index (face minus one) whose upper line would reach the bonus.
	 */
	private int bonusnum;
	private MainGame game;
	private PlayerPanel player;
	/**
	 * When true, manysame collecting skips faces whose upper line is used; set by ifOnlyOneLeft
	 * only when no line from onepair to chance is free.
	 */
	private boolean limitlast;

	private boolean debug = false;

	
	public int dice[] = new int[World3D.numdice];
	public boolean locked[] = new boolean[World3D.numdice];
	public int points[] = new int[PlayerPanel.numlines];
	public boolean used[] = new boolean[PlayerPanel.numlines];

	/**
	 * Weighted score per line from getHighestScore; -1 marks a used line.
	 */
	private int decide[] = new int[PlayerPanel.numlines];

	/**
	 * Dice count per face, indexed face minus one, so counteach[5] counts sixes.
	 */
	private int counteach[] = new int[6];

	private boolean surething = false;
	private int sureindex;
	/**
	 * One AIMove is reused and returned by every getMove call.
	 */
	private AIMove move;



	// weighting per score line, indexed by line number
	private float odds[] ={ 0, 0, 0, 0, 0, 0, 0,0, 
			39.84f ,88.42f,84.57f ,98.07f,96.91f ,96.91f, 
			96.14f , 99.92f
			, 1};
	
	// weighting for lines 1-6, indexed by how many dice show that value
	private float sameodds[]= {
			0, 1, 34.81f ,85.57f,99.07f ,99.92f
	};

	/**
	 * Upper line for ones, also used as the target meaning collect as many dice of one face as
	 * possible.
	 */
	public static final int manysame = 0;

	public static final int subtotal = 6;

	public static final int bonus = 7;

	public static final int onepair = 8;
	public static final int twopair = 9;
	public static final int threeofakind = 10;
	public static final int fourofakind = 11;
	public static final int smallstraight = 12;
	public static final int largestraight = 13;
	public static final int fullhouse = 14;
	public static final int yatzy = 15;
	public static final int chance = 16;
	

	public AIPlayer(SharedVariables var) {	
this.var = var;
		
		move = new AIMove();
	
		surething = false;
	}


	public AIMove getMove() {


		// Must come first: every later step reads counteach, dice, points and the game and player
		// references refreshed here.
		setData();




		int highscore = getHighestScore();
		move.clear(highscore);

		isSureThing();
		if (surething) {
			move.action = sureindex;
			move.roll = false;
			if (debug)
				System.out.println("Sure Thing : " + move.action);
		} else {
			// No roll is left after the third, so the highest weighted line is scored.
			if (game.rollcount == 3) {
				move.roll = false;
				decideFinalMove();
			} else {

				move.roll = true;
				setTarget();
				handleDice();
			}
		}
		if (debug)
			System.out.println("Sure Thing Debug : " + move.action + " "
					+ player.line[move.action].scorebubble.score);

		// A choice that would score zero moves to chance while chance is free.
		if (move.roll == false)
			if (player.line[move.action].scorebubble.score == 0)
				if (player.line[chance].used == false)
					move.action = chance;


		
	
		if (debug)
			System.out.println("Sure Thing Debug : " + move.action + " "
					+ player.line[move.action].scorebubble.score);

		if (move.roll == false) {

			exceptDoubleOneToSix();

			// Still zero and not chance: zeroPoints picks a line to give up.
			if (move.action != chance )
			if (player.line[move.action].scorebubble.score == 0) {
				zeroPoints();		
			}
		}
		// changes stays 0 when no unlock is requested and every free, rolled die is already being
		// locked, so a roll would change nothing.
		int changes = 0;
		
		if (move.roll == true) {
			changes = 0;

			for (int i = 0; i < World3D.numdice; i++) {			
				if (move.unlock[i] == true)
					changes = 1;
				// A free rolled die that is not being locked would be rerolled, so rolling changes
				// something.
				if (move.lock[i] == false)
					if (var.world.dicepos[i].locked == false)
						if (game.isUnused(i)==false)
				         changes = 1;
				// Lock requests for dice where isUnused is true are dropped.
				if (game.isUnused(i))					
					if (move.lock[i] == true){		
						move.lock[i] = false;
												
					}						
			}

			// nothing would change on a roll, so score instead
			if (changes == 0) {
				if (debug)
					System.out
							.println("---------------------------------------------------------------------------------------Stuck : Fix Applied"
									+ "\n");
				move.roll = false;
				move.action = getHighestScore();

			}
		}
		
		// A roll asked for on the third roll becomes scoring the highest weighted line.
		if(game.rollcount == 3)
			if(move.roll==true){
				move.roll = false;
				move.action = getHighestScore();
				if (debug)
					System.out.println("Error : Trying to roll too much");
			}		
			
		// If the chosen line is used, the highest weighted free line replaces it; findAnyAvail
		// runs only if that one is used too.
		if (move.roll == false)
			if (player.line[move.action].used) {
				
				if (debug)
					System.out.println("Action Already Used");
				move.action = getHighestScore();
			}

		if (move.roll == false)
			if (player.line[move.action].used) {
				findAnyAvail();
			}

		if (debug) {
			
			System.out.println("DiceSpots :\t");
			for (int m = 0; m < World3D.numdice; m++)
				if (var.world.dicepos[m].locked == false
					&& game.isUnused(m)==false)						
					System.out.print(var.world.dicepos[m].value + " ");
				else
					System.out.print("* " );				
			System.out.println("\nTouchSpots :\t");
			for (int m = 0; m < World3D.numdice; m++)
				if (game.dicespot[m].valueset == true)
					System.out.print(game.dicespot[m].value + " ");
				else
					System.out.print("* " );			
			System.out.println();
		}

		if (debug) {
			System.out.println("target : " + target);
			move.print();		
		}
		return move;
	}

	/**
	 * Every odds value from onepair to yatzy exceeds -1, so the first unused line counting down
	 * from yatzy to onepair is taken and the loop stops; chance is never picked. A largestraight
	 * pick turns into smallstraight when small is free. If none is free, action keeps its value.
	 */
	private void zeroPoints() {

		
		if (debug)
			System.out.println("Zero Points");
		float highscore = -1;
		boolean scorefound = false;

		for (int catg = yatzy; scorefound == false && catg > 7; catg--)
			if (player.line[catg].used == false)
				if (odds[catg] > highscore) {
					highscore = odds[catg];
					move.action = catg;
					scorefound = true;
				}
			

		if(scorefound)
		    if(move.action == largestraight)
		       if(player.line[smallstraight].used == false)
			       move.action = smallstraight;
		
	}

	/**
	 * For two pairs that are not a full house, scored on an upper line, moves to the lower pair's
	 * face when both pair faces' upper lines are free. Example: two 2s, two 4s and a 6 give d1 = 3
	 * (fours) and d2 = 1 (twos), so the twos line is scored.
	 */
	private void exceptDoubleOneToSix() {

		if (twoPair())
			if (fullHouse() == false)

				if (move.action < 6) {
					if (debug)
						System.out.println("exceptDoubleOneToSix");
					int d1 = 99;
					int d2 = 99;
					for (int i = 5; i > -1; i--)
						if (counteach[i] == 2)
							if (d1 == 99)
								d1 = i;
							else if (d2 == 99)
								d2 = i;

					if (player.line[d1].used == false)
						if (player.line[d2].used == false)
							move.action = d2;
				}
		
		
	}

	/**
	 * Runs when the chosen line is still used after rescoring; takes line manysame when it is
	 * free.
	 */
	private void findAnyAvail() {
		if (debug)
			System.out.println("ERROR - USED ACTION");
		boolean scorefound = false;
		while (scorefound == false)
			if (player.line[manysame].used == false) {
				move.action = manysame;
				scorefound = true;
			}

		if (scorefound == false)
			while (scorefound == false)
				if (player.line[twopair].used == false) {
					move.action = twopair;
					scorefound = true;
				}

	}

	

	/**
	 * Later steps override earlier ones: the two-pair or straight choice, then the one-left rules,
	 * then full house and the fives-or-sixes checks.
	 */
	private void setTarget() { // targets
		target = manysame;

		if (twoPair()) {
			target = twopair;
			// Two pairs with both twopair and fullhouse used go back to collecting one face.
			if (player.line[twopair].used && player.line[fullhouse].used) {
				target = manysame;
				if (twoPairOneToSix())
					limitlast = true;
			}
		} else if (straightPossible() == false)
			target = manysame;
		
		ifOnlyOneLeft();

		ifOnlyStraights();

		if(surething ==false)
			if (fullHouse())
		     target = manysame;

		// A pair of fives or sixes whose upper line is free beats chasing a straight.
		if(surething==false)
		if (target == smallstraight || target == largestraight) {
			int pairs5 = counteach[4];
			if (pairs5 == 2)
				if (player.line[4].used == false)
					target = manysame;
			pairs5 = counteach[5];
			if (pairs5 == 2)
				if (player.line[5].used == false)
					target = manysame;

		}
		
		if(surething==false)
        if (target == twopair || target == fullhouse) {
			int pairs5 = counteach[4];
			if (pairs5 == 2)
				if (player.line[4].used == false)
					target = manysame;
			pairs5 = counteach[5];
			if (pairs5 == 2)
				if (player.line[5].used == false)
					target = manysame;

		}

	}

	

	/**
	 * When exactly two lines from onepair to chance are free and both are straights, aims at the
	 * large one. It aims at the small one instead if no six but at least one one is showing.
	 */
	private void ifOnlyStraights() {
		int used = 0;
		for (int catg = onepair; catg < PlayerPanel.numlines; catg++) {
			if (player.line[catg].used == false)
				used++;		
		}
		if (used == 2)
			if (player.line[smallstraight].used == false)
				if (player.line[largestraight].used == false) {
					target = largestraight;
					if (counteach[5] == 0)
						if (counteach[0] != 0)
							target = smallstraight;
				}
	}

	/**
	 * True when any face shown two or more times still has a free upper line.
	 */
	private boolean twoPairOneToSix() {
		boolean clear = false;
		for (int i = 0; i < 6; i++) {
			if (counteach[i] > 1)
				if (player.line[i].used == false)
					clear = true;
		}
		return clear;
	}

	/**
	 * Counts free lines from onepair to chance, keeping the highest free index. With one free
	 * line, only onepair, twopair and the straights set target; a lone threeofakind, fourofakind,
	 * fullhouse, yatzy or chance leaves it as it was.
	 */
	private void ifOnlyOneLeft() {
		int used = 0;
		int lastused = 0;
		for (int catg = onepair; catg < PlayerPanel.numlines; catg++)
			if (player.line[catg].used == false) {
				used++;
				lastused = catg;
			}
		if (used == 1) {
			
			switch (lastused) {
			case onepair:
				target = manysame;
				break;
			case twopair:
				target = twopair;
				break;
			case smallstraight:
				target = smallstraight;
				break;
			case largestraight:
				target = largestraight;
				break;
			}
		}

		

		// Reset on every call, then set only when no such line is free.
		limitlast = false;

		if (used == 0) {
			target = manysame;
			limitlast = true;
		}

	}

	/**
	 * Turns target into move.lock and move.unlock requests. limitlast and bonusset apply to this
	 * call only and are cleared at the end.
	 */
	private void handleDice() {

		switch (target) {
		case manysame:
			int high = 0;
			int highnum = 0;

			// Scans from six down with a strict >, so ties go to the higher face. Example counts
			// [0,2,0,0,2,1]: sixes raise high to 1, fives to 2, twos only tie, so fives are kept.
			for (int n = 5; n > -1; n--) {

				if (counteach[n] > high) {
					// With limitlast, faces whose upper line is used are skipped; with bonusset
					// alone, every face except bonusnum is skipped; bonusnum itself is never
					// skipped. If every face is skipped, highnum stays 0, which means ones.
					if ((limitlast || bonusset) && (!limitlast || player.line[n].used))
					{
						boolean checkone = false;
						if (n == bonusnum)
							checkone = true;	
						if (checkone == false)
					      continue;	
					}
					high = counteach[n];
					highnum = n;
				}

			}

			if (debug)
				System.out.println("ms most : " + highnum);
			for (int i = 0; i < World3D.numdice; i++) {
				if (var.world.mydice[i].value == highnum + 1)
					lockDice(var.world.mydice[i], true);
				else
					lockDice(var.world.mydice[i], false);
			}
			break;
		case twopair:

			// Faces shown two or three times are kept; faces shown once or four or more times are
			// released.
			for (int i = 0; i < 6; i++) {
				if (counteach[i] > 1 && counteach[i] < 4) {
					for (int d = 0; d < World3D.numdice; d++)
						if (var.world.mydice[d].value == i + 1)
							lockDice(var.world.mydice[d], true);
				} else
					for (int d = 0; d < World3D.numdice; d++)
						if (var.world.mydice[d].value == i + 1)
							lockDice(var.world.mydice[d], false);
			}

			break;
		case smallstraight:
			handleStraight(6);
			break;
		case largestraight:
			handleStraight(1);
			break;
		
		}

		limitlast = false;
		bonusset=false;

	}

	/**
	 * exclude is the face that does not belong: 6 for the small straight 1-5, and 1 for the large
	 * straight 2-6. One die of each other face is kept. Duplicates and the excluded face are
	 * released.
	 */
	private void handleStraight(int exclude) {

		boolean found[] = new boolean[6];
		for (int i = 0; i < 6; i++)
			found[i] = false;
		// Pass one records faces already held on dice spots and asks to release any spot showing
		// the excluded face.
		for (int i = 0; i < World3D.numdice; i++) {
			if (game.dicespot[i].valueset)
				if (game.dicespot[i].value != exclude)
					found[game.dicespot[i].value - 1] = true;
			if (game.dicespot[i].valueset)
				if (game.dicespot[i].value == exclude) move.unlock[i] = true;
		}
		// Pass two locks one free rolled die for each face not yet held.
		for (int i = 0; i < World3D.numdice; i++) {
			if (game.isUnused(i) == false)
				if (var.world.dicepos[i].locked == false)
					if (found[var.world.dicepos[i].value - 1] == false)
						if (var.world.dicepos[i].value != exclude) {
							found[var.world.dicepos[i].value - 1] = true;
							move.lock[i] = true;
						}
		}
		// Pass three releases a spot whose face already appears on an earlier spot. Example with
		// exclude 6: spots 2,2 and rolls 3,4,6 lock 3 and 4, leave 6 free, and release the second
		// 2.
		for (int i = 0; i < 6; i++)
			found[i] = false;
		for (int i = 0; i < World3D.numdice; i++) {
			if (game.dicespot[i].valueset) {
				if (found[game.dicespot[i].value - 1])
					move.unlock[i] = true;
				if (game.dicespot[i].valueset)
					if (game.dicespot[i].value != exclude)
						found[game.dicespot[i].value - 1] = true;
			}
		}
	}

	/**
	 * Release finds the spot whose dicenum equals the die's diceindex. Lock finds the rolled
	 * position holding this same Dice3D object and stops after the first in-play match.
	 */
	private void lockDice(Dice3D d, boolean lock) {
		boolean done = false;
		for (int i = 0; i < World3D.numdice; i++) {
			if (done == true)
				continue;
			if (lock == false)
				if (d.locked)
					if (game.dicespot[i].dicenum == d.diceindex) {
						move.unlock[i] = true;
					}
			if (lock == true)
				if (d.locked == false)
					if (var.world.dicepos[i] == d)
						if (game.isUnused(i)==false) {
							move.lock[i] = true;
							done = true;
						}

		}
	}

	private void decideFinalMove() {

		move.action = getHighestScore();
	}

	/**
	 * Later checks overwrite sureindex. gotLastOne and the full-house rule override any earlier
	 * pick, the last-roll three and four of a kind rules only fill an empty pick, and the bonus
	 * rule overrides on the last roll.
	 */
	private void isSureThing() {
		
		surething = false;
		
		// A straight with exactly one 1 and no 6 is 1 to 5 (small); no 1 and one 6 is 2 to 6
		// (large).
		if (isStraight()) {
			if (player.line[smallstraight].used == false)
				if (counteach[0] == 1)
					if (counteach[5] == 0) { 
						surething = true;
						sureindex = smallstraight;
					}
			if (player.line[largestraight].used == false)
				if (counteach[0] == 0)
					if (counteach[5] == 1){
						surething = true;
						sureindex = largestraight;						
					}
		} else
			if (sameVal( 5)) {			
			if (player.line[yatzy].used == false){
				sureindex = yatzy;
				surething = true;
			}
			else {
				// Five of one face with yatzy used tries, in order, that face's upper line,
				// fourofakind, threeofakind, chance when the face is five or six (num above 3),
				// then onepair.
				int num = 0;
				for (int i = 0; i < 6; i++)
					if (counteach[i] == 5) num = i;
				if(surething==false)
				setOneToSix(num);
				
				if(surething==false)
					if (player.line[fourofakind].used == false) {
						surething = true;
						sureindex = fourofakind;						
					}	
				if(surething==false)
					if (player.line[threeofakind].used == false) {
						surething = true;
						sureindex = threeofakind;						
					}
				
			if(surething ==false)
				if (player.line[chance].used == false)
					if (num > 3) {
						surething = true;
						sureindex = chance;						
					}
			if(surething ==false)
				if (player.line[onepair].used == false) {
					surething = true;
					sureindex = onepair;						
				}
			}
		}
		
	
		gotLastOne();



		// Example: 2,2,2,5,5 sums 16, above 14, so an unused full house line is taken even before
		// roundcount passes 12.
		if (fullHouse())		
		if(player.line[fullhouse].used == false)
			if(game.roundcount > 12 || sumDice() > 14)
			{
				surething=true;
				sureindex = fullhouse;
			}
		// On the last roll, four or more of a face try its upper line, then fourofakind, then
		// threeofakind, each only if nothing is picked yet.
		if(game.rollcount==3)
		  if(sameVal(4))
		    {
			 int num = 0;
				for(int i=0;i<6;i++)
					 if(counteach[i]==4) num = i; 
				 if(surething==false)
				  setOneToSix(num);
				 if(surething==false)
				 if(player.line[fourofakind].used == false)
		           {
					 surething = true;
					 sureindex = fourofakind;				
		            } 
			   
			 if(surething==false)
			 if(player.line[threeofakind].used == false)
				  {
				     surething = true;
				     sureindex = threeofakind;				
				  } 	   	 	 
			   
		    }
		
		if(game.rollcount==3)
		  if(sameVal(3))
		    {
			 int num = 0;
				for(int i=0;i<6;i++)
					 if(counteach[i]==3){
						 num = i;
					 } 
					 if(surething==false)
						  setOneToSix(num);
			 if(surething==false)
		     if(player.line[threeofakind].used == false)
		          {
		        	 surething = true;
		        	 sureindex = threeofakind;		
		              } 
		    }
		 
		
		// go for the upper section bonus when one more line reaches it
		if (player.line[bonus].score == 0)
			if (player.line[yatzy].used || sameVal(5)  == false) 
			for (int i = 0; i < 6; i++) {
				// Example: subtotal 50 with three fives gives 50 + 15 = 65, above 62. On the last
				// roll the fives line is scored; earlier rolls keep collecting fives through
				// bonusset. A later face that also qualifies overwrites an earlier one.
				int score = player.line[subtotal].score + sameValScore(i);
				if (score > 62)
					if (player.line[i].used == false) {
						if (game.rollcount == 3) {
							surething = true;
							sureindex = i;
						} else {
							move.roll = true;
							move.action = i;
							bonusnum = i;
							bonusset = true;
							
						}							
					}
			}
		
	}

	/**
	 * Upper-line score for face index val: count times face, so three fives give 15.
	 */
	private int sameValScore(int val) {
		val = counteach[val] * (val + 1);
		return val;

	}

	/**
	 * Four distinct faces among one to five make small reachable; four among two to six make large
	 * reachable, and large wins when both are. A straight is given up when three or more of one
	 * face show while fullhouse, threeofakind, fourofakind or any upper line is free, or when a
	 * pair's face has a free upper line.
	 */
	private boolean straightPossible() {
		boolean goodtogo = false;
		int found = 0;

		if (player.line[smallstraight].used == false) {
			found = 0;
			for (int i = 0; i < 5; i++)
				if (counteach[i] > 0)
					found++;
			if (found > 3) {
				target = smallstraight;
				if (debug)
					System.out.println("sm");
				goodtogo = true;
			}
		}

		found = 0;
		if (player.line[largestraight].used == false) {
			for (int i = 1; i < 6; i++)
				if (counteach[i] > 0)
					found++;
			if (found > 3) {
				target = largestraight;
				if (debug)
					System.out.println("lg");
				goodtogo = true;
			}
		}

		if (goodtogo) {
			int numsame = 0;
			for (int i = 0; i < 6; i++) {
				if (counteach[i] > numsame) {
					numsame = counteach[i];
				}
			}

			if (debug)
				System.out.println(numsame);
			if (numsame > 2) {
				if (player.line[fullhouse].used == false)
					goodtogo = false;
				if (player.line[threeofakind].used == false)
					goodtogo = false;
				if (player.line[fourofakind].used == false)
					goodtogo = false;
				for (int i = 0; i < 6; i++) {
					if (player.line[i].used == false)
						goodtogo = false;
				}
			}
		}

		if (twoPair())
			for (int i = 0; i < 6; i++)
				if (counteach[i] == 2)
					if (player.line[i].used == false)
						goodtogo = false;

		return goodtogo;
	}

	



	public boolean checkGetBonus() {
		boolean getbonus = false;
		if (player.line[bonus].score == 0)
			if (player.line[dice[0] - 1].used == false)
				if (player.line[subtotal].score + sumDice() > 62)
					getbonus = true;

		return getbonus;
	}

	/**
	 * Counts free lines over the upper lines and onepair to chance. lastused stays 17 when only an
	 * upper line is free, so no branch matches. Only when a single lower line is left does it take
	 * twopair, fullhouse or chance (sum above 15), provided the dice fit.
	 */
	public void gotLastOne() {
		int used = 0;
		for (int catg = 0; catg < 6; catg++) {
			if (player.line[catg].used == false)
				used++;
		}
		int lastused = 17;
		for (int catg = onepair; catg < PlayerPanel.numlines; catg++) {
			if (player.line[catg].used == false) {
				used++;
				lastused = catg;

			}

		}
		if (used == 1 && lastused > 7) {
			if (lastused == twopair)
				if (twoPair())
					if (player.line[lastused].used == false) {
						surething = true;
						sureindex = twopair;
					}
			if (lastused == fullhouse)
				if (fullHouse())
					if (player.line[lastused].used == false){
						surething = true;
						sureindex = fullhouse;
					}
			if (lastused == chance)
				if (sumDice() > 15)
					if (player.line[lastused].used == false) {
						surething = true;
						sureindex = chance;
					}
		}
	}

	/**
	 * triple is the highest face shown three or more times, dub the highest other face shown two
	 * or more times. Example: three 2s and two 5s give triple 1 and dub 4, so true.
	 */
	public boolean fullHouse() {
		boolean fullhouse = false;
		int triple = 99;
		int dub = 99;
		for (int n = 5; n > -1; n--) {
			if (counteach[n] > 2)
				if (triple == 99)
					triple = n;
		}
		if (triple != 99) {
			for (int n = 5; n > -1; n--)
				if (counteach[n] > 1)
					if (dub == 99)
						if (triple != n) {
							dub = n;
						}
		}
		if (triple != 99)
			if (dub != 99) {
				fullhouse = true;
			}

		
		return fullhouse;
	}

	/**
	 * Needs two faces shown two or more times, so a full house also counts.
	 */
	public boolean twoPair() {
		boolean twopair = false;
		int pair1 = 99;
		int pair2 = 99;
		for (int n = 5; n > -1; n--) {
			if (counteach[n] > 1) {
				if (pair1 == 99)
					pair1 = n;
				else if (pair2 == 99)
					pair2 = n;
			}
		}
		if (pair1 != 99)
			if (pair2 != 99) {
				twopair = true;
			}
		return twopair;
	}

	/**
	 * True when ones or sixes are absent and no face shows more than once.
	 */
	public boolean isStraight() {
		boolean straight = false;
		if (counteach[0] == 0 || counteach[5] == 0) {
			straight = true;
			for (int i = 0; i < 6; i++)
				if (counteach[i] > 1)
					straight = false;
		}
		return straight;
	}

	public void setOneToSix(int num) {
		if (player.line[num].used == false) {
			surething = true;
			sureindex = num;
		}
	}

	/**
	 * True when any face shows at least val times.
	 */
	private boolean sameVal(int val) {
		boolean same = false;
		for (int i = 0; i < 6; i++) {
			if (counteach[i] == val) same = true;
			if (counteach[i] > val) same = true;
		}
		return same;
	}

	private int sumDice() {
		int sum = 0;
		for (int i = 0; i < World3D.numdice; i++)
			sum += dice[i];

		return sum;
	}

	private void setData() {		
			this.game = var.BasicGame;			
			// The active player's panel, looked up on each call.
			this.player = var.BasicGame.spanel.player[game.activeplayer];			
			for (int i = 0; i < World3D.numdice; i++) {
				dice[i] = var.world.mydice[i].value;
				locked[i] = var.world.mydice[i].locked;
			}
			for (int i = 0; i < PlayerPanel.numlines; i++) {
				points[i] = player.line[i].scorebubble.score;
				used[i] = player.line[i].used;
				if (debug)
					System.out.println(points[i] + " - " + used[i]);
			}
			for (int i = 0; i < 6; i++)
				counteach[i] = 0;
			for (int i = 0; i < World3D.numdice; i++) {
				// Dice values 1 to 6 become indexes 0 to 5.
				int num = var.world.mydice[i].value - 1;
				counteach[num]++;
			}
			if (debug) {
				System.out.print("counteach (" + game.rollcount + "/3) : ");
				for (int i = 0; i < 6; i++) {
					System.out.print(counteach[i] + " ");
				}
				System.out.println();
			}


		
		// Cleared before isSureThing may set bonusset and ifOnlyOneLeft may set limitlast.
		limitlast = false;
       bonusset = false;
       
	}

	/**
	 * Ranks every free line by its score times a weight over 10, and returns the best line other
	 * than subtotal and bonus. A tie keeps the lower line, and 0 is returned when every line is
	 * used.
	 */
	private int getHighestScore() {

		int high = 0;
		int higheach = -1;
		for (int i = 0; i < 6; i++) {
			if (player.line[i].used == false) {
				// Weighted score, rounded. Example: two sixes score 12 with weight 34.81, giving
				// round(41.77) = 42.
				decide[i] = Math.round( points[i] * sameodds[counteach[i]] / 10f);
			}

			else
				decide[i] = -1;
		}

		for (int i = onepair; i < PlayerPanel.numlines; i++)
			if (player.line[i].used == false) {
				// Example: yatzy 50 gives round(499.6) = 500, while chance has weight 1, so 20 in
				// chance gives round(2.0) = 2 and ranks far down.
				decide[i] = Math.round(points[i] * odds[i]/10f);
				
			}

			else
				decide[i] = -1;

		
		
		if (debug)
			for (int i = 0; i < PlayerPanel.numlines; i++)
				System.out.println(decide[i]);

		for (int i = 0; i < PlayerPanel.numlines; i++) {
			if (decide[i] > higheach)
			if (used[i] == false)
			if (i != bonus && i != subtotal) {
				higheach = decide[i];
				high = i;
			}
		}

		return high;

	}

}
