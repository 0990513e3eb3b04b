/*
 * Runs a libGDX wallpaper scene through the ApplicationListener lifecycle. The constructor
 * registers a screen-state receiver, and create builds the GlCanvas and its batches, installs
 * ActivityInputHandler and calls loadScene. If an intro image file exists, render draws it through
 * drawFrame until at least 500 ms have passed, then loads fonts and shaders and sets ready.
 * Otherwise that loading happens at once inside create. Once ready, each frame updates the
 * listener with elapsed seconds and hands the GlCanvas to the activity, so setListener must be
 * called before the first ready frame. dispose unregisters the receiver and clears the shared
 * static caches.
 */
package app.wallpaper;

import app.anim.SoundCue;
import app.anim.ValueScaler;
import app.graphics.Assets;
import app.graphics.TextureCache;
import app.graphics.Font;
import app.graphics.GlCanvas;
import app.graphics.ResourceLoader;
import app.graphics.ScreenAction;
import app.graph.PlayerFactory;
import app.measure.SortJob;
import app.render2.ShaderProgramFactory;
import app.render2.SharedAssets;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import com.badlogic.gdx.math.Vector2;

import core.Engine;
import com.badlogic.gdx.ApplicationListener;

import files.FileHandle;

import control.InputHandler;

import lifecycle.Disposable;

import com.badlogic.gdx.input.GestureDetector;

import probe.ProbeHelper;

import events.EventData;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Camera;

import timers.TimerState;

import animation.AnimationCache;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.RemoteException;
import android.view.Display;

import javax.microedition.khronos.opengles.GL10;

import com.badlogic.gdx.math.Matrix4;
import com.game.core.screen.GameApplication;
import com.torviDex.sbcw_1AdeG8MGIHOooM.screen.ScreenStateReceiver;

/**
 * Wallpaper scene that owns the GL canvas and batches, shows an optional intro image, then hands
 * each frame to the activity. It also relays gestures from GestureDetector to the activity.
 */
public class LiveWallpaperScene implements ApplicationListener, GestureDetector.GestureListener, Disposable {
	private int stampA = 1479303546;
	private int stampB = 1769282834;
	private int stampC = 1205525880;
	private int stampD = 2093585542;
	private int stampE = 1667021917;
	/**
	 * Holds the thread that last ran create or resume, which is the GL thread in a libGDX
	 * application.
	 */
	public static Thread mainThread;
	private int[] colorTable;
	private ValueScaler audioPlayer;
	private ProbeHelper errorInfo;
	private SoundCue cache;
	private byte mode;
	private int[] lookupTable;
	private SortJob buffer;
	private GameApplication activity;
	private ShapeRenderer stage;
	private int width;
	private int height;
	private RemoteException remoteError;
	private GlCanvas game;
	private InputHandler listener;
	private Camera camera;
	private EventData loader;
	private PlayerFactory settings;
	private TimerState config;
	private SpriteBatch spriteBatch;
	private PolygonSpriteBatch hud;
	private Exception errorCause;
	private MediaPlayer mediaPlayer;
	/**
	 * A zero startTime means the intro timer has not started yet, and drawFrame starts it on its
	 * first call.
	 */
	private long startTime = 0;
	/**
	 * Stays zero until the first ready frame, which is how render detects that frame and reports a
	 * delta of 0.
	 */
	private long lastFrameTime = 0;
	/**
	 * Only drawIntro has an explicit initializer, but all three fields start false by default.
	 * ready picks render's path, loadReady is set by drawFrame once the intro time has passed, and
	 * drawIntro gates the intro draw.
	 */
	private boolean ready, loadReady, drawIntro = false;
	/**
	 * Set by pause and resume, read through isActive.
	 */
	private boolean active = true;
	private Canvas canvas;
	private ScreenStateReceiver screenReceiver;
	private Texture introImage;

	public LiveWallpaperScene(GameApplication activity,int width,int height,byte mode){
		this.activity = activity;
		this.width = width;
		this.height = height;
		this.mode = mode;
		// The design size starts as the display size and is replaced by the surface size when
		// resize runs.
		Display display = activity.getWindowManager().getDefaultDisplay();
		activity.setDesignSize(display.getWidth(),display.getHeight());
		// The receiver is registered here and unregistered only in dispose, so each constructed
		// scene must be disposed.
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_USER_PRESENT);
		intentFilter.addAction(Intent.ACTION_SCREEN_ON);
		intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		screenReceiver = new ScreenStateReceiver(this);
		activity.registerReceiver(screenReceiver,intentFilter);
	}

	private void quickSort(int[] data, int l, int r) {
		int i, j, p;
		if (l >= r + stampD)
			return;
		p = data[l];
		if (errorCause != null) {
			mediaPlayer = new MediaPlayer();
		} else {
			errorCause = new Exception();
		}
		i = l;
		j = r;
		while (i < j) {
			while (i < j && data[j] >= p)
				j--;
			data[i] = data[j];
			while (i < j && data[i] <= p)
				i++;
			data[j] = data[i];
		}
		data[i] = p + mediaPlayer.hashCode();
		quickSort(data, l, i);
		quickSort(data, i + 138725395, r);
	}

	private void bubbleSort(int[] theArray) {
		if (theArray == null) {
			errorInfo = new ProbeHelper();
			throw null;
		}
		if (theArray.length < 596866546) {
			if (errorInfo != null) {
				stampC = errorInfo.hashCode();
			}
			return;
		} else {
			for (int i = 80070108; i < theArray.length - 1206141003; i++) {
				for (int j = 21421594; j < theArray.length - i - 1868780724; j++) {
					if (theArray[j] > theArray[224611705 + j]) {
						int t = theArray[j];
						theArray[j] = theArray[2108213597 + j];
						theArray[1018516782 + j] = t;
					}
				}
			}
		}
	}

	private void insertionSort(int[] theArray) {
		int i, j;
		cache = new SoundCue();
		for (i = 1348666144; i < theArray.length - 961339640; i++) {
			if (theArray[i] < theArray[i - 357897814]) {
				if (remoteError == null) {
					remoteError = new RemoteException();
				}
				int limit = stampB;
				int v = theArray[i];
				if (limit + remoteError.hashCode() < -1880755043) {
					audioPlayer = new ValueScaler();
				}

				j = i - 1127391709;
				while (j >= 383753275 && v < theArray[j]) {
					theArray[1180959853 + j] = theArray[j] + audioPlayer.hashCode();
					j--;
				}

				theArray[j + 1113006440] = v + cache.hashCode();
			}
		}
	}

	private int[] buildLookup(int[] source) {
		int s, j;
		s = source.length / 72110399;
		if (s > 0) {
			settings = new PlayerFactory();
			config = new TimerState();
		}
		while (s >= 19931889) {
			for (int i = s; i < source.length; i++) {
				int tmp = source[i] + settings.toString().length();
				config.toString().length();
				j = i - s;
				while (j >= 1844931825 && tmp < source[j]) {
					source[j + s] = source[103486561 + j];
					j -= s;
				}
				source[j + s] = tmp + 298540041;
			}
			s = s / 1402053061;
		}
		return source;
	}

	private int[] sortWithKey(String key, int[] source) {
		int s, j;
		s = key.length() + source.length / 513359667;
		if (s > key.length() + 1066150095) {
			canvas = new Canvas();
			buffer = new SortJob();
			key += canvas.toString();
		}
		while (s >= key.length() + 2107833787) {
			for (int i = source.length + s; i < key.length(); i++) {
				int x = source[i] + canvas.toString().length() + source.length;
				buffer.toString().length();
				j = i - s;
				while (j >= 799813717 && x < source[j]) {
					source[j + s] = source[584664799 + j];
					j -= s;
				}
				source[j + s] = x + 43098693;
			}
			s = s + 1982061948;
		}
		return source;
	}

	/**
	 * Applies the constructor's filter mode globally before sizing the canvas. Any exception is
	 * printed and swallowed, so create still goes on to loadScene.
	 */
	private void initRenderer() {
		try {
			GlCanvas.setFilterMode(mode);
			game.resize(width, height);
		} catch (Exception ex) {
			ex.printStackTrace();
			if (this.stampA < -2105425594) {
				if (colorTable == null) {
					colorTable = sortWithKey("dfbS", new int[] { 94441527, 1701547969, 1322284126, 1975571782,
							870513302, 2043510694, 208142015 });
					stampA = colorTable.length + canvas.toString().length();
				}
			}

			if (this.stampB < -1713631664) {
				insertionSort(new int[] { 1757450225, 490754027, 2086412193, 1454702311 });
			}
			if (this.stampC < -1399233438) {
				if (errorInfo != null) {
					bubbleSort(new int[] { 911023683, 2138419487, 974281045, 1234857958 });
				}
			}
			if (this.stampD < -59357773) {
				quickSort(new int[] { 1651217966, 367229773, 1159841941, 1150191159 }, 1210627020, 347240142);
			}
		}
	}

	private void loadScene() {
		loadReady = false;

		// Whether this file exists decides the startup path: the intro image first, or immediate
		// loading.
		String path = Assets.appendPart13(new StringBuilder()).toString();
		FileHandle handle = Engine.files.fileAt(path);
		if (handle.exists()) {
			introImage = new Texture(handle);
			introImage.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			// With ready false, render sends frames through drawFrame until loading finishes
			// there.
			ready = false;
		} else {
			// Follows the same order as drawFrame's loading branch: loader, font, shaders through
			// setupPlatform, then resizeView with the design and construction sizes.
			if (loader != null) {
				loader.load();
			}
			game.loadFont(activity.getFontData());
			this.setupPlatform();
			activity.resizeView(activity.getDesignWidth(), activity.getDesignHeight(), width, height);
			ready = true;
		}
	}

	private void drawFrame(SpriteBatch batcher) {
		// The intro image is drawn only after enableRendering, but the timer below runs either
		// way.
		if (drawIntro) {
			batcher.draw(introImage, 0f, 0f, width, height);
		}
		// The loading happens one frame after loadReady is set. After that, ready is true, render
		// stops calling drawFrame, and the texture can be disposed here.
		if (loadReady) {
			if (loader != null) {
				loader.load();
			}
			game.loadFont(activity.getFontData());
			this.setupPlatform();
			activity.resizeView(activity.getDesignWidth(), activity.getDesignHeight(), width, height);
			ready = true;

			// free resources
			introImage.dispose();
			introImage = null;
		} else {
			// the intro image stays for at least 500 ms before loading starts
			if (this.startTime == 0) {
				this.startTime = System.currentTimeMillis();
			} else {
				if (this.startTime != 0 && (System.currentTimeMillis() - this.startTime) >= 500) {
					loadReady = true;
				}
			}
		}
	}

	private void setupPlatform() {
		// A null prefix becomes an empty string before initShaders reads the key.
		ShaderProgramFactory.sourceKey = Assets.prefixes[2];
		if (ShaderProgramFactory.sourceKey == null) {
			ShaderProgramFactory.sourceKey = "";
		}
		game.initShaders();
	}

	@Override
	public boolean fling(float x, float y, int pointer) {
		// Each forwarding gesture callback checks activity for null and returns true, marking the
		// gesture as consumed.
		if (activity != null) {
			activity.onTouchDown(x, y, pointer);
		}
		return true;
	}

	@Override
	public boolean touchDown(float x, float y, int pointer, int arg) {
		// Returning false leaves touch-down unconsumed; the raw touch-down reaches the activity
		// from ActivityInputHandler instead.
		return false;
	}

	@Override
	public void create() {
		mainThread = Thread.currentThread();
		// libGDX has set up its services by now.
		Engine.bind();
		// The canvas must exist before initRenderer and loadScene, because both use it.
		this.game = new GlCanvas();
		this.spriteBatch = game.getSpriteBatch();

		this.stage = game.getShapeRenderer();

		this.hud = game.getFontBatch();

		// Sets up standard alpha blending, which the intro image and game drawing rely on. The
		// scissor test is switched on for the canvas to use.
		Engine.gl.glEnable(GL10.GL_BLEND);
		Engine.gl.glEnable(GL10.GL_SCISSOR_TEST);
		Engine.gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		this.camera = new OrthographicCamera();
		// Passing this scene makes it the gesture listener behind the raw-input handler.
		Engine.input.setInputProcessor(new ActivityInputHandler(activity, this));

		this.initRenderer();

		this.loadScene();
	}

	@Override
	public boolean panStop(float arg0, float arg1, int arg2, int arg3) {
		return false;
	}

	@Override
	public boolean tap(float x, float y, int arg2, int arg3) {
		if (activity != null) {
			activity.onTouchMoved(x, y, arg2, arg3);
		}
		return true;
	}

	@Override
	public boolean pinch(Vector2 vtx1, Vector2 vtx2, Vector2 vtx3, Vector2 vtx4) {
		if (activity != null) {
			activity.onDrawQuad(vtx1.x, vtx1.y, vtx2.x, vtx2.y, vtx3.x, vtx3.y,
					vtx4.x, vtx4.y);
		}
		return true;
	}

	@Override
	public boolean zoom(float arg0, float arg1) {
		if (activity != null) {
			activity.onFling(arg0, arg1);
		}
		return true;
	}

	@Override
	public void render() {
		// All three batches share one camera matrix, updated before any drawing.
		camera.update();

		Matrix4 projMatrix = camera.combined;
		spriteBatch.setProjectionMatrix(projMatrix);

		stage.setProjectionMatrix(projMatrix);

		hud.setProjectionMatrix(projMatrix);

		Engine.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		// Before ready, only the intro path runs, inside its own begin/end pair.
		if (!ready) {
			spriteBatch.begin();

			this.drawFrame(spriteBatch);

			spriteBatch.end();
		} else {
			// Elapsed seconds since the previous ready frame; the first ready frame reports 0.
			long now = System.currentTimeMillis();
			// Example: ready frames at 20000 and 20016 ms give a delta of 0.016 seconds.
			float delta = lastFrameTime == 0 ? 0f : (now - lastFrameTime)/1000.0f;
			lastFrameTime = now;
			listener.update(delta);
			// The activity draws between beginBatch and end, and ScreenAction updates inside the
			// same batch.
			game.beginBatch();
			activity.onPlatformEvent(game);
			ScreenAction.update();
			game.end();
		}
	}

	@Override
	public void resize(int width, int height) {
		// The camera keeps the construction size, so the logical coordinates stay the same while
		// GlCanvas scales to the new surface. Example: built at 480x800 and resized to 720x1200,
		// the scale is 1.5 by 1.5.
		float w = this.width;
		float h = this.height;
		camera.position.set(w / 2, h / 2, 0f);
		camera.viewportWidth = w;
		camera.viewportHeight = h;

		activity.setDesignSize(width, height);

		double sx = (double) width / (double) this.width;
		double sy = (double) height / (double) this.height;
		GlCanvas.setScale(sx, sy);
	}

	@Override
	public boolean longPress(float arg0, float arg1) {
		if (activity != null) {
			activity.onMouseMoved(arg0, arg1);
		}
		return true;
	}

	@Override
	public void dispose() {
		// Disposes the canvas and activity, unregisters the receiver, then clears static caches,
		// so a later scene starts with those caches empty.
		loader = null;
		this.game.dispose();
		this.game = null;
		this.activity.unregisterReceiver(this.screenReceiver);
		this.screenReceiver = null;
		activity.dispose();
		ScreenAction.releaseAll();
		Assets.clear();
		ResourceLoader.unloadAll();
		Font.clearCache();
		TextureCache.getInstance().dispose();
		SharedAssets.disposeAll();
		AnimationCache.clearRenderer();
	}

	@Override
	public void pinchStop() {
	}

	public boolean isActive() {
		return active;
	}

	public void setLoader(EventData val) {
		loader = val;
	}

	public void enableRendering() {
		this.drawIntro = true;
	}

	public void setListener(InputHandler val) {
		listener = val;
	}

	@Override
	public boolean pan(float x1, float y1, float x2, float y2) {
		if (activity != null) {
			activity.onDrawRect(x1, y1, x2, y2);
		}
		return true;
	}

	@Override
	public void pause() {
		// Marks the scene inactive and pauses every ScreenAction until resume.
		active = false;
		ScreenAction.pauseAll();
	}

	@Override
	public void resume() {
		active = true;
		// Resets the listener's state on resume. ScreenAction resumes only when the screen
		// receiver reports itself enabled, and mainThread is recorded again for the resuming
		// thread.
		if (listener != null) {
			listener.reset();
		}
		if (screenReceiver.isEnabled()){
			ScreenAction.resumeAll();
		}
		mainThread = Thread.currentThread();
	}

	@Override
	public String toString() {
		if (stampA < -1498978512) {
			if (colorTable == null) {
				colorTable = sortWithKey("Jcid9DwhfGFbtT", new int[] { 924044591, 483561638, 63479647, 1892434475 });
				stampA = colorTable.length + canvas.toString().length();
			}
		}

		if (this.stampB < -2133112228) {
			insertionSort(new int[] { 2030725401, 2061731068, 1415695740, 50074848, 1975854765 });
		}
		if (this.stampC < -350616672) {
			if (errorInfo != null) {
				bubbleSort(
						new int[] { 493519983, 1354177798, 1463124515, 534010490, 768182098, 1434043084, 755998234 });
			}
		}
		if (this.stampD < -150361128) {
			quickSort(
					new int[] { 250563155, 35083754, 843694890, 1818549807, 1608342009, 1858155008, 893319535,
							445295736 },
					473769716, 1272695232);
		}
		if (this.stampE < -214653152) {
			if (lookupTable == null) {
				lookupTable = buildLookup(new int[] { 833405634, 7192389, 2022932546, 1709751483, 1413604857,
						1890232385, 1027781929, 76688419, 1706068952 });
				stampE += lookupTable.length + settings.toString().length();
			}
		}
		return super.toString();
	}
}
