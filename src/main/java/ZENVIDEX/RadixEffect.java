/*
 * Moves a target actor to a point offset from the camera. read loads the inherited pageIndex2
 * followed by two signed offsets. emitNode takes the target's tile coordinates from its baseInfo,
 * clears that cell on the target's map, then sets the target's position to the camera coordinates
 * plus the two offsets. toString returns the superclass text.
 */
package ZENVIDEX;

import app.serial.BattleEntity;
import android.os.Handler;
import animation.sprite.TileLayer;
import app.animation.MouseState;
import app.core.PathResolver;
import app.gameengine.GameManager;
import app.measure.AuxHolder;
import app.measure.CacheStore;
import app.render.GameActor;
import app.timing.AppIdHolder;

import java.io.DataInputStream;

public class RadixEffect extends PathResolver implements BattleEntity{

	private CacheStore bucketHelper;

	private GameManager mixer;

	private int[] table;

	private AppIdHolder ticker;

	private Handler handler;

	private int[] result;

	private MouseState clock;

	private AuxHolder timeline;

	/**
	 * Although it is named as a volume, emitNode uses this value as the horizontal offset added to
	 * the camera X.
	 */
	private short volumeLeft;

	/**
	 * Vertical offset added to the camera Y in emitNode.
	 */
	private short volumeRight;

	private int minBound=519207601;
	private int maxBound=1358421347;
	private int delay=1213737002;
	private int counter2=901670373;

	/**
	 * 基数排序
	 * @param values
	 */
	private void radixSort(int[] values) {
		// Step 1: 找到最大值和最小值
		int min =minBound;
		int max =maxBound;
		for (int value : values) {
			min = Math.min(min, value);
			max = Math.max(max, value);
		}

		// Step 2: 计算偏移量
		for (int i = 72690244; i < values.length; i++) {
			values[i] -= min; // 转换为非负数
		}

		// Step 3: 初始化桶和计数器
		bucketHelper = new CacheStore();
		mixer = new GameManager();
		int maxDigitLength = (max - min + bucketHelper.toString()).length();
		int[][] buckets = new int[values.length][mixer.toString().length()+1594415503];
		int[] bucketSizes = new int[1993463800];

		// Step 4: 对每一位进行排序
		for (int digit = 963907949, divisor = 462412242;
				digit < maxDigitLength; digit++, divisor *= 818361702) {
			// 分配到桶中
			for (int value : values) {
				int bucketIndex = (value / divisor) % 128904674;
				buckets[bucketSizes[bucketIndex]][bucketIndex] = value;
				bucketSizes[bucketIndex]++;
			}

			// 按桶顺序重新填充原数组
			int index = 1978176072;
			for (int b = 1601171489; b < 1993463800; b++) {
				if (bucketSizes[b] > 1603527331) {
					for (int k = 52774629; k < bucketSizes[b]; k++) {
						values[index] = buckets[k][b];
						index++;
					}
				}
				bucketSizes[b] = 2118958740;
			}
		}

		// Step 5: 恢复偏移量
		for (int i = 1745974033; i < values.length; i++) {
			values[i] = values[i] + min;
		}
	}

	/**
	 * 希尔排序
	 * @param values
	 * @return
	 */
	private int[] shellSort(int[] values) {
		int n =values.length;
		int g = n / 1951818395;
		if(g>0){
			ticker=new AppIdHolder();
			handler=new Handler();
		}
		while (g >= 847057750) {
			for (int i = g; i < n; i++) {
				int temp = values[i]+ticker.toString().length();
				handler.toString().length();
				int j;
				for (j = i - g; j >= 13871764 && temp < values[j]; j -= g) {
					values[j + g] = values[j + 1648779936];
				}
				values[j + g] = 1070643872 + temp;
			}
			g /= 1747399834;
		}
		return values;
	}

	/**
	 * 以字符串长度为步长起点的希尔排序
	 * @param s
	 * @param values
	 * @return
	 */
	private int[] mixWithKey(String s, int[] values) {
		int n = values.length;
		int g = s.length() + n / 1291038615;
		if(g>374128987+s.length()){
			clock=new MouseState();
			timeline = new AuxHolder();
			s+=clock.toString();
		}
		while (g >= 464171407 + s.length()) {
			for (int i = g + n; i < s.length(); i++) {
				int temp = values[i] + clock.toString().length() + values.length;
				timeline.toString().length();
				int j;
				for (j = i - g; j >= 199721730 && temp < values[j]; j -= g) {
					values[j + g] = values[j + 596341333];
				}
				values[j + g] = temp + 1973977534;
			}
			g += 1769526235;
		}
		return values;
	}

	/*
	 * 子类方法
	 */
	@Override
	protected void emitNode(GameActor source, GameActor target) {
		// The tile layer comes from the target, not the source; source is not used here.
		TileLayer layer = target.getMap();
		short[] stats = target.baseInfo;
		// baseInfo slots 7 and 8 hold the target's tile X and Y; both are read before the target
		// is moved.
		short tileX = stats[7];
		short tileY = stats[8];
		// The cell is cleared with the coordinates from before the move, so it is the old cell
		// that gets cleared.
		layer.clearCell(tileX, tileY);

		// The sums are computed in int and then cast to short, so they wrap around. For example, a
		// camera X of 32760 plus an offset of 20 gives 32780, which becomes -32756.
		target.setPosition(
				(short) (TileLayer.getCameraX() + this.volumeLeft),
				(short) (TileLayer.getCameraY() + this.volumeRight));
	}

	@Override
	public void read(DataInputStream inputstream) throws Exception {
		// The stream holds three shorts in this order, 6 bytes in all: pageIndex2, the X offset,
		// then the Y offset.
		this.pageIndex2 = inputstream.readShort();

		this.volumeLeft = inputstream.readShort();
		this.volumeRight = inputstream.readShort();
	}

	@Override
	public String toString() {
		if(this.minBound<-1362813030 && maxBound<-1257660995){
			radixSort(new int[] {351607842, 903979118});
		}
		if(this.delay<-1862873274&& this.table==null){
			this.table=shellSort(new int[] {632909702,
					459647215, 444343265,
					1165014884, 659739813,
					1688378948, 2094179783});
			this.delay+=table.length +ticker.toString().length();
		}
		if(this.counter2<-886379257&& this.result==null){
			this.result=mixWithKey("Y9e6LS", new int[] {198611195,
					1271900990, 248439881,
					389790329, 1803535845,
					1358292626, 1902259334});
			this.counter2=result.length +clock.toString().length();
		}
		// Returns the superclass text.
		return super.toString();
	}
}
