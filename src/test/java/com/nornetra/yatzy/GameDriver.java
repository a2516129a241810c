package com.nornetra.yatzy;

import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.HeadlessNativesLoader;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.nornetra.yatzy.stubs.AdsStandIn;
import com.nornetra.yatzy.stubs.ServicesStandIn;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.function.BooleanSupplier;

/**
 * Boots the real MasterClass on the headless backend with the stand-ins (spied, so calls can be
 * checked) and drives it frame by frame on a 1280x720 screen at 1/60 s a frame. GL is a mock that
 * reports success; taps and keys go to the current input processor.
 */
class GameDriver
{
	static final int screenw = 1280, screenh = 720;
	static final String prefsdir = ".prefs/";

	final ServicesStandIn services;
	final AdsStandIn ads = spy(new AdsStandIn());
	final Application app = mock(Application.class);
	final Net net = mock(Net.class);
	final MasterClass master;
	SharedVariables var;

	private InputProcessor processor;
	private boolean justtouched;
	private int touchx, touchy;

	static
	{
		HeadlessNativesLoader.load();
	}

	/**
	 * A first start: no saved preferences, nothing in the cloud save.
	 */
	GameDriver()
	{
		this(spy(new ServicesStandIn()), true);
	}

	/**
	 * A restart keeps the preferences; the same services keep their cloud save.
	 */
	GameDriver(ServicesStandIn services, boolean firststart)
	{
		this.services = services;
		if(firststart) new File(System.getProperty("user.home"), prefsdir + new GameBuild(GameBuild.standard).preferencesname).delete();
		Gdx.files = new HeadlessFiles();
		Gdx.audio = new MockAudio();
		Gdx.net = net;
		// A GL that reports success: int answers and IntBuffer arguments get 1 (16 from
		// glGetIntegerv, so that ModelBatch finds texture units to bind), strings are empty.
		Gdx.gl = Gdx.gl20 = (GL20)Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class}, (proxy, method, args) -> {
			int value = method.getName().equals("glGetIntegerv") ? 16 : 1;
			if(args != null)
				for(Object arg : args)
					if(arg instanceof IntBuffer) ((IntBuffer)arg).put(((IntBuffer)arg).position(), value);
			Class<?> type = method.getReturnType();
			if(type == int.class) return 1;
			if(type == boolean.class) return false;
			if(type == String.class) return "";
			return null;
		});
		Graphics graphics = mock(Graphics.class, withSettings().stubOnly());
		when(graphics.getWidth()).thenReturn(screenw);
		when(graphics.getHeight()).thenReturn(screenh);
		when(graphics.getBackBufferWidth()).thenReturn(screenw);
		when(graphics.getBackBufferHeight()).thenReturn(screenh);
		when(graphics.getDeltaTime()).thenReturn(1f/60f);
		Gdx.graphics = graphics;
		Input input = mock(Input.class, withSettings().stubOnly());
		doAnswer(inv -> processor = inv.getArgument(0)).when(input).setInputProcessor(any());
		when(input.getInputProcessor()).thenAnswer(inv -> processor);
		when(input.justTouched()).thenAnswer(inv -> justtouched);
		when(input.getX()).thenAnswer(inv -> touchx);
		when(input.getY()).thenAnswer(inv -> touchy);
		Gdx.input = input;
		when(app.getType()).thenReturn(Application.ApplicationType.HeadlessDesktop);
		when(app.getPreferences(anyString())).thenAnswer(inv -> new HeadlessPreferences(inv.getArgument(0), prefsdir));
		Gdx.app = app;

		// The same throws on every run.
		MathUtils.random.setSeed(1);
		master = new MasterClass(services, ads, ads, GameBuild.standard);
	}

	/**
	 * Starts the program and runs it until the menu is up.
	 */
	GameDriver boot()
	{
		master.create();
		var = field(master, "var");
		// Assets load on another thread: give it time between frames.
		for(int i=0;i<3000 && var.GameMenu == null;i++)
		{
			frame();
			try
			{
				Thread.sleep(2);
			}
			catch(InterruptedException e)
			{
				throw new IllegalStateException(e);
			}
		}
		assertTrue("still loading", var.GameMenu != null);
		frames(2);
		return this;
	}

	void frame()
	{
		master.render();
		justtouched = false;
	}

	void frames(int n)
	{
		for(int i=0;i<n;i++) frame();
	}

	/**
	 * Runs frames until the condition holds, failing after max frames.
	 */
	void until(BooleanSupplier condition, int max)
	{
		for(int i=0;i<max && !condition.getAsBoolean();i++) frame();
		assertTrue("condition not reached in " + max + " frames", condition.getAsBoolean());
	}

	/**
	 * A click at a point of the stage, seen by the input processor and by Gdx.input polling, with
	 * a frame before it as a player's click always has.
	 */
	void tap(float x, float y)
	{
		frame();
		click(x, y);
	}

	/**
	 * A click on the middle of an actor, once it and its groups have stopped moving.
	 */
	void tap(Actor actor)
	{
		frame();
		until(() -> {
			for(Actor a=actor;a!=null;a=a.getParent()) if(a.hasActions()) return false;
			return true;
		}, 120);
		Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth()/2, actor.getHeight()/2));
		click(centre.x, centre.y);
	}

	/**
	 * A press on the middle of an actor, dragged off and released at the screen's corner.
	 */
	void pressAndDragOff(Actor actor)
	{
		Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth()/2, actor.getHeight()/2));
		processor.touchDown((int)(centre.x*screenw/var.width), (int)(screenh - centre.y*screenh/var.height), 0, 0);
		processor.touchUp(0, 0, 0, 0);
		frames(60);
	}

	private void click(float x, float y)
	{
		touchx = (int)(x*screenw/var.width);
		touchy = (int)(screenh - y*screenh/var.height);
		processor.touchDown(touchx, touchy, 0, 0);
		processor.touchUp(touchx, touchy, 0, 0);
		justtouched = true;
		frame();
	}

	void press(int key)
	{
		processor.keyDown(key);
		frame();
		processor.keyUp(key);
		frame();
	}

	/**
	 * A first start straight into a game from the menu, the intro page taken as seen.
	 */
	static GameDriver inGame(String button)
	{
		GameDriver game = new GameDriver().boot();
		game.var.showintro = false;
		game.startGame(button);
		return game;
	}

	/**
	 * Runs the menu's start of a game, the transition into it and its first frame.
	 */
	void startGame(String button)
	{
		tap(((GameButton)field(var.GameMenu, button)).touch);
		until(() -> var.gamemode == SharedVariables.maingame, 200);
		frame();
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name)
	{
		try
		{
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (T)f.get(owner);
		}
		catch(ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
