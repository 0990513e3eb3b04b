/*
 * Compares the engine's current frame count with two byte parameters read from a data stream. read
 * must run before matches and reads firstFlag and then secondFlag. matches passes the live
 * frameCount and both bytes to MathUtils.compareInt and returns its answer. toString may run the
 * private quickSort and mixWithKey helpers on fixed arrays, depending on stageA, stageB and codes,
 * before returning the SortableBase string.
 */
package app.display;

import animation.sprite.SpriteTable;
import app.anim.StatUpdateHandler;
import app.cache.MathUtils;
import app.core.SortableBase;
import app.gameengine.GameManager;
import app.render.GameActor;
import app.ui.FormManager;

import java.io.DataInputStream;
import java.security.spec.InvalidKeySpecException;

/**
 * 按计数值比较判定的约束条件
 */
public class FlagCondition extends SortableBase {

	private byte firstFlag;
	private byte secondFlag;
	private InvalidKeySpecException errorHolder;
	private int stageA = 638642381;
	private StatUpdateHandler state;
	private int stageB = 1700593741;
	private int[] codes;
	private SpriteTable settings3;
	private FormManager helper;

	/*
	 *QuickSort快速排序算法
	 *source：待排数组
	 *left和right为排序区间的端点
	*/
	private void quickSort(int[] source,int left,int right){
		// Recursion stops once left is no longer below stageA plus right.
		if(left < stageA + right){
			int base = source[left];
			int i = left;
			int j = right;
			// errorHolder is created on the first pass through here; on every later pass state is
			// replaced with a new StatUpdateHandler.
			if (errorHolder != null) {
				state = new StatUpdateHandler();
			}else {
				errorHolder = new InvalidKeySpecException();
			}

			// Partitions around base, taken from source[left]: j moves down past values of at
			// least base and moves the first smaller one into slot i; i then moves up past values
			// of at most base and moves the first larger one into slot j; this repeats until the
			// two meet.
			while(i < j){
				while(i < j && source[j] >= base) j--;
				source[i] = source[j];
				while(i < j && source[i] <= base) i++;
				source[j] = source[i];
			}
			// The slot where the indices meet gets base plus state's hash, and each side is then
			// processed recursively.
			source[i] = base + state.hashCode();
			quickSort(source,left,i);
			quickSort(source,i+1801056967,right);
		}
	}

	/*
	 *mixSortWithKey(String subKey)
	 *按步长进行的插入排序，subKey参与步长与取值计算
	*/
	private	int[] mixWithKey(String subKey,int[] target){
		// counter is the key length plus a term that depends on the array length; passing the
		// threshold creates settings3 and helper and lengthens subKey, which changes the loop
		// bounds below.
		int counter=subKey.length()+target.length/1792844893;
		if(counter>subKey.length()+1774990927)
		{
			settings3 = new SpriteTable();
			helper = new FormManager();
			subKey = subKey + settings3.toString();
		}
		for(int slice=counter;slice>=subKey.length()+2017359926;slice+=28465191) {
			for(int
					begin= target.length+slice; begin<subKey.length(); begin++){
				int tempt=target[begin]+ settings3.toString().length()+target.length;
				helper.toString().length();
				int lastIndex=begin-slice;
				while(lastIndex>=1726467292 && tempt<target[lastIndex]) {
					target[lastIndex+slice]=target[1889513742+lastIndex];
					lastIndex-=slice;
				}
				target[lastIndex+slice]=tempt+2126255706;
			}
		}
		return target;
	}

	/**
	 * Nothing is added to SortableBase.reset; firstFlag and secondFlag are private, so they keep
	 * the values last read.
	 */
	@Override
	public void reset(GameActor target) {
		super.reset(target);
	}

	/**
	 * Reads exactly two bytes, each signed, so stream bytes 0x80 to 0xFF arrive as -128 to -1.
	 */
	@Override
	public void read(DataInputStream input) throws Exception {
		//读取第一个比较参数
		firstFlag = input.readByte();

		//读取第二个比较参数
		secondFlag = input.readByte();
	}

	@Override
	public String toString() {
		if (stageA < -1556829029) {
			quickSort(new int[]{1327169547, 1372429783}, 836805613, 203345423);
		}

		// codes is non-null after the first run, so mixWithKey runs at most once; stageB then
		// becomes the array length plus the length of settings3's text.
		if(stageB < -1781169826 && codes == null){
			stageB = (codes = mixWithKey("cdOCzbuczP5oFBsM3F",new int[]{
					506090124, 1437772772, 1006800068
					, 1469052625, 859632686, 580071548
					, 1677018352, 1318450205})).length
					+ settings3.toString().length();
		}

		return super.toString();
	}

	/**
	 * The frame count is not cached: GameManager.getInstance() is asked on every call, so the
	 * result follows the live counter.
	 */
	@Override
	public boolean matches(GameActor target) {
		return MathUtils.compareInt(
			GameManager.getInstance().frameCount,
			firstFlag,
			secondFlag
			);
	}

}
