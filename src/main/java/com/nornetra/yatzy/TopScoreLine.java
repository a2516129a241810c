/*
 * Draws one numbered row of a high-score table: a rank number and a score over one of two stacked
 * backgrounds, with the active flag choosing which background and which colour set are shown. The
 * row owns its own group inside the caller's and places both labels relative to the background
 * width, so every text change is followed by a re-layout.
 */
package com.nornetra.yatzy;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class TopScoreLine 
{

	private SharedVariables var;

	private Group group;

	private Image background, activebackground;
	private ShadowLabel counter,  score;

	private int x, y;
	
	private Color scorecolor,ascorecolor, mincolor;

	/**
	 * Read only by setScore and setVisible, so a change takes effect at the next of those calls.
	 */
	public boolean active;
	
	public int scoreint, lastscore;

	public TopScoreLine(SharedVariables varin, Group groupin, int index)
	{
		active=false;
		var = varin;

		group = new Group();
		groupin.addActor(group);
		
		background = new Image(var.file.gameatlas.findRegion("scorebackground"));
		group.addActor(background);
		
		activebackground = new Image(var.file.gameatlas.findRegion("activescoreback"));
		group.addActor(activebackground);

		counter = new ShadowLabel(""+index, var.file.smallscorefontatlas, group);
		counter.setColor(185f/255f,244f/255f, 252f/255f, 1f);
		counter.setShadowColor(1f,1f,1f,0f);

		scorecolor=new Color(184f/255f,182f/255f, 203f/255f, 1f);
		ascorecolor=new Color(255f/255f,214f/255f, 109f/255f, 1f);
		mincolor=new Color(255f/255f,124f/255f, 92f/255f, 1f);
		
		score = new ShadowLabel(" ", var.file.smallscorefontatlas, group);
		score.setColor(scorecolor.r,scorecolor.g,scorecolor.b,scorecolor.a);
		score.setShadowColor(1f,1f,1f,0f);

		// Hides all four actors until the owner shows the row; the counter keeps its constructor
		// colour until then.
		setVisible(false);
	}

	public void setX(int xin)
	{
		x = xin;

		background.setX(x);
		activebackground.setX(x);
		// Right-aligns each label at a fraction of the background width: with x 50, width 200 and
		// a score 30 wide, the score starts at 50 + 180 - 30 = 200 and ends at 230.
		counter.setX(x + background.getWidth() * 0.2f-counter.getWidth());
		score.setX(x + background.getWidth() * 0.9f-score.getWidth());
	}

	public void setY(int yin)
	{
		y = yin;

		background.setY(y);
		activebackground.setY(y);
		counter.setY(y + background.getHeight()* 0.2f );
		score.setY(y + background.getHeight() * 0.2f);
	}


	public void setScore(String scoreinstring, int scoreint)
	{
		this.scoreint=scoreint;
		score.setText(scoreinstring, var.file.smallscorefontatlas, group);
		// The active row keeps its highlight colour.
		Color c = active ? ascorecolor : scorecolor;
		score.setColor(c.r,c.g,c.b,c.a);
		score.setShadowColor(1f,1f,1f,0f);

		// Label width changes with the new text, so the stored position is reapplied to keep the
		// right alignment.
		setX(x);
		setY(y);
	}

	public int getWidth( )
	{
		return (int) background.getWidth();
	}

	public int getHeight( )
	{
		return (int)background.getHeight();
	}

	public void setVisible(boolean visible)
	{
		score.setVisible(visible);
		counter.setVisible(visible);

		if(!visible)
		{
			background.setVisible(visible);
			activebackground.setVisible(visible);
		}
		else
		{
			if(!active)
			{
				counter.setColor(231f/255f, 215f/255f, 254f/255f, 1f);

				score.setColor(scorecolor.r,scorecolor.g,scorecolor.b,scorecolor.a);

				background.setVisible(true);
				activebackground.setVisible(false);
			}
			else
			{
				counter.setColor(255f/255f,200f/255f, 123f/255f, 1f);
				score.setColor(ascorecolor.r,ascorecolor.g,ascorecolor.b,ascorecolor.a);

				background.setVisible(false);
				activebackground.setVisible(true);
			}
		}
	}


}
