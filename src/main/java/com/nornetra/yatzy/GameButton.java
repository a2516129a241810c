/*
 * Builds a clickable button from a background image, a ShadowLabel and a transparent touch image,
 * all held in one group that sits inside the parent group. A press can come from scene2d touch
 * events on the touch image, which set touchd and touchu, or from a GameCursor, which touched()
 * polls through checkCursor. The pressed look scales the background and touch image by colorfx and
 * the label colours by the same factor, and scales the group about the touch image's centre.
 * showUp and showUpPop restore the look. touched() is meant to be polled every frame, and it
 * consumes a finished click.
 */
package com.nornetra.yatzy;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class GameButton
{
    /**
     * Base label colour that every pressed look scales and every released look writes back. It
     * stays at 0 until setColor or showDownNoPop fills it in.
     */
    public float r,g,b,a;
    /**
     * Base shadow colour for the label. It is handled the same way as r, g, b, a.
     */
    public float sr,sg,sb,sa;
    private float scalex,scaley;
    private float colorfx;
    public Image background;
    private Group parentgroup;
    private Group group;
    public ShadowLabel label;
    public Image touch;
    public boolean touchd;
    public boolean touchu;
    public boolean docoloreffect;
    public boolean doscaleeffect;
    public boolean dotouch;
    public int fontfix;

    private GameCursor cursor;
    public boolean showingdown;
    /**
     * Colour factor and target scale used only by the Pop and NoPop variants. These ignore
     * docoloreffect and doscaleeffect.
     */
    float mcolorfx,mscale;
    float fxtime;
    
    public GameButton(TextureRegion back,String str,TextureAtlas font,TextureRegion tc,Group par,GameCursor cur)
    {
        touchd = false;
        touchu = false;
        docoloreffect = true;
        doscaleeffect = true;
        dotouch = true;

        parentgroup = par;
        group = new Group();
        parentgroup.addActor(group);

        background = new Image(back);
        background.setVisible(false);
        group.addActor(background);

        label = new ShadowLabel(str,font,group);
        label.setVisible(false);

        // The touch image is sized from the background here, at construction. It is tinted fully
        // transparent, so it shows nothing, yet it still takes hits when visible. It is added
        // after the background, so it lies on top and gets hits first.
        touch = new Image(tc);
        touch.setVisible(false);
        touch.setWidth(background.getWidth());
        touch.setHeight(background.getHeight());
        touch.setColor(0f,0f,0f,0.0f);
        group.addActor(touch);

        SetupTouch();

        fontfix = 0;

        // Default pressed look. For example, a label red of 1.0 drops to 0.85, and the group
        // shrinks to 92.5%.
        setEffectScale(0.925f,0.925f);
        setColorEffect(0.85f);

        cursor = cur;
        showingdown = false;
        mcolorfx = 0.6f;
        mscale = 0.65f;
        fxtime = 0.6f;
    }

    public void setEffectScale(float sx,float sy)
    {
        scalex = sx;
        scaley = sy;
    }

    public void setColorEffect(float fx)
    {
        colorfx = fx;
    }

    public void setText(String str,TextureAtlas font)
    {
        label.setText(str, font, group);
    }

    public void SetupTouch()
    {
        touch.addListener(new InputListener()
        {
            // Returning true makes scene2d send this listener the matching touchUp. showDown is
            // skipped while an earlier click is still unconsumed, which is the case when touchu is
            // still true.
            @Override public boolean touchDown(InputEvent event,float x,float y,int pointer,int button)
            {
                if(dotouch)
                {
                    touchd=true;
                    if(touchu != true)
                    {
                        showDown();
                    }
                }
                else touchd=false;
                return true;
            }

            @Override public void touchUp(InputEvent event,float x,float y,int pointer,int button)
            {
                if(dotouch)
                {
                    // A release only counts after a down and over the button; a release elsewhere
                    // drops the press. Both flags stay set until touched() consumes them.
                    touchu = touch.hit(x,y,true) != null;
                    if(touchd == true)
                    {
                        showUp();
                    }
                    if(!touchu) touchd = false;
                }
                else touchu= false;
            }
        });
    }

    public void showDown()
    {
        if(docoloreffect)
        {
            background.setColor(colorfx,colorfx,colorfx,1.0f);
            // Alpha is left unscaled, so only the brightness changes, not the opacity.
            label.setColor(r * colorfx,g * colorfx,b * colorfx,a);
            label.setShadowColor(sr * colorfx,sg * colorfx,sb * colorfx,sa);
        }
        if(doscaleeffect)
        {
            // The origin is set to the touch image's centre so the button shrinks in place rather
            // than toward its corner.
            group.setOrigin(touch.getX()+touch.getWidth()/2,touch.getY()+touch.getHeight()/2);
            group.setScale(scalex,scaley);
        }
        showingdown = true;
    }

    public void setColor(float _r,float _g,float _b,float _a)
    {
        r = _r;
        g = _g;
        b = _b;
        a = _a;
        label.setColor(r,g,b,a);
    }

    public void setShadowColor(float _r,float _g,float _b,float _a)
    {
        sr = _r;
        sg = _g;
        sb = _b;
        sa = _a;
        label.setShadowColor(sr,sg,sb,sa);
    }

    public void showDownPop()
    {
        // Darkens with mcolorfx (0.6) and animates the scale to mscale (0.65) over fxtime seconds,
        // with an elastic ease.
        background.setColor(mcolorfx,mcolorfx,mcolorfx,1.0f);
        label.setColor(r * mcolorfx,g * mcolorfx,b * mcolorfx,a);
        label.setShadowColor(sr * mcolorfx,sg * mcolorfx,sb * mcolorfx,sa);

        group.setOrigin(touch.getX()+touch.getWidth()/2,touch.getY()+touch.getHeight()/2);
        group.addAction(Actions.scaleTo(mscale,mscale,fxtime, Interpolation.elasticOut));
        showingdown = true;
    }

    public void showDownNoPop()
    {
        // First copies the label's current colours into the base fields, so that a later showUp or
        // showUpPop restores exactly these colours. Then it darkens the label and snaps the scale.
        r = label.r;
        g = label.g;
        b = label.b;
        a = label.a;
        sr = label.sr;
        sg = label.sg;
        sb = label.sb;
        sa = label.sa;

        background.setColor(mcolorfx,mcolorfx,mcolorfx,1.0f);
        label.setColor(r * mcolorfx,g * mcolorfx,b * mcolorfx,a);
        label.setShadowColor(sr * mcolorfx,sg * mcolorfx,sb * mcolorfx,sa);

        group.setOrigin(touch.getX()+touch.getWidth()/2,touch.getY()+touch.getHeight()/2);
        group.setScale(mscale,mscale);
        showingdown = true;
    }

    public void showUp()
    {
        if(docoloreffect)
        {
            background.setColor(1f,1f,1f,1f);
            label.setColor(r,g,b,a);
            label.setShadowColor(sr,sg,sb,sa);
        }
        if(doscaleeffect)
        {
            group.setOrigin(touch.getX()+touch.getWidth()/2,touch.getY()+touch.getHeight()/2);
            group.setScale(1f,1f);
        }
        showingdown = false;
    }

    public void showUpPop()
    {
        background.setColor(1f,1f,1f,1f);
        label.setColor(r,g,b,a);
        label.setShadowColor(sr,sg,sb,sa);
        group.setOrigin(touch.getX()+touch.getWidth()/2,touch.getY()+touch.getHeight()/2);
        // Animates back to full size rather than snapping. Any earlier scale action on the group
        // is not cleared first.
        group.addAction(Actions.scaleTo(1f, 1f, fxtime, Interpolation.elasticOut));
        showingdown = false;
    }

    public void setZIndex(int z)
    {
        group.setZIndex(z);
        background.setZIndex(z);
        label.setZIndex(z+1);
        // Places the touch image above the label. For example, with z = 2 and the text "OK", the
        // touch image gets index 2+1+2*3+1 = 10.
        touch.setZIndex(z+1+label.getText().length()*3+1);
    }

    public void setVisible(boolean vis)
    {
        background.setVisible(vis);
        label.setVisible(vis);
        touch.setVisible(vis);
    }

    public void setX(int val)
    {
        background.setX(val);
        // Centres the label horizontally over the background. For example, with val = 50, a
        // background width of 200 and a label width of 120, the label x becomes 50+40 = 90.
        label.setX(background.getX()+((background.getWidth()-label.getWidth())/2));
        touch.setX(val);
    }

    public void setY(int val)
    {
        background.setY(val);
        // Drops the label below the background's y by 0.65 of the label's height. For example,
        // with y = 100 and a label height of 40, the label y becomes 74.
        label.setY(background.getY()-(label.getHeight()*.65f));
        touch.setY(val);
    }

    public int getBackWidth()
    {
        return (int)background.getWidth();
    }

    /**
     * Returns the wider of the label and the background, truncated to an int.
     */
    public int getWidth()
    {
        if(label.getWidth() > background.getWidth())
        {
            return (int)label.getWidth();
        }
        return (int)background.getWidth();
    }

    public int getHeight()
    {
        return (int)background.getHeight();
    }

    public boolean touching()
    {
       return touchd;
    }

    public boolean touched()
    {
        if(dotouch)
        {
            // A touch click counts only once: both flags are cleared before returning true.
            if(touchd == true && touchu == true)
            {
                touchu = false;
                touchd = false;
                return true;
            }
            else if(touch.isVisible() && dotouch == true)
            {
                // When no touch click is pending, the cursor is checked instead. This happens only
                // while the touch image is shown.
                return checkCursor();
            }
            return false;
        }
        else
        {
            // With touch turned off, any half-finished press is dropped, so it cannot fire later
            // when dotouch is turned back on.
            touchd = false;
            touchu = false;
            return false;
        }
    }

    private boolean checkCursor()
    {
        if(cursor != null)
        {
            if(cursor.touchd)
            {
                // The hit test offsets the touch image by the parent group's position, not by this
                // button's own group.
                if(cursor.isOverDoubleGroup(touch, parentgroup))
                {
                    if(cursor.touchu)
                    {
                        showUp();
                        // Clears the cursor's flags so that a single cursor click is reported by
                        // one button only, and is not reported again on the next frame.
                        cursor.touchu = false;
                        cursor.touchd = false;
                        return true;
                    }
                    else
                    {
                        // The pressed look is applied once, while the cursor is held down over the
                        // button.
                        if(!showingdown)
                        {
                            showDown();
                        }
                        return false;
                    }
                }
                else
                {
                    // Dragging the held cursor off the button restores the released look, and the
                    // release then does not count as a click here.
                    if(showingdown && touch.isVisible())
                    {
                        showUp();
                    }
                    return false;
                }
            }
            return false;
        }
        return false;
    }

    public int getX()
    {
        return (int)background.getX();
    }

    public int getY()
    {
        return (int)background.getY();
    }
}
