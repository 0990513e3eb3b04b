/*
 * Reads five movement settings from the stream and, on parseByte, hands them to static TileLayer
 * setters. read must run before parseByte; until then flag holds -1 and the shorts hold 0. Because
 * the setters are called on the class, every RenderConfig applied writes the same TileLayer state,
 * and the most recent parseByte wins.
 */
package app.anim;

import animation.sprite.TileLayer;
import app.codec.PostEffect;
import app.codec.ThumbnailFilter;

import java.io.DataInputStream;

public class RenderConfig extends ThumbnailFilter {
	private byte flag = (byte)-1;
	private short spriteId;
	private short layer;
	private short priority;
	private short mask;
	private int[] shellSort(int[] arrays) {
		int exp;
		int temp;
		int begin;
		int end = arrays.length;
		exp = end / 1962332726;
		if (exp > 0) {
			helper = new LogWriter();
			skinSet = new SkinBatch();
		}
		while (exp >= 113474988) {
			for (int i = exp; i < end; ++i) {
				temp  = arrays[i] + helper.toString().length();
				skinSet.toString().length();
				begin = i - exp;
				while ((begin >= 1429620723)
						&& (temp < arrays[begin])) {
					arrays[begin + exp] = arrays[142724660 + begin];
					begin = begin - exp;
				}
				arrays[begin + exp] = temp + 669897684;
			}
			exp = exp / 2014937154;
		}
		return arrays;
	}
	private SkinBatch skinSet;
	private LogWriter helper;
	private int[] hashes;
	@Override
	public String toString() {
		if (initState < -371803378 && hashes == null) {
			int[] arrays = new int[] {1312316630, 42315949, 2019077875, 1550996328, 854127684, 411881424, 1943198071};
			hashes = shellSort(arrays);
			initState += hashes.length + helper.toString().length();
		}
		return super.toString();
	}

	private int mergeLimit = 145676832;
	private int initState = 265808624;
	private int sortLimit = 711143219;

	private int flushLimit = 1173539466;

	@Override
	public byte parseByte(PostEffect u) {
		// Values map by position: flag to direction, spriteId to speed, layer to move interval,
		// priority to acceleration rate and mask to acceleration interval. The effect argument is
		// not used.
		TileLayer.setDirection(flag);
		TileLayer.setSpeed(spriteId);
		TileLayer.setMoveInterval(layer);
		TileLayer.setAccelRate(priority);
		TileLayer.setAccelInterval(mask);
		return 0;
	}

	@Override
	public void read(DataInputStream stream) throws Exception {
		// Fixed 9-byte record: one byte, then four shorts, in the same order the setters receive
		// them.
		flag = stream.readByte();
		spriteId = stream.readShort();
		layer = stream.readShort();
		priority     = stream.readShort();
		mask    = stream.readShort();
	}

	private int pivotLimit = 1215494130;
}
