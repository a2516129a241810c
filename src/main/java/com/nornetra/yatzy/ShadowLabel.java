package com.nornetra.yatzy;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;

/**
 * One line of text from a font atlas with a drop shadow. Every character is a shadow image and a
 * glyph image in the given group. Glyph regions are named by the character code ("65" for 'A'),
 * all one line high; a character the font lacks takes the width of the space, "32".
 */
public class ShadowLabel
{
	public float r = 1f, g = 1f, b = 1f, a = 1f;
	public float sr = 0f, sg = 0f, sb = 0f, sa = 1f;

	/**
	 * The shadow is offset by this part of the line height.
	 */
	private static final float shadowoffset = 0.06f;

	private String text;
	// shadow of character i at 2i, its glyph at 2i+1
	private Array<Image> images = new Array<Image>();
	private float x, y, width, height;
	private float scalex = 1f, scaley = 1f;
	private boolean visible = true;
	private boolean shadowright = false;
	private TouchPad touch;

	public ShadowLabel(String t, TextureAtlas font, Group group)
	{
		setText(t, font, group);
	}

	public void setText(String t, TextureAtlas font, Group group)
	{
		text = t;
		for(Image image : images) image.remove();
		images.clear();
		TextureRegion space = font.findRegion("32");
		width = 0;
		height = space.getRegionHeight();
		for(int i=0;i<t.length();i++)
		{
			TextureRegion glyph = font.findRegion(Integer.toString(t.charAt(i)));
			if(glyph == null) glyph = space;
			width += glyph.getRegionWidth();
			for(int s=0;s<2;s++)
			{
				Image image = new Image(glyph);
				// Clicks go to the touch areas above the text, never to the glyphs.
				image.setTouchable(Touchable.disabled);
				image.setVisible(visible);
				group.addActor(image);
				images.add(image);
			}
		}
		setColor(r, g, b, a);
		setShadowColor(sr, sg, sb, sa);
		place();
	}

	public String getText()
	{
		return text;
	}

	private void place()
	{
		float d = height * scaley * shadowoffset;
		float gx = x;
		for(int i=0;i<images.size;i+=2)
		{
			Image shadow = images.get(i);
			Image glyph = images.get(i+1);
			shadow.setScale(scalex, scaley);
			glyph.setScale(scalex, scaley);
			shadow.setPosition(gx + (shadowright ? d : 0f), y - d);
			glyph.setPosition(gx, y);
			gx += glyph.getWidth() * scalex;
		}
		if(touch != null)
		{
			touch.setX((int)x);
			touch.setY((int)y);
		}
	}

	public void setColor(float _r, float _g, float _b, float _a)
	{
		r = _r;
		g = _g;
		b = _b;
		a = _a;
		for(int i=1;i<images.size;i+=2) images.get(i).setColor(r, g, b, a);
	}

	public void setShadowColor(float _r, float _g, float _b, float _a)
	{
		sr = _r;
		sg = _g;
		sb = _b;
		sa = _a;
		for(int i=0;i<images.size;i+=2) images.get(i).setColor(sr, sg, sb, sa);
	}

	public void shadowRight()
	{
		shadowright = true;
		place();
	}

	public void setScale(float sx, float sy)
	{
		scalex = sx;
		scaley = sy;
		place();
	}

	public void setX(float px)
	{
		x = px;
		place();
	}

	public void setY(float py)
	{
		y = py;
		place();
	}

	public float getX()
	{
		return x;
	}

	public float getY()
	{
		return y;
	}

	public float getWidth()
	{
		return width * scalex;
	}

	public float getHeight()
	{
		return height * scaley;
	}

	/**
	 * Character i takes the slots z+3i (shadow) and z+3i+1 (glyph); a touch area goes above them
	 * all.
	 */
	public void setZIndex(int z)
	{
		for(int i=0;i<images.size;i+=2)
		{
			images.get(i).setZIndex(z + (i/2)*3);
			images.get(i+1).setZIndex(z + (i/2)*3 + 1);
		}
		if(touch != null) touch.setZIndex(z + text.length()*3);
	}

	public void setVisible(boolean v)
	{
		visible = v;
		for(Image image : images) image.setVisible(v);
		if(touch != null) touch.setVisible(v);
	}

	/**
	 * Makes the label clickable through a TouchPad the size of the text, polled with touched().
	 */
	public void setUpTouch(TextureRegion region, Group group, GameCursor cursor)
	{
		touch = new TouchPad(region, group, cursor, (int)getWidth(), (int)getHeight());
		touch.setVisible(visible);
		place();
	}

	public boolean touched()
	{
		return touch.touched();
	}
}
