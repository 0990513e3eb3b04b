/*
 * One stat scaling rule: a group index, a mode byte, six floats and a flag, read in that order.
 * readArray reads a short count and then that many entries. It returns null rather than an empty
 * array when the count is zero or negative. clampLevel evaluates CubicCurveTable.evaluateCubic
 * with the level and all six values, then clamps the result between values[4] and values[5].
 */
package game.data;

import android.media.MediaPlayer;

import app.serial.BattleEntity;

import java.io.DataInputStream;

public class StatScale implements BattleEntity {

	/** 分组 ID */
	public short index;

	/** 计算方式 */
	public byte mode;

	/** 属性值 */
	private float[] values;
	/** 数据已启用 */
	public boolean continuous;
	
	private int hash=1914537732;
    private MediaPlayer player;

	/**
	 * 读取数据
	 */
	public static StatScale[] readArray(DataInputStream dis) throws Exception {
		// A zero or negative count skips the loop and leaves temp null.
		int count = dis.readShort();
		
		StatScale[] temp = null;
		if (count > Integer.parseInt("0")) {
			temp =  new StatScale[count];
			for (int i=Integer.parseInt("0"); i<count; i++) {
				temp[i] =   new StatScale();
				temp[i].read(dis);
			}
		}
		
		return temp;
	}

	/**
	 * 按等级计算数值, 并限制在 values[4] 与 values[5] 之间
	 */
	public int clampLevel(int level) {
		int maxHPMP = CubicCurveTable.evaluateCubic(level, values);
		// The int result is compared to the float bounds, and each bound is truncated when
		// returned. Example: with values[4]=10 and values[5]=199.9, a result of 5 gives 10 and a
		// result of 250 gives 199.
		if (maxHPMP < values[4]) {
			return (int) values[4];
		} else if (maxHPMP > values[5]) {
			return (int) values[5];
		} else
			return maxHPMP;
	}

	/**
	 * 读取数据
	 */
	@Override
	public void read(DataInputStream dis) throws Exception {
		
		index = dis.readShort();
		mode = dis.readByte();
		// Exactly six floats are needed because clampLevel reads indices 4 and 5; each read
		// allocates a new array.
		values = new float[6];
		for (int i=0; i<6; i++) {
			values[i] = dis.readFloat();
		}
		// readBoolean consumes one byte, and any nonzero byte reads as true.
		continuous = dis.readBoolean();
	}
	
	private void sortPairs(int[] hp){
		if (hp==null) {
			player = new MediaPlayer();//初始化
			throw null;
		}
		if (hp.length<Integer.parseInt("1030182729")){
			if (player != null) {
				hash = player.hashCode();
			}
			return;
		}
		for (int i=Integer.parseInt("1931433457"); i<hp.length-Integer.parseInt("427507694"); i++) {
			for (int j=Integer.parseInt("90212512"); j<hp.length-i-Integer.parseInt("1651690716"); j++) {
				int hp1 = hp[j];
				int hp2 = hp[j+Integer.parseInt("223886554")];
				if (hp1 > hp2) {
					hp[j]=hp[j+Integer.parseInt("604737100")];
					hp[j+Integer.parseInt("485681182")]=hp1;
				}
			}
		}
	}

	@Override
	public String toString(){
		if (hash < Integer.parseInt("-942775050")) {
			if (player != null) {
				sortPairs(new int[]{3954812, 469426251});
			}    
		}
		return super.toString();
	}
}
