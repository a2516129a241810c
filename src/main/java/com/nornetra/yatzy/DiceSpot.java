package com.nornetra.yatzy;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class DiceSpot{
	public int value;
	public int dicenum;
	
	private SharedVariables var;
	private Group group;
	private int w,h; //size of dice (or spot)
	private int x,y;
	private int framesize;
	
	public Image image;
	public Image background;
	public Image frame;
	public TouchPad touch;
	
	public boolean valueset;
	public boolean scoring;
	
	public static final float frameadjust=1.06f; //adjust the size of the frame, so that the frame is bigger than the spot
	
	public DiceSpot(SharedVariables var,Group group,int size){
		this.var=var;
		this.group=new Group();
		group.addActor(this.group);
		this.w=size;
		this.h=w;
		// The frame and background are 6% larger than the dice, rounded down. For example, size
		// 100 gives framesize 105, as 100*1.06f falls just below 106.
		framesize=(int)Math.floor(w*frameadjust);
		
		
		//placeholder image, replaced by the dice face in setValue()
		TextureAtlas.AtlasRegion ar=this.var.file.gameatlas.findRegion("white");
		image=new Image(ar);
		this.group.addActor(image);
		image.setWidth(w);
		image.setHeight(h);
		image.setVisible(false);
		
		//background for the dice spot
		background=new Image(this.var.file.gameatlas.findRegion("spotbackground"));
		this.group.addActor(background);
		background.setWidth(framesize);
		background.setHeight(framesize);
		background.setVisible(false);
		
		//frame around the dice
		frame=new Image(this.var.file.gameatlas.findRegion("spotframe"));
		this.group.addActor(frame);
		frame.setWidth(framesize);
		frame.setHeight(framesize);
		frame.setVisible(false);
		
		//Touch function
		ar=this.var.file.gameatlas.findRegion("white");
		touch=new TouchPad(ar,this.var.bubblegroup,this.var.cursor,framesize,framesize);
		touch.setVisible(false);

		valueset=false; //starting with no value set

	}

	/**
	 * Visibility is not changed here; call show() afterwards to display the empty spot.
	 */
	public void clearValue(){
		valueset=false;
		scoring=false;
	}
	
	public boolean touched(){
		return touch.touched();
	}
	
	public int getY(){
		return (int)frame.getY();
	}
	public int getHeight(){
		return (int)frame.getHeight();
	}
	public int getWidth(){
		return (int)frame.getWidth();
	}
	
	public void setValue(int value,int dicenum){
		this.value=value;
		this.dicenum=dicenum;
	
		//remove old image
		image.remove();
		
		//add dice face as image
		image=new Image(var.BasicGame.dicesurface[var.BasicGame.dicetextureindex][value-1]);
		group.addActor(image);
		image.setWidth(w);
		image.setHeight(h);
		// The new image takes the stored position, so earlier setX/setY calls still apply after a
		// value change.
		image.setX(x);
		image.setY(y);
		
		// The new image was added last, so the stacking order is set again: background, face,
		// frame, then touch area on top.
		background.setZIndex(0);
		image.setZIndex(1);
		frame.setZIndex(2);
		touch.setZIndex(3);
		
		//start invisible, we call show() to show at right time
		image.setVisible(false);
		
		valueset=true;
	}
	
	public void show(){
		// Without a value, only the empty spot background is shown, and the touch area is off.
		if (valueset){
			//show valueset dice
			background.setVisible(false);
			image.setVisible(true);
			frame.setVisible(true);
			touch.setVisible(true);
		}else{
			//show non valueset dice
			background.setVisible(true);
			image.setVisible(false);
			frame.setVisible(false);
			touch.setVisible(false);
		}
	}
	
	public void setX(float x){
		this.x=(int)x;
		image.setX(this.x);
		// This centres the larger frame on the dice. With framesize 105 and size 100, the frame
		// sits 2.5 pixels left of x.
		frame.setX(this.x-(frame.getWidth()-image.getWidth())/2f);
		background.setX((int)frame.getX());
		touch.setX((int)frame.getX());
	}
	public void setY(float y){
		this.y=(int)y;
		image.setY(this.y);
		frame.setY(this.y-(frame.getHeight()-image.getHeight())/2f);
		background.setY((int)frame.getY());
		touch.setY((int)frame.getY());
	}
	public void setVisible(boolean vis){
		background.setVisible(vis);
		image.setVisible(vis);
		frame.setVisible(vis);
		touch.setVisible(vis);
	}
}
