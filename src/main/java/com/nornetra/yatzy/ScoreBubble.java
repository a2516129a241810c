/*
 * Shows one row's candidate score as a tappable bubble beside the score column. It keeps two
 * MenuOption variants with the same text and position: one drawn when the score is zero and one
 * when it is not. setVisible shows at most one of them, and touched checks only the variant
 * matching the current score. When hide is set, neither variant is ever shown.
 */
package com.nornetra.yatzy;

import com.badlogic.gdx.scenes.scene2d.Group;

public class ScoreBubble
{
	private SharedVariables var;
	
	public int score;
	
	private Group group;
	
	private MenuOption bubble;
	
	private MenuOption bubblenone;
	
	private int x;
	private int y;
	
	private boolean left;
	
	/**
	 * Set for the subtotal and bonus rows; it blocks setVisible from showing either variant.
	 */
	private boolean hide;
	
	public ScoreBubble(SharedVariables var, Group parent, boolean left, boolean hide)
	{
		this.var = var;
		this.left = left;
		this.hide = hide;
		
		group = new Group();
		parent.addActor(group);
		
		if(this.left)
		{
			bubble = new MenuOption(this.var.file.gameatlas.findRegion("scoreleft"),"0",this.var.file.buttonfontatlas,this.var.file.gameatlas.findRegion("white"),group,this.var.cursor);
			bubble.setZIndex(5);
			
			bubblenone = new MenuOption(this.var.file.gameatlas.findRegion("scoreleftnone"),"0",this.var.file.buttonfontatlas,this.var.file.gameatlas.findRegion("white"),group,this.var.cursor);
			bubblenone.setZIndex(5);
		}
		else
		{
			bubble = new MenuOption(this.var.file.gameatlas.findRegion("scoreright"),"0",this.var.file.buttonfontatlas,this.var.file.gameatlas.findRegion("white"),group,this.var.cursor);
			bubble.setZIndex(5);
			
			bubblenone = new MenuOption(this.var.file.gameatlas.findRegion("scorerightnone"),"0",this.var.file.buttonfontatlas,this.var.file.gameatlas.findRegion("white"),group,this.var.cursor);
			bubblenone.setZIndex(5);
		}
	}
	
	public void setDark()
	{
		
		bubble.setDark();
		bubblenone.setDark();
    
	}
	
	public void resetColor()
	{
		bubble.resetColor();
		bubblenone.resetColor();
	}
	
	public void setScore(int score)
	{
		this.score = score;
		bubble.label.setText(""+score,var.file.buttonfontatlas,bubble.group);
		bubble.setColor(151.0f/255.0f,52.0f/255.0f,18.0f/255.0f,1.0f);
		bubble.setShadowColor(151.0f/255.0f,52.0f/255.0f,18.0f/255.0f,0.0f);
		bubble.setZIndex(5);
		bubblenone.label.setText(""+score,var.file.buttonfontatlas,bubblenone.group);	
		bubblenone.setColor(244.0f/255.0f,254.0f/255.0f,253.0f/255.0f,1.0f);
		bubblenone.setShadowColor(244.0f/255.0f,254.0f/255.0f,253.0f/255.0f,0.0f);
		bubblenone.setZIndex(5);
		// New text changes the label width, so the stored position is applied again.
		setX(x);
		setY(y);
	}
	
	public void setY(int y)
	{
		this.y = y;
		bubble.fontfix = (int)(0.02f*bubble.getHeight());
		bubblenone.fontfix = (int)(0.02f*bubblenone.getHeight());
		int yval = 0;
		if(left)
		{
			// The vertical nudge is scaled by the bubble's width, not its height: left bubbles
			// drop by 30% of it and right bubbles rise by 11%.
			yval = (int)(y-(0.3f*bubble.getWidth()));
		}
		else
		{
			yval = (int)(y+(0.11f*bubble.getWidth()));
		}
		bubble.setY(yval);
		bubblenone.setY(yval);
	}
	
	public void setX(int x)
	{
		this.x = x;
		if(left)
		{
			// Left bubbles are shifted by their own width so their right edge meets the given x.
			x = x-bubble.getWidth();
			bubble.xoffset = (int)-(bubble.getWidth()*0.07f);
			bubblenone.xoffset = bubble.xoffset;
		}
		else
		{
			bubble.xoffset = (int)(bubble.getWidth()*0.08f);
			bubblenone.xoffset = bubble.xoffset;	
		}
		bubble.setX(x);
		bubblenone.setX(x);	
	}
	
	public boolean touched()
	{
		if(score == 0)
		{
			return bubblenone.touched();
		}
		else
		{
			return bubble.touched();
		}
	}
	
	public void setVisible(boolean visible)
	{
		// Both variants are first hidden and their colours reset, so at most one is visible
		// afterwards and any earlier tint is cleared.
		bubble.setVisible(false);
		bubble.setColor(151.0f/255.0f,52.0f/255.0f,18.0f/255.0f,1.0f);
		bubble.setZIndex(5);		
		bubblenone.setVisible(false);
		bubblenone.setColor(244.0f/255.0f,254.0f/255.0f,253.0f/255.0f,1.0f);
		bubblenone.setZIndex(5);
		if(visible)
		{
			if(hide == false)
			{
				if(score == 0)
				{
					bubble.setVisible(false);	
					bubblenone.setVisible(true);	
				}else
				{
					bubble.setVisible(true);	
					bubblenone.setVisible(false);	
				}
			}
		}
	}
}
