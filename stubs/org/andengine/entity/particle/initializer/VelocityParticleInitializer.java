// Stand-in for AndEngine's VelocityParticleInitializer: keeps the values it is given.
package org.andengine.entity.particle.initializer;

public class VelocityParticleInitializer<T> implements IParticleInitializer<T> {
	/**
	 * Never read; AndEngine picks each particle's velocity within these ranges.
	 */
	private final float mVelocityMinX;
	private final float mVelocityMaxX;
	private final float mVelocityMinY;
	private final float mVelocityMaxY;

	public VelocityParticleInitializer(float pVelocityMinX, float pVelocityMaxX, float pVelocityMinY, float pVelocityMaxY) {
		mVelocityMinX = pVelocityMinX;
		mVelocityMaxX = pVelocityMaxX;
		mVelocityMinY = pVelocityMinY;
		mVelocityMaxY = pVelocityMaxY;
	}
}
