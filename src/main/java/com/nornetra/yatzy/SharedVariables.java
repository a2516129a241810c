/*
 * Holds state and objects shared across the game, and the routines that set them up. screenSetUp
 * picks the virtual screen size and artwork size from the device. loadPrefs and savePrefs move
 * settings, sound and ad flags and the five high scores between fields and Preferences, and
 * insertHighScore keeps that list ordered and saved. setupKeys builds the two stages with key
 * handlers that drive the on-screen cursor, and the touch methods answer from that cursor when it
 * is active and from real touch input otherwise. loadPrefs needs GameMenu, BasicGame, setpanel and
 * world to exist before it runs.
 */
package com.nornetra.yatzy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.Arrays;
import java.util.Random;

public class SharedVariables 
    {	
	public World3D world;
	public boolean backbutton;
	
	public static final int mainmenu=0;
	public static final int maingame=1;
	public static final int transitionin=2;
	public static final int transitionout=3;
	/**
	 * Pan values for the far left and far right speaker, matching the range setPan accepts.
	 */
	public static final float leftsound=-1.000f;
	public static final float rightsound=1.000f;

	public SharedFiles file;
	public MasterClass master;
	public int sourcemode;
	public int destinationmode;
	public boolean showbanner;
	public int adcount;
	public int backindex;
	public int overscanx;
	public IntroPage intro;
	public boolean showintro;
	
	/**
	 * The five best scores, highest first once insertHighScore has run; saved under keys top0 to
	 * top4.
	 */
	public int[] highscores=new int[5];
	
	public Menu GameMenu;
	public MainGame BasicGame;
	
	public Group bubblegroup;
	public Group rulegroup;
	
	public Group yatzyfxgroup;
	public Group exitapplayer;
	public ExitClass exitgame;
	public boolean leaving=false;
	public boolean paused=false;
	public Group exitgamegroup;
	
	private SaveVars savedata;
	
	public Group cursorlayer;
	
	public int gamemode;
	public OrthographicCamera camera;
	public Stage gamestage;
	public int width,height;
	public float wratio;
	
	/**
	 * Because this is true, screenSetUp always scales to resizevalue whatever the device size.
	 */
	private Boolean alwaysresize=true;
	private int resizevalue=1200;
	public Boolean screenresize;
	
	public GameBuild build;
	public GameCursor cursor;
	
	public Stage topstage;
	public OrthographicCamera topcamera;
	public SettingsPanel setpanel;
	
	private Image[] ttop=new Image[2];
	public boolean ingamead;
	
	public int screensize;
	public boolean landscape;
	
	public static final float popuptime=0.80f;
	public static final float popupscaleinitial=0.55f;
	
	public Preferences prefs;
	
	public ActionResolver gameservices;
	
	public GameLang lang;
	
	public boolean forcesignin=true;
	public boolean firstscreen=true;
	public Random fixedrandom = new Random();
	public Random truerandom  = new Random();
	public boolean skipad=false;

	private String prefName;
	
	public boolean firsttimenoads;

	public boolean showads;
	public boolean enablesound;
	
	public SharedVariables(int setbuild)
		{
		
		// Seed 0 gives the same number sequence on every run, while truerandom is seeded from the
		// clock; both replace the field initialisers.
		fixedrandom=new Random(0);
		truerandom=new Random(System.currentTimeMillis());
		build=new GameBuild(setbuild);
		cursor=new GameCursor(build.forcecursor);
		ingamead=false;
		prefName=build.preferencesname;
		
		}
	
	public void savePrefs(boolean cloud)
		{
		if(prefs!=null)
			{
	    	int x;
			prefs.putBoolean("showads",showads);
			prefs.putBoolean("enablesound",enablesound);
			// Written as false whatever the current value, so after the first save loadPrefs no
			// longer sees a first run for these two flags.
			prefs.putBoolean("firsttimenoads",false);
			prefs.putBoolean("forcesignin",false);
			prefs.putBoolean("showintro",showintro);
			prefs.putInteger("multiplayers",GameMenu.multiplayers);
	    	// Keys are settings0 upward, one per SettingsPanel setting, matching what loadPrefs
	    	// reads back.
	    	for(x=0;x<SettingsPanel.maxsettings;x++)
	    		{
	    		String settingname="settings"+x;
	    		prefs.putInteger(settingname,setpanel.setting[x].index);
	    		}
	    	for(x=0;x<5;x++)
	    	{
	    	String highname="top"+x;
	    	prefs.putInteger(highname,highscores[x]);
	    	}
			prefs.flush();
			// Only the ad flag goes to the cloud; everything else stays local.
			if(cloud)sendToCloud();
			}
		}
	
	private void sendToCloud()
		{
		savedata=new SaveVars();
		savedata.showads=showads;
        gameservices.saveGame(savedata);
		}
	
	public void loadPrefs()
		{
		if(prefs==null)
			{
			// Opened on the first load under the name from the build, so savePrefs does nothing
			// until loadPrefs has run.
			prefs = Gdx.app.getPreferences(prefName);
			}
		int x;
    	firsttimenoads=prefs.getBoolean("firsttimenoads",true);
    	forcesignin=prefs.getBoolean("forcesignin",true);
		enablesound=prefs.getBoolean("enablesound",true);
		showads=prefs.getBoolean("showads",build.ads);
    	showintro=prefs.getBoolean("showintro",true);
    	GameMenu.multiplayers=prefs.getInteger("multiplayers",2);
    	GameMenu.setMultiPlayerText();
    	
    	for(x=0;x<SettingsPanel.maxsettings;x++)
    		{
    		String settingname="settings"+x;
			// Setting 0, which picks the dice texture, defaults to index 1; all other settings
			// default to 0.
			if(x==0)
				{
				setpanel.setting[x].index=prefs.getInteger(settingname,1);
				}
			else setpanel.setting[x].index=prefs.getInteger(settingname,0);
			setpanel.setting[x].Init(setpanel.setting[x].index);
			setpanel.setting[x].setVisible(false);
			
    		}
    	
		// Applied only after all settings are loaded: setting 1 chooses the background and setting
		// 0 the dice texture.
		backindex=setpanel.setting[1].index;

	    BasicGame.setBackGround();
	    GameMenu.setBackGround();
		BasicGame.dicetextureindex=setpanel.setting[0].index;
	    world.changeTexture(BasicGame.dicetextureindex);  
	    	
    	for(x=0;x<5;x++)
        	{
        	String highname="top"+x;
        	highscores[x]=prefs.getInteger(highname,0);
        	}
    	
    	BasicGame.topscore.loadScores();
    	BasicGame.topscore.setVisible(false);
    	GameMenu.topscore.loadScores();
		}
	
	public void insertHighScore(int newscore)
    {
    int x,y;
    // Worked case: top five 50,40,30,20,10 and new score 35 sort to 10,20,30,35,40,50. Copying
    // indices 5 down to 1 yields 50,40,35,30,20, so the smallest of the six drops out, and a new
    // score below all five leaves the list unchanged.
    int scores[] = new int[6];
    System.out.println("Insert high score");
    for(x=0;x<5;x++)scores[x]=highscores[x];
    scores[5]=newscore;
    Arrays.sort(scores);

    //Reassign highest first
    for(x=0;x<5;x++)
        {
        y=5-x;
        highscores[x]=scores[y];
        }
    // Saved locally only, then both score displays reload.
    savePrefs(false);
    BasicGame.topscore.loadScores();
	GameMenu.topscore.loadScores();
    }

	public void screenSetUp()
		{
		// The screensize picks the artwork size and is taken from the
		// shorter screen side: the width in portrait, the height in landscape.
		
		float bh,bw;
		float scale;
		
		bw=Gdx.graphics.getWidth();
		bh=Gdx.graphics.getHeight();
		// Portrait when taller than wide. Example of the size steps: a width of 500 exceeds 440
		// but not 550, giving 480.
		if(bh>bw)
			{
			landscape=false;
			screensize=240;
			if(bw>288)screensize=320;
			if(bw>440)screensize=480; 
			if(bw>550)screensize=600; 
			if(bw>660)screensize=720;
			if(bw>740)screensize=800; 
			if(bw>924)screensize=1024; 
			if(bw>1084)screensize=1200;
			// alwaysresize is true, so this branch is taken on every device. Example: a 720 by
			// 1280 portrait screen gets scale 1200/720 = 1.667, so width 1200 and height 2133.
			if(bw>(resizevalue*1.25f) || alwaysresize)
				{
				// Scale the width to the resize value and keep the aspect ratio
				screenresize=true;
				screensize=resizevalue;
				scale=(float)screensize/(float)Gdx.graphics.getWidth();
				height=(int)(Gdx.graphics.getHeight()*scale);
				width=screensize;		
				}
			else
				{
				screenresize=false;
				width=Gdx.graphics.getWidth();
				height=Gdx.graphics.getHeight();		
				}
			}
		else
			{
			landscape=true;
			screensize=240;
			if(bh>288)screensize=320;
			if(bh>440)screensize=480; 
			if(bh>550)screensize=600; 
			if(bh>660)screensize=720;
			if(bh>740)screensize=800; 
			if(bh>924)screensize=1024; 
			if(bh>1084)screensize=1200; 
			// Example: a 1920 by 1080 landscape screen gets scale 1200/1080 = 1.111, so height
			// 1200 and width 2133.
			if(bh>(resizevalue*1.25f) || alwaysresize)
				{
				// Scale the height to the resize value and keep the aspect ratio
				screenresize=true;
				screensize=resizevalue; 
				
				scale=(float)screensize/(float)Gdx.graphics.getHeight();
				width=(int)(Gdx.graphics.getWidth()*scale);
				height=screensize;
				}
			else
				{
				screenresize=false;
				width=Gdx.graphics.getWidth();
				height=Gdx.graphics.getHeight();		
				}
			}
		
		cursor.setMax(width, height);
		// Starts the cursor at about 79% of the width and a third of the height.
		cursor.setCoords((int)((width/4f)*3.15f),(int)(height/3f));
		if(build.overscan)
			overscanx=(int)(width*0.035f);
		else overscanx=0;
		}

	
	/**
	 * Groups added later draw above earlier ones, so exitgamegroup, which also holds the intro,
	 * sits above the other groups added here. Needs topstage, BasicGame, lang and height to be set.
	 */
	void continueSetupCommon()
		{

		yatzyfxgroup=new Group();
		topstage.addActor(yatzyfxgroup);
		BasicGame.yatzyfx=new YatzyEffect(this,yatzyfxgroup);
			
		rulegroup=new Group();
		topstage.addActor(rulegroup);
		
		bubblegroup=new Group();
		topstage.addActor(bubblegroup);
		
		exitgamegroup=new Group();
		topstage.addActor(exitgamegroup);
		
		BasicGame.bubbles();		
		// The exit dialog is sized to 60% of the virtual height.
		exitgame=new ExitClass(this,exitgamegroup,lang.leavegame,(int)(height*0.6f));
		
		intro=new IntroPage(this,exitgamegroup);

		}
	
	public void showTableTop(boolean go)
		{
	    ttop[0].setVisible(go);
	    ttop[1].setVisible(go);
		}
	
	public void checkPurchases()
		{
		// Purchase 0 turns ads off and saves both locally and to the cloud; nothing here turns ads
		// back on.
		if(gameservices.hasPurchased(0) == true)
			{ 
			showads=false;
			savePrefs(true);
			}
		}

	public void setupKeys()
		{
		 // Both stages get identical handlers, so the cursor reacts whichever stage receives key
		 // events. Releasing an arrow clears its flag, and keyUp returns false so the event is not
		 // marked handled.
		 gamestage = new Stage()
	        {
	        	public boolean keyUp(int keyCode) 
					{
	            switch (keyCode) 
		            {
		            case Keys.LEFT:
		                cursor.left = false;
		                break;
		            case Keys.RIGHT:
		                cursor.right = false;
		                break;
		            case Keys.CENTER:
		            case Keys.ENTER:
		            	cursor.centerUp();
		                break;
		            case Keys.DOWN:
		                cursor.down = false;
		                break;
		            case Keys.UP:
		                cursor.up = false;
		                break;

		            }
	            return false;
		        }
	        	
		        public boolean keyDown(int keyCode) 
		        	{

		        	
		        	// Back and Escape only raise the backbutton flag; the switch below still runs
		        	// and the key is passed on to the stage.
		        	if(keyCode==Keys.BACK || keyCode==Keys.ESCAPE)
	    				{
	    				handleBackButton();
	    				}
		        													{
		            switch (keyCode) 
		            	{
		            	case Keys.ENTER:
		               	case Keys.CENTER:
		            		cursor.centerDown();
		            		break;
		                case Keys.LEFT:
		                	// Any arrow press activates the cursor, after which getTouchX and
		                	// getTouchY report the cursor position instead of the touch point.
		                	cursor.active=true;
		                    cursor.left = true;
		                    break;
		                case Keys.RIGHT:
		                	cursor.active=true;
		                    cursor.right = true;
		                    break;
		                case Keys.UP:
		                	cursor.active=true;
		                    cursor.up = true;
		                    break;
		                case Keys.DOWN:
		                	cursor.active=true;
		                    cursor.down = true;
		                    break;
		            	}
		            }
		        
		            return super.keyDown(keyCode);
		        	}

	        };
	        
	        // Same key handling as gamestage, for the upper stage.
	        topstage = new Stage()
	        {
	        	public boolean keyUp(int keyCode) 
					{
	            switch (keyCode) 
		            {
		            case Keys.LEFT:
		                cursor.left = false;
		                break;
		            case Keys.RIGHT:
		                cursor.right = false;
		                break;
		            case Keys.CENTER:
		            case Keys.ENTER:
		            	cursor.centerUp();
		                break;
		            case Keys.DOWN:
		                cursor.down = false;
		                break;
		            case Keys.UP:
		                cursor.up = false;
		                break;

		            }
	            return false;
		        }
	        	
		        public boolean keyDown(int keyCode) 
		        	{

		        	if(keyCode==Keys.BACK || keyCode==Keys.ESCAPE)
	    				{
	    				handleBackButton();
	    				}
		        													{        
		            switch (keyCode) 
		            	{
		            	case Keys.ENTER:
		               	case Keys.CENTER:
		            		cursor.centerDown();
		            		break;
		                case Keys.LEFT:
		                	cursor.active=true;
		                    cursor.left = true;
		                    break;
		                case Keys.RIGHT:
		                	cursor.active=true;
		                    cursor.right = true;
		                    break;
		                case Keys.UP:
		                	cursor.active=true;
		                    cursor.up = true;
		                    break;
		                case Keys.DOWN:
		                	cursor.active=true;
		                    cursor.down = true;
		                    break;
		            	}
		            }
		        
		            return super.keyDown(keyCode);
		        	}

	        };
		}
	
	public boolean isTouched()
		{
		// A cursor press counts as touching while its down flag is set.
		if(Gdx.input.isTouched())return true;
		if(cursor.touchd)return true;
		return false;
		}
	
	public int getTouchX()
		{
		int x;
		if(cursor.active)x=cursor.x;
		else {
		Vector2 touch=new Vector2();
		// Converts the window position to gamestage coordinates, with y flipped to point up, so
		// the result is in virtual screen units rather than device pixels.
		touch=gamestage.screenToStageCoordinates(new Vector2(Gdx.input.getX(),Gdx.input.getY())); 
		x=(int)touch.x;
	    }
		return x;
		}
	public int getTouchY()
	{
	int y;	
	if(cursor.active)y=cursor.y;
	else {
	Vector2 touch=new Vector2();
	touch=gamestage.screenToStageCoordinates(new Vector2(Gdx.input.getX(),Gdx.input.getY())); 
	y=(int)touch.y;
}
	return y;
	}
	
	public boolean justTouched()
	{
	if(Gdx.input.justTouched())return true;
	// A cursor tap counts once: both flags are cleared when it is reported, so later calls return
	// false until another press and release.
	if(cursor.touchd && cursor.touchu)
		{
		cursor.touchd=false;
		cursor.touchu=false;
		return true;
		}
	return false;
	}
	
	
	
	public void handleBackButton()
    	{
    	// Only records the request.
    	backbutton=true;
    	}
	
	public void checkLoadData()
		{
		SaveVars testdata;
		testdata=gameservices.loadGamedata();
		if(testdata!=null)
			{
			// Cloud data can only turn ads off, never back on, and the result is then saved
			// locally.
			if(!testdata.showads)showads=false;
			savePrefs(false);
			}
		}
	
	public boolean isNarrow()
		{
		// Below 1.44 counts as narrow: portrait 1200 by 2133 gives 0.56 and 4:3 gives 1.33, both
		// narrow, while 2133 by 1200 gives 1.78.
		float ratio=(float)width/(float)height;
		if(ratio<1.44f)return true;
		return false;
		}

	public void setupCommon() {
		
	}
}
