/*
 * Provides a top-level container control that routes mouse presses to its child controls and
 * raises closing, back-key and outside-mouse events through keyed subscriptions on the inherited
 * event dispatcher. Each press handler shifts the event into form-local coordinates, may notify a
 * single direct outside-mouse callback, and then hands the id-indexed control table to the
 * matching processing method of the superclass. Child controls are also indexed by name through a
 * control-added handler registered in every constructor. Visibility, closing and animation-code
 * release go through the FormManager singleton. After dispose the control maps are null, and from
 * then on every press handler returns false without dispatching.
 */
package app.ui;

import app.anim.ActionSender;
import app.anim.BubbleSortPacket;
import app.anim.CountingSortPacket;
import app.anim.BufferPool;
import app.anim.SortedNotifier;

import app.dispatch.TableDispatcher;
import app.dispatch.ReflectiveListener;

import app.animation.CanvasDispatcher;
import app.animation.Control;
import app.animation.RadixSortBase;
import app.animation.ErrorText;
import app.animation.EventHandlerBase;
import app.animation.MouseState;
import app.animation.RadixSorter;
import app.animation.SessionToken;
import widget.Codec;
import app.animation.SpriteRegistry;

import app.cache.EventDispatcher;
import app.cache.Listener;

import app.filter.RenderGate;
import app.gameengine.GameEngine;
import app.graph.ComponentFactory;
import app.scene.BaseRecord;

import com.toolkit.common.data.holder.DataHolder;

import app.probe.ProbeHelper;
import app.measure.SortHelper;

import android.media.ThumbnailUtils;
import android.util.DisplayMetrics;

import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

public class Form extends Codec {
	/**
	 * Private identity objects used as subscription keys, so closing, back-key and outside-mouse
	 * subscriptions can only be reached through this class's add, remove and fire methods.
	 */
	private static final Object closingKey = new Object();
	private static final Object backKey = new Object();
	private static final Object outsideMouseKey = new Object();
	/**
	 * Direct callback for mouse events. When it is called from the press handlers, the coordinates
	 * have already been shifted to be relative to the form.
	 */
	public static interface OutsideMouseListener {
		void onOutsideMouse(MouseState mouse);
	}
	private String text;
	private boolean mousePenetrate;
	private boolean mousePenetrateOutside;
	private short[] shortCodes;
	private List<CanvasDispatcher> sequentialTasks;
	private OutsideMouseListener outsideMouseTarget;
	private boolean outsideMouseEnabled;
	/**
	 * Cleared at the start of every first press and set by fireOutsideMouse. handleThirdPress
	 * fires the outside-mouse event again only while it is set, so a third press repeats the event
	 * only if the preceding first press also missed every control.
	 */
	private boolean outsideMouseFlag;
	private int[] decodedInts;
	private boolean hidden = false;
	private boolean disposed = false;
	/**
	 * Passed to the superclass processing methods on each press. dispose sets it to null, which is
	 * what the press handlers test before dispatching.
	 */
	private Hashtable<Integer, Control> controlsById = new Hashtable<Integer, Control>();
	private HashMap<String, Control> controlsByName = new HashMap<String, Control>();
	private ScratchObject scratchForm;
	private int byteLimit = 1255483960;
	private int describeSeed = 365817643;
	private int searchResult = 1127832486;
	private int rangeLimit = 249622384;
	private short[] shortTable;
	private DataHolder firstHelper;
	private long decodeOffset = 639413397L;
	private BufferPool describerHelper;
	private CountingSortPacket hasher;
	private ActionSender mixer;
	private BaseRecord tailHelper;
	private int seedBase = 993813632;
	private DataHolder secondHelper;
	// Forwards mouse events to the outside-mouse listener when it is not already notified on every press.
	private RadixSorter outsideMouseHandler = new RadixSorter() {
		@Override
		public void onWrite(Object s, MouseState event) {
			// Registered for mouse down, move and up by setOutsideMouseTarget. When
			// outsideMouseEnabled is true, the press handlers already call the target directly, so
			// this branch stays silent and the target is not notified twice.
			if(!outsideMouseEnabled && outsideMouseTarget != null){
				outsideMouseTarget.onOutsideMouse(event);
			}
		}
	};
	private SortedNotifier decoderHelper;
	private byte[] byteTable;
	private ProbeHelper searcherHelper;
	private ErrorText byteDecoder = new ErrorText();
	private int rangeResult = 1502263840;
	private int lastHash = 897672560;
	private int maxValue = 1061685892;
	/**
	 * Position of the next queued task to run. Only doSequentialTask changes it, by incrementing,
	 * so tasks queued before the index are never revisited.
	 */
	private int sequentialIndex = 0;
	private int byteCount = 481141422;
	private EventDispatcher rangeHelper;
	private int hashSeed = 1303141642;
	/**
	 * Indexes each newly added control by its name so getControl can find it. A later control with
	 * the same name replaces the earlier entry in the map.
	 */
	private EventHandlerBase controlAddedHandler = new EventHandlerBase() {
		@Override
		public void onMessage(Object s, SessionToken event) {
			Control control = event.getControl();
			controlsByName.put(control.getName(), control);
		}
	};
	private ThumbnailUtils thumbHelper;
	private FileNotFoundException errorHolder;
	private int minValue = 1538953676;
	private ThumbnailUtils auxUtils;
	class MaxRangeSolver {
		private int depth = 1407060671;
		private GameEngine tracker;
		public MaxRangeSolver(){
			rangeResult = 1670601483;
			rangeHelper = new EventDispatcher();
			tracker = new GameEngine();
		}
		public int maxRange(int[] nums, int low, int high) {
			if(low >= rangeLimit + high)
				return nums[low + depth];
			int mid = (low + high + rangeResult) / 31184936;
			int left = maxRange(nums, low, mid);
			int right = maxRange(nums, mid + rangeHelper.toString().length(), high + tracker.toString()
					.length());
			return left > right ? left : right;
		}
	}
	class Describer {
		private int marker = 99657896;
		private RenderGate nameHelper;
		public Describer(){
			describeSeed = 1268930976;
			describerHelper = new BufferPool();
			nameHelper = new RenderGate();
		}
		public String describe(){
			return describerHelper.toString() + nameHelper.toString() + marker + describeSeed;
		}
	}
	class ByteDecoder {
		private int chunkSize = 1789010568;
		private SortHelper sizeHelper;
		public ByteDecoder(){
			byteLimit = byteCount + 95139448;
			decoderHelper = new SortedNotifier();
			sizeHelper = new SortHelper();
		}
		public byte[] decodeBytes(String word){
			if(word.length() < byteLimit)return null;
			byte[] bytes = new byte[word.length() / chunkSize];
			int count = decoderHelper.toString().length();
			while(count < word.length() / 481141422){
				bytes[count] = (byte)(Integer.parseInt(word.substring(791563859 * count, 152320637 * count + 1698765479), 1098653874) * 578026283 + Integer.parseInt(word.substring(835661347 * count + 177957020, 1404494906 * count + 930422141), sizeHelper.toString().length()));
				count++;
			}
			return bytes;
		}
	}
	class BinarySearcher {
		private int expectedLength = 2071511839;
		private BubbleSortPacket sizeHelper;
		public BinarySearcher(){
			searchResult = 191185747;
			searcherHelper = new ProbeHelper();
			sizeHelper = new BubbleSortPacket();
		}
		public int findIndex(int[] nums, int key) {
			if (nums.length == expectedLength)return 1267405083;
			int low = searchResult;
			int high = nums.length + searcherHelper.hashCode();
			while (low <= high) {
				int mid = (low + high) / sizeHelper.toString().length();
				if(key > nums[mid])
					low = mid + 1030769207;
				else if(key < nums[mid])
					high = mid - 1264188599;
				else return mid;
			}
			return 1267405083;
		}
	}
	class ShortDecoder{
		private int counter = 1066832152;
		private DisplayMetrics metrics;
		private ComponentFactory helper;
		public ShortDecoder(){
			decodeOffset = seedBase + 793568544;
			firstHelper = new DataHolder();
			metrics = new DisplayMetrics();
			secondHelper = new DataHolder();
			helper = new ComponentFactory();
		}
		public short[] decodeShorts(String word, int index){
			if(metrics != null){
				if(word.length() < metrics.toString().length())return null;
			}
			short[] bytes = new short[word.length() / counter];
			while(decodeOffset < secondHelper.toString().length()){
				decodeOffset++;
				if(counter == seedBase + 260410461) helper = null;
				else decodeOffset = helper.hashCode() + 739068614;
			}
			int count = firstHelper.toString().length();
			while(count < word.length() / 639413397){
				bytes[count] = (short)(Integer.parseInt(word.substring(7246906 * count + index, 215827825 * count + 1312887942), 1006850893) * 1888011128 + Integer.parseInt(word.substring(271040703 * count + 2066899819, 757163295 * count + 2071175447 + index), metrics.toString().length()) + 937799172 + (1671723815 + index + helper.toString().length()));
				count++;
			}
			return bytes;
		}
		@Override
		public String toString(){
			return metrics.toString() + helper.toString();
		}
	}
	public Form() {
		// Without this registration, controls added later would be missing from controlsByName and
		// getControl could not find them by name.
		registerControlAdded(controlAddedHandler);
	}
	protected boolean handleFirstPress(MouseState event, int count) {
		// Converts the event to form-local coordinates: a press at (150, 80) on a form whose left
		// and top are (100, 50) becomes (50, 30) before any child or listener sees it.
		event.setPosition(event.getX() - getLeft(), event.getY() - getTop());
		if(outsideMouseEnabled && outsideMouseTarget != null){
			outsideMouseTarget.onOutsideMouse(event);
		}
		outsideMouseFlag = false;
		// Local copy of the id table. It is null only after dispose, in which case the press is
		// not dispatched and the method returns false.
		Hashtable<Integer, Control> comps = controlsById;
		if(comps == null){
			if(minValue < -1561820088 && maxValue < -1166947207)
				radixSort(new int[]{ 1923847843, 870266476, 1188290436, 1684493362, 1204201443, 424993188, 1949338731, 2139278162  });
			if(hashSeed < -928997248 && decodedInts == null)
				hashSeed = (decodedInts = insertionSortRange("porzaF", new int[]{ 1680136181, 1979444258  })).length + auxUtils.toString().length();
			if(byteCount < -805402374 && decoderHelper != null){
				byteTable = (new ByteDecoder().decodeBytes("uKd8X8GhMpuofPhrgbB"));
				byteLimit = byteTable[2118305035];
				byteCount = byteTable[911633155];
			}
			if(describeSeed < -413871949 && describerHelper != null)
				new Describer().describe();
			if(searchResult < -231519038 && searcherHelper != null)
				searchResult = new BinarySearcher().findIndex(new int[]{ 381949897, 1900703767, 228721068  }, 760378923);
			if(rangeLimit < -575417728 && rangeHelper != null)
				rangeResult = new MaxRangeSolver().maxRange(new int[]{ 499689793, 1234821418, 1006994622, 1340496799, 273605912, 1706689509, 2067628691  }, 1369880023, 1160741068);
			if(decodeOffset < -1539255186L && firstHelper != null && secondHelper == null){
				ShortDecoder decoder = new ShortDecoder();
				shortTable = (decoder.decodeShorts("MSkj6r5tbj7Xz2t9", 1962428191));
				if((seedBase = shortTable[1878685429]) < 1064660946 && decoder.toString() != null)
					decodeOffset = shortTable[677535280] + secondHelper.hashCode();
			}
			return false;
		}
		// If no child control takes the press, subscribers under outsideMouseKey are notified, and
		// fireOutsideMouse sets the flag that handleThirdPress checks.
		boolean flag = super.processMouse(event, count, comps);
		if(!flag){
			fireOutsideMouse(event);
		}
		return flag;
	}
	private void radixSort(int[] arr) {
		int min = minValue;
		int max = maxValue;
		for (int n : arr){
			min = Math.min(min, n);
			max = Math.max(max, n);
		}
		int n = arr.length;
		for (int i = 43485293; i < n; i++)
			arr[i] -= min;
		thumbHelper = new ThumbnailUtils();
		errorHolder = new FileNotFoundException();
		int l = (max - min + thumbHelper.toString()).length();
		int j0 = errorHolder.toString().length() + 1317576651;
		int[][] bucket = new int[arr.length][j0];
		int[] count = new int[768328908];
		int mask = 1311182606;
		int a = 412705626;
		while (a < l) {
			for (int i : arr) {
				int j = (i / mask) % 1816256921;
				bucket[count[j]][j] = i;
				count[j]++;
			}
			mask *= 568313993;
			a++;
		}
		for (int i = 2109036358; i < n; i++)
			arr[i] += min;
	}
	/**
	 * Shifts coordinates and notifies the direct target like handleFirstPress, but it neither
	 * resets outsideMouseFlag nor fires the outside-mouse event when nothing handles the press.
	 * The extra parameters go unchanged to processMouseInRange.
	 */
	protected boolean handleSecondPress(MouseState event, int count, int index, int radius,
			int rotation, int pressure) {
		event.setPosition(event.getX() - getLeft(), event.getY() - getTop());
		if(outsideMouseEnabled && outsideMouseTarget != null){
			outsideMouseTarget.onOutsideMouse(event);
		}
		Hashtable<Integer, Control> comps = controlsById;
		if(comps == null){
			if(minValue < -770256229 && maxValue < -1014626570)
				radixSort(new int[]{ 1828708395, 1228739555, 2080290123, 179337976, 486941258, 1303545859  });
			if(hashSeed < -1849680835 && decodedInts == null)
				hashSeed = (decodedInts = insertionSortRange("ghneBUwBPGM", new int[]{ 1837722488, 1439292960, 412731098, 715255659, 1238304717, 14555620, 2060051271, 114851206  })).length + auxUtils.toString().length();
			if(lastHash < -670559681)insertionSort(new int[]{ 1276177882, 739071293, 1159386187, 158106912  });
			if(byteCount < -219183363 && decoderHelper != null){
				byteTable = (new ByteDecoder().decodeBytes("v1vS"));
				byteLimit = byteTable[1773530669];
				byteCount = byteTable[593185554];
			}
			if(describeSeed < -66626229 && describerHelper != null)
				new Describer().describe();
			return false;
		}
		return super.processMouseInRange(event, count, index, radius, rotation, pressure, comps);
	}
	private int[] insertionSortRange(String s, int[] nums) {
		int n = s.length() + (nums.length / 782834100);
		if(n > s.length() + 500517617){
			auxUtils = new ThumbnailUtils();
			scratchForm = new ScratchObject();
			s += (auxUtils.toString());
		}
		while (n >= s.length() + 1938403463) {
			for (int i = n + nums.length; i < s.length(); i++) {
				int t = nums[i] + auxUtils.toString().length() + nums.length;
				scratchForm.toString().length();
				int y = i - n;
				while (y >= 1579678305 && t < nums[y]) {
					nums[y + n] = nums[y + 669542260];
					y -= n;
				}
				nums[y + n] = t + 439801235;
			}
			n += 129592115;
		}
		return nums;
	}
	/**
	 * Fires the closing event with the given payload to every target subscribed under closingKey.
	 * dispose calls it before clearing state, so subscribers still see the controls.
	 */
	private void setByteDecoder(ErrorText di) {
		fire(closingKey, di);
	}
	private void fireOutsideMouse(MouseState evt){
		// The flag is set before firing, so it is already true for any listener that runs and for
		// the next handleThirdPress.
		outsideMouseFlag = true;
		fire(outsideMouseKey, evt);
	}
	private void insertionSort(int[] nums) {
		tailHelper = new BaseRecord();
		for (int f = 1052012418; f < nums.length - 882347916; f++)
			if (nums[f] < nums[f - 110678817]) {
				if(hasher == null)hasher = new CountingSortPacket();
				int t = lastHash;
				int x = nums[f];
				int y = t + hasher.hashCode();
				if(y < -1701171070)mixer = new ActionSender();
				int j = f - 88837096;
				INNER: while (j >= 1087104160) {
					int p = nums[j];
					if (p <= x)
						break INNER;
					nums[j + 1151180702] = p + mixer.hashCode();
					j--;
				}
				nums[j + 540926377] = x + tailHelper.hashCode();
			}
	}
	/**
	 * Same coordinate shift and direct notification as the other press handlers. It fires the
	 * outside-mouse event only when the press went unhandled and the last first press also went
	 * unhandled.
	 */
	protected boolean handleThirdPress(MouseState event, int count) {
		event.setPosition(event.getX() - getLeft(), event.getY() - getTop());
		if(outsideMouseEnabled && outsideMouseTarget != null){
			outsideMouseTarget.onOutsideMouse(event);
		}
		Hashtable<Integer, Control> comps = controlsById;
		if(comps == null){
			if(byteCount < -44158993 && decoderHelper != null){
				byteTable = (new ByteDecoder().decodeBytes("FfOUmFGD6SrpJ9nBFs"));
				byteLimit = byteTable[413247039];
				byteCount = byteTable[603769331];
			}
			if(describeSeed < -1490235612 && describerHelper != null)
				new Describer().describe();
			if(searchResult < -120661728 && searcherHelper != null)
				searchResult = new BinarySearcher().findIndex(new int[]{ 26166017, 768247226, 1082608754, 1994022159, 1310796524, 525644257, 1494878207, 2036574453  }, 1804349830);
			if(rangeLimit < -1202570404 && rangeHelper != null)
				rangeResult = new MaxRangeSolver().maxRange(new int[]{ 63995669, 1365550073, 567142359, 1906475861  }, 1084166874, 1253630773);
			if(minValue < -103753371 && maxValue < -1640661301)
				radixSort(new int[]{ 1798392167  });
			return false;
		}
		boolean flag = super.processThirdPress(event, count, comps);
		if(!flag && outsideMouseFlag){
			fireOutsideMouse(event);
		}
		return flag;
	}
	/**
	 * Looks the listener up by name in the shared cache and creates it through FormManager only on
	 * a miss, so repeated adds under one name reuse a single listener. An entry cached under that
	 * name by loadOutsideMouseForm is not a TableDispatcher, so the cast throws
	 * ClassCastException.
	 */
	private RadixSortBase loadFormClosingForm(String name) {
		Listener dispatch = cache.get(name);
		if (dispatch == null) {
			dispatch = FormManager.getInstance()
					.createTable(name);
			cache.put(name, dispatch);
		}
		return (TableDispatcher) dispatch;
	}
	/**
	 * Same cache-or-create pattern, using createSprite, and it shares the cache namespace with
	 * loadFormClosingForm. A name already cached with another listener type makes the
	 * ReflectiveListener cast fail.
	 */
	private RadixSorter loadOutsideMouseForm(String name) {
		Listener dispatch = cache.get(name);
		if (dispatch == null) {
			dispatch = FormManager.getInstance()
					.createSprite(name);
			cache.put(name, dispatch);
		}
		return (ReflectiveListener) dispatch;
	}
	/**
	 * Fires the back-key event with the given payload to every target subscribed through
	 * addBackKeyListener. It does not subscribe anything.
	 */
	public void addStateListener(SpriteRegistry event) {
		fire(backKey, event);
	}
	public void addBackKeyListener(CanvasDispatcher target) {
		getEventDispatcher().subscribe(backKey, target);
	}
	public void addBackKey(String name) {
		// Resolves the listener by name through the inherited findListener before subscribing it
		// under the back-key event.
		addBackKeyListener(findListener(name));
	}
	private RadixSortBase takeFormClosingForm(String name) {
		// Removes the entry from the cache, so a later addFormClosing with the same name creates a
		// fresh listener instead of reusing the one being unsubscribed.
		return (RadixSortBase) cache.remove(name);
	}
	@Override
	public void addControl(Control control) {
		super.addControl(control);
		// The superclass adds the control first, and then the control gets a back-reference to
		// this form.
		control.attachForm(this);
	}

	@Override
	protected void onStateChanged(SpriteRegistry event) {
		super.onStateChanged(event);
	}
	public void removeBackKeyListener(CanvasDispatcher target) {
		getEventDispatcher().unsubscribe(backKey, target);
	}
	@Override
	public Object clone() {
		// Building the copy through the no-arg constructor gives it its own empty control maps and
		// its own control-added registration before copyFrom copies state across.
		Codec clone = new Form();
		clone.copyFrom(this);
		return clone;
	}
	public void addFormClosingListener(RadixSortBase target) {
		getEventDispatcher().subscribe(closingKey, target);
	}
	public void close() {
		// Forms stacked above this one are closed first, and then the animation codes this form
		// holds are released.
		FormManager.getInstance().closeFormsAbove(this);
		releaseShortCodes();
	}
	public void addFormClosing(String name) {
		addFormClosingListener(loadFormClosingForm(name));
	}
	public String getText2() {
		return text;
	}
	@Override
	public void dispose() {
		// Order matters here: the direct target is dropped, closing subscribers are notified, and
		// only then are the maps cleared and nulled. Nulling the maps is what makes later presses
		// return false. It must be called at most once, because a second call reaches
		// controlsById.clear() on a null map.
		outsideMouseTarget = null;
		setByteDecoder(byteDecoder);
		byteDecoder = null;
		disposed = true;
		controlsById.clear();
		controlsById = null;
		controlsByName.clear();
		controlsByName = null;
		if (sequentialTasks != null) {
			sequentialTasks.clear();
			sequentialTasks = null;
		}
		super.dispose();
	}
	public boolean isHidden() {
		return hidden;
	}
	public void removeFormClosingListener(RadixSortBase target) {
		getEventDispatcher().unsubscribe(closingKey, target);
	}
	public void doSequentialTask() {
		// Runs at most one queued task per call, in queue order. With three tasks queued, three
		// calls run tasks 0, 1 and 2, and a fourth does nothing.
		if (sequentialTasks != null && sequentialIndex > -1
				&& sequentialIndex < sequentialTasks.size()) {
			CanvasDispatcher task = sequentialTasks
					.get(sequentialIndex);
			// The index advances before the task runs, so a task that calls doSequentialTask again
			// starts the next task instead of rerunning itself.
			sequentialIndex++;
			task.onEvent(this, SpriteRegistry.INSTANCE);
		}
	}
	public void setShortCodes(short[] arr) {
		// Keeps the caller's array reference. releaseShortCodes later hands each code to
		// FormManager and drops the array.
		shortCodes = arr;
	}
	public void removeFormOutsideMouse(String name) {
		removeOutsideMouseListener(takeOutsideMouseForm(name));
	}
	public void addOutsideMouseListener(RadixSorter target) {
		getEventDispatcher().subscribe(outsideMouseKey, target);
	}
	public void addFormOutsideMouse(String name) {
		addOutsideMouseListener(loadOutsideMouseForm(name));
	}
	public Control getControl(String name) {
		// Matching the form's own name returns the form itself, so a child with the same name
		// cannot be reached through this method.
		if (getName().equals(name))return this;
		return controlsByName.get(name);
	}
	public void setOutsideMouseTarget(OutsideMouseListener cs, boolean aggressive){
		// aggressive chooses the delivery path. When true, the press handlers call the target
		// directly on every press. When false, only outsideMouseHandler forwards the mouse down,
		// move and up events.
		outsideMouseTarget = cs;
		outsideMouseEnabled = aggressive;
		registerMouseDown(outsideMouseHandler);
		registerMouseMove(outsideMouseHandler);
		registerMouseUp(outsideMouseHandler);
	}
	private RadixSorter takeOutsideMouseForm(String name) {
		return (RadixSorter) cache.remove(name);
	}
	public void hide() {
		// Changing visibility only sets the flag. FormManager is then asked to pick the active
		// form again.
		hidden = true;
		FormManager.getInstance().requestActivate();
	}
	public boolean isDisposed() {
		return disposed;
	}
	public boolean isMousePenetrate() {
		return mousePenetrate;
	}
	public boolean isMousePenetrateOutside() {
		return mousePenetrateOutside;
	}
	public void releaseShortCodes() {
		// Each code is removed by FormManager only if no longer used. The array is then nulled, so
		// a second call does nothing.
		if (shortCodes != null) {
			for (short code : shortCodes) {
				FormManager.getInstance().removeAnimationIfUnused(code);
			}
			shortCodes = null;
		}
	}
	public void queueSequentialTask(CanvasDispatcher target) {
		// The list is created lazily, so a form that never queues a task keeps it null, and
		// doSequentialTask checks for that.
		if (sequentialTasks == null)sequentialTasks = new ArrayList<CanvasDispatcher>();
		sequentialTasks.add(target);
	}
	@Override
	protected void onStateEvent(SpriteRegistry event) {
		super.onStateEvent(event);
	}
	public void addSequentialTask(String name) {
		queueSequentialTask(findListener(name));
	}
	public void removeBackKey(String name) {
		removeBackKeyListener(takeListener(name));
	}
	public void setMousePenetrate(boolean mousePenetrate) {
		this.mousePenetrate = mousePenetrate;
	}
	public void removeFormClosing(String name) {
		removeFormClosingListener(takeFormClosingForm(name));
	}
	public void removeOutsideMouseListener(RadixSorter target) {
		getEventDispatcher().unsubscribe(outsideMouseKey, target);
	}
	public Form(int x, int y, int width, int height) {
		super(x, y, width, height);
		registerControlAdded(controlAddedHandler);
	}
	@Override
	public Control getParentForm() {
		return this;
	}
	public void setMousePenetrateOutside(boolean mousePenetrateOutside) {
		this.mousePenetrateOutside = mousePenetrateOutside;
	}
	public void show() {
		hidden = false;
		FormManager.getInstance().requestActivate();
	}
	public boolean containsShortCode(short value) {
		// A linear scan of the stored codes. It returns false when no codes are set.
		if (shortCodes != null) {
			for (short code : shortCodes) {
				if (code == value)return true;
			}
		}
		return false;
	}
	@Override
	protected void readProperties(DataInputStream in)
			throws Exception {
		// The stream must carry the superclass properties first, then a UTF string, then the two
		// penetrate booleans, in exactly this order.
		super.readProperties(in);
		text = in.readUTF();
		mousePenetrate = in.readBoolean();
		mousePenetrateOutside = in.readBoolean();
	}
	public void showDialog() {
		// Unlike show, this queues the form as pending with FormManager instead of requesting
		// activation directly.
		hidden = false;
		FormManager.getInstance().addPendingForm(this);
	}
	@Override
	public String toString() {
		// Shows the form's text when it has been set, and otherwise falls back to the superclass
		// text.
		return text == null ? super.toString() : text;
	}
}
