/*
 * Shows a popup bar with a message, a reset button and an ok button, which slides down from above
 * the screen over a darkening full-screen shade and slides back up when dismissed. The constructor
 * lays the parts out inside a group parked at the screen height, stacking upward from the buttons:
 * lower separator lines, translucent band, upper lines, then the text. setVisible runs the
 * animated transitions and tracks them with onscreen, while setVis switches every part at once
 * and, when hiding, parks the group again. hideAll hides at once without animation.
 */
package com.nornetra.yatzy;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;


public class ExitClass {
	private SharedVariables var;
	
	/**
	 * Added to the parent before the popup group, so the shade draws beneath the popup.
	 */
	private Group shadegroup;
	private Group group;
	private Image shade;
	public TouchImage ok;
	private MultiShadowLabel text;
	private Image[] bottom=new Image[2]; //bottom separator lines
	public TouchImage reset;
	private Image[] top=new Image[2]; //top separator lines
	private Image background;


	/**
	 * Set from the start of a slide-in until a slide-out begins, so it is already false while the
	 * bar is still moving away.
	 */
	public boolean onscreen;
	
	/**
	 * The y position where the group comes to rest once it has slid in.
	 */
	private int targeth;

	
	public ExitClass(SharedVariables var,Group group,String t,int targeth){
		this.var=var;
		this.shadegroup=new Group();
		group.addActor(this.shadegroup);
		this.group=new Group();
		group.addActor(this.group);
		this.targeth=targeth;
		
		//popup background image
		background=new Image(this.var.file.gameatlas.findRegion("white"));
		background.setVisible(false);
		this.group.addActor(background);
		// Black at half opacity, covering the full width and 20% of the screen height.
		background.setColor(0,0,0,0.5f);
		background.setHeight((int)(this.var.height*0.2f));
		background.setWidth(this.var.width);
		background.setX(0);

		//full page shade
		shade=new Image(this.var.file.gameatlas.findRegion("shade"));
		shade.setZIndex(1);
		shadegroup.addActor(shade);
		// A square twice the larger screen side covers the screen in either orientation, for
		// example 800 by 480 gives 1600 by 1600.
		if (this.var.width>this.var.height){
			shade.setWidth(this.var.width*2);
			shade.setHeight(this.var.width*2);
		}else{
			shade.setWidth(this.var.height*2);
			shade.setHeight(this.var.height*2);
		}
		shade.setX(0);
		shade.setY(0);
		shade.setVisible(false);
		
		//bottom separator lines
		bottom[0]=new Image(this.var.file.gameatlas.findRegion("line"));
		bottom[0].setWidth(this.var.width/2);
		bottom[0].setX(0);
		bottom[0].setVisible(false);
		this.group.addActor(bottom[0]);

		bottom[1]=new Image(this.var.file.gameatlas.findRegion("line"));
		bottom[1].setWidth(this.var.width/2);
		// Scaling by -1 about its own centre flips the right half in place, so the two halves
		// mirror each other across the middle.
		bottom[1].setOrigin(bottom[1].getWidth()/2f, bottom[1].getHeight()/2f);
		bottom[1].setX(this.var.width/2);
		bottom[1].setScale(-1, 1);
		bottom[1].setVisible(false);
		this.group.addActor(bottom[1]);


		// Created before the lines are placed because their y depends on its height: the lines sit
		// at half the button height and the band starts just above them.
		reset=new TouchImage(this.var.file.gameatlas.findRegion("reset"),this.var.file.gameatlas.findRegion("white"),this.group,this.var.cursor);
		bottom[0].setY(reset.getHeight()/2);
		bottom[1].setY(reset.getHeight()/2);
		background.setY(bottom[0].getY()+bottom[0].getHeight());
		
		//upper line
		top[0]=new Image(this.var.file.gameatlas.findRegion("line"));
		top[0].setWidth(this.var.width/2);
		top[0].setX(0);
		top[0].setY(bottom[0].getY()+bottom[0].getHeight()+background.getHeight());
		top[0].setVisible(false);
		this.group.addActor(top[0]);

		top[1]=new Image(this.var.file.gameatlas.findRegion("line"));
		top[1].setWidth(this.var.width/2);
		top[1].setOrigin(top[1].getWidth()/2f, top[1].getHeight()/2f);
		top[1].setX(this.var.width/2);
		top[1].setScale(-1, 1);
		top[1].setY(bottom[0].getY()+bottom[0].getHeight()+background.getHeight());
		top[1].setVisible(false);
		this.group.addActor(top[1]);

		
		//create buttons
		reset.setX(this.var.width/2-reset.getWidth()*3);
		reset.setY((int)(bottom[0].getY()+bottom[0].getHeight()/2f-reset.getHeight()/2f));
		reset.setVisible(false);
		ok=new TouchImage(this.var.file.gameatlas.findRegion("ok"),this.var.file.gameatlas.findRegion("white"),this.group,this.var.cursor);
		ok.setX(this.var.width/2+ok.getWidth()*2);
		ok.setY((int)(bottom[0].getY()+bottom[0].getHeight()/2f-ok.getHeight()/2f));
		ok.setVisible(false);
		// The cursor finds the buttons through the group that slides in.
		reset.doublegroup=this.group;
		ok.doublegroup=this.group;
		
		text=new MultiShadowLabel(t,this.var.file.buttonfontatlas,this.group,(int)(this.var.width*0.9f));
		text.setX((this.var.width/2)-(text.getWidth()/2));
		// The text sits 35% of the band height below the upper line.
		text.setY((int)(top[0].getY()-background.getHeight()*0.35f));
		text.setColor(1.0f,0.8862745f,0.6666667f,1.0f);
		text.setShadowColor(0.007843138f,0.007843138f,0.007843138f,1.0f);
		text.setVisible(false);
		
		background.setZIndex(0);
		top[0].setZIndex(5);
		top[1].setZIndex(5);
		bottom[0].setZIndex(5);
		bottom[1].setZIndex(5);
		
		reset.setZIndex(500);
		ok.setZIndex(500);
		text.setZIndex(50);
				
		
		//totally hide onscreen at game start
		this.group.setX(0);
		// Parked at the screen height, above the visible area, so the first slide-in starts
		// offscreen.
		this.group.setY(this.var.height);
		onscreen=false; //is exitclass currently onscreen?
		
	}

		
	
	public void setVisible(boolean vis){
		if (vis==false){
			// The parts stay visible while the group slides up for one second and the shade fades
			// out and then hides.
			if (onscreen){
				setVis(true);
				group.clearActions();
				group.addAction(Actions.moveTo(0,this.var.height,1.0f,Interpolation.swingOut));
				shade.clearActions();
				shade.addAction(Actions.sequence(Actions.fadeOut(0.75f),Actions.visible(false)));
				onscreen=false;
			}else{
				// Once no slide is running the parts are hidden; a slide still in progress is left
				// to finish.
				if (group.getActions().size==0) setVis(false);
			}
		}else{
			if (!onscreen){
				var.file.playSound("exitclass");
				setVis(true);
				onscreen=true;
				// Restarting from the screen height makes every slide-in begin offscreen, and the
				// shade fades in from fully transparent.
				group.setY(this.var.height);
				group.clearActions();
				group.addAction(Actions.moveTo(0,targeth,1.0f,Interpolation.elasticOut));
				shade.setVisible(true);
				shade.clearActions();
				shade.setColor(1,1,1,0);
				shade.addAction(Actions.fadeIn(0.4f));
			}else{
				// A later call with no slide running just makes sure every part is shown.
				if (group.getActions().size==0) setVis(true);
			}
		}
	}
	
	public void hideAll(){
		onscreen=false;
		setVis(false);
	}
	
	public void setVis(boolean vis){
		group.setVisible(vis);
		background.setVisible(vis);
		bottom[0].setVisible(vis);
		bottom[1].setVisible(vis);
		top[0].setVisible(vis);
		top[1].setVisible(vis);
		reset.setVisible(vis);
		ok.setVisible(vis);
		text.setVisible(vis);
		// Showing never makes the shade visible, since setVisible does that; hiding parks the
		// group at the screen height for the next slide-in.
		if (vis==false){
			shade.setVisible(false);
			group.setY(this.var.height);
		}
			
			
	}
}
