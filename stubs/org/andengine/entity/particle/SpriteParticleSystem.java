// Stand-in for AndEngine's SpriteParticleSystem: a particle system of sprites that keeps its emitter and rates.
package org.andengine.entity.particle;

import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpriteParticleSystem extends ParticleSystem<Sprite> {
	/**
	 * Never read: no sprites spawn here, while AndEngine spawns them at these rates, up to the
	 * maximum.
	 */
	private final RectangleParticleEmitter mEmitter;
	private final float mRateMinimum, mRateMaximum;
	private final int mParticlesMaximum;

	public SpriteParticleSystem(RectangleParticleEmitter pEmitter, float pRateMinimum, float pRateMaximum,
			int pParticlesMaximum, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		mEmitter = pEmitter;
		mRateMinimum = pRateMinimum;
		mRateMaximum = pRateMaximum;
		mParticlesMaximum = pParticlesMaximum;
	}
}
