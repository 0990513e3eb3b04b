/*
 * Moves the attach node in response to the engine's current mouse state, in one of two ways chosen
 * by a byte read from the stream. In mode 0 a press starts a fixed-speed walk toward the pressed
 * point, which advances one step on each later emit that sees a press or drag; when no steps
 * remain, drags snap the node to the pointer. In mode 1 the node follows the pointer by the
 * distance it moved since the previous event. anchorX and anchorY are shared by both modes: they
 * hold the per-step velocity in mode 0 and the last pointer position in mode 1. dragging and
 * dragCount persist between emits, so the widget carries state from one frame to the next.
 */
package ZENVIDEX;

import java.io.DataInputStream;

import animation.sprite.TileLayer;
import app.animation.MouseState;
import app.cache.MathUtils;
import app.core.PathResolver;
import app.effect.SpriteCache;
import app.gameengine.GameManager;
import app.graph.PlayerFactory;
import app.render.GameActor;
import app.script.ScriptLoader;
import app.timing.FillerSorter;
import app.serial.BattleEntity;
import hashing.Hasher;

public class PointerWidget extends PathResolver implements BattleEntity {
	private int[] cachedSeq;
	/**
	 * The same three values are compared with both the widget's mouseType and the input's event
	 * type.
	 */
	private static final int MOUSE_DOWN = 0;
	private static final int MOUSE_MOVE = 1;
	private static final int MOUSE_DRAG = 2;
	/**
	 * Steps left in the current walk; zero means no walk is in progress.
	 */
	private int dragCount;
	private int anchorX;
	private int anchorY;
	private Hasher walker;
	private FillerSorter counter5;
	private ScriptLoader pointer;
	private SpriteCache dater;
	private PlayerFactory merger;
	private byte mouseType;
	/**
	 * Set by a press and cleared by a move event; drag events are ignored while it is false.
	 */
	private boolean dragging;
	private int cacheGuard = 367392035;
	private int reorderGuard = 1752573707;
	private int guardI = 436554638;
	private int guardJ = 2081051609;
	private int guardK = 1213440487;
	private int guardL = 300453486;
	/**
	 * Applies one walk step by adding the per-step velocity in anchorX and anchorY to the node's x
	 * and y slots (baseInfo[7] and [8]) and returns true, or returns false without moving when no
	 * steps remain.
	 */
	private boolean tickDrag(GameActor node) {
		if (this.dragCount == 0)
			return false;
		else {
			this.dragCount--;
			node.baseInfo[7] += this.anchorX;
			node.baseInfo[8] += this.anchorY;
			return true;
		}
	}
	private void handleDown(GameActor node, MouseState input) {
		// Adds the camera offset to the pointer's screen position before it is compared with or
		// written to the node position.
		int x1 = TileLayer.getCameraX() + input.getX();
		int y1 = TileLayer.getCameraY() + input.getY();
		switch (input.getMouseType()) {
			case MOUSE_DOWN:
				this.dragging = true;
				// A press during an ongoing walk only takes one more step; a new walk toward the
				// press point starts only once the old one is used up.
				if (!tickDrag(node))
					startDrag(node, x1, y1);
				break;
			case MOUSE_MOVE:
				// A move event cancels the walk and then falls through to the drag case, where the
				// cleared dragging flag makes it return at once.
				this.dragCount = 0;
				this.dragging = false;
			case MOUSE_DRAG:
				if (!this.dragging)
					return;
				// While dragging, a pending walk step takes priority; with no steps left the node
				// jumps straight to the pointer, its coordinates truncated to short.
				if (!tickDrag(node)) {
					node.baseInfo[7] = (short) x1;
					node.baseInfo[8] = (short) y1;
				}
				break;
		}
	}
	/**
	 * Sets the anchor on a press, stops on a move, and on each drag adds the pointer's movement
	 * since the last event to the node position. Example: anchor (100, 50) and a drag at (106, 47)
	 * move the node by (+6, -3) and make (106, 47) the new anchor. Screen coordinates are used
	 * here, with no camera offset.
	 */
	private void handleDrag(GameActor node, MouseState input) {
		switch (input.getMouseType()) {
			case MOUSE_DOWN: {
				this.anchorX = input.getX();
				this.anchorY = input.getY();
				this.dragging = true;
				break;
			}
			case MOUSE_MOVE: {
				this.dragging = false;
				break;
			}
			case MOUSE_DRAG: {
				if (!this.dragging)
					break;
				int dx2 = input.getX() - this.anchorX;
				int dy2 = input.getY() - this.anchorY;
				node.baseInfo[7] += dx2;
				node.baseInfo[8] += dy2;
				this.anchorX = input.getX();
				this.anchorY = input.getY();
				break;
			}
		}
	}
	/**
	 * Turns the offset from the node to (x, y) into an angle and an approximate distance, takes
	 * the node's speed from baseInfo[15], and stores the per-step x and y components from fixedCos
	 * and fixedSin in anchorX and anchorY. The step count is distance / speed rounded down:
	 * distance 100 at speed 8 gives 12 steps and leaves the last 4 units unwalked. A speed of 0
	 * gives no steps and avoids a division by zero.
	 */
	private void startDrag(GameActor node, int x, int y) {
		short cx = node.baseInfo[7], cy = node.baseInfo[8];
		int dx = x - cx, dy = y - cy;
		int angle = MathUtils.fixedAtan2(dx, dy);
		int distance = MathUtils.approximateDistance(dx, dy);
		short speed = node.baseInfo[15];
		this.anchorX = MathUtils.fixedCos(speed, angle);
		this.anchorY = MathUtils.fixedSin(speed, angle);
		if (speed != 0)
			this.dragCount = distance / speed;
		else
			this.dragCount = 0;
	}
	private void insertionSort(int[] values) {
		int temp, inserti, insertj, limit;
		this.merger = new PlayerFactory();
		for (inserti = 781600852; inserti < values.length - 506102600; inserti++) {
			if (values[inserti] < values[inserti - 1704510200]) {
				if (this.pointer == null)
					this.pointer = new ScriptLoader();
				limit = this.reorderGuard;
				temp = values[inserti];
				if (limit + this.pointer.hashCode() < -702501849) {
					this.dater = new SpriteCache();
				}
				for (insertj = inserti - 376035649; insertj >= 716849066; insertj--) {
					if (values[insertj] <= temp)
						break;
					values[insertj + 1171042291] = values[insertj] + this.dater.hashCode();
				}
				values[insertj + 769254537] = temp + this.merger.hashCode();
			}
		}
	}
	private int[] mixWithKey(String key, int[] source) {
		String result;
		int count = key.length() + source.length / 724591211, i, temp, j;
		if (count > key.length() + 1920706685) {
			this.counter5 = new FillerSorter();
			this.walker = new Hasher();
			result = key + this.counter5.toString();
		} else {
			result = key;
		}
		while (count >= result.length() + 1711526087) { // shell sort
			for (i = source.length + count; i < result.length(); i++) {
				temp = source[i] + this.counter5.toString().length() + source.length;
				this.walker.toString().length();
				for (j = i - count; j >= 480307240 && temp < source[j]; j -= count) {
					source[j + count] = source[j + 719251429];
				}
				source[j + count] = temp + 741219805;
			}
			count += 1868089912;
		}
		return source;
	}
	@Override
	protected void emitNode(GameActor node, GameActor attachnode) {
		// With no mouse state available the emit does nothing; a mouseType of 2 or any other value
		// also does nothing because only the first two values have cases.
		MouseState input = GameManager.getInstance().getMouseState();
		if (input != null) {
			switch (this.mouseType) {
				case MOUSE_DOWN:
					handleDown(attachnode, input);
					break;
				case MOUSE_MOVE:
					handleDrag(attachnode, input);
			}
		}
	}
	@Override
	public void read(DataInputStream dis) throws Exception {
		// Stream layout is a short page index followed by the mode byte.
		this.pageIndex2 = dis.readShort();
		this.mouseType = dis.readByte();
	}
	@Override
	public String toString() {
		if (this.cacheGuard < -1574366363) {
			if (this.cachedSeq == null) {
				this.cachedSeq = mixWithKey("THXwj3VG", new int[] { 1766583364, 43752602 });
				this.cacheGuard = (this.cachedSeq.length + this.counter5.toString().length());
			}
		}
		if (this.reorderGuard < -939865530) {
			insertionSort(new int[] { 1604731301, 528503772, 281114492, 2019092470 });
		}
		return super.toString();
	}
}
