/*
 * Holds one row of a player's score column: its value, whether it is filled, a right-aligned score
 * label and a ScoreBubble on the left or right side. The label colour comes from one of two pairs
 * chosen at construction and switches between a bright active tone and a dimmer passive one.
 * setScore reapplies the stored colour state and the last position, so setX and setY should run
 * first to give meaningful coordinates.
 */
package com.nornetra.yatzy;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;

public class ScoreLine
{
	public int score;
	/**
	 * Marks the row as filled; PlayerPanel reads it to decide which rows keep their bubble and
	 * which count toward totals.
	 */
	public boolean used = false;
	private boolean active = false;
	private SharedVariables var;
	private Group group;
	public ShadowLabel scorelabel;
	public ScoreBubble scorebubble;
	private int x,y,w;
	/**
	 * Fraction of w where the label's right edge sits, kept so setScore can apply it again.
	 */
	float off;
	private boolean left;
	private Color scorecolor,pscorecolor;

	public ScoreLine(SharedVariables var,Group parent,int index,boolean left,Group bubblegroup,boolean red)
	{
		this.var = var;
		this.left = left;
		group = new Group();
		parent.addActor(group);
		if(red == false)
		{
			scorecolor = new Color(162.0f/255.0f,226.0f/255.0f,253.0f/255.0f,1.0f);
			pscorecolor = new Color(75.0f/255.0f,123.0f/255.0f,151.0f/255.0f,1.0f);
		}
		else
		{
			scorecolor = new Color(1.0f,249.0f/255.0f,167.0f/255.0f,1.0f);
			pscorecolor = new Color(37.0f/255.0f,120.0f/255.0f,170.0f/255.0f,1.0f);
		}
		
		scorelabel = new ShadowLabel(" ",this.var.file.smallscorefontatlas,group);
		scorelabel.setColor(scorecolor.r,scorecolor.g,scorecolor.b,scorecolor.a);
		scorelabel.setShadowColor(1.0f,1.0f,1.0f,0.0f);
		
		// The bubble goes into the shared bubble group, and red also serves as its hide flag.
		scorebubble = new ScoreBubble(this.var,this.var.bubblegroup,this.left,red);
		scorebubble.setVisible(false);
		// The row starts hidden, and its owner must show it.
		setVisible(false);
	}
	
	public void setX(int x,int w,float off)
	{
		this.x = x;
		this.w = w;
		this.off = off;
		// Right-aligns the label: with x=100, w=200 and off=0.92 its right edge sits at 284.
		scorelabel.setX(this.x+(this.w*this.off)-scorelabel.getWidth());
		if(left)
		{
			scorebubble.setX(this.x);
		}
		else
		{
			scorebubble.setX(this.x+this.w);
		}
	}
	
	public void setY(int y)
	{
		this.y = y;
		scorelabel.setY(this.y);
		scorebubble.setY(this.y);
	}
	
	public void setScore(int score,boolean used)
	{
		this.used = used;
		this.score = score;
		
		scorelabel.setText(""+this.score,var.file.smallscorefontatlas,group);
		
		if(active)
		{
			setActive();
		}
		else
		{
			setPassive();
		}
		
		setX(x,w,off);
		setY(y);
	}
	
	public int getWidth()
	{
		return (int)scorelabel.getWidth();
	}
	
	public int getHeight()
	{
		// Reports 87.5% of the label height.
		return (int)(scorelabel.getHeight()*0.875f);
	}
	
	public void setVisible(boolean visible)
	{
		scorelabel.setVisible(visible);
		// Showing the row never shows its bubble; only hiding is passed on to it.
		if(visible == false)
		{
			scorebubble.setVisible(visible);
		}
	}
	
	public void setActive()
	{
		active = true;
		scorelabel.setColor(scorecolor.r,scorecolor.g,scorecolor.b,scorecolor.a);
		scorelabel.setShadowColor(1.0f,1.0f,1.0f,0.0f);
		scorelabel.setZIndex(50);
	}
	
	public void setPassive()
	{
		active = false;
		scorelabel.setColor(pscorecolor.r,pscorecolor.g,pscorecolor.b,pscorecolor.a);
		scorelabel.setShadowColor(1.0f,1.0f,1.0f,0.0f);
		scorelabel.setZIndex(50);
	}
}
