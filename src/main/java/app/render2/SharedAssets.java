package app.render2;

import common.BufferHolder;
import gfx.Texture;

public class SharedAssets
{
	private static DisposableList<Texture> shaders = new DisposableList<>();
	private static BufferHolder<Texture> textures = new BufferHolder<>();

	/**
	 * Both fields are nulled afterwards, so a second call throws a NullPointerException.
	 */
	public static void disposeAll()
	{
		shaders.dispose();
		shaders = null;
		textures.clear();
		textures = null;
	}
}
