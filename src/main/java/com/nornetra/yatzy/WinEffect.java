package com.nornetra.yatzy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * The game-over effect: stars stream across a span of the screen while the stars music plays.
 */
public class WinEffect
{
	public static final int numstars = 16;
	/**
	 * The part of the span a star covers each second.
	 */
	private static final float speed = 0.3f;

	public Music soundfx;

	private SharedVariables var;
	private Image[] star = new Image[numstars];
	private float[] along = new float[numstars];
	private float x1, y1, x2, y2;
	private boolean active;

	public WinEffect(SharedVariables var, Group group)
	{
		this.var = var;
		soundfx = var.file.assets.get("data/sounds/stars.mp3", Music.class);
		for(int i=0;i<numstars;i++)
		{
			star[i] = new Image(var.file.gameatlas.findRegion("star"));
			star[i].setVisible(false);
			group.addActor(star[i]);
		}
		active = false;
	}

	/**
	 * Starts the stars from (x1,y1) toward (x2,y2), spread along the span.
	 */
	public void prepEffect(float x1, float y1, float x2, float y2)
	{
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
		for(int i=0;i<numstars;i++)
		{
			along[i] = (float)i/numstars;
			star[i].setVisible(true);
		}
		active = true;
		update();
		if(var.enablesound)
		{
			soundfx.setVolume(1f);
			soundfx.play();
		}
	}

	public void update()
	{
		if(!active) return;
		for(int i=0;i<numstars;i++)
		{
			along[i] = (along[i] + speed*Gdx.graphics.getDeltaTime()) % 1f;
			// Each star weaves around the line between the two ends.
			float side = MathUtils.sin((along[i]*4f + i)*MathUtils.PI) * var.height * 0.1f;
			star[i].setPosition(x1 + (x2 - x1)*along[i] + side, y1 + (y2 - y1)*along[i] + side);
		}
	}

	public void hideAll()
	{
		active = false;
		for(int i=0;i<numstars;i++) star[i].setVisible(false);
		soundfx.stop();
	}
}
