/*
 * Builds a labelled option picker: a caption above a background strip that shows the current
 * option's text, with a touchable arrow at each end. Callers fill the text slots with setText, set
 * w, then position the picker with setX and setY, and Init picks the option to show. Polling check
 * moves the index one step on each touched arrow, wrapping around at both ends, redraws the text
 * and plays a sound. setY stores the label's y, which Init reuses when it rebuilds the label.
 */
package com.nornetra.yatzy;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class SettingLeftRight {
	/**
	 * Current option, from 0 to max - 1.
	 */
	public int index;
	/**
	 * Span the arrows are spread over; setX reads it, so it must be set before setX.
	 */
	public int w;
	
	private static final int maxoptions = 8;
	
	/**
	 * Option texts by index; setText fills them, and Init needs the slot for its index filled.
	 */
	private String text[] = new String[maxoptions];
	
	private SharedVariables var;
	private Group group;
	private TouchImage left;
	private TouchImage right;
	private Image back;
	private int max;
	private int lx;
	private int ly;
	
	private ShadowLabel label;
	private ShadowLabel toplabel;
	
	public Color topcolor;
	public Color topscolor;
	public Color labelcolor;
	
	public SettingLeftRight(SharedVariables variables, Group group, int numoptions, String label, Color topc, Color topsc,Color labelc) {
		var = variables;
		this.group = group;
		max = numoptions;
		topcolor = topc;
		topscolor = topsc;
		labelcolor = labelc;
		
		left = new TouchImage(var.file.gameatlas.findRegion("leftsettings"),var.file.gameatlas.findRegion("white"),this.group,var.cursor);
		right = new TouchImage(var.file.gameatlas.findRegion("rightsettings"),var.file.gameatlas.findRegion("white"),this.group,var.cursor);
		back = new Image(var.file.gameatlas.findRegion("settingsline"));
		this.group.addActor(back);
		toplabel = new ShadowLabel(label,var.file.buttonfontatlas,this.group);
		toplabel.setColor(topcolor.r,topcolor.g,topcolor.b,topcolor.a);
		toplabel.setShadowColor(topscolor.r,topscolor.g,topscolor.b,topscolor.a);
		toplabel.shadowRight();
		toplabel.setZIndex(1);
		this.label = new ShadowLabel(" ",var.file.buttonfontatlas,this.group);
		this.label.setColor(labelcolor.r,labelcolor.g,labelcolor.b,labelcolor.a);
		// A zero-alpha shadow colour keeps the value text without a visible shadow.
		this.label.setShadowColor(1,1,1,0);
		setMyZ();
		
		setVisible(false);
	}
	
	public void setX(int px) {
		left.setX(px);
		// The right arrow's right edge lands at px + w, and the strip is centred within w: with w
		// 300 and a 200-wide strip, the strip starts at px + 50.
		right.setX(px + w - right.getWidth());
		lx = px;
		back.setX(lx + w/2 - back.getWidth()/2);
		
		label.setX(back.getX() + (back.getWidth() - label.getWidth())/2);
		// The caption is centred over getWidth, the total of the three parts, not over w.
		toplabel.setX(px + (getWidth() - toplabel.getWidth())/2);
	}
	
	public void setY(int py) {
		// The caption sits one arrow height above py, lowered by an eighth of its own height.
		toplabel.setY(left.getHeight() - toplabel.getHeight()*0.125F + py);
		
		back.setY(py);
		
		label.setY(back.getY() + back.getHeight() * 0.0625F);
		// Kept so Init can put the rebuilt label back at the same height.
		ly = (int)(label.getY());
		
		// Centres the arrows vertically on the strip: an arrow height of 60 and a strip height of
		// 40 give py - 10.
		left.setY((int)(py - (left.getHeight() - back.getHeight())/2));
		right.setY(left.getY());
	}
	
	public void check() {
		// Both arrows are tested in the same call. With max 2, going left from 0 gives 1 and going
		// right from 1 gives 0.
		if(left.touched() == true) {
			if(index == 0)
				index = max - 1;
			else
				index--;
			Init(index);
			var.file.playSound("left");
		}
		if(right.touched() == true) {
			if(index == max - 1)
				index = 0;
			else
				index++;
			Init(index);
			var.file.playSound("right");
		}
	}
	
	public int getHeight() {
		return (int)(left.getHeight() + toplabel.getHeight());
	}
	
	public void setText(String t,int i) {
		text[i] = t;
	}
	
	public int getWidth() {
		return (int)(left.getWidth() + right.getWidth() + back.getWidth());
	}
	
	/**
	 * i must lie in 0..max-1, and the label is re-centred on the strip for the new text's width.
	 */
	public void Init(int i) {
		index = i;
		label.setText(text[index],var.file.buttonfontatlas,group);
		label.setColor(labelcolor.r,labelcolor.g,labelcolor.b,labelcolor.a);
		label.setShadowColor(1,1,1,0);
		label.setX(back.getX() + (back.getWidth() - label.getWidth())/2);
		label.setY(ly);
		setMyZ();
	}
	
	/**
	 * Restores the fixed stacking order: strip, then caption, then value, then both arrows on top.
	 */
	private void setMyZ() {
		back.setZIndex(1);
		toplabel.setZIndex(5);
		label.setZIndex(10);
		left.setZIndex(20);
		right.setZIndex(20);
	}
	
	/**
	 * Same stacking order as setMyZ, shifted by z.
	 */
	public void setZIndex(int z) {
		back.setZIndex(z);
		toplabel.setZIndex(z + 5);
		label.setZIndex(z + 10);
		left.setZIndex(z + 20);
		right.setZIndex(z + 20);
	}
	
	public void setVisible(boolean visible) {
		left.setVisible(visible);
		right.setVisible(visible);
		toplabel.setVisible(visible);
		label.setVisible(visible);
		back.setVisible(visible);
	}

}
