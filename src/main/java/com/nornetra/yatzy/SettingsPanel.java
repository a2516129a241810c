/*
 * Runs a modal settings dialog with three option pickers, for dice texture, background colour and
 * sound effects, plus a close button, a title and a privacy policy link, all drawn over a dimming
 * shade. The shade has its own group, added before the dialog group, so it draws behind the dialog
 * and fades separately. While the dialog is open, check is polled: it steps every picker, opens
 * the privacy address when the link is touched, then calls checkExit. checkExit saves preferences
 * and closes the dialog on the back button or the close button. setVisible shows or hides every
 * part and plays the pop-in scale and shade fade only when the dialog goes from closed to open. It
 * also sends input to the top stage while the dialog is open and back to the game stage when it
 * closes.
 */
package com.nornetra.yatzy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class SettingsPanel {
	public static final int maxsettings = 3;
	public SettingLeftRight setting[] = new SettingLeftRight[maxsettings];
	/**
	 * Whether the dialog is open; setVisible uses it to run the pop-in only on the change from
	 * closed to open.
	 */
	public boolean active;
	public TouchImage xout;
	
	private SharedVariables var;
	private Image shade;
	private Group group;
	private Group shadegroup;
	private Image backl;
	private Image backr;
	
	private ShadowLabel privacylabel;
	private ShadowLabel toplabel;
	
	public SettingsPanel(SharedVariables variables, Group stage) {
		int  a;
		
		var = variables;
		
		shadegroup = new Group();
		stage.addActor(shadegroup);
		
		group = new Group();
		stage.addActor(group);
		
		// The shade is a square twice the larger screen side, so it covers the screen from the
		// origin whatever the orientation.
		if(var.width > var.height) {
			shade = new Image(var.file.gameatlas.findRegion("white"));
			shade.setWidth(var.width*2);
			shade.setHeight(var.width*2);
		}
		else {
			shade = new Image(var.file.gameatlas.findRegion("white"));
			shade.setWidth(var.height*2);
			shade.setHeight(var.height*2);
		}
		shade.setX(0);
		shade.setY(0);
		shade.setColor(0,0,0,0.5F);
		shade.setZIndex(1);
		shadegroup.addActor(shade);
		shade.setVisible(false);
		
		backl = new Image(var.file.gameatlas.findRegion("largeback2l"));
		group.addActor(backl);
		// The left background's right edge sits at the screen centre and the right half starts
		// there, so the pair is centred horizontally.
		backl.setX(var.width/2-backl.getWidth());
		backl.setY(var.height/2-backl.getHeight()/2);
		backl.setZIndex(1);
		backr = new Image(var.file.gameatlas.findRegion("largeback2r"));
		group.addActor(backr);
		backr.setX(backl.getX() + backl.getWidth());
		backr.setY(backl.getY());
		backr.setZIndex(1);
		
		
		// The dice picker's option count comes from World3D.numdicetextures, and its eight texts
		// fill every slot SettingLeftRight holds.
		setting[0] = new SettingLeftRight(var,group,World3D.numdicetextures,var.lang.dicecolor,new Color(136/255.0F,239/255.0F,255/255.0F,1),new Color(0/255.0F,79/255.0F,116/255.0F,1),new Color(254/255.0F,254/255.0F,254/255.0F,1));
		setting[0].setText(var.lang.white,0);
		setting[0].setText(var.lang.blue,1);
		setting[0].setText(var.lang.red,2);
		setting[0].setText(var.lang.green,3);
		setting[0].setText(var.lang.wood,4);
		setting[0].setText(var.lang.giraffe,5);
		setting[0].setText(var.lang.tiedye,6);
		setting[0].setText(var.lang.camouflage, 7);
		setting[1] = new SettingLeftRight(var,group,2,var.lang.backgroundcolor,new Color(166/255.0F,254/255.0F,203/255.0F,1),new Color(0/255.0F,79/255.0F,98/255.0F,1),new Color(254/255.0F,254/255.0F,254/255.0F,1));
		setting[1].setText(var.lang.green,0);
		setting[1].setText(var.lang.blue,1);
		setting[2] = new SettingLeftRight(var,group,2,var.lang.soundeffects,new Color(243/255.0F,229/255.0F,254/255.0F,1),new Color(17/255.0F,68/255.0F,111/255.0F,1),new Color(254/255.0F,254/255.0F,254/255.0F,1));
		setting[2].setText(var.lang.yes,0);
		setting[2].setText(var.lang.no,1);
		
		// Every picker gets the dice picker's width as its w, so all three rows line up at the
		// same width.
		int w = setting[0].getWidth();
		// The first row sits at 63.5% of the background height above its bottom.
		int bt = (int)(backl.getY() + backl.getHeight()*0.635F);
		
		for(a=0;a<maxsettings;a++) {
			setting[a].w = w;
			// Centres each picker on the seam between the two background halves: x 100 and width
			// 300 for the left half, with a picker 240 wide, give 280, so the picker spans 280 to
			// 520 around the seam at 400.
			setting[a].setX((int)(backl.getX() + (backl.getWidth() - setting[a].getWidth()/2)));
			// Each following row is 1.2 picker heights lower: with height 100, rows sit at bt, bt
			// - 120 and bt - 240.
			setting[a].setY((int)(bt - setting[a].getHeight() * 1.20F * a));
		}		
		
		xout = new TouchImage(var.file.gameatlas.findRegion("xout"),var.file.gameatlas.findRegion("white"),group,var.cursor);
		// The close button is inset from the top-right corner of the right half by 1.6 button
		// widths across and 1.2 widths down.
		xout.setX((int)(backr.getX() + backr.getWidth() - xout.getWidth() * 1.6F));
		xout.setY((int)(backr.getY() + backr.getHeight() - xout.getWidth() * 1.2F));
		xout.setZIndex(5);
		
		toplabel = new ShadowLabel(var.lang.settings,var.file.buttonfontatlas,group);
		toplabel.setColor(254/255.0F,246/255.0F,171/255.0F,1);
		toplabel.setShadowColor(25/255.0F,46/255.0F,17/255.0F,1);
		toplabel.setZIndex(50);
		// Title and privacy link are centred across both halves combined; the link sits below the
		// background.
		toplabel.setX(backl.getX() + (backl.getWidth() + backr.getWidth() - toplabel.getWidth())/2);
		toplabel.setY(backl.getY() + backl.getHeight()*0.88F);
		
		privacylabel = new ShadowLabel("Privacy Policy",var.file.buttonfontatlas,group);
		privacylabel.setUpTouch(var.file.gameatlas.findRegion("white"), group, var.cursor);
		privacylabel.setColor(254/255.0F,246/255.0F,171/255.0F,1);
		privacylabel.setShadowColor(25/255.0F,46/255.0F,17/255.0F,1);
		privacylabel.setZIndex(60);
		privacylabel.setX(backl.getX() + (backl.getWidth() + backr.getWidth() - privacylabel.getWidth())/2);
		privacylabel.setY(backl.getY() - privacylabel.getHeight()*1.65F);
		
		setVisible(false);
	}
	
	public void check() {
		for(int a=0;a<maxsettings;a++) {
			setting[a].check();
		}
		
		if(privacylabel.touched() == true) {
			Gdx.net.openURI(var.lang.privurl);
		}
		
		checkExit();
	}
	
	/**
	 * Resets the stacking order each poll so the pickers (back at 50, arrows at 70) stay above the
	 * backgrounds and the close button.
	 */
	public void checkExit() {
		
		backl.setZIndex(1);
		backr.setZIndex(1);
		xout.setZIndex(5);
		for(int a=0;a<maxsettings;a++) {
			setting[a].setZIndex(50);
		}
		
		// The back-button flag is cleared after use so one press closes the dialog only once.
		if(var.backbutton == true || xout.touched() == true) {
			// Preferences are saved before hiding, so the choices made while open are stored on
			// every close.
			var.savePrefs(false);
			setVisible(false);
			var.backbutton = false;
			var.file.playSound("settings");
		}	
	}
	
	
	public void setVisible(boolean visible) {
		int a;		
		for(a=0;a<maxsettings;a++)
			setting[a].setVisible(visible);
		shade.setVisible(visible);
		backl.setVisible(visible);
		backr.setVisible(visible);
		xout.setVisible(visible);
		
		toplabel.setVisible(visible);
		privacylabel.setVisible(visible);
		
		// The active guard stops a call made while already open from restarting the pop-in; the
		// group scales from the initial popup scale to 1 with an elastic ease.
		if(active == false && visible == true) {
			group.setOrigin(var.width/2, var.height/2);
			group.setScale(SharedVariables.popupscaleinitial,SharedVariables.popupscaleinitial);
			group.addAction(Actions.scaleTo(1,1,0.56F,Interpolation.elasticOut));
			shadegroup.setColor(1,1,1,0);
			shadegroup.addAction(Actions.fadeIn(0.4F));
		}
		active = visible;
		
		if(visible == true)
			Gdx.input.setInputProcessor(var.topstage);
		else {
			// Closing clears both groups' actions, stopping any unfinished pop-in or shade fade.
			Gdx.input.setInputProcessor(var.gamestage);
			group.clearActions();
			shadegroup.clearActions();
		}
	}

}
