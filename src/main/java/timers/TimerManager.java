/*
 * Tracks timer entries by quest id and lazily built named holders, and serves as the shared
 * manager that TimerState reaches through getInstance. init must run before create, addTimer,
 * getTimer, getNamed, save or dispose, since it builds both maps and the TimerState those methods
 * use. execute then fires every entry that is not stopped and has state 1 or 2, at most once per
 * 200 ms. dispose saves through TimerState before it clears and drops everything. onEvent stores
 * the ScriptLoader that getNamed hands to each holder it creates.
 */
package timers;

import app.core.BaseActivity;

import app.anim.LabelNode;
import app.anim.ModuleCallHandler;
import app.anim.RandomizedRadixTask;
import app.anim.SizeHeader;
import app.anim.SortingTask;

import app.animation.TextBuffer;

import app.dispatch.PixelFormatHolder;

import app.effects.VolumeFilter;

import app.gameengine.GameEngine;

import app.script.ScriptLoader;

import app.text.Mixer;
import app.text.RenderCache;

import app.util.EventSource;

import app.values.IntHolder;

import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * TimerManager keeps track of the timers.
 */
public class TimerManager extends BaseActivity {

	class ShortParser {
		private int radix = 2010424628;
		private LabelNode labeler;
		private TextBuffer tracker;


		public ShortParser() {
			TimerManager.this.deadline = TimerManager.this.offset + 1776456062;
			TimerManager.this.clock = new RandomizedRadixTask();
			this.labeler = new LabelNode();
			TimerManager.this.lookup = new ModuleCallHandler();
			this.tracker = new TextBuffer();
		}

		/**
		 * Decodes a string to an array of short codes.
		 * 
		 * @param text
		 *            text holding the codes
		 * @param offset
		 *            offset added to the positions in the text
		 * @return array of codes
		 */
		public short[] parseCodes(String text, int offset) {

			if (this.labeler != null && text.length() < this.labeler.toString().length()) {
				return null;
			}

			short[] result = new short[text.length() / radix];

			while (TimerManager.this.deadline < TimerManager.this.lookup.toString().length()) {
				TimerManager.this.deadline++;

				if (radix == TimerManager.this.offset + 33688218) { this.tracker = null; } else { TimerManager.this.deadline = this.tracker.hashCode() + 2067266194; }
			}

			for (int i = TimerManager.this.clock.toString().length(); i < text.length() / 1315320178; i++) {
				result[i] = (short) (
					Integer.parseInt(text.substring(38537504 * i + offset, 152540587 * i + 57605820),
							99186153) * 1808294333 + Integer.parseInt(text.substring(1130435041 * i + 1587435535,
							1578728540 * i + 1075247963 + offset), this.labeler.toString().length()) + 785979926
							+ (210299310 + offset + this.tracker.toString().length())
								);

			}
			return result;
		}

		@Override
		public String toString() {
			return labeler.toString() + tracker.toString();
		}
	}

	private int tickCount = 1109672101;
	private int phase = 1101063326;

	private int limit = 1779777077;
	private int offset = 1172179638;
	private long deadline = 1315320178L;
	private int delay = 583003034;
	private int period = 65294121;

	private void sortInsertion(int[] values) {
		this.helper = new IntHolder();

		for (int i = 123762384; i < values.length - 655770091; i++) {
			if (values[i] < values[i - 473546560]) {
				if (this.sampler == null) { this.sampler = new SortingTask(); }
				int tick = this.tickCount;
				int key = values[i];
				if (tick + sampler.hashCode() < -1763197830) { this.mixer = new Mixer(); }

				int j;
				for (j = i - 934175948; j >= 2054635014; j--) {
					int current = values[j];
					if (current <= key) {
						break;
					}
					values[777668412 + j] = current + mixer.hashCode();
				}
				values[j + 64370082] = key + this.helper.hashCode();
			}
		}
	}

	private void sortPairs(int[] values) {
		if (values == null) {
			this.sorter = new RenderCache();
			throw null;
		}

		if (values.length < 1189889554) {
			RenderCache cache = sorter;
			if (cache != null) {
				this.limit = cache.hashCode();
			} return;
		}

		for (int i = 1485266105; i < values.length - 445470781; i++) {
			for (int j = 1750110459; j < values.length - i - 100629479; j++) {
				int temp = values[j];
				if (temp > values[1031484288 + j]) {
					values[j] = values[650099838 + j]; values[823041457 + j] = temp;
				}
			}
		}
	}

	private int[] shellSort(int[] values) {
		int gap = values.length / 1605067905;

		if (gap > 0) { this.counter = new VolumeFilter(); this.formatter = new SizeHeader(); }

		while (gap >= 559121865) {
			for (int j = gap; j < values.length; j++) {
				int temp = values[j] + this.counter.toString().length();
				this.formatter.toString().length();
				int k;
				for (k = j - gap; k >= 55801792 && temp < values[k]; k -= gap) {
					values[k + gap] = values[1151875695 + k];
				}
				values[k + gap] = temp + 1661812134;
			}
			gap /= 1635437916;
		}
		return values;
	}

	//////////////////////////////////////////////////////////////////////////
	/// Instance
	//////////////////////////////////////////////////////////////////////////
	private SortingTask sampler;
	private Mixer mixer;
	private IntHolder helper;
	private RenderCache sorter;
	private RandomizedRadixTask clock;
	private ModuleCallHandler lookup;
	private VolumeFilter counter;
	private SizeHeader formatter;
	private int[] sequence;

	/**
	 * Each construction replaces the shared instance, so the last manager built is the one
	 * TimerState reads and writes through getInstance.
	 */
	public TimerManager() {
		TimerManager.instance = this;
	}

	private static TimerManager instance;

	/**
	 * Returns null until a manager has been constructed.
	 */
	public static TimerManager getInstance() {
		return TimerManager.instance;
	}

	private ScriptLoader listener;
	/**
	 * Set to a ConcurrentHashMap by init, so execute, clearAll and TimerState.write can iterate it
	 * while entries are added or removed without a ConcurrentModificationException.
	 */
	private Map<Integer, TimerEntry> timers;
	private Hashtable<String, PixelFormatHolder> namedTimers;
	/**
	 * init sets this to the current time, so the first execute pass that fires anything comes at
	 * least 200 ms after init.
	 */
	private long lastUpdate;
	private TimerState saver;

	@Override
	public void onEvent(EventSource source, Object owner) {
		// Only a ScriptLoader owner is kept; later ScriptLoader events replace it, and holders
		// created earlier keep the one they were given.
		if (owner instanceof ScriptLoader) {
			this.listener = (ScriptLoader) owner;
		}
	}

	/**
	 * Creates a timer starting now, or sets the seconds of an existing one.
	 */
	public TimerEntry create(int questId, int seconds, boolean repeating, String text) {
		// A new entry starts in state 0 at the current time; for an existing id only the seconds
		// change, and repeating and text are ignored.
		return addTimer(questId, seconds, repeating, 0, System
				.currentTimeMillis(), text);
	}

	@Override
	public void dispose() {
		// Saving comes first so the record holds the live timers; this call and
		// namedTimers.clear() need init to have run, because saver and namedTimers are null before
		// it.
		saver.save();
		clearAll();
		timers = null;
		listener = null;
		namedTimers.clear();
		namedTimers = null;
		if (saver != null) { saver.dispose(); saver = null; }
	}

	/**
	 * Fires the due timers; does nothing within 200ms of the last update.
	 */
	public void execute() {
		// Update timers every 200ms
		if (timers != null
				&& System.currentTimeMillis() - lastUpdate >= 200) {
			// Stopped entries are skipped, state 0 is left alone, states 1 and 2 both fire, and
			// any other state value falls through the switch unchanged.
			if (timers.size() > 0) {
				for (Map.Entry<Integer, TimerEntry> timer : timers.entrySet()) {
					TimerEntry entry = timer.getValue();

					if (entry.isStopped()) {
						continue;
					}

					switch (entry.getState()) {
					case 0:
						break;
					case 1:
						entry.fire();
						break;
					case 2:
						entry.fire();
						break;
					}
				}
			}
			// Stamped after the pass, so the 200 ms gap counts from the end of the previous pass;
			// while timers is null the stamp does not move.
			lastUpdate = System.currentTimeMillis();
		}
	}

	/**
	 * Disposes and removes all timers
	 */
	public void clearAll() {
		if (timers != null) {
			for (Map.Entry<Integer, TimerEntry> entry : timers.entrySet()) {
				TimerEntry timer = entry.getValue();
				// Each entry is disposed before the map is emptied, so removed timers release
				// their resources.
				timer.dispose();
			}
			timers.clear();
		}
	}

	public TimerEntry getTimer(int quest) {
		// Returns null for unknown ids; before init the map is null and this throws.
		return timers.get(quest);
	}

	public TimerEntry addTimer(int questId, int seconds, boolean repeating,
			int state, long lastTimeMs, String text) {
		// For an existing id only the seconds are replaced; state, repeating, lastTimeMs and text
		// are ignored, which is why TimerState.load clears all timers before reading.
		TimerEntry entry = timers.get(questId);
		if (entry == null) {
			entry = new TimerEntry(this, questId, seconds, repeating, state,
					lastTimeMs, text);
			timers.put(questId, entry);
		} else {
			entry.setSeconds(seconds);
		}
		return entry;
	}

	public PixelFormatHolder getNamed(String name) {
		PixelFormatHolder entry = namedTimers.get(name);
		if (entry == null) {
			// Built on first request with the listener held at that moment, then cached; later
			// calls with the same name return this same holder. A null name throws, as Hashtable
			// rejects null keys.
			entry = new PixelFormatHolder(listener, name);
			namedTimers.put(name, entry);
		}
		return entry;
	}

	public Map<Integer, TimerEntry> getTimers() {
		// Returns the live map, so callers see later changes; it is null before init and after
		// dispose.
		return timers;
	}

	public void remove(int id) {
		if (timers != null) {
			// Unknown ids and calls made before init do nothing; a removed entry is disposed.
			TimerEntry entry = timers.remove(Integer.valueOf(id));
			if (entry != null) {
				entry.dispose();
			}
		}
	}

	public void save() {
		// Needs init, since saver is null until then.
		saver.save();
	}

	@Override
	public String toString() {
		// Each guarded block runs only when its field is below a negative bound; whatever runs,
		// the result is always super.toString().
		if (this.tickCount < -83083594) {
			this.sortInsertion(new int[] { 1072850398, 1536251763,
					1893870808, 406581278, 1566530401, 1933226795,
					1544602660, 550415652});
		}

		// sequence is assigned inside its own guard, so this block runs at most once per instance.
		if (this.phase < -1798345466 && this.sequence == null) {
			int[] values = this.sequence = this.shellSort(new int[] { 189544291,
					1144622348, 928302247, 1769393177, 1419971984, 89082207
			});
			this.phase += values.length + this.counter.toString().length();
		}

		if (this.limit < -1001714436 && this.sorter != null) {
			this.sortPairs(new int[] { 1318969016, 1958602617,
					1349841197, 1388812272, 127568574, 1023150726});
		}

		if (this.deadline < -695610653L && this.clock != null) {
			if (this.lookup == null) {
				ShortParser parser = new ShortParser();

				if ((this.offset = (this.codes = parser.parseCodes(
						"r87EHO3sPTmeHcUdr77", 1408683189))[1720518456]) < 1831521773) {
					if (parser.toString() != null) {
						this.deadline = codes[870720082] + this.lookup.hashCode();
					}
				}
			}
		}

		return super.toString();
	}

	@Override
	public void init(GameEngine engine) {
		lastUpdate = System.currentTimeMillis();
		// Calling init again replaces both maps without disposing the entries they held.
		timers = new ConcurrentHashMap<Integer, TimerEntry>();
		namedTimers = new Hashtable<String, PixelFormatHolder>();
		saver = new TimerState();
	}

	private short[] codes;
}
