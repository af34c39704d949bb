// Stand-in for AndEngine's IEntity (no drawing): the entity type that the scene graph, modifiers and listeners pass around.
package org.andengine.entity;

public interface IEntity {
	void setPosition(float pX, float pY);
}
