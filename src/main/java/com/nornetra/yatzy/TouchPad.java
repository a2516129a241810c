/*
 * Provides an invisible rectangular tap area of a given size, with the same two detection paths as
 * TouchImage but no visual feedback. The overlay is added straight to the caller's group; a
 * scene2d listener records press and release, and touched(), polled each frame, consumes that
 * press or else checks the GameCursor.
 */
package com.nornetra.yatzy;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class TouchPad {


	public Image touch;
	private Group group;



	public boolean touchd=false, touchu=false;
	public boolean dotouch=true;


	private GameCursor cursor;


	public Group doublegroup;


	public TouchPad(TextureRegion uppad, Group groupin, GameCursor cursorin, int padwidth, int padheight)
	{
		cursor=cursorin;

		group=groupin;

		touch = new Image(uppad);
		touch.setVisible(false);
		touch.setWidth(padwidth);
		touch.setHeight(padheight);
		// The transparent colour leaves the pad unseen even while it is shown and taking input.
		touch.setColor(0f,0f,0f,0f);
		group.addActor(touch);

		SetupTouch();

		doublegroup=null;
	}

	public void changeTouch(boolean enable)
	{
		dotouch=enable; 

		if (!dotouch) 
		{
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
				}
				else{ touchd=false; touchu=false;}

				// Returning true lets scene2d send this listener the matching touchUp.
				return true;
			}
			public void touchUp (InputEvent event, float x, float y, int pointer, int button) 
			{
				if (dotouch)
				{
					// A release off the pad drops the press.
					touchu=touch.hit(x, y, true)!=null;
					// Only a release inside the pad keeps touchd, letting touched() report the
					// tap.
					if (!touchu) touchd=false;
				}
				else{ touchd=false; touchu=false;}
			}
		});       
	}

	public void setZIndex(int index)
	{
		touch.setZIndex(index+2);
	}

	public void setVisible(boolean vis)
	{
		touch.setVisible(vis);
	}

	public void setX(int xx){touch.setX(xx);}
	public void setY(int yy){touch.setY(yy);}
	public int getWidth(){return (int)touch.getWidth();}
	public int getHeight(){return (int)touch.getHeight();}



	public boolean touching()
	{
		if(touchd) 
		{
			return true;
		}

		// Reports a hold without consuming it: either a listener press or the cursor held over the
		// pad.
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
		// Consumes a listener tap so it is reported once.
		if(touchd  && touchu)
		{
			touchd=false;
			touchu=false;
			return true;
		}

		// Cursor polling runs only while the pad is shown and input is enabled.
		if(touch.isVisible()&&dotouch){return checkCursor();};
		return false;
	}


	public int getX(){return (int)touch.getX();}
	public int getY(){return (int)touch.getY();}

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
							// The cursor's flags are cleared so the same release does not also
							// fire another control.
							cursor.touchu=false;	cursor.touchd=false;
							return true;
						}
						else
						{
							return false;
						}
					}
					else 
					{ 
						return false;
					}
				}
				else
				{
					// With doublegroup set, the hit test goes through isOverDoubleGroup instead of
					// isOver.
					if(cursor.isOverDoubleGroup(touch, doublegroup))
					{
						if(cursor.touchu)
						{	
							cursor.touchu=false;	cursor.touchd=false;
							return true;
						}
						else
						{
							return false;
						}
					}
					else 
					{ 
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

}
