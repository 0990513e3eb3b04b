/*
 * Holds static shared texture lists. disposeAll releases the owned textures and nulls both fields,
 * so a second call throws.
 */
package app.render2;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.graphics.Texture;

public class SharedAssets
{
	private static DisposableList<Texture> shaders = new DisposableList<>();
	private static Array<Texture> textures = new Array<>();

	public static void disposeAll()
	{
		shaders.dispose();
		shaders = null;
		textures.clear();
		textures = null;
	}
}
