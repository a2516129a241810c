/*
 * Builds and lays out one player's score column: two background images, seventeen ScoreLine rows,
 * a header label and a total label, held in two scene2d groups. calcBubbles reads the current dice
 * from the shared world, tallies each face and writes a candidate score into the bubble of each
 * unused row. showBubbles then shows those bubbles and hands input to the top stage until they are
 * hidden again. setTotalScore sums the used rows into the upper subtotal, the bonus and the grand
 * total. Every method that changes label text calls setX and setY again so that right-aligned
 * labels stay lined up.
 */
package com.nornetra.yatzy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class PlayerPanel
{
	/**
	 * Row layout: indices 0-5 are the face rows, 6 the upper subtotal, 7 the bonus and 8-16 the
	 * combination rows filled by calcBubbles.
	 */
	public static final int numlines = 17;
	public ScoreLine[] line;
	private SharedVariables var;
	private int x;
	private int y;
	private int index;
	public int spacer;
	private Image top,bottom;
	private Group group;
	private Group bgroup;
	public ShadowLabel label;
	public Color labelcolor,labelpcolor;
	public Color totallabelcolor,totalplabelcolor;
	private ShadowLabel totallabel;
	/**
	 * Per-face tally indexed by face value minus one, cleared and refilled on each calcBubbles
	 * call.
	 */
	private int[] counteach;
	
	public static final float dark = 0.7f;
	/**
	 * Vertical distance between consecutive rows in setY.
	 */
	private static final float yspace = 55;
	
	public int totalscore;
	
	/**
	 * Remembers the last state passed to showBubbles so the input processor switches only when
	 * that state changes.
	 */
	public boolean showingbubbles;

	public PlayerPanel(SharedVariables var,Group parent,int index,Group bubblegroup)
	{
		line = new ScoreLine[numlines];
		counteach = new int[6];
		this.var = var;
		this.index = index;
		bgroup = new Group();
		// bgroup is added before group, so the panel images are drawn beneath the labels and rows.
		parent.addActor(bgroup);
		group = new Group();
		parent.addActor(group);
		bottom = new Image(this.var.file.gameatlas.findRegion("playersbottom"));
		bgroup.addActor(bottom);
		bottom.setZIndex(0);
		top = new Image(this.var.file.gameatlas.findRegion("playertop"+(index+1)));
		bgroup.addActor(top);
		top.setZIndex(1);
		spacer = (int)(bottom.getWidth()*0.0);
		
		//create score lines and a label for them
		for(int i=0;i<numlines;i++)
		{
			// Rows 6 and 7 are built with red set, which gives them the yellow colour pair and
			// keeps their bubbles hidden.
			if(i == 6 || i == 7)
			{
				// (i%2)==0 puts the bubbles of even-indexed rows on the left side and those of
				// odd-indexed rows on the right.
				line[i] = new ScoreLine(var,group,i+1,(i%2)==0,bubblegroup,true);
			}
			else
			{
				line[i] = new ScoreLine(var,group,i+1,(i%2)==0,bubblegroup,false);
			}
			line[i].setScore(0,false);						
		}
		label = new ShadowLabel("+",var.file.smallscorefontatlas,group);
		label.setZIndex(50);
		labelcolor = new Color(1.0f,1.0f,1.0f,1.0f);
		// Same white at 85% alpha, applied to the header by setPassive.
		labelpcolor = new Color(labelcolor.r,labelcolor.g,labelcolor.b,labelcolor.a*0.85f);
		totallabelcolor = new Color(1.0f,249.0f/255.0f,167.0f/255.0f,1.0f);
		totalplabelcolor = new Color(37.0f/255.0f,120.0f/255.0f,170.0f/255.0f,1.0f);
		totallabel = new ShadowLabel("0",var.file.smallscorefontatlas,group);
		totallabel.setColor(totallabelcolor.r,totallabelcolor.g,totallabelcolor.b,totallabelcolor.a);
		totallabel.setShadowColor(1.0f,1.0f,1.0f,0.0f);
		totallabel.setZIndex(50);
	}
	
	public int  textOffset()
	{
		// Horizontal gap from the header label's right edge to the top image's right edge.
		return (int)((top.getX()+top.getWidth())-(label.getX()+label.getWidth()));
	}
	
	public void clearScores()
	{
		for(int i=0;i<numlines;i++)
		{
			line[i].setScore(0,false);
			line[i].scorebubble.setScore(0);
		}
		// Run after the reset, setTotalScore writes a zero subtotal into row 6 and marks it used;
		// row 7 stays unused because the sum is below 63.
		setTotalScore();
		group.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		totalscore = 0;
	}
	
	public void scoresOnly()
	{
		 calcBubbles();
		 for(int i=0;i<numlines;i++)
		 {
			line[i].scorebubble.setVisible(false);
		 }
	}
	
	public void showBubbles(boolean set)
	{
		if(set)
		{
			// Scores must be computed before the visibility loop, because ScoreBubble.setVisible
			// picks its zero or non-zero variant from the stored score.
			calcBubbles();
		}
		for(int i=0;i<numlines;i++)
		{
			// Rows already filled never show a bubble.
			if(line[i].used == false)
			{
				line[i].scorebubble.setVisible(set);
			}
			else
			{
				line[i].scorebubble.setVisible(false);
			}
		}
		//if changing from false to true, change input processor
		if(set == true && showingbubbles == false)
		{
			// While bubbles are up, touches go to the top stage, which holds the bubble group.
			Gdx.input.setInputProcessor(var.topstage);
		}
		//if changing from true to false
		if(set == false && showingbubbles == true)
		{
			//change input processor back
			Gdx.input.setInputProcessor(var.gamestage);
		}
		//set the bool
		showingbubbles = set;
	}
	
	public void calcBubbles()
	{
		//reset counters
		for(int i=0;i<6;i++)
		{
			counteach[i] = 0;
		}
		//count each kind of die
		for(int i=0;i<World3D.numdice;i++)
		{
			// Each die value must be between 1 and 6, or this index falls outside counteach.
			counteach[var.world.mydice[i].value-1]++;
		}
		//calculate all the scores and display in score bubbles
		//count each field
		for(int i=0;i<6;i++)
		{
			if(line[i].used == false)
			{
				// Face rows score the face times its count; three fours put 4*3 = 12 in row 3.
				line[i].scorebubble.setScore(counteach[i]*(i+1));
			}
		}
		//find a pair
		boolean foundpair = false;
		// Scans down from sixes so the first face with two or more dice is the highest pair; if
		// none is found the index ends at -1.
		int foundpairat = 5;
		while(foundpair == false && foundpairat > -1)
		{
			if(counteach[foundpairat] > 1)
			{
				foundpair = true;
			}else
			{
				foundpairat--;
			}
		}
		if(line[8].used == false)
		{
			if(foundpair == true)
			{
				line[8].scorebubble.setScore(2*(foundpairat+1));
			}
			else
			{
				line[8].scorebubble.setScore(0);
			}
		}
		//find two pairs
		int pair1 = 99;
		int pair2 = 99;
		// Walks from sixes downward and keeps the first two faces with two or more dice. For dice
		// 2,2,5,5,6 this gives pair1=4 and pair2=1, scoring 2*5 + 2*2 = 14.
		for(int i=5;i>-1;i--)
		{
			if(counteach[i] > 1)
			{
				if(pair1 == 99)
				{
					pair1 = i;
				}
				else if(pair2 == 99)
				{
					pair2 = i;
				}
			}
		}
		if(line[9].used == false)
		{
			if(pair1 != 99 && pair2 != 99)
			{
				line[9].scorebubble.setScore(2*(pair1+1)+2*(pair2+1));
			}
			else
			{
				line[9].scorebubble.setScore(0);
			}
		}
		//find three of a kind
		boolean has3 = false;
		int has3at = 5;
		while(has3 == false && has3at > -1)
		{
			if(counteach[has3at] > 2)
			{
				has3 = true;
			}
			else
			{
				has3at--;
			}
		}
		if(line[10].used == false)
		{
			if(has3 == true)
			{
				line[10].scorebubble.setScore(3*(has3at+1));
			}
			else
			{
				line[10].scorebubble.setScore(0);
			}
		}
		//find four of a kind
		boolean has4 = false;
		int has4at = 5;
		while(has4 == false && has4at > -1)
		{
			if(counteach[has4at] > 3)
			{
				has4 = true;
			}
			else
			{
				has4at--;
			}
		}
		if(line[11].used == false)
		{
			if(has4 == true)
			{
				line[11].scorebubble.setScore(4*(has4at+1));
			}
			else
			{
				line[11].scorebubble.setScore(0);
			}
		}
		//find small or large straight
		boolean isstraight = true;
		// A straight needs no repeated face and at least one of the faces 1 or 6 missing. For
		// 1,2,3,4,5 the counts are 1,1,1,1,1,0, so row 12 gets 15; for 2,3,4,5,6 row 13 gets 20.
		if(counteach[0] == 0 || counteach[5] == 0)
		{
			for(int i=0;i<6;i++)
			{
				if(counteach[i] > 1)
				{
					isstraight = false;
				}
			}
		}
		else
		{
			isstraight = false;
		}
		if(isstraight == true)
		{
			if(counteach[0] == 1 && counteach[5] == 0)
			{
				line[12].scorebubble.setScore(15);
				line[13].scorebubble.setScore(0);
			}
			if(counteach[0] == 0 && counteach[5] == 1)
			{
				line[12].scorebubble.setScore(0);
				line[13].scorebubble.setScore(20);
			}
		}
		else
		{
			line[12].scorebubble.setScore(0);
			line[13].scorebubble.setScore(0);
		}
		//triple
		int triple = 99;
		// Takes the highest face with three or more dice.
		for(int i=5;i>-1;i--)
		{
			if(counteach[i] > 2)
			{
				if(triple == 99)
				{	
					triple = i;
				}
			}
		}
		//pair
		int pair = 99;
		if(triple != 99)
		{
			// Looks for the highest other face with two or more dice, skipping the triple's own
			// face. For 3,3,3,6,6 it finds triple=2 and pair=5, scoring 3*3 + 2*6 = 21.
			for(int i=5;i>-1;i--)
			{
				if(counteach[i] > 1)
				{
					if(pair == 99)
					{	
						if(triple != i)
						{
							pair = i;
						}
					}
				}
			}
		}
		
		if(line[14].used == false)
		{
			if(pair!= 99 && triple!= 99)
			{
				line[14].scorebubble.setScore(3*(triple+1)+2*(pair+1));
			}
			else
			{
				line[14].scorebubble.setScore(0);
			}
		}
		//find five of a kind
		boolean has5 = false;
		int has5at = 5;
		while(has5 == false && has5at > -1)
		{
			if(counteach[has5at] > 4)
			{
				has5 = true;
			}
			else
			{
				has5at--;
			}
		}
		if(line[15].used == false)
		{
			if(has5 == true)
			{
				line[15].scorebubble.setScore(50);
			}
			else
			{
				line[15].scorebubble.setScore(0);
			}
		}
		//count score
		int total = 0;
		// Row 16 scores the plain sum of all dice.
		for(int i=0;i<World3D.numdice;i++)
		{
			total += var.world.mydice[i].value;
		}		
		if(line[16].used == false)
		{
			line[16].scorebubble.setScore(total);
		}
	}

	public void setTotalScore()
	{
		//sum top score
		int top = 0;
		for(int i=0;i<6;i++)
		{
			if(line[i].used)
			{
				top = top + line[i].score;
			}
		}
		// The subtotal counts only face rows already marked used, and row 6 is itself marked used
		// so it displays.
		line[6].setScore(top,true);
		//check bonus
		if(top > 62)
		{
			line[7].setScore(50,true);
		}
		//sum total
		int total = 0;
		for(int i=0;i<numlines;i++)
		{
			if(line[i].used)
			{	if(i != 6)
				{
					total = total + line[i].score;
				}
			}
		}
		//show total
		totallabel.setText(""+total,var.file.smallscorefontatlas,group);
		totallabel.setColor(totallabelcolor.r,totallabelcolor.g,totallabelcolor.b,totallabelcolor.a);
		totallabel.setShadowColor(1.0f,1.0f,1.0f,0.0f);
		totallabel.setZIndex(50);
		totalscore = total;
		
		// reapply positions after the total changed
		setX(x);
		setY(y); 
	}

	public void setX(int x)
	{
		this.x = x;
		
		// Centres the header horizontally over the top image.
		label.setX((int)(this.x+(top.getWidth()-label.getWidth())/2.0f));
		
		bottom.setX(this.x);
		top.setX(this.x);
		for(int i=0;i<numlines;i++)
		{
			line[i].setX(this.x,(int)top.getWidth(),0.92f);
		}
		// Right-aligns the total at 92% of the top image width, the same edge ScoreLine uses for
		// row scores.
		totallabel.setX((int)(this.x+(top.getWidth()*0.92f)-totallabel.getWidth()));
	}

	public void setY(int y)
	{
		this.y = y;
		
		totallabel.setY((int)(this.y-(line[0].getHeight()*0.04f)));

		bottom.setY(this.y);
		top.setY(this.y+bottom.getHeight());
		for(int i=0;i<numlines;i++)
		{
			// Rows stack upward from the base: row i sits (17-i)*55 above it, so row 16 is 55 up
			// and row 0 is 935 up.
			line[i].setY((int)(this.y-(line[0].getHeight()*0.04f)+((numlines-i)*yspace)));
		}
		
		// The header sits one step above row 0, at 18*55 = 990.
		label.setY((this.y-(line[0].getHeight()*0.04f)+18*(yspace)));
	}

	public void setWinner()
	{
		totallabel.setColor(1.0f,214.0f/255.0f,109.0f/255.0f,1.0f);
		totallabel.setShadowColor(1.0f,1.0f,1.0f,0.0f);
		totallabel.setZIndex(50);
	}
	
	public void setLabel(String text)
	{		
		label.setText(text,var.file.smallscorefontatlas,group);
		label.setColor(labelcolor.r,labelcolor.g,labelcolor.b,labelcolor.a);
		label.setShadowColor(1.0f,1.0f,1.0f,0.0f);
		label.setZIndex(50);
		// Setting the text leaves the header hidden until setVisible(true) is called.
		label.setVisible(false);
		
		setX(x);
		setY(y);

	}
	
	public int getWidth()
	{
		return (int)bottom.getWidth();
	}

	public void setVisible(boolean visible)
	{
		label.setVisible(visible);
		for(int i=0;i<numlines;i++)
		{
			line[i].setVisible(visible);
		}
		totallabel.setVisible(visible);
		bottom.setVisible(visible);
		top.setVisible(visible);
		if(visible == false)
		{
			// Hiding the panel also closes its bubbles, which gives input back to the game stage
			// if they were showing.
			showBubbles(false);
		}
	}

	public void setActive()
	{
		totallabel.setColor(totallabelcolor.r,totallabelcolor.g,totallabelcolor.b,totallabelcolor.a);
		totallabel.setShadowColor(1.0f,1.0f,1.0f,0.0f);
		totallabel.setZIndex(50);
		label.setColor(labelcolor.r,labelcolor.g,labelcolor.b,labelcolor.a);
		label.setShadowColor(1.0f,1.0f,1.0f,0.0f);
		label.setZIndex(50);
		for(int i=0;i<numlines;i++)
		{
			line[i].setActive();
		}
	}
	
	public void setPassive()
	{
		totallabel.setColor(totalplabelcolor.r,totalplabelcolor.g,totalplabelcolor.b,totalplabelcolor.a);
		totallabel.setShadowColor(1.0f,1.0f,1.0f,0.0f);
		totallabel.setZIndex(50);
		label.setColor(labelpcolor.r,labelpcolor.g,labelpcolor.b,labelpcolor.a);
		label.setShadowColor(1.0f,1.0f,1.0f,0.0f);
		label.setZIndex(50);
		for(int i=0;i<numlines;i++)
		{
			line[i].setPassive();
		}
	}

	public int getHeight()
	{
		return (int)(bottom.getHeight()+top.getHeight());
	}
}
