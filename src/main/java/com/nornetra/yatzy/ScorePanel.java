/*
 * Lays out a score sheet made of a fixed info image on the left and one PlayerPanel column for
 * every possible player. All columns are built up front, and setVisible shows only the first
 * numplayers of them. The info image sits in its own group, added before the group holding the
 * columns and the roll-count label, so the columns draw above it and fades affect only them. setX
 * and setY place everything relative to the info image, so setRollCountLabel, which reads that
 * image's position, should follow them. hideInActive completes a moveOut by hiding the panel once
 * the fade has finished.
 */
package com.nornetra.yatzy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class ScorePanel {
	public static final int numlines = 17;
	
	/**
	 * Sized for the maximum player count; numplayers only decides how many of these columns
	 * setVisible shows.
	 */
	public PlayerPanel player[] = new PlayerPanel[MainGame.maxplayers];
	public int numplayers = 1;
	
	private SharedVariables var;
	private Group group;
	private Group sgroup;
	private Image scoreinfo;
	private ShadowLabel rollcountlabel;
	/**
	 * Last roll count passed to setRollCountLabel; zero keeps the label hidden when the panel is
	 * shown.
	 */
	private int srollcount;
	
	private static final float rollscale = 0.75F;
	
	public ScorePanel(SharedVariables variables, Group stage, Group gstage) {
		
		var = variables;
		
		sgroup = new Group();
		stage.addActor(sgroup);
		
		group = new Group();
		stage.addActor(group);
		
		scoreinfo = new Image(var.file.gameatlas.findRegion("scoreinfo"));
		sgroup.addActor(scoreinfo);
		
		for(int a=0;a<MainGame.maxplayers;a++)
			player[a] = new PlayerPanel(var,group,a,gstage);
		
		rollcountlabel = new ShadowLabel("1/3",var.file.smallscorefontatlas,group);
		rollcountlabel.setScale(rollscale,rollscale);
		rollcountlabel.setZIndex(50);
		srollcount = 0;
		
		// The panel starts hidden, and with srollcount at zero the roll label stays hidden too.
		setVisible(false);
	}
	
	public void clearScores() {
		for(int a=0;a<MainGame.maxplayers;a++)
			player[a].clearScores();
	}
	
	/**
	 * Alpha is forced to opaque first so the fade always runs from full; the panel is not hidden
	 * here, which is left to hideInActive.
	 */
	public void moveOut() {
		group.setColor(1,1,1,1);
		group.addAction(Actions.sequence(Actions.delay(0.05F),Actions.fadeOut(0.25F)));
	}
	
	/**
	 * Alpha starts at zero so the fade-in begins from transparent even if an earlier fade left a
	 * partial value.
	 */
	public void moveIn() {
		group.setVisible(true);
		group.setColor(1,1,1,0);
		group.addAction(Actions.fadeIn(0.35F));
	}
	
	/**
	 * Hides the panel only when no fade is still running on the column group, so polling it after
	 * moveOut hides it once the fade ends.
	 */
	public void hideInActive() {
		if(group.getActions().size == 0)
			setVisible(false);
	}
	
	public boolean hasActions() {
		if(group.getActions().size != 0)
			return true;
		return false;
	}

	public void setX(int px) {
		scoreinfo.setX(px);
		
		for(int a=0;a<MainGame.maxplayers;a++) {
			// Column a sits after the info column and a column widths, plus a+1 spacers. For
			// example, info 100, column 50, spacer 4 puts player 2 at px+100+100+12 = px+212.
			player[a].setX((int)(px + scoreinfo.getWidth() + player[a].getWidth() * a) + player[a].spacer * (a + 1));
		}
	}
	
	/**
	 * Rebuilds the text as count/3, then sets scale, colour, hidden shadow and z-order again for
	 * the new text.
	 */
	public void setRollCountLabel(int rollcount) {
		srollcount = rollcount;
		rollcountlabel.setText(srollcount + "/3",var.file.smallscorefontatlas,group);
		rollcountlabel.setScale(rollscale,rollscale);
		rollcountlabel.setColor(player[0].labelcolor.r,player[0].labelcolor.g,player[0].labelcolor.b,player[0].labelcolor.a);
		rollcountlabel.setShadowColor(1,1,1,0);
		rollcountlabel.setZIndex(50);
		// Right-aligns the label to the info column's right edge, pulled in by half the player
		// text offset, and places it above the info image by 0.35 of the label's height.
		rollcountlabel.setX(scoreinfo.getX() + scoreinfo.getWidth() - rollcountlabel.getWidth() - player[0].textOffset() / 2);
		rollcountlabel.setY(scoreinfo.getY() + scoreinfo.getHeight() + rollcountlabel.getHeight() * 0.35F);
	}
	
	public void setY(int py) {
		scoreinfo.setY(py);
		
		for(int a=0;a<MainGame.maxplayers;a++)
			player[a].setY(py);
	}
	
	public int getLineHeight() {
		return player[0].line[0].getHeight();
	}
	
	/**
	 * Counts no spacers, unlike setX: info 100 and column 50 with count 2 give 200.
	 */
	public int getWidth(int count) {
		return (int)(scoreinfo.getWidth() + player[0].getWidth() * count);
	}
	
	public int getHeight() {
		return player[0].getHeight();
	}
	
	public int getLeftWidth() {
		return (int)(scoreinfo.getWidth());
	}
	
	public void setVisible(boolean visible) {
		scoreinfo.setVisible(visible);
		// When the panel is hidden the label is always hidden; when it is shown, the label appears
		// only once a nonzero roll count has been set.
		if(visible == false)
			rollcountlabel.setVisible(visible);
		else
			rollcountlabel.setVisible((srollcount != 0));
		for(int a=0;a<MainGame.maxplayers;a++) {
			if(a < numplayers)
				player[a].setVisible(visible);
			else
				player[a].setVisible(false);
		}
		
		// Hiding stops any running fade, so a moveOut or moveIn cannot change alpha after the
		// panel is hidden.
		if(visible == false)
			group.clearActions();
	}
	
	public int getY() {
		return (int)(scoreinfo.getY());
	}
	
	public int getX() {
		return (int)(scoreinfo.getX());
	}
	
	/**
	 * Hides every score bubble on every column and line, whether or not the player is visible.
	 */
	public void hideBubbles() {
		int a,b;
		for(a=0;a<MainGame.maxplayers;a++)
			for(b=0;b<numlines;b++) {
				player[a].line[b].scorebubble.setVisible(false);
				player[a].showingbubbles = false;
			}
		
		// Input goes back to the game stage unless the exit screen is up, which keeps control of
		// input.
		if(var.exitgame.onscreen == false)
			Gdx.input.setInputProcessor(var.gamestage);
	}
	

}
