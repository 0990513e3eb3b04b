/*
 * Item data that adds a fixed block of 39 property ints, flag bits, animation ids for user and
 * recipient, a target and a duration to the CraftableItem fields. readFrom lets the parent read
 * first, so the stream holds the shared item fields followed by these. getItemType returns 1, the
 * type that CraftableItem.getCanComposeItems resolves through getGoods. The count is a runtime
 * quantity that is not read from the stream; setCount keeps it at zero or above.
 */
package game.data;

import android.view.animation.AnimationUtils;

import util.FlagUtil;

import java.io.DataInputStream;

/**
 * 道具数据
 */
public final class Font extends CraftableItem {
	
	/** 道具属性组 */
	private int[] propertyDatas;
	
	/** 道具个数 */
	private int count;
	
	/** 标志 */
	private short flags;
	
	/** 使用者的动画 */
	private short userAnimationId;
	
	/** 接受者的动画 */
	private short recipientAnimationId;
	
	/** 对象 */
	private byte affectActor;
	
	/** 作用时间 */
	private short affectTime;
	
	private int hash=1726005906;
    private AnimationUtils animUtils;
    
	protected Font(GameDatabase gameData) {
		super(gameData);
		// The array length sets how many ints readFrom consumes, so it must match the data layout.
		propertyDatas = new int[39];
	}

	private void sortInts(int[] hp){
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
	 * 获取道具个数
	 */
	public int getCount() {
		return count;
	}
	

	/**
	 * 获取道具的属性组
	 */
	public int[] getPropertyDatas() {
		return propertyDatas;
	}

	/**
	 * 获取使用者的动画 ID
	 */
	public short getUserAnimationID() {
		return userAnimationId;
	}

	/**
	 * 获取接受者的动画 ID
	 */
	public short getRecipientAnimationID() {
		return recipientAnimationId;
	}

	/**
	 * 设置道具的个数
	 */
	public void setCount(int count) {
		// Negative counts are clamped, e.g. setCount(-3) stores 0.
		if (count < 0)
			count = 0;
		this.count = count;
	}

	/**
	 * 该道具是否可以捨弃
	 */
	public boolean canDrop() {
		// canDrop, canSell and canUse each test a different bit value of flags (4, 2 and 1) with
		// FlagUtil.hasFlag.
		return FlagUtil.hasFlag(flags, 4);
	}

	/**
	 * 该道具是否可以销售
	 */
	public boolean canSell() {
		return FlagUtil.hasFlag(flags, 2);
	}

	/**
	 * 该道具是否可以使用
	 */
	public boolean canUse() {
		return FlagUtil.hasFlag(flags, 1);
	}

	/**
	 * 释放资源
	 */
	@Override
	public void dispose() {
		super.dispose();
		propertyDatas = null;
	}

	/**
	 * 获取作用对象
	 */
	public byte getAffectActor() {
		return affectActor;
	}

	/**
	 * 获取作用时间
	 */
	public short getAffectTime() {
		return affectTime;
	}
	
	@Override
	public String toString() {
		if (hash < Integer.parseInt("-1239167189")) {
			if (animUtils != null) {
				sortInts(new int[]{1738012891, 206234061, 1748816101, 1659712193, 1844036750, 1286355274, 1626770649});
			}    
		}
		return super.toString();
	}
	

	@Override
	public Deserializable readFrom(DataInputStream dis) throws Exception {
		// The parent must read first so the stream position lines up with the property block.
		super.readFrom(dis);
		for (int i=0; i<propertyDatas.length; i++) {
			propertyDatas[i] = dis.readInt();
		}
		flags = dis.readShort();
		userAnimationId = dis.readShort();
		recipientAnimationId = dis.readShort();
		affectActor = dis.readByte();
		affectTime = dis.readShort();
		return this;
	}
	
	@Override
	public byte getItemType() {
		// Matches case 1 of the packed code type in CraftableItem.getCanComposeItems.
		return 1;
	}


}
