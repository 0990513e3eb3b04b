/*
 * Holds eight slots, each a ShopSlot paired with two range shorts and two offset shorts. readFrom
 * reads these per slot in that order: the slot data, then two range shorts, then two offset
 * shorts. The getters return the inner arrays themselves, so a caller that writes into them
 * changes this table.
 */
package game.data;

import java.io.DataInputStream;

public final class NameTable implements Deserializable {
	
	/** 道具表 */
	private ShopSlot[] slots;
	
	/** 道具范围 */
	private short[][] ranges;
	
	/** 道具偏移 */
	private short[][] offsets;
	
	/** 游戏数据 */
	private GameDatabase gameData;

	/**
	 * 构造函数
	 */
	protected NameTable(GameDatabase gameData) {
		this.gameData = gameData;
		// The size 8 is fixed. dispose loops to the literal 8 while readFrom uses slots.length, so
		// both rely on this length.
		slots = new ShopSlot[8];
		ranges = new short[8][2];
		offsets = new short[8][2];
	}

	/**
	 * 获取道具表
	 */
	public ShopSlot getSlot(int index) {
		// An index outside 0 to 7 throws ArrayIndexOutOfBoundsException.
		return slots[index];
	}
	
	/**
	 * 获取道具范围数组
	 */
	public short[] getParams(int index) {
		return ranges[index];
	}
	
	/**
	 * 获取道具偏移数组
	 */
	public short[] getExtras(int index) {
		return offsets[index];
	}

	/**
	 * 释放资源
	 */
	@Override
	public void dispose() {
		gameData = null;
		for (int i=0; i<8; i++) {
			// Slots are null until readFrom runs, so dispose expects a prior read.
			slots[i].dispose();
			slots[i] = null;
			ranges[i] = null;
			offsets[i] = null;
		}
		slots = null;
		ranges = null;
		offsets = null;
	}
	
	@Override
	public String toString(){
		
		return super.toString();
	}
	
	@Override
	public Deserializable readFrom(DataInputStream dis) throws Exception {	
		for (int i=0; i<slots.length; i++) {
			// Each read creates fresh slots, replacing any earlier ones.
			slots[i] = new ShopSlot(gameData);
			slots[i].readFrom(dis);
			ranges[i][0] = dis.readShort();
			ranges[i][1] = dis.readShort();
			offsets[i][0] = dis.readShort();
			offsets[i][1] = dis.readShort();
		}
		return this;

	}
	
}
