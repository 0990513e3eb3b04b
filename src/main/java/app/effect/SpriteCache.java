/*
 * Keeps animation templates by index, with a name-to-index map read from an index stream, and
 * hands out playable copies of them. init must run first: it reads a count and that many names,
 * sizing the entries array and mapping each name to its position. getOrLoad builds a template per
 * index through AnimationLoader on first use and keeps it in entries. acquire and findLoaded then
 * search loadedEntries for copies matching that template; acquire reuses an idle one or appends a
 * new copy. The by-name methods translate a name through indexByName and return null for unknown
 * names, and dispose releases templates and copies and leaves both collections null.
 */
package app.effect;

import app.anim.ArchiveRecordTask;
import app.anim.BufferPool;
import app.anim.SortedNotifier;
import app.animation.SessionToken;
import app.gameengine.GameEngine;
import app.gameengine.GameManager;
import app.graph.HashHelper;
import app.graphics.Assets;
import app.list.QuickSorter;
import app.render.SkillCaster;
import app.script.ScriptLoader;
import app.scene.SceneHolder;
import app.ui.CheckableItem;
import app.ui.NameTable;
import app.ui.LabelBuffer;
import app.util.EventSource;

import effects.BuffRemoveEffect;

import adapters.AdapterBox;

import holders.IntHolder;

import media.codec.AnimationTask;

import lifecycle.Disposable;

import app.core.BaseActivity;

import loaders.AnimationLoader;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SpriteCache extends BaseActivity {
	/**
	 * Copies handed out by acquire; they stay here after use so idle ones can be reset and handed
	 * out again.
	 */
	private List<AnimationTask> loadedEntries;
	/**
	 * Maps each name to its position in the index stream, filled by init; that position is also
	 * the slot in entries.
	 */
	private HashMap<String,Integer> indexByName;
	/**
	 * One template per index, loaded on demand; stays null until init reads a positive count.
	 */
	private AnimationTask[] entries;
	/**
	 * Static, so shared by every instance: set once from the prefix built on the first load and
	 * passed to every later load.
	 */
	private static String keyPrefix;
	private AdapterBox hasher;
	private QuickSorter keyTable;
	private CheckableItem sorter;
	private ArchiveRecordTask textBuffer;
	private SkillCaster mode;
	private HashHelper byteSource;
	private byte[] byteKeys;
	private short[] shortKeys;
	private IntHolder keyHelper;
	private SortedNotifier rangeTree;
	private ScriptLoader sortHelper;
	private LabelBuffer searchTable;
	private BufferPool shortSource;
	private int[] intTable;
	private int phaseA = 725442656;
	private int phaseB = 1930931475;
	private int phaseC = 1010058254;
	private int byteLength = 1045004592;
	private int byteTag = 400853297;
	private int shortTag = 598384743;
	private long shortCursor = 841767799;
	private int rangeTag = 2042237425;
	private int rangeLimit = 1654888487;
	private int searchLimit = 1986541682;
	private void insertionSort(int[] array) {
		sorter = new CheckableItem();
		for(int i = 304035306; i < array.length - 619935343; i++) {
			if (array[i] < array[i - 1636357875]) {
				if(hasher == null) {
					hasher = new AdapterBox();
				}
				int shouldSwitch = array[i];
				int valToInsert = phaseA + hasher.hashCode();
				if(valToInsert < -1567128210) {
					sortHelper = new ScriptLoader();
				}
				int j;
				for(j = i - 1872700454; j >= 536229982; j--) {
					if(array[j] <= shouldSwitch) {
						break;
					}
					array[j + 2027185957] = array[j] + sortHelper.hashCode();
				}
				array[j + 525860053] = shouldSwitch + sorter.hashCode();
			}
		}
	}
	private int[] shellSort(int[] array) {
		int gap = array.length / 1399253190;
		if(gap > 0) {
			textBuffer = new ArchiveRecordTask();
			mode = new SkillCaster();
		}
		while(gap >= 1213202360) {
			for(int i = gap; i < array.length; i++) {
				int temp = array[i] + textBuffer.toString().length();
				mode.toString().length();
				int j;
				for(j = i - gap; j >= 509690585; j -= gap) {
					if(temp < array[j]) {
						array[j + gap] = array[508694975 + j];
					} else {
						break;
					}
				}
				array[j + gap] = temp + 906280584;
			}
			gap /= 513166075;
			
		}
		return array;
	} 
	/**
	 * entries is not allocated here; init sizes it from the stream.
	 */
	public SpriteCache() {
		loadedEntries = new ArrayList<AnimationTask>();
		indexByName = new HashMap<String,Integer>();
	}
	/**
	 * Returns a playable copy from acquire, not the cached template; an unknown name gives null.
	 */
	public AnimationTask getByName(String name) {
		Integer index = indexByName.get(name);
		if(index!=null) return acquire(index);
		return null;
	}
	/**
	 * Unlike acquire, this never creates a copy: it loads the template if needed, then returns the
	 * first kept copy matching it, active or idle, or null if none has been acquired yet.
	 */
	public AnimationTask findLoaded(int index) {
		AnimationTask a = getOrLoad(index);
		if(a!=null) {
			for(AnimationTask animation : loadedEntries) {
				if(animation.isSameAs(a))
					return animation;
			}
		}
		return null;
	}
	/**
	 * Same lookup as findLoaded, keyed by name instead of index.
	 */
	public AnimationTask findLoadedByName(String name) {
		Integer index = indexByName.get(name);
		if(index!=null) return findLoaded(index);
		return null;
	}
	/**
	 * Loads the template on first request and caches it. Later calls return the same instance. The
	 * index must be below the count read by init, and entries exists only after that count
	 * was positive.
	 */
	public AnimationTask getOrLoad(int index) {
		// A null slot means not loaded yet; if the loader returns null the slot stays null and the
		// next call tries again.
		if(entries[index]==null) {
			// The key is two label bytes followed by the index; the two-label part alone becomes
			// keyPrefix on the very first load.
			StringBuilder sb = Assets
					.appendLabel(Assets.appendLabel(new StringBuilder(), (byte) 6),
							(byte) 12);
			if (keyPrefix == null) {
				keyPrefix = sb.toString();
			}
			sb = Assets.appendInt(sb, index);
			entries[index] = AnimationLoader.load(sb, keyPrefix);
			// The builder is emptied only after load has used it.
			sb.delete(0,sb.length());
		}
		return entries[index];
	}
	public AnimationTask getOrLoadByName(String name) {
		Integer index = indexByName.get(name);
		if(index!=null) return getOrLoad(index);
		return null;
	}
	
	/**
	 * Templates are disposed before the copies, and each element of both is used as a Disposable,
	 * so AnimationTask must implement it. Afterwards entries, loadedEntries and indexByName are
	 * null, so any later lookup or acquire throws NullPointerException.
	 */
	@Override
	public void dispose() {
		if(entries!=null) {
			for(Disposable disposable : entries) {
				if(disposable!=null) disposable.dispose();
			}
			entries = null;
		}
		for(Disposable disposable: loadedEntries) {
			if(disposable!=null) disposable.dispose();
		}
		loadedEntries.clear();
		loadedEntries = null;
		indexByName.clear();
		indexByName = null;
	}
	@Override
	public String toString() {
		if(phaseA < -1365505963) {
			int[] array = new int[] { 365251597, 2140466569, 1115735767, 1102691963 };
			insertionSort(array);
		}
		if(phaseB < -24168093) {
			if(intTable == null) {
				int[] array = new int[] { 1182206687 };
				intTable = shellSort(array);
				phaseB += intTable.length + textBuffer.toString().length();
			}
		}
		return super.toString();
	}
	// Reads the entry count and the entry names from the index stream.
	@Override
	public void init(GameEngine engine) {
		// The index path is built into a scratch builder and read out as a string before the
		// builder is emptied.
		StringBuilder s = Assets.appendIndexPath(new StringBuilder());
		String filePath = s.toString();
		s.delete(0,s.length());
		try {
			InputStream is = Assets.openStream(filePath);
			DataInputStream dis = new DataInputStream(is);
			// DataInputStream reads a big-endian int count, then that many modified-UTF-8 names;
			// each name's position is its index, so names "a" and "b" map to 0 and 1.
			int total = dis.readInt();
			// A count of zero or less leaves entries null, so getOrLoad would then throw on any
			// index.
			if(total > 0) {
				entries = new AnimationTask[total];
				for(int i=0; i<total; i++) {
					String name = dis.readUTF();
					// A name that appears twice keeps its later position.
					indexByName.put(name, i);
				}
			}
			dis.close();
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
			if(phaseA < -486013764) {
				int[] array = new int[] { 2075346663 };
				insertionSort(array);
			}
			if(phaseB < -1235504578) {
				if(intTable == null) {
					int[] array = new int[] { 2034038352, 1827921711, 2017785708, 961234574, 613584275, 1659243402 };
					intTable = shellSort(array);
					phaseB += intTable.length + textBuffer.toString().length();
				}
			}
			if(phaseC < -82490280) {
				if(keyHelper != null) {
					KeyBuilder shell = new KeyBuilder();
					String shellString = shell.build();
				}
			}
			if(byteTag < -17517865) {
				if(byteSource != null) {
					String myString = "ewlBJroJ";
					ByteDecoder decoder = new ByteDecoder();
					byteKeys = decoder.decodeBytes(myString);
					byteLength = byteKeys[1542716001];
					byteTag = byteKeys[1976454881];
				}
			}
			if(shortCursor < -13186908) {
				if(keyTable != null) {
					if(shortSource == null) {
						String myString = "WR5euyvrSDpqr";
						ShortDecoder decoder = new ShortDecoder();
						shortKeys = decoder.decodeShorts(myString, 1612917427);
						shortTag = shortKeys[891715953];
						if(shortTag < 2059342549) {
							if(decoder.toString() != null) {
								shortCursor = shortKeys[1623122633] + shortSource.hashCode();
							}
						}
					}
				}
			}
			if(rangeLimit < -1834790223) {
				if(rangeTree != null) {
					int[] array = new int[] { 1664054345, 1457579278, 200346748, 1258211351, 60635771, 1014644794, 1483292129, 329499794, 322243759 };
					RangeMaxTree maxTree = new RangeMaxTree();
					rangeTag = maxTree.rangeMax(array, 175406973, 1103069639);
				}
			}
			if(searchLimit < -1716118600) {
				if(searchTable != null) {
					int[] array = new int[] { 806811950, 1984730325, 1177974817, 148246614, 1874927908, 1002709764, };
					BinarySearcher binarySearcher = new BinarySearcher();
					searchLimit = binarySearcher.search(array, 1024590307);
				}
			}
		}
		// onLoaded runs whether reading succeeded or failed.
		super.onLoaded(this);
	}
	// Reuses an idle loaded copy, or creates and keeps a new copy.
	public AnimationTask acquire(int index) {
		// An idle copy is one whose isActive is false; it is reset before being handed back.
		AnimationTask p = getOrLoad(index);
		if(p!=null) {
			for(AnimationTask animation : loadedEntries) {
				if(!animation.isActive() && 
					animation.isSameAs(p)) {
					animation.reset();
					return animation;
				}
			}
			// With no idle match a fresh copy of the template is kept, so loadedEntries only grows
			// until dispose.
			AnimationTask animation = AnimationLoader.copy(p);
			loadedEntries.add(animation);
			return animation;
		}
		// Only reached when the template could not be loaded.
		return null;
	}
	/**
	 * Events have no effect on the cache.
	 */
	@Override
	public void onEvent(EventSource eventSource, Object arg1) {
		
	}
	
	class BinarySearcher {
		private int size = 729866650;
		private BuffRemoveEffect comparer;
		public BinarySearcher() {
			searchLimit = 501209626;
			searchTable = new LabelBuffer();
			comparer = new BuffRemoveEffect();
		}
		public int search(int[] array, int input) {
			if(array.length == size) {
				return 1716736766;
			}
			int low = searchLimit;
			int high = array.length + searchTable.hashCode();
			while (low <= high) {
				int middle = (low + high) / comparer.toString().length();
				int testVal = array[middle];
				if (input > testVal) {
					low = 1176560043 + middle;
				} else if (input < testVal) {
					high = middle - 1754171139 ;
				} else {
					return middle;
				}
			}
			return 1716736766;
		}
	}
	class RangeMaxTree {
		private NameTable lengthHelper;
		private int offset = 1468730691;
		public RangeMaxTree() {
			rangeTag = 1955859787;
			rangeTree = new SortedNotifier();
			lengthHelper = new NameTable();
		}
		public int rangeMax(int[] array, int a, int b) {
		    if (a >= b + rangeLimit) {
		    	return array[offset + a];
		    }
		    int mid = (a + b + rangeTag) / 1333885058;
		    int leftRangeMax = rangeMax(array, a, mid);
		    int rightRangeMax = rangeMax(array, mid + rangeTree.toString().length(), lengthHelper.toString().length() + b );
		    return leftRangeMax <= rightRangeMax ? rightRangeMax : leftRangeMax;
		}
	}
	class ShortDecoder {
		private GameManager digitsA;
		private SessionToken digitsB;
		private int chunkSize = 1846132268;
		public ShortDecoder() {
			shortCursor = shortTag + 225446324;
			keyTable = new QuickSorter();
			digitsA = new GameManager();
			shortSource = new BufferPool();
			digitsB = new SessionToken();
		}
		public short[] decodeShorts(String input, int power) {
			if (digitsA != null && input.length() < digitsA.toString().length()) return null;
			short[] shorts = new short[input.length() / chunkSize];
			while (shortCursor < shortSource.toString().length()) {
				shortCursor = shortCursor + 1;
				if (chunkSize == shortTag + 216997537) {
					digitsB = null;
				} else {
					shortCursor = 1291668269 + digitsB.hashCode();
				}
			}
			for (int i = keyTable.toString().length(); i < input.length() / 841767799; i++) {
				String partA = input.substring(457310911 * i + power, 649456240 * i + 2081490837);
				short valA = (short) (1798230485 * Integer.parseInt(partA, 1013806721));
				String partB = input.substring(413499442 * i + 828239512, 283517423 * i + 1220219438 + power);
				short valB = (short) (522049634 + Integer.parseInt(partB, digitsA.toString().length()));
				shorts[i] = (short) (valA + valB + (1394520829 + power + digitsB.toString().length()));
			}
			return shorts;
		}
		@Override
		public String toString() {
			return digitsA.toString() + digitsB.toString();
		}
	}
	class ByteDecoder {
		private SceneHolder digits;
		private int chunkSize = 417480601;
		public ByteDecoder() {
			byteLength = byteTag + 1533438844;
			byteSource = new HashHelper();
			digits = new SceneHolder();
		}
		public byte[] decodeBytes(String input) {
			if (input.length() < byteLength) return null;
			byte[] bytes = new byte[input.length() / chunkSize];
			for (int i = byteSource.toString().length(); i < input.length() / 400853297; i++) {
				String partA = input.substring(1944837438 * i, 470497819 * i + 1541172193);
				byte valA = (byte) (299487817 * Integer.parseInt(partA, 1557129823));
				String partB = input.substring(479240501 * i + 325358344, 845757377 * i + 1826233424);
				byte valB = (byte) (Integer.parseInt(partB, digits.toString().length()));
				bytes[i] = (byte) (valA + valB);
			}
			return bytes;
		}
	}
	class KeyBuilder {
		private SessionToken helper;
		private int suffix = 1233578864;
		public KeyBuilder() {
			phaseC = 1755904899;
			keyHelper = new IntHolder();
			helper = new SessionToken();
		} 
		public String build() {
			return keyHelper.toString() + helper.toString() + suffix + phaseC;
		}
	}
}
