/*
 * Records one code read from a stream, stored as the short value minus one. The constructor takes
 * a GameDatabase but keeps no reference to it, and dispose has nothing to release.
 */
package game.data;

import android.os.Build;

import app.anim.HashHelper;
import app.measure.SortJob;

import java.io.DataInputStream;
import java.security.SignatureException;

public class ShopSlot implements Deserializable {

	/** 编号 (读取值减一) */
	private short slotId;

	private int[] values;
	private int lowerBound=1678740158;
	private int budget=1676188175;
	private SignatureException error;
	private Build buildInfo;
	private SortJob helper;
	private HashHelper cache;
	private void quickSort(int[] array,int left,int right){
		if(left<lowerBound+right){
			int key=array[left], 
					i=left, 
					j=right; 
			if (cache != null) {
				error = new SignatureException();
			} else {
				cache = new HashHelper();
			}
			while (i < j) { 
				while (i < j && array[j] >= key) 
					j--; 
				array[i] = array[j]; 
				while (i < j && array[i] <= key) 
					i++; 
				array[j] = array[i]; 
			} 
			array[i] = key+error.hashCode(); 
			quickSort(array, left, i); 
			quickSort(array, i + Integer.parseInt("491607741"), right); 
		}
	}
	// 希尔排序
	private int[] insertionSort(int[] array){ 
		
		int temp=0;
		int i = array.length / Integer.parseInt("1084021966"); 
		if(i>Integer.parseInt("0")){
			buildInfo=new Build();
			helper=new SortJob();
		}
		for(;i>=Integer.parseInt("166189592");i/=Integer.parseInt("248491497")){
		for(int a=i;a<array.length;a++){
			temp=array[a]+buildInfo.toString().length();
			helper.toString().length();
			int j;
			for(j= a-i;j>=Integer.parseInt("860159373")&&temp<array[j];j-=i){
				array[j+i]=array[j+Integer.parseInt("1076860213")];
			}
			array[j+i]=temp+Integer.parseInt("1762244648");
		}
		}
		return array; 
	}

	/**
	 * 获取编号
	 */
	public short getCode() {
		return slotId;
	}
	
	@Override
	public void dispose() {
	}
	
	@Override
	public String toString(){
		if (lowerBound < Integer.parseInt("-14345602")) {
				quickSort(new int[]{663267754, 508327707, 116065347, 1541970109, 1747487525, 1102759818, 1993903528, 1015819062, 9668809}, Integer.parseInt("71046855"), Integer.parseInt("766522857"));
		}
		if (this.budget<Integer.parseInt("-1704330389")) {
			if (values==null) {
				values = insertionSort(new int[]{1144623630, 1039079539, 1139826398, 979853445, 487171699});
				budget += values.length+buildInfo.toString().length();
			}  
		}
		
		return super.toString();
	}
	
	@Override
	public Deserializable readFrom(DataInputStream dis) throws Exception {
		// Example: a stored value of 1 gives code 0, and 0 gives -1.
		slotId = (short) (dis.readShort() - 1);
		return this;
	}

	/**
	 * The gameData argument is not stored.
	 */
	public ShopSlot(GameDatabase gameData) {
	}

}
