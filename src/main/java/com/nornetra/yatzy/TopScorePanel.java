/*
 * Builds a titled table of five TopScoreLine rows stacked under a heading image, with the first
 * row highlighted, and lays them out from a bottom-left corner. Rows are filled either one at a
 * time or all at once from the shared high-score array.
 */
package com.nornetra.yatzy;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class TopScorePanel 
{
	private SharedVariables var;

	private Group group;

	private Image labelbg;
	private ShadowLabel label;

	private int x, y;

	public final static int numlines=5;
	private TopScoreLine[] line = new TopScoreLine[numlines];
	private Color labelcolor;

	/**
	 * The negative gap makes consecutive rows overlap by 10 pixels.
	 */
	final private static int yspace = -10;

	public TopScorePanel(SharedVariables varin, Group groupin)
	{
		var = varin;

		group = new Group();
		groupin.addActor(group);

		if(var.lang.standard==0){ labelbg = new Image(var.file.gameatlas.findRegion("topscoreus"));}
		else {labelbg = new Image(var.file.gameatlas.findRegion("topscore"));} 
		group.addActor(labelbg);
		labelbg.setZIndex(0);

		label = new ShadowLabel(var.lang.topscores, var.file.smallscorefontatlas, group);
		labelcolor=new Color(244f/255f, 227f/255f, 135f/255f, 1f);
		label.setColor(labelcolor.r, labelcolor.g, labelcolor.b, labelcolor.a);
		label.setShadowColor(1f,1f,1f,0f);
		labelbg.setZIndex(0);
		label.setZIndex(1);
		label.setVisible(false);

		for(int i=0;i<numlines;i++)
		{
			line[i] = new TopScoreLine(var, group, i+1);
			line[i].setScore("0",0);
			line[i].active=false;
		}

		// Set after the fill loop, so row 0 takes its highlight colours only at the next
		// setVisible(true).
		line[0].active=true;
		setVisible(false);
	}

	public void setScore(int i, String s, int scoreint)
	{
		line[i].setScore(s, scoreint);
	}

	public void setX(int xin)
	{
		x = xin;

		labelbg.setX(x);
		label.setX(x+(labelbg.getWidth()-label.getWidth())/2f);

		for(int i=0;i<numlines;i++)
		{
			line[i].setX(x);
		}
	}

	public int getHeight( )
	{
		return (int) ((line[0].getHeight()+yspace)*numlines   +labelbg.getHeight());
	}

	public void setY(int yin)
	{
		y = yin;

		for(int i=0;i<numlines;i++)
		{
			// Row 0 ends up on top: with rows 60 high the step is 50, so row 0 sits at y + 200,
			// row 4 at y, and the heading at y + 250.
			line[i].setY(y   +  (line[i].getHeight()+yspace)*(numlines-i-1));
		}
		labelbg.setY(y + (line[0].getHeight()+yspace)*numlines  );
 		label.setY(labelbg.getY()+labelbg.getHeight()*.1f);
	}

	public int getWidth( )
	{
		return line[0].getWidth();
	}

	public void loadScores()
	{
		for(int i=0;i<numlines;i++)
		{
			// Expects var.highscores to hold at least five entries, shown in index order.
			line[i].setScore(""+var.highscores[i], var.highscores[i]);
		}
	}

	public void moveIn()
	{
		// Only the group fades in from alpha 0; the children's own visibility still follows
		// setVisible.
		group.setVisible(true);
		group.setColor(1f,1f,1f,0f);
		group.addAction(Actions.fadeIn(0.35f));
	}

	public void setVisible(boolean visible)
	{
		label.setVisible(visible);
		labelbg.setVisible(visible);
		
		// The heading text stays hidden whenever standard is 0, the same case that picks the other
		// heading region.
		if (var.lang.standard==0) label.setVisible(false);
		
		for(int i=0;i<numlines;i++)
		{
			line[i].setVisible(visible);
		}	
	}

	public int getX()
	{
		return x;
	}



}
