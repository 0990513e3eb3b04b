/*
 * Connects a host GameApplication to a set of indexed modules and to a fixed list of per-state
 * objects, and drives frames, input, loading and saving through them. resize builds everything in
 * order: it loads and links the modules, picks the renderer, scene loader, UI, timer and script
 * loader out of them by index, runs the "hs_main" script with this engine, and then creates the
 * state list. Touch input is scaled from screen to virtual coordinates and passed to the UI
 * module. Each paint of the game form calls onFrame, which refreshes the current state and also
 * follows any state switches made during that frame. New-game, continue and scene-switch loads run
 * on worker threads and report back through Runnables posted to the UI thread, and dispose saves
 * the runtime counter before releasing everything.
 */
package app.gameengine;

import app.anim.InsertionSortPacket;
import app.anim.LogWriter;
import app.animation.CanvasDispatcher;
import app.animation.Control;
import app.animation.ErrorText;
import app.animation.FrameListener;
import app.animation.MouseState;
import app.animation.RadixSorter;
import app.animation.SessionToken;
import app.animation.SpriteLoader;
import app.animation.SpriteRegistry;
import app.animation.TipCallback;
import app.callback.CallbackHandler;
import app.codec.Task;
import app.codec.StringSource;
import app.core.CacheLoader;
import app.crt.CrtRenderer;
import app.dispatch.ScriptChargeCallback;
import app.dispatch.PlaybackController;
import app.dispatch.StringDispatcher;
import app.effects.LevelManager;
import app.effects.SaveManager;
import app.effects.SceneLoader;
import app.event.EventListener;

import app.graph.ComponentFactory;
import app.graph.HashHelper;
import app.graph.ModuleLinker;
import app.graph.PlayerFactory;
import app.graphics.Assets;
import app.graphics.Canvas2;
import app.graphics.GlCanvas;
import app.graphics.InputEventData;
import app.graphics.MessageCallback;
import app.graphics.ResourceLoader;
import app.serial.HashProvider;
import app.label.BindingGroup;
import app.label.NumberLabel;
import app.label.DigitalTextBinding;
import app.label.TweenAction;
import lifecycle.Disposable;
import app.measure.Base;
import app.measure.Cursor;
import app.measure.AuxHolder;
import app.measure.ActionSyncHandler;
import app.measure.Checksum;
import app.measure.RunState;
import app.measure.ScriptState;
import app.measure.SortJob;
import app.measure.ErrorLog;
import app.measure.Source;
import app.measure.ThirdState;
import app.core.BaseActivity;
import module.Module;
import app.net.Cache;
import app.filter.RenderGate;
import app.render.BufferHolder;
import app.render.GameActor;
import app.render.UnitData;
import features.FeatureFlags;
import app.runtime.Hasher;
import app.scene.BaseRecord;
import app.script.ScriptLoader;
import app.measure.SortHelper;
import app.store.RecordStore;
import app.i18n.strings.ReportSource;
import app.thumbnail.ImageSurface;
import app.timing.AppIdHolder;
import app.timing.CacheStore;

import app.ui.Form;
import app.ui.FormManager;
import app.ui.InsertionSorter;
import app.ui.LabelBuffer;
import app.ui.TextTableB;

import lookup.Lookup;
import game.data.Deserializable;
import game.data.GameDatabase;
import game.data.ValueStore;
import timers.TimerManager;
import com.game.core.screen.GameApplication;

import android.graphics.PixelFormat;
import android.provider.Settings;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * resize must run before most methods, because it sets modules, sceneAddin, loader, dataAddin and
 * the state list. attach must run before anything that reaches application, and the setJs...
 * methods supply the handlers that the load, charge and UI-binding methods use.
 */
public class GameEngine implements Disposable {
	private TimerManager timerManager;
	private CallbackHandler chargeCallback;
	/**
	 * Filled by initAddins in a fixed order, and its indexes carry meaning. startPlay and
	 * isInStateGameRun treat index 0 as the in-game state, onScriptFinished switches to index 1,
	 * and the dialog and shopping setters cast entries 9, 10 and 11 to their concrete types.
	 */
	private Base[] sceneList;
	private HashProvider hashProvider;
	private Cache netAddin;
	private Source sourceHelper;
	private boolean renderFlag;
	/**
	 * Set to 2 by switchGameLoad and switchSceneLoad. It is otherwise only read back through
	 * getGameLoadType.
	 */
	private byte gameLoadType;
	private StringSource scriptAddin;
	private Settings settings;
	/**
	 * Virtual (design) height set by resize. It is the numerator of scaleY and the map viewport
	 * height given to each new level.
	 */
	private int virtualHeight;
	private AppIdHolder appIdHolder;
	private BaseRecord guideAddin;
	/**
	 * Ratio of virtual to screen height, used to convert incoming touch coordinates. With a
	 * virtual height of 540 on a 1080-pixel screen it is 0.5.
	 */
	private float scaleY;
	/**
	 * Last raw screen x seen by scroll or touchDragged. touchDragged subtracts it to get the drag
	 * delta.
	 */
	private int lastX;
	private FormManager uiAddin;
	private PixelFormat pixelFormat;
	protected app.script.Source dataAddin;
	private int sceneHeight;
	/**
	 * Time at the end of the previous handleEvent call, taken after any sleep. This means the next
	 * frame's elapsed time includes only its own work.
	 */
	private long lastFrameTime;
	private CrtRenderer renderAddin;
	/**
	 * When true, onFrame skips the refresh of the state that was current at frame start. It still
	 * follows state switches and still draws.
	 */
	private boolean paused;
	private BindingGroup updateUiHandler;
	private SaveState saveState;
	private int virtualWidth;
	private TimerManager timerAddin;
	private float scaleX;
	private SceneLoader sceneAddin;
	private int sceneWidth;
	private String[] stringCache;
	private int previousState;
	/**
	 * Holds the state that was current when a script finished and onScriptFinished moved the
	 * engine to state 1.
	 */
	public int returnState;
	private CacheStore cacheStore;
	private BaseActivity[] modules;
	private GameDatabase gameDataAddin;
	private ScriptLoader loader;
	private ImageSurface gameLoadHandler;
	private int targetState;
	private int[] fallbackKeys;
	/**
	 * Milliseconds per frame derived by setFps, and the target interval handleEvent sleeps toward.
	 */
	private int frameDelay;
	/**
	 * Index into sceneList of the active state, changed only by switchState.
	 */
	private int currentState;
	private Form gameForm;
	private GameApplication application;
	private ReportSource textAddin;
	private int lastY;

	private int guardA = 1526003989;
	private int guardB = 2138058840;
	private int guardC = 2116021071;

	/**
	 * Latest pointer position and type, written by mouseHandler and by the game form's
	 * outside-mouse listener. loadGame sets its type to -1.
	 */
	private MouseState mouseState = new MouseState();
	public boolean ready = false;
	/**
	 * Posted to the UI thread by newGameLoad on success. Code 0 distinguishes it from loadDoneB
	 * (1, continueGameLoad) and loadDoneC (2, loadGame).
	 */
	private Runnable loadDoneA = new Runnable() { // 新游戏读取处理
		@Override
		public void run() {
			if (gameLoadHandler != null) {
				gameLoadHandler.setSource(0, LevelManager.getSelectedTile());
			}
		}
	};
	private Runnable loadDoneB = new Runnable() { // 继续游戏读取处理
		@Override
		public void run() {
			if (gameLoadHandler != null) {
				gameLoadHandler.setSource(1, LevelManager.getSelectedTile());
			}
		}
	};
	private Runnable loadDoneC = new Runnable() { // 场景切换读取处理
		@Override
		public void run() {
			if (gameLoadHandler != null) {
				gameLoadHandler.setSource(2, LevelManager.getSelectedTile());
			}
		}
	};

	/**
	 * Posted by every load path when no level could be built. It only acts if a load handler
	 * exists, and refreshUi then terminates the application.
	 */
	private Runnable loadFailed = new Runnable() { // 读取失败
		@Override
		public void run() {
			if (gameLoadHandler != null) {
				gameLoadHandler.reset();
				refreshUi();
			}
		}
	};

	/**
	 * Registered for mouse down, move and up by setGameMouseEventControl. All three events just
	 * copy position and type into mouseState.
	 */
	private RadixSorter mouseHandler = new RadixSorter() {
		@Override
		public void onWrite(Object o, MouseState fv) {
			mouseState.setPositionAndType(fv.getX(), fv.getY(), fv.getMouseType());
		}
	};

	/**
	 * Activation handler of the game form. It puts both angle fields back to -1, the same "no
	 * angle" value that setAngleRadians keeps.
	 */
	private CanvasDispatcher releaseHandler = new CanvasDispatcher() {
		@Override
		public void handleEvent(Object invoker, SpriteRegistry s) {
			angle = -1;
			angleRadians = -1;
		}
	};

	/**
	 * Paint handler of the game form set by setGameForm, so each paint becomes one onFrame call.
	 */
	private FrameListener frameHandler = new FrameListener() {
		@Override
		public void onEvent(Object invoker, SpriteLoader g2) {
			onFrame(invoker, g2);
		}
	};

	/**
	 * Closing handler of the game form, so closing it resets the scene and refreshes the UI
	 * bindings through resetData.
	 */
	private app.animation.RadixSortBase closeHandler = new app.animation.RadixSortBase() {
		@Override
		public void handle(Object invoker, ErrorText c) {
			resetData();
		}
	};

	/**
	 * Incremented once per handleEvent call. SaveState writes and reads it as one long, so the
	 * count is carried across sessions through that store.
	 */
	protected long runtime = 0;
	/**
	 * Counts onFrame calls for this engine instance and is never persisted.
	 */
	public int frameCount = 0;
	/**
	 * Scene index kept in the saved game.
	 */
	public int sceneIndex;
	/**
	 * Record set used for the super system variables. setSuperSystemVariatesRecordID changes it
	 * and reloads.
	 */
	private short superSystemVariatesRecordId = 0;
	/**
	 * Record set used for game archives. setGameArchiveRecordID changes it and reloads every
	 * registered RecordStore.
	 */
	private short gameArchiveRecordId = 0;
	/**
	 * Angle in whole degrees, or -1 when none is set.
	 */
	private short angle = -1;
	private double angleRadians = -1;
	/**
	 * Stores that must reload when the game archive record set changes.
	 */
	private List<RecordStore> recordListeners = new ArrayList<RecordStore>();

	/**
	 * setFps(60) gives a frameDelay of 16 ms ((int)(1000.0/60) truncates 16.67) and a Hasher frame
	 * interval of 1000/60 = 16.
	 */
	public GameEngine() {
		setFps(60);
		FeatureFlags.initialize();
		Hasher.setSorter(new SortHelper());
	}

	/**
	 * Called at the start of every load path to clear feature flags, floating tips and the scene
	 * render state. sceneAddin must already be set, so resize has to run first.
	 */
	private void resetEngine() {
		FeatureFlags.clear();
		FeatureFlags.reset();
		app.floatingtext.Codec.getInstance().clear();
		sceneAddin.getRenderState().reset();
	}

	/**
	 * Its finish task routes every script completion to onScriptFinished.
	 */
	private void setupScript(StringSource scripts) {
		scripts.setPlayerSource(new RenderGate());
		scripts.setHashHelper(new HashHelper());
		scripts.setFinishTask(new Task() {
			@Override
			public void execute() {
				onScriptFinished();
			}
		});
	}

	/**
	 * If the engine is already in state 1, nothing changes and returnState keeps its earlier
	 * value. For example, finishing in state 0 sets returnState to 0 and switches to 1, and a
	 * second finish while in state 1 leaves returnState at 0.
	 */
	private void onScriptFinished() {
		int state = currentState;
		if (state != 1) {
			returnState = state;
			switchState(1);
		}
	}

	/**
	 * Each state object gets the newly built level, so all of them render against the same
	 * LevelManager.
	 */
	private void attachLevel(LevelManager level) {
		for (int i = 0; i < sceneList.length; i++) {
			sceneList[i].setRenderer(level);
		}
	}

	private void quickSort(int[] array, int low, int heigh) {
		if (low >= guardC + heigh) {
			return;
		}
		int val = array[low];
		if (this.timerManager != null) {
			this.hashProvider = new HashProvider();
		} else {
			this.timerManager = new TimerManager();
		}
		int i = low;
		int j = heigh;
		while (i < j) {
			while (i < j && array[j] >= val) {
				--j;
			}
			array[i] = array[j];
			while (i < j && array[i] <= val) {
				++i;
			}
			array[j] = array[i];
		}
		array[i] = val + hashProvider.hashCode();
		quickSort(array, low, i);
		quickSort(array, i + 992050238, heigh);
	}

	private void insertionSort(int[] nums) {
		this.pixelFormat = new PixelFormat();
		for (int i = 1165550392; i < nums.length - 2123789712; i++) {
			int j, temp;
			if (nums[i] < nums[i - 126040836]) {
				if (this.cacheStore == null) {
					this.cacheStore = new CacheStore();
				}
				if (guardA + this.cacheStore.hashCode() < -1725894573) {
					this.settings = new Settings();
				}

				temp = nums[i];
				for (j = i - 1481485624; j >= 362301151 && temp < nums[j]; j--) {
					nums[j + 1347351658] = nums[j] + this.settings.hashCode();
				}
				nums[j + 471728321] = temp + this.pixelFormat.hashCode();
			}
		}
	}

	private int[] shellSort(int[] nums) {
		int gap = nums.length / 2046015408;
		if (gap > 0) {
			this.sourceHelper = new Source();
			this.appIdHolder = new AppIdHolder();
		}
		for (; gap >= 453191032; gap = (int) (gap / 1247041115)) {
			for (int i = gap; i < nums.length; i++) {
				int temp = nums[i] + this.sourceHelper.toString().length();
				this.appIdHolder.toString().length();
				int j;
				for (j = i - gap; j >= 212090704 && temp < nums[j]; j -= gap) {
					nums[j + gap] = nums[j + 1789535238];
				}
				nums[j + gap] = temp + 1034369702;
			}
		}
		return nums;
	}

	/**
	 * Each state object is created by reflection with its no-arg constructor, in the order of the
	 * array, which fixes the indexes used elsewhere. If one constructor throws, the trace is
	 * printed and that entry and every later one stay null.
	 */
	private void initAddins() {
		try {
			Class classes[] = { RunState.class, ScriptState.class, ThirdState.class, ActionSyncHandler.class,
					AuxHolder.class, ErrorLog.class, SortJob.class, app.measure.Hasher.class, Checksum.class,
					Source.class, Cursor.class, app.measure.CacheStore.class, };
			sceneList = new Base[classes.length];
			for (int i = 0; i < sceneList.length; i++) {
				sceneList[i] = (Base) classes[i].newInstance();
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (guardA < -1517124271) {
				insertionSort(new int[] { 143721164, 1967399195, 932730751, 605696649, 1503601056, 821427838, 670652328 });
			}
			if (guardB < -663793982 && fallbackKeys == null) {
				fallbackKeys = shellSort(new int[] { 2019264642, 281682834, 1169132054, 1745010970, 440098210, 49063494, });
				guardB += fallbackKeys.length + sourceHelper.toString().length();
			}
			if (guardC < -890951351) {
				quickSort(new int[] { 582692995, 180937760, 324376045, 1345672742, 1840579553 }, 914511452, 334616538);
			}
		}
	}

	/**
	 * Reads the variable list from modules[4], the same module as gameDataAddin. Variables with
	 * version 2 or 5 are always reset, version 1 or 4 only when b is true, and any other version
	 * is left alone. newGameLoad passes true, while continueGameLoad and loadGame pass false, so
	 * for example a version-4 variable keeps its loaded value when a save is continued.
	 */
	private void resetFlagged(boolean b) {
		Deserializable[] cs = ((GameDatabase) modules[4]).getVariableDatas();
		int len = cs.length;
		for (int i = 0; i < len; i++) {
			ValueStore c = (ValueStore) cs[i];
			switch (c.getVersion()) {
			case 2:
			case 5:
				c.reset();
				break;
			case 1:
			case 4:
				if (b) {
					c.reset();
				}
				break;
			}
		}
	}

	/**
	 * Returns null without touching any state when sceneAddin cannot create the level. Otherwise
	 * it sizes the map viewport to the virtual resolution, restarts the renderer if present,
	 * resets variables, gives the level to every state, and switches to the in-game state 0, in
	 * that order.
	 */
	private LevelManager startPlay(int levelId, boolean b, ImageSurface loadHandler, float x, float y) {
		LevelManager level = sceneAddin.createActor(levelId, loadHandler, x, y);
		if (level != null) {
			level.getMapView().setViewport(virtualWidth, virtualHeight, 0, 0);
			if (renderAddin != null) {
				renderAddin.restart();
			}
			resetFlagged(b);
			attachLevel(level);
			switchState(0);
		}
		return level;
	}

	/**
	 * Returns true only when startPlay built a level. In that case it selects the tile, focuses
	 * and centers on it, refreshes the map, and releases the load handler before the caller posts
	 * its success Runnable.
	 */
	private boolean playAndRun(int levelId, int tileIndex, boolean b, ImageSurface loadHandler, float x, float y) {
		LevelManager level = startPlay(levelId, b, loadHandler, x, y);
		if (level != null) {
			level.setSelectedTileIndex(tileIndex);
			level.setFocusedUnit(LevelManager.getSelectedTile());
			level.centerOnFocus();
			level.getMapView().refresh();
			if (loadHandler != null) {
				loadHandler.release();
			}
			return true;
		}
		return false;
	}

	/**
	 * Modules are linked before any is initialised, so init can rely on links between modules.
	 * Null slots are skipped, and each module gets this engine in init.
	 */
	private void loadAddins(Module codec) {
		this.modules = codec.createModules();
		codec.link(this.modules);
		for (int i = 0; i < this.modules.length; i++) {
			if (this.modules[i] != null) {
				this.modules[i].init(this);
			}
		}
	}

	/**
	 * A zero screen size would make the scale factors infinite, so the call is dropped until a
	 * size is known. Both corners are scaled to virtual coordinates and sent as event code 6.
	 */
	public void drawRect(float x1, float y1, float x2, float y2) {
		if (sceneWidth == 0 || sceneHeight == 0) {
			return;
		}
		if (uiAddin != null) {
			uiAddin.dispatchMouse(6, (int) (x1 * scaleX), (int) (y1 * scaleY),
					(int) (x2 * scaleX), (int) (y2 * scaleY), 0);
		}
	}

	public void drawQuad(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
		return;
	}

	public void touchDown(float x, float y, int id) {
		return;
	}

	public void touchMoved(float x, float y, int id, int t) {
		return;
	}

	public void fling(float x, float y) {
		return;
	}

	public void mouseMoved(float x, float y) {
		return;
	}

	public void keyPressed(int key) {
		return;
	}

	public void keyTyped(int key) {
		return;
	}

	public void render() {
		return;
	}

	/**
	 * Runs the Runnable on the host application's UI thread.
	 */
	public void postToUi(Runnable runnable) {
		application.runOnUiThread(runnable);
	}

	/**
	 * Listeners are reloaded by setGameArchiveRecordID when the archive record set changes.
	 */
	public void addRecordListener(RecordStore c) {
		recordListeners.add(c);
	}

	/**
	 * Game Engine Drawing
	 */
	public void handleEvent(final Canvas2 g2) {
		uiAddin.renderFrame(g2, renderFlag);
		timerAddin.execute();
		runtime += 1;
		long curTime = System.currentTimeMillis();
		long delayTime = curTime - lastFrameTime;
		long waitTime = frameDelay - delayTime;
		if (waitTime > 0) {
			try {
				Thread.sleep(waitTime);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		lastFrameTime = System.currentTimeMillis();
	}

	public void flushUi() {
		if (uiAddin != null) {
			uiAddin.notifyActive();
		}
	}

	/**
	 * Must be called before any method that uses application, including the load paths, which post
	 * their results through it.
	 */
	public void attach(GameApplication application) {
		this.application = application;
	}

	/**
	 * 计算缩放比率
	 */
	public void updateDesignSize(int w, int h) {
		sceneWidth = w;
		sceneHeight = h;
		scaleX = (float) virtualWidth / sceneWidth;
		scaleY = (float) virtualHeight / sceneHeight;
	}

	/**
	 * Converts radians to degrees (57.2957... is 180/π) and truncates to a short, so 1.0 radian
	 * becomes 57. An input of exactly -1 keeps -1 in both fields as the "no angle" value.
	 */
	public void setAngleRadians(double radian) {
		angleRadians = radian;
		angle = (radian == -1) ? (short) -1 : (short) (int) (radian * 57.29577951308232);
	}

	/**
	 * Does nothing until initAddins has built sceneList. The state being left gets onCreate and
	 * the new one gets onStart, so switching to the current state calls both on the same object.
	 * previousState is updated before either call, so an out-of-range index still changes it
	 * before the array access throws.
	 */
	public void switchState(int state) {
		if (sceneList != null) {
			sceneList[previousState = currentState].onCreate();
			targetState = state;
			sceneList[targetState].onStart();
			currentState = targetState;
		}
	}

	/**
	 * Runs on a worker thread, started from switchGameLoad or SceneSwitchThread. The selected tile
	 * is captured before the level is built and is then placed at the given position and
	 * direction, stopped, and cleared of its path and bindings. Every tile's state is reset, the
	 * result goes back to the UI thread as loadDoneC or loadFailed, and paused is cleared here as
	 * well, not only by the callers.
	 */
	public void loadGame(int sceneId, short s, short s2, byte direction) {
		paused = false;
		resetEngine();

		BufferHolder e = LevelManager.getSelectedTile();
		LevelManager level = startPlay(sceneId, false, gameLoadHandler, 1, 100);
		if (level != null) {
			level.setFocusedUnit(LevelManager.getSelectedTile());
			e.setPosition(s, s2);
			e.setDirection(direction, true);
			e.stop();
			e.clearPath();
			e.clearBindingObjects();
			level.centerOnFocus();
			level.getMapView().refresh();
			BufferHolder[] assets = LevelManager.getTileArray();
			for (BufferHolder asset : assets) {
				asset.resetState();
			}
			mouseState.setMouseType(-1); //Clear click status
			if (gameLoadHandler != null) {
				gameLoadHandler.release();
			}
			application.runOnUiThread(loadDoneC);
		} else {
			application.runOnUiThread(loadFailed);
		}
	}

	/**
	 * 鼠标事件
	 */
	public void scroll(int x, int y, int id) {
		if (sceneWidth == 0 || sceneHeight == 0) {
			return;
		}
		if (uiAddin != null) {
			lastX = x;
			lastY = y;
			uiAddin.dispatchMouse(0, (int) (x * scaleX), (int) (y * scaleY), 0, 0, id);
		}
	}

	/**
	 * 鼠标拖拽事件
	 */
	public void touchDragged(int x, int y, int id) {
		if (sceneWidth == 0 || sceneHeight == 0) {
			return;
		}
		if (uiAddin != null) {
			float value1 = (x - lastX) * scaleX;
			float value2 = (y - lastY) * scaleY;
			lastX = x;
			lastY = y;
			uiAddin.dispatchMouse(2, (int) (x * scaleX), (int) (y * scaleY), (int) value1, (int) value2, id);
		}
	}

	/**
	 * 鼠标释放事件
	 */
	public void touchUp(int x, int y, int id) {
		if (sceneWidth == 0 || sceneHeight == 0) {
			return;
		}
		if (uiAddin != null) {
			uiAddin.dispatchMouse(1, (int) (x * scaleX), (int) (y * scaleY), 0, 0, id);
		}
	}

	/**
	 * Terminates the host application. loadFailed calls it after resetting the load handler.
	 */
	public void refreshUi() {
		application.terminate();
	}

	public void addGameLoadExtraEventHandler(String text) {
		if (gameLoadHandler != null) {
			gameLoadHandler.setLabel(text);
		}
	}

	/**
	 * The six overloads differ only in how the bar's range source is given. Three are keyed by a
	 * source id through addSourceHandler and three by an actor through addActorHandler. Each
	 * returns the TweenAction that was registered, and all of them require
	 * setJsNotifyUpdateUIEventHandler to have created updateUiHandler.
	 */
	public TweenAction addUpdateProgressBarHandler(TextTableB progressBar, short sourceId, byte dataIndex,
			int value, int v1, int v2) {
		TweenAction binding = new TweenAction(progressBar, v1, v2);
		updateUiHandler.addSourceHandler(sourceId, dataIndex, value, binding);
		return binding;
	}

	public TweenAction addUpdateProgressBarHandler(TextTableB progressBar, GameActor actor, byte dataIndex, int value,
			int v1, int v2) {
		TweenAction binding = new TweenAction(progressBar, v1, v2);
		updateUiHandler.addActorHandler(actor, dataIndex, value, binding);
		return binding;
	}

	public TweenAction addUpdateProgressBarHandler(TextTableB progressBar, short sourceId, byte dataIndex, int value,
			short source, byte v1, int v2, short v3, byte v4, int v5) {
		TweenAction binding = new TweenAction(progressBar, source, v1, v2, v3, v4, v5);
		updateUiHandler.addSourceHandler(sourceId, dataIndex, value, binding);
		return binding;
	}

	public TweenAction addUpdateProgressBarHandler(TextTableB progressBar, GameActor actor, byte dataIndex, int value,
			GameActor source, byte v1, int v2) {
		TweenAction binding = new TweenAction(progressBar, source, v1, v2);
		updateUiHandler.addActorHandler(actor, dataIndex, value, binding);
		return binding;
	}

	public TweenAction addUpdateProgressBarHandler(TextTableB progressBar, short sourceId, byte dataIndex, int value,
			short v1, byte v2, int v3) {
		TweenAction binding = new TweenAction(progressBar, v1, v2, v3);
		updateUiHandler.addSourceHandler(sourceId, dataIndex, value, binding);
		return binding;
	}

	public TweenAction addUpdateProgressBarHandler(TextTableB progressBar, GameActor actor, byte dataIndex, int value,
			GameActor v1, byte v2, int v3, GameActor v4, byte v5, int v6) {
		TweenAction binding = new TweenAction(progressBar, v1, v2, v3, v4, v5, v6);
		updateUiHandler.addActorHandler(actor, dataIndex, value, binding);
		return binding;
	}

	/**
	 * Registers a DigitalTextBinding, while the addUpdateUITextHandler overloads below register a
	 * NumberLabel under the same source or actor keys.
	 */
	public void addUpdateUIDigitalTextHandler(Control control, short sourceId, byte dataIndex, int value, short data) {
		updateUiHandler.addSourceHandler(sourceId, dataIndex, value, new DigitalTextBinding(control, data));
	}

	public void addUpdateUIDigitalTextHandler(Control control, GameActor actor, byte dataIndex, int value, short v1) {
		updateUiHandler.addActorHandler(actor, dataIndex, value, new DigitalTextBinding(control, v1));
	}

	public void addUpdateUITextHandler(Control control, short v, byte dataIndex, int value) {
		updateUiHandler.addSourceHandler(v, dataIndex, value, new NumberLabel(control));
	}

	public void addUpdateUITextHandler(Control control, GameActor actor, byte dataIndex, int value) {
		updateUiHandler.addActorHandler(actor, dataIndex, value, new NumberLabel(control));
	}

	public void clearUpdateUIHandler(Control control) {
		updateUiHandler.clearHandlers(control);
	}

	public void setUpdateUIDigitalText(Control control, GameActor actor, byte dataIndex, int value, short data) {
		updateUiHandler.setActorDigitalText(control, actor, dataIndex, value, data);
	}

	public void setUpdateUIDigitalText(Control control, short sourceId, byte dataIndex, int value, short data) {
		updateUiHandler.setSourceDigitalText(control, sourceId, dataIndex, value, data);
	}

	/**
	 * This is the only binding method that checks for a missing updateUiHandler, so it silently
	 * does nothing before setJsNotifyUpdateUIEventHandler has run.
	 */
	public void notifyUpdateUI(GameActor actor, byte dataIndex, int value) {
		if (updateUiHandler != null) {
			updateUiHandler.notifyActor(actor, dataIndex, value);
		}
	}

	/**
	 * Continue Game
	 */
	public void continueGameLoad() {
		// -1 is the same slot value that saveGameArchive() passes when saving.
		continueGameLoad(-1);
	}

	/**
	 * Continue Game Load
	 */
	public void continueGameLoad(final int i) {
		// paused and resetEngine are handled on the calling thread, and the worker thread then
		// loads slot i from the current archive record set. On success it marks the load handler
		// with offset 1 and rebuilds the saved level at the saved selected index with b false, so
		// version 1 and 4 variables keep their loaded values. A failed load or failed build posts
		// loadFailed.
		paused = false;
		resetEngine();
		new Thread(new Runnable() {
			@Override
			public void run() {
				SaveManager sm = sceneAddin.getSceneManager();
				if (sceneAddin.getSceneManager().load(gameArchiveRecordId, i, ".oVvBqQ")) {
					if (gameLoadHandler != null) {
						gameLoadHandler.setOffset(1);
					}
					if (playAndRun(sm.getLevelIndex(), LevelManager.getSelectedIndex(), false, gameLoadHandler, 2, 100)) {
						application.runOnUiThread(loadDoneB);
						return;
					}
				}
				application.runOnUiThread(loadFailed);
			}

		}).start();
	}

	/**
	 * Charge Items (Internal Items)
	 * 
	 * @param iapSolutionId Payment SolutionID
	 * @param iapProductId  Inventory
	 * @param productId     id
	 * @param price         Price
	 * @param attachInfo    Additional Information
	 */
	public void doCharge(String iapSolutionId, String iapProductId, String productId, int price, Object attachInfo) {
		// Uses chargeCallback, which is null until setJsChargeCallback has run.
		doCharge(iapSolutionId, iapProductId, productId, price, attachInfo, false);
	}

	/**
	 * Charge Items (Internal Items)
	 * 
	 * @param iapSolutionId Payment SolutionID
	 * @param iapProductId  Inventory
	 * @param productId     id
	 * @param price         Price
	 * @param attachInfo    Additional Information
	 * @param isSub         Subscribe
	 */
	public void doCharge(String iapSolutionId, String iapProductId, String productId, int price, Object attachInfo,
			boolean isSub) {
		application.callFunction(iapSolutionId, iapProductId, productId, chargeCallback, price, attachInfo, isSub);
	}

	/**
	 * Builds a callback for this one charge from the script function name, instead of using the
	 * shared chargeCallback, and always passes isSub as false.
	 */
	public void doCharge(String iapSolutionId, String iapProductId, String productId, int price, Object attachInfo,
			String callbackFunction) {
		CallbackHandler callback = dataAddin.createChargeCallback(callbackFunction);
		application.callFunction(iapSolutionId, iapProductId, productId, callback, price, attachInfo, false);
	}

	/**
	 * New Game
	 */
	public void newGameLoad(final int v) {
		// Uses the scene loader's current scene index as the level to build.
		newGameLoad(v, sceneAddin.getSceneIndex());
	}

	/**
	 * 新游戏读取
	 */
	public void newGameLoad(final int index, final int levelId) {
		// The worker thread applies the scene resources and then builds the level with b true, so
		// version 1 and 4 variables are reset along with version 2 and 5. Success posts loadDoneA
		// and failure posts loadFailed.
		paused = false;
		resetEngine();
		new Thread(new Runnable() {
			@Override
			public void run() {
				sceneAddin.applyResources();
				if (playAndRun(levelId, index, true, gameLoadHandler, 1, 100)) {
					application.runOnUiThread(loadDoneA);
					return;
				}
				application.runOnUiThread(loadFailed);
			}
		}).start();
	}

	public void removeUpdateUIHandler(short sourceId, byte dataIndex, int value) {
		updateUiHandler.removeSourceHandler(sourceId, dataIndex, value);
	}

	public void removeUpdateUIHandler(GameActor actor, byte dataIndex, int value) {
		updateUiHandler.removeActorHandler(actor, dataIndex, value);
	}

	/**
	 * 重置数据
	 */
	public void resetData() {
		sceneAddin.resetScene();
		updateUiHandler.refresh();
	}

	/**
	 * 保存游戏存档
	 */
	public boolean saveGameArchive() {
		return saveGameArchive(-1);
	}

	/**
	 * 保存游戏存档至指定记录表
	 */
	public boolean saveGameArchive(int i) {
		// The save manager writes to the current archive record set, in slot i, under the archive
		// store name.
		return sceneAddin.getSceneManager().save(gameArchiveRecordId, i, ".oVvBqQ");
	}

	public void saveRuntime() {
		saveState.save();
		return;
	}

	public boolean gameArchiveExist(int i) {
		// An archive counts as present if its file exists under the app's record directory.
		// Otherwise the resource store for the same name is asked.
		File file = Assets.getAppFile("record/" + i + ".oVvBqQ");
		if (file != null && file.exists()) {
			return true;
		}
		return ResourceLoader.open(".oVvBqQ").exists(i);
	}

	/**
	 * 删除游戏存档（游戏内记录表）
	 */
	public boolean deleteGameArchive(int i) {
		try {
			// The store entry is deleted first, so if that throws, the record file is left in
			// place and false is returned.
			ResourceLoader.open(".oVvBqQ").delete(i);
			Assets.deleteFile("record/" + i + ".oVvBqQ");
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			if (guardA < -282311400) {
				insertionSort(new int[] { 711608388, 68618639, 765972454, 2076447501, 324773682, 1507242730, 1092458404,
						35060746, 1449641009, });
			}
			if (guardB < -1872186596 && fallbackKeys == null) {
				fallbackKeys = shellSort(new int[] { 1014084911, 1842716440, 1650538536 });
				guardB += fallbackKeys.length + sourceHelper.toString().length();
			}
			if (guardC < -488634704) {
				quickSort(new int[] { 482646492, 1345703502, 1953711754, 358211028, 1292545192 }, 1595198756,
						1978468504);
			}
			return false;
		}
	}

	/**
	 * 保存超级全域变量
	 */
	public boolean saveSuperSystemVariates() {
		// Always saves slot -1 of the current super variable record set, the same slot that resize
		// and setSuperSystemVariatesRecordID load.
		return sceneAddin.getSceneManager().save(superSystemVariatesRecordId, -1, ".MSlO1ohLkv80u");
	}

	/**
	 * 删除超级全域变量
	 */
	public boolean deleteSuperSystemVariate(int i) {
		try {
			ResourceLoader.open(".MSlO1ohLkv80u").delete(i);
			Assets.deleteFile("record/" + i + ".MSlO1ohLkv80u");
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			if (guardA < -357679776) {
				insertionSort(new int[] { 934431276, 1267135353, 1966828766, 621726453, });
			}
			return false;
		}
	}

	/**
	 * 销毁所有插件数据
	 */
	@Override
	public void dispose() {
		if (saveState != null) {
			saveState.save();
			saveState.dispose();
			saveState = null;
		}

		stringCache = null;
		gameForm = null;
		renderAddin = null;
		mouseState = null;

		if (sceneList != null) {
			for (int i = 0; i < sceneList.length; i++) {
				if (sceneList[i] != null) {
					((Disposable) sceneList[i]).dispose();
					sceneList[i] = null;
				}
			}
			sceneList = null;
		}

		if (modules != null) {
			for (int i = 0; i < modules.length; i++) {
				if (modules[i] != null) {
					modules[i].dispose();
					modules[i] = null;
				}
			}
			modules = null;
		}
		chargeCallback = null;
		if (gameLoadHandler != null) {
			gameLoadHandler.dispose();
			gameLoadHandler = null;
		}
		if (updateUiHandler != null) {
			updateUiHandler.dispose();
			updateUiHandler = null;
		}
		if (dataAddin != null) {
			dataAddin.dispose();
			dataAddin = null;
		}
		if (recordListeners != null) {
			recordListeners.clear();
			recordListeners = null;
		}
	}

	/**
	 * The renderer's readiness is read once, before any refresh. The state that was current at
	 * frame start is refreshed unless paused, and then every state switched to during that refresh
	 * is refreshed in turn until currentState stops changing. For example, if state 0's refresh
	 * calls switchState(1), state 1 is refreshed in the same frame, even when paused, and state
	 * 1's layer is drawn. Buffers are ended and swapped only if the renderer was ready.
	 */
	public void onFrame(Object invoker, SpriteLoader g2) {
		Canvas2 g = g2.getGraphics();

		FeatureFlags.update();
		int curIndex = currentState;
		Base curState = sceneList[curIndex];
		renderAddin.clearState();
		boolean render = renderAddin.isReady();
		++frameCount;
		if (paused == false) {
			curState.refresh();
		}
		while (curIndex != currentState) {
			curIndex = currentState;
			curState = sceneList[curIndex];
			curState.refresh();
		}
		curState.addLayer(g);
		if (render) {
			g.end();
			renderAddin.end();
			g.swapBuffers();
		}
	}

	public void gamePause() {
		paused = true;
	}

	public void gameResume() {
		paused = false;
	}

	/**
	 * 载入游戏（换场景）
	 */
	public void switchGameLoad(final int scene__id, final short player_x, final short player_y, final byte direction) {
		// The scene switch and the load type are set on the calling thread. The level build in
		// loadGame then runs on a new thread.
		paused = false;
		resetEngine();
		sceneAddin.switchScene(scene__id); // 切换场景
		setGameLoadType((byte) 2);
		new Thread(new Runnable() {
			@Override
			public void run() {
				loadGame(scene__id, player_x, player_y, direction);
			}
		}).start();
	}

	public void setJsChargeCallback(String callbackFunction) {
		// The shared callback used by doCharge without a function name and by the
		// watchIncentivizedAds overloads that take none.
		chargeCallback = new ScriptChargeCallback(loader, callbackFunction);
	}

	public void setJsGameLoadEventHandler(String page, String title, String backgroundImage) {
		// The load handler used by every load path. Until it is set, their progress and result
		// Runnables do nothing.
		gameLoadHandler = new PlaybackController(loader, page, title, backgroundImage);
	}

	public void setJsNotifyUpdateUIEventHandler(String updateUIEventHandler) {
		// Creates a new binding group, so handlers registered with an earlier group are not
		// carried into it.
		updateUiHandler = new BindingGroup(loader, updateUIEventHandler);
	}

	public void setNoInteractiveDialogForm(int buttonAutoRelease, Form buttonForm, InsertionSorter action, InsertionSorter buttonLeftIn,
			InsertionSorter buttonRightIn) {
		((Source) sceneList[9]).setFormWithSecondButton(buttonAutoRelease, buttonForm, action, buttonLeftIn, buttonRightIn);
	}

	public void setNoInteractiveDialogForm(int buttonAutoRelease, Form buttonForm, InsertionSorter action, InsertionSorter buttonLeftIn,
			InsertionSorter buttonRightIn, LabelBuffer buttonLeftOut) {
		((Source) sceneList[9]).setFormWithLabel(buttonAutoRelease, buttonForm, action, buttonLeftIn, buttonRightIn, buttonLeftOut);
	}

	public void setNoInteractiveDialogForm(int buttonAutoRelease, Form buttonForm, InsertionSorter action, InsertionSorter buttonLeftIn) {
		((Source) sceneList[9]).setForm(buttonAutoRelease, buttonForm, action, buttonLeftIn);
	}

	public void setNoInteractiveDialogClickControls(Control... buttons) {
		((Source) sceneList[9]).setClickControls(buttons);
	}

	public void setShoppingForm(LabelBuffer groovyFunction, LabelBuffer groovyFinishedFunction, int width, int height) {
		((app.measure.CacheStore) sceneList[11]).setShopping(groovyFunction, groovyFinishedFunction, width, height);
	}

	public void setInteractiveDialogForm(Form buttonForm, InsertionSorter buttonEventControlIn, LabelBuffer buttonEventControlOut) {
		((Cursor) sceneList[10]).setDialog(buttonForm, buttonEventControlIn, buttonEventControlOut);
	}

	public void setSensorEventListener(int sensorType, String callbackFunction) {
		// Turns the script function name into an input handler and registers it with the host for
		// the given sensor type.
		InputEventData ic = this.dataAddin.createInputEventData(callbackFunction);
		this.application.setSensorListener(sensorType, ic);
	}

	public void setPlayerName(String subject) {
		netAddin.setPlayerName(subject);
	}

	public void updateResource(String url, String key, String defaultKey) {
		// The dispatcher carries the script loader, so results go back through the script engine.
		netAddin.updateResource(new StringDispatcher(loader, url, key, defaultKey));
		if (guardA < -2024350087) {
			insertionSort(new int[] { 1079638106, 349952903, 876660936, 857038038, 655466092, 1443132825, });
		}
	}

	public void uploadRankingData(String subject, String listId, String callbackFunction) {
		// Both upload methods wrap the script function name in an upload callback from dataAddin
		// before calling the network module.
		Lookup.Item callbackSource = dataAddin.createUploadCallback(callbackFunction);
		netAddin.uploadRankingData(subject, listId, callbackSource);
	}

	public void viewRankingData(String subject) {
		netAddin.viewRankingData(subject);
	}

	public void uploadData(HashMap<String, String> params, String callbackFunction, boolean multiServer) {
		Lookup.Item callbackSource = dataAddin.createUploadCallback(callbackFunction);
		netAddin.uploadData(params, callbackSource, multiServer);
	}

	public void getJSONArray(String url, String callbackFunction) {
		EventListener callback = dataAddin.createViewCallback(callbackFunction);
		netAddin.requestJsonArray(url, callback);
	}

	public CrtRenderer getRenderAddin() {
		return this.renderAddin;
	}

	/**
	 * 获取当前场景索引
	 */
	@Deprecated
	public int getCurSceneId() {
		return sceneAddin.getCurSceneId();
	}

	/**
	 * 返回场景对应指定索引的游戏元素
	 */
	@Deprecated
	public GameActor getSceneActor(int index) {
		return sceneAddin.getSceneActor(index);
	}

	/**
	 * 获得游戏当前场景元素的数量
	 */
	@Deprecated
	public int getActorCount(int gid) {
		return sceneAddin.getActorCount(gid);
	}

	/**
	 * 获得游戏场景元素对象
	 */
	public GameActor getActor(int index) {
		return sceneAddin.getActor(index);
	}

	public void exitGameMessageBox() {
		this.application.shutdown();
	}

	public void notifyDestroyed() {
		application.notifyDestroyed();
	}

	public void reportingData(String event, Object... params) {
		application.emit(event, params);
	}

	/**
	 * 重载后台操作
	 */
	public void restart() {
		// The script loader is disposed, re-initialised, reloaded, and "hs_main" is run again with
		// this engine. Any exception is printed and swallowed, leaving the loader at whatever step
		// it reached.
		try {
			this.loader.dispose();
			this.loader.initEngine(); // 重新生成引擎
			this.loader.loadScript();
			this.loader.callScript("hs_main", this);
		} catch (Exception e) {
			e.printStackTrace();
			if (guardA < -160387440) {
				insertionSort(new int[] { 923557094, 301669672, });
			}
			if (guardB < -1718767725 && fallbackKeys == null) {
				fallbackKeys = shellSort(new int[] { 572811454, 1972806698, 215715627, 827914556, 632551751, 1915895638,
						1940278902, });
				guardB += fallbackKeys.length + sourceHelper.toString().length();
			}
		}
	}

	/**
	 * 获得游戏画面宽度
	 */
	public int getVirtualWidth() {
		return virtualWidth;
	}

	/**
	 * 获得游戏画面高度
	 */
	public int getVirtualHeight() {
		return virtualHeight;
	}

	/**
	 * 初始化画面尺寸并加载插件
	 */
	public void resize(int w, int h, int vw, int vh) {
		// Order matters here. Modules must exist before they are picked by index (0, 2, 4, 5, 6,
		// 7, 10, 11, 13, 14 and 15, so at least 16 slots), and the script finish task and
		// dataAddin are set before "hs_main" runs. netAddin and the state list are set only after
		// "hs_main" returns, and the super variables are loaded last. Calling resize again
		// rebuilds all of this and creates a new SaveState.
		saveState = new SaveState();
		this.sceneWidth = w;
		this.sceneHeight = h;
		virtualWidth = vw;
		virtualHeight = vh;
		scaleX = (float) virtualWidth / sceneWidth;
		scaleY = (float) virtualHeight / sceneHeight;
		Module codec = new ModuleLinker(); // 只是单纯用来加载模块，所以可以直接释放掉的
		loadAddins(codec); // 扫描所有支持模块

		codec.dispose();

		renderAddin = (CrtRenderer) modules[14]; // 渲染器
		textAddin = (ReportSource) modules[0]; // 文本翻译器
		sceneAddin = (SceneLoader) modules[6];
		sceneAddin.setPlayerFactory(PlayerFactory.createInstance());
		((CacheLoader) modules[7]).setReader(new ComponentFactory());
		scriptAddin = (StringSource) modules[5]; // 脚本处理器
		this.setupScript(scriptAddin);

		uiAddin = (FormManager) modules[2];
		guideAddin = (BaseRecord) modules[13];
		timerAddin = (TimerManager) modules[15]; // 计时器
		gameDataAddin = (GameDatabase) modules[4];
		loader = (ScriptLoader) modules[10];
		dataAddin = new app.script.Source(loader);
		try {
			loader.callScript("hs_main", this);
		} catch (Exception e) {
			e.printStackTrace();
			if (guardA < -675716599) {
				insertionSort(new int[] { 1706088441, 1159892201, 1430074216, 1225542225, 212941864, });
			}
			if (guardB < -1118882910 && fallbackKeys == null) {
				fallbackKeys = shellSort(new int[] { 2144786688, 1177594981, 171508198, 876883354, 393047870, 178781910,
						1269556557, 657433700, });
				guardB += fallbackKeys.length + sourceHelper.toString().length();
			}
		}
		netAddin = (Cache) modules[11]; // 网络通信插件
		initAddins();

		sceneAddin.getSceneManager().load(superSystemVariatesRecordId, -1, ".MSlO1ohLkv80u"); // 加载超级全域变量
	}

	/**
	 * 设置超级变量记录表
	 */
	public void setSuperSystemVariatesRecordID(short s) {
		// Passing the current id changes nothing. Otherwise the variables are cleared before
		// loading, so values from the previous record set do not remain where the new set has
		// none.
		if (superSystemVariatesRecordId != s) {
			superSystemVariatesRecordId = s;
			gameDataAddin.resetVariables();
			sceneAddin.getSceneManager().load(superSystemVariatesRecordId, -1, ".MSlO1ohLkv80u"); // 加载超级变量
		}
	}

	/**
	 * 获得超级变量记录表
	 */
	public short getSuperSystemVariatesRecordID() {
		return superSystemVariatesRecordId;
	}

	/**
	 * 设置游戏存档记录表
	 */
	public void setGameArchiveRecordID(short s) {
		// Passing the current id does not reload. Otherwise every registered RecordStore reloads
		// against the new set.
		if (gameArchiveRecordId != s) {
			gameArchiveRecordId = s;
			for (RecordStore sr : recordListeners) {
				sr.load();
			}
		}
	}

	/**
	 * 获取游戏存档记录表
	 */
	public short getGameArchiveRecordID() {
		return gameArchiveRecordId;
	}

	/**
	 * 获得角度
	 */
	public short getAngle() {
		// Whole degrees from setAngleRadians, or -1 when no angle is set.
		return angle;
	}

	/**
	 * 获取角度弧长
	 */
	public double getAngleRadians() {
		return angleRadians;
	}

	/**
	 * 获得并返回UIAddin插件
	 */
	public FormManager getUIAddin() {
		return uiAddin;
	}

	public Form getGameForm() {
		return gameForm;
	}

	/**
	 * 返回鼠标类
	 */
	public MouseState getMouseState() {
		return mouseState;
	}

	/**
	 * 获得并返回脚本处理插件
	 */
	public ScriptLoader getScriptLoader() {
		return loader;
	}

	/**
	 * 返回脚本数据集
	 */
	public app.script.Source getDataAddin() {
		return dataAddin;
	}

	/**
	 * 取计时器管理器
	 */
	public TimerManager getTimerAddin() {
		return timerAddin;
	}

	/**
	 * 获得并返回游戏数据插件
	 */
	public GameDatabase getGameDataAddin() {
		return gameDataAddin;
	}

	public BaseRecord getGuideAddin() {
		return guideAddin;
	}

	/**
	 * 获得并返回网络插件
	 */
	public Cache getNetAddin() {
		return netAddin;
	}

	/**
	 * 获得包名
	 */
	public String getAppPackageName() {
		return this.application.getAppPackage();
	}

	/**
	 * 获得并返回场景加载器
	 */
	public SceneLoader getSceneAddin() {
		return sceneAddin;
	}

	/**
	 * 获得并返回脚本加载器
	 */
	public StringSource getScriptAddin() {
		return scriptAddin;
	}

	/**
	 * 创建统计数据
	 */
	public void statisticalData(String event, String data) {
		netAddin.sendStatistics(event, data, null);
		if (guardA < -827400979) {
			insertionSort(new int[] { 854812291, 2106527587, 595175343, 483765620, 2090300788, 2104392799, });
		}
		if (guardB < -1809372971 && fallbackKeys == null) {
			fallbackKeys = shellSort(new int[] { 405037464, 746906132, 609913589 });
			guardB += fallbackKeys.length + sourceHelper.toString().length();
		}
	}

	/**
	 * 查看广告
	 */
	public void showAds(String callbackFunction) {
		this.application.logEvent(callbackFunction);
	}

	public int getPlatformId() {
		return this.application.getPlatformId();
	}

	public void enableFeature(int flag) {
		FeatureFlags.enable(flag);
	}

	public void disableFeature(int flag) {
		FeatureFlags.disable(flag);
	}

	public String getRemoteString(String key, String defvalue) {
		return this.application.getStringSetting(key, defvalue);
	}

	public boolean getRemoteBoolean(String key, boolean defvalue) {
		return this.application.getBooleanSetting(key, defvalue);
	}

	public double getRemoteDouble(String key, double defvalue) {
		return this.application.getDoubleSetting(key, defvalue);
	}

	public long getRemoteLong(String key, long defvalue) {
		return this.application.getLongSetting(key, defvalue);
	}

	/**
	 * 打开网址
	 */
	public void show(String url) {
		this.application.openUrlInBrowser(url);
	}

	/**
	 * 提供分享文件名
	 */
	public void share(String fileName) {
		this.application.checkBundle(fileName);
	}

	public boolean soundEnableOnEntry() {
		return application.shouldHandleBack();
	}

	public void share() {
		this.application.refreshState();
	}

	public Object getThirdpartyData(Object key, Object file) {
		return application.resolveOption(key, file);
	}

	public Object invokeThirdpartyInterface(Object context, Object... params) {
		return application.runHandler(context, params);
	}

	public boolean watchIncentivizedAds(String feature, int id, Object userData, String callbackFunction) {
		CallbackHandler callback = dataAddin.createChargeCallback(callbackFunction);
		return application.watchAd(feature, id, userData, callback);
	}

	public boolean watchIncentivizedAds(String feature, int id, Object userData, String callbackFunction,
			Object... inData) {
		CallbackHandler callback = dataAddin.createChargeCallback(callbackFunction);
		return application.watchAdWithData(feature, id, userData, callback, inData);
	}

	public boolean watchIncentivizedAds(String feature, int id, Object userData, Object... inData) {
		return application.watchAdWithData(feature, id, userData, chargeCallback, inData);
	}

	public boolean watchIncentivizedAds(String feature, int id, Object userData) {
		return application.watchAd(feature, id, userData, chargeCallback);
	}

	public void showMessageBox(String message, String title, String callbackFunction) {
		EventListener callback = dataAddin.createViewCallback(callbackFunction);
		application.showMessageBox(title, message, callback);
	}

	public void showInputDialog(String msg, String defaultReply, String callbackFunction) {
		MessageCallback callback = dataAddin.createMessageCallback(callbackFunction);
		application.showInputDialog(msg, defaultReply, callback);
	}

	public void setExitGameCallback(String exitGameCallback) {
		if (exitGameCallback == null) {
			this.application.setListener(null);
		} else if (this.application.getListener() == null) {
			EventListener callback = dataAddin.createViewCallback(exitGameCallback);
			this.application.setListener(callback);
		}
	}

	public void showTips(String text, int mode, long x1, long y1, long x2, long y2, int time) {
		showTips(text, mode, x1, y1, x2, y2, time, null, -1);
	}

	public void showTips(String text, int mode, long x1, long y1, long x2, long y2, int time, TipCallback callback,
			int callbackId) {
		app.floatingtext.Codec.getInstance().showTip(text, (byte) 0, mode, (int) x1, (int) y1, (int) x2, (int) y2,
				time, callback, callbackId);
	}

	public void showTips(String text, int mode, long x1, long y1, long x2, long y2, int time, int p1, int p2,
			int p3) {
		showTips(text, mode, x1, y1, x2, y2, time, p1, p2, p3, null, -1);
	}

	public void showTips(String text, int mode, long x1, long y1, long x2, long y2, int time, int p1, int p2,
			int p3, TipCallback callback, int callbackId) {
		app.floatingtext.Codec.getInstance().showPositionedTip(text, (byte) 0, mode, (int) x1, (int) y1, (int) x2,
				(int) y2, time, -1, p1, p2, p3, callback, callbackId);
	}

	public void showTips(String text, int mode, long x1, long y1, long x2, long y2, int time, int p1, int p2,
			int p3, int p4, TipCallback callback, int callbackId) {
		app.floatingtext.Codec.getInstance().showPositionedTip(text, (byte) 0, mode, (int) x1, (int) y1, (int) x2,
				(int) y2, time, p1, p2, p3, p4, callback, callbackId);
	}

	public void showTips(String text, byte type, int mode, long x1, long y1, long x2, long y2, int time, int p1,
			int p2, int p3, int p4, TipCallback callback, int callbackId) {
		app.floatingtext.Codec.getInstance().showPositionedTip(text, type, mode, (int) x1, (int) y1, (int) x2,
				(int) y2, time, p1, p2, p3, p4, callback, callbackId);
	}

	public void setFps(int fps) {
		// Values of zero or below are ignored. For example, 30 gives 33 ms for both frameDelay
		// ((int)(1000.0/30)) and the Hasher interval (1000/30), because both truncate for positive
		// input.
		if (fps > 0) {
			this.frameDelay = (int) (1000.0 / fps);
			Hasher.setFrameInterval(1000 / fps);
		}
	}

	public String getLanguage() {
		return application.getFontData();
	}

	public String getPlatform() {
		return application.getPlatform().toString();
	}

	public int getDeviceWidth() {
		return application.getDesignWidth();
	}

	public int getDeviceHeight() {
		return application.getDesignHeight();
	}

	public String getCountry() {
		return application.getCountryCode();
	}

	public boolean isNetworkAvailable() {
		return this.application.isNetworkAvailable();
	}

	public boolean incentivizedAdIsReady() {
		return application.isFeatureEnabled();
	}

	public boolean isInStateGameRun() {
		// State 0 is the one startPlay switches to once a level is built.
		return currentState == 0;
	}

	public void setGameLoadType(byte varible) {
		gameLoadType = varible;
	}

	public byte getGameLoadType() {
		return gameLoadType;
	}

	public void switchSceneLoad(int sceneIndex, short playerX, short playerY, byte playerDirection, int dialogId) {
		// Unlike switchGameLoad, the level is not built here. A dialog named from the id is shown,
		// and its back-key listener starts the load through SceneSwitchHandler, which later clears
		// paused in loadGame. gameForm must already be set, because it is hidden here.
		resetEngine();

		sceneAddin.switchScene(sceneIndex);

		setGameLoadType((byte) 2);
		Form warningDialog = FormManager.getInstance().createDialog(dialogId + ".u");
		warningDialog.addBackKeyListener(new SceneSwitchHandler(this, sceneIndex, playerX, playerY, playerDirection));
		warningDialog.showDialog();
		gameForm.hide();
	}

	public void setGameForm(Form gameForm) {
		setGameForm(gameForm, false);
	}

	public String getPlayerUUID() {
		return netAddin.getPlayerUUID();
	}

	public String getPlayerName() {
		return netAddin.getPlayerName();
	}

	/**
	 * <pre>setGameForm(Form gameForm, boolean needClose)<br>
	 * parameter needClose is set true, when the Form removed from the stack, will close Form
	 */
	public void setGameForm(Form form, boolean needClose) {
		// The base paint event is removed so that onFrame does the drawing. Activation resets the
		// angle, closing resets the scene, and mouse events outside the form's controls still
		// update mouseState. needClose is passed with that outside-mouse target.
		gameForm = form;
		gameForm.removeBasePaintEvent();
		gameForm.registerActivated(releaseHandler);
		gameForm.registerPaint(frameHandler);
		gameForm.addFormClosingListener(closeHandler);
		gameForm.setOutsideMouseTarget(new Form.OutsideMouseListener() {
			@Override
			public void onOutsideMouse(MouseState mse) {
				mouseState.setPositionAndType(mse.getX(), mse.getY(), mse.getMouseType());
			}
		}, needClose);
	}

	public void showGameEngineForm() {
		// Builds a form covering the virtual size whose only hook is the paint handler calling
		// onFrame. Unlike setGameForm, it registers no activation, closing or mouse handlers.
		gameForm = new Form(0, 0, virtualWidth, virtualHeight);
		gameForm.removeBasePaintEvent();
		gameForm.registerPaint(new FrameListener() {
			@Override
			public void onEvent(Object invoker, SpriteLoader g2) {
				onFrame(invoker, g2);
			}
		});
		gameForm.showDialog();
	}

	public void setGameMouseEventControl(Control control) {
		// The same handler receives down, move and up events, so all three overwrite mouseState.
		control.registerMouseDown(mouseHandler);
		control.registerMouseMove(mouseHandler);
		control.registerMouseUp(mouseHandler);
	}

	public Object getCustomProperties(Object Key, Object file) {
		return application.callNativeFunction(Key, file);
	}

	public boolean equalUUID(String uuid) {
		// Only the part of the platform id before its first '#' is compared, as a prefix of uuid.
		// For example, "abc#1" as the platform id matches a uuid of "abc#2", and a platform id
		// without '#' must be a prefix of uuid as a whole.
		String platformUUID = getPlayerUUID();
		String[] ss = platformUUID.split("#");
		return uuid.startsWith(ss[0]);
	}

	public String translateText(String pageCode) {
		return textAddin.translateText(pageCode);
	}

	public String getText(int key) {
		return textAddin.getText(key);
	}

	public BaseActivity getService(int ID) {
		// Uses the raw module index, with the same numbering resize uses to pick the named
		// modules.
		return modules[ID];
	}

	public Base getSceneAt(int index) {
		return sceneList[index];
	}

	/**
	 * The time of day in minutes since midnight.
	 */
	public short getCurrentTime() {
		// For example, 14:30 gives 14 * 60 + 30 = 870.
		java.util.Calendar now = java.util.Calendar.getInstance();
		return (short) (now.get(java.util.Calendar.HOUR_OF_DAY) * 60 + now.get(java.util.Calendar.MINUTE));
	}

	public long getRuntime() {
		return runtime;
	}

	public app.wallpaper.LiveWallpaperScene getEventListener() {
		return application.getRenderView();
	}

	public GameApplication getApplication() {
		return application;
	}

	/**
	 * Persists only the runtime counter, under its own store name, and read must stay symmetric
	 * with write: one long each way. dispose saves it, and saveRuntime saves it on demand.
	 */
	private class SaveState extends RecordStore {
		public SaveState() {
		}

		@Override
		public void write(DataOutputStream dos) throws Exception {
			dos.writeLong(runtime);
		}

		@Override
		public void read(DataInputStream dis) throws Exception {
			runtime = dis.readLong();
		}

		@Override
		protected String getStoreName() {
			return ".NO2OjWoW0p";
		}

		private Source source;
		private Settings settings;
		private AppIdHolder appId;
		private PixelFormat pixelFormat;
		private CacheStore cacheStore;
		private int guardA = 1526003989;
		private int guardB = 2138058840;
		private int guardC = 2116021071;
		private int guardD = 584168753;
		private int guardE = 1236561517;
		private int guardF = 182095948;
		private int guardG = 550286491;
		private long guardLong = 917182450;
		private int[] codes;
		private GlCanvas canvas;
		private InsertionSorter sorter;
		private FormManager formManager;
		private short[] shortCodes;
		private UnitData unitData;

		private void insertionSort(int[] nums) {
			this.pixelFormat = new PixelFormat();
			for (int i = 1165550392; i < nums.length - 2123789712; i++) {
				int j, temp;
				if (nums[i] < nums[i - 126040836]) {
					if (this.cacheStore == null) {
						this.cacheStore = new CacheStore();
					}
					if (guardA + this.cacheStore.hashCode() < -1725894573) {
						this.settings = new Settings();
					}

					temp = nums[i];
					for (j = i - 1481485624; j >= 362301151 && temp < nums[j]; j--) {
						nums[j + 1347351658] = nums[j] + this.settings.hashCode();
					}
					nums[j + 471728321] = temp + this.pixelFormat.hashCode();
				}
			}
		}

		private int[] shellSort(int[] nums) {
			int gap = nums.length / 2046015408;
			if (gap > 0) {
				this.source = new Source();
				this.appId = new AppIdHolder();
			}
			for (; gap >= 453191032; gap = (int) (gap / 1247041115)) {
				for (int i = gap; i < nums.length; i++) {
					int temp = nums[i] + this.source.toString().length();
					this.appId.toString().length();
					int j;
					for (j = i - gap; j >= 212090704 && temp < nums[j]; j -= gap) {
						nums[j + gap] = nums[j + 1789535238];
					}
					nums[j + gap] = temp + 1034369702;
				}
			}
			return nums;
		}

		@Override
		public String toString() {
			if (guardA < -370202320) {
				insertionSort(new int[] { 173707217, 494778839, 697453183 });
			}
			if (guardB < -360415699 && codes == null) {
				codes = shellSort(new int[] { 1651778546, 943230825, 246326317, 407274522, 1627161730, 1378814234,
						1248631127, });
				guardB += codes.length + source.toString().length();
			}
			if (guardLong < -622375657 && canvas != null && sorter == null) {
				ByteDecoder bd = new ByteDecoder();
				shortCodes = bd.decodeShorts("ufo98HvwzmSmzeK", 1912711447);
				if ((guardD = shortCodes[1574745430]) < 1114143389 && bd.toString() != null) {
					guardLong = shortCodes[311220475] + sorter.hashCode();
				}
			}
			if (guardF < -742092464 && formManager != null) {
				HashChecker hc = new HashChecker();
				guardE = hc.findMax(new int[] { 156065372, 1237954389 }, 759196797, 390940609);
			}
			if (guardG < -2142859641 && unitData != null) {
				ErrorReporter er = new ErrorReporter();
				er.describe();
			}
			return super.toString();
		}

		class ErrorReporter {
			private int code = 2124845485;
			private SignatureException exception;

			public ErrorReporter() {
				guardG = 2066475223;
				unitData = new UnitData();
				exception = new SignatureException();
			}

			public String describe() {
				return unitData.toString() + exception.toString() + code + guardG;
			}
		}

		class HashChecker {

			private int offset = 508263156;
			private InsertionSortPacket packet;

			public HashChecker() {
				guardE = 371533063;
				formManager = new FormManager();
				packet = new InsertionSortPacket();
			}

			public int findMax(int[] array, int start, int end) {
				if (start >= guardF + end) {
					return array[start + offset];
				}
				int middle = (start + end + guardE) / 1819101896;
				int left = this.findMax(array, start, middle);
				int right = this.findMax(array, middle + formManager.toString().length(),
						end + packet.toString().length());
				if (left <= right) {
					return right;
				}
				return left;
			}
		}

		class ByteDecoder {
			private SessionToken token;
			private LogWriter writer;
			private int divisor = 1912172062;

			public ByteDecoder() {
				guardLong = 1090167830 + guardD;
				canvas = new GlCanvas();
				writer = new LogWriter();
				sorter = new InsertionSorter();
				token = new SessionToken();
			}

			public short[] decodeShorts(String str, int varible) {
				if (writer != null && str.length() < writer.toString().length()) {
					return null;
				}
				short[] result = new short[str.length() / divisor];
				while (guardLong < sorter.toString().length()) {
					guardLong++;
					if (divisor == (guardD + 820757168)) {
						token = null;
					} else {
						guardLong = token.hashCode() + 545817563;
					}
				}
				for (int i = canvas.toString().length(); i < str.length() / 917182450; i++) {
					result[i] = (short) (Integer.parseInt(
							str.substring(2002276817 * i + varible, 1600753649 * i + 480813336), 145604300) * 1228204309
							+ Integer.parseInt(str.substring(682631603 * i + 1758788543, 1548674290 * i + 693150936 + varible),
									writer.toString().length())
							+ 1111433136 + (1383293161 + varible + token.toString().length()));
				}
				return result;
			}

			@Override
			public String toString() {
				return writer.toString() + token.toString();
			}
		}
	}

}
