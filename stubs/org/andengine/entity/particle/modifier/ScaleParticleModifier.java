// Stand-in for AndEngine's ScaleParticleModifier: keeps the values it is given.
package org.andengine.entity.particle.modifier;

public class ScaleParticleModifier<T> implements IParticleModifier<T> {
	private final float mFromTime;
	private final float mToTime;
	private final float mFromScale;
	private final float mToScale;

	public ScaleParticleModifier(float pFromTime, float pToTime, float pFromScale, float pToScale) {
		mFromTime = pFromTime;
		mToTime = pToTime;
		mFromScale = pFromScale;
		mToScale = pToScale;
	}
}
