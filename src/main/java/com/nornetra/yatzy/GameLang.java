/*
 * Holds the game's English interface strings and the three introduction paragraphs, together with
 * ad-related flags and limits. All of these are public fields that the constructor fills in and
 * other code reads or changes directly. The introtext array is sized by IntroPage.lines, and the
 * constructor fills indices 0 to 2 only.
 */
package com.nornetra.yatzy;

public class GameLang
{
    /**
     * Never assigned here, so it stays at the int default of 0.
     */
    public int standard;
    public String game;
    public String settings;
    public String rules;
    public String howtoplay;
    public String topscores;
    public String moregames;
    public String exitgame;
    public String leavegame;
    public String red,blue,white,green;
    public String singleplayer;
    public String vscomputer;
    public String players;
    public String dicecolor;
    public String backgroundcolor;
    public String yes,no;
    public String badroll;
    public String soundeffects;
    public String giraffe;
    public String wood;
    public String camouflage;
    public String tiedye;
    public String removeads;
    
    /**
     * IntroPage builds one label from each entry. If lines grows beyond 3, the constructor must
     * fill in the new indices, or those entries stay null.
     */
    public String[] introtext = new String[IntroPage.lines];
    
    //ad state
    public boolean showingad;
    public boolean togamead;
    public boolean exitad;

    public int interstitialdelaysecs;
    public int maxinterstitials;
    public boolean tomenuinterstitial,endgameinterstitial;
    public int rectw;

    public String url;
    public String privurl;
    
    public GameLang()
    {
        game = "Game";
        settings = "Settings";
        rules = "Rules";
        howtoplay = "How to Play";
        topscores = "Top Scores";
        moregames = "More Games";
        exitgame = "Quit the game?";
        leavegame = "Leave this game?";
        red = "Red";
        blue = "Blue";
        white = "White";
        green = "Green";
        singleplayer = "Single Player";
        vscomputer = "Vs Computer";
        players = "Players";
        dicecolor = "Dice Colour";
        backgroundcolor = "Background";
        yes = "Yes";
        no = "No";
        badroll = "Bad roll! Rolling again...";
        soundeffects = "Sound Effects";
        giraffe = "Giraffe";
        wood = "Wood";
        camouflage = "Camouflage";
        tiedye = "Tie-Dye";
        removeads = "Remove Ads";
        introtext[0] = "Roll the dice up to three times a turn. Click a die to keep it, and click it in its spot to roll it again.";
        introtext[1] = "After a roll, click a score bubble to fill in that line of your sheet. Each line can be used once.";
        introtext[2] = "After 15 rounds the highest total wins. 63 or more in ones to sixes gives a bonus of 50!";
        url = "http://www.games.example";
        privurl = "http://www.games.example/privacy/";
        showingad = false;
        togamead = false;
        exitad = false;
        rectw = 0;
        // Defaults: 45 seconds for interstitialdelaysecs, and a maximum of 5 for maxinterstitials.
        interstitialdelaysecs = 45;
        maxinterstitials = 5;
        tomenuinterstitial = false;
        endgameinterstitial = false;
    }
}
