/*
 * A movable on-screen pointer with its own press state, for use alongside touch input. Each show()
 * call moves it by speed pixels per second in the directions flagged by left, right, up and down,
 * clamps it to the area set by setMax, and draws its image when it is active. centerDown and
 * centerUp set touchd and touchu, and GameButton.checkCursor consumes them. If a click is not
 * consumed, show() clears it about 100 ms after the release. The hotspot is (x+imagew, y+imageh),
 * which is the horizontal middle and top edge of the image.
 */
package com.nornetra.yatzy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class GameCursor
{
    public int x,y;
    public boolean touchd;
    public boolean touchu;
    public boolean left,right,up,down;
    public boolean active;
    public boolean alwayson;
    private float speed;
    private Image image;
    private int imageh,imagew;
    private int maxwidth,maxheight;
    private int w,h;
    /**
     * The time of the last centerUp in milliseconds, or 0 when no release is waiting to expire.
     */
    private long uptimer;

    public GameCursor(boolean ao)
    {
        touchd = false;
        touchu = false;
        left = false;
        right = false;
        up = false;
        down = false;
        alwayson = ao;
        uptimer = 0;
    }

    public void setSpeed(float s)
    {
        speed = s;
    }

    public boolean isActive() {
        if (alwayson) {
            return true;
        } else {
            return active;
        }
    }

    public void setImage(TextureRegion texture,Group group)
    {
        image = new Image(texture);
        image.setVisible(false);
        image.setZIndex(5);
        group.addActor(image);

        // imagew is half the image width, so that the hotspot is centred horizontally. w and h
        // keep the full size for clamping.
        imageh = (int)image.getHeight();
        imagew = (int)(image.getWidth()/2);
        w = (int)image.getWidth();
        h = (int)image.getHeight();
    }

    public void show()
    {
        // speed/fps equals speed times the frame time. For example, a speed of 600 at 60 fps gives
        // 10 px per frame. The int cast truncates, so a speed of 30 at 60 fps gives 0.5, which
        // becomes 0, and the cursor does not move.
        float fps = 1/Gdx.graphics.getDeltaTime();

        if(left) x -= (int)(speed/fps);
        if(right) x += (int)(speed/fps);
        if(down) y -= (int)(speed/fps);
        if(up) y += (int)(speed/fps);

        // x is kept within 0 to maxwidth−w. The lower clamp runs second, so an area narrower than
        // the image leaves x at 0. y may go below zero by half the image height.
        if(x > maxwidth-w) x = maxwidth-w;
        if(x < 0) x = 0;

        if(y > maxheight-h) y = maxheight-h;
        if(y < -imageh/2) y = -imageh/2;

        if(alwayson || active)
        {
            image.setX(x);
            image.setY(y);
            image.setVisible(true);
        }
        else
        {
            image.setVisible(false);
        }

        // release a completed click shortly after the button went up
        if(uptimer != 0)
        {
            if(touchd == true && touchu == true)
            {
                long curr = System.currentTimeMillis();
                // If the click was consumed first, the flags are no longer both set, and the else
                // branch just resets the timer.
                if(curr - uptimer > 100)
                {
                    uptimer = 0;
                    touchd = false;
                    touchu = false;
                }
            }
            else uptimer = 0;
        }
    }

    public void setMax(int w,int h)
    {
        maxwidth = w;
        maxheight = h;
    }

    public void setCoords(int _x,int _y)
    {
        x = _x;
        y = _y;
    }

    public void centerDown()
    {
        // A press also activates the cursor, so it is drawn from then on, even when alwayson is
        // false.
        touchd = true;
        touchu = false;
        active = true;
    }

    public void centerUp()
    {
        touchu = true;
        uptimer = System.currentTimeMillis();
    }

    public boolean isOver(Image dest)
    {
        int rx1,ry1;
        rx1 = (int)dest.getX();
        ry1 = (int)dest.getY();
        Group g = dest.getParent();
        if(g != null)
        {
            int v = (int)g.getX();
            if(v > 0) rx1 -= v;
            else rx1 += v;
            v = (int)g.getY();
            if(v > 0) ry1 += v;
            else ry1 -= v;
        }
        if(x + imagew > rx1 && x + imagew < rx1 + dest.getWidth())
        {
            if(y + imageh > ry1 && y + imageh < ry1 + dest.getHeight())
            {
                return true;
            }
        }
        return false;
    }

    public boolean isOverDoubleGroup(Image dest,Group group)
    {
        int rx1,ry1;
        rx1 = (int)dest.getX();
        ry1 = (int)dest.getY();
        if(group != null)
        {
            int v = (int)group.getX();
            if(v > 0) rx1 -= v;
            else rx1 += v;
            v = (int)group.getY();
            if(v > 0) ry1 += v;
            else ry1 -= v;
        }
        // Both bounds are strict, so a hotspot lying exactly on an edge of the image does not
        // count as over it.
        if(x + imagew > rx1 && x + imagew < rx1 + dest.getWidth())
        {
            if(y + imageh > ry1 && y + imageh < ry1 + dest.getHeight())
            {
                return true;
            }
        }
        return false;
    }

    public int getX()
    {
        return x+imagew;
    }

    public int getY()
    {
        return y+imageh;
    }

    public int getHeight()
    {
        return imageh;
    }

    public int getWidth()
    {
        // Returns half the image width, which is the hotspot's offset, not the full width.
        return imagew;
    }
}
