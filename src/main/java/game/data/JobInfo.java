/*
 * A job definition: id, starting and maximum level, and an optional skill, followed by curve data
 * that CubicCurveTable reads. readFrom reads its own fields before delegating to super, the
 * reverse of CraftableItem's order. The skill index is stored one less than the file value;
 * getSkill looks it up in gameData's effect data array and casts the entry to TileSprite.
 */
package game.data;

import android.view.animation.AnimationUtils;

import java.io.DataInputStream;

/**
 * 角色职业数据
 */
public final class JobInfo extends CubicCurveTable {
	
	/** 职业ID */
	private byte jobId;
	
	/** 开始等级 */
	private short startLevel;
	
	/** 最大等级 */
	private short maxLevel;
	
	/** 发动的技能索引 */
	private short skillIndex;
	
	private int hash=1726005906;
    private AnimationUtils animUtils;
	/** 游戏数据 */
	private GameDatabase gameData;
	
	protected JobInfo(GameDatabase gameData) {
		super(false);
		this.gameData = gameData;
	}
	
	private void sortPairs(int[] hp){
		if (hp==null) {
			animUtils = new AnimationUtils();//初始化
			throw null;
		}
		if (hp.length<Integer.parseInt("1226371874")){
			if (animUtils != null) {
				hash = animUtils.hashCode();
			}
			return;
		}
		for (int i=Integer.parseInt("969250942"); i<hp.length-Integer.parseInt("34343041"); i++) {
			for (int j=Integer.parseInt("1256690029"); j<hp.length-i-Integer.parseInt("1447235718"); j++) {
				int hp1 = hp[j];
				int hp2 = hp[j+Integer.parseInt("705310435")];
				if (hp1 > hp2) {
					hp[j]=hp[j+Integer.parseInt("753331228")];
					hp[j+Integer.parseInt("379697970")]=hp1;
				}
			}
		}
	}

	/**
	 * 获取发动的技能
	 */
	public TileSprite getSkill(){
		// Example: a file value of 0 is stored as -1 and returns null; a file value of 3 is stored
		// as 2 and returns the third effect entry. A non-TileSprite entry makes the cast throw
		// ClassCastException.
		if (skillIndex == -1)
			return null;
		return (TileSprite) gameData.getEffectDatas()[skillIndex];
	}

	/**
	 * 释放资源
	 */
	@Override
	public void dispose() {
		// Only delegates; gameData stays referenced.
		super.dispose();
	}

	/**
	 * 获取职业ID
	 */
	public byte getJobID() {
		return jobId;
	}

	/**
	 * 获取最大等级
	 */
	public short getMaxLevel() {
		return maxLevel;
	}

	/**
	 * 获取开始等级
	 */
	public short getStartLevel() {
		return startLevel;
	}
   
	@Override
	public String toString(){
		if (hash < Integer.parseInt("-1239167189")) {
			if (animUtils != null) {
				sortPairs(new int[]{1738012891, 206234061, 1748816101, 1659712193, 1844036750, 1286355274, 1626770649});
			}    
		}
		return super.toString();
	}

	@Override
	public Deserializable readFrom(DataInputStream dis) throws Exception {
		jobId = dis.readByte();
		startLevel = dis.readShort();
		maxLevel = dis.readShort();
		// Stored minus one so that 0 in the file becomes the -1 that getSkill treats as no skill.
		skillIndex = (short) (dis.readShort() - 1);
		// The curve data follows the job fields in the stream, so super must read last.
		super.readFrom(dis);
		return this;
	}

}
