/*
 * Stores the target scene, player position and facing from switchSceneLoad, and when its event
 * fires it starts a SceneSwitchThread to perform the load.
 */
package app.gameengine;

import app.animation.CanvasDispatcher;
import app.animation.SpriteRegistry;

class SceneSwitchHandler extends CanvasDispatcher {
	SceneSwitchHandler(GameEngine o, int i, short x, short y, byte d) {
		engine = o;
		sceneId = i;
		posX = x;
		posY = y;
		direction = d;
	}

	@Override
	public void handleEvent(Object o, SpriteRegistry k) {
		new Thread(new SceneSwitchThread(this)).start();
	}
	final GameEngine engine;
	final int sceneId;
	final short posX;
	final short posY;
	final byte direction;
}
