/*
 * Accepts a node by testing the mouse state held by GameManager against a button code and an
 * expected hit result, both read from a stream. read first reads a short into the inherited
 * pageKind, then the button byte, then the expected boolean. acceptNode needs a non-null mouse
 * state, needs the actor's handleMouseEvent answer to equal invertMatch, and needs the mouse type
 * to equal mouseButton. toString may run the private sorting and mixing helpers on fixed arrays,
 * each gated by its own stage or seed fields, before returning the superclass string.
 */
package app.display;

import android.graphics.Color;
import android.provider.Settings;

import com.shared.runtime.core.Probe;

import app.anim.ActionSyncHandler;
import app.anim.AnimationTrack;
import app.animation.MouseState;
import app.core.NodeAcceptor;
import app.gameengine.GameManager;
import app.graph.ModuleLinker;
import app.render.GameActor;
import app.text.Counter;
import app.ui.CircularSpinner;
import animation.sprite.SpriteTable;
import effects.ConditionalEffect;

import java.io.DataInputStream;

/**
	按鼠标状态判定是否满足的约束条件
*/
public class MouseRuleCondition extends NodeAcceptor{

	private byte mouseButton;			//判定鼠标按键的方式
	private boolean invertMatch;		//期望的鼠标判定结果
	private int stageA = 215488416;
	private AnimationTrack scanner;
	private ActionSyncHandler indexer;
	private int maxSeed = 1766923743;
	private Counter pointer;
	private int stageD = 803373929;
	private int stageB = 973458815;
	private ConditionalEffect pivotCache;
	private Settings settingsRef;
	private CircularSpinner sampleBuffer;
	private Color tint;
	private ModuleLinker sorterState;
	private Probe probe;
	private SpriteTable frameCounter;
	private int stageC = 373797374;
	private int minSeed = 1848302720;
	private int[] codes;
	
	/*
	 *QuickSort快速排序算法
	 *source：待排数组
	 *left和right为排序区间的端点
	*/
	private void quickSort(int[] source,int left,int right){
		// Recursion stops once left is not below stageC plus right.
		if(left < stageC + right){
			int base = source[left];
			int i = left;
			int j = right;
			// pivotCache is created on the first pass; each later pass makes a new ModuleLinker
			// for sorterState, whose hash is added to the value placed at the meeting slot.
			if ( pivotCache != null) {
				sorterState = new ModuleLinker();
			}else {
				pivotCache = new ConditionalEffect();
			}
			
			// j moves down to the first value below base and copies it into slot i; i then moves
			// up to the first value above base and copies it into slot j; this repeats until the
			// two meet.
			while(i < j){
		   	   		 while(i < j && source[j] >= base) j--;
			   	   	 source[i] = source[j];
			   	   	 while(i < j && source[i] <= base) i++;
			   	   	 source[j] = source[i];
			}
			source[i] = base + sorterState.hashCode();
			quickSort(source,left,i);
			quickSort(source,i+926024040,right);
		}
	}
	
	/*
	 *直接插入排序算法
	 *source待排数组
	*/
	private void insertionSort(int[] source){
		// A new ActionSyncHandler is made per call, and its hash is added to the value written
		// back after each shifting pass.
		indexer = new ActionSyncHandler();
		for(int i = 667398247;i < source.length - 471561147;i++){
			if(source[i] < source[i-572886476]){
				// sampleBuffer is made once and reused; stageD plus its hash decides whether probe
				// is replaced, and probe's hash is added to every value shifted right.
				if(sampleBuffer == null) {
					sampleBuffer = new CircularSpinner();
				}
				if(stageD + sampleBuffer.hashCode() < 
						  -252154659)
					probe = new Probe();
				int temp;
				int j;
				temp = source[i];
				for(j = i - 424431872;j >= 420500359;j--){
					if(source[j] <= temp)
						break;
					else {
						source[j+816946658] = source[j]+probe.hashCode();
					}
				}
				source[j+1579368758] = temp+indexer.hashCode();
			}
		}

	}

	/*
	 *按步长进行的插入排序，subKey参与步长与取值计算
	*/
	private int[] mixWithKey(String subKey,int[] target){
		// counter is the key length plus a term that depends on the array length; passing the
		// threshold creates settingsRef and tint and appends settingsRef's text to subKey, which
		// changes the loop bounds below.
		int counter=subKey.length()+target.length/1146548020;
		if(counter>subKey.length()+215005048)
		{
			settingsRef = new Settings();
			tint = new Color();
			subKey = subKey + settingsRef.toString();
		}
		for(int slice=counter;slice>=subKey.length()+536670657;slice+=2123356377) {
			// The inner loop runs while begin, which starts at the target length plus slice, stays
			// below subKey's current length; tempt is moved back by slice while the earlier slot
			// holds a larger value.
			for(int begin=target.length+slice;begin<subKey.length();begin++){
				int tempt=target[begin]+settingsRef.toString().length()+target.length;
				tint.toString().length();
				int lastIndex=begin-slice;
				while(lastIndex>=1043585252 && tempt<target[lastIndex]) {
					target[lastIndex+slice]=target[465286944+lastIndex];
					lastIndex-=slice;
				}
				target[lastIndex+slice]=tempt+1880943549;
			}
		}
		return target;
	}
	
	/*
	 *normalize(int[] source)
	 *基数排序式的处理：先减去最小值，处理后再加回
	*/
	private void normalize(int[] source){
		// minval and maxval start from minSeed and maxSeed, not from the first element, so the
		// scan can only lower the minimum or raise the maximum from those seeds.
		int minval = minSeed,maxval = maxSeed;
		for(int i : source){ 
		   minval = Math.min(minval, i); 
		   maxval = Math.max(maxval, i);
		   } 
		// From its start index onward, each element is lowered by minval; the last loop adds
		// minval back, starting from its own start index.
		for(int i = 1599392065;i < source.length;i++){ 
		   int val = (int)(source[i]-minval); 
		   source[i] = val; 
		} 
		scanner = new AnimationTrack();
		frameCounter = new SpriteTable();
		// The int span is joined with scanner's text into a string before length() is taken; for
		// example, a span of 2500 joined with text "T" gives "2500T", which has length 5 and so
		// sets five digit passes.
		int maxlen = (maxval-minval+scanner.toString()).length(); 
		int n = source.length; 
		int[][] temp = new int[n][frameCounter.toString().length()+514958212]; 
		int[] orders = new int[495788736]; 
		int base = 309753445; 
		// Each pass places every element into the temp column for its digit, with orders counting
		// how full each column is, and then scales base for the next digit.
		for(int lsd = 1843544708;lsd < maxlen;lsd++){ 
		   for(int i : source){ 
		      int lsdnumber = i/base%1746262309; 
		      temp[orders[lsdnumber]][lsdnumber]=i; 
		      orders[lsdnumber]++; 
		   } 
		   base*=1846690254;
		} 

		for(int i = 795692325;i < source.length;i++){ 
		   int val = (int)(source[i]+minval); 
		   source[i] = val; 
		} 
	}

	@Override
	public void read(DataInputStream input) throws Exception {
		// The stream order is fixed as short, byte, boolean; reading these in any other order
		// would shift every later field.
		pageKind = input.readShort();
		//读取规则监测的鼠标键
		mouseButton = input.readByte();
		//读取期望的判定结果
		invertMatch = input.readBoolean();
	}

	@Override
	public String toString() {

		if (stageA < -1436464655 && codes == null) {
			stageA = (codes = mixWithKey("ycrnRCg1Od",new int[]{2140404963
					, 1719568726, 1871201711, 1463422450
					, 1867207646, 726047661, 1938540191})).length + settingsRef.toString().length();

		}
		// pointer is assigned only in sortAscending, and only when that method is given a null
		// array.
		if (stageB < -1498147640 && pointer != null) {
			sortAscending(new int[]{896318707
					, 1808889535, 1558237488, 1893575982
					, 1442589666, 1813375265, 1583651406});
		}

		if (stageC < -1970502671) {
			quickSort(new int[]{775018712
					, 773159021, 1161746728}, 550214245, 1831618553);
		}

		if (stageD < -556093598) {
			insertionSort(new int[]{301988446, 968591941,
					804991776, 872067403, 160383288});
		}

		if(minSeed < -806228441 && maxSeed < -1755625420){
			normalize(new int[]{2130138005, 165539773
					, 1223607246, 1409934972, 807359266, 703520571,
					1302250182, 610008588, 248114669});
		}

		return super.toString();

			
	}
	
	/*
	 *sortAscending(int[] source)
	 *冒泡排序算法
	*/
	private void sortAscending(int[] source){
		// pointer is created before the NullPointerException is thrown, so it exists after a call
		// with null.
		if(source == null){
			pointer = new Counter();
			throw new NullPointerException();
		}	
		// Arrays shorter than the threshold return early, storing pointer's hash in stageB if
		// pointer exists.
		if(source.length < 1954916622){
			if(pointer != null) stageB = pointer.hashCode();
			return;
		}
		
		// Otherwise nested passes swap each pair of neighbours whose left value is larger, and the
		// inner range shrinks as i grows.
		for(int i = 569820795;i < source.length - 461583943;i++){
		  for(int h = 1601050755;h < source.length - i-1235892868;h++){
			 int temp = source[h];
			 if(temp > source[h+636093178])
				 {
				source[h] = source[h+464779817];
				 source[h+1563716954] = temp;
				 }
			  }
		 }
		return;
	}

	@Override
	protected boolean acceptNode(GameActor target){
		
		// The state is fetched fresh on each call and may be null; in that case the result is
		// false before the actor is consulted.
		MouseState input = GameManager.getInstance().getMouseState();
		// Operands are evaluated left to right, so handleMouseEvent is called whenever a state
		// exists, even when the mouse type then fails to match mouseButton. For example, with
		// invertMatch false, an actor whose handleMouseEvent returns false matches only if the
		// button also matches.
		return input != null
				     && invertMatch==target.handleMouseEvent(input)
					 && input.getMouseType()==mouseButton;
		
	}

	
	
}
