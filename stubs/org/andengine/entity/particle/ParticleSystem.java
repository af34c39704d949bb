// Stand-in for AndEngine's ParticleSystem (no drawing, no particles emitted): an entity that keeps the initializers
// and modifiers it is given.
package org.andengine.entity.particle;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;

public class ParticleSystem<T> extends Entity {
	private final ArrayList<IParticleInitializer<T>> mInitializers = new ArrayList<IParticleInitializer<T>>();
	private final ArrayList<IParticleModifier<T>> mModifiers = new ArrayList<IParticleModifier<T>>();

	public void addParticleInitializer(IParticleInitializer<T> pInitializer) {
		mInitializers.add(pInitializer);
	}

	public void addParticleModifier(IParticleModifier<T> pModifier) {
		mModifiers.add(pModifier);
	}
}
