package com.nornetra.yatzy;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * The five-of-a-kind effect: the YATZY image pops up in the middle of the screen with its sound,
 * holds and fades, about two seconds in all. active stays true until check() sees it end.
 */
public class YatzyEffect
{
	public boolean active;

	private SharedVariables var;
	private Image image;

	public YatzyEffect(SharedVariables var, Group group)
	{
		this.var = var;
		image = new Image(var.file.gameatlas.findRegion("yatzyeffect"));
		image.setPosition(var.width/2 - image.getWidth()/2, var.height/2 - image.getHeight()/2);
		image.setOrigin(image.getWidth()/2, image.getHeight()/2);
		image.setVisible(false);
		group.addActor(image);
		active = false;
	}

	public void setVisible(boolean visible)
	{
		image.clearActions();
		image.setVisible(visible);
		active = visible;
		if(visible)
		{
			var.file.playSound("yatzy");
			image.setColor(1f, 1f, 1f, 1f);
			image.setScale(0.2f);
			image.addAction(Actions.sequence(Actions.scaleTo(1f, 1f, 0.6f, Interpolation.elasticOut),
					Actions.delay(1.0f), Actions.fadeOut(0.4f)));
		}
	}

	/**
	 * Called every frame while active: ends the effect when its animation is over or at a click.
	 */
	public void check()
	{
		if(image.getActions().size == 0 || var.justTouched()) setVisible(false);
	}
}
