// Stand-in for AndEngine's IModifier: the modifier type that modifier listeners receive.
package org.andengine.util.modifier;

public interface IModifier<T> {
}
