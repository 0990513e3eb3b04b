/*
 * Runs GameEngine.loadGame off the UI thread with the values stored in its SceneSwitchHandler.
 */
package app.gameengine;

class SceneSwitchThread implements Runnable {
	SceneSwitchThread(SceneSwitchHandler o) {
		handler = o;
	}

	@Override
	public void run() {
		handler.engine.loadGame(handler.sceneId, handler.posX, handler.posY, handler.direction);
	}
	final SceneSwitchHandler handler;
}
