/*
 * Manages one level screen. loadLevel reads a binary map stream into per-actor rows, creates new
 * actors or reuses pooled ones, and loads their sprite sheets. start, endTurn and updateUnits then
 * step the actors in the order kept in sortedUnits. Each frame, draw applies the oscillating
 * camera offset from setMoveSpeed, paints the tile map and black margins, and replays
 * commandQueue. rebuildCommands fills that queue with animation layers, actors and pool sprites,
 * sorted by layer, row and column. The static tileArray keeps its leading actors across levels, so
 * dispose disposes only the actors that lie beyond it.
 */
package app.effects;

import app.animation.Logger;

import app.render.BaseUnit;
import app.render.BufferHolder;
import app.render.GameActor;
import app.render.NodeList;

import android.content.pm.ApplicationInfo;
import android.graphics.BitmapFactory;

import app.text.ByteCounter;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import animation2.SpriteSheet;
import app.sprite.BulletSprite;
import app.sprite.MapRenderer;
import app.graphics.Canvas2;
import app.graphics.Assets;
import animation.sprite.TileLayer;
import animation.sprite.AnimationLayer;
import app.codec.ShaderPipeline;
import app.gameengine.GameEngine;
import app.gameengine.GameManager;
import app.timing.SortHelper;
import android.util.SparseArray;
import app.state.ActionState;
import util.FlagUtil;
import buffer.IntHolder;
import app.serial.HashProvider;
import lifecycle.Disposable;
import com.soldavex.plugin.ads.applovin.Source;

/**
 * 单一屏幕的管理类。
 */
public class LevelManager extends VolumeFilter implements Disposable {

	/**
	 * Actor pool shared by every LevelManager. loadLevel spawns into empty slots and resets the
	 * actors already there, and dispose never disposes an actor whose index falls inside this
	 * array.
	 */
	private static BufferHolder[] tileArray;
	/**
	 * Bumped once per collectHits pass. A layer whose selectedIndex already equals it was queued
	 * earlier in the same pass, so a layer listed under several overlapping tile rectangles is
	 * queued only once.
	 */
	private static int visitStamp;
	/**
	 * loadLevel sets it to tileArray[0] whenever it fills an empty pool slot. isSelectable tests
	 * unit bounds against its position, so it must be set before that call.
	 */
	private static BufferHolder selectedTile;
	private static short selectedIndex;

	/**
	 * Actors whose number effects drawUnits paints after every queued command, walking from the
	 * last added to the first. The list is created by the first addEffect.
	 */
	private ArrayList<GameActor> effects;
	/**
	 * Steps left in the current camera movement. isFinished is true at zero, and updateMoveStep
	 * zeroes both velocities whenever it is not positive.
	 */
	private byte stepsLeft;
	private GameActor focusedUnit;
	private Source adManager;
	private TileLayer mapView;
	/**
	 * Frames per step, always at least 1 once setMoveSpeed has run. Because updateMoveStep counts
	 * stepCounter up to this value, each step actually lasts stepDivisor + 1 frames.
	 */
	private byte stepDivisor;
	private int[] mixedValues;
	/**
	 * Every actor of the level, indexed by slot: initial actors first in file order, then clones
	 * appended by cloneUnit. Queue commands from 0 to 9999 and baseInfo[1] both index this list.
	 */
	private ArrayList<GameActor> units;
	/**
	 * Camera offset magnitude for the current movement. It is stored as a float but assigned
	 * through a byte cast in setMoveSpeed.
	 */
	private float moveSpeed;
	private int parallaxX = 100;
	private int parallaxY = 100;
	private BitmapFactory bitmapFactory;
	/**
	 * Number of leading entries in sortedUnits that are live this frame. sortUnits recounts it
	 * from zero and addUnit increments it.
	 */
	private int unitCount;
	/**
	 * Actors read from the level file, in file order. Its length marks where clone slots begin in
	 * units.
	 */
	private GameActor[] initialUnits;
	private ByteCounter byteCounter;
	private ShaderPipeline[] subLevels;
	/**
	 * 0 shakes horizontally and 1 shakes vertically. 2 and 3 drift diagonally with decay. Any
	 * other value changes no velocity.
	 */
	private byte moveDirection;
	private byte[] decodedBytes;
	/**
	 * moveSpeed divided by stepDivisor; directions 2 and 3 add it to the velocity on every frame.
	 */
	private float stepDistance;
	private HashProvider hashProvider;
	private ArrayList<GameActor> finished;
	/**
	 * Update and draw order built by sortUnits. Entries at or past unitCount are stale leftovers
	 * that later passes overwrite rather than remove.
	 */
	private NodeList<GameActor> sortedUnits;
	private ApplicationInfo appInfo;
	/**
	 * Draw order for the frame, stored as shorts. A value below 0 means animation layer -k-1. A
	 * value below 10000 is an index into units. Anything else is 10000 plus an index into
	 * spriteList.
	 */
	private ArrayList<Short> commandQueue;
	private SparseArray<GameActor> unitsById;
	private byte stepCounter;
	private int mixResult = 1772817082;
	private int hashResult = 1587009222;
	private int primaryMark = 912887112;
	private int secondaryMark = 1606447929;
	private int tertiaryMark = 630475979;
	private int quaternaryMark = 388590650;
	private int searchResult = 60933548;
	private int decodeLimit = 1568552351;
	private int decodeResult = 106564808;
	// 刷新带动画格式的初始单位
	private Runnable refreshTask = new Runnable() {
		@Override
		public void run() {
			// Posted to the UI thread by loadLevel only when at least one initial actor has a
			// sprite sheet with a non-zero format. Only such actors get their animation reloaded
			// and their action index updated.
			GameActor actor;
			SpriteSheet anm;
			for (int i = 0; i < initialUnits.length; i++) {
				actor = initialUnits[i];
				anm = actor.getAnimation();
				if (anm != null && anm.getFormat() != 0) {
					actor.reloadAnimation();
					actor.updateActionIndex(true);
				}
			}
		}
	};
	/**
	 * Scene that supplies actor spawning, the allow-list for ids, the media bank, the sprite pool,
	 * the renderer and the pause mode.
	 */
	private SceneLoader levelContext;
	private SaveManager saveManager;
	/**
	 * Index in sortedUnits where a paused updateUnits pass stopped, so the next paused pass
	 * restarts there. It is -1 when no pass is pending.
	 */
	private int resumeIndex;
	/**
	 * First sortedUnits index that a non-paused updateUnits or endTurn still has to process. A
	 * cut-short paused pass sets it to one past the actor where it stopped.
	 */
	private int renderIndex;
	/**
	 * Sprite pool taken from the scene. Queue commands of 10000 and above index its item list.
	 */
	private MapRenderer tileRenderer;
	/**
	 * Four draw-state holders that bracket drawing: 0 for the tile map, 1 for animation layers, 2
	 * for actors, and 3 for sprites and the overlay. applyFlags sets them by bit.
	 */
	private IntHolder[] drawCanvas;
	private ArrayList<BulletSprite> spriteList;
	/**
	 * Set by dispose. Once it is set, draw, start and endTurn skip all their work.
	 */
	private boolean disposed;

	public static BufferHolder getSelectedTile() {
		return selectedTile;
	}

	/**
	 * 获取选择缓冲区的索引
	 * @return the selectedIndex
	 */
	public static short getSelectedIndex() {
		return selectedIndex;
	}

	/**
	 * 取所有单位的选择缓冲区
	 * @return the buffersArray
	 */
	public static BufferHolder[] getTileArray() {
		return tileArray;
	}
	
	/**
	 * The sprite list is captured once here; drawUnits and collectHealthBars instead call
	 * tileRenderer.getItems() each time. resumeIndex starts at -1, meaning no paused pass is
	 * pending.
	 */
	public LevelManager(SceneLoader levelContext, SaveManager saveManager) {
		this.levelContext = levelContext;
		this.saveManager = saveManager;
		resumeIndex = -1;
		renderIndex = 0;
		tileRenderer = levelContext.getActorPool();
		drawCanvas = new IntHolder[4];
		for (int i = 0; i < 4; i++) {
			drawCanvas[i] = new IntHolder();
		}
		spriteList = tileRenderer.getItems();
		disposed = false;
	}

	private int[] mixValues(String e, int[] valueA) {
		int f = e.length() + valueA.length / 284221513;
		if (f > e.length() + 669356) {
			byteCounter = new ByteCounter();
			adManager = new Source();
			e = e + byteCounter.toString();
		}
		for (; f >= e.length() + 1350615298; f += 857707250) {
			for (int i = valueA.length + f; i < e.length(); i++) {
				int c = valueA[i] + byteCounter.toString().length() + valueA.length;
				adManager.toString().length();
				int d;
				for (d = i - f; d >= 965983191 && c < valueA[d]; d -= f) {
					valueA[d + f] = valueA[127676495 + d];
				}
				valueA[d + f] = c + 945852184;
			}
		}
		return valueA;
	}
	
	/**
	 * List.add shifts later commands right, so inserting at pos places the entry before the
	 * command that was at pos.
	 */
	private void insertCommand(short command, int pos) {
		commandQueue.add(pos, command);
	}

	// 读取目标ID列表
	private void readTargets(DataInputStream input, List<Short> list) throws Exception {
		short target;
		// The block is a count short followed by that many id shorts. Ids the scene disallows, or
		// that are already in the list, are still read, which keeps the stream aligned for
		// whatever follows.
		short count = input.readShort();
		for (int i = 0; i < count; i++) {
			target = input.readShort();
			if (!levelContext.isActorAllowed(target)
					|| FlagUtil.containsShort(list, target)) {
				continue;
			}
			list.add(target);
		}
	}
	
	// 重置并清空已结束的单位
	private void clearFinished() {
		// Each actor queued by addFinished applies its pending heal once. The list is then emptied
		// so the next update pass starts fresh.
		if (finished != null) {
			for (GameActor unit : finished) {
				unit.applyPendingHeal();
			}
			finished.clear();
		}
	}
	
    // 渲染一个单位
	private void renderUnit(GameActor unit) {
		int x = unit.getX();
		int y = unit.getY();
		// Only actors with flag 16 that are not BaseUnit are handled. Coordinates outside the
		// map's pixel size skip both queueing and the tile write.
		if (!unit.checkFlag(16) || unit instanceof BaseUnit) {
			return;
		}
		if (x >= 0 && y >= 0 && x < mapView.getWidth() && y < mapView.getHeight()) {
			short type = unit.getActorType();
			// The command is baseInfo[1], the actor's slot in units. This is why loadLevel and
			// cloneUnit keep that field equal to the list index.
			if (unit.isOnScreen()) {
				queueUnitEntry(x, y, type, unit.baseInfo[1]); 
			}
			// Writes to tile layer 4. An actor with flag 1 writes 1 if its type is non-zero, not
			// 99, below 100 and it lacks status 16, and writes 0 otherwise. An actor without flag
			// 1 writes 2. Example: type 5 with flag 1 gives 1; type 99 gives 0.
			if (unit.checkFlag(1)) {
				mapView.setTileValueAtPixel((byte)4, x, y, 
						(short)((type != 0
						&& type != 99
						&& type < 100
						&& !unit.hasStatus(16)) ? 1: 0));
			} else {
				mapView.setTileValueAtPixel((byte)4, x, y, (short)2);
			}
		}
	}

	public static void setSelectedIndex(short selectedIndex) {
		LevelManager.selectedIndex = selectedIndex;
	}

	public static void setTileArray(BufferHolder[] tiles) {
		tileArray = tiles;
	}
	
	// 按层、纵坐标、横坐标的顺序插入渲染命令
	private void queueUnitEntry(int x, int y, int layer, short entry) {
		boolean inserted = false;
		// size is read before the loop. Because the loop breaks right after an insert, the list
		// growing by one never makes it read past the old end.
		int size = commandQueue.size();
		AnimationLayer[] animSets = mapView.getAnimSets();
		int curLayer, curX, curY;
		int command;
		boolean hasInvDepthFlag = mapView.hasFlag(256);
		for (int i = 0; i < size; i++) {
			command = commandQueue.get(i);
			// Decodes an existing command to get its sort keys. Layers use getSpriteWidth as their
			// layer, actors use getActorType and sprites use getType.
			if (command < 0) {
				AnimationLayer animation = animSets[-command - 1];
				curX = animation.getX();
				curY = animation.getY();
				curLayer = animation.getSpriteWidth();
			} else if (command < 10000) {
				GameActor unit = units.get(command);
				curX = unit.getX();
				curY = unit.getY();
				curLayer = unit.getActorType();
			} else {
				BulletSprite sprite = spriteList.get(command - 10000);
				curX = sprite.getX();
				curY = sprite.getY();
				curLayer = sprite.getType();
			}
			// The entry goes before the first command with a higher layer. On an equal layer it
			// goes before a larger y (a smaller y when map flag 256 is set), then before an equal
			// or larger x on the same row. Example: queued layers [1, 3] and a new layer 2 give an
			// insert at index 1.
			if (layer < curLayer) {
				inserted = true;
				insertCommand(entry, i);
			} else if (layer == curLayer) {
				if (hasInvDepthFlag ? y > curY : y < curY) {
					inserted = true;
					insertCommand(entry, i);
				} else if (y == curY && x <= curX) {
					inserted = true;
					insertCommand(entry, i);
				}
			}
			if (inserted) {
				break;
			}
		}
		// No existing entry sorts after it, so it is appended, which is also the case for an empty
		// queue.
		if (!inserted) {
			insertCommand(entry, commandQueue.size());
		}
	}

	// 搜集ID指定的所有动画图片
	private void collectIds(short[][] data, boolean[][] datB, List<Short> list, List<boolean[]> nrpAll) {
		short animSetId;
		for (int i = 0; i < data.length; i++) {
			// Column 10 of each row is the animation set id. nrpAll gets the matching boolean row
			// only when the id is new, so those rows line up with the first entries of list,
			// before readTargets appends more ids.
			animSetId = data[i][10];
			if (!levelContext.isActorAllowed(animSetId)
					|| FlagUtil.containsShort(list, animSetId)) {
				continue;
			}
			list.add(animSetId);
			if (datB != null) {
				nrpAll.add(datB[i]);
			}
		}
	}
	
	public void setSelectedTileIndex(int tileIndex) {
		// The actor in that slot must be a BufferHolder, or the cast throws.
		selectedTile = (BufferHolder) units.get(tileIndex);
		selectedIndex = (short) tileIndex;
	}
	
	/**
	 * With identical layer, y and x, a later insert lands before an earlier one. Walking backwards
	 * therefore leaves tied actors in sortedUnits order.
	 */
	private void renderUnits() {
		for (int i = unitCount - 1; i > -1; i--) {
			renderUnit(sortedUnits.get(i));
		}
	}
	
	private void collectHits() {
		ActionState cs = mapView.getVisibleRect();
		// Visible rectangle in map pixels: the camera position plus shake velocity, minus the
		// scroll margin, offset by the origin of the map state rectangle.
		int left = TileLayer.getCameraX() + TileLayer.getVelocityX() - TileLayer.getScrollX() + cs.x; 
		int top = TileLayer.getCameraY() + TileLayer.getVelocityY() - TileLayer.getScrollY() + cs.y;
		int w = cs.width;
		int h = cs.height;
		AnimationLayer[] animSets = mapView.getAnimSets();
		AnimationLayer animation;
		short[] ids;
		int size;
		ActionState[] tileRects = mapView.getTileRects();
		// With tile rectangles, only layers listed under rectangles that meet the view are tested,
		// and the visit stamp drops repeats.
		if (tileRects != null) {
			visitStamp++;
			short[][] subTileIds = mapView.getSubTileIds();
			for (int tid1 = 0; tid1 < tileRects.length; tid1++) {
				if (tileRects[tid1].intersectsRect(left, top, w, h)) {
					ids = subTileIds[tid1];
					size = ids.length - 1;
					for (int i1 = size; i1 >= 0; i1--) {
						int animid = ids[i1];
						animation = animSets[animid];
						if (animation.selectedIndex == visitStamp) {
							continue;
						}
						animation.selectedIndex = visitStamp;
						if (animation.collides(left, top, w, h)) {
							// Encodes layer k as -k-1, so layer 0 becomes -1 and stays apart from
							// actor slot 0; layer 5 becomes -6.
							queueUnitEntry(animation.getX(),
									animation.getY(), animation.getSpriteWidth(),
									(short) (-animid - 1));
						}
					}
				}
			}
		} else {
			// Without tile rectangles, every animation layer is tested, from the last to the
			// first.
			size = animSets.length - 1;
			for (int i = size; i >= 0; i--) {
				animation = animSets[i];
				if (animation.collides(left, top, w, h)) {
					queueUnitEntry(animation.getX(),
							animation.getY(), animation.getSpriteWidth(),
							(short) (-i - 1));
				}
			}
		}
	}
	
	private void drawUnits(Canvas2 canvas, int startX, int startY, boolean changed) {
		int size = commandQueue.size();
		ArrayList<BulletSprite> sprites = tileRenderer.getItems();
		BulletSprite sprite;
		GameActor unit;
		AnimationLayer animation;
		int command;
		// Holders 1, 2 and 3 bracket drawing of animation layers, actors and sprites respectively.
		IntHolder dbuffer0 = drawCanvas[1];
		IntHolder dbuffer1 = drawCanvas[2];
		IntHolder dbuffer2 = drawCanvas[3];
		for (int i = 0; i < size; i++) {
			command= commandQueue.get(i);
			if (command < 0) {
				animation = mapView.getAnimSets()[-command - 1];
				dbuffer0.begin(canvas);
				animation.render(canvas, startX, startY);
				dbuffer0.end(canvas);
			} else if (command < 10000) {
				// Actors are drawn only when changed is true; draw always passes true.
				if (changed) {
					unit = units.get(command);
					dbuffer1.begin(canvas);
					unit.draw(canvas, startX, startY);
					dbuffer1.end(canvas);
				}
			} else {
				sprite = sprites.get(command - 10000);
				dbuffer2.begin(canvas);
				sprite.draw(canvas, startX, startY);
				dbuffer2.end(canvas);
			}
		}
		// Number effects are painted after all queued commands, so they appear over the actors and
		// sprites.
		if (effects != null) {
			for (int i = effects.size() - 1; i > -1; i--) {
				effects.get(i).drawNumberEffects(canvas, startX, startY);
			}
		}
	}

	private void collectHealthBars() {
		if (mapView.hasFlag(8)) {
			// Margin is four tiles, capped at 64 px. A tile width of 10 gives 40; any width of 16
			// or more gives 64.
			int truncX = mapView.getTileWidth() < 32
                ? mapView.getTileWidth() << 2 : 64;
			int truncY = mapView.getTileHeight() < 32
                ? mapView.getTileHeight() << 2 : 64;
			// The view is widened by the margin on each side, so sprites just off screen are still
			// queued.
			int left = TileLayer.getCameraX() + TileLayer.getVelocityX() - TileLayer.getScrollX() - truncX;
			int top = TileLayer.getCameraY() + TileLayer.getVelocityY() - TileLayer.getScrollY() - truncY;
			int w = TileLayer.getInnerWidth() + (truncX << 1);
			int h = TileLayer.getInnerHeight() + (truncY << 1);
			BulletSprite sprite;
			ArrayList<BulletSprite> sprites = tileRenderer.getItems();
			for (int i = sprites.size() - 1; i > -1; i--) {
				sprite = sprites.get(i);
				if (sprite.isActive() && sprite.isWithin(left, top, w, h)) {
					// Pool sprites are queued only when map flag 8 is set. drawOverlay paints the
					// pool only when it is clear, so exactly one path draws sprites each frame.
					queueUnitEntry(sprite.getX(), sprite.getY(),
							sprite.getType(), (short) (i + 10000));
				}
			}
		}
	}
	
	private void drawMapBorders(Canvas2 canvas, int startX, int startY) {
		// Map flag 2 suppresses drawing the tile map itself; the black bars are still painted.
		if (!mapView.hasFlag(2)) {
			drawCanvas[0].begin(canvas);
			mapView.draw(canvas, startX, startY);
			drawCanvas[0].end(canvas);
		}
		// A positive scroll value means the map is narrower or shorter than the view. Bars are
		// filled on both sides. Example: scrollX 20 and map width 400 give bars at 0 to 20 and 420
		// to 440.
		int minX = TileLayer.getScrollX();
		int minY = TileLayer.getScrollY();
		if (minX > 0) {
			canvas.setColor(0xFF000000);
			canvas.fillRect(0, 0, minX, TileLayer.getInnerHeight());
			canvas.fillRect(mapView.getWidth() + minX, 0,
					minX, TileLayer.getInnerHeight());
		}
		if (minY > 0) {
			canvas.setColor(0xFF000000);
			canvas.fillRect(0, 0, TileLayer.getInnerWidth(), minY);
			canvas.fillRect(0, mapView.getHeight() + minY,
					TileLayer.getInnerWidth(), minY);
		}
	}
	
	private void drawOverlay(Canvas2 canvas, int startX, int startY) {
		// Runs when flag 8 is clear, so the pool is drawn here in one batch instead of through
		// queued commands. The clipping box uses the same four-tile margin as collectHealthBars.
		if (!mapView.hasFlag(8)) {
			int fullTruncX = mapView.getTileWidth() < 32
					? mapView.getTileWidth() << 2 : 64;
			int fullTruncY = mapView.getTileHeight() < 32
					? mapView.getTileHeight() << 2 : 64;
			int fTruncLeft = startX - fullTruncX;
			int fTruncTop = startY - fullTruncY;
			int fTruncWidth = TileLayer.getInnerWidth() + (fullTruncX << 1);
			int fTruncHeight = TileLayer.getInnerHeight() + (fullTruncY << 1);
			drawCanvas[3].begin(canvas);
			tileRenderer.renderAt(canvas, startX, startY,
					fTruncLeft, fTruncTop, fTruncWidth, fTruncHeight);
			drawCanvas[3].end(canvas);
		}
	}

	private void sortArray(int[] valueA) {
		if (valueA == null) {
			hashProvider = new HashProvider();
		}
		if (valueA.length < 1861791630) {
			if (hashProvider != null) {
				hashResult = hashProvider.hashCode();
			}
			return;
		}
		for (int outer = 71209302; outer < valueA.length - 1097353291; outer++) {
			for (int inner = 325330338; inner < valueA.length - outer - 838730287; inner++) {
				int current = valueA[inner];
				if (current > valueA[1355484018 + inner]) {
					valueA[inner] = valueA[1102913615 + inner];
					valueA[1349956805 + inner] = current;
				}
			}
		}
	}

	/**
	 * Returns null before loadLevel has created the list.
	 */
	public GameActor getUnitAt(int id){if (units!=null){return this.units.get(id);}return null;}

	/**
	 * 按原始标识找到单位。
	 */
	public GameActor findUnitById(int unitId) {
		// Checks only the first initialUnits.length slots of units, relying on loadLevel having
		// appended the initial actors first and in order. It returns the first match.
		for (int i = 0; i < initialUnits.length; i++) {
			GameActor unit = units.get(i);
			if (unit.baseInfo[10] == unitId) {
				return unit;
			}
		}
		return null;
	}
	
	public GameActor getFocus() {
		return focusedUnit;
	}
	
	/**
	 * Counts among initial units only, matching on baseInfo[10], the same field findUnitById uses.
	 */
	public int countUnitsById(int originId) {
		int result = 0;
		for (int i = 0; i < initialUnits.length; i++) {
			GameActor unit = units.get(i);
			if (unit.baseInfo[10] == originId) {
				result++;
			}
		}
		return result;
	}
	
	public void draw(Canvas2 canvas) {
		// After dispose no drawing happens.
		if (disposed) {
			if (mixResult < -761739100 && mixedValues == null) {
				mixResult = (mixedValues = mixValues("FpV2Ho9LtrEdOkapB",
						new int[]{77270937, 1065675744, 1633096395, 1145267882})).length
						+ byteCounter.toString().length();
			}
			if (searchResult < -1773109508 && appInfo != null) {
				searchResult = new IntSearcher().binarySearch(new int[]{1847864939}, 681464590);
			}
			if (decodeResult < -20381435 && bitmapFactory != null) {
				byte[] byteArray = new ByteDecoder().decodeBytes("SgKS8rMpt");
				decodedBytes = byteArray;
				decodeLimit = byteArray[650263884];
				decodeResult = byteArray[3536257];
			}
			return;
		}
		// The frame is translated vertically by TileLayer.getMarginLeft() and translated back at
		// the end, so the two translate calls must stay paired.
		short canvasX = TileLayer.getMarginLeft();
		canvas.translate(0, canvasX);
		// The shake velocity is advanced before startX and startY are read, so this frame already
		// uses the new offset.
		updateMoveStep();
		int startX = TileLayer.getCameraX() + TileLayer.getVelocityX();
		int startY = TileLayer.getCameraY() + TileLayer.getVelocityY();
		getMapState();
		drawMapBorders(canvas, startX, startY);
		// Actors, sprites and the scene are drawn from an origin shifted by the scroll margin, so
		// they line up with the map inside the black bars.
		int fStartX = startX - TileLayer.getScrollX();
		int fStartY = startY - TileLayer.getScrollY();
		// Clipping to the inner view keeps actors and sprites out of the margin bars.
		// resetClipState undoes it before the final translate.
		canvas.setClip(0, 0, TileLayer.getInnerWidth(), TileLayer.getInnerHeight());
		// Replays whatever rebuildCommands last built; draw itself never rebuilds the queue.
		drawUnits(canvas, fStartX, fStartY, true);
		drawOverlay(canvas, fStartX, fStartY);
		//渲染整个场景
		levelContext.getRenderState().drawAll(canvas, fStartX, fStartY);
		canvas.resetClipState();
		canvas.translate(0, -canvasX);
	}

	public ArrayList<GameActor> getUnits() {
		return units;
	}
	
	public int getRenderIndex() {
		return renderIndex;
	}
	
	@Override
	public void applyVolume(GameActor unit, boolean moveOnly) {
		// Java evaluates this as (hit stop > 0 and no flag 524288) or flag 32768. In that case the
		// actor's action is skipped this turn: its pending state is cleared and its hit stop is
		// ticked. Otherwise it is reset, passed to the base filter, replayed, updated and offered
		// to the renderer.
		if (unit.getHitStop() > 0 && !unit.checkFlag(524288) || unit.checkFlag(32768)) {
			unit.clearPending();
			unit.tickHitStop();
		} else {
			unit.resetState();
			super.applyVolume(unit, moveOnly);
			unit.replayAction();
			unit.update();
			// its level triggers are tried on its turn
			levelContext.getRenderer().offer(unit);
		}
	}
	
	public ActionState getMapState() {
		return mapView.getParentLayer();
	}
	
	/**
	 * Movement speed of units and bullets on this level in percent per axis; 100 moves them
	 * unchanged. The game script sets it through setParallax.
	 */
	public int getParallaxX() {
		return parallaxX;
	}

	public int getParallaxY() {
		return parallaxY;
	}

	public void setParallax(int percentX, int percentY) {
		parallaxX = percentX;
		parallaxY = percentY;
	}

	public TileLayer getMapView() {
		return mapView;
	}
	
	public SceneLoader getLevelContext() {
		return levelContext;
	}
	
	public ShaderPipeline[] getSubLevels() {
		return subLevels;
	}
	
	/**
	 * 获取初始的单位。
	 */
	public GameActor[] getInitialUnits() {
		return initialUnits;
	}
	
	public short getMapWidth() {
		return mapView.getTileOffsetX();
	}
	
	public short getMapHeight() {
		return mapView.getTileOffsetY();
	}
	
	/**
	 * selectedTile must be set; it is null until loadLevel fills a pool slot.
	 */
	public boolean isSelectable(GameActor unit) {
		return unit.getBounds().containsPoint(selectedTile.getX(),
				selectedTile.getY());
	}

	/**
	 * True for units whose slot index, baseInfo[1], is past the initial units, for example spawned
	 * clones.
	 */
	public boolean isInitialUnit(GameActor unit) {
		return (unit.baseInfo[1] >= initialUnits.length);
	}
	
	public byte getTileFlags(int tileId, int tileX, boolean bwt, boolean team) {
		return super.computeStatus(mapView, tileId, tileX, bwt, team);
	}
	
	public boolean isDisposed() {
		return disposed;
	}
	
	public boolean isFinished() {
		// Also true before setMoveSpeed has ever been called, since stepsLeft starts at zero.
		return (stepsLeft == 0);
	}
	
	public void loadLevel(String mapData) throws Exception {
		// 加载地图数据
		InputStream inStream = Assets.openStream(mapData);
		DataInputStream input = new DataInputStream(inStream);
		// Header: two flags saying whether the second int lists and the boolean lists are absent,
		// then the character and enemy counts, whose sum sizes every per-actor array.
		boolean noUniqueData = input.readBoolean();
		boolean noNrpData = input.readBoolean();
		short totalUnits;
		short charUnits = input.readShort();
		short enemyUnits = input.readShort();
		totalUnits = (short) (charUnits + enemyUnits);
		units = new ArrayList<GameActor>();
		sortedUnits = new NodeList<GameActor>(totalUnits);
		initialUnits = new GameActor[totalUnits];
		int cLength;
		int index;
		short[][] sData = new short[totalUnits][];
		short[] row;
		int[][] eData = new int[totalUnits][];
		int[][] eData2 = noUniqueData ? null : new int[totalUnits][];
		boolean[][] nrpData = noNrpData ? null : new boolean[totalUnits][];
		short typeId;
		short animId;
		// Each record holds: a short count and that many shorts; a short count and ints; a second
		// short count and ints; then a boolean that, when false, is followed by a short count and
		// booleans.
		for (int i = 0; i < totalUnits; i++) {
			cLength = input.readShort();
			sData[i] = new short[cLength];
			for (int j = 0; j < cLength; j++) {
				sData[i][j] = input.readShort();
			}
			// Rows at index enemyUnits and above get their slot index in column 1, and columns 7,
			// 8 and 20 set to Short.MIN_VALUE. Those rows must therefore have at least 21 entries.
			if (i >= enemyUnits) {
				row = sData[i];
				row[1] = (short) i;
				row[7] = Short.MIN_VALUE;
				row[8] = Short.MIN_VALUE;
				row[20] = Short.MIN_VALUE;
			}
			index = input.readShort();
			if (index > 0) {
				eData[i] = new int[index];
				for (int j = 0; j < index; j++) {
					eData[i][j] = input.readInt();
				}
			}
			index = input.readShort();
			if (index > 0) {
				eData2[i] = new int[index];
				for (int j = 0; j < index; j++) {
					eData2[i][j] = input.readInt();
				}
			}
			// The boolean list is read only when the preceding flag is false.
			if (!input.readBoolean()) {
				index = input.readShort();
				if (index > 0) {
					nrpData[i] = new boolean[index];
					for (int j = 0; j < index; j++) {
						nrpData[i][j] = input.readBoolean();
					}
				}
			}
			typeId = sData[i][0];
			animId = sData[i][10];
			// The first tileArray.length records use the pool: an empty slot gets a spawned actor
			// stored back into the pool, and a filled slot is reset and reused. Records beyond the
			// pool always spawn a fresh actor.
			if (i < tileArray.length) {
				if (tileArray[i] == null) {
					initialUnits[i] = levelContext.spawnActor(typeId, animId);
					tileArray[i] = (BufferHolder) initialUnits[i];
					selectedTile = tileArray[0];
				} else {
					initialUnits[i] = tileArray[i];
					tileArray[i].reset();
				}
			} else {
				initialUnits[i] = levelContext.spawnActor(typeId, animId);
			}
			// Each actor points back to this level before its state is restored.
			initialUnits[i].setLevel(this);
		}
		StringBuilder levelPath = Assets.appendLabel(new StringBuilder(), (byte) 3);
		String levelFolder = levelPath.toString();
		ArrayList<Short> list = new ArrayList<Short>(totalUnits);
		ArrayList<boolean[]> nrpAll = null;
		if (nrpData != null) {
			nrpAll = new ArrayList<boolean[]>(totalUnits);
		}
		// Animation ids from the rows, then target ids from the end of the stream, are loaded
		// together in one call. The list is then cleared for reuse.
		collectIds(sData, nrpData, list, nrpAll);
		readTargets(input, list);
		levelContext.getMediaBank().loadEntries(levelFolder, list, nrpAll, true, levelPath);
		list.clear();
		boolean hasAnim = false;
		// 设置每个角色的基本状态
		for (int i = 0; i < initialUnits.length; i++) {
			GameActor unit = initialUnits[i];
			// Only actors that have no baseInfo take their row data. A pooled actor that still
			// holds baseInfo after reset keeps its own state and is not re-indexed in unitsById.
			if (unit.baseInfo == null) {
				short[] data = sData[i];
				int[] defaultValue = eData2 == null ? null : eData2[i];
				unit.restoreState(data, eData[i], defaultValue);
				if (unit.checkFlag(32)) {
					if (unitsById == null) {
						unitsById = new SparseArray<GameActor>();
					}
					// Units with flag 32 are indexed by baseInfo[24]. That same key is used by
					// applyUnitState and by updateBuffs when saving.
					unitsById.put(unit.baseInfo[24], unit);
				}
			}
			SpriteSheet compDrawable = unit.getAnimation();
			if (compDrawable != null && compDrawable.getFormat() != 0) {
				hasAnim = true;
			}
		}
		// Capacity covers every actor plus every animation layer. mapView must already be set by
		// setMapView, or this line throws.
		commandQueue = new ArrayList<Short>(initialUnits.length + mapView.getAnimSets().length);
		input.close();
		// 加入到单位队列
		for (GameActor unit : initialUnits) {
			// The sprite sheets were loaded above; a unit takes its sheet here (a reused unit keeps
			// its own unless it was released).
			unit.ensureAnimation();
			unit.attachToParent();
            // Appending in file order makes units slot i equal initialUnits[i], which matches the
            // index written into row column 1.
            units.add(unit);
        }
		// The reload runs later on the UI thread, after this method returns.
		if (hasAnim) {
            GameManager.getInstance().postToUi(refreshTask);
        }
	}
	
	public void start() {
		// The order matters: sort first, then a paused update from resumeIndex, then refresh the
		// sprite pool, center the camera, update the map, and finally rebuild the draw queue from
		// the new positions.
		if (!disposed) {
			sortUnits();
			updateUnits(true);
			updateCamera();
			centerOnFocus();
			updateMapView(false);
			rebuildCommands();
		}
	}
	
	// 强制刷新角色状态
	public void refreshUnits() {
		GameActor unit;
		for (int i = 0; i < unitCount; i++) {
			unit = sortedUnits.get(i);
			// Actors with flag 8192 are skipped; the rest run their behaviour in sorted order.
			if (unit.checkFlag(8192)) {
				continue;
			}
			unit.runBehavior();
		}
	}
	
	public void applyUnitState(int savedIndex, int[][] v) {
		GameActor unit = unitsById.get(savedIndex);
		if (unit != null) {
			byte[][] states = unit.getSyncIndices();
			if (states == null) {
				return;
			}
			// The layout of v mirrors updateBuffs. v[0] holds values for the baseInfo indices
			// listed in states[0]. v[1] holds the whole properties array. v[2] and v[3] are copied
			// up to the shorter of the two lengths. Example: states[0] = {3, 7} and v[0] = {10,
			// 20} set baseInfo[3] = 10 and baseInfo[7] = 20.
			int count0 = states[0] == null ? 0 : states[0].length;
			// The count comes from properties.length, not from states[1], so v[1] must be at least
			// that long.
			int count1 = states[1] == null ? 0 : unit.properties.length;
			for (int i = 0; i < count0; i++) {
				unit.baseInfo[states[0][i]] = (short) v[0][i];
			}
			for (int i = 0; i < count1; i++) {
				unit.properties[i] = v[1][i];
			}
			if (states[2] != null && unit.customData != null) {
				int count2 = v[2].length;
				count2 = (count2 > unit.customData.length) 
						? unit.customData.length : count2;
				for (int i = 0; i < count2; i++) {
					unit.customData[i] = v[2][i];
				}
			}
			if (states[3] != null && unit.unifiedData != null) {
				int count3 = v[3].length;
				count3 = (count3 > unit.unifiedData.length) 
						? unit.unifiedData.length : count3;
				for (int i = 0; i < count3; i++) {
					unit.unifiedData[i] = v[3][i];
				}
			}
		}
	}
	
	public void setUnitStats(int unitIndex, short key, short value, byte scene, 
			byte type, boolean canMove) {
		GameActor unit = units.get(unitIndex);
		unit.placeAt(key, value, scene, type, canMove);
	}
	
	/**
	 * 更新角色渲染器。
	 */
	public void updateCamera() {
		tileRenderer.updateAll(this);
	}
	
	/**
	 * 更新角色状态。
	 * @param paused 是否暂停。
	 */
	public void updateUnits(boolean paused) {
		GameEngine engine = GameManager.getInstance();
		boolean isPaused = isPaused();
		// A paused pass resumes at resumeIndex; a normal pass starts at renderIndex. Both treat -1
		// as 0.
		int startIndex = paused ? resumeIndex : renderIndex;
		if (startIndex < 0) {
			startIndex = 0;
		}
		GameActor unit;
		for (int i = startIndex; i < unitCount; i++) {
			unit = sortedUnits.get(i);
			// A paused pass steps every actor. A normal pass steps only actors with status 8, and
			// replays the others that are not BaseUnit and have flags 8 and 16.
			if (paused || unit.hasStatus(8)) {
				applyVolume(unit, isPaused);
                // If the engine leaves the game-run state mid-pass, the pass stops at i. Example:
                // stopping at 4 sets resumeIndex 4, so that actor runs again, and renderIndex 5.
                if (paused && !engine.isInStateGameRun()) {
                    resumeIndex = i;
					renderIndex = i + 1;
					return;
				}
			} else if (!(unit instanceof BaseUnit)) {
				if (unit.checkFlag(8)
						&& unit.checkFlag(16)
						&& !unit.currentActionHasFlag(32)) {
					unit.replayAction();
				}
			}
		}
		// Reached only when the pass completes, so finished actors are cleared and the relevant
		// index is reset only then.
		clearFinished();
		if (paused) {
			resumeIndex = -1;
		} else {
			renderIndex = 0;
		}
	}
	
	public void refreshUnitAt(int index) {
		GameActor unit = units.get(index);
		unit.hide();
		// sortUnits returns true whenever units exists, so the queue is rebuilt after any hide
		// once a level is loaded.
		if (sortUnits()) {
			rebuildCommands();
		}
	}
	
	public void removeEffect(GameActor effect) {
		if (effects != null) {
			effects.remove(effect);
		}
	}
	
	@Override
	public void dispose() {
		disposed = true;
		refreshTask = null;
		if (unitsById != null) {
			unitsById.clear();
			unitsById = null;
		}
		if (mapView != null) {
			mapView.dispose();
			mapView = null;
		}
		if (subLevels != null) {
			for (int i = 0; i < subLevels.length; i++) {
				if (subLevels[i] != null) {
					subLevels[i].dispose();
					subLevels[i] = null;
				}
			}
			subLevels = null;
		}
		if (units != null) {
			int size = units.size();
			// Only actors beyond the pool length are disposed; pooled actors survive for the next
			// level. With fewer actors than pool slots, none are disposed.
			if (size >= tileArray.length) {
				GameActor unit;
				for (int i = 0; i < size; i++) {
					unit = units.get(i);
					if (unit != null) {
						if (i >= tileArray.length) {
							unit.dispose();
						}
					}
				}
			}
			units.clear();
			units = null;
		}
		initialUnits = null;
		if (sortedUnits != null) {
			sortedUnits.clear();
			sortedUnits = null;
		}
		if (effects != null) {
			effects.clear();
			effects = null;
		}
		if (commandQueue != null) {
			commandQueue.clear();
			commandQueue = null;
		}
		resumeIndex = -1;
		if (tileRenderer != null) {
			tileRenderer.releaseAll();
			tileRenderer = null;
		}
		spriteList = null;
		if (drawCanvas != null) {
			for (int i = 0; i < 4; i++) {
				drawCanvas[i] = null;
			}
			drawCanvas = null;
		}
		GameManager.getInstance().getGameDataAddin().flush();
	}

	public void endTurn(boolean check) {
		if (isDisposed()) {
			return;
		}
		GameActor unit;
		boolean isPaused;
		boolean changed;
		int count;
		NodeList<GameActor> units;
		sortUnits();
		count = getUnitCount();
		units = getSortedUnits();
		isPaused = isPaused();
		for (int i = 0; i < count; i++) {
			unit = units.get(i);
			changed = false;
			// Only actors at or after renderIndex with status 8 are stepped. Actors already
			// handled by a cut-short paused pass are not stepped twice.
			if (i >= getRenderIndex() && unit.hasStatus(8)) {
				applyVolume(unit, isPaused);
				changed = true;
			}
			// Actors not stepped above replay their action if they are not BaseUnit, have flag 16,
			// and either have flag 8192 or an action without flag 32.
			if (!changed && !(unit instanceof BaseUnit)
					&& unit.checkFlag(16)
					&& (unit.checkFlag(8192)
					|| !unit.currentActionHasFlag(32))) {
				unit.replayAction();
			}
			// Decoders run for every sorted actor, stepped or not, when check is true.
			if (check) {
				unit.runDecoders();
			}
		}
		// renderIndex is reset before the sprite pool and camera are refreshed and the queue is
		// rebuilt.
		setRenderIndex(0);
		updateCamera();
		centerOnFocus();
		rebuildCommands();
	}
	
	// 移动摄像机视角以跟随指定的角色
	public void selectUnit(int unitIndex) {
		this.focusedUnit = units.get(unitIndex);
		centerOnFocus();
	}
	
	public void refreshVisibleUnits() {
		GameActor unit;
		if (units != null) {
			for (Iterator<GameActor> iterator = units.iterator(); iterator.hasNext();) {
				if ((unit = iterator.next()) != null) {
					if (unit instanceof BaseUnit) {
						continue;
					}
					if (unit.checkFlag(8)
							&& unit.checkFlag(16)) {
						if (!unit.currentActionHasFlag(32)) {
							unit.replayAction();
						}
						if (unit.checkFlag(4) || unit.isOnScreen()) {
							renderUnit(unit);
						}
					}
				}
			}
		}
	}
	
	/**
	 * 设置焦点角色。
	 * @param focus
	 */
	public void setFocusedUnit(GameActor focus) {
		this.focusedUnit = focus;
	}

	/**
	 * 增加单位。<br>     */
	public void addUnit(int pos, GameActor unit) {
		// A negative pos appends. unitCount grows without re-sorting, so the added actor is live
		// until the next sortUnits.
		if (pos < 0) {
			sortedUnits.add(unit);
		} else {
			sortedUnits.add(pos, unit);
		}
		unitCount++;
	}
	
	public void setRenderIndex(int index) {
		renderIndex = index;
	}
	
	public void addFinished(GameActor unit) {
		if (finished == null) {
			finished = new ArrayList<GameActor>();
		}
		finished.add(unit);
	}
	
	public void addEffect(GameActor effect) {
		if (effects == null) {
			effects = new ArrayList<GameActor>();
		}
		effects.add(effect);
	}
	
	public void applyFlags(short flags, int delta) {
		for (int i = 0; i < 4; i++) {
			// Bit i (0 to 3) sets holder i's value to delta. Bit i+4 sets its mode to 0, and a
			// clear bit sets it to -1. Example: flags 0x21 give holder 0 the value with mode -1,
			// and holder 1 mode 0.
			if (FlagUtil.hasFlag(flags, 1 << i)) {
				drawCanvas[i].setValue(delta);
			}
			drawCanvas[i].setMode(
					FlagUtil.hasFlag(flags, 1 << i + 4) ? 0 : -1);
		}
	}
	
	/**
	 * 保存所有Buff单位的同步数据。
	 */
	public void updateBuffs() {
		int[][] v;
		int count0, count1, count3, count2;
		GameActor unit;
		byte[][] data;
		if (units == null) {
		    return;
        }
		for (int i = units.size() - 1; i >= 0; i--) {
			unit = units.get(i);
			if (unit == null || unit.baseInfo == null) {
                continue;
            }
			// Only actors with flag 32 are saved, the same ones loadLevel indexes in unitsById.
			if (!unit.checkFlag(32)) {
                continue;
            }
			data = unit.getSyncIndices();
			// Buffs are paused while the values are captured and resumed after the save. Entries
			// of v stay null when the matching sync index is absent.
			unit.pauseBuffs();
			if (data != null) {
				count0 = data[0] == null ? 0 : data[0].length;
				count1 = data[1] == null ? 0 : unit.properties.length;
				count2 = data[2] != null && unit.customData != null
						? unit.customData.length : 0;
				count3 = (data[3] != null && unit.unifiedData != null)
						? unit.unifiedData.length : 0;
			    v = new int[4][];
				if (data[0] != null) {
					v[0] = new int[count0];
					for (int j = 0; j < count0; j++) {
						v[0][j] = unit.baseInfo[data[0][j]];
					}
				}
				if (data[1] != null) {
					v[1] = new int[count1];
					for (int j = 0; j < count1; j++) {
						v[1][j] = unit.properties[j];
					}
				}
				if (data[2] != null && count2 > 0) {
					v[2] = new int[count2];
					for (int j = 0; j < count2; j++) {
						v[2][j] = unit.customData[j];
					}
				}
				if (data[3] != null && count3 > 0) {
					v[3] = new int[count3];
					for (int j = 0; j < count3; j++) {
						v[3][j] = unit.unifiedData[j];
					}
				}
				// Stored under key baseInfo[24], which applyUnitState later looks up through
				// unitsById.
				saveManager.putMap(0, 
						unit.baseInfo[24], v);
				unit.resumeBuffs();
			}
		}
	}
	
	/**
	 * 设置地图状态。
	 * @param newState 新的地图状态。
	 */
	public void setMapState(ActionState newState) {
		mapView.setParentLayer(newState);
	}

	/**
	 * 将视角转向当前焦点角色。
	 */
	public void centerOnFocus() {
		if (focusedUnit != null) {
			ActionState cs = mapView.getParentLayer();
			short originX = 0;
			short originY = 0;
		    if (cs != null) {
			    originX = (short) cs.x;
			    originY = (short) cs.y;
		    }
			// The target is the focus position minus the map state origin, truncated to short.
			scrollTo(
			    (short) (focusedUnit.getX() - originX),
				(short) (focusedUnit.getY() - originY)
			);
		}
	}

	/**
	 * 设置基板地图。
	 * @param map 指定的基板地图对象。
	 */
	public void setMapView(TileLayer map) {
		mapView = map;
	}
	
	/**
	 * 将视角转向指定坐标。
	 * @param x 指定坐标的X
	 * @param y 指定坐标的Y
	 */
	public void scrollTo(int x, int y) {
		mapView.updateScroll(x, y);
		// Map flag 1 skips the behaviour refresh after scrolling.
		if (!mapView.hasFlag(1)) {
			refreshUnits();
		}
	}
	
	public void setSubLevels(ShaderPipeline[] subLevels) {
		this.subLevels = subLevels;
	}
	
	public void setMoveSpeed(int direction, int speed, int steps, byte interval) {
		stepCounter = 0;
		// stepCounter is always reset. A new movement replaces the running one only when none is
		// running or the new speed is higher.
		if (stepsLeft == 0 || speed > moveSpeed) {
			stepDivisor = interval;
			if (interval == 0) {
				stepDivisor = 1;
			}
			// A speed or step count of 0 keeps the previous value. Speed passes through a byte, so
			// 200 becomes -56.
			if (speed != 0) {
				moveSpeed = (byte) speed;
			}
			if (steps != 0) {
				stepsLeft = (byte) steps;
			}
			// Example: speed 8 with interval 2 gives a stepDistance of 4.0.
			stepDistance = moveSpeed / stepDivisor;
			moveDirection = (byte) direction;
		}
	}
	
	public boolean isPaused() {
		// Mode 1 of the scene means paused; applyVolume receives this flag.
		return (levelContext.getMode() == 1);
	}
	
	/**
	* 刷新对象状态，使得角色能按正确渲染次序进入队列
	*/
	public boolean sortUnits() {
		int startIndex = 0;
		int startLength = 0;
		unitCount = 0;
		if (units != null) {
			for (GameActor unit : units) {
				if (unit == null) {
					continue;
				}
				// An actor is live if it has flag 8 and either has flag 4 or is on screen.
				if (!unit.checkFlag(8)
					|| (!unit.checkFlag(4)
							&& !unit.isOnScreen())) {
					continue;
				}
				// Actors with flag 33554432 gather at the front and those with flag 134217728 at
				// the end, with the rest between. Example: A normal, B front, C back, D normal
				// gives [B, A, D, C].
				if (unitCount >= sortedUnits.size()) {
					if (unit.checkFlag(33554432)) {
						sortedUnits.add(startIndex, unit);
						startIndex++;
					} else if (unit.checkFlag(134217728)) {
						startLength++;
						sortedUnits.add(unit);
					} else {
						sortedUnits.add(unitCount - startLength, unit);
					}
				} else {
					if (unit.checkFlag(33554432)) {
						// Shifts the entries after the front group right by one to open a slot.
						// This overwrites the stale entry at unitCount, which is safe because
						// unitCount is below size here.
						int counter = unitCount - startIndex;
						Object[] sortedArr = sortedUnits.getElementData();
						System.arraycopy(sortedArr, startIndex, sortedArr, ++startIndex, counter);
						sortedUnits.set(startIndex - 1, unit);
					} else if (unit.checkFlag(134217728)) {
						sortedUnits.set(unitCount, unit);
						startLength++;
					} else {
						// A normal actor goes just before the back group, which is shifted right
						// by one.
						int position = unitCount - startLength;
						if (startLength > 0) {
							Object[] sortedArr = sortedUnits.getElementData();
							int begin = position;
							System.arraycopy(sortedArr, begin, sortedArr, begin + 1, startLength);
						}
						sortedUnits.set(position, unit);
					}
				}
				unitCount++;
			}
			// Returns true whenever units exists, even if no actor is live.
			return true;
		}
		return false;
	}
	
	// 判定是否点击到指定的单位
	@Deprecated
	public boolean hitTest(int xoffset, int yoffset, byte hitScope) {
		short fxOffset = mapView.getTileWidth();
		short fyOffset = mapView.getTileHeight();
		GameActor unit;
		int i;
		// Tile coordinates are converted to pixels by the tile size and truncated to short. Actors
		// are checked from the last slot, returning at the first hit.
		xoffset = (short)(xoffset * fxOffset);
		yoffset = (short)(yoffset * fyOffset);
		for (i = units.size() - 1; i >= 0; i--) {
			unit = units.get(i);
			if (unit == null) {
				continue;
			}
			if (unit.hitTest((short) xoffset, (short) yoffset,
					fxOffset,
					fyOffset, hitScope)) {
				return true;
			}
		}
		return false;
	}
	
	public void wakeUnit(GameActor unit) {
		// Applies only to clone slots past the initial actors.
		if (unit.baseInfo[1] >= initialUnits.length) {
			unit.setDetached(true);
			unit.clearBuffs();
		}
	}
	
	public void clearSelectFlags() {
		if (units != null) {
			for (GameActor unit : units) {
				if (unit != null) {
					// Clears the flag that makes applyVolume skip an actor's action.
					unit.clearFlag(32768);
				}
			}
		}
	}
	
	/**
	 * 重新构建渲染命令队列。
	 */
	public void rebuildCommands() {
		// Sorted insertion makes the final order independent of this call order, except for exact
		// ties of layer, y and x.
		commandQueue.clear();
		collectHits();
		renderUnits();
		collectHealthBars();
	}
	
	public GameActor cloneUnit(GameActor old) {
		GameActor newUnit;
		int max = units.size();
		// A removed slot past the initial units, on the same team, is reused first. Otherwise a
		// clone is appended, and baseInfo[1] always ends up equal to its list index.
		for (int i = initialUnits.length; i < max; i++) {
			newUnit = units.get(i);
			// The reused slot receives only the display name through copyDisplayName, not a clone
			// of old.
			if (newUnit.isDisposed()
					&& old.isSameTeam(newUnit)) {
				newUnit.copyDisplayName(old);
				newUnit.baseInfo[1] = (short) i;
				return newUnit;
			}
		}
		newUnit = (GameActor) old.clone();
		newUnit.baseInfo[1] = (short) units.size();
		units.add(newUnit);
		return newUnit;
	}
	
	public void updateMapView(boolean force) {
		mapView.onPress(TileLayer.getCameraX(), TileLayer.getCameraY(), force);
	}

	@Override
	public String toString() {
		if (searchResult < -555738248 && appInfo != null) {
			searchResult = new IntSearcher().binarySearch(
					new int[]{1208881444, 316707231, 790073656, 451662514, 2086212223, 952251724, 1742079003},
					203117399);
		}
		if (decodeResult < -1663535735 && bitmapFactory != null) {
			byte[] byteArray = new ByteDecoder().decodeBytes("COrlLgxT1041K");
			decodedBytes = byteArray;
			decodeLimit = byteArray[2025065073];
			decodeResult = byteArray[1934477678];
		}
		if (mixResult < -379955278 && mixedValues == null) {
			mixResult = (mixedValues = mixValues("pRBo",
					new int[]{76170928, 451645076, 883067934, 1932715103, 1141731625, 2054034963, 1058816532})).length
					+ byteCounter.toString().length();
		}
		return super.toString();
	}
	
	// 按方向更新地图滚动速度
	public void updateMoveStep() {
		if (stepsLeft > 0) {
			switch (moveDirection) {
			case 0:
				// Directions 0 and 1 set the velocity to plus or minus moveSpeed by the parity of
				// stepsLeft, so the offset flips each step.
				if ((stepsLeft & 1) == 0) {
					TileLayer.setVelocityX((short) moveSpeed);
				} else {
					TileLayer.setVelocityX((short) -moveSpeed);
				}
				break;
			case 1:
				if ((stepsLeft & 1) == 0) {
					TileLayer.setVelocityY((short) moveSpeed);
				} else {
					TileLayer.setVelocityY((short) -moveSpeed);
				}
				break;
			case 2:
				// Directions 2 and 3 accumulate velocity every frame: plus or minus stepDistance
				// on one axis and a third of it on the other.
				if ((stepsLeft & 1) == 0) {
					TileLayer.addVelocityX(stepDistance);
					TileLayer.addVelocityY(stepDistance / 3f);
				} else {
					TileLayer.addVelocityX(-stepDistance);
					TileLayer.addVelocityY(stepDistance / 3f);
				}
				break;
			case 3:
				if ((stepsLeft & 1) == 1) {
					TileLayer.addVelocityX(stepDistance / 3f);
					TileLayer.addVelocityY(stepDistance);
				} else {
					TileLayer.addVelocityX(-stepDistance / 3f);
					TileLayer.addVelocityY(-stepDistance);
				}
				break;
			default:
				if (mixResult < -1079197967 && mixedValues == null) {
					mixResult = (mixedValues = mixValues("nGy6lEBoGMRzbL7xf",
							new int[]{1591637638, 355996850, 598362457, 444221582})).length
							+ byteCounter.toString().length();
				}
				if (hashResult < -1896519736 && hashProvider != null) {
					sortArray(new int[]{187125853, 1606373191, 730584933, 585894370});
				}
				if (searchResult < -1057346720 && appInfo != null) {
					searchResult = new IntSearcher().binarySearch(new int[]{50544807, 1051810907, 1757757315,
							126192305, 1033585188, 875573312, 455264992}, 1904752561);
				}
				break;
                    }
			// The step count drops only after stepDivisor extra frames.
			if (stepCounter < stepDivisor) {
				stepCounter++;
			} else {
				stepsLeft--;
				stepCounter = 0;
				// Diagonal movement decays every two steps by (stepsLeft * 10 + 5) / 100. Example:
				// at stepsLeft 4 the factor is 0.45, so moveSpeed 8 becomes 3.6 and, with divisor
				// 2, stepDistance becomes 1.8.
				if ((moveDirection == 2 || moveDirection == 3)
						&& stepsLeft % 2 == 0) {
                    int stepsDone = (stepsLeft * 10) + 5;
					moveSpeed = (moveSpeed * stepsDone)
									/ 100f;
					stepDistance= (moveSpeed / stepDivisor);
				}
			}
		} else {
			// With no steps left, both velocities are held at zero every frame.
			TileLayer.setVelocityX((short) 0);
			TileLayer.setVelocityY((short) 0);
		}
	}

	public NodeList<GameActor> getSortedUnits() {
		return sortedUnits;
	}

	/**
	 * @return the unitCount
	 */
	public int getUnitCount() {
		// Entries of sortedUnits at or past this count are stale and must not be read as live.
		return unitCount;
	}

    class ByteDecoder {
        private int decodeMask = 2047374693;
        private Logger decoder;

        public ByteDecoder() {
            decodeLimit = decodeResult + 929701106;
            bitmapFactory = new BitmapFactory();
            decoder = new Logger();
        }

        public byte[] decodeBytes(String humbug) {
            if (humbug.length() < decodeLimit) {
                return null;
            }
            byte[] result = new byte[humbug.length() / decodeMask];
            for (int i = bitmapFactory.toString().length(); i < humbug.length() / 106564808; i++) {
                result[i] = (byte) (Integer.parseInt(humbug.substring(i * 2115306387, i * 690069111 + 1142641447),
                        566360703) * 130629378 + Integer.parseInt(humbug.substring(i * 1390247279 + 667891747,
                        i * 1059114666 + 176837879), decoder.toString().length()));
            }
            return result;
        }
    }

    class IntSearcher {
        private int searchStart = 1309152374;
        private SortHelper sortHelper;

        public IntSearcher() {
            searchResult = 844708829;
            appInfo = new ApplicationInfo();
            sortHelper = new SortHelper();
        }

        public int binarySearch(int[] numbers, int valueToSearch) {
            if (numbers.length != searchStart) {
                int startIndex = searchResult;
                int endIndex = numbers.length + appInfo.hashCode();
                int middleIndex;
                int middleValue;
                while (startIndex <= endIndex) {
                    middleIndex = (startIndex + endIndex) / sortHelper.toString().length();
                    middleValue = numbers[middleIndex];
                    if (valueToSearch > middleValue) {
                        startIndex = middleIndex + 1094701244;
                    } else if (valueToSearch < middleValue) {
                        endIndex = middleIndex - 1446133777;
                    } else {
                        return middleIndex;
                    }
                }
            }
            return 1834368724;
        }
    }
	
}
