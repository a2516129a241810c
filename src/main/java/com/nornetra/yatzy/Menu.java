/*
 * Menu builds all its actors in one group on the game stage, with the exit popup in its own group
 * on the top stage, and starts with everything hidden. MasterClass calls Logic once a frame while
 * the menu is the current mode. Logic gives each frame's input to at most one handler, in a fixed
 * order: the settings panel, then the how-to-play intro, then the exit popup, then the buttons. A
 * game is started by setting var.leaving and var.destinationmode, which MasterClass turns into a
 * fade to the game.
 */
package com.nornetra.yatzy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * The main menu: the three kinds of game, the hot-seat player count, settings, how to play, more
 * games and remove ads, beside the top scores. Back opens the exit popup.
 */
public class Menu
{
	public TopScorePanel topscore;
	/**
	 * The hot-seat count, kept between 2 and MainGame.maxplayers by changePlayers and used when
	 * the players button is clicked.
	 */
	public int multiplayers = 2;

	private SharedVariables var;
	private Group group;
	private Image back;
	private GameButton single, computer, players, settings, howto, moregames, removeads;
	private TouchImage fewer, more;
	private ExitClass exitapp;
	private boolean showingintro;

	public Menu(SharedVariables var)
	{
		this.var = var;
		group = new Group();
		var.gamestage.addActor(group);
		// The background must exist before HideAll runs at the end of the constructor, since
		// setVisible reads it.
		setBackGround();

		topscore = new TopScorePanel(var, group);
		int margin = var.width/32;
		// The top scores are placed at the right edge with one margin of space. With a width of
		// 1280 the margin is 40, so a 400-wide panel starts at x 840.
		int scorex = var.width - topscore.getWidth() - margin;
		topscore.setX(scorex);
		topscore.setY(var.height/2 - topscore.getHeight()/2);

		// Two rows of three, centred in the space left of the top scores.
		int colw = (scorex - margin*2)/3;
		// Continuing that example, each column is (840 - 80)/3 = 253 wide.
		int row1 = (int)(var.height*0.58f), row2 = (int)(var.height*0.25f);
		single = makeButton(var.lang.singleplayer, margin, colw, 0, row1);
		computer = makeButton(var.lang.vscomputer, margin, colw, 1, row1);
		players = makeButton(var.lang.players, margin, colw, 2, row1);
		settings = makeButton(var.lang.settings, margin, colw, 0, row2);
		howto = makeButton(var.lang.howtoplay, margin, colw, 1, row2);
		moregames = makeButton(var.lang.moregames, margin, colw, 2, row2);
		// Remove ads sits alone under the middle column, near the bottom.
		removeads = makeButton(var.lang.removeads, margin, colw, 1, (int)(var.height*0.04f));

		// The hot-seat count is changed by the arrows above the players button.
		fewer = new TouchImage(var.file.gameatlas.findRegion("leftsettings"), var.file.gameatlas.findRegion("white"), group, var.cursor);
		more = new TouchImage(var.file.gameatlas.findRegion("rightsettings"), var.file.gameatlas.findRegion("white"), group, var.cursor);
		fewer.setX(players.getX());
		// The right arrow is aligned with the right edge of the players button's background, and
		// the left arrow with its left edge.
		more.setX(players.getX() + players.getBackWidth() - more.getWidth());
		fewer.setY(players.getY() + players.getHeight() + var.height/60);
		more.setY(fewer.getY());

		var.exitapplayer = new Group();
		var.topstage.addActor(var.exitapplayer);
		// The popup is on the top stage so it draws over the menu; while it is open, input is
		// switched to that stage.
		exitapp = new ExitClass(var, var.exitapplayer, var.lang.exitgame, (int)(var.height*0.6f));
		HideAll();
	}

	private GameButton makeButton(String text, int margin, int colw, int column, int y)
	{
		GameButton button = new GameButton(var.file.gameatlas.findRegion("menubutton"), text, var.file.buttonfontatlas, var.file.gameatlas.findRegion("white"), group, var.cursor);
		button.setColor(1f, 1f, 1f, 1f);
		button.setShadowColor(0.05f, 0.05f, 0.05f, 1f);
		// This centres the button in its column. With the numbers above and a 200-wide background,
		// column 1 gives x = 40 + 253 + 26 = 319.
		button.setX(margin + colw*column + (colw - button.getBackWidth())/2);
		button.setY(y);
		return button;
	}

	public void setBackGround()
	{
		// The old image is removed first, so repeated calls from applySettings don't stack
		// backgrounds.
		if(back != null) back.remove();
		back = new Image(var.file.gameatlas.findRegion("back" + var.backindex));
		group.addActor(back);
		// Z index 0 puts it behind every button, even though it was added after them.
		back.setZIndex(0);
		back.setWidth(var.width);
		back.setHeight(var.height);
		// It starts hidden even while the menu is open; the show() call at the top of the next
		// Logic brings it back.
		back.setVisible(false);
	}

	public void setMultiPlayerText()
	{
		players.setText(multiplayers + " " + var.lang.players, var.file.buttonfontatlas);
		players.setX(players.getX());
		players.setY(players.getY());
	}

	public void show()
	{
		setVisible(true);
	}

	public void HideAll()
	{
		setVisible(false);
		// The exit popup is closed too, so leaving the menu never leaves it open.
		exitapp.hideAll();
	}

	private void setVisible(boolean visible)
	{
		back.setVisible(visible);
		single.setVisible(visible);
		computer.setVisible(visible);
		players.setVisible(visible);
		settings.setVisible(visible);
		howto.setVisible(visible);
		moregames.setVisible(visible);
		// Remove ads appears only while ads are on and billing is available.
		removeads.setVisible(visible && var.showads && var.gameservices.isBillingAvailable());
		fewer.setVisible(visible);
		more.setVisible(visible);
		topscore.setVisible(visible);
	}

	public void Logic()
	{
		// Called every frame, so actors hidden elsewhere (such as a new background) reappear.
		show();

		// An open panel or popup takes every click until it closes.
		if(var.setpanel.active)
		{
			// Settings are applied on every frame the panel is open, not only when it closes.
			var.setpanel.check();
			applySettings();
			if(!var.setpanel.active) var.gameservices.setScreenName("Menu");
			return;
		}

		if(showingintro)
		{
			// While the intro is open, the back key closes it; once it is off screen, input goes
			// back to the game stage.
			var.intro.check(true);
			if(var.backbutton)
			{
				var.backbutton = false;
				var.intro.hideAll();
			}
			if(!var.intro.onscreen)
			{
				showingintro = false;
				Gdx.input.setInputProcessor(var.gamestage);
				var.gameservices.setScreenName("Menu");
			}
			return;
		}

		if(exitapp.onscreen)
		{
			// OK exits the app; the other button or the back key only closes the popup.
			if(exitapp.ok.touched())
			{
				var.file.playSound("ok");
				Gdx.app.exit();
			}
			else if(exitapp.reset.touched() || var.backbutton)
			{
				var.backbutton = false;
				exitapp.setVisible(false);
				Gdx.input.setInputProcessor(var.gamestage);
				var.file.playSound("ok");
				var.gameservices.setScreenName("Menu");
			}
			return;
		}

		if(var.backbutton)
		{
			var.backbutton = false;
			exitapp.setVisible(true);
			// Input moves to the top stage, where the popup's buttons are.
			Gdx.input.setInputProcessor(var.topstage);
			var.gameservices.setScreenName("Exit Popup");
		}
		else if(single.touched()) startGame(1, false);
		else if(computer.touched()) startGame(2, true);
		else if(players.touched()) startGame(multiplayers, false);
		else if(fewer.touched()) changePlayers(-1);
		else if(more.touched()) changePlayers(1);
		else if(settings.touched())
		{
			// From the next frame Logic sends all input to the panel until it closes.
			var.setpanel.setVisible(true);
			var.file.playSound("settings");
			var.gameservices.setScreenName("Settings");
		}
		else if(howto.touched())
		{
			// Input is not switched here; the intro branch takes over from the next frame.
			showingintro = true;
			var.gameservices.setScreenName("How To Play");
		}
		else if(moregames.touched()) Gdx.net.openURI(var.lang.url);
		else if(removeads.touched())
		{
			var.gameservices.buyItem("noads");
			// Purchases are checked right after the buy request, so ad state is read again.
			var.checkPurchases();
		}
	}

	/**
	 * The settings take effect as soon as they change; SettingsPanel saves them when it closes.
	 */
	private void applySettings()
	{
		// Setting 0 is the dice texture, setting 1 the background and setting 2 the sound, where
		// index 0 means on.
		int dice = var.setpanel.setting[0].index;
		if(dice != var.BasicGame.dicetextureindex)
		{
			var.BasicGame.dicetextureindex = dice;
			var.world.changeTexture(dice);
		}
		if(var.setpanel.setting[1].index != var.backindex)
		{
			var.backindex = var.setpanel.setting[1].index;
			var.BasicGame.setBackGround();
			setBackGround();
		}
		var.enablesound = var.setpanel.setting[2].index == 0;
	}

	/**
	 * The count wraps round between 2 and MainGame.maxplayers.
	 */
	private void changePlayers(int step)
	{
		// With M = maxplayers there are M-1 counts. The count is shifted to start at 0 and M-1 is
		// added so that a step of -1 never goes negative. From 2 stepping down: (0 - 1 + M-1) %
		// (M-1) + 2 = M. From M stepping up: (2M-2) % (M-1) + 2 = 2.
		multiplayers = (multiplayers - 2 + step + MainGame.maxplayers - 1) % (MainGame.maxplayers - 1) + 2;
		setMultiPlayerText();
		// The new count is saved at once.
		var.savePrefs(false);
		var.file.playSound(step < 0 ? "left" : "right");
	}

	private void startGame(int numplayers, boolean aigame)
	{
		var.BasicGame.numplayers = numplayers;
		var.BasicGame.aigame = aigame;
		// The game's settings must be set before leaving; BasicGame.reset runs later, while the
		// screen is dark.
		var.leaving = true;
		var.destinationmode = SharedVariables.maingame;
		var.file.playSound("menu");
		var.gameservices.setScreenName(aigame ? "Game : AI" : "Game : " + numplayers);
	}
}
