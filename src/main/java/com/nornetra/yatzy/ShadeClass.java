/*
 * Shows a full-screen overlay image in its own group and fades it in or out. onscreen holds the
 * state being faded toward, and active reports true while a fade is running or while the shade is
 * meant to stay shown. When active finds no running fade and the shade is meant to be off, it
 * hides the image.
 */
package com.nornetra.yatzy;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class ShadeClass {
	
	private Image shade;
	private Group group;
	private boolean onscreen;
	
	public ShadeClass(TextureRegion shadepic, Stage stage, SharedVariables var) {
		group = new Group();
		stage.addActor(group);
		
		shade = new Image(shadepic);
		shade.setVisible(false);
		shade.setWidth(var.width);
		shade.setHeight(var.height);
		group.addActor(shade);
	}
	
	/**
	 * Starts from transparent and drops any running fade-out, so that fade's trailing hide cannot
	 * hide the shade afterward.
	 */
	public void fadeIn(float duration) {
		shade.setColor(1,1,1,0);
		shade.setVisible(true);
		shade.clearActions();
		shade.addAction(Actions.fadeIn(duration));
		onscreen = true;
	}
	
	public void fadeOut(float duration) {
		shade.setColor(1,1,1,1);
		shade.addAction(Actions.sequence(Actions.fadeOut(duration),Actions.visible(false)));
		// onscreen turns false at once, while the fade is still running.
		onscreen = false;
	}
	
	public void setVisible(boolean visible) {
		shade.setVisible(visible);
		onscreen = visible;
	}
	
	public boolean active() {
		// A running fade keeps the shade active whichever way it is going.
		if(shade.getActions().size == 0) {
			if(onscreen == false) {
				shade.setVisible(false);
 			}
			return onscreen;
		}
		return true;
	}

}
