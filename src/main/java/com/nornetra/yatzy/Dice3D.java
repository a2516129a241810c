package com.nornetra.yatzy;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.bullet.collision.btCollisionShape;
import com.badlogic.gdx.physics.bullet.dynamics.btRigidBody;

/**
 * A model instance with its Bullet rigid body; MyMotionState keeps the two transforms in step. The
 * walls and floors of World3D are Dice3D too, with mass 0.
 */
public class Dice3D extends ModelInstance
{
	public String name;
	public btRigidBody body;
	public boolean locked;
	public int value;
	public int diceindex;
	public int spot;
	/**
	 * opos is where the die came to rest, fpos its slot in the row.
	 */
	public Vector3 opos = new Vector3();
	public Vector3 fpos = new Vector3();

	private MyMotionState motionstate;
	private Vector3 tmp = new Vector3();

	static class Constructor
	{
		private Model model;
		private String name;
		private btCollisionShape shape;
		private float mass;
		private Vector3 inertia = new Vector3();

		Constructor(Model model, String name, btCollisionShape shape, float mass)
		{
			this.model = model;
			this.name = name;
			this.shape = shape;
			this.mass = mass;
			if(mass != 0f) shape.calculateLocalInertia(mass, inertia);
		}

		Dice3D construct()
		{
			return new Dice3D(this);
		}
	}

	private Dice3D(Constructor c)
	{
		super(c.model);
		name = c.name;
		motionstate = new MyMotionState();
		motionstate.transform = transform;
		body = new btRigidBody(c.mass, motionstate, c.shape, c.inertia);
	}

	public void setOriginalInfo(int v)
	{
		value = v;
		transform.getTranslation(opos);
	}

	public void setFinalInfo(Vector3 pos)
	{
		fpos.set(pos);
	}

	public void moveBetween(float fraction)
	{
		transform.setTranslation(tmp.set(opos).lerp(fpos, Math.min(fraction, 1f)));
	}

	/**
	 * A kept die waits in the second box, one place per die, while a DiceSpot shows its face.
	 */
	public void lock()
	{
		locked = true;
		placeAt(tmp.set(World3D.boxoff + (diceindex - 2) * 3f, 2f, 0f));
	}

	public void unlock()
	{
		locked = false;
		placeAt(fpos);
	}

	public void clear(float x, float z)
	{
		locked = false;
		placeAt(tmp.set(x, 2f, z));
	}

	public void resetPosition(float x, float y, float z)
	{
		transform.idt();
		placeAt(tmp.set(x, y, z));
	}

	private void placeAt(Vector3 pos)
	{
		transform.setTranslation(pos);
		body.proceedToTransform(transform);
		body.setLinearVelocity(Vector3.Zero);
		body.setAngularVelocity(Vector3.Zero);
	}

	public void setTexture(Texture texture)
	{
		materials.get(0).set(TextureAttribute.createDiffuse(texture));
	}

	public void setOpacity(float opacity)
	{
		materials.get(0).set(new BlendingAttribute(opacity));
	}

	public float getX()
	{
		return transform.getTranslation(tmp).x;
	}

	public void dispose()
	{
		body.dispose();
		motionstate.dispose();
	}
}
