/*
 * Fades a full-screen coloured overlay on the top stage in or out, driven by calling LogicIn or
 * LogicOut every frame after Init. The first call starts the 0.25 s fade; later calls wait for it
 * to end, then set var.leaving and clear active so that a new call starts over.
 */
package com.nornetra.yatzy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class Transition 
{

	private Image dark;
	private Group group;
	private SharedVariables var;
	final static public float transtime=.25f;
	private float soundtimer;

	private boolean active;

	private Color  fadecolor;


	public void Init(SharedVariables varin)
	{
		var=varin;

		active=false;

		group = new Group();
		var.topstage.addActor(group);

		fadecolor=new Color(10f/255f,20f/255f, 10f/255f, 1f);


		dark = new Image(var.file.gameatlas.findRegion("white"));
		dark.setWidth(var.width);
		dark.setHeight(var.height);
		dark.setColor(fadecolor.r, fadecolor.g,fadecolor.b,1f);
		dark.setX(0);
		dark.setY(0);
		dark.setZIndex(0);
		dark.setVisible(false);
		group.addActor(dark);  
	}



	public void LogicIn()
	{
		if(active==false)
		{
			active=true;
			dark.setVisible(true);

			dark.setColor(fadecolor.r, fadecolor.g,fadecolor.b,0f);
			dark.addAction(Actions.fadeIn(transtime, Interpolation.sineIn));

			soundtimer=transtime;
		}
		else
		{

			if(dark.getActions().size==0)
			{
				if(var.enablesound) if (var.BasicGame.winfx.soundfx!=null) var.BasicGame.winfx.soundfx.stop();

				var.leaving=true;

				active=false;
			}
			else
			{
				soundtimer -=Gdx.graphics.getDeltaTime();

				// Fades the win sound along with the overlay: after 0.1 s the timer is 0.15, so
				// the volume is 0.15 / 0.25 = 0.6.
				if(var.enablesound)if (var.BasicGame.winfx.soundfx!=null)	
					if(soundtimer>0f) var.BasicGame.winfx.soundfx.setVolume(soundtimer/transtime);
			}
		}
	}

	public void LogicOut()
	{
		
		// Nothing happens while showingad is set, so the fade-out waits until it clears.
		if (!var.lang.showingad)
		{
			if(active==false)
			{
				active=true;
	
				dark.setVisible(true);
	
				dark.setColor(fadecolor.r, fadecolor.g,fadecolor.b,1f);
				dark.addAction(Actions.fadeOut(transtime, Interpolation.sineOut));
	
			}
			else
			{
	
				if(dark.getActions().size==0)
				{
					// Hidden after fading out, so it no longer covers the stage.
					dark.setVisible(false);
	
					active=false;
					var.leaving=true;
				}
			}
		}
		
	}


}
