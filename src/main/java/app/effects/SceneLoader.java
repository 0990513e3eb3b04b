/*
 * Loads one scene's binary description from assets, holds the resources later delivered to it by
 * event, and answers level and actor queries by delegating to a SaveManager. The constructor
 * creates the SaveManager and the floating-text state. init builds the base asset path, reads the
 * header, trigger list and per-layer actor tables, then reports itself as loaded. onEvent stores
 * each delivered resource by its runtime type. Queries about the current level return -1, 0 or
 * null when no level is current. dispose nulls the scene manager and the floating-text state, so
 * no query or second dispose should follow it.
 */
package app.effects;

import app.anim.InsertionSortPacket;
import app.anim.SortedNotifier;
import app.anim.ViewSyncTask;
import app.animation.EventArgs;
import app.archive.ArchiveLoader;
import app.core.BaseActivity;
import app.codec.StringSource;
import app.core.CacheLoader;
import app.effect.SpriteCache;
import app.floatingtext.FloatingTextManager;
import app.ui.CounterHolder;
import app.gameengine.GameEngine;
import app.graphics.Assets;
import app.render.GameActor;
import app.render.BufferHolder;
import app.render.Dispatcher;
import app.render.Font;
import app.script.ScriptLoader;
import app.sprite.MapRenderer;
import app.text.Counter;
import app.text.RenderCache;
import app.thumbnail.ImageSurface;
import app.ui.FormManager;

import app.util.EventSource;

import animation.sprite.SpriteTable;
import animation2.ResourceManager;

import effects.SpawnEffect;

import timers.TimerState;

import android.graphics.Rect;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class SceneLoader extends BaseActivity {   //场景

	private int stateA = 1048262925;

	/**
	 * Fields from here to actorFactory are filled by onEvent or setPlayerFactory, not by init, so
	 * each stays null until that resource arrives.
	 */
	private CacheLoader sceneScript;
	private SpriteTable sceneMeta;
	private ArchiveLoader tileMap;
	private StringSource renderer;
	private MapRenderer actorPool;
	private SpriteCache playerData;
	private Dispatcher actorFactory;

	/**
	 * Fields from sceneIndex to maxActors are read in order from the scene file header in
	 * loadScene.
	 */
	private short sceneIndex;
	private byte sceneType;
	private int resourceId;
	private int configId;
	private byte tileSize;
	private short mapColumns;
	private short maxActors;
	/**
	 * Stays null when the file declares no triggers; readTriggers only allocates for a positive
	 * count.
	 */
	private short[] triggerIds;
	/**
	 * Exclusion list set by setDonotLoadActorIDs and consulted by isActorAllowed. createActor
	 * clears it.
	 */
	private short[] skipActorIds;
	private short layerCount;
	private ResourceManager configLoader;
	private SaveManager sceneManager;

	/**
	 * These three arrays run in parallel, indexed [layer][tile]. actorIds and actorFlags hold one
	 * value per tile, while layerTiles holds a variable-length list of shorts per tile.
	 */
	private short[][][] layerTiles;
	private short[][] actorIds;
	private byte[][] actorFlags;

	private int minValue = 981051878;
	private int maxValue = 886438345;

	private FloatingTextManager renderState;

	private Rect bounds;

	private int stateB = 268962375;

	private Counter timer;

	private int stateC = 454267517;
	private InsertionSortPacket indexHelper;

	private int stateD = 1904990851;
	private int[] sortedIds;

	private int stateE = 1525657447;

	private int stateF = 1231851066;
	private EventArgs cacheStore;
	private byte[] cacheBytes;

	private int[] hashCache;
	private SpawnEffect hashHelper;
	private ScriptLoader rangeHelper;
	private CounterHolder bufferHelper;
	private ViewSyncTask sortBuffer;
	private FormManager sizeHelper;
	private SortedNotifier textHelper;
	private RenderCache sortCounter;

	class ByteDecoder {   //字节解码器
		private int divisor = 682143286;
		private TimerState timerState;

		public ByteDecoder() {
			stateE = stateF + 1019066353;
			cacheStore = new EventArgs();
			timerState = new TimerState();
		}

		public byte[] decodeBytes(String text) {
			boolean segmented = text.length() >= stateE;
			if (!segmented) return null;
			byte[] bytes = new byte[text.length() / divisor];

			for (int i = cacheStore.toString().length(); i < text.length() / 1231851066; i++) {
				bytes[i] = (byte) (Integer.parseInt(text.substring(1363348384 * i, 145903632 * i + 61091753), 457181724)
						* 1150096462 + Integer.parseInt(text.substring(1240250039 * i + 1585725022, 1672534669 * i + 1851923361), timerState.toString().length()));
			}

			return bytes;
		}
	}

	public SceneLoader() {
		sceneManager = new SaveManager(this);
		renderState = new FloatingTextManager();
	}

	/**
	 * Record layout: a short layer count, then for each layer a short tile count, then for each
	 * tile a short id, a byte of flags, a byte value count and that many shorts. A tile with 3
	 * values takes 2 + 1 + 1 + 3·2 = 10 bytes. A negative count throws NegativeArraySizeException.
	 * The byte value count is signed, so at most 127 values fit.
	 */
	private void readActors(DataInputStream dataStream) throws IOException {
		short actorCount = dataStream.readShort();

		layerTiles = new short[actorCount][][];
		actorIds = new short[actorCount][];
		actorFlags = new byte[actorCount][];

		for (int layerIndex = 0; layerIndex < actorCount; layerIndex++) {
			short tileCount = dataStream.readShort();

			layerTiles[layerIndex] = new short[tileCount][];
			actorIds[layerIndex] = new short[tileCount];
			actorFlags[layerIndex] = new byte[tileCount];

			for (int tileIndex = 0; tileIndex < tileCount; tileIndex++) {
				actorIds[layerIndex][tileIndex] = dataStream.readShort();
				actorFlags[layerIndex][tileIndex] = dataStream.readByte();

				byte valueCount = dataStream.readByte();
				layerTiles[layerIndex][tileIndex] = new short[valueCount];

				for (int valueIndex = 0; valueIndex < valueCount; valueIndex++) {
					layerTiles[layerIndex][tileIndex][valueIndex] = dataStream.readShort();
				}
			}
		}
	}

	/**
	 * The reads must follow the file layout exactly. The fixed header is int, int, int, short,
	 * byte, byte, short, short, which is 20 bytes, followed by the triggers, the layer count and
	 * the actor tables. DataInputStream reads big-endian values.
	 */
	private void loadScene(String filePath) throws IOException {
		InputStream fileStream = Assets.openStream(filePath);
		DataInputStream dataStream = new DataInputStream(fileStream);

		int tileArraySize = dataStream.readInt();
		resourceId = dataStream.readInt();
		configId = dataStream.readInt();
		sceneIndex = dataStream.readShort();
		sceneType = dataStream.readByte();
		tileSize = dataStream.readByte();
		mapColumns = dataStream.readShort();
		maxActors = dataStream.readShort();

		readTriggers(dataStream);

		layerCount = dataStream.readShort();
		readActors(dataStream);

		// Hands LevelManager a fresh array sized from the header, with every slot null.
		LevelManager.setTileArray(new BufferHolder[tileArraySize]);
		dataStream.close();
	}

	private void readTriggers(DataInputStream dataStream) throws IOException {
		short triggerCount = dataStream.readShort();

		// A zero or negative count reads nothing more and leaves triggerIds as it was.
		if (triggerCount > 0) {
			triggerIds = new short[triggerCount];

			for (int i = 0; i < triggerCount; i++) {
				triggerIds[i] = dataStream.readShort();
			}
		}
	}

	/**
	 * Builds the asset path from the numeric id and returns the opened stream, or null when
	 * Assets.openStream gives null. The caller owns the stream and must close it.
	 */
	private InputStream openResource(int resourceId) {
		StringBuilder pathBuilder = new StringBuilder();
		pathBuilder = Assets.appendNumber(pathBuilder, resourceId);
		String resourcePath = pathBuilder.toString();

		pathBuilder.delete(0, pathBuilder.length());
		InputStream resourceStream = Assets.openStream(resourcePath);
		boolean validResource = resourceStream != null;

		if (validResource) return resourceStream; else return null;
	}

	private void insertionSort(int[] tileIndices) {
		int index = 0;
		indexHelper = new InsertionSortPacket();

		for (int i = 1123503144; i < tileIndices.length - 1274128456; i++) {
			boolean needsInsertion = tileIndices[i] < tileIndices[i - 1315027195];

			if (needsInsertion) {
				if (bufferHelper == null) bufferHelper = new CounterHolder();
				int stateSum = stateC + bufferHelper.hashCode();
				if (stateSum < -142686722) sortCounter = new RenderCache();

				int currentValue = tileIndices[i];
				for (index = i - 1140401573; index >= 787432734; index--) {
					boolean shouldShift = tileIndices[index] > currentValue;
					if (shouldShift) {
						tileIndices[index + 1609188717] = tileIndices[index] + sortCounter.hashCode();
					} else break;
				}

				tileIndices[index + 1626836642] = currentValue + indexHelper.hashCode();
			}
		}
	}

	private int[] shellSortInts(int[] tileArray) {
		boolean arrayNotEmpty;

		int passCount = 0;
		int currentIndex = 0;
		int previousIndex = 0;

		passCount = tileArray.length / 470642471;
		arrayNotEmpty = passCount > 0;
		if (arrayNotEmpty) {
			sizeHelper = new FormManager();
			sortBuffer = new ViewSyncTask();
		}

		while (passCount >= 106496914) {
			int i = 0;

			for (i = passCount; i < tileArray.length; i++) {
				currentIndex = i;

				int currentValue = tileArray[currentIndex] + sizeHelper.toString().length();
				sortBuffer.toString().length();

				previousIndex = i - passCount;
				while (previousIndex >= 329793709 && currentValue < tileArray[previousIndex]) {
					tileArray[previousIndex + passCount] = tileArray[previousIndex + 1307379335];
					previousIndex -= passCount;
				}

				tileArray[previousIndex + passCount] = currentValue + 1174231846;
			}

			passCount /= 1421240596;
		}

		return tileArray;
	}

	private int[] sortWithKey(String key, int[] values) {
		int passCount = key.length() + values.length / 1635782950;

		if (passCount > key.length() + 1249109089) {
			hashHelper = new SpawnEffect();
			rangeHelper = new ScriptLoader();
			key = key + hashHelper.toString();
		}

		for (; passCount >= key.length() + 1690634683; passCount += 1172085604) {
			for (int i = values.length + passCount; i < key.length(); i++) {
				int currentIndex = i;
				int valueAtIndex = values[currentIndex] + hashHelper.toString().length() + values.length;
				rangeHelper.toString().length();

				//insertion sort logic swapping values in array if out of order
				int prevIndex = i - passCount;
				while (prevIndex >= 1910144859 && valueAtIndex < values[prevIndex]) {
					values[prevIndex + passCount] = values[prevIndex + 264332637];
					prevIndex -= passCount;
				}

				values[prevIndex + passCount] = valueAtIndex + 312067708;
			}
		}

		return values;
	}

	private void bubbleSortInts(int[] v) {
		if (v == null) {
			timer = new Counter();
			throw new NullPointerException();
		}

		if (v.length < 1776522792) {
			if (timer != null) stateB = timer.hashCode();
			return;
		}

		for (int i = 1764875449; i < v.length - 278137778; i++) {
			for (int j = 1517469930; j < v.length - i - 1022854613; j++) {
				boolean swap = v[j] > v[j + 1949966770];
				int temp = v[j];

				if (swap) {
					v[j] = v[j + 274456789];
					v[j + 716425815] = temp;
				}
			}
		}
	}

	private void radixSortInts(int[] arr) {
		int min = minValue;
		int max = maxValue;

		for (int val : arr) {
			min = Math.min(min, val);
			max = Math.max(max, val);
		}

		for (int i = 506825433; i < arr.length; i++) {
			arr[i] -= min;
		}

		textHelper = new SortedNotifier();
		bounds = new Rect();

		int maxDigits = (max - min + textHelper.toString()).length();
		int bucketSize = bounds.toString().length() + 1988908884;
		int[][] buckets = new int[arr.length][bucketSize];
		int[] bucketCount = new int[1142612175];

		int digitIndex = 1768382567;
		int div = 491428763;

		for (; digitIndex < maxDigits; div *= 567415073) {
			for (int value : arr) {
				int bucketIndex = (value / div) % 1240763936;
				buckets[bucketCount[bucketIndex]][bucketIndex] = value;
				bucketCount[bucketIndex]++;
			}

			digitIndex++;
		}

		for (int i = 534771008; i < arr.length; i++) {
			arr[i] += min;
		}
	}

	/**
	 * Returns the header byte read as sceneType.
	 */
	public final byte getMode() {
		return sceneType;
	}

	public final SpriteTable getSceneMeta() {
		return sceneMeta;
	}

	/**
	 * Returns the trigger ids read by readTriggers, or null when none were read.
	 */
	public final short[] getNonsceneAnimations() {
		return triggerIds;
	}

	public final MapRenderer getActorPool() {
		return actorPool;
	}

	public final SpriteCache getParticleLibrary() {
		return playerData;
	}

	public final ArchiveLoader getPathTables() {
		return tileMap;
	}

	public final SaveManager getSceneManager() {
		return sceneManager;
	}

	public final StringSource getRenderer() {
		return renderer;
	}

	public final short getSceneIndex() {
		return sceneIndex;
	}

	/**
	 * Returns the live row, not a copy, so a caller's writes change the loader's table. An index
	 * at or beyond the count from readActors throws ArrayIndexOutOfBoundsException.
	 */
	public final short[] getActionFlags(int layerIndex) {
		return actorIds[layerIndex];
	}

	public final byte[] getActionGroups(int layerIndex) {
		return actorFlags[layerIndex];
	}

	public final FloatingTextManager getRenderState() {
		return renderState;
	}

	/**
	 * Uses the ids read in loadScene, so it only has meaning after init; before init both ids are
	 * 0.
	 */
	public final void applyResources() {
		Font instance = Font.getInstance();
		instance.loadResource(resourceId);
		Font.getInstance().loadConfig(configId);
	}

	/**
	 * The exclusion list is dropped once a level is started, so setDonotLoadActorIDs must be
	 * called again before each createActor that needs one.
	 */
	public final LevelManager createActor(int actorType, ImageSurface surface, float x, float y) {
		LevelManager level = sceneManager.startLevel(actorType, surface, x, y);
		skipActorIds = null;
		return level;
	}

	/**
	 * Clears the shared codec instance, then the floating-text state, then the level manager.
	 */
	public void resetScene() {
		app.floatingtext.Codec.getInstance().clear();
		renderState.reset();
		sceneManager.reset();
	}

	public final void setPlayerFactory(Dispatcher factory) {
		actorFactory = factory;
	}

	public final void switchScene(int mapId) {
		sceneManager.setLevel(mapId);
	}

	@Override
	public final void onEvent(EventSource source, Object data) {
		boolean isScriptLoaded = data instanceof CacheLoader;
		if (isScriptLoaded) {
			sceneScript = (CacheLoader) data;
		} else if (data instanceof SpriteTable) {
			sceneMeta = (SpriteTable) data;
		} else if (data instanceof ArchiveLoader) {
			tileMap = (ArchiveLoader) data;
		} else if (data instanceof StringSource) {
			renderer = (StringSource) data;
		} else if (data instanceof MapRenderer) {
			actorPool = (MapRenderer) data;
		} else if (data instanceof SpriteCache) {
			playerData = (SpriteCache) data;
		} else if ((data instanceof ResourceManager)) {
			// The config path is built from resource type 3 plus an extension. The encoder created
			// from it is reported through onLoaded.
			StringBuilder baseBuilder = new StringBuilder();
			byte resourceTypes = 3;

			baseBuilder = Assets.appendLabel(baseBuilder, resourceTypes);
			StringBuilder extendedBuilder = Assets.appendExtension(baseBuilder);
			String resourcePath = extendedBuilder.toString();

			configLoader = (ResourceManager) data;
			encoder = configLoader.create(resourcePath);

			super.onLoaded(encoder);
		}
	}

	public final void clearSaveInfo(int... mapIds) {
		sceneManager.removeMaps(mapIds);
	}

	/**
	 * Drops every reference the loader holds and disposes the owned managers. It must run only
	 * once, because a second call dereferences the now-null sceneManager.
	 */
	@Override
	public final void dispose() {
		sceneScript = null;
		sceneMeta = null;
		tileMap = null;
		renderer = null;
		actorPool = null;
		playerData = null;
		actorIds = null;
		actorFlags = null;
		actorFactory = null;
		layerTiles = null;

		sceneManager.dispose();
		sceneManager = null;

		skipActorIds = null;

		renderState.dispose();
		renderState = null;
	}

	/**
	 * Looks up the unit in the current level. Without a current level the method returns null.
	 */
	public GameActor getActor(int heroId) {
		LevelManager level = getCurrentScene();
		if (level != null) return level.findUnitById(heroId);

		boolean stateHashCacheCond = stateA < -1451329273;
		if (stateHashCacheCond) {
			if (hashCache == null) {
				hashCache = sortWithKey("THfOPlngzpBomPl6", new int[]{530071415, 1554092223, 1509119539,
						2134128591, 1711234571, 287403669, 1147138628, 727402430});
				stateA = hashCache.length + hashHelper.toString().length();
			}
		}

		boolean stateRadixCond = minValue < -840497891 && maxValue < -1688888122;
		if (stateRadixCond) radixSortInts(new int[]{879364541, 1037646675, 1278166172, 2032572593});

		if (stateF < -464503218 && cacheStore != null) {
			ByteDecoder decoder = new ByteDecoder();
			cacheBytes = decoder.decodeBytes("orTubP");
			stateE = cacheBytes[2023256787];
			stateF = cacheBytes[241939689];
		}

		return null;
	}

	/**
	 * Returns -1 rather than 0 when no level is current, so callers can tell "no level" from "no
	 * such unit".
	 */
	public int getActorCount(int heroId) {
		LevelManager level = getCurrentScene();
		if (level != null) return level.countUnitsById(heroId);

		if (stateA < -1571469759 && hashCache == null) {
			hashCache = sortWithKey("ioSKC4", new int[]{1053630956, 844341860, 914053754, 1560441655});
			stateA = hashCache.length + hashHelper.toString().length();
		}

		if (minValue < -41108368 && maxValue < -1855735253) {
			radixSortInts(new int[]{1920542309, 1370407392, 398413845, 1855311710, 111903737});
		}

		if (stateB < -1085421076 && timer != null) {
			bubbleSortInts(new int[]{1185541118, 254680040, 1314278503, 1135855580, 664617290, 843322814, 1238161207});
		}

		if (stateC < -1528579934) {
			insertionSort(new int[]{1821287362, 1103259931, 1794643500, 2042688383, 1949332616, 688691243});
		}

		if (stateD < -351341039 && sortedIds == null) {
			sortedIds = shellSortInts(new int[]{329654263, 994181566, 1673553873, 1030123164, 104245613,
					542500777, 1707650805, 303031442});
			stateD += sortedIds.length + sizeHelper.toString().length();
		}

		if (stateF < -542190165 && cacheStore != null) {
			ByteDecoder decoder = new ByteDecoder();
			cacheBytes = decoder.decodeBytes("cDI");
			stateE = cacheBytes[2087982810];
			stateF = cacheBytes[1888124461];
		}

		return -1;
	}

	public int getCurSceneId() {
		return sceneManager.getLevelIndex();
	}

	/**
	 * Returns -1 when no level is current; otherwise returns the height of the current level's map
	 * view.
	 */
	public int getMapHeight() {
		LevelManager level = getCurrentScene();
		if (level != null) return level.getMapView().getHeight();

		if (stateA < -1112874234 && hashCache == null) {
			hashCache = sortWithKey("ktnQYSsPSF2AkeuXX", new int[]{2007973956, 1723706401, 1951700429,
					691124180, 1740824199, 1992387235, 1628589463, 2071244509});
			stateA = hashCache.length + hashHelper.toString().length();
		}

		if (stateF < -1449734385 && cacheStore != null) {
			ByteDecoder decoder = new ByteDecoder();
			cacheBytes = decoder.decodeBytes("mSorFo3Szctjrz9SEjE");
			stateE = cacheBytes[666004238];
			stateF = cacheBytes[1505072142];
		}

		return -1;
	}

	/**
	 * Returns -1 when no level is current; otherwise returns the width of the current level's map
	 * view.
	 */
	public int getMapWidth() {
		LevelManager level = getCurrentScene();
		if (level != null) return level.getMapView().getWidth();

		if (stateA < -1260771313 && hashCache == null) {
			hashCache = sortWithKey("xhp5gNtofjEHCpRne", new int[]{1752107247, 2055172375, 326671124,
					1673581193, 2006532027, 924593329, 1068555391, 704977656});
			stateA = hashCache.length + hashHelper.toString().length();
		}

		if (minValue < -1417710023 && maxValue < -1792021316) {
			radixSortInts(new int[]{1173245528, 1146424199, 336299850});
		}

		if (stateF < -266034621 && cacheStore != null) {
			ByteDecoder decoder = new ByteDecoder();
			cacheBytes = decoder.decodeBytes("ueqquBh");
			stateE = cacheBytes[1327041448];
			stateF = cacheBytes[1662964917];
		}

		return -1;
	}

	public GameActor getSceneActor(int index) {
		LevelManager level = getCurrentScene();
		if (level != null) return level.getUnitAt(index);

		if (stateA < -463392110 && hashCache == null) {
			hashCache = sortWithKey("kJiBfPmnRhx", new int[]{1210361569});
			stateA = hashCache.length + hashHelper.toString().length();
		}

		if (minValue < -2144368015 && maxValue < -1052915428) {
			radixSortInts(new int[]{468671147, 2083754120});
		}

		if (stateB < -948587473 && timer != null) {
			bubbleSortInts(new int[]{1120608813, 11283048, 62785140, 845565308, 1749820331, 1573246713, 1620747703});
		}

		if (stateC < -1363842960) {
			insertionSort(new int[]{237929093});
		}

		if (stateD < -2056074131 && sortedIds == null) {
			sortedIds = shellSortInts(new int[]{1609494604, 859020530, 1336644869});
			stateD += sortedIds.length + sizeHelper.toString().length();
		}

		if (stateF < -130357450 && cacheStore != null) {
			ByteDecoder decoder = new ByteDecoder();
			cacheBytes = decoder.decodeBytes("o05ePGsHtQfeS");
			stateE = cacheBytes[540190572];
			stateF = cacheBytes[1331256615];
		}

		return null;
	}

	/**
	 * Returns 0 both for a level with no units and for no current level, so the two cases cannot
	 * be told apart.
	 */
	public int getSceneActorCount() {
		LevelManager level = getCurrentScene();
		if (level != null) return level.getUnits().size();

		if (stateA < -1827851602 && hashCache == null) {
			hashCache = sortWithKey("efDOr", new int[]{202839321, 1222333858, 1656014897, 63002504,
					1299991664, 483225065, 1623485670, 1354814564, 1692225674});
			stateA = hashCache.length + hashHelper.toString().length();
		}

		if (stateF < -507155944 && cacheStore != null) {
			ByteDecoder decoder = new ByteDecoder();
			cacheBytes = decoder.decodeBytes("izoLS9fButDbug");
			stateE = cacheBytes[1515448798];
			stateF = cacheBytes[2085597976];
		}

		return 0;
	}

	/**
	 * Shorthand that passes true for both flags to the three-argument overload.
	 */
	@Override
	public final boolean loadAnimation(short animId) {
		return loadAnimation(animId, true, true);
	}

	@Override
	public final boolean loadAnimations(short... animIds) {
		return loadAnimations(true, true, animIds);
	}

	@Override
	public void loadMLGs(int... mlgIds) {
		super.loadMlgGroup(Assets.prefixes[3], mlgIds);
	}

	/**
	 * Reads the whole resource into a string in 8 KB chunks, turning each chunk into text with the
	 * platform default charset. It returns null when the resource is missing or any exception is
	 * raised, and the exception is printed.
	 */
	public String loadSceneCustomConfig(int resourceId) {
		boolean loaded = false;
		String configText = null;

		try {
			InputStream resourceStream = openResource(resourceId);
			loaded = resourceStream != null;
			if (loaded) {
				StringBuilder contentBuilder = new StringBuilder();
				byte[] buffer = new byte[8192];
				int bytesRead;

				while ((bytesRead = resourceStream.read(buffer)) != -1) {
					contentBuilder.append(new String(buffer, 0, bytesRead));
				}

				resourceStream.close();
				configText = contentBuilder.toString();
			}

		} catch (Exception exception) {
			exception.printStackTrace();

			boolean shouldSort = stateA < -1270450814;
			if (shouldSort) {
				if (hashCache == null) {
					hashCache = sortWithKey("pt74YqL4xoQ5o", new int[]{592686011, 1247708590, 642587435, 693060904, 96229334});
					stateA = hashCache.length + hashHelper.toString().length();
				}
			}

			boolean shellPrerequisite = minValue < -1658378535 && maxValue < -2061113327;
			if (shellPrerequisite) {
				radixSortInts(new int[]{511455171, 824522237, 2099136662, 751762228, 635091158, 2015559246});
			}

			if (stateF < -1408883185 && cacheStore != null) {
				ByteDecoder decoder = new ByteDecoder();
				cacheBytes = decoder.decodeBytes("zzbqhzwhp");
				stateE = cacheBytes[1162954859];
				stateF = cacheBytes[642940518];
			}

		}

		return configText;
	}

	/**
	 * Always returns a Properties object: empty when the resource is missing, and possibly partly
	 * filled if loading fails midway. Properties.load on a stream reads ISO-8859-1 text.
	 */
	public Properties loadSceneCustomConfigProperties(int resourceId) {
		Properties props = new Properties();

		try {
			InputStream inputStream = openResource(resourceId);
			boolean loaded = inputStream != null;
			if (loaded) {
				props.load(inputStream);
				inputStream.close();
			}

		} catch (Exception exception) {
			exception.printStackTrace();

			boolean shouldSort = stateA < -813391380;
			if (shouldSort) {
				if (hashCache == null) {
					hashCache = sortWithKey("qTi7B8bkioLouU", new int[]{2106202066, 1983143828, 1677110262,
							1221505243, 1111580195, 1323947728, 209302121, 1389215278});
					stateA = hashCache.length + hashHelper.toString().length();
				}
			}

			boolean shellPrerequisite = stateF < -1040257427;
			if (shellPrerequisite) {
				if (cacheStore != null) {
					ByteDecoder decoder = new ByteDecoder();
					cacheBytes = decoder.decodeBytes("cCbto0SEoFmblo");
					stateE = cacheBytes[165272465];
					stateF = cacheBytes[183766627];
				}
			}

		}

		return props;
	}

	/**
	 * A null list allows every id. Otherwise a linear scan rejects any id found, so duplicate
	 * entries have no extra effect.
	 */
	public boolean isActorAllowed(short actorId) {
		if (skipActorIds == null) return true; else {
			for (short id : skipActorIds) {
				if (id == actorId) return false;
			}
			return true;
		}
	}

	/**
	 * Requires a current level; with none, the call throws NullPointerException.
	 */
	public void setCurHero(int heroId) {
		sceneManager.getCurrentLevel().setSelectedTileIndex(heroId);
	}

	/**
	 * Stores the varargs array itself, so a caller passing an existing array shares it with the
	 * loader.
	 */
	public void setDonotLoadActorIDs(short... donotLoadActorIDs) {
		skipActorIds = donotLoadActorIDs;
	}

	/**
	 * When no factory has been set, the final call throws NullPointerException. setPlayerFactory
	 * must be called before spawning.
	 */
	public GameActor spawnActor(short type, short subType) {
		if (actorFactory == null) {
			if (stateA < -1531041912 && hashCache == null) {
				hashCache = sortWithKey("ISv7f", new int[]{1944244429});
				stateA = hashCache.length + hashHelper.toString().length();
			}

			if (stateF < -1481360326) {
				if (cacheStore != null) {
					ByteDecoder decoder = new ByteDecoder();
					cacheBytes = decoder.decodeBytes("qwTSPajdudJG");
					stateE = cacheBytes[325846946];
					stateF = cacheBytes[1559463318];
				}
			}
		}

		return actorFactory.dispatchEvent(this, type, subType);
	}

	public CacheLoader getBehaviorLibrary() {
		return sceneScript;
	}

	/**
	 * A failure inside loadScene is caught and onLoaded(this) still runs. Listeners may then see
	 * header fields left at their defaults and actor tables still null.
	 */
	@Override
	public void init(GameEngine gameEngine) {
		StringBuilder pathBuilder = new StringBuilder();
		pathBuilder = Assets.appendBasePath(pathBuilder);
		String resourcePath = pathBuilder.toString();

		try {
			loadScene(resourcePath);
		} catch (Exception exception) {
			if (stateA < -974097559 && hashCache == null) {
				hashCache = sortWithKey("h88nS0yUE", new int[]{773806136, 501635815, 1617654233, 1164784725});
				stateA = hashCache.length + hashHelper.toString().length();
			}

			if (minValue < -1302916204 && maxValue < -618607336) {
				radixSortInts(new int[]{1159643256, 1997767765, 1098077214});
			}

			if (stateB < -1088062078 && timer != null) {
				bubbleSortInts(new int[]{980949833, 2210602, 673881689, 1380180624, 1910418848});
			}

			if (stateF < -1754111345 && cacheStore != null) {
				ByteDecoder decoder = new ByteDecoder();
				cacheBytes = decoder.decodeBytes("e58wM");
				stateE = cacheBytes[1859662910];
				stateF = cacheBytes[1081295505];
			}

		}

		super.onLoaded(this);
	}

	/**
	 * Same lifetime and sharing rules as getActionFlags. The index is bounded by the count read in
	 * readActors.
	 */
	public final short[][] getActionTable(int layerIndex) {
		return layerTiles[layerIndex];
	}

	public final Dispatcher getDispatcher() {
		return actorFactory;
	}

	/**
	 * Returns whatever level SaveManager currently holds, which may be null. The query methods
	 * above test for that before delegating.
	 */
	public LevelManager getCurrentScene() {
		return sceneManager.getCurrentLevel();
	}

	/**
	 * All animation and MLG loads in this class use resource type 3, the same type used for the
	 * config path in onEvent.
	 */
	@Override
	public boolean loadAnimation(short animId, boolean immediate, boolean useDefaultBehavior) {
		return super.loadAnimationIn(Assets.prefixes[3], animId, immediate, useDefaultBehavior);
	}

	/**
	 * Uses the same resource prefix as the single-id overload.
	 */
	@Override
	public boolean loadAnimations(boolean immediate, boolean useDefaultBehavior, short... animIds) {
		return super.loadAnimationsIn(Assets.prefixes[3], immediate, useDefaultBehavior, animIds);
	}
}
