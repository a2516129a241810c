package com.nornetra.yatzy;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class BounceMessage{

	private ShadowLabel text;
	private Group group;
	public boolean shown;
	private SharedVariables var;

public BounceMessage(SharedVariables var, Group parent){
	
	this.var = var;
	group = new Group();
	parent.addActor(group);
	
	shown = false;
		
	
	 text = new ShadowLabel(" ",var.file.buttonfontatlas,group);
	 text.setVisible(false);		
	 group.setVisible(false);	
	
}

/**
 * shown is set even when the call is ignored because an animation is still running. The text
 * enters from the right edge after time, holds for holdtime, then leaves to the left and hides.
 */
public void show(String string,float time, float movetime, float holdtime) {	

	shown = true;
	if(group.getActions().size!=0)return;
		
	text.setText(string,var.file.buttonfontatlas,group);
	text.setZIndex(5);
	text.setColor(1,1,1,1);
	
	text.setShadowColor(3f/255f, 81f/255f,120f/255f,0f);
			
	text.setVisible(true);
	text.setX(var.width/2 - text.getWidth()/2);
	text.setY(var.height* .0625f);
		
	group.setX(var.width);
	group.setY(0);
	group.setVisible(true);
	group.addAction(Actions.sequence(Actions.delay(time),Actions.moveTo(0, 0, movetime,Interpolation.swingOut),
			Actions.delay(holdtime),Actions.moveTo(-var.width,0, movetime,Interpolation.pow5In),
			Actions.visible(false)));
		
		
	}

 public void hideAll(){
	if(text!=null) {
		// Clearing the actions lets the next show() start again instead of being ignored.
		group.clearActions();		
		group.setVisible(false);
		text.setVisible(false);	
	}
		
	 shown = false;
	
}

 }
