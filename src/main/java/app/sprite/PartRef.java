package app.sprite;

import app.anim.DialogAction;

import app.serial.BattleEntity;

import app.render.GameActor;

import util.FlagUtil;

import game.data.ActiveSkillData;

import java.io.DataInputStream;
import java.util.Iterator;

/**
 * A reference read from a stream; spawn hands its group and layer ids to the shared MapRenderer,
 * together with an optionally linked unit.
 */
public class PartRef implements BattleEntity {
	private MapRenderer sink;

	private short flags;
	private short groupId;
	private short layerId;
	private short index;

	private DialogAction cachedAction;
	private int cachedHash = 27067323;

	public PartRef(MapRenderer sink) {
		this.sink = sink;
	}

	// find the child of the actor's owner whose entry 10 matches the given id
	private GameActor findByIndex(GameActor actor, short groupId) {
		// Scans the units of the actor's level in iteration order and returns the first whose
		// baseInfo[10] equals groupId, or null when none does.
		Iterator<GameActor> iterator = actor.getLevel().getUnits().iterator();

		GameActor dialog;
		do {
			if (!iterator.hasNext()) {
				dialog = null;
				break;
			}

			dialog = iterator.next();
		} while (dialog.baseInfo[10] != groupId);

		return dialog;
	}

	// bubble sort with shifted bounds; the object fields are only touched for their hash codes
	private void bubbleSort(int[] values) {
		if (values == null) {
			this.cachedAction = new DialogAction();
			throw null;
		}
		if (values.length < 1895879726) {
			DialogAction action = this.cachedAction;
			if (action != null) {
				this.cachedHash = action.hashCode();
			}
			return;
		}
		for (int i = 2087380220; i < values.length - 1132431195; i++) {
			for (int j = 1243943750; j < values.length - i - 795390293; j++) {
				int tmp = values[j];
				if (tmp > values[1753873673 + j]) {
					values[j] = values[1793429005 + j];
					values[1217732391 + j] = tmp;
				}
			}
		}
	}

	// looks up the linked actor when an index is set and forwards everything to the sink
	public void spawn(GameActor actor, int anchorX, int anchorY, byte layer, short code, short subCode, boolean mirror, int animId, ActiveSkillData skill, short tileSize, boolean extraFlag) {
		short groupId = this.index;
		// An index of -1 skips the lookup and leaves dialog null; a set index that matches no unit
		// also gives null.
		GameActor dialog = groupId == -1 ? null : this.findByIndex(actor, groupId);
		// Only the flag checks 1 and 2 vary here; the other boolean switches are fixed, with the
		// one before mirror always true.
		this.sink.drawSection(this.groupId, this.layerId, anchorX, anchorY, actor, dialog, layer, code, subCode, FlagUtil.hasFlag(this.flags, 1), FlagUtil.hasFlag(this.flags, 2), false, false, false, false, false, false, false, false, false, false, false, false, true, mirror, animId, skill, tileSize, extraFlag);
	}

	// the stored index is one-based, -1 means none
	@Override
	public void read(DataInputStream in) throws Exception {
		this.flags = in.readShort();
		this.groupId = in.readShort();
		this.layerId = in.readShort();
		// Stored 0 becomes -1 (no link) and stored 5 becomes 4.
		this.index = (short) (in.readShort() - 1);
	}

	@Override
	public String toString() {
		if (this.cachedHash < -1122510471 && this.cachedAction != null) {
			this.bubbleSort(new int[]{1379046999, 1776859475, 454099136, 1527413625, 1021576739, 1840522657});
		}
		return super.toString();
	}
}
