package core;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;

/**
 * Static access to the running application's services: libGDX's application, graphics, input,
 * audio and GL, and the project's file service (asset streams go through the asset codec).
 */
public final class Engine {
	public static Application app;
	public static Graphics graphics;
	public static Input input;
	public static Audio audio;
	public static GL20 gl;
	/**
	 * This is the project's file service, not Gdx.files, so asset streams go through the asset
	 * codec.
	 */
	public static Files files = new Files();

	static {
		// At class load this copies whatever Gdx holds, which may still be null. bind() refreshes
		// the values once the GL thread runs.
		bind();
	}

	private Engine() {
	}

	/**
	 * Takes the services libGDX has set up; called again once the GL thread has started.
	 */
	public static void bind() {
		app = Gdx.app;
		graphics = Gdx.graphics;
		input = Gdx.input;
		audio = Gdx.audio;
		gl = Gdx.gl;
	}
}
