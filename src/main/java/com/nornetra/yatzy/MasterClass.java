package com.nornetra.yatzy;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.viewport.StretchViewport;

/**
 * The application: loads everything behind the splash, then runs the menu, the game and the
 * transitions between them, and passes the ad requests on to the platform.
 */
public class MasterClass implements ApplicationListener
{
	/**
	 * Cursor speed in stage units per second.
	 */
	public static final float cursorspeed = 600f;

	/**
	 * When the last interstitial was asked for, in milliseconds.
	 */
	public long adtime;

	private SharedVariables var;
	private ActionResolver gameservices;
	private IActivityRequestHandler adhandler;
	private IBannerRequestHandler bannerhandler;
	private int build;
	private boolean loading;
	private boolean bannershown;
	private SpriteBatch batch;
	private Transition transition;

	public MasterClass(ActionResolver gameservices, IActivityRequestHandler adhandler, IBannerRequestHandler bannerhandler, int build)
	{
		this.gameservices = gameservices;
		this.adhandler = adhandler;
		this.bannerhandler = bannerhandler;
		this.build = build;
	}

	@Override
	public void create()
	{
		var = new SharedVariables(build);
		var.master = this;
		var.gameservices = gameservices;
		var.lang = new GameLang();
		var.screenSetUp();
		var.setupKeys();
		var.camera = new OrthographicCamera();
		var.gamestage.setViewport(new StretchViewport(var.width, var.height, var.camera));
		var.topcamera = new OrthographicCamera();
		var.topstage.setViewport(new StretchViewport(var.width, var.height, var.topcamera));
		resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

		var.file = new SharedFiles();
		var.file.var = var;
		var.file.loadSplash();
		var.file.loadFiles();
		batch = new SpriteBatch();
		loading = true;
	}

	/**
	 * Builds the screens once every asset is in; the order follows what each part reads.
	 */
	private void finishLoading()
	{
		var.world = new World3D();
		var.world.var = var;
		var.world.doOnCreate();
		var.world.init();
		var.BasicGame = new MainGame(var);
		var.GameMenu = new Menu(var);
		var.continueSetupCommon();
		var.world.loadModels();
		var.BasicGame.makeDiceData();
		var.loadPrefs();
		var.checkLoadData();
		transition = new Transition();
		transition.Init(var);

		var.cursorlayer = new Group();
		var.topstage.addActor(var.cursorlayer);
		var.cursor.setImage(var.file.gameatlas.findRegion("cursor"), var.cursorlayer);
		var.cursor.setSpeed(cursorspeed);

		var.gamemode = SharedVariables.mainmenu;
		Gdx.input.setInputProcessor(var.gamestage);
		var.gameservices.setScreenName("Menu");
		loading = false;
	}

	@Override
	public void render()
	{
		Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		if(loading)
		{
			float progress = var.file.checkProgress();
			drawSplash(progress);
			if(progress > 1f) finishLoading();
			return;
		}

		switch(var.gamemode)
		{
		case SharedVariables.mainmenu:
			var.GameMenu.Logic();
			startLeaving();
			break;
		case SharedVariables.maingame:
			var.BasicGame.Logic();
			startLeaving();
			break;
		case SharedVariables.transitionin:
			transition.LogicIn();
			if(var.leaving)
			{
				// The screen is dark: hide the one left and set up the one to come.
				var.leaving = false;
				if(var.sourcemode == SharedVariables.maingame)
				{
					if(var.destinationmode == SharedVariables.mainmenu) checkInterstitial();
					var.BasicGame.HideAll();
					var.world.setVisible(false);
				}
				else var.GameMenu.HideAll();
				if(var.destinationmode == SharedVariables.maingame) var.BasicGame.reset();
				var.gamemode = SharedVariables.transitionout;
			}
			break;
		case SharedVariables.transitionout:
			if(var.destinationmode == SharedVariables.maingame) var.BasicGame.showTable();
			else var.GameMenu.show();
			transition.LogicOut();
			if(var.leaving)
			{
				var.leaving = false;
				var.gamemode = var.destinationmode;
			}
			break;
		}

		if(var.showads && var.showbanner != bannershown)
		{
			bannershown = var.showbanner;
			bannerhandler.showBanner(bannershown);
		}

		float delta = Gdx.graphics.getDeltaTime();
		var.gamestage.act(delta);
		var.gamestage.draw();
		var.world.render();
		var.topstage.act(delta);
		var.topstage.draw();
		var.cursor.show();
	}

	/**
	 * A screen sets var.leaving with var.destinationmode to leave; the fade out starts next frame.
	 */
	private void startLeaving()
	{
		if(var.leaving)
		{
			var.leaving = false;
			var.sourcemode = var.gamemode;
			var.gamemode = SharedVariables.transitionin;
		}
	}

	/**
	 * MainGame.checkExit sets skipad when interstitials are off, too recent or too many. After game
	 * over one is shown only while the end-of-game interstitial is on.
	 */
	private void checkInterstitial()
	{
		boolean gameover = var.BasicGame.roundcount == 15;
		if(!var.skipad && var.showads && (!gameover || var.lang.endgameinterstitial))
		{
			adhandler.showAds(true);
			adtime = System.currentTimeMillis();
			var.adcount++;
		}
	}

	private void drawSplash(float progress)
	{
		int w = Gdx.graphics.getWidth();
		int h = Gdx.graphics.getHeight();
		batch.getProjectionMatrix().setToOrtho2D(0, 0, w, h);
		batch.begin();
		batch.draw(var.file.splashregion, 0, 0, w, h);
		batch.draw(var.file.splashbarregion, w*0.1f, h*0.1f, w*0.8f*Math.min(progress, 1f), h*0.03f);
		batch.end();
	}

	@Override
	public void resize(int width, int height)
	{
		var.gamestage.getViewport().update(width, height, true);
		var.topstage.getViewport().update(width, height, true);
	}

	@Override
	public void pause()
	{
		var.paused = true;
	}

	@Override
	public void resume()
	{
		var.paused = false;
	}

	@Override
	public void dispose()
	{
		if(!loading) var.world.cleanup();
		var.file.cleanUp();
		batch.dispose();
	}
}
