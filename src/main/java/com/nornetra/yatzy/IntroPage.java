/*
 * Shows an instructions panel that slides down from above the screen. The panel holds the intro
 * text lines, a translucent strip framed by mirrored line images, and an OK button, in front of a
 * full-screen shade that fades in within its own group. The constructor lays the panel out from
 * the bottom up, with OK at y 0 and the strip and text above it. It parks the group at y =
 * var.height, just off the top of the screen. setVisible animates the panel in and out and swaps
 * input between topstage and gamestage. check is the per-frame poll, and hideAll and setVis change
 * visibility at once.
 */
package com.nornetra.yatzy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class IntroPage
{
    public static final int lines = 3;
    private Group shadegroup;
    private Group group;
    private Image background,shade;
    private Image[] bottom = new Image[2];
    private Image[] top = new Image[2];
    public TouchImage ok;
    private MultiShadowLabel[] text = new MultiShadowLabel[lines];

    public boolean onscreen;
    
    private SharedVariables var;
    private int targeth;
    
    public IntroPage(SharedVariables sv, Group all)
    {
        var = sv;
        shadegroup = new Group();
        all.addActor(shadegroup);
        group = new Group();
        all.addActor(group);

        float textwidthfactor;
        // The text is narrower on wide screens. For example, 1280×720 gives a ratio of 1.78, so
        // the factor is 0.85, the text is 1088 px wide, and it is centred at x 96.
        if((float)var.width/(float)var.height < 1.67f) textwidthfactor = 0.95f;
        else textwidthfactor = 0.85f;
        
        for(int i=0;i<lines;i++)
        {
            text[i] = new MultiShadowLabel(var.lang.introtext[i], var.file.buttonfontatlas,group,(int)(var.width*textwidthfactor));
            text[i].setColor(1f, (float)244/255, (float)74/255, 1f);
            text[i].setShadowColor((float)2/255, (float)2/255, (float)2/255, 1f);
            
            text[i].setVisible(false);
            text[i].setX((int)(var.width*(1-textwidthfactor)/2));
            if(i == 0) text[i].setY(0);
            else
            {
                // Each line is stacked below the previous one, with a gap of one line height.
                text[i].setY(text[i-1].getY() - text[i-1].getHeight() - text[i].getLineHeight());
            }
        }
        int totaltextheight = (int) (text[0].getY() - text[2].getY() + text[2].getHeight());
        
        background = new Image(var.file.gameatlas.findRegion("white"));
        background.setVisible(false);
        group.addActor(background);
        background.setColor(0f,0f,0f,0.5f);
        background.setHeight((int) (var.height*0.1f)+totaltextheight);
        background.setWidth(var.width);
        background.setX(0);
        
        ok = new TouchImage(var.file.gameatlas.findRegion("ok"),var.file.gameatlas.findRegion("white"),group,var.cursor);
        // The cursor finds OK through the group that slides in.
        ok.doublegroup = group;

        // Raises the whole text block above OK and the lower border lines, with a margin of 5% of
        // the screen height.
        int okoffset = (int) (totaltextheight+var.height*0.05f+ok.getHeight()/4);
        for(int i=0;i<lines;i++)
        {
            text[i].setY(text[i].getY()+okoffset);
        }

        shade = new Image(var.file.gameatlas.findRegion("shade"));
        shade.setZIndex(1);
        shadegroup.addActor(shade);
        if(var.width > var.height)
        {
            // The shade is twice the larger side of the screen, so it covers the screen in either
            // orientation.
            shade.setWidth(var.width*2);
            shade.setHeight(var.width*2);
        }
        else
        {
            shade.setWidth(var.height*2);
            shade.setHeight(var.height*2);
        }
        shade.setX(0);
        shade.setY(0);
        shade.setVisible(false);
        
        bottom[0] = new Image(var.file.gameatlas.findRegion("line"));
        bottom[0].setWidth(var.width/2);
        bottom[0].setX(0);
        bottom[0].setVisible(false);
        group.addActor(bottom[0]);
        
        bottom[1] = new Image(var.file.gameatlas.findRegion("line"));
        bottom[1].setWidth(var.width/2);
        // Each right-hand line is flipped horizontally about its own centre. This mirrors the left
        // half while keeping the line at x = width/2.
        bottom[1].setOrigin(bottom[1].getWidth()/2,bottom[1].getHeight()/2);
        bottom[1].setX(var.width/2);
        bottom[1].setScale(-1f,1f);
        bottom[1].setVisible(false);
        group.addActor(bottom[1]);
        
        bottom[0].setY(ok.getHeight()/2);
        bottom[1].setY(ok.getHeight()/2);
        
        background.setY(bottom[0].getY()+bottom[0].getHeight());

        top[0] = new Image(var.file.gameatlas.findRegion("line"));
        top[0].setWidth(var.width/2);
        top[0].setX(0);
        top[0].setY(bottom[0].getY()+bottom[0].getHeight()+background.getHeight());
        top[0].setVisible(false);
        group.addActor(top[0]);

        top[1] = new Image(var.file.gameatlas.findRegion("line"));
        top[1].setWidth(var.width/2);
        top[1].setOrigin(top[1].getWidth()/2,top[1].getHeight()/2);
        top[1].setX(var.width/2);
        top[1].setScale(-1f,1f);
        top[1].setY(bottom[0].getY()+bottom[0].getHeight()+background.getHeight());
        top[1].setVisible(false);
        group.addActor(top[1]);
        
        ok.setX(var.width/2-ok.getWidth()/2);
        ok.setY(0);
        ok.setVisible(false);
        
        background.setZIndex(0);
        top[0].setZIndex(5);
        top[1].setZIndex(5);
        bottom[0].setZIndex(5);
        bottom[1].setZIndex(5);
        ok.setZIndex(500);
        for(int i=0;i<lines;i++)
        {
            text[i].setZIndex(50);
        }
        
        group.setX(0);
        group.setY(var.height);
        onscreen = false;

        // The y that centres the panel vertically. For example, a height of 720, a strip of 300,
        // OK at 100 and lines of 4 px give (720−300−50)/2 − 8 = 177. Taller panels clamp this to
        // 0.
        targeth = (int) ((var.height-background.getHeight()-ok.getHeight()/2)/2 - top[0].getHeight()-bottom[0].getHeight());
        if(targeth < 0) targeth = 0;
    }

    public void setVisible(boolean vis)
    {
        if(!vis)
        {
            if(onscreen)
            {
                Gdx.input.setInputProcessor(var.gamestage);
                // Stays visible while it slides back up. Visibility is not cleared when the slide
                // ends.
                setVis(true);
                group.clearActions();
                group.addAction(Actions.moveTo(0f, var.height, 1f,Interpolation.swingOut));
                shade.clearActions();
                shade.addAction(Actions.sequence(Actions.fadeOut(0.75f),Actions.visible(false)));
                onscreen = false;
            }
            else
            {
                // Hides at once only when no slide is running, so a slide-out in progress is not
                // cut short.
                if(group.getActions().size == 0)
                {
                    setVis(false);
                }
            }
        }
        else
        {
            if(!onscreen)
            {
                Gdx.input.setInputProcessor(var.topstage);
                var.file.playSound("exitclass");
                setVis(true);
                onscreen = true;
                // Restarts from above the screen on every show, even if an earlier slide was
                // interrupted.
                group.setY(var.height);
                group.clearActions();
                group.addAction(Actions.moveTo(0,targeth,1f, Interpolation.elasticOut));
                shade.setVisible(true);
                shade.clearActions();
                shade.addAction(Actions.fadeIn(0.75f));
            }
            else
            {
                if(group.getActions().size == 0)
                {
                    setVis(true);
                }
            }
        }
    }

    /**
     * Called every frame. The first call shows the panel; OK clears showintro and hides at once
     * without sliding out. With introscreen false, check also gives input to the top stage on the
     * first call and back to the game stage on OK.
     */
    public void check(boolean introscreen)
    {
        if(!onscreen)
        {
            setVisible(true);
            if(!introscreen) Gdx.input.setInputProcessor(var.topstage);
        }
        if(ok.touched())
        {
            var.file.playSound("ok");
            var.showintro = false;
            var.savePrefs(false);
            hideAll();
            if(!introscreen) Gdx.input.setInputProcessor(var.gamestage);
        }
    }

    public void hideAll()
    {
        // Clearing onscreen means the next check or setVisible(true) slides the panel in again.
        onscreen = false;
        setVis(false);
    }

    public void setVis(boolean visible)
    {
        group.setVisible(visible);
        background.setVisible(visible);
        bottom[0].setVisible(visible);
        bottom[1].setVisible(visible);
        top[0].setVisible(visible);
        top[1].setVisible(visible);
        ok.setVisible(visible);
        for(int i=0;i<lines;i++) text[i].setVisible(visible);
        if(!visible)
        {
            shade.setVisible(false);
            // Parking the group at var.height puts it in place for the next slide-in.
            group.setY(var.height);
        }
    }
}
