// Stand-in for AndEngine's IEntityModifier: changes an entity over time as the entity is updated.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.IModifier;

public interface IEntityModifier extends IModifier<IEntity> {
	/** Returns the seconds it used of pSecondsElapsed. */
	float onUpdate(float pSecondsElapsed, IEntity pItem);

	boolean isFinished();

	void reset();

	public interface IEntityModifierListener {
		void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem);

		void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem);
	}
}
