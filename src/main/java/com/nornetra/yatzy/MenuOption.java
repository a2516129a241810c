/*
 * A clickable menu button built from a background image, a ShadowLabel over it and a zero-alpha
 * image on top that takes input. The listener from SetupTouch sets touchd and touchu, and showDown
 * and showUp give pressed feedback by dimming colours by colorfx and scaling the group about the
 * touch area's centre. Callers poll touched() each frame. It consumes a finished touch press or,
 * failing that, asks the shared GameCursor whether it clicked this option.
 */
package com.nornetra.yatzy;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class MenuOption 
{

	public Group group;
	public ShadowLabel label;
	public Image background;
	public Image touch;
	/**
	 * Label colour (r,g,b,a) and shadow colour (sr,sg,sb,sa) as last set; they start at 0 and are
	 * the base every colour change scales from.
	 */
	public float r,g,b,a,sr,sg,sb,sa;
	public boolean touchd=false;
	public boolean touchu=false;
	public boolean docoloreffect=true;
	public boolean doscaleeffect=true;
	public boolean dotouch=true;
	public int xoffset=0;
	public int fontfix;
	/**
	 * Scale while pressed and the brightness multiplier for the pressed colour; the constructor
	 * sets 0.95 and 0.8.
	 */
	private float scalex,scaley,colorfx;
	private boolean showingdown;
	private GameCursor cursor;

	public MenuOption(TextureRegion bg, String text, TextureAtlas font, TextureRegion clickreg, Group parent, GameCursor gamecursor)
	{
		group=new Group();
		parent.addActor(group);
		background=new Image(bg);
		background.setVisible(false);
		group.addActor(background);
		label=new ShadowLabel(text, font, group);
		label.setVisible(false);
		touch=new Image(clickreg);
		touch.setVisible(false);
		// Sized to the background and tinted to zero alpha, it catches input over the whole button
		// without being seen.
		touch.setWidth(background.getWidth());
		touch.setHeight(background.getHeight());
		touch.setColor(0.0f, 0.0f, 0.0f, 0.0f);
		group.addActor(touch);  // must add last so we get correct z-index
		SetupTouch();
		fontfix=0;
		setEffectScale(0.95f,0.95f);
		setColorEffect(0.8f);
		cursor=gamecursor;
		showingdown=false;
	}
	
	public void setDark()
	{
		background.setColor(0.5f, 0.5f, 0.5f, 1.0f);
		label.setColor(r/2,g/2,b/2,a);
		label.setShadowColor(sr/2,sg/2,sb/2,sa);		
	}
	
	public void resetColor()
	{
		background.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		label.setColor(r,g,b,a);
		label.setShadowColor(sr,sg,sb,sa);		
	}

	public void setEffectScale(float x, float y)
	{
		scalex=x;
		scaley=y;
	}
	
	public void setColorEffect(float m)
	{
		colorfx=m;
	}
	
	public void setText(String text,TextureAtlas f)
	{
		label.setText(text, f, group);
	}
	
	public void SetupTouch() 
	{
		// A full press sets both touchd and touchu; touched() consumes the pair. When dotouch is
		// false both flags are cleared, so a disabled button never reports a touch press.
		touch.addListener(new InputListener()
        {
            @Override
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) 
            {
            	if (dotouch)
            	{
            		MenuOption.this.touchd=true;
            		// No pressed look while an earlier completed press still waits for touched()
            		// to consume it.
            		if (MenuOption.this.touchu==false)
            		{
            			showDown();
            		}
            	}
            	else
            	{
            		MenuOption.this.touchd=false;
            		MenuOption.this.touchu=false;
            	}
                return true;
            }

            @Override
            public void touchUp (InputEvent event, float x, float y, int pointer, int button) 
            {
              	if (dotouch)
            	{
            		// A release off the option drops the press.
            		MenuOption.this.touchu=touch.hit(x, y, true)!=null;
            		// showUp runs even if the finger slid off, so the pressed look clears whether
            		// or not the release counts.
            		if (MenuOption.this.touchd)
            		{
            			showUp();
            		}
            		if (!MenuOption.this.touchu) MenuOption.this.touchd=false;
            	}
            	else
            	{
            		MenuOption.this.touchu=false;
            		MenuOption.this.touchd=false;
            	}
            }
        });
	}
	
	private void showDown()
	{
		if (docoloreffect)
		{
			background.setColor(colorfx,colorfx,colorfx, 1.0f);
			label.setColor(r*colorfx,g*colorfx,b*colorfx,a);
			label.setShadowColor(sr*colorfx,sg*colorfx,sb*colorfx,sa);		
		}
		if (doscaleeffect)
		{
			// The group's origin is moved to the touch area's centre so the button shrinks in
			// place, not toward a corner.
			group.setOrigin(touch.getX()+touch.getWidth()/2,touch.getY()+touch.getHeight()/2);
			group.setScale(scalex, scaley);
		}
		showingdown=true;
	}
	
	private void showUp()
	{
		if (docoloreffect)
		{
			background.setColor(1.0f, 1.0f, 1.0f, 1.0f);
			label.setColor(r,g,b,a);
			label.setShadowColor(sr,sg,sb,sa);		
		}
		if (doscaleeffect)
		{
			group.setOrigin(touch.getX()+touch.getWidth()/2,touch.getY()+touch.getHeight()/2);
			group.setScale(1.0f,1.0f);
		}
		showingdown=false;
	}
	
	
	public void setColor(float mr, float mg, float mb, float ma) 
	{
		r = mr;
		g = mg;
		b = mb;
		a = ma;
		label.setColor(r,g,b,a);
	}

	public void setShadowColor(float msr, float msg, float msb, float msa) 
	{
		sr = msr;
		sg = msg;
		sb = msb;
		sa = msa;
		label.setShadowColor(sr,sg,sb,sa);
	}


	public void setZIndex(int z) 
	{
		background.setZIndex(z);
		label.setZIndex(z+1);
		int tln=label.getText().length(); // number of characters
		touch.setZIndex(z + 1 + tln*3 + 1); // keep the touch area above the label
	}

	public void setVisible(boolean b)
	{
		background.setVisible(b);
		label.setVisible(b);
		touch.setVisible(b);
	}

	public void setX(int x)
	{
		background.setX(x);
		// Centres the label on the background, then shifts by xoffset; e.g. x=100, background 200
		// wide, label 80 wide gives label x=160. The width is read now, so call again after
		// setText.
		label.setX(x+(background.getWidth()-label.getWidth())/2+xoffset);
		touch.setX(x);
	}
	
	public void setY(int y)
	{
		background.setY(y);
		label.setY(y+(background.getHeight()-label.getHeight())/2-fontfix);
		touch.setY(y);
	}

	public int getWidth()
	{
		return (int) background.getWidth();
	}

	public int getHeight()
	{
		return (int) background.getHeight();
	}

	public boolean touching() // is finger on screen?
	{
		return touchd;
	}

	public boolean touched()  // has finger been lifted?
	{
		boolean ret=true;
		
		// A complete press over the option; clearing both flags makes each press report true once.
		if (touchd && touchu)
		{
			touchd=false;
			touchu=false;
		}
		else if (touch.isVisible())
		{
			// No pending touch press, so fall back to the game cursor while the option is shown.
			ret=checkCursor();
		}
		else ret=false;
		return ret;
	}

	
	/**
	 * Treats the GameCursor as a second pointer: while it is down over the touch image the option
	 * looks pressed, and its touchu counts as a click. Clearing the cursor's flags on a click
	 * means no other option polled afterwards sees the same click; moving off restores the normal
	 * look.
	 */
	private boolean checkCursor()
	{
		boolean ret=false;
		
		if (cursor!=null)
		{
			if (cursor.touchd)
			{
				if (cursor.isOver(touch))
				{
					if (cursor.touchu)
					{
						ret=true;
						showUp();
						cursor.touchu=false;
						cursor.touchd=false;
					}
					else
					{
						if (!showingdown)
						{
							showDown();
						}
					}
				}
				else
				{ 
					if (showingdown)
					{
						if (touch.isVisible())
						{
							showUp();
						}
					}
				}
			}
		}
		
		return ret;
	}
	 
	public int getX()
	{
		return (int) background.getX();
	}

	public int getY()
	{
		return (int) background.getY();
	}
}
