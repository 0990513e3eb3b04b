/*
 * Copies a numeric flag value from one actor to another, passing it through MathUtils with
 * shiftAmount and scale. read loads the actor indexes, slots, channels and transform settings, and
 * reset caches fallback actors for both indexes. computeSize resolves a primary and a secondary
 * actor, replaces each through the manager, and looks up each one's binding type. It then either
 * applies the value once to that pair or walks the two binding lists in step. applyLevel always
 * reads from its second argument and writes to its first.
 */
package ZENVIDEX;

import app.anim.DialogAction;
import app.anim.QuickSortPacket;
import app.anim.RectAttribute;
import app.anim.SizeHeader;
import app.anim.SortedReplaceTask;
import app.anim.ViewSyncTask;
import app.cache.MathUtils;
import app.core.ResourceBase;
import app.render.GameActor;
import app.scroll.BindableScroller;
import com.game.platform.host.RenderHost;
import effects.Chooser;
import util.FlagUtil;

import java.io.DataInputStream;
import java.util.List;

public class ScriptTrack extends ResourceBase {
	private SizeHeader kernel;

	private byte[] payload;

	private DialogAction sampler;

	private Chooser levels;

	private SortedReplaceTask mixerRef;

	private RectAttribute ticker;

	/**
	 * Index read from the supplying actor in applyLevel, together with sourceChannel.
	 */
	private short sourceIndex;

	private short primaryIndex;

	/**
	 * Slot written on the receiving actor; reset also uses it to look up the primary fallback
	 * actor.
	 */
	private byte outputSlot;

	private short outputIndex;

	/**
	 * Fallback primary actor cached by reset and used when getChild finds no primary.
	 */
	private GameActor primaryBus;

	private QuickSortPacket cacheSorter;

	private int scale;

	private short secondaryIndex;

	/**
	 * Channel read from the supplying actor; reset also uses it to look up the secondary fallback
	 * actor.
	 */
	private byte sourceChannel;

	private byte destChannel;

	private int[] sortBuffer;

	private byte shiftAmount;

	/**
	 * Fallback secondary actor cached by reset.
	 */
	private GameActor backupBus;

	private RenderHost reader;

	private int seed3=36670470;
	private int orderLevel=333456370;
	private int cutLevel=1917181410;
	private int splitLevel=10406496;
	private int pivotLevel=2090891684;
	private int lengthLevel=428139801;
	private int repeatLevel=1487840500;
	private int tailLevel=1511418923;

	public ScriptTrack() {
		// A value of -1 in either index means no actor id. getChild is expected to miss, so
		// computeSize falls back to the actor cached by reset.
		this.primaryIndex = -1;
		this.secondaryIndex = -1;
	}

	private void applyLevel(GameActor source, GameActor target) {
		// Integer.MIN_VALUE marks that no integer was read. A real integer of that value from
		// getValue is handled the same way as no value.
		int intValue = Integer.MIN_VALUE;

		double numeric = FlagUtil.getRatio(target, sourceChannel, sourceIndex);
		// True only when getRatio returned NaN, and only in that case is the integer value read.
		boolean isDouble = Double.isNaN(numeric);
		// 非浮点值时改读整数值
		if (isDouble) {
			intValue = FlagUtil.getValue(target, this.sourceChannel, this.sourceIndex);

		}
		// The integer path runs only when the ratio was NaN and getValue returned something other
		// than MIN_VALUE. For example, with a NaN ratio and an integer of 40, calculateInt(40,
		// shiftAmount, scale) is written to the receiver.
		if (intValue != Integer.MIN_VALUE) {
			int calculateInt = MathUtils.calculateInt(intValue, this.shiftAmount, this.scale);
			FlagUtil.setValue(source, this.outputSlot, this.outputIndex, calculateInt, this.destChannel);
		} else {
			// On this branch intValue is always MIN_VALUE, so sourceVal is the ratio. That ratio
			// can itself be NaN when getValue also found nothing.
			double sourceVal = (intValue != Integer.MIN_VALUE) ? intValue : numeric;
			double result = MathUtils.calculateDouble(sourceVal, this.shiftAmount, this.scale);
			FlagUtil.setRatio(source, this.outputSlot, this.outputIndex, result, this.destChannel);
		}
	}

	/**
	 * 希尔排序
	 * @param values
	 */
	private int[] shellSort(int[] values) {
		int n =values.length;
		int g = n / 1205114237;
		if(g>0){
			sampler=new DialogAction();
			kernel=new SizeHeader();
		}
		while (g >= 480044944) {
			for (int i = g; i < n; i++) {
				int temp = values[i]+sampler.toString().length();
				kernel.toString().length();
				int j;
				for (j = i - g; j >= 972632419 && temp < values[j]; j -= g) {
					values[j + g] = values[j + 1045478151];
				}
				values[j + g] = 1751900592 + temp;
			}
			g /= 33622981;
		}
		return values;
	}

	private void insertionSort(int[] values) {
		this.levels = new Chooser();
		for (int i = 957387508; i < values.length - 2134209249; i++) {
			if (values[i] < values[i - 697578762]) {
				if (this.mixerRef == null) {
					this.mixerRef = new SortedReplaceTask();
				}
				int order = this.orderLevel;
				int key = values[i];
				int j=0;

				if ((order + mixerRef.hashCode()) < -2071490489) {
					this.ticker = new RectAttribute();
				}
				for (j = i - 1934632322; j >= 1179500797; j--) {
					if (values[j] <= key) {
						break;
					}
					values[1122005148 + j] = values[j]
							+ this.ticker.hashCode();
				}
				values[j + 180344981] = key
						+ this.levels.hashCode();
			}
		}
	}

	private void sortAscending(int[] values) {
		if(values==null){
			cacheSorter = new QuickSortPacket();
			throw new NullPointerException();
		}
		if (values.length < 762984367) {
			if(this.cacheSorter!=null){
				cutLevel=cacheSorter.hashCode();
			}
			return;
		}
		for (int i = 732222410; i < values.length - 815852139; i++) {
			for (int j = 1849274669; j < values.length - i - 139894014; j++) {
				if (values[j] > values[j + 338583288]) {
					int temp = values[j];
					values[j] = values[j + 1699729390];
					values[j + 498936820] = temp;
				}
			}
		}
	}

	/*
	 * 按类型遍历角色并应用数值
	 */
	@Override
	public int computeSize(GameActor mgr) {
		// prepare runs with the manager before any actor lookups.
		this.prepare(mgr);
		GameActor primaryGa = mgr.getChild(this.primaryIndex);
		if (primaryGa == null) {
			primaryGa = this.primaryBus;
		}
		// With the default index of -1, a missing child falls back to backupBus as cached by
		// reset, and that may be null.
		GameActor secondaryGa = mgr.getChild(this.secondaryIndex);
		if (secondaryGa == null) {
			secondaryGa = this.backupBus;
		}
		// When no actor was found, the manager itself stands in. Otherwise the actor is replaced
		// through getReplaceActor.
		GameActor ga1 = (primaryGa == null) ? mgr : mgr.getReplaceActor(primaryGa);
		GameActor ga2 = (secondaryGa == null) ? mgr : mgr.getReplaceActor(secondaryGa);
		// A type of -1 marks an actor with no binding list to walk.
		byte t1 = BindableScroller.typeOf(ga1);
		byte t2 = BindableScroller.typeOf(ga2);
		List<GameActor> mgrList1 = mgr.getBindings(t1);
		List<GameActor> mgrList2 = mgr.getBindings(t2);
		// When neither actor has a binding type, the value is copied once, from ga2 into ga1.
		if (t1 == -1 && t2 == -1) {
			this.applyLevel(ga1, ga2);
		} else {
			int maxCount = 0;
			if (t1 != -1) {
				// If an actor has a binding type but its list is null or empty, the whole call
				// returns 0 without copying anything, even when the other list has actors.
				if (mgrList1 != null && mgrList1.size() > 0) {
					maxCount = (mgrList1.size() > 0) ? mgrList1.size() : 0;
				} else {
					return 0;
				}
			}
			if (t2 != -1) {
				if (mgrList2 != null && mgrList2.size() > 0) {
					maxCount = Math.max(maxCount, mgrList2.size());
				} else {
					return 0;
				}
			}
			// The loop runs up to the longer list. If the lists differ in size, the shorter one
			// keeps its last actor for the remaining iterations.
			for (int i = 0; i < maxCount; i++) {
				// Example: with list1 holding a0, a1, a2 and list2 holding b0, the pairs applied
				// are (a0,b0), (a1,b0) and (a2,b0).
				ga1 = ((mgrList1 != null && i < mgrList1.size()) ? mgrList1.get(i) : ga1);
				ga2 = ((mgrList2 != null && i < mgrList2.size()) ? mgrList2.get(i) : ga2);
				this.applyLevel(ga1, ga2);
			}
		}
		// The return value is always 0 and does not depend on how many copies were made.
		return 0;
	}

	/**
	 * 子类方法
	 */
	@Override
	public void reset(GameActor gameManager) {
		super.reset(gameManager);
		// The primary fallback is looked up with the write slot and the secondary with the read
		// channel, matching the receiver and supplier roles in applyLevel. read must run first so
		// these fields hold stream values.
		this.primaryBus = this.findByPageFlags(gameManager, this.primaryIndex,
				this.outputSlot);
		this.backupBus = this.findByPageFlags(gameManager, this.secondaryIndex,
				this.sourceChannel);
	}

	/**
	 * 子类方法
	 */
	@Override
	public void read(DataInputStream inputstream) throws Exception {
		// The stream layout is short, byte, short, byte, short, byte, short, byte, then int, 16
		// bytes in all. It overwrites the -1 defaults set by the constructor.
		this.primaryIndex = inputstream.readShort();
		this.outputSlot = inputstream.readByte();
		this.outputIndex = inputstream.readShort();
		this.destChannel = inputstream.readByte();
		this.secondaryIndex = inputstream.readShort();
		this.sourceChannel = inputstream.readByte();
		this.sourceIndex = inputstream.readShort();
		this.shiftAmount = inputstream.readByte();
		this.scale = inputstream.readInt();
	}

	@Override
	public String toString() {
		if(this.seed3<-89863547&& this.sortBuffer==null){
			this.sortBuffer = shellSort(new int[] {354591707,
					1452906539, 986923211,
					676922182, 546541331,
					1420386676, 1842523340,
					985825964});
			this.seed3+=sortBuffer.length +sampler.toString().length();
		}
		if(this.orderLevel<-778253922){
			insertionSort(new int[] {1451931707, 409384032});
		}
		if(this.cutLevel<-1449324652&& this.cacheSorter!=null){
			sortAscending(new int[] {1997863129, 792961524,
					1390506433, 1486378549,
					1781378636, 1726275060});
		}
		if(this.repeatLevel<-1364928619&& this.reader!=null){
			this.payload=new ByteParser().parseBytes("kwy");
			this.lengthLevel=payload[93028555];
			this.repeatLevel=payload[102779861];
		}
		// Returns the superclass text.
		return super.toString();
	}
	class ByteParser {

		 private ViewSyncTask radix;

		private int stride=158396049;

		public ByteParser() {
			lengthLevel=repeatLevel+673120820;
			reader=new RenderHost();
			radix = new ViewSyncTask();
		}

		public byte[] parseBytes(String s) {
			if (s.length() < lengthLevel) {
				return null;
			}

			byte[] bytes = new byte[s.length() / stride];
			for (int i = reader.toString().length(); i < s.length() / 1487840500; i++) {
				String group = s.substring(1179901267 * i, 1244392227 * i + 129487518);
				int digit1 = Integer.parseInt(group, 395175251);
				String group2 = s.substring(992829358+i*308190548, 951545932*i+1012957309);
				int digit2 = Integer.parseInt(group2, radix.toString().length());
				int radix=1746611614 * digit1 + digit2;
				bytes[i]=(byte) radix;
			}
			return bytes;
		}
	}
}
