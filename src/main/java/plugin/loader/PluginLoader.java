package plugin.loader;

import com.game.core.screen.GameApplication;

/**
 * Holds the activity that loaded the game for as long as the window lives; dispose lets it go.
 */
public class PluginLoader {

	private GameApplication application;

	public PluginLoader(GameApplication application) {
		this.application = application;
	}

	public void dispose() {
		// Clearing the field lets the activity be collected once nothing else holds it.
		application = null;
	}
}
