package com.nornetra.yatzy;

import java.util.Arrays;

/**
 * One decision of AIPlayer.getMove: score line action, or roll again after the locks and unlocks.
 * lock[i] keeps the die at table position i and unlock[i] gives back the die in dice spot i.
 */
public class AIMove
{
	public int action;
	public boolean roll;
	public boolean[] lock = new boolean[World3D.numdice];
	public boolean[] unlock = new boolean[World3D.numdice];

	/**
	 * A fresh move for line a: nothing kept, nothing given back and no roll.
	 */
	public void clear(int a)
	{
		action = a;
		roll = false;
		Arrays.fill(lock, false);
		Arrays.fill(unlock, false);
	}

	public void print()
	{
		System.out.println("action : " + action + " roll : " + roll + " lock : " + Arrays.toString(lock) + " unlock : " + Arrays.toString(unlock));
	}
}
