// Stand-in for AndEngine's ExpireParticleInitializer: keeps the values it is given.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.particle.initializer.IParticleInitializer;

public class ExpireParticleInitializer<T> implements IParticleInitializer<T> {
	private final float mLifeTime;

	public ExpireParticleInitializer(float pLifeTime) {
		mLifeTime = pLifeTime;
	}
}
