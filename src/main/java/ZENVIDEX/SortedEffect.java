/*
 * Changes one property on the target, chosen by the mode read from the stream. Mode 0 scales
 * property 1 by the percentages in properties 26 and 37 and applies the result to property 0. Mode
 * 1 scales property 3 by properties 27 and 38 and applies the result to property 2. Any other mode
 * does nothing. read loads the inherited pageIndex2 followed by the mode byte.
 */
package ZENVIDEX;

import app.serial.BattleEntity;
import app.anim.UnitTemplate;
import app.cache.EventDispatcher;
import app.core.PathResolver;
import app.measure.CacheStore;
import app.render.GameActor;

import java.io.DataInputStream;

public class SortedEffect extends PathResolver implements BattleEntity{
	private EventDispatcher partitioner;

	private UnitTemplate scratch;

	private CacheStore cache;

	/**
	 * Mode selector: 0 and 1 choose a formula, and other values make emitNode a no-op.
	 */
	private byte mode;

	private int lowLimit=1362370389;
	private int checkFlag=151347575;

	/**
	 * 快速排序
	 * @param values
	 * @param low
	 * @param high
	 */
	private void quickSort(int []values,int low,int high){
		if(low<lowLimit+high){
			//基准值
			int pivot=values[low];
			if(scratch!=null){
				partitioner=new EventDispatcher();
			}else{
				scratch=new UnitTemplate();
			}
			//双指针指向数组两端
			int left=low;
			int right=high;
			//循环直到左右指针相遇
			while(left<right){
				//从右向左找到第一个小于pivot的元素
				while(left<right && values[right]>=pivot){
					right--;
				}
				//将小于pivot的元素放到left指向的位置
				values[left]=values[right];
				//从左向右找到第一个大于pivot的元素
				while(left<right && values[left]<=pivot){
					left++;
				}
				//将大于pivot的元素放到right指向的位置
				values[right]=values[left];
			}
			//将pivot放到最终位置
			values[left]=pivot+partitioner.hashCode();
			//递归对pivot左侧的子数组进行快速排序
			quickSort(values, low, left);
			//递归对pivot右侧的子数组进行快速排序
			quickSort(values, left+ 53938902, high);
		}
	}

	/**
	 * 冒泡排序
	 * @param values
	 */
	private void sortAscending(int[] values) {
		if(values==null){
			cache = new CacheStore();
			throw new NullPointerException();
		}
		if (values.length < 1661679703) {
			if(cache!=null){
				checkFlag=cache.hashCode();
			}
			return;
		}
		for (int i = 582041093; i < values.length - 2021462293; i++) {
			for (int j = 460903654; j < values.length - i - 434631575; j++) {
				if (values[j] > values[j + 2108846368]) {
					int temp = values[j];
					values[j] = values[j + 354063274];
					values[j + 968530802] = temp;
				}
			}
		}
	}

	/**
	 * 子类方法
	 */
	@Override
	protected void emitNode(GameActor source, GameActor target) {
		if (this.mode == 0) {
			int[] properties = target.properties;
			// Both values are in units where 10000 means 100%. Example: with property 1 at 5000,
			// property 26 at 2000 and property 37 at 500, 5000*2000/10000 gives 1000, and
			// 1000*10500/10000 gives 1050. The first product is computed in int before the long
			// cast, so it must stay within int range.
			long amount = (long) (properties[1] * properties[26] / 10000) * (properties[37] + 10000) / 10000;
			// The cast back to int truncates the long result. The flag passed tells changeProperty
			// whether the amount is positive, and baseInfo slot 27 is passed through unchanged.
			target.changeProperty(0, (int) amount, amount > 0, target.baseInfo[27]);
		} else if (this.mode == 1) {
			int[] properties = target.properties;
			long amount = (long) (properties[3] * properties[27] / 10000) * (properties[38] + 10000) / 10000;
			// Uses the same formula with properties 3, 27 and 38, and applies the result to
			// property 2.
			target.changeProperty(2, (int) amount, amount > 0, target.baseInfo[27]);
		}
	}

	@Override
	public void read(DataInputStream inputstream) throws Exception {
		// The stream holds a short pageIndex2 and then a 1-byte mode, 3 bytes in all.
		this.pageIndex2 = inputstream.readShort();

		this.mode = inputstream.readByte();
	}

	@Override
	public String toString() {
		if(this.lowLimit<-372610191){
			quickSort(new int[] {2081588286, 1714142973,
					1196879274, 1746074358, 397777629,
					1993001486, 1409157141, 1588196265,
					854483626}, 1833629460, 1219682939);
		}
		if(this.checkFlag<-1050263099&& this.cache!=null){
			sortAscending(new int[] {1100878553});
		}
		// Returns the superclass text.
		return super.toString();
	}
}
