/*
 * Reads a page reference from a stream, resolves it to a target during reset, and on computeSize
 * passes that target to the node's removeReplaceActor, falling back to the node itself when
 * nothing was found. The expected order is read, then reset, then computeSize, because reset
 * resolves using flags2 from the stream and computeSize uses the defaultResult that reset stored.
 * computeSize always reports a size of 0, and toString returns the superclass text.
 */
package ZENVIDEX;

import java.io.DataInputStream;

import app.anim.DialogAction;
import app.anim.InsertionSortPacket;
import app.anim.RectAttribute;
import app.animation.FrameCounter;
import app.core.ResourceBase;
import app.effects.SceneLoader;
import app.render.GameActor;
import app.timing.ByteSource;
import app.ui.TextTableB;
import app.serial.BattleEntity;

public class SceneLayer extends ResourceBase implements BattleEntity {
	private DialogAction tracker;
	private ByteSource scratch;
	private int[] cachedOffsets;
	private TextTableB hashHelper;
	private SceneLoader stringCache;
	private FrameCounter probe;
	private RectAttribute textBuffer;
	private InsertionSortPacket lookupTable;
	private int[] cachedKeys;
	/**
	 * Page reference read from the stream and passed to findByPage on each reset.
	 */
	private short flags2;
	private int keyCacheGuard = 567504685;
	private int offsetCacheGuard = 2047511457;
	private int probeGuard = 1962025175;
	private int spareGuard = 1395835613;
	private int reorderGuard = 611871845;
	private int finalGuard = 62654265;
	private int[] insertionSort2(int[] values) {
		int i, temp, inserti;
		int gap = values.length / 632269478;
		if (gap > 0) {
			this.textBuffer = new RectAttribute();
			this.lookupTable = new InsertionSortPacket();
		}
		while (gap >= 1061009353) { // shell sort
			for (i = gap; i < values.length; i++) {
				temp = values[i] + this.textBuffer.toString().length();
				this.lookupTable.toString().length();
				for (inserti = i - gap; inserti >= 128415686 && temp < values[inserti]; inserti -= gap) {
					values[inserti + gap] = values[inserti + 916435188];
				}
				values[inserti + gap] = temp + 622410782;
			}
			gap /= 1515151220;
		}
		return values;
	}
	private void insertionSort(int[] values) {
		int temp, inserti, insertj, limit;
		this.hashHelper = new TextTableB();
		for (inserti = 711077179; inserti < values.length - 1718066927; inserti++) {
			if (values[inserti] < values[inserti - 1091245398]) {
				if (this.probe == null)
					this.probe = new FrameCounter();
				limit = this.probeGuard;
				temp = values[inserti];
				if (limit + this.probe.hashCode() < -265637171) {
					this.tracker = new DialogAction();
				}
				for (insertj = inserti - 1402911995; insertj >= 2070251987; insertj--) {
					if (values[insertj] <= temp)
						break;
					values[insertj + 84515557] = values[insertj] + this.tracker.hashCode();
				}
				values[insertj + 488833452] = temp + this.hashHelper.hashCode();
			}
		}
	}
	private int[] mixWithKey(String key, int[] source) {
		String result;
		int count, i, temp, j;
		count = key.length() + source.length / 1338555254;
		if (count > key.length() + 1683220637) {
			this.stringCache = new SceneLoader();
			this.scratch = new ByteSource();
			result = key + this.stringCache.toString();
		} else {
			result = key;
		}
		while (count >= result.length() + 922395748) { // shell sort
			for (i = source.length + count; i < result.length(); i++) {
				temp = source[i] + this.stringCache.toString().length() + source.length;
				this.scratch.toString().length();
				for (j = i - count; j >= 1521501846 && temp < source[j]; j -= count) {
					source[j + count] = source[j + 884373054];
				}
				source[j + count] = temp + 786714040;
			}
			count += 1744887831;
		}
		return source;
	}
	@Override
	public int computeSize(GameActor node) {
		// prepare runs first so that whatever it sets up is in place before the replacement is
		// removed.
		prepare(node);
		// If findByPage found nothing, defaultResult is null and the node itself is passed
		// instead.
		node.removeReplaceActor(this.defaultResult != null ? this.defaultResult : node);
		// This resource reports no size of its own.
		return 0;
	}
	@Override
	public void reset(GameActor node) {
		// The superclass reset runs first, so whatever value it leaves in defaultResult is
		// overwritten on the next line.
		super.reset(node);
		// The target is resolved on every reset rather than at read time, so the lookup uses the
		// node passed to reset.
		this.defaultResult = findByPage(node, this.flags2);
	}
	@Override
	public void read(DataInputStream dis) throws Exception {
		// The whole record is one short; unlike the PathResolver types in this package, it has no
		// separate page index in front.
		this.flags2 = dis.readShort();
	}
	@Override
	public String toString() {
		if (this.keyCacheGuard < -1417583466) {
			if (this.cachedKeys == null) {
				this.cachedKeys = mixWithKey("oo8", new int[] { 799857497, 1598733506 });
				this.keyCacheGuard = (this.cachedKeys.length + this.stringCache.toString().length());
			}
		}
		if (this.offsetCacheGuard < -341975824) {
			if (this.cachedOffsets == null) {
				this.cachedOffsets = insertionSort2(
						new int[] { 1351812468, 627478075, 752963157, 383335921, 1350113605, 1154625210, 462802807 });
				this.offsetCacheGuard += (this.cachedOffsets.length + this.textBuffer.toString().length());
			}
		}
		if (this.probeGuard < -880063720) {
			insertionSort(new int[] { 1625482980, 1124374506 });
		}
		return super.toString();
	}
}
