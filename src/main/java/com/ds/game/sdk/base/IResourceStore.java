/*
 * Contract for looking up Android resource ids by name, one method per resource type, plus
 * getString for the resolved text.
 */
package com.ds.game.sdk.base;

public interface IResourceStore {
	public abstract int loadLayout(String name);
	public abstract int loadId(String name);
	public abstract int loadDrawable(String name);
	public abstract int loadStyle(String name);
	public abstract int loadString(String name);
	public abstract int loadColor(String name);
	public abstract int loadDimen(String name);
	public abstract int loadAnim(String name);
	public abstract String getString(String name);
}
