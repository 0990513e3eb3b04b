package app.core;

import animation2.MediaBank;

import app.gameengine.GameEngine;

import app.util.ChangeListener;
import app.util.EventSource;

import lifecycle.Disposable;

/**
 * Base of the engine modules built by ModuleLinker: each module listens to the modules it depends
 * on, starts in init once the engine is attached, and may hold a media bank for its animations.
 */
public abstract class BaseActivity extends EventSource implements ChangeListener, Disposable {
	/**
	 * Media bank of this module's animations, created from the ResourceManager's notification.
	 */
	protected MediaBank encoder;

	/**
	 * Called once by the engine after all modules are created and linked.
	 */
	public abstract void init(GameEngine engine);

	/**
	 * other needs this module: it receives this module's notifications.
	 */
	public void dependOn(BaseActivity other) {
		addListener(other);
	}

	/**
	 * The skeletal animation of one loaded group of this module's media bank.
	 */
	public animation.Renderer getSpine(int id) {
		// Throws when the media bank is still null or id lies outside its loaded entries.
		return encoder.getEntries()[id].getMetadata();
	}

	public MediaBank getMediaBank() {
		return encoder;
	}

	/**
	 * Both immediate and useDefaultBehavior default to true.
	 */
	public boolean loadAnimation(short id) {
		return loadAnimation(id, true, true);
	}

	public boolean loadAnimations(short... ids) {
		return loadAnimations(true, true, ids);
	}

	public boolean loadAnimation(short id, boolean immediate, boolean useDefaultBehavior) {
		return loadAnimations(immediate, useDefaultBehavior, id);
	}

	/**
	 * Modules that own animations say where they are loaded from; the others have none.
	 */
	public boolean loadAnimations(boolean immediate, boolean useDefaultBehavior, short... ids) {
		// Every overload above ends here, so a module without animations fails on any of them.
		throw new UnsupportedOperationException(getClass().getName() + " loads no animations");
	}

	public void loadMLGs(int... ids) {
		throw new UnsupportedOperationException(getClass().getName() + " loads no MLGs");
	}

	/**
	 * Loads one animation entry of the media bank from the given path; false when it fails.
	 */
	protected boolean loadAnimationIn(String path, short id, boolean immediate, boolean useDefaultBehavior) {
		// A failure is printed rather than thrown; callers learn of it only from the false result.
		try {
			encoder.loadEntry(path, id, immediate, useDefaultBehavior);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	protected boolean loadAnimationsIn(String path, boolean immediate, boolean useDefaultBehavior, short... ids) {
		try {
			encoder.loadEntriesAll(path, immediate, useDefaultBehavior, ids);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Unlike the animation loaders, this gives no result: a failure is printed and swallowed.
	 */
	protected void loadMlgGroup(String path, int... ids) {
		try {
			encoder.loadImages(path, ids);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * force defaults to true.
	 */
	public void disposeAnimation(short id) {
		disposeAnimation(id, true);
	}

	public void disposeAnimation(short id, boolean force) {
		encoder.disposeEntry(id, force);
	}

	public void disposeAnimations(short... ids) {
		disposeAnimations(true, ids);
	}

	public void disposeAnimations(boolean force, short... ids) {
		encoder.disposeEntries(force, ids);
	}
}
