/*
 * Bullet motion state copying body transforms to and from the transform matrix, which must be set
 * before Bullet calls it.
 */
package com.nornetra.yatzy;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.physics.bullet.linearmath.btMotionState;

class MyMotionState extends btMotionState 
{
 Matrix4 transform;

 @Override
 public void getWorldTransform (Matrix4 worldTrans) 
 {
	 worldTrans.set(transform); 
 }
 @Override
 public void setWorldTransform (Matrix4 worldTrans)
 {
	 transform.set(worldTrans);
 }
}
