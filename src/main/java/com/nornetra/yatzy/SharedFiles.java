/*
 * Loads and holds the game's graphics, dice model and sounds, and plays sounds by name. loadSplash
 * creates the splash textures directly, while loadFiles queues everything else on an AssetManager.
 * The caller then polls checkProgress until it returns a value above 1, at which point the atlases
 * are fetched and the sound table is built. The play, pan and stop-by-name methods look the name
 * up in that table and do nothing, or return 0, when sound is off or the name is unknown. Screen
 * size and the sound switch are read from the SharedVariables held in var.
 */
package com.nornetra.yatzy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g3d.Model;

public class SharedFiles {
/**
 * Must be set before loadFiles, since the atlas paths are built from var.screensize, and before
 * any sound call, which reads var.enablesound.
 */
public SharedVariables var;

public TextureAtlas gameatlas;
public TextureAtlas smallscorefontatlas;
public TextureAtlas buttonfontatlas;
public Texture splashregion;
public Texture splashbarregion;
public AssetManager assets;
public boolean donotload;

/**
 * Size of the sound table; loadSoundArray fills indices 0 to 13, so adding a sound means raising
 * this and adding both a load call and a table entry.
 */
public static final int maxsounds=14;
/**
 * Slots stay null until loadSoundArray runs after loading finishes, which is why findSound and
 * stopAllSound test each slot for null.
 */
private SoundEntry gamesound[];
/**
 * Full volume, used by every call that does not take its own volume.
 */
public static final float soundvolume=1f;


public SharedFiles()
    {
	donotload=false;
	gamesound=new SoundEntry[maxsounds];

    }


public void loadSplash()
    {
	// Loaded synchronously with new Texture rather than through the manager, so the splash can
	// show while the manager is still loading.
	splashregion = new Texture(Gdx.files.internal("data/splash.png"));
    splashbarregion = new Texture(Gdx.files.internal("data/splashbar.png"));
    }

 public void loadFiles()
	 {
	 assets=new AssetManager();
	 // These mipmap and filter settings are passed only to the eight dice diffuse maps below; the
	 // atlases and model load with default parameters.
	 TextureLoader.TextureParameter params = new TextureLoader.TextureParameter(); 
   	 params.minFilter = Texture.TextureFilter.MipMapLinearNearest; 
   	 params.magFilter = Texture.TextureFilter.Linear; 
   	 params.genMipMaps = true; 
	 assets.load("data/images/pack",TextureAtlas.class);
	 // The folder is the artwork size chosen by screenSetUp, so that must run first; copyFileData
	 // rebuilds the same path to fetch the result.
	 assets.load("data/buttonfont/"+var.screensize+"/pack.atlas",TextureAtlas.class);
	 assets.load("data/smallscorefont/"+var.screensize+"/pack.atlas",TextureAtlas.class);
	 assets.load("data/diffuseMap0.jpg",Texture.class,params);
	 assets.load("data/diffuseMap1.jpg",Texture.class,params);
	 assets.load("data/diffuseMap2.jpg",Texture.class,params);
	 assets.load("data/diffuseMap3.jpg",Texture.class,params);
	 assets.load("data/diffuseMap4.jpg",Texture.class,params);
	 assets.load("data/diffuseMap5.jpg",Texture.class,params);
	 assets.load("data/diffuseMap6.jpg",Texture.class,params);
  	 assets.load("data/diffuseMap7.jpg",Texture.class,params);
	 assets.load("data/dice6.g3dj",Model.class);
	 assets.load("data/sounds/stars.mp3",Music.class);
	 // Only queues the sounds; they are fetched into the table by loadSoundArray once loading
	 // completes.
	 loadSoundAssets();
	 }
 
 public void loadSoundAssets()
	 {
	 assets.load("data/sounds/bubble.mp3",Sound.class);
	 assets.load("data/sounds/dicetodice.mp3",Sound.class);
	 assets.load("data/sounds/dicetotable.mp3",Sound.class);
	 assets.load("data/sounds/dicetouch.mp3",Sound.class);
	 assets.load("data/sounds/exitclass.mp3",Sound.class);
	 assets.load("data/sounds/farkle.mp3",Sound.class);
	 assets.load("data/sounds/invalid.mp3",Sound.class);
	 assets.load("data/sounds/left.mp3",Sound.class);
	 assets.load("data/sounds/menu.mp3",Sound.class);
	 assets.load("data/sounds/movedice.mp3",Sound.class);
	 assets.load("data/sounds/ok.mp3",Sound.class);
	 assets.load("data/sounds/right.mp3",Sound.class);
	 assets.load("data/sounds/settings.mp3",Sound.class);
	 assets.load("data/sounds/yatzy.mp3",Sound.class);
	 }
 
 /**
  * Binds each name to its loaded sample. The names are the file names without folder and
  * extension, and these are the strings callers pass to playSound and the other lookups.
  * assets.get fails for a file that has not finished loading, so this must only run after update
  * has reported completion.
  */
 public void loadSoundArray()
 	{
	gamesound[0]=new SoundEntry();
	gamesound[0].name="bubble";
	gamesound[0].sample=assets.get("data/sounds/bubble.mp3",Sound.class);
	gamesound[1]=new SoundEntry();
	gamesound[1].name="dicetodice";
	gamesound[1].sample=assets.get("data/sounds/dicetodice.mp3",Sound.class);
	gamesound[2]=new SoundEntry();
	gamesound[2].name="dicetotable";
	gamesound[2].sample=assets.get("data/sounds/dicetotable.mp3",Sound.class);
	gamesound[3]=new SoundEntry();
	gamesound[3].name="dicetouch";
	gamesound[3].sample=assets.get("data/sounds/dicetouch.mp3",Sound.class);
	gamesound[4]=new SoundEntry();
	gamesound[4].name="exitclass";
	gamesound[4].sample=assets.get("data/sounds/exitclass.mp3",Sound.class);
	gamesound[5]=new SoundEntry();
	gamesound[5].name="farkle";
	gamesound[5].sample=assets.get("data/sounds/farkle.mp3",Sound.class);
	gamesound[6]=new SoundEntry();
	gamesound[6].name="invalid";
	gamesound[6].sample=assets.get("data/sounds/invalid.mp3",Sound.class);
	gamesound[7]=new SoundEntry();
	gamesound[7].name="left";
	gamesound[7].sample=assets.get("data/sounds/left.mp3",Sound.class);
	gamesound[8]=new SoundEntry();
	gamesound[8].name="menu";
	gamesound[8].sample=assets.get("data/sounds/menu.mp3",Sound.class);
	gamesound[9]=new SoundEntry();
	gamesound[9].name="movedice";
	gamesound[9].sample=assets.get("data/sounds/movedice.mp3",Sound.class);
	gamesound[10]=new SoundEntry();
	gamesound[10].name="ok";
	gamesound[10].sample=assets.get("data/sounds/ok.mp3",Sound.class);
	gamesound[11]=new SoundEntry();
	gamesound[11].name="right";
	gamesound[11].sample=assets.get("data/sounds/right.mp3",Sound.class);
	gamesound[12]=new SoundEntry();
	gamesound[12].name="settings";
	gamesound[12].sample=assets.get("data/sounds/settings.mp3",Sound.class);
	gamesound[13]=new SoundEntry();
	gamesound[13].name="yatzy";
	gamesound[13].sample=assets.get("data/sounds/yatzy.mp3",Sound.class);
 
  	}


 
 /**
  * Loads a step on each call and returns the fraction done, from 0 to 1, while loading. Once
  * update reports everything loaded, it returns 1.1, above any real progress, so callers can tell
  * completion apart from 1.0. Every call after completion runs copyFileData again.
  */
 public float checkProgress()
    {
    float testprogress;
    if(assets.update())
	{
    testprogress=1.1f;
	copyFileData();
	}
    else testprogress=assets.getProgress();
    return testprogress;
    }
 
 private void copyFileData()
     {
	 gameatlas=assets.get("data/images/pack",TextureAtlas.class);
	 buttonfontatlas=assets.get("data/buttonfont/"+var.screensize+"/pack.atlas",TextureAtlas.class);
	 smallscorefontatlas=assets.get("data/smallscorefont/"+var.screensize+"/pack.atlas",TextureAtlas.class);
	 loadSoundArray();
     }
 
/**
 * Linear search from index 0 for the first slot whose name equals the argument, case-sensitively,
 * skipping null slots. It stops at the first match even if that slot has no sample, returning null
 * then, and also returns null when nothing matches.
 */
public Sound findSound(String testsound)
	{
 	int x;
 	Sound testreturn=null;
 	boolean found=false;
 	x=0;
 	while(x<maxsounds && !found)
	    if(gamesound[x]!=null)
	    	{
	    	if(gamesound[x].name.equals(testsound))
	    		{
	    		if(gamesound[x].sample!=null)
	    		    testreturn=gamesound[x].sample;
	    		found=true;
	    		}
	    	else x++;
	    	}
	    else x++;
	return testreturn;
	}

	
public void playSound(String setsound)
	{
    if(var.enablesound)
        {
        Sound testplay=findSound(setsound);
        if(testplay!=null)
                {
                testplay.play(soundvolume);
                }
        }
	}

public void loopSound(String setsound)
	{
    if(var.enablesound)
        {
        Sound testplay=findSound(setsound);
        if(testplay!=null)
                {
				// Loops until stopped; the instance id is not kept, so only stopSound by name or
				// stopAllSound can end it.
				testplay.loop(soundvolume);
                }
        }
	}

public void playSound(String setsound,float volume)
	{
    if(var.enablesound)
        {
        Sound testplay=findSound(setsound);
        if(testplay!=null)
                {
				testplay.play(volume);
                }
        }
	}

public void playSoundPan(String setsound,float setpan)
	{
    if(var.enablesound)
        {
        Sound testplay=findSound(setsound);
        if(testplay!=null)
            {
            // Pan runs from -1 for left to 1 for right, as in the leftsound and rightsound
            // constants, and is applied to the instance just started.
            long id=testplay.play(soundvolume);
            testplay.setPan(id, setpan, soundvolume);
            }
        }
	}
	
/**
 * Returns the id of the started instance for later panSoundID or stopSoundID calls, or 0 when
 * sound is off or the name is not found.
 */
public long playSoundID(String setsound)
	{
    if(var.enablesound)
        {
        Sound testplay=findSound(setsound);
        if(testplay!=null)
            {
            long id=testplay.play(soundvolume);
            return id;
            }
        }
    return 0;	
    }

public long playSoundID(String setsound,float setvol, float setpan)
	{
    if(var.enablesound)
        {
        Sound testplay=findSound(setsound);
        if(testplay!=null)
            {
            long id=testplay.play(setvol);
            testplay.setPan(id, setpan, setvol);
            return id;
            }
        }
    return 0;	
    }

public void panSoundID(String setsound,long soundid,float pan)
	{
    // An id of 0 is what the playSoundID methods return when nothing played, so it is skipped
    // here.
    if(var.enablesound && soundid!=0)
        {
        Sound testplay=findSound(setsound);
        if(testplay!=null)
            {
            testplay.setPan(soundid,pan, soundvolume);
            }
        }
	}
	
/**
 * Unlike the name-based methods, this ignores enablesound, so sounds still stop after sound has
 * been switched off.
 */
public void stopAllSound()
	{
    int x;
    for(x=0;x<maxsounds;x++)
        if(gamesound[x]!=null)
	    	{
	    	if(gamesound[x].sample!=null)
    		    gamesound[x].sample.stop();
	    	}
	}
	
public void stopSound(String setsound)
	{
    if(var.enablesound)
        {
        Sound testplay=findSound(setsound);
        if(testplay!=null)
                {
                testplay.stop();
                }
        }
	}

public void stopSoundID(String setsound, long id)
    {
    if(var.enablesound)
        {
        Sound testplay=findSound(setsound);
        if(testplay!=null)
                {
                testplay.stop(id);
                }
		}
	}
	
public void cleanUp()
    {
    // Releases everything the manager loaded, including the atlases and sounds copied into fields,
    // so those must not be used afterwards.
    assets.dispose();
    }

}
