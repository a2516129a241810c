/*
 * Simulates and draws five dice thrown inside an invisible Bullet physics box, then reads each
 * die's top face and slides the dice into a row. doOnCreate must run first, because it creates the
 * instances list and the dynamics world that loadModels fills. init builds the 3D camera and
 * lighting, and loadModels then adds the ground, walls, ceiling, a second box and the dice.
 * restartDice throws the unlocked dice, and each render call steps the simulation, moving dicestep
 * from diceroll to dicemove and finally diceready. The contact listener finds bodies by their user
 * value, which is their index in instances.
 */
package com.nornetra.yatzy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.environment.DirectionalLight;
import com.badlogic.gdx.graphics.g3d.utils.CameraInputController;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.bullet.Bullet;
import com.badlogic.gdx.physics.bullet.collision.ContactListener;
import com.badlogic.gdx.physics.bullet.collision.btBoxShape;
import com.badlogic.gdx.physics.bullet.collision.btBroadphaseInterface;
import com.badlogic.gdx.physics.bullet.collision.btCollisionConfiguration;
import com.badlogic.gdx.physics.bullet.collision.btCollisionDispatcher;
import com.badlogic.gdx.physics.bullet.collision.btCollisionObject;
import com.badlogic.gdx.physics.bullet.collision.btDbvtBroadphase;
import com.badlogic.gdx.physics.bullet.collision.btDefaultCollisionConfiguration;
import com.badlogic.gdx.physics.bullet.collision.btDispatcher;
import com.badlogic.gdx.physics.bullet.dynamics.btConstraintSolver;
import com.badlogic.gdx.physics.bullet.dynamics.btDiscreteDynamicsWorld;
import com.badlogic.gdx.physics.bullet.dynamics.btDynamicsWorld;
import com.badlogic.gdx.physics.bullet.dynamics.btSequentialImpulseConstraintSolver;
import com.badlogic.gdx.utils.Array;

import java.util.Arrays;

public class World3D {
	
	/**
	 * Vertical field of view in degrees, passed to the PerspectiveCamera in init.
	 */
	public static final float cameraangle = 33.0f;
	/**
	 * Base width and depth of the floor; loadModels stretches one side of it by the screen aspect
	 * ratio.
	 */
	public static final float groundsize = 16.0f;
	/**
	 * x offset of the second box; sortSpots also uses it as the sort key for locked dice.
	 */
	public static final float boxoff = 35.0f;
	public static final float groundthick = 2.0f;
	/**
	 * Textures are loaded as data/diffuseMap0.jpg through diffuseMap7.jpg, and changeTexture
	 * indexes into them.
	 */
	public static final int numdicetextures = 8;
	public static final int numdice = 5;
	public static final float dicesize = 2.0f;
	public static final float dicemass = 2.25f;	
	/**
	 * If the absolute world-up components of a die's three local axes are all below this,
	 * diceRolling treats the die as tilted.
	 */
	public static final float matchvalue = 0.9f;
	
    /**
     * Values of dicestep: render advances diceroll through dicemove to diceready.
     */
    public static final int diceready = 0;
    public static final int diceroll = 1;
    public static final int dicemove = 2;
    public static final int dicetouch = 3;
    /**
     * invalid is 35, so one invalid die pushes the five-die sum to at least 35, while five valid
     * faces sum to at most 30; render detects a bad roll with a single comparison.
     */
    public static final int valid = 30;
    public static final int invalid = 35;
	
	/**
	 * Contact callback bits: dice carry OBJECT_FLAG and filter on GROUND_FLAG, which the ground,
	 * ceiling and every wall carry.
	 */
	private final static short GROUND_FLAG = 1<<8;
	private final static short OBJECT_FLAG = 1<<9;
	private final static short ALL_FLAG = -1;
		
    /**
     * Seconds the settled dice take to slide into their row during dicemove.
     */
    private static final float movetime = 0.5f;
	/**
	 * Upper bound on the volume of any collision sound.
	 */
	private static final float soundreduction = 0.85f;

	public SharedVariables var;

	/**
	 * Inner box height: the ceiling sits at this y, and outsideCage treats a die centre above it
	 * as outside.
	 */
	private float sideh;
	/**
	 * Seconds spent in diceroll; only diceRolling advances it, and it is compared against maxtime.
	 */
	private float dicetimer;
	/**
	 * Width in var.camera units of a two-unit span at die height, which is one die width; set in
	 * loadModels.
	 */
	public int dicepixels;

	public PerspectiveCamera camera3d;
	public CameraInputController cameraController;
	
	public Texture[] dicetextures = new Texture[numdicetextures];
	public Dice3D[] mydice = new Dice3D[numdice];
	/**
	 * Dice ordered by row slot; sortSpots stores each unlocked die at its spot index.
	 */
	public Dice3D[] dicepos = new Dice3D[numdice];
	private boolean startbadroll = false;
	private float badtimer = 0.0f;
    
    /**
     * Resting position of each row slot, at y 2 and z -5.
     */
    public Vector3[] scorepos = new Vector3[numdice];
    
	private btCollisionConfiguration collisionConfig;
	private btDispatcher dispatcher;
	private MyContactListener contactListener;
	private btBroadphaseInterface broadphase;
	private btDynamicsWorld dynamicsWorld;
	private btConstraintSolver constraintSolver;
	public int dicestep = 0;
	private Environment environment;
	private ModelBatch modelBatch;
	/**
	 * Every rendered body; a body's user value equals its index here, which the contact listener
	 * relies on.
	 */
	private Array<Dice3D> instances;
	private Model model;
	private ModelBuilder modelBuilder;
	private Dice3D ground, left, right, top, bottom, ceiling;
	/**
	 * Same layout as the first box, shifted by boxoff along x.
	 */
	private Dice3D ground2, left2, right2, top2, bottom2;
	public boolean updatephysics, visible;
	/**
	 * Last die pairs that played a sound, one pair for dice on the table and one for dice on dice,
	 * so a pair in steady contact is not replayed; ttimer and dtimer hold the matching millisecond
	 * times.
	 */
	private String oldd0, oldd1, oldo0, oldo1;
	private long ttimer, dtimer;
	/**
	 * Floor size along x and z, set from groundsize and the aspect ratio in loadModels.
	 */
	private float groundw, groundh;
	private float movetimer;
	
    private int testcount = 0;
    private int testinvalid = 0;
    private float testtimer = 0.0f;
    /**
     * A roll still moving after this many seconds counts as finished; render raises it to 20 when
     * frames are slow.
     */
    private float maxtime = 12.0f;

    
    // setup base objects
    public void doOnCreate () {
    	// The native Bullet library must be loaded before any bt object below is created.
    	Bullet.init();
    	instances = new Array<Dice3D>();
    	collisionConfig = new btDefaultCollisionConfiguration();
    	dispatcher = new btCollisionDispatcher(collisionConfig);
    	broadphase = new btDbvtBroadphase();
    	constraintSolver = new btSequentialImpulseConstraintSolver();
        dynamicsWorld = new btDiscreteDynamicsWorld(dispatcher, broadphase, constraintSolver, collisionConfig);
        // Gravity pulls along -y, so y is up; the floor's top face is at y = 1.
        dynamicsWorld.setGravity(new Vector3(0, -10f, 0));

        // Disposed in cleanup. Its callback receives the user values set on the bodies in
        // loadModels and makeDice.
        contactListener = new MyContactListener();
		visible = false;    	
    }
    
	/**
	 * Plays table and dice collision sounds, throttled to at most one per kind every 50 ms. A pair
	 * equal to the last remembered pair, in either order, is skipped.
	 */
	class MyContactListener extends ContactListener {
	    @Override
	    public boolean onContactAdded(int userValue0, int partId0, int index0, int userValue1, int partId1,
	            int index1) {
	    	
	    	// tweak this to limit number of sounds while dice rolling.
			long curr = System.currentTimeMillis();
			// User values index instances: the ground is 0, dice 1 to 5, ceiling 6, the four walls
			// 7 to 10, and the second box 11 to 15.
			String a = instances.get(userValue0).name;
			String b = instances.get(userValue1).name;

			// Table case: a die against a body that is not a die, not the ceiling, and whose name
			// has no "2", which leaves out every part of the second box.
			if (a.contains("dice") && !b.contains("dice") && 
				!b.equals("ceiling") && !b.contains("2")) {
				// dice to table.
				if (curr - ttimer > 50) {
					// True only when (a, b) differs from the remembered pair in both orders.
					if ((!a.equals(oldo0) || !b.equals(oldo1)) &&
						(!a.equals(oldo1) || !b.equals(oldo0))) {											
						ttimer = curr;
				        Vector3 v0 = instances.get(userValue0).body.getLinearVelocity();
						// Speed estimate is the absolute sum of the velocity components over 3.
						// For example, velocity (4, -2, 1) gives 1.0, which is above 0.75, so the
						// volume is 1/5 = 0.2; velocity (9, 3, 3) gives 5, a volume of 1.0, which
						// is capped at 0.85.
						float lin = Math.abs(v0.x+v0.y+v0.z)/3;
												
						if (lin > 5) lin = 5;
						if (lin > .75f) {
							float vol = lin / 5;
							if (vol > soundreduction) vol = soundreduction;
							
			                // limit sound based on position
			                float pos = instances.get(userValue0).getX() / 16;
							
			                // The last argument is die x divided by 16, for example 0.5 at x = 8.
			                var.file.playSoundID("dicetotable", vol, pos);
						}					
					}
	
									
					// The pair is remembered even when it was too slow to make a sound.
					oldo0 = a;
					oldo1 = b;

					// ttimer was just set if this pair differs from the remembered one, so this
					// fires only when the same pair keeps repeating for over a second. Clearing the
					// remembered pair then lets it sound again.
					if (curr - ttimer > 1000) {
						oldo0 = "empty";
						oldo1 = "empty";
						ttimer = curr;													
					}					
				}	    		
	    	}

			// dice to dice.
			if (a.contains("dice") && b.contains("dice") && userValue0 != 0 && userValue1 != 0) {
				if (curr - dtimer > 50) {
					if ((!a.equals(oldd0) || !b.equals(oldd1)) &&
							(!a.equals(oldd1) || !b.equals(oldd0))) {						
						dtimer = curr;
						
				        Vector3 v0 = instances.get(userValue0).body.getLinearVelocity();
						float lin = Math.abs(v0.x+v0.y+v0.z)/3;
						
						// Dice-on-dice uses a lower scale: speed is capped at 3 and sounds above
						// 0.05. For example, speed 1.5 gives a volume of 0.5.
						if (lin > 3) lin = 3;
						if (lin > .05f) {
							float vol = lin / 3;
							if (vol > soundreduction) vol = soundreduction;
							
			                // limit sound based on position
			                float pos = instances.get(userValue0).getX() / 16;
							
			                var.file.playSoundID("dicetodice", vol, pos);
						}					
					}
									
					oldd0 = a;
					oldd1 = b;

					// As in the table case, a pair repeating for over a second is cleared so it
					// can sound again.
					if (curr - dtimer > 1000) {
						oldd0 = "empty";
						oldd1 = "empty";
						dtimer = curr;					
					}					
				}	    		
	    	}
	        
	        return true;
	    }
	}

    // setup our world lighting and camera    
	public void init () {
		modelBatch = new ModelBatch();

        // The viewport comes from var.width and var.height, so var must be assigned before init.
        camera3d = new PerspectiveCamera(cameraangle, var.width, var.height);
        // The camera sits 30 units above the floor centre and looks straight down.
        camera3d.position.set(0f, 30f, 0f);
        camera3d.lookAt(0,0,0);
        camera3d.near = 1f;
        camera3d.far = 100f;
        camera3d.update();

        cameraController = new CameraInputController(camera3d);

        environment = new Environment();
		environment.set(new ColorAttribute(ColorAttribute.AmbientLight, 0.6f, 0.6f, 0.6f, 1f));
		// Mostly downward light over a 0.6 grey ambient.
		environment.add(new DirectionalLight().set(0.95f, 0.95f, 0.95f, -1f, -8f, -0.2f));		
		
	}
		
    public void render () {        
    	if (visible) {
            // Each frame is clamped to 1/30 s so a long frame doesn't throw the dice too far in
            // one step; a 0.1 s frame is simulated as 0.033 s.
            float delta = Math.min(1f / 30f, Gdx.graphics.getDeltaTime());

            // Slow frames simulate less than real time, so the limit rises to 20; it returns to 12
            // only while dicetimer is under 12.
            if (Gdx.graphics.getDeltaTime() > 1f / 30f) {           	            	
            	maxtime = 20.0f;
            } else {
                if (dicetimer < 12.0f) maxtime = 12.0f; 
            }
            
            // Advances the simulation in up to 5 fixed substeps of 1/60 s.
            if (updatephysics) dynamicsWorld.stepSimulation(delta, 5, 1f / 60f);
                                
            if (dicestep == diceroll) {
            	
            	if (startbadroll) {
            		badtimer += Gdx.graphics.getDeltaTime();
            		// After a bad roll the dice are rolled again automatically 1.5 s later.
            		if (badtimer > 1.5f) {
            			restartDice();
            		}
            	}            	
            	
            	// diceRolling is evaluated first, so it runs on every diceroll frame, advancing
            	// dicetimer and nudging dice even while a bad roll waits.
            	if (diceRolling() == false && dicetimer > .4f && startbadroll == false) {            		
                    // give dice a few loops to settle.
                    if (dicetimer < 1.0f) {
                    	// Dice that settle within 1 s are thrown again.
                    	restartDice();
                    } else {
	                	// double check bad roll.
	                	if (getRollResult(true) < invalid) {	                		
	                		// Physics stops so that moveDice alone positions the dice.
	                		dicestep = dicemove;	                		
	                		updatephysics = false;
	                		movetimer = 0.0f;

	        				// set dice x positions and left to right locations.
	        				sortSpots();
	        				var.file.playSound("movedice");	                		
	                	} else {
	                		// display bad roll message
	                		var.BasicGame.badroll.show(var.lang.badroll, 0.0f, 2.0f, 0.1f);	                		
	                		var.file.playSound("invalid");
	                		// Blocks this branch until the 1.5 s wait above calls restartDice.
	                		startbadroll = true;
	                		badtimer = 0.0f;
	                	}
                    }
            	}
			}            		
                        
            if (dicestep == dicemove) {
            	// Interpolates by the elapsed fraction; for example, 0.25 s into the move passes
            	// 0.5.
            	moveDice();
            	if (movetimer > movetime) {
            		// The final read passes false, so a timeout alone does not mark a die invalid.
            		getRollResult(false); // rolling is done.
            		dicestep = dicetouch;
            		dicestep = diceready;
            	}
            	
            	movetimer += Gdx.graphics.getDeltaTime();
            }
            
    		// Applies pending camera input before the batch draws every instance.
    		cameraController.update();
    		modelBatch.begin(camera3d);
    		modelBatch.render(instances, environment);
    		modelBatch.end();    
    	}                
    }
    
	/**
	 * Slides each unlocked die toward its slot by fraction; it keeps physics off and dicetimer at
	 * zero while moving.
	 */
	private void moveDice() {
    	for (int i=0; i<numdice; i++) {
        	if (mydice[i].locked == false) {    	        		        				
            	mydice[i].moveBetween(movetimer/movetime);
            }
    	}
    	
    	updatephysics = false;
    	dicetimer = 0.0f;		    	
	}

	// prints dice positions.
	private void debugStuff() {
        for (int d=0; d<numdice; d++) {
            Vector3 prv = mydice[d].body.getCenterOfMassPosition();
            System.out.println(mydice[d].name+" : "+roundTwo(prv.x)+"\t"+roundTwo(prv.y)+"\t"+roundTwo(prv.z)+"\t");
        }		
	}
	
    // calculates final dice values.
    private int getRollResult(boolean disp) {
        // Sums the faces of the unlocked dice. For example, three unlocked dice showing 3, 5 and 1
        // give 9, and any invalid die makes the sum at least 35.
        int res = 0;
    	for (int i=0; i<numdice; i++) {
    		if (mydice[i].locked == false) {    	        		    			
    			res += setDiceValue(i, disp);
    		}
        }        
    	return res;
    }

	// checks whether dice are still moving and nudges dice resting on an edge.
    private boolean diceRolling() {
    	// Locked dice are included: a die counts as still only when all three velocity components
    	// are under 0.001.
    	boolean dice3drolling = false;
		
        // check for roll finish.
        for (int d=0; d<numdice; d++) { 
            Vector3 prv = mydice[d].body.getLinearVelocity();
            if (Math.abs(prv.x)<0.001f && Math.abs(prv.y)<0.001f && Math.abs(prv.z)<0.001f) {
            } else {
            	dice3drolling = true;
            }
        }
	        
        // The time limit and any escaped die end the roll even if dice still move.
        if (dicetimer > maxtime) dice3drolling = false;
        if (outsideCage()) dice3drolling = false;
        
        if (dicestep == diceroll) dicetimer += Gdx.graphics.getDeltaTime();
        // 2.0 is the centre height of a die lying flat: floor top at 1 plus half the die size, 1.
        float add = roundTwo(2.0f);
        if (dice3drolling) {
            
            for (int d=0; d<numdice; d++) {
                float dy = roundTwo(mydice[d].body.getCenterOfMassPosition().y);
                Vector3 vel = mydice[d].body.getLinearVelocity();
                // Friction resets to 1 every frame; only a die being nudged gets 0.
                mydice[d].body.setFriction(1.0f);
                // The band 3.9 to 4.5 matches a die resting on another die (centre near 4) that is
                // drifting upward. Horizontal speeds under 3 become ±6 and the die is pushed down
                // by 5, with the force's x and z taken from vz and vx and applied off centre, so
                // it also spins.
                if (dy > 1.9f+add && dy < 2.5f+add && vel.y < 1.5f && vel.y > 0.01f) {
                    mydice[d].body.setFriction(0.0f);
                    float vx = vel.x, vz = vel.z;
                    if (vx < 3 && vx > 0) vx = 6;
                    if (vx > -3 && vx < 0) vx = -6;
                    if (vz < 3 && vz > 0) vz = 6;
                    if (vz > -3 && vz < 0) vz = -6;
                    Vector3 pos = new Vector3(vz, vel.y, vx);
                    mydice[d].body.applyForce(new Vector3(vz, -5f, vx), pos);
                } else 
                if (dy > 0.02f+add && dy < 2.0f+add) {
                    boolean tilted = true;
                    Quaternion q = mydice[d].body.getOrientation();
                    Matrix4 tmp = mydice[d].body.getWorldTransform();
                    tmp.getRotation(q, true);
                    float mat[] = tmp.getValues();
                
                    // M10, M11 and M12 form row 1 of the rotation: the world-up components of the
                    // die's local x, y and z axes. A die lying flat has one of them near ±1.
                    float m0 = Math.abs(mat[Matrix4.M10]);
                    float m1 = Math.abs(mat[Matrix4.M11]);
                    float m2 = Math.abs(mat[Matrix4.M12]);
                
                    if (m0 < matchvalue && m1 < matchvalue && m2 < matchvalue) {
                    } else tilted = false;
                
                    // Only a tilted die that is barely rising gets an upward push of 6 plus
                    // sideways speed.
                    if (tilted && vel.y < 0.05f && vel.y > 0.005f) {
                        mydice[d].body.setFriction(0.0f);
                        float vx = vel.x, vz = vel.z;
                        if (vx < 3 && vx > 0) vx = 6;
                        if (vx > -3 && vx < 0) vx = -6;
                        if (vz < 3 && vz > 0) vz = 6;
                        if (vz > -3 && vz < 0) vz = -6;
                        Vector3 pos = new Vector3(vz, vel.y, vx);
                        mydice[d].body.applyForce(new Vector3(vz, 6f, vx), pos);
                    }
                }
            }
        }
        
        return dice3drolling;
    }
    
    // get top value of die.
    private int setDiceValue(int d, boolean disp) {
        Quaternion q = mydice[d].body.getOrientation();
        Matrix4 tmp = mydice[d].body.getWorldTransform();
        tmp.getRotation(q, true);
        
        int num = valid;
        Vector3 pos = mydice[d].body.getCenterOfMassPosition();
        float mat[] = tmp.getValues();
        // Rounded world-up components of local x, y and z. Up x gives 2 (down 5), up y gives 6
        // (down 1), and up z gives 4 (down 3), so opposite faces sum to 7.
        float m0 = roundTwo(mat[Matrix4.M10]);
        float m1 = roundTwo(mat[Matrix4.M11]);
        float m2 = roundTwo(mat[Matrix4.M12]);
        float ypos = roundTwo(pos.y);
        
        // The first test picks 5 or invalid, and later tests override it. For example, m0 0.02, m1
        // -0.99 and m2 0.1 give 1; if no component passes ±0.9, the result stays invalid.
        if (m0 < -0.9) {
            num = 5;
        } else num = invalid;
        if (m0 > 0.9) {
            num = 2;
        }
        if (m1 < -0.9) {
            num = 1;
        }
        if (m1 > 0.9) {
            num = 6;
        }
        if (m2 < -0.9) {
            num = 3;
        }
        if (m2 > 0.9) {
            num = 4;
        }

        int s0 = (m0 > 0 ? 1: (m0 == 0 ? 0:-1));
        int s1 = (m1 > 0 ? 1: (m1 == 0 ? 0:-1));
        int s2 = (m2 > 0 ? 1: (m2 == 0 ? 0:-1));

        // A centre above 3.5 means the die is resting on another die, whose centre sits near 4.
        if (ypos > roundTwo(2.0f)+1.5f) num = invalid;
        // The timeout voids the face only when disp is true, which is render's bad-roll check.
        if (dicetimer > maxtime && disp) num = invalid;
        // outsideCage checks every unlocked die, so one escaped die voids every face.
        if (outsideCage()) num = invalid;
        if (num == invalid) testinvalid++;
                
        // this saves info in the die object.
        mydice[d].setOriginalInfo(num);
        
        return num;
    }
    
    // moves dice to bottom of screen.
    public void clearDice() {
   		// Places each die at its row slot and records that slot as its final target.
   		for (int i=0; i<numdice; i++) {   	
   	        scorepos[i] = new Vector3(getXPos(i, true), 2.0f, -5.0f);   		
   	        mydice[i].clear(scorepos[i].x, scorepos[i].z);
   	        // to make sure final destination is correct.
   	        mydice[i].setFinalInfo(scorepos[i]);
    	}
    }
    
    // restarts die roll
    public void restartDice() {    
        // Fresh timestamps restart the 50 ms and one-second sound throttles for the new throw.
        dtimer = System.currentTimeMillis();
        ttimer = System.currentTimeMillis();
        badtimer = 0.0f;
        
        startbadroll = false;
        dicetimer = 0;
        dicestep = diceroll;
        
		int rollcount = 0;
		for (int i=0; i<numdice; i++) {
			if (!mydice[i].locked) rollcount++;
		}
		// Counts unlocked dice, capped at 3; this sets how far from the centre each throw is
		// aimed.
		if (rollcount > 3) rollcount = 3;
		
		// redisplay all unlocked dice
        for (int d=0; d<numdice; d++) {
        	if (mydice[d].locked == false) {    	        		

        		// reset forces and activation state
            	mydice[d].body.clearForces();
                mydice[d].body.setActivationState(3);
                
                // reset position of dice
                mydice[d].body.proceedToTransform(mydice[d].transform);
                // sortSpots assigns a slot only to dice whose spot is invalid.
                mydice[d].spot = invalid;
                
                // clear forces
                mydice[d].body.applyCentralImpulse(new Vector3(0, 0, 0));

                // apply new forces
                // calculate random x/y positions.
                float rw = MathUtils.random(-groundw*8, groundw*8);
                float rh = MathUtils.random(-groundh*8, groundh*8);
                
                // put dice to right/left of normal if fewer are rolled.               
                float w = groundw * (5-rollcount);
                // The exclusion half-width is ground size × (5 − rollcount). With groundw 16,
                // three or more dice give 32, so |rw| lands between 32 and 128; one die gives 64.
                // The widest exclusion, 5 × groundw, is below the 8 × groundw range, so the loops
                // below end.
                float h = groundh * (5-rollcount);
                
                // resample until far enough from center.
                while (Math.abs(rw) < w) rw = MathUtils.random(-groundw*8, groundw*8);
                while (Math.abs(rh) < h) rh = MathUtils.random(-groundh*8, groundh*8);                                    
                
                // A (10, 10, 10) force applied at a random offset from the centre also adds
                // torque, so each throw spins differently.
                mydice[d].body.applyForce(new Vector3(10, 10f, 10), new Vector3(rw, 787.5f, rh));
                mydice[d].body.activate();
            }

        }
        
        testcount++;
        // Turns on the stepping that render performs.
        updatephysics = true;
    }

    /* sorts dice left to right so you can make roll combo's
     * need an array for unlocked dice so we can sort actual roll.
     */    
    private void sortSpots() {
    	// The sort keys are opos.x for unlocked dice.
    	float[] posx = new float[numdice];
    	
    	// get array of unsorted latest dice x positions.
        for (int d=0; d<numdice; d++) {        
        	if (mydice[d].locked == false) {    
        		posx[d] = mydice[d].opos.x;
        	} else {
        		// Locked dice get boxoff so they sort last. For example, unlocked x values -3.2,
        		// 5.1 and 0.4 with two locked dice sort to [-3.2, 0.4, 5.1, 35, 35], so the die at
        		// 0.4 takes spot 1.
        		posx[d] = boxoff;
        	}
        }
        
        // sort dice left to right on actual rolled values from array.
        Arrays.sort(posx);
        
        // now go through and truely sort dice, by setting spot with array sorted values.
        for (int d=0; d<numdice; d++) {
        	if (mydice[d].locked == false) {    
        			for (int dd=0; dd<numdice; dd++) {
        				// Once a die has a spot it stops matching, so each die takes the first
        				// equal sorted value.
        				if (mydice[d].opos.x == posx[dd] && mydice[d].spot == invalid) {
        					mydice[d].spot = dd;
	        				// fpos.x becomes the slot's x, which moveDice slides toward.
	        				mydice[d].fpos.x = getXPos(dd, false);
	        				dicepos[dd] = mydice[d];
        				}	        			
        			}
        	}      	
        }
    }    
    
    // gets position for die index.
    private float getXPos(int index, boolean add) {
    	// Searches in 0.01 steps for the world x whose projection meets the screen edge spotxoff,
    	// then spaces slots from it.
    	float off = 0.0f;
    	
    	float xs = 3.0f;
    	if (var.isNarrow()) xs = 2.5f;
    	
    	int spotxoff = var.BasicGame.spotxoff;
    	
		Vector3 v = new Vector3(0.0f, 2.0f, -5.0f);
		// Projects through camera3d to the screen, then through var.camera's inverse into
		// 2D-camera coordinates.
		v.prj(var.world.camera3d.combined).prj(var.camera.invProjectionView);
		// check to see if we need to increment x value.
		if (v.x < spotxoff) {    		    		
    		// Steps right until the projected x reaches spotxoff; the else branch steps left.
    		while (v.x < spotxoff && v.x != spotxoff) {
    			off += 0.01f;
        		v = new Vector3(off, 2.0f, -5.0f);
        		v.prj(var.world.camera3d.combined).prj(var.camera.invProjectionView);
    		}
    	} else {
    		while (v.x > spotxoff && v.x != spotxoff) {
    			off -= 0.01f;
        		v = new Vector3(off, 2.0f, -5.0f);
        		v.prj(var.world.camera3d.combined).prj(var.camera.invProjectionView);
    		}    		
    	}
    	
		// we need to include size of die for positioning.
		off += 1.0f;
    	
		// Adds 1 for half a die, then spaces the slots by xs. For example, a found off of -7.4
		// becomes -6.4, and index 2 gives -6.4 + 6 = -0.4.
		return off + (index * xs);
    }
    
    // sets all dice to texture c of dicetextures.
    public void changeTexture(int c) {
		for (int i=0; i<numdice; i++) {
			// c must be 0 to 7, the indices of dicetextures.
			mydice[i].setTexture(dicetextures[c]);
		}
    }    
    
    // place dice in bottom of screen so you can click on them
    public void prepDice() {
    	for (int i=0; i<numdice; i++) {
    		// Recomputes each slot x and puts the die there for picking.
    		mydice[i].resetPosition(getXPos(i, true), 2.0f, -5.0f);
    		mydice[i].clear(getXPos(i, true), -5.0f);
    	}
    }
    
    // dice creation
	private void makeDice() {
        // Dice start idle with physics off.
        dicestep = diceready;
        dicetimer = 0.0f;
        updatephysics = false;

		// The model and textures come from var.file.assets, so they must already be loaded there.
		model = var.file.assets.get("data/dice6.g3dj", Model.class);
		for (int t=0; t<numdicetextures; t++) {
			dicetextures[t] = var.file.assets.get("data/diffuseMap"+t+".jpg", Texture.class);

		}

		Dice3D.Constructor dice[] = new Dice3D.Constructor[numdice];
		for (int i=0; i<numdice; i++) {
			// Half extents of 1 give a box that matches dicesize 2.
			dice[i] = new Dice3D.Constructor(model, "dice"+i, new btBoxShape(new Vector3(1, 1, 1)), dicemass);	
			mydice[i] = dice[i].construct();		
			mydice[i].diceindex = i;			
			
			// positions dice at bottom of screen for grabbing.
			dicepos[i] = mydice[i];			
			// The start transform is the die's row slot at y 2 and z -5.
			mydice[i].transform.setFromEulerAngles(0, 0, 0);
			mydice[i].transform.trn(getXPos(i, true), 2, -5);
			scorepos[i] = new Vector3(getXPos(i, true), 2f, -5f);
			mydice[i].body.proceedToTransform(mydice[i].transform);

			mydice[i].setFinalInfo(scorepos[i]);
	        			
			// The user value is set before the add, so it equals the die's index in instances: 1
			// to 5, since the ground is added first.
			mydice[i].body.setUserValue(instances.size);
			// Needed for Bullet to report contacts for this body to the listener.
			mydice[i].body.setCollisionFlags(mydice[i].body.getCollisionFlags() | btCollisionObject.CollisionFlags.CF_CUSTOM_MATERIAL_CALLBACK);
	        
			mydice[i].body.applyCentralImpulse(new Vector3(0, 0, 0));
			mydice[i].body.applyForce(new Vector3(10, 10f, 10), new Vector3(0, 0, 0));
			// Low bounce, so dice settle rather than ricochet.
			mydice[i].body.setRestitution(0.125f);
			mydice[i].body.setFriction(1.0f);			
					        
			instances.add(mydice[i]);		
			dynamicsWorld.addRigidBody(mydice[i].body);
				        
	        // Dice get callbacks only against bodies flagged GROUND_FLAG.
	        mydice[i].body.setContactCallbackFlag(OBJECT_FLAG);
	        mydice[i].body.setContactCallbackFilter(GROUND_FLAG);			
		}		
	}
    
    private boolean outsideCage() {
    	boolean outside = false;
    	
    	for (int i=0; i<numdice; i++) {
    		if (mydice[i].locked == false) {
	            Quaternion q = mydice[i].body.getOrientation();
	            Matrix4 tmp = mydice[i].body.getWorldTransform();
	            tmp.getRotation(q, true);
	                                      
	            // Rounded centre against the inner bounds. With groundw 16, x 8.004 rounds to 8.0
	            // and stays inside, while 8.01 is outside; y below 1, the floor top, also counts.
	            Vector3 pos = mydice[i].body.getCenterOfMassPosition();
	            
	            // check whether the dice position exceeds the box.
	            if (roundTwo(pos.x) < -(groundw/2)) {
	                outside = true;
	            }
	            if (roundTwo(pos.x) > groundw/2) {
	                outside = true;
	            }
	            if (roundTwo(pos.y) < 1.0f) {
	                outside = true;
	            }
	            if (roundTwo(pos.y) > sideh) {
	                outside = true;
	            }
	            if (roundTwo(pos.z) < -(groundh/2)) {
	                outside = true;
	            }
	            if (roundTwo(pos.z) > groundh/2) {
	                outside = true;
	            }
    		}
        }

        return outside;
    }
		
	public void loadModels() {
		float thick = groundthick;
		
        modelBuilder = new ModelBuilder();
        
        Material mat = new Material();
        mat.set(new ColorAttribute(ColorAttribute.Diffuse, 1, 1, 1, 1f));
        mat.set(new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA, 0f));
                
        groundw = groundsize;
        groundh = groundsize;
        
        // Stretches one side by the aspect ratio. For example, portrait 1080×1920 makes groundh 16
        // × 1920/1080 ≈ 28.44 while groundw stays 16.
        if (!var.landscape) {
        	groundh *= (float)var.height / (float)var.width;
        } else {
        	groundw *= (float)var.width / (float)var.height;
        }
     
		sideh = 12f;
		
		Vector3 pos1 = new Vector3(-1.0f, 2.0f, 0f);
		pos1 = pos1.prj(var.world.camera3d.combined).prj(var.camera.invProjectionView);
		Vector3 pos2 = new Vector3(1.0f, 2.0f, 0f);
		pos2 = pos2.prj(var.world.camera3d.combined).prj(var.camera.invProjectionView);
		
		// A two-unit span, one die width, measured after projecting into var.camera coordinates.
		dicepixels = (int) (pos2.x - pos1.x);
         	// create ground.
		model = modelBuilder.createBox(groundw, thick, groundh, mat, Usage.Position | Usage.Normal);
		// Mass 0 makes a static body. Opacity 0 hides the floor, and the blending attribute on the
		// material is what lets opacity apply.
		ground = new Dice3D.Constructor(model, "ground", new btBoxShape(new Vector3(groundw/2, thick/2, groundh/2)), 0.0f).construct();
		ground.setOpacity(0.0f);
		ground.body.setRestitution(1.5f);
		ground.body.setFriction(2.00f);
		ground.transform.trn(0, 0, 0);
				
		instances.add(ground);
		
		dynamicsWorld.addRigidBody(ground.body);
		ground.body.setContactCallbackFlag(GROUND_FLAG);
		ground.body.setContactCallbackFilter(0);
        
		// Runs after the ground is added so the dice take indices 1 to 5; the ground keeps index
		// 0.
		makeDice();
		
		model = modelBuilder.createBox(groundw, thick, groundh, mat, Usage.Position | Usage.Normal);       
		ceiling = new Dice3D.Constructor(model, "ceiling", new btBoxShape(new Vector3(groundw/2, thick/2, groundh/2)), 0.0f).construct();
		ceiling.setOpacity(0.0f);
		ceiling.body.setRestitution(5.0f);
		ceiling.body.setFriction(2.00f);
		// The ceiling is centred at y = sideh, so its lower face is at 11.
		ceiling.transform.trn(0, sideh, 0);
		ceiling.body.proceedToTransform(ceiling.transform);
		ceiling.body.setUserValue(instances.size);
		
		instances.add(ceiling);
		
		dynamicsWorld.addRigidBody(ceiling.body);
		ceiling.body.setContactCallbackFlag(GROUND_FLAG);
		ceiling.body.setContactCallbackFilter(0);			        

		// Walls are sideh + thick tall and centred at sideh/2; left and right are groundh + 2 ×
		// thick deep so they cover the corners.
		model = modelBuilder.createBox(thick, sideh + thick, groundh + thick * 2, mat, Usage.Position | Usage.Normal);
		left = new Dice3D.Constructor(model, "left", new btBoxShape(new Vector3((thick/2), (sideh/2) + (thick/2), groundh/2 + thick)), 0.0f).construct();
		left.setOpacity(0.0f);
		left.body.setRestitution(5.0f);
		left.body.setFriction(2.00f);
		// The centre lies half a thickness outside, so the inner face is at x = -groundw/2.
		left.transform.trn(-(groundw/2) - (thick/2), sideh/2, 0);		
		left.body.proceedToTransform(left.transform);
		left.body.setUserValue(instances.size);
		
		instances.add(left);
		
		dynamicsWorld.addRigidBody(left.body);
		left.body.setContactCallbackFlag(GROUND_FLAG);
		left.body.setContactCallbackFilter(0);		
	
		right = new Dice3D.Constructor(model, "right", new btBoxShape(new Vector3((thick/2), (sideh/2) + (thick/2), groundh/2 + thick)), 0.0f).construct();
		right.setOpacity(0.0f);
		right.body.setRestitution(5.0f);
		right.body.setFriction(2.00f);
		right.transform.trn(groundw/2 + (thick/2), sideh/2, 0);		
		right.body.proceedToTransform(right.transform);
		right.body.setUserValue(instances.size);
		
		instances.add(right);
		
		dynamicsWorld.addRigidBody(right.body);
		right.body.setContactCallbackFlag(GROUND_FLAG);
		right.body.setContactCallbackFilter(0);		        
                        		
		model = modelBuilder.createBox(groundw, sideh + thick, thick, mat, Usage.Position | Usage.Normal);		
		top = new Dice3D.Constructor(model, "top", new btBoxShape(new Vector3(groundw/2, sideh/2 + (thick/2), (thick/2))), 0.0f).construct();
		top.setOpacity(0.0f);
		top.body.setRestitution(5.0f);
		top.body.setFriction(2.00f);
		top.transform.trn(0, sideh/2, -(groundh/2) - (thick/2));		
		top.body.proceedToTransform(top.transform);
		top.body.setUserValue(instances.size);

		instances.add(top);
		
		dynamicsWorld.addRigidBody(top.body);
		top.body.setContactCallbackFlag(GROUND_FLAG);
		top.body.setContactCallbackFilter(0);			
				
		bottom = new Dice3D.Constructor(model, "bottom", new btBoxShape(new Vector3(groundw/2, sideh/2 + (thick/2), (thick/2))), 0.0f).construct();

		bottom.setOpacity(0.0f);
		bottom.body.setRestitution(5.0f);
		bottom.body.setFriction(2.00f);
		bottom.transform.trn(0,  sideh/2,  groundh/2 + (thick/2));		
		bottom.body.proceedToTransform(bottom.transform);
		bottom.body.setUserValue(instances.size);

		instances.add(bottom);
		
		dynamicsWorld.addRigidBody(bottom.body);
		bottom.body.setContactCallbackFlag(GROUND_FLAG);
		bottom.body.setContactCallbackFilter(0);
		
		// second box, offset by boxoff.
		
		// blank ground
		model = modelBuilder.createBox(groundw, thick, groundh, mat, Usage.Position | Usage.Normal);
		ground2 = new Dice3D.Constructor(model, "ground2", new btBoxShape(new Vector3(groundw/2, thick/2, groundh/2)), 0.0f).construct();
		ground2.setOpacity(0.0f);
		ground2.body.setRestitution(1.5f);
		ground2.body.setFriction(2.00f);
		// The second box repeats the first one's floor and walls, each shifted by boxoff along x.
		ground2.transform.trn(boxoff, 0,  0);		
		ground2.body.proceedToTransform(ground2.transform);
		ground2.body.setUserValue(instances.size);

		instances.add(ground2);
		
		dynamicsWorld.addRigidBody(ground2.body);
		ground2.body.setContactCallbackFlag(GROUND_FLAG);
		ground2.body.setContactCallbackFilter(0);
		
		model = modelBuilder.createBox(thick, sideh + thick, groundh + thick * 2, mat, Usage.Position | Usage.Normal);
		left2 = new Dice3D.Constructor(model, "left2", new btBoxShape(new Vector3((thick/2), (sideh/2) + (thick/2), groundh/2 + thick)), 0.0f).construct();
		left2.setOpacity(0.0f);
		left2.body.setRestitution(5.0f);
		left2.body.setFriction(2.00f);
		left2.transform.trn(boxoff - (groundw/2) - (thick/2), sideh/2, 0);		
		left2.body.proceedToTransform(left2.transform);
		left2.body.setUserValue(instances.size);
		
		instances.add(left2);
		
		dynamicsWorld.addRigidBody(left2.body);
		left2.body.setContactCallbackFlag(GROUND_FLAG);
		left2.body.setContactCallbackFilter(0);		
	
		right2 = new Dice3D.Constructor(model, "right2", new btBoxShape(new Vector3((thick/2), (sideh/2) + (thick/2), groundh/2 + thick)), 0.0f).construct();
		right2.setOpacity(0.0f);
		right2.body.setRestitution(5.0f);
		right2.body.setFriction(2.00f);
		right2.transform.trn(groundw/2 + (thick/2) + boxoff, sideh/2, 0);		
		right2.body.proceedToTransform(right2.transform);
		right2.body.setUserValue(instances.size);
		
		instances.add(right2);
		
		dynamicsWorld.addRigidBody(right2.body);
		right2.body.setContactCallbackFlag(GROUND_FLAG);
		right2.body.setContactCallbackFilter(0);		        
                        		
		model = modelBuilder.createBox(groundw, sideh + thick, thick, mat, Usage.Position | Usage.Normal);		
		top2 = new Dice3D.Constructor(model, "top2", new btBoxShape(new Vector3(groundw/2, sideh/2 + (thick/2), (thick/2))), 0.0f).construct();
		top2.setOpacity(0.0f);
		top2.body.setRestitution(5.0f);
		top2.body.setFriction(2.00f);
		top2.transform.trn(boxoff, sideh/2, -(groundh/2) - (thick/2));		
		top2.body.proceedToTransform(top2.transform);
		top2.body.setUserValue(instances.size);

		instances.add(top2);
		
		dynamicsWorld.addRigidBody(top2.body);
		top2.body.setContactCallbackFlag(GROUND_FLAG);
		top2.body.setContactCallbackFilter(0);			
				
		bottom2 = new Dice3D.Constructor(model, "bottom2", new btBoxShape(new Vector3(groundw/2, sideh/2 + (thick/2), (thick/2))), 0.0f).construct();

		bottom2.setOpacity(0.0f);
		bottom2.body.setRestitution(5.0f);
		bottom2.body.setFriction(2.00f);
		bottom2.transform.trn(boxoff,  sideh/2,  groundh/2 + (thick/2));		
		bottom2.body.proceedToTransform(bottom2.transform);
		bottom2.body.setUserValue(instances.size);

		instances.add(bottom2);
		
		dynamicsWorld.addRigidBody(bottom2.body);
		bottom2.body.setContactCallbackFlag(GROUND_FLAG);
		bottom2.body.setContactCallbackFilter(0);

	} 	
	
	private float roundTwo(float d) {
		// Rounds to two decimals, for example 2.416 → 241.6 → 242 → 2.42.
		return Math.round(d * 100) / 100.0f;
	}
	
	public void setVisible(boolean set) {
		visible = set;
	}
	
	public void setUpdatePhysics(boolean set) {
		updatephysics = set;		
	}
	
	public void cleanup() {	
	    // The dynamics world is disposed before the solver, broadphase, dispatcher and
	    // configuration it was built from; the dice model and textures belong to var.file.assets
	    // and are not disposed here.
	    modelBatch.dispose();
	    
		for (int i=0; i<numdice; i++) {
			if (mydice[i] != null) mydice[i].dispose();
		}
		
	    // for bullet to cleanup
		dynamicsWorld.dispose();
	    constraintSolver.dispose();
	    broadphase.dispose();
	    dispatcher.dispose();
	    collisionConfig.dispose();
	    contactListener.dispose();		
	}	
}
