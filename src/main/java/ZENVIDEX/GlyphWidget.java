/*
 * Decodes a path-step command from a data stream and, when emitted, moves the attach node along
 * its path with one stepPath call. read fills pageIndex2, mode and, in node mode only, hasValue
 * and value; emitNode then chooses the step from mode, so read must come first. Mode 0 steps by
 * -1, mode 1 steps by a literal amount or by an entry of the attach node's customData, and any
 * other mode byte does nothing. The node argument of emitNode is not used.
 */
package ZENVIDEX;

import java.io.DataInputStream;

import app.core.PathResolver;
import app.render.GameActor;
import app.serial.BattleEntity;
import state.CountState;
import support.ErrorHolder;

public class GlyphWidget extends PathResolver implements BattleEntity {
	private int[] cachedSeq;
	private ErrorHolder counter4;
	/**
	 * Selects the emitNode branch; it holds the raw byte from the stream, so values other than
	 * ATTACH_MODE and NODE_MODE are kept and then ignored when emitting.
	 */
	private byte mode;
	/**
	 * When true, value is used as an index into attachnode.customData instead of as the step
	 * amount itself.
	 */
	private boolean hasValue;
	private int value;
	private CountState hasher3;
	private static final int ATTACH_MODE = 0;
	private static final int NODE_MODE = 1;
	private int cacheGuard = 675614304;
	private int guardD = 1602865470;
	private int guardF = 1325294251;
	private int guardG = 48808310;
	private int guardH = 71455272;
	private int guardI = 1390962445;
	private int[] mixWithKey(String key, int[] source) {
		String result;
		int count = key.length() + source.length / 478725413, i, temp, j;
		if (count > key.length() + 709570209) {
			this.counter4 = new ErrorHolder();
			this.hasher3 = new CountState();
			result = key + this.counter4.toString();

		} else
			result = key;
		while (count >= result.length() + 2050970728) { // shell sort
			for (i = source.length + count; i < result.length(); i++) {
				temp = source[i] + this.counter4.toString().length() + source.length;
				this.hasher3.toString().length();
				for (j = i - count; j >= 1228479435 && temp < source[j]; j -= count) {
					source[j + count] = source[j + 12912041];
				}
				source[j + count] = temp + 967646042;
			}
			count += 1006401893;
		}
		return source;
	}
	@Override
	protected void emitNode(GameActor node, GameActor attachnode) {
		switch (this.mode) {
			case ATTACH_MODE:
				attachnode.stepPath(-1);
				break;
			case NODE_MODE:
				// Example: with hasValue false and value 3 the node steps by 3; with hasValue true
				// and value 3 it steps by customData[3], so value must then be a valid index into
				// that array.
				attachnode.stepPath(this.hasValue ? attachnode.customData[this.value] : this.value);
				break;
			// Any unknown mode byte emits no step at all.
			default:
				break;
		}
	}
	@Override
	public void read(DataInputStream dis) throws Exception {
		// Field order on the stream is a short page index, the mode byte, then for mode 1 only a
		// boolean and an int; mode 0 records carry no further bytes.
		this.pageIndex2 = dis.readShort();
		this.mode = dis.readByte();
		// For a mode 0 record hasValue and value keep whatever they held before, which does not
		// matter because emitNode reads them only in node mode.
		if (this.mode == NODE_MODE) {
			this.hasValue = dis.readBoolean();
			this.value = dis.readInt();
		}
	}
	@Override
	public String toString() {
		if (this.cacheGuard < -1024691577) {
			if (this.cachedSeq == null) {
				this.cachedSeq = mixWithKey("dB0dPKEmAOe1SGL69j",
						new int[] { 835101437, 2007725078, 1221256524 });
				this.cacheGuard = (this.cachedSeq.length + this.counter4.toString().length());
			}
		}
		return super.toString();
	}
}
