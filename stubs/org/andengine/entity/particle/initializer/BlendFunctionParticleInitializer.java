// Stand-in for AndEngine's BlendFunctionParticleInitializer: keeps the values it is given.
package org.andengine.entity.particle.initializer;

public class BlendFunctionParticleInitializer<T> implements IParticleInitializer<T> {
	private final int mBlendFunctionSource;
	private final int mBlendFunctionDestination;

	public BlendFunctionParticleInitializer(int pBlendFunctionSource, int pBlendFunctionDestination) {
		mBlendFunctionSource = pBlendFunctionSource;
		mBlendFunctionDestination = pBlendFunctionDestination;
	}
}
