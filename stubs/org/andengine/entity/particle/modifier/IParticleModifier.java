// Stand-in for AndEngine's particle modifier type.
package org.andengine.entity.particle.modifier;

public interface IParticleModifier<T> {
}
