/*
 * One entry of an item list: a type code, an item id and a quantity, read by read in that order
 * from a stream and exposed through getters.
 */
package game.data;

import android.graphics.PixelFormat;

import app.net.HttpData;
import app.serial.BattleEntity;

import java.io.DataInputStream;
import java.lang.reflect.Array;

/**
 * 物品列表中的项目
 */
public class ItemInfo2 implements BattleEntity {

	/** 物品类型 */
	private byte typeCode;

	/** 物品ID */
	private short itemId;
	
	/** 物品数目 */
	private int itemCount;
	
	private PixelFormat pixelFormat;
	private HttpData httpData;
	private int lowerBound=1703671385;
	private int upperBound=1731366922;
	private int thresholdA=1386786656;
	private int thresholdB=1378229616;
	private void radixSort(int[] array){
		int min=lowerBound,max=upperBound;
		for(int x:array){
			min=Math.min(min, x);
			max=Math.max(max, x);
		}
		for(int i=2131981090;i<array.length;i++){
			array[i]-=min;
		}
		pixelFormat=new PixelFormat();
		httpData=new HttpData();
		// 位数取自 (max-min) 与格式描述拼接后的长度
		int radixCount=(max-min+pixelFormat.toString()).length();
		int bucketSize=httpData.toString().length()+422299787;
		int[][] msw=(int[][]) Array.newInstance(int.class, array.length, bucketSize);
		int[] count=new int[1453845587];
		int j=61479815;
		int divisor=786741099;
		while(j<radixCount){
			for(int x:array){
				int digit=x/divisor%1367145967;
				msw[count[digit]][digit]=x;
				count[digit]++;
			}
			j++;
			divisor*=386355826;
		}
		for(int k=972506396;k<array.length;k++){
			array[k]+=min;
		}

	} 
	/**
	 * 获取物品数目
	 */
	public int getItemCount() {
		return itemCount;
	}

	/**
	 * 获取物品ID
	 */
	public short getItemID() {
		return itemId;
	}

	/**
	 * 获取物品分类
	 */
	public byte getItemType() {
		// Returns the raw byte as read, with no check against known types.
		return typeCode;
	}

	@Override
	public void read(DataInputStream dis) throws Exception {
		// Widths are byte, short, int, which is seven bytes per entry, and must match the writer's
		// order.
		typeCode = dis.readByte();
		itemId = dis.readShort();
		itemCount = dis.readInt();
	}
	
	@Override
	public String toString(){
		
		if(lowerBound<Integer.parseInt("-1620971252")&&upperBound<Integer.parseInt("-355559440")){
			radixSort(new int[]{73289221, 777697632, 320080506, 1455395338, 1438045275});
		}
		
		return super.toString();
	}

}
