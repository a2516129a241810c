/*
 * Makes a tappable image from two stacked actors: a visible background that shows press feedback
 * by dimming and shrinking, and a transparent overlay of the same size that takes input. A press
 * is detected in two ways: a scene2d listener on the overlay sets touchd and touchu, and when that
 * has not fired, the owner's GameCursor is polled. Callers poll touched() once per frame, which
 * both consumes a completed press and drives the cursor's press feedback, while touching() reports
 * a press in progress without consuming it.
 */
package com.nornetra.yatzy;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class TouchImage 
{

	private GameCursor cursor;

	private Group group;

	public Image background;
	public Image touch;

	/**
	 * Tint and scale applied while pressed; the constructor sets them to 0.8 and 0.95, so a
	 * pressed image draws at 80% brightness and 95% size.
	 */
	private float colorfx;
	private float scalex, scaley;

	/**
	 * Scale origin for the press effect, the centre of the constructor's image; changeImage leaves
	 * it as it is.
	 */
	public float orix, oriy;

	public boolean touchd=false, touchu=false;
	public boolean docoloreffect=true, doscaleeffect=true, dotouch=true;

	private boolean showingdown;
	
	/**
	 * When set, cursor hits are tested with isOverDoubleGroup against this group instead of
	 * isOver.
	 */
	public Group doublegroup;

	public TouchImage(TextureRegion basic, TextureRegion wip, Group groupin, GameCursor cursorin)
	{
		cursor=cursorin;

		group = new Group();
		groupin.addActor(group);

		background = new Image(basic);
		background.setVisible(false);
		orix=background.getWidth()/2f;
		oriy=background.getHeight()/2f;
		group.addActor(background);

		touch = new Image(wip);
		touch.setVisible(false);
		touch.setWidth(background.getWidth());
		touch.setHeight(background.getHeight());
		// Fully transparent, so the overlay only catches input and never hides the background.
		touch.setColor(0f,0f,0f,0f);
		group.addActor(touch);

		SetupTouch();

		setEffectScale(0.95f,0.95f);
		setColorEffect(0.8f);
		showingdown=false;

		doublegroup=null;

	}
	
	public void setDark(){background.setColor(0.5f,0.5f,0.5f,1f);}
	public void resetColor(){background.setColor(1f,1f,1f,1f);}
	
	public void delayReset(float time)
	{
		// Pairs with setDark and changeTouch(false): after the delay the image is tappable again
		// at full colour.
		background.addAction(Actions.sequence(Actions.delay(time), Actions.run(new Runnable(){
			public void run() {changeTouch(true); resetColor();	}	})));
	}
	
	public void changeImage(TextureRegion basic)
	{
		// The new image goes in below the overlay, so the overlay still receives input, and it
		// stays hidden until setVisible.
		if (background!=null) background.remove();
		background = new Image(basic);
		background.setVisible(false);
		group.addActorBefore(touch, background);
	}
	
	public void clearActions(){background.clearActions();}
	public int getActions(){return background.getActions().size;}
	
	public void changeTouch(boolean enable)
	{
		dotouch=enable; 
		
		if (!dotouch) 
		{
			// Disabling restores the unpressed look and drops any pending press so it is not
			// reported later.
			showUp();
	 
			touchd=false;
			touchu=false;
		}
	}
	

	public void SetupTouch()
	{
		touch.addListener(new InputListener()
		{
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) 
			{
				if (dotouch) 
				{
					touchd=true;
					// No pressed look while an earlier completed press is still waiting to be
					// consumed by touched().
					if (!touchu) showDown();
				}
				else{ touchd=false; touchu=false;}
				
				// Returning true is what makes scene2d deliver the matching touchUp to this
				// listener.
				return true;
			}
			public void touchUp (InputEvent event, float x, float y, int pointer, int button) 
			{
				if (dotouch)
				{
					// A release off the overlay drops the press.
					touchu=touch.hit(x, y, true)!=null;
					if (touchd) showUp();
					if (!touchu) touchd=false;
				}
				else{ touchd=false; touchu=false;}
			}
		});       
	}
	private void showUp()
	{
		showingdown=false; 

		if(docoloreffect) { background.setColor(1f,1f,1f,1f); }
		if(doscaleeffect) { background.setOrigin(orix,oriy);  background.setScale(1f, 1f); }
	}

	private void showDown()
	{
		showingdown=true; 

		if(docoloreffect){ background.setColor(colorfx,colorfx,colorfx,1f);}
		if(doscaleeffect){ background.setOrigin(orix,oriy);  background.setScale(scalex, scaley);}
	}

	public void setZIndex(int index)
	{
		group.setZIndex(index);
		background.setZIndex(index);
		// Keeps the overlay two slots above the background so it stays on top for input.
		touch.setZIndex(index+2);
	}

	public void setVisible(boolean vis)
	{
		background.setVisible(vis);
		touch.setVisible(vis);
	}

	public void setScale(float x, float y)
	{
		background.setScale(x, y);
		touch.setScale(x, y);
	}
	public void setX(int xx){background.setX(xx);touch.setX(xx);}
	public void setY(int yy){background.setY(yy);touch.setY(yy);}
	public int getWidth(){return (int)background.getWidth();}
	public int getHeight(){return (int)background.getHeight();}
	
	

	public boolean touching()
	{
		if(touchd) 
		{
			return true;
		}

		return checkCursorDown();
	}
	private boolean checkCursorDown()
	{
		if(cursor!=null)
		{
			if(cursor.touchd)
			{
				if(doublegroup==null)
				{
					if(cursor.isOver(touch))
					{
						if(cursor.touchd)
						{
							return true;
						}
						else
						{
							return false;
						}
					}
				}
				else
				{
					if(cursor.isOverDoubleGroup(touch, doublegroup))
					{
						if(cursor.touchd)
						{
							return true;
						}
						else
						{
							return false;
						}
					}
				}
			}
			else
			{
				return false;
			}
		}
		return false;
	}

	public boolean touched()
	{
		if(touchd  && touchu)
		{
			// A listener press is consumed here; running actions and scale are reset so the image
			// returns to normal size.
			touchd=false;
			touchu=false;
			background.clearActions();
			background.setScale(1f, 1f);
			return true;
		}

		// The cursor path is checked only while the overlay is shown and input is enabled.
		if(touch.isVisible()&&dotouch){return checkCursor();};
		return false;
	}
	public void setColor(float r, float g, float b, float a){background.setColor(r, g, b, a);}

	public void scaleCycle(float x, float y, float sec, float endx, float endy, float sec2, int numcycles)
	{
		background.setOrigin(background.getWidth() / 2, background.getHeight() / 2);
		background.setOrigin(background.getWidth() / 2, background.getHeight() / 2);
		// Zero runs the grow-and-return pair once; otherwise it repeats, so 3 cycles of 0.3 s each
		// way last 1.8 s.
		if (numcycles==0)
			background.addAction(Actions.sequence(Actions.scaleTo(x, y, sec), Actions.scaleTo(endx, endy, sec2)));
		else  background.addAction(Actions.repeat(numcycles, Actions.sequence(Actions.scaleTo(x, y, sec), Actions.scaleTo(endx, endy, sec2))));
	}
	
	public void setEffectScale(float xin, float yin)
	{

		scalex=xin; scaley=yin;
	}

	public void setColorEffect(float fx)
	{
		colorfx=fx;
	}

	public int getX(){return (int)background.getX();}
	public int getY(){return (int)background.getY();}

	private boolean checkCursor()
	{
		if(cursor!=null)
		{
			if(cursor.touchd)
			{
				if(doublegroup==null)
				{
					if(cursor.isOver(touch))
					{
						if(cursor.touchu)
						{	
							showUp();
							// Clearing the cursor flags makes one release count for this control
							// only.
							cursor.touchu=false;	cursor.touchd=false;
							return true;
						}
						else
						{
							if(!showingdown){showDown();}
							return false;
						}
					}
					else 
					{ 
						// Dragging the held cursor off the overlay undoes the pressed look.
						if(showingdown && touch.isVisible()){ showUp(); }
						return false;
					}
				}
				else
				{
					if(cursor.isOverDoubleGroup(touch, doublegroup))
					{
						if(cursor.touchu)
						{	
							showUp();
							cursor.touchu=false;	cursor.touchd=false;
							return true;
						}
						else
						{
							if(!showingdown){showDown();}
							return false;
						}
					}
					else 
					{ 
						if(showingdown && touch.isVisible()){ showUp(); }
						return false;
					}
				}
			}
			else
			{
				return false;
			}
		}
		else {return false;}

	}
	
	public void fadeIn(float sec)
	{
		background.addAction(Actions.fadeIn(sec));
	}
	
	public void fadeOut(float sec)
	{
		background.addAction(Actions.fadeOut(sec));
	}
	
	public void popUpEffect()
	{
		// Starts only when the group is idle, so repeated calls do not stack; it scales 0.9 to 1.1
		// over 1.6 s, then back to 0.9 over 0.8 s.
		if(group.getActions().size==0)
		{
			group.setScale(0.9f,0.9f);
			group.setOrigin(background.getX()+background.getWidth()/2f,background.getY()+background.getHeight()/2f);
			group.addAction(Actions.sequence(Actions.scaleTo(1.1f,1.1f,1.6f,Interpolation.elasticOut), Actions.scaleTo(0.9f,0.9f,0.8f,Interpolation.swingIn)));
		}
	}
	
	public boolean isVisible(){return background.isVisible();}

}
