package app.render;

import app.effects.SceneLoader;

/**
 * Plain scene actor kind (type codes 8 and 9 build its subclasses). A clone is an actor of the same
 * class with copies of the state arrays and the same name.
 */
public class Store extends GameActor
{
	public Store(SceneLoader loader) {
		super(loader);
	}

	@Override
	public Object clone() {
		try {
			// Each subclass needs a public constructor taking a SceneLoader. Without one, the
			// stack trace is printed and clone returns null.
			Store copy = getClass().getConstructor(SceneLoader.class).newInstance(getLoader());
			copy.properties = properties == null ? null : properties.clone();
			// baseInfo is cloned without a null check, so it must be set. The other two arrays may
			// be null.
			copy.restoreState(baseInfo.clone(), customData == null ? null : customData.clone(),
					unifiedData == null ? null : unifiedData.clone());
			copy.copyDisplayName(this);
			return copy;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Syncs the base slots only; there are no properties.
	 */
	@Override
	public byte[][] getSyncIndices() {
		return new byte[][] { DEFAULT_DATA, null, new byte[0], new byte[0] };
	}
}
