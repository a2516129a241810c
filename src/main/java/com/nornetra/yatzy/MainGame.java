package com.nornetra.yatzy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class MainGame {
	
    public static final int maxplayers=4;
	
	//ai delay times in seconds
	public static final float aibasedelay=0.8f;
	public static final float aidicedelay=0.25f;
		
		
	
	private Image test[]= new Image[World3D.numdice];
	private Vector2 touchpoint[] = new Vector2[World3D.numdice];

	public int rollcount=0;
	public int roundcount=0;
	
	public int dicetextureindex;
	
	//variables to store specific parts of the dice png
	public TextureRegion dicesurface[][] = new TextureRegion[World3D.numdicetextures][6]; //8 dice textures, 6 sides each
	
	
	//An array to contain the dice spots
	public DiceSpot dicespot[] = new DiceSpot[World3D.numdice];
	
	//gameplay logic variables
	public int activeplayer=0;
	public int numplayers=1;
	private boolean gameover=false;
	private int activescore=0; //amount of score gotten in current move
	private boolean placeendpanels=false; //whether the end of game panels has been placed
	public boolean aigame=false; //whether game is play against ai
	private boolean aimovedone=false; //whether ai move has been done
	public boolean endgamerectshown=false; //whether end game panel rectangle has been shown
	public boolean fromendgame=false; //Whether user has opened settings screen from end game screen
	
	
	//booleans to improve efficiency
	private boolean setdark=false;
	
	//global variables
	public SharedVariables var;
	
	//Group for Background and decorations
	private Group backgroup;
	
	//Group for dice and other rolling objects
	private Group group;
	
	//Group for dice spots
	private Group spotgroup;
	
	//Group for score, total and roll count labels
	private Group sotgroup;
	
	//Group for Win Effect
	private Group wingroup;
	
	//Score panels group
	private Group spanelgroup;
	
	

	//Group for message bubbles(badroll, noroll)
	private Group bouncegroup;
	
	//These variables are to store an offset where to put the elements, as well as an amount to space them.
	private int scorexoff;
	public int spotyoff;
	
	public int spotxoff;
	private int spotxspace;
	private int spotyspace;
	
	private int spotsize;
	
	private int touchsize;
	
	//roll button
	private TouchImage roll;
	
	//score
	public ScorePanel spanel;
	public TopScorePanel topscore;
	
	//background image
	private Image back;
	
	//wooden frame and border of game board
	private Image woodframe;
	
	private Image yatzyleft;
	
	
	private Image yatzyright;
	
	//badroll warning
	public BounceMessage badroll;
	
	//Yatzyfx
	public YatzyEffect yatzyfx;
	
	//Winfx
	public WinEffect winfx;
	
	//AI Player
	private AIPlayer aiplayer;
	private AIMove aiplayermove;
	
	private float rw;
	private float rh;
	
	//ai management and delay
	private float aidelay;
	private int aistep;
	private float aitimer;
	private boolean aipaused;
	
	private boolean checkedyatzy;
	private boolean yatzyd;
	
	
	//rolltouch displayed when player has scored so rules are hidden
	private TouchImage rolltouch;
	
	//timer to implement ad display after each game
	private long adtimer;
	private boolean checkforad;
	
	
	/**
	 * Groups are drawn in the order they are added. Background is lowest, then dice, spots,
	 * labels, win effect, score panels, and bounce messages on top.
	 */
	public MainGame(SharedVariables var) {
		
		//initialize global variables
		this.var=var;
		
		/* Initialize Groups */
		
		//backgroup group
		backgroup= new Group();
		this.var.gamestage.addActor(backgroup);
		
		//group
		group= new Group();
		this.var.gamestage.addActor(group);
		
		//spotgroup
		spotgroup= new Group();
		this.var.gamestage.addActor(spotgroup);
		
		
		//totalgroup(sotgroup)
		sotgroup= new Group();
		this.var.gamestage.addActor(sotgroup);
		
		//Win Group
		wingroup = new Group();
		this.var.gamestage.addActor(wingroup);
		
		//Score Panels group
		spanelgroup = new Group();
		this.var.gamestage.addActor(spanelgroup);
		
		//Group for bounce messages
		bouncegroup = new Group();
		this.var.gamestage.addActor(bouncegroup);
		
		
		
		// The side margin is 1/32 of the width, e.g. 1280 gives 40.
		scorexoff=this.var.width/32;		
		spotyoff=80;
		spotxspace=18;
		spotyspace=18;
		
		
		setBackGround();
		
		
		
		//roll button
		if(var.isNarrow())
			roll= new TouchImage(this.var.file.gameatlas.findRegion("roll"),this.var.file.gameatlas.findRegion("white"),group, this.var.cursor);
		else
			roll= new TouchImage(this.var.file.gameatlas.findRegion("lroll"),this.var.file.gameatlas.findRegion("white"),group, this.var.cursor);
		
		roll.setZIndex(15);
		
		roll.setX(this.var.width-scorexoff-roll.getWidth());
		// Because the width is multiplied by zero, the roll button's Y is exactly spotyoff.
		roll.setY((int)(spotyoff-roll.getWidth() * 0.0f));
		
		//initialize winfx
		winfx = new WinEffect(this.var, wingroup);
		
		
		this.aiplayer = new AIPlayer(var);
		aiplayermove = new AIMove();
		
		adtimer=0;
		checkforad=false;
	}
	
	//To initialize objects whose sizes and positions depend on dice, thereby which sizes and positions depend on on safe area size
	
	public void bubbles(){
		
		//score panel
		spanel= new ScorePanel(this.var, spanelgroup, spotgroup);
		spanel.setX(scorexoff);
		spanel.setY((int)(spotyoff-this.var.height*0.015f));
		// All four player slots are labelled, whatever numplayers is.
		for(int i=0;i<maxplayers;i++)
			spanel.player[i].setLabel("#"+(i+1));
		
		// This value is only provisional; setDiceSpots replaces it.
		spotxoff=scorexoff*2+spanel.getLeftWidth();
		
		
		badroll = new BounceMessage(this.var, bouncegroup);
		
		topscore = new TopScorePanel(this.var, spanelgroup);
		topscore.setVisible(false);
		
		if (var.isNarrow())
			rolltouch= new TouchImage(this.var.file.gameatlas.findRegion("roll"),this.var.file.gameatlas.findRegion("white"),this.var.bubblegroup, this.var.cursor);
		else
			rolltouch= new TouchImage(this.var.file.gameatlas.findRegion("lroll"),this.var.file.gameatlas.findRegion("white"),this.var.bubblegroup, this.var.cursor);
		
		rolltouch.setZIndex(1);
		
		rolltouch.setX(roll.getX());
		rolltouch.setY(roll.getY());
		
	}
	
	
	//Set the background according to user selection
		public void setBackGround(){
			
			if (back!=null)
				back.remove();
			
			back = new Image(this.var.file.gameatlas.findRegion("back"+this.var.backindex));
			backgroup.addActor(back);
			back.setVisible(false);
			back.setWidth(this.var.width);
			back.setHeight(this.var.height);
			back.setZIndex(1);
			back.setX(0);
			back.setY(0);
			
			if (yatzyleft==null)
			{
				yatzyleft = new Image(this.var.file.gameatlas.findRegion("yatzyleft"));
				backgroup.addActor(yatzyleft);
				yatzyleft.setVisible(false);
				
				yatzyleft.setX(var.width/2-yatzyleft.getWidth());
				yatzyleft.setY(var.height/2-yatzyleft.getHeight()/2);
			}
			yatzyleft.setZIndex(5);
			
			if(yatzyright==null)
			{
				yatzyright = new Image(this.var.file.gameatlas.findRegion("yatzyright"));
				backgroup.addActor(yatzyright);
				yatzyright.setVisible(false);
				yatzyright.setX(yatzyleft.getX()+yatzyleft.getWidth());
				yatzyright.setY(yatzyleft.getY());
			}
		
			yatzyright.setZIndex(5);
			
			if (woodframe == null)
			{
				woodframe = new Image(this.var.file.gameatlas.findRegion("woodframe"));
				backgroup.addActor(woodframe);
				woodframe.setVisible(false);
				woodframe.setX(0);
				woodframe.setY(0);
				woodframe.setWidth(var.width);
				woodframe.setHeight(var.height);
			}
			woodframe.setZIndex(10);
			
		}
	 
	
	
	/**
	 * The five spots are centred between the right edge of the score panels and the roll button.
	 * E.g. panels end at 400 and the button is at 1100, so the centre is 750. With spotsize 100
	 * and spacing 18 the row is 572 wide, so spotxoff is 464.
	 */
	public void setDiceSpots(){
		
		//Set the start X position for spots, centered between score panel and roll button
		spotxoff=spanel.getX()+spanel.getWidth(numplayers);
		spotxoff +=(roll.getX()-spotxoff)/2;
		
		//Change size according to the dice size and screen shape
		if(var.isNarrow()){spotsize=(int)(var.world.dicepixels*0.9f);}
		else spotsize=(int)(var.world.dicepixels*1f);
		
		spotxoff-=(spotxspace*4+spotsize*5)/2;
		
		for (int i=0;i<World3D.numdice;i++){
			//if dicespot[i] not yet initialized, initialize
			if (dicespot[i]==null){
				
				dicespot[i]= new DiceSpot(this.var,spotgroup, spotsize);
				
			}
				dicespot[i].setX(spotxoff+(spotxspace+spotsize)*i);
				dicespot[i].setY(spotyoff);
		
		
		}
		
		
		
	}
	
	//Set the data for dice textures
	public void makeDiceData(){
		
		// The spots must exist before textures and touch points are set; on the first call this
		// creates them.
		setDiceSpots();
		
		
		//set the dicesurface data
		for (int i=0;i<World3D.numdicetextures;i++){
			// Each die texture gives six 217x217 regions, one per face, at index 0 to 5.
			dicesurface[i][0]= new TextureRegion(var.world.dicetextures[i],246,40,217,217);
			dicesurface[i][1]= new TextureRegion(var.world.dicetextures[i],0,529,217,217);
			dicesurface[i][2]= new TextureRegion(var.world.dicetextures[i],246,776,217,217);
			dicesurface[i][3]= new TextureRegion(var.world.dicetextures[i],246,280,217,217);
			dicesurface[i][4]= new TextureRegion(var.world.dicetextures[i],499,529,217,217);
			dicesurface[i][5]= new TextureRegion(var.world.dicetextures[i],246,529,217,217);
		
		}
		
		
		// Must come before the loop below, which sizes the images from touchsize. setTouchSpots
		// skips test images that are still null.
		setTouchSpots();
		//test object
		
		for (int i=0;i<World3D.numdice;i++){
			test[i]=new Image(dicesurface[2][0]);
			var.gamestage.addActor(test[i]);
			test[i].setWidth(touchsize*2);
			test[i].setHeight(touchsize*2);
			test[i].setVisible(false);
			
			//Get the position for test of same value
			Vector3 testpos=new Vector3( var.world.mydice[i].fpos.x, var.world.mydice[i].fpos.y-1, var.world.mydice[i].fpos.z);
			// Projects the die's 3D position to screen space and then back into stage coordinates.
			testpos.prj(var.world.camera3d.combined).prj(var.camera.invProjectionView);
			
			test[i].setX(var.width/2+testpos.x-touchsize);
			test[i].setY(var.height/2+testpos.y-touchsize);
		}
		
		//make settings panel
				
			var.setpanel=new SettingsPanel(var, var.rulegroup);
		
	}
	
	
	public void showButtons(){
		
		
		roll.setVisible(true);
			
			//Darken roll button while dice are moving
			
			if (var.world.dicestep!=World3D.dicetouch && var.world.dicestep!=World3D.diceready){
				roll.changeTouch(false);
				roll.setDark();
			
			}
			
			else{
			
				if (rollcount!=0){
					
					int spotcount=0;
					
					for (int i=0;i<World3D.numdice;i++){
						if (dicespot[i]!=null && dicespot[i].valueset != false)
							spotcount++;
					}
				}
				
				if (rollcount==0){
					roll.resetColor();
					roll.changeTouch(true);
				}
				else{
						
						//Figure out whether roll button should be lit, by checking for locked dice
						
						int verdict=0;
						for (int i=0;i<World3D.numdice;i++){
							if (var.world.mydice[i].locked==false)
								verdict=1;
								
						}
					
					//If there are unlocked dice, and it is before the third roll, light up roll button
					if (verdict==1 && (rollcount< 3)){
						
						roll.resetColor();
						roll.changeTouch(true);
					}
					else{
						
						//Otherwise roll button is darkened
						roll.changeTouch(false);
						
							roll.setDark();
						
					}
				}
			}
					
			
			// if score has been selected, hide roll buttons
			// and let rolltouch(roll with dice behind) respond
			
			if(spanel.player[activeplayer].showingbubbles){
				int spotcount=0;
				for (int i=0;i<World3D.numdice;i++){
					if (dicespot[i]!=null && dicespot[i].valueset == false)
							spotcount++;
					}
				
				// While bubbles are up, rolltouch stands in for the roll button, but only if rolls
				// remain and at least one spot is empty.
				if(rollcount<3 && spotcount!=0){
					roll.setVisible(false);
					rolltouch.setVisible(true);
				}
				else
					rolltouch.setVisible(false);
					
			}
			else
				rolltouch.setVisible(false);
				
	}
	
	
	public void showTable()
	{
		//Show background, and decorative parts
		back.setVisible(true);
		yatzyleft.setVisible(true);
		yatzyright.setVisible(true);
		woodframe.setVisible(true);
		
		//move yatzyleft and yatzyright images to visible part of screen.
		int leftlimit=(int)(this.var.width/2-yatzyleft.getWidth());
		
		//Check to see if new position is safe(not touching player panels)
		int leftnew=(int)(spanel.getX()+spanel.getWidth(numplayers)+yatzyleft.getWidth()/32f);
		
		
		if(leftnew<leftlimit)
		{ yatzyleft.setX(leftlimit);}
		else
			yatzyleft.setX(leftnew);
		
		
		yatzyright.setX(yatzyleft.getX()+yatzyleft.getWidth());
		
	}
	
	public void Logic(){
		
		showTable();
		showButtons();
		showSpots();
		
		
			//First check if intro is being shown
			if(var.showintro){
				
				var.intro.check(false);
				spanel.setVisible(true);
					
			}
		
		
		else{
			
			if(var.intro.onscreen && (var.intro.ok.touched() || var.backbutton)){
				
				var.backbutton=false;
				var.intro.setVisible(false);
			}
			
			if (gameover != true){
				
				// The timer counts seconds on every frame, even on human turns. nextPlayer,
				// aiMove, processAIMove and the yatzy pause reset it.
				aitimer+=Gdx.graphics.getDeltaTime();
				
					// The AI always plays as player index 1; human input is not read on its turns.
					if (aigame==true && activeplayer==1){
						// The AI makes its first roll only after aidelay has passed; nextPlayer
						// sets that delay to 0.5 s.
						if (rollcount==0 && var.world.dicestep==World3D.diceready && aitimer > aidelay){
							rollDice();
							
						}
						else{
							if ((var.world.dicestep==World3D.dicetouch || var.world.dicestep==World3D.diceready) && aitimer>aidelay){
								aiMove();
							
							}
						}
					
					}
					else{
					
						checkRollButton();
					
					}
				
				
				// Scoring and dice input are handled only after the first roll and while the dice
				// are at rest (dicestep 0 or 3).
				if(rollcount != 0 && (var.world.dicestep==World3D.dicetouch || var.world.dicestep==World3D.diceready)){
					
					//check for YATZY! (5 of a kind)
					if (checkedyatzy==false){
						// checkedyatzy keeps the effect to one trigger per roll; rollDice sets it
						// back to false.
						yatzyd=checkYatzy();
						
						checkedyatzy=true;
						
						if (yatzyd==true)
							yatzyfx.setVisible(true);
					}
					
					
					if(yatzyfx.active==true){
						
						yatzyfx.check();
					}
					
					else{
					
						//AI Player's turn
						if (aigame==true && activeplayer==1){
						
							// aipaused makes this run once per roll. The bubbles are shown and the
							// timer restarts so the YATZY can be seen before the AI goes on.
							// rollDice clears the flag.
							if (checkYatzy()==true && aipaused == false){
								handleBubbles();
								aitimer=0;
								aipaused=true;
							}
							
							//Darken the selected score bubble after half the delay
							if(aiplayermove.roll==false && setdark==false && aitimer > aidelay/2){
									spanel.player[activeplayer].line[aiplayermove.action].scorebubble.setDark();
									setdark=true;
							}
							
				
		
							// The AI turn is three steps: aiMove sets step 1, processAIMove
							// applies the locks and sets step 2 with a 1.6 s delay, and AIBankRoll
							// fires at 85% of that delay (1.36 s) and returns to step 0.
							if (aimovedone == true && aistep==2 && aitimer > aidelay*0.85f){
								
								AIBankRoll();
								
							}
							
							// aiMove has just set step 1 earlier in this same frame, so the AI's
							// locks and unlocks are applied right away; only the roll or score
							// waits.
							if (aimovedone == true && aistep == 1){
								
								
								processAIMove();
								handleBubbles();
							}
							
						}
						
						
						else{
				
								checkDiceTouch();
								checkSpotTouch();
								handleBubbles();
								
							
						}
					}
				}//END dicestep condition
				
			
				
				
				if (gameover==false)
					{
						
					spanel.setVisible(true);	
						
					}
				
				
			}//END !GameOver
				
			else {
					
					winfx.update();
					
					
					
					// This is retried each frame until the score panel animations finish.
					if(placeendpanels==false)
					{
						placeEndScores();

					
					}
					
					roll.setDark();
					
					
					roll.changeTouch(false);
					rolltouch.setVisible(false);
					
						
					
					// Any touch or back press on the game-over screen returns to the menu
					// (destinationmode 0).
					if (var.justTouched() || var.backbutton)
					{
						
							if (var.skipad==true)
								var.showbanner=false;
						
						var.backbutton=false;
						
						//go back to menu
						var.leaving=true;
						var.destinationmode=0;
						
						var.gameservices.setScreenName("Menu From Game Over : "+numplayers+" : "+var.lang.endgameinterstitial);
						
						
					}
			}
			
		checkExit();
			
		}
	}
	
	//check to see if player has scored YATZY!
	private boolean checkYatzy(){
	
		boolean res=false;
		
		//compare five dice to each other and record if 5 of a kind
		boolean fivedice=true;
		
		for (int i=0;i<World3D.numdice;i++){
			
			if (var.world.mydice[i].value!=var.world.mydice[0].value){
				fivedice=false;
			}
		}
	
		
		if(spanel.player[activeplayer].line[AIPlayer.yatzy].used!=true)
			res=fivedice;
		
		return res;
	}
	
	private void handleBubbles(){
		int sel=17; //marker for no selection
		if(aigame==true && activeplayer==1)	//ai logic
			sel=aiplayermove.action;
		
		
		//Show bubbles on active player's turn
		for (int i=0;i<this.numplayers;i++){
			if (i==activeplayer){
				this.spanel.player[i].showBubbles(true);
			
				//if not AI Player's turn listen for clicks on bubbles
				if(!(aigame==true && activeplayer==1))
					sel=checkBubbles();
				
			}
			else{
					spanel.player[i].showBubbles(false);
					
			}
			
		}
				
		//If there has been any selection make score permanent and go to next player
		if(sel!=17 && !(aigame==true && activeplayer==1) )
		{
			this.spanel.player[activeplayer].line[sel].setScore(this.spanel.player[activeplayer].line[sel].scorebubble.score,true);
			this.spanel.player[activeplayer].setTotalScore();
			nextPlayer();
		}
	}
	
	
	//receive touch check on bubbles
	private int checkBubbles(){
		
		int sel=17;
		
		// If more than one bubble reports a touch, the highest index wins.
		for (int i=0;i<PlayerPanel.numlines;i++){
			if(this.spanel.player[activeplayer].line[i].scorebubble.touched()){
				var.file.playSound("bubble");
				sel=i;
				
			}
		}	
		
		return sel;
		
	}
	
	
	//to place player scores at the end of game
	
	private void placeEndScores(){
		
			//If one of the panels is busy, don't proceed
			boolean locked=false;
			
			for (int i=0;i<maxplayers;i++){
				// The end panels are placed only when the score panel has no running actions.
				if (spanel.hasActions())
					locked=true;
			}
			
			if (locked==false){ //if animations not ongoing
				
				int numperside=(int)Math.ceil(numplayers/2.0);
				int bestscore=0;
				
				for (int i=0;i<numplayers;i++){
					
					this.spanel.setVisible(true);
					this.spanel.moveIn();
					
					if(this.spanel.player[i].totalscore>bestscore)
						bestscore=this.spanel.player[i].totalscore;
				}
				
				for (int i=0;i<numplayers;i++){
					
					// Every player with the best score is marked a winner, so ties give several
					// winners.
					if (this.spanel.player[i].totalscore==bestscore){
						this.spanel.player[i].setActive();
						this.spanel.player[i].setWinner();
					}
				}
				
				
				//Also create top score panel
				int scorepanx=(var.width-(spanel.getX()+spanel.getWidth(numplayers)))/2+(spanel.getX()+spanel.getWidth(numplayers))-topscore.getWidth()/2;
				
				topscore.setVisible(true);
				topscore.setX(scorepanx);
				topscore.setY(spanel.getY()+spanel.getHeight()-topscore.getHeight());
				topscore.moveIn();
				
				placeendpanels=true;
			}
	}
	
	
	
	//Show dicespots. This is to change the ordering of the dice whenever one is unchecked.
	public void showSpots(){
		
		//Set new X position
		int selspot=0;
	
	for(int i=1;i<7;i++){
		
		for(int a=0;a<World3D.numdice;a++){
			if (dicespot[a].valueset== true && dicespot[a].value == i){
				dicespot[a].setX(spotxoff+(spotxspace+spotsize)*(selspot));
				selspot++;
			}
			
		}
	}
		//Place empty spots after the filled ones
	
	
	for(int i=0;i<World3D.numdice;i++){
	
		if(dicespot[i].valueset==false){
			dicespot[i].setX(spotxoff+(spotxspace+spotsize)*selspot);
			selspot++;
		}
	}
	
	//then show all dice spots
		
		for (int i=0;i<World3D.numdice;i++)
		dicespot[i].show();
	}
	
	private void checkSpotTouch(){
		
		
		for(int i=0;i<World3D.numdice;i++){
			if (dicespot[i].touched()){
				if (dicespot[i].valueset== true && !var.intro.onscreen){
					
					
					int scoreindex;
					
					//check all scorepos for a spot that is not used
					for (scoreindex=0;isUnused(scoreindex)==false;scoreindex++);
					
					//put dice in it
					var.world.dicepos[scoreindex]=var.world.mydice[dicespot[i].dicenum];
					//and unlock dice
					var.world.mydice[dicespot[i].dicenum].setFinalInfo(var.world.scorepos[scoreindex]);
					var.world.mydice[dicespot[i].dicenum].unlock();
					dicespot[i].clearValue();
					
					//Make sound
					var.file.playSound("dicetouch");
					
				}
			}
		}
	}
	
	//Check whether no unlocked dice lies at the given score position
	public boolean isUnused(int scoreindex){
		
		boolean unused=true;
		for (int b=0;b<World3D.numdice;b++){
			if (unused==true && var.world.mydice[b].locked==false && var.world.mydice[b].fpos.x == var.world.scorepos[scoreindex].x){
				unused=false;
			}
		}
		
		return unused;
	}
	
	
	private void checkDiceTouch(){
		
		
		if (rollcount!=0 && var.intro.onscreen==false){
			
			//First get touch point to figure out if touched a dice point
			Vector2 tpos= new Vector2(var.getTouchX(), var.getTouchY());
			
			
			for (int i=0;i<World3D.numdice;i++){
				 
				
				
				// The hit box is a square of 2*touchsize centred on touchpoint[i], and
				// touchpoint[i] matches scorepos[i].
				// The touch is tested last, so that a cursor click elsewhere is left for the
				// bubbles and spots.
				if (tpos.x>touchpoint[i].x-touchsize && tpos.x<touchpoint[i].x+touchsize && tpos.y>touchpoint[i].y-touchsize && tpos.y<touchpoint[i].y+touchsize && var.justTouched())		 {
					
					//Put the locked dice in the first empty spot
					
					for(int a=0;a<World3D.numdice;a++){
					
						if (!var.world.dicepos[a].locked && var.world.dicepos[a].fpos.x == var.world.scorepos[i].x){
								
								//Make sound
								var.file.playSound("dicetouch");
									
								
								//Lock the dice's info and paint it on a spot at the corresponding position
									var.world.dicepos[a].lock();
									int spno;
									//get empty spot num
									for(spno=0;dicespot[spno].valueset==true;spno++);
									dicespot[spno].setValue(var.world.dicepos[a].value, var.world.dicepos[a].diceindex);
								
								
							}
					}
					
				}
			}
		}
		
	}
	
	
private void aiMove(){
		
		if(aimovedone==false){
			
			if (checkedyatzy==false && checkYatzy()==false){
				handleBubbles();
			}
			else
			{
						spanel.player[activeplayer].scoresOnly();
			}
			
			aistep=1;
			aimovedone=true;
			aiplayermove=aiplayer.getMove();
			aitimer=0;
			aidelay=aibasedelay;
		}
		
		
		
	}
	
	
	private void AIBankRoll(){
		
		if (aistep==2)
		{
			aimovedone=false;
			aistep=0;
			
			if (aiplayermove.roll==true){
				rollDice();
			}
		
			
			else {
				
				handleBubbles();
			
			
			int selection=aiplayermove.action;
			
			
			var.file.playSound("bubble");
			
			this.spanel.player[activeplayer].line[selection].setScore(this.spanel.player[activeplayer].line[selection].scorebubble.score, true);
			spanel.player[activeplayer].setTotalScore();
			
			spanel.player[activeplayer].line[aiplayermove.action].scorebubble.resetColor();
			setdark=false;//indicate that we are ready for the next selection
			
			nextPlayer();
		}
		
	}
}
	
	/**
	 * Unlocks run before locks. unlock[i] refers to dice spot i, while lock[i] refers to table
	 * position i (dicepos and scorepos).
	 */
	private void processAIMove(){
		
		
		aistep=2;
		
		int actions=0;
				
				
		int scoreindex=0;
		
		for (int i=0;i<World3D.numdice;i++){
			
			//if it is marked to be unlocked and not taken, unlock
			if (aiplayermove.unlock[i]==true && dicespot[i].valueset==true){
				
				//get empty spot
				for (scoreindex=0;isUnused(scoreindex)==false;scoreindex++);
				
				//put dice in it
				var.world.dicepos[scoreindex]=var.world.mydice[dicespot[i].dicenum];
				//and unlock dice
				var.world.mydice[dicespot[i].dicenum].setFinalInfo(var.world.scorepos[scoreindex]);
				var.world.mydice[dicespot[i].dicenum].unlock();
				dicespot[i].clearValue();
				
				//Make sound
				var.file.playSound("dicetouch");
				actions++;
			}
			
		
		}
		
			
		
		//if it is marked to be locked and not locked, lock(in correct position)
		for (int i=0;i<World3D.numdice;i++){
			// isUnused(i) being false means an unlocked die rests at position i, so there is
			// something to lock.
			if (aiplayermove.lock[i]==true && isUnused(i)==false){
				
					
					//Make sound
					var.file.playSound("dicetouch");
						
					
					//Lock the dice's info and paint it on a spot at the corresponding position
						var.world.dicepos[i].lock();
						int spno;
						//get empty spot num
						for(spno=0;dicespot[spno].valueset==true;spno++);
						dicespot[spno].setValue(var.world.dicepos[i].value, var.world.dicepos[i].diceindex);
						actions++;
					}
				}
		
		if(actions!=0)
		var.file.playSound("dicetouch");
			
		aitimer=0;
		// This sets the pause before AIBankRoll; Logic acts on it at aidelay*0.85.
		aidelay=1.6f;
	
	}
	
	
	
	
	
	//Check whether roll is invalid (a used spot that is not scoring)
	public boolean invalidDice(){
		boolean invalid=false;
		//Go through all enabled spots to see if they are used with specified dice
		for(int i=0;i<World3D.numdice;i++){
			
			if (invalid==false && dicespot[i].valueset==true && dicespot[i].scoring==false)
				invalid=true;
		}
	
	
		return invalid;
	}
	
	//Set dice with specified value on dice spots as scoring
	public void scoreDice(int val){
		
		for(int a=0;a<World3D.numdice;a++){
			
			if (dicespot[a].value==val){
				dicespot[a].scoring=true;
			}
		}
	
	}
	
	//Set all dice to scoring
	public void scoreAllDice(){
		
		for(int a=0;a<World3D.numdice;a++){
			dicespot[a].scoring=true;
		}
	}
	
	public void checkRollButton(){
		
		//If roll button is pressed at the right time, show roll
		if ((roll.touched() || (rolltouch.touched() && var.world.dicestep==World3D.diceready)) && var.intro.onscreen== false )	{
			rollDice();
		}
	
	}
	
	private void rollDice(){
		
			spanel.hideBubbles();
		
			
			//Increase rollcount
			rollcount++;
			
			spanel.setRollCountLabel(rollcount);
			
			//Prepare the dice and roll them
			var.world.restartDice();
			
			
			var.file.playSound("ok");
			
			// aipaused is also cleared so the AI can pause for a new YATZY.
			checkedyatzy=false; //every time dice are rolled, there is still the possibility of YATZY
			
			aipaused=false;
				
	}
	
//Set the active player in all the different lists of objects
	
	
	public void setActivePlayer(){
		
		for (int i=0;i<numplayers;i++){
			
			if (i==activeplayer){
				this.spanel.player[i].setActive();
			}
			
			else
				this.spanel.player[i].setPassive();
		}
	}
	
	
		public void nextPlayer(){
	
			spanel.hideBubbles();
			
			activescore=0;
			
			
			//go to the next player as well as advancing roundcount
			
			if (numplayers==1)
				roundcount++;
			else {
				
				activeplayer++;
				
			
			if (activeplayer==numplayers){
				activeplayer=0;
				roundcount++;
			}
			
			}//end else
			
			//reset roll count as well
			rollcount=0;
			spanel.setRollCountLabel(rollcount);
			
			
			
			clearSpots();
			
			//	And dice too
				var.world.clearDice();
				
				// The game ends after 15 rounds. In single play every turn is a round; with
				// players, a round ends when the turn wraps to player 0. With 2 players that is 30
				// turns.
				if (roundcount==15){
					winfx.prepEffect(var.width,0,0,var.height);
					var.world.setVisible(false);
					gameover=true;
					
					checkNewHighScore();
					
					if(aigame==false)
	   					var.gameservices.setScreenName("Game Over : "+this.numplayers);
					
					else{
						
						// A tie is reported as a human win; the AI has to score strictly more.
						if(this.spanel.player[0].totalscore<this.spanel.player[1].totalscore)
	   						var.gameservices.setScreenName("Game Over : AI Won : "+var.lang.endgameinterstitial);
	   					else
	   						var.gameservices.setScreenName("Game Over : Human Won : "+var.lang.endgameinterstitial);
					}
					
				}
				else{
					
					setActivePlayer();
					
				}
					
				roll.touched();
			
			
			// Gives the next AI turn a 0.5 s pause before its first roll.
			aidelay=0.5f;
			aitimer=0;
			
			
		}

		
		private void checkNewHighScore(){
			
			for (int i=0;i<numplayers;i++){
				
				// Only scores above highscores[4] are inserted. The AI seat (index 1 in an AI
				// game) is never entered.
				if (var.highscores[4]<this.spanel.player[i].totalscore && (i!=1 || aigame==false)){
					
					
					var.insertHighScore(spanel.player[i].totalscore);
			
				}
			}
			
			topscore.setVisible(false);
			var.GameMenu.topscore.setVisible(false);
		}
		
		
		public void clearSpots(){
		for (int i=0;i<World3D.numdice;i++){
			dicespot[i].clearValue();
		}
			
		}
		
	
	public void checkExit(){
		if (var.backbutton && var.exitgame.onscreen==false){
			var.backbutton=false;
			
			if(gameover==false){
				var.exitgame.setVisible(true);
			
				//re-intialize touchhandler for group permission
				Gdx.input.setInputProcessor(var.topstage);
				
				//show banner and skip interstitial if interstitials are off, too recent or too many
				if(var.lang.tomenuinterstitial==false || System.currentTimeMillis()-var.master.adtime<var.lang.interstitialdelaysecs*1000 || var.adcount>=var.lang.maxinterstitials){
					var.showbanner=true;
					var.skipad=true;
				}
					
				var.gameservices.setScreenName("Game Exit Popup : "+var.lang.tomenuinterstitial+" | "+var.showbanner);
				
			}
			
			else
			{
				// After game over, back leaves straight for the menu without asking.
				var.leaving=true;
				var.destinationmode=0;
				
				if (var.skipad==true)
					var.showbanner=false;
			}
		}
		
		if(var.exitgame.onscreen==true){
			if (var.exitgame.reset.touched() || var.backbutton){
				
				var.backbutton=false;
				var.exitgame.setVisible(false);
				
				//if this is a no from hide banner
				if (var.skipad==true){
					var.showbanner=false;
					var.skipad=false;
				}
				
				
				// Game stage input is restored only when no score bubbles are showing.
				if (spanel.player[activeplayer].showingbubbles==false)
				Gdx.input.setInputProcessor(var.gamestage);
				
				var.file.playSound("ok");
				
				
				
				if(var.BasicGame.aigame==false)
					var.gameservices.setScreenName("Game : "+var.BasicGame.numplayers);
				else
					var.gameservices.setScreenName("Game : AI");
			}
			
				if (var.exitgame.ok.touched()){
					var.leaving=true;
					var.destinationmode=0;
					Gdx.input.setInputProcessor(var.gamestage);
					
					var.gameservices.setScreenName("Menu From Exit : "+var.lang.tomenuinterstitial+" | "+var.showbanner);
					
					//hide banner only if there will be no interstitial
					if(var.skipad==true)
						var.showbanner=false;
					
					var.file.playSound("ok");
					
				}
		
		
		}
	}
	
	
	
	//Hide everything of the game screen
	public void HideAll(){
		
		for (int i=0;i<World3D.numdice;i++){
			dicespot[i].setVisible(false);
		}
		
		//scorepanel
		spanel.setVisible(false);
		
		
		//game scene
		back.setVisible(false);
		yatzyleft.setVisible(false);
		yatzyright.setVisible(false);
		woodframe.setVisible(false);
		
		//exit popup
		var.exitgame.setVisible(false);
		
		//roll buttons
		roll.setVisible(false);
		rolltouch.setVisible(false);
		
		//ads
		var.showbanner=false;
		
		//yatzyfx
		yatzyfx.setVisible(false);
		
		//badroll
		badroll.hideAll();

		
		//TOP_SCORE
		topscore.setVisible(false);
		adtimer=0;
		checkforad=false;
		
		var.exitgame.hideAll();
		
		//hide WinEffect
		winfx.hideAll();
		 
		//Also hideIntro
		var.intro.hideAll();
		
		//reset input processor to game stage
		Gdx.input.setInputProcessor(var.gamestage);
		
	}
	
	public void setText(){
		
	}
	
	
	
	//This will set the points one must touch in order to affect the dice, it is public so it can be called when dice are moved				
	public void setTouchSpots(){
		
		for (int i=0;i<World3D.numdice;i++){
			
			// The touch point is one unit above the die's final position, projected into stage
			// coordinates. touchsize is half the die's pixel size, e.g. 120 gives a 120-wide hit
			// box.
			Vector3 testpos=new Vector3( var.world.mydice[i].fpos.x, var.world.mydice[i].fpos.y+1, var.world.mydice[i].fpos.z);
			testpos.prj(var.world.camera3d.combined).prj(var.camera.invProjectionView);
			
			//Set the dice information for the touch spot
			touchpoint[i]=new Vector2(testpos.x,testpos.y);
			touchsize=var.world.dicepixels/2;
			
		}
		
		//Set the test points as well
		for (int i=0;i<World3D.numdice;i++){
			if (test[i]!=null){
				test[i].setX(touchpoint[i].x-touchsize);
				test[i].setY(touchpoint[i].y-touchsize);
			}
		}
		
						
	}
	
	public void reset(){
		
		
		spanel.clearScores();
		spanel.setVisible(false);
		
		// Spots must exist before they are cleared below.
		setDiceSpots();
		var.world.clearDice();
		
		for (int a=0;a<World3D.numdice;a++){
		var.world.mydice[a].unlock();
		}
		
		for(int i=0;i<World3D.numdice;i++)
		dicespot[i].clearValue();
		
		// Dice must be prepared before setTouchSpots, which reads their final positions.
		var.world.prepDice();
		//now we can set the touch coordinates incase they are needed in the logic controller
		setTouchSpots();
		
	
		
		activeplayer=0;
		roundcount=0;
		rollcount=0;
		spanel.setRollCountLabel(rollcount);
		adtimer=0;
		checkforad=false;
		activescore=0; //amount of score gotten in current move
		gameover=false;
		aimovedone=false; //whether ai move has been done
		aistep=0;
		placeendpanels=false; //whether the end of game panels has been placed
		
		endgamerectshown=false;
		fromendgame=false;
		var.world.setVisible(true);
		var.skipad=false;
		var.world.dicestep=World3D.diceready;
		
		// numplayers has to be set before reset is called, because the panel copies it here.
		spanel.numplayers=numplayers;
		
	
		checkedyatzy=false;
		
		Gdx.input.setInputProcessor(var.gamestage);
		
		setActivePlayer();
		
		checkedyatzy=false;
		aipaused=false;
	}
	

	
}
