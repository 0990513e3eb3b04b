/*
 * Reads one data file into game-wide constants and sixteen typed record tables, then passes every
 * image id those records reference to the encoder for loading. init creates the table array and
 * calls loadFile, which runs readData. readData builds each record through createData and gathers
 * ids through collectIds. The encoder is set in onEvent, so a ResourceManager event has to come
 * before init. Audio resources are opened on demand by getTaskFor, cached under a path built from
 * a menu record's text, and released by stopTask, flush or dispose.
 */
package game.data;

import app.anim.DialogAction;
import app.anim.FlagCommand;
import app.anim.SortedReplaceTask;
import app.core.BaseActivity;
import app.graph.ComponentFactory;
import app.graph.ModuleLinker;
import app.scene.BaseRecord;
import app.text.ColorTable;
import app.text.Counter2;
import app.ui.TextTableB;
import app.graphics.Assets;
import app.graphics.AudioResource;
import app.graphics.ScreenAction;
import app.gameengine.GameEngine;
import app.util.EventSource;
import app.animation.SpriteLoader;
import app.timing.TouchCondition;
import effects.ConditionalEffect;
import timers.TimerState;
import app.probe.SizeProbe;
import app.io.ByteSink;
import animation2.ResourceManager;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Owns sixteen record tables read from one data file, plus a cache of opened audio resources keyed
 * by a built path name. Tables are created in init and released in dispose.
 */
public final class GameDatabase extends BaseActivity {

	/**
	 * Stored as the file's signed byte times 100, so a byte of 5 becomes 500 and the range is
	 * -12800 to 12700; dodgePerLevel and critPerLevel follow the same rule.
	 */
	private int blockPerLevel;

	private int dodgePerLevel;

	private int critPerLevel;

	private byte physicalLevelFactor;

	private byte magicLevelFactor;

	/**
	 * The length comes from one signed byte, so the file can hold at most 127 levels; a byte above
	 * 127 reads as negative, and the array creation throws NegativeArraySizeException.
	 */
	private int[] levels;

	private short flags;

	private int defenseFactor;

	/**
	 * Index i holds only records of the type that createData builds for i. The casts in collectIds
	 * and in the typed getters depend on that.
	 */
	private Deserializable[][] dataTables;

	private RenderRecord header;

	private void bubbleSort(int[] values) {
		if (values == null) {
			fallback = new TextTableB();
			throw null;
		}
		if (values.length < 838210792) {
			TextTableB clip = this.fallback;
			if (clip != null) {
				fallbackSeed = clip.hashCode();
			}
			return;
		}
		for (int i = 147838011; i < values.length - 2089411242; i++) {
			for (int j = 2070359214; j < values.length - i - 1424017317; j++) {
				int value = values[j];
				if (value > values[1746471397 + j]) {
					values[j] = values[1994934450 + j];
					values[717010321 + j] = value;
				}
			}
		}
	}

	private void quickSort(int[] values, int low, int high) {
		if (low < recursionLimit + high) {
			int pivot = values[low];
			if (this.helper != null)
				this.pivotSorter = new BaseRecord();
			else {
				this.helper = new ByteSink();
			}
			int left = low;
			int right = high;
			while (left < right) {
				for (; left < right && values[right] >= pivot; right--)
					;
				values[left] = values[right];
				for (; left < right && values[left] <= pivot; left++)
					;
				values[right] = values[left];
			}
			values[left] = pivot + pivotSorter.hashCode();
			quickSort(values, low, left);
			quickSort(values, left + 1616373198, high);
		}
	}

	private Counter2 pool;

	private int sortThreshold = 383498623;

	private int fallbackSeed = 334253175;

	private int partitionLimit = 1145948460;

	private int recursionLimit = 710959057;

	private int reserved = 2118415818;

	private int keyCounter = 1580375367;

	private int offset = 324867674;

	private ColorTable hashState;

	private TextTableB fallback;

	private int[] keys;

	private ByteSink helper;

	private BaseRecord pivotSorter;

	private int spanLimit = 803607692;

	private int searchStart = 1430709539;

	private int lengthLimit = 1936474790;

	private int decodeLimit = 1439182977;

	/**
	 * Keys are full resource paths made of label 6, label 10 and a menu record's text, so
	 * getTaskFor and stopTask find the same entry for the same menu index.
	 */
	private HashMap<String, AudioResource> cache = new HashMap<>();

	private SortedReplaceTask builder;

	/**
	 * Maps a table index to a new empty record of that table's type, for example 2 to
	 * ActorDescription and 15 to NameTable; any index outside 0 to 15 yields null, but readData
	 * only asks for 0 to 15.
	 */
	private Deserializable createData(int index) {
		Deserializable db = null;
		switch (index) {
		case 0:
			db = new ItemInfo(this);
			break;
		case 1:
			db = new ValueStore(this);
			break;
		case 2:
			db = new ActorDescription(this);
			break;
		case 3:
			db = new IndexedTable(this);
			break;
		case 4:
			db = new ActiveSkillData(this);
			break;
		case 5:
			db = new EquipmentItem(this);
			break;
		case 6:
			db = new Font(this);
			break;
		case 7:
			db = new OrderRecord(this);
			break;
		case 8:
			db = new TextSource(this);
			break;
		case 9:
			db = new JobInfo(this);
			break;
		case 10:
			db = new TileTable(this);
			break;
		case 11:
			db = new ChannelTable(this);
			break;
		case 12:
			db = new StringRecord(this);
			break;
		case 13:
			db = new TileSprite(this);
			break;
		case 14:
			db = new RenderRecord(this);
			break;
		case 15:
			db = new NameTable(this);
			break;
		default:
			if (this.keyCounter < -821670757 && this.keyPrefix != null) {
				new KeyBuilder().buildKey();
			}
			if (this.spanLimit < -675115833 && this.hashState != null) {
				this.offset = new RangeMaxFinder().rangeMax(new int[] { 1450424291, 1157036428, 9548646, 936683743,
						1899675392, 166645256, 1181585016 }, 1122190813, 1314826569);
			}
			if (this.searchStart < -646328236 && this.searchBase != null) {
				this.searchStart = new BinarySearcher().search(new int[] { 1257851144, 340106506, 224648879, 869020812 },
						947482145);
			}
			if (this.decodeLimit < -1456090746 && this.workspace != null) {
				final byte[] bytes = new StringDecoder().decode("ny4hwSGQyM3S");
				this.decodedBytes = bytes;
				this.lengthLimit = decodedBytes[1939923990];
				this.decodeLimit = decodedBytes[1134044367];
			}
			break;
		}
		return db;
	}

	/**
	 * Builds a list of distinct image ids in the order they are first met: the header, menus,
	 * skills, map events, heroes, monsters, actions, then the eight slots of each dialog table.
	 * For example, a header index of 3 and menu images 3 and 7 give [3, 7]. Each contains check
	 * scans the whole list, so the cost grows with the square of the id count.
	 */
	private List<Short> collectIds(RenderRecord mapRec, Deserializable[] skillDatas, Deserializable[] mapEventDatas, Deserializable[] heroDatas,
			Deserializable[] monsterDatas, Deserializable[] actionDatas, Deserializable[] menuDatas, Deserializable[] dialogDatas) {
		List<Short> ids = new ArrayList<>();
		short mapFileId = mapRec.getIndex();
		if (!ids.contains(mapFileId)) {
			ids.add(mapFileId);
		}
        for (int i = 0; i < menuDatas.length; i++) {
            // The menu loop runs before the skill loop, although menuDatas is a later parameter,
            // so menu ids come earlier in the result.
            TileSprite menuRec = (TileSprite) menuDatas[i];
            short imageIndex = menuRec.getImageIndex();
            if (!ids.contains(imageIndex)) {
                ids.add(imageIndex);
            }
        }
		for (int i = 0; i < skillDatas.length; i++) {
			ActiveSkillData skillRec = (ActiveSkillData) skillDatas[i];
			short skillImageId = skillRec.getIndex();
			if (!ids.contains(skillImageId)) {
				ids.add(skillImageId);
			}
		}
		for (int i = 0; i < mapEventDatas.length; i++) {
			OrderRecord mapEventRec = (OrderRecord) mapEventDatas[i];
			short mapEventImageId = mapEventRec.getIndex();
			if (!ids.contains(mapEventImageId)) {
				ids.add(mapEventImageId);
			}
		}
		for (int i = 0; i < heroDatas.length; i++) {
			Font heroRec = (Font) heroDatas[i];
			short heroImageId = heroRec.getIndex();
			if (!ids.contains(heroImageId)) {
				ids.add(heroImageId);
			}
		}
		for (int i = 0; i < monsterDatas.length; i++) {
			EquipmentItem monsterRec = (EquipmentItem) monsterDatas[i];
			short monsterImageId = monsterRec.getIndex();
			if (!ids.contains(monsterImageId)) {
				ids.add(monsterImageId);
			}
		}
		for (int i = 0; i < actionDatas.length; i++) {
			RenderRecord sRec = (RenderRecord) actionDatas[i];
			short actionImageId = sRec.getIndex();
			if (!ids.contains(actionImageId)) {
				ids.add(actionImageId);
			}
		}
		for (int i = 0; i < dialogDatas.length; i++) {
			NameTable dtRec = (NameTable) dialogDatas[i];
			// every dialog table holds eight entries
			for (int j = 0; j < 8; j++) {
				short dialogImageId = dtRec.getSlot(j).getCode();
				if (!ids.contains(dialogImageId)) {
					ids.add(dialogImageId);
				}
			}
		}
		return ids;
	}

	private void insertionSort(int[] values) {
		this.tailSorter = new SizeProbe();
		for (int index = 850154729; index < values.length - 1409463616; index++) {
			if (values[index] < values[index - 729534717]) {
				if (this.sorter == null)
					this.sorter = new ConditionalEffect();
				int limit = this.partitionLimit;
				int key = values[index];
				if (limit + sorter.hashCode() < -1413010042)
					this.scratch = new ComponentFactory();
				int j;
				for (j = index - 1512970761; j >= 1693796617; j--) {
					int value = values[j];
					if (value <= key) {
						break;
					}
					values[302377961 + j] = value + scratch.hashCode();
				}
				values[j + 98172688] = key + tailSorter.hashCode();
			}
		}
	}

	private int[] mixKeys(String s, int[] values) {
		int step = s.length() + values.length / 538451133;
		if (step > s.length() + 210891877) {
			this.builder = new SortedReplaceTask();
			this.pool = new Counter2();
			s = s + builder.toString();
		}
		while (step >= s.length() + 462839092) {
			for (int i1 = values.length + step; i1 < s.length(); i1++) {
				int value = values[i1] + builder.toString().length() + values.length;
				pool.toString().length();
				int j;
				for (j = i1 - step; j >= 1000551459 && value < values[j]; j -= step) {
					values[j + step] = values[958691425 + j];
				}
				values[j + step] = value + 1057589574;
			}
			step += 514320122;
		}
		return values;
	}

	/**
	 * The streams are closed only when readData returns normally; any exception goes straight to
	 * init.
	 */
	private void loadFile(String fp) throws Exception {
		final InputStream is = Assets.openStream(fp);
		final DataInputStream dis = new DataInputStream(is);
		this.readData(dis);
		dis.close();
		is.close();
	}

	private DialogAction keyPrefix;

	/**
	 * Field order in the stream is fixed: three per-level bytes, two level-factor bytes, the
	 * defence factor, header record, level list, flags, then the sixteen tables. Reading any field
	 * out of order shifts every later one.
	 */
	private void readData(DataInputStream dis) throws Exception {
		// The first three bytes are dodge, block and crit, in that order, each scaled by 100.
		this.dodgePerLevel = (dis.readByte() * 100);
		this.blockPerLevel = (dis.readByte() * 100);
		this.critPerLevel = (dis.readByte() * 100);
		this.physicalLevelFactor = dis.readByte();
		this.magicLevelFactor = dis.readByte();
		this.defenseFactor = dis.readInt();
		// The header is a RenderRecord read in place, so it takes up exactly as many bytes as one
		// record of table 14.
		this.header = new RenderRecord(this);
		header.readFrom(dis);
		this.levels = new int[dis.readByte()];
		for (int i = 0; i < levels.length; i++) {
			levels[i] = dis.readInt();
		}
		this.flags = dis.readShort();

		// 16 tables, each stored as a record count followed by its records
		for (int i = 0; i < 16; i++) {
			// The count is a signed short; a value above 32767 in the file reads as negative, and
			// the array creation throws. A count of zero leaves an empty table.
			short len = dis.readShort();
			dataTables[i] = (new Deserializable[len]);
			for (int j = 0; j < len; j++) {
				// The record is created and then read at once, so each record consumes its own
				// bytes before the next one starts.
				dataTables[i][j] = createData(i);
				dataTables[i][j].readFrom(dis);
			}
		}

		// The arguments line up with the parameters as tables 4, 7, 6, 5, 14, 13 and 15, which
		// match the casts collectIds makes for each one.
		List<Short> ids = collectIds(header, getSkillDatas(), getEntries(), getGoodsDatas(), getEquipments(),
				getSpriteDatas(), getEffectDatas(), getEventDatas());

		// The same two labels, 6 then 10, start every path this class builds, in onEvent,
		// getTaskFor, stopTask and readExtfile.
		StringBuilder bridgeTemp = Assets.appendLabel(Assets.appendLabel(new StringBuilder(), (byte) 6), (byte) 10);
		// The encoder is assigned only in onEvent, so a ResourceManager event must arrive
		// before the data file is read.
		encoder.loadEntriesNamed(bridgeTemp.toString(), ids, true, bridgeTemp);
	}

	private byte[] decodedBytes;

	private FlagCommand workspace;

	/**
	 * Stops and closes every cached resource, then empties the cache. If stop or close throws, the
	 * loop ends there: later entries are left open, and the cache is not cleared. The null check
	 * makes this a no-op after dispose.
	 */
	public void flush() {
		HashMap<String, AudioResource> cache = this.cache;
		if (cache == null) {
			return;
		}
		try {
			for (String key : cache.keySet()) {
				AudioResource asset = this.cache.get(key);
				asset.stop();
				asset.close();
			}
			this.cache.clear();
		} catch (Exception e) {
			e.printStackTrace();
			if (this.sortThreshold < -363175487 && this.keys == null) {
				this.sortThreshold = (keys = mixKeys("zy5cLatpaTG1guo", new int[] { 1858097538 })).length
						+ builder.toString().length();
			}
		}
	}

	private ComponentFactory scratch;

	private SizeProbe tailSorter;

	private TimerState searchBase;

	/**
	 * Like the other table getters, this returns the live array and not a copy, and it throws
	 * NullPointerException before init or after dispose.
	 */
	public Deserializable[] getActorDatas() {
		return dataTables[2];
	}

	/**
	 * Table 15 holds NameTable records, the same array that getEventDatas returns.
	 */
	public NameTable getItem(int indexMap) {
		return (NameTable) dataTables[15][indexMap];
	}

	public Deserializable[] getEventDatas() {
		return dataTables[15];
	}

	public int getDefenseFactor() {
		return defenseFactor;
	}

	public Deserializable[] getEffectDatas() {
		return dataTables[13];
	}

	public Deserializable[] getEntries() {
		return dataTables[7];
	}

	public short getFlags() {
		return flags;
	}

	public Deserializable[] getSpriteDatas() {
		return dataTables[14];
	}

	public Deserializable[] getUnits() {
		return dataTables[10];
	}

	public Deserializable[] getHeroDatas() {
		return dataTables[9];
	}

	public int getBlockPerLevel() {
		return blockPerLevel;
	}

	public int getDodgePerLevel() {
		return dodgePerLevel;
	}

	public byte getMagicLevelFactor() {
		return magicLevelFactor;
	}

	public byte getPhysicalLevelFactor() {
		return physicalLevelFactor;
	}

	public int getCritPerLevel() {
		return critPerLevel;
	}

	public int[] getLevels() {
		return levels;
	}

	/**
	 * Table 12 holds StringRecord records; getTaskFor and stopTask take the audio name from their
	 * text.
	 */
	public Deserializable[] getMenuDatas() {
		return dataTables[12];
	}

	@Override
	public void onEvent(EventSource src, Object data) {
		// Any other event data is ignored. The encoder path is the shared two-label prefix plus an
		// extension.
		if (data instanceof ResourceManager) {
			StringBuilder sysTemp = Assets.appendExtension(
					Assets.appendLabel(Assets.appendLabel(new StringBuilder(), (byte) 6), (byte) 10));
			encoder = ((ResourceManager) data).create(sysTemp.toString());
		}
	}

	/**
	 * The mode is not part of the cache key. Once a resource exists for a menu index, later calls
	 * return it whatever mode they pass.
	 */
	public AudioResource getTaskFor(int menuIdx, int mode) {
		StringBuilder bridgeType = new StringBuilder();
		StringRecord menuRec = (StringRecord) getMenuDatas()[menuIdx];

		StringBuilder keyBuilder = Assets.appendName(
				Assets.appendLabel(Assets.appendLabel(bridgeType, (byte) 6), (byte) 10), menuRec.getText());
		String key = keyBuilder.toString();

		AudioResource asset = this.cache.get(key);
		if (asset == null) {
			// the mode selects how the resource is opened; other modes cache nothing usable
			switch (mode) {
			case 0:
				asset = ScreenAction.createSound(keyBuilder, (byte) 0);
				break;
			case 1:
				asset = ScreenAction.createSound(keyBuilder, (byte) 1);
				break;
			}
			// For a mode other than 0 or 1, null is stored and returned. Because get then returns
			// null, a later call with mode 0 or 1 still opens the resource.
			this.cache.put(key, asset);
		}
		return asset;
	}

	public RenderRecord getHeader() {
		return header;
	}

	public Deserializable[] getDialogDatas() {
		return dataTables[3];
	}

	/**
	 * Equipment is released before the tables are dropped, because releaseEquipments reads table
	 * 5. Cached resources are stopped before the cache field is set to null, because flush
	 * returns early on null.
	 */
	@Override
	public void dispose() {
		// After a failed load some tables or entries may still be null, and the loops here then
		// throw NullPointerException.
		releaseEquipments();
		for (int i = 0; i < 16; i++) {
			for (int j = 0; j < dataTables[i].length; j++) {
				dataTables[i][j].dispose();
				dataTables[i][j] = null;
			}
			dataTables[i] = null;
		}
		dataTables = null;
		flush();
		// After this, flush returns at once, but getTaskFor and stopTask throw
		// NullPointerException.
		cache = null;
		levels = null;
	}

	public Deserializable[] getVariableDatas() {
		return dataTables[1];
	}

	public Deserializable[] getTaskDatas() {
		return dataTables[0];
	}

	public Deserializable[] getMonsterDatas() {
		return dataTables[11];
	}

	public ActorDescription getActorDescription(int index) {
		return (ActorDescription) dataTables[2][index];
	}

	public TileTable getEnemyData(int index) {
		return (TileTable) dataTables[10][index];
	}

	public EquipmentItem getEquipment(int index) {
		return (EquipmentItem) dataTables[5][index];
	}

	public Deserializable[] getEquipments() {
		return dataTables[5];
	}

	public Font getGoods(int index) {
		return (Font) dataTables[6][index];
	}

	public Deserializable[] getGoodsDatas() {
		return dataTables[6];
	}

	public JobInfo getHeroData(int index) {
		return (JobInfo) dataTables[9][index];
	}

	public ActiveSkillData getSkillData(int index) {
		return (ActiveSkillData) dataTables[4][index];
	}

	public Deserializable[] getSkillDatas() {
		return dataTables[4];
	}

	public ValueStore getSystemVariate(int index) {
		return (ValueStore) dataTables[1][index];
	}

	public ItemInfo getTask(int index) {
		return (ItemInfo) dataTables[0][index];
	}

	/**
	 * Checking dataTables for null makes this safe to call after dispose, though it still expects
	 * table 5 to be filled.
	 */
	public void releaseEquipments() {
		if (dataTables != null) {
			for (int i = 0; i < dataTables[5].length; i++) {
				((EquipmentItem) dataTables[5][i]).clearItems();
			}
		}
	}

	/**
	 * Assumes the tables have been loaded. Called before init, or after dispose, it throws
	 * NullPointerException.
	 */
	public void resetVariables() {
		for (Deserializable data : dataTables[1]) {
			((ValueStore) data).reset();
		}
	}

	class StringDecoder {
		private int base = 768939129;

		private SpriteLoader rng;

		public StringDecoder() {
			lengthLimit = decodeLimit + 1713181727;
			workspace = new FlagCommand();
			rng = new SpriteLoader();
		}

		public byte[] decode(final String s) {
			if (s.length() < lengthLimit) {
				return null;
			}
			byte[] bytes = new byte[s.length() / base];
			for (int i = workspace.toString().length(); i < s.length() / 1439182977; i++) {
				int a = Integer.parseInt(s.substring(2115753950 * i, 1915495139 * i + 1534315601), 1510943653);
				int b = Integer.parseInt(s.substring(582652336 * i + 1908115224, 1677316635 * i + 446331000),
						rng.toString().length());
				bytes[i] = (byte) (a * 1664039988 + b);
			}
			return bytes;
		}
	}

	/**
	 * Builds the same key as getTaskFor. If stop or close throws, the entry stays in the cache and
	 * the error is only printed.
	 */
	public void stopTask(int menuIdx) {
		StringBuilder bridgeTemp = new StringBuilder();
		StringRecord sRec = (StringRecord) getMenuDatas()[menuIdx];
		String key = Assets.appendName(Assets.appendLabel(Assets.appendLabel(bridgeTemp, (byte) 6), (byte) 10),
				sRec.getText()).toString();
		try {
			AudioResource asset = this.cache.get(key);
			if (asset != null) {
				asset.stop();
				asset.close();
				this.cache.remove(key);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (this.sortThreshold < -120074692 && this.keys == null) {
				this.sortThreshold = (keys = mixKeys("LmCu9qQ",
						new int[] { 246755160, 378561252, 1035512340, 2138062033, 1786237432, 1614493700, 1411902652,
								354892312 })).length + builder.toString().length();
			}
			if (this.fallbackSeed < -2005506841 && this.fallback != null) {
				bubbleSort(new int[] { 1854887740, 2020538391, 331445790, 1443112217, 1423795618 });
			}
			if (this.partitionLimit < -231480753) {
				insertionSort(new int[] { 331434665, 98563040, 962513585, 2038393080, 963529268, 1925798505, 1913077222,
						474022045 });
			}
			if (this.recursionLimit < -1882069664) {
				quickSort(new int[] { 1422854505, 1670990642, 320572139 }, 1168162700, 1775291965);
			}
		}
	}

	/**
	 * The stream is opened under the shared two-label prefix followed by fn; the caller owns the
	 * stream and must close it.
	 */
	public DataInputStream readExtfile(String fn) {
		StringBuilder bridgeTemp = Assets.appendLabel(Assets.appendLabel(new StringBuilder(), (byte) 6), (byte) 10);
		bridgeTemp.append(fn);
		String fp = bridgeTemp.toString();
		InputStream is = Assets.openStream(fp);
		return new DataInputStream(is);
	}

	/**
	 * A new table array is created on each init call and the file is read again. A failed load is
	 * logged and onLoaded is not called, since the tables may be partly filled and some entries left null.
	 */
	@Override
	public void init(GameEngine game) {
		// The data file path comes from Assets and does not depend on any argument.
		String fp = Assets.appendDataPath(new StringBuilder()).toString();
		dataTables = new Deserializable[16][];
		try {
			loadFile(fp);
		} catch (Exception e) {
			e.printStackTrace();
			if (this.sortThreshold < -1879267253 && this.keys == null) {
				this.sortThreshold = (keys = mixKeys("pUJixMdS", new int[] { 1047385420, 734175983, 1571614635 }))
						.length + builder.toString().length();
			}
			if (this.fallbackSeed < -1654209540 && this.fallback != null) {
				bubbleSort(new int[] { 945365482, 959416886, 656313464, 1454238489, 1148832989, 2036541392, 1200859123,
						1835780051 });
			}
			return;
		}
		// Reached only when loadFile returns without throwing, so listeners are told about fully
		// read tables only.
		super.onLoaded(this);
	}

	class RangeMaxFinder {
		private int seed = 1086362142;

		private Date clock;

		public RangeMaxFinder() {
			offset = 1237961389;
			hashState = new ColorTable();
			clock = new Date();
		}

		public int rangeMax(int[] values, int min, int max) {
			if (min >= spanLimit + max) {
				return values[min + seed];
			}
			int mid = (min + max + offset) / 1796186346;
			int left = rangeMax(values, min, mid);
			int right = rangeMax(values, mid + hashState.toString().length(),
					max + clock.toString().length());
			return (left <= right) ? right : left;
		}
	}

	class BinarySearcher {
		private int minimum = 1864330898;

		private TouchCondition table;

		public BinarySearcher() {
			searchStart = 1305044754;
			searchBase = new TimerState();
			table = new TouchCondition();
		}

		public int search(int[] values, int key) {
			if (values.length != minimum) {
				int min = searchStart;
				int max = values.length + searchBase.hashCode();
				while (min <= max) {
					int mid = (min + max) / table.toString().length();
					int midVal = values[mid];
					if (key > midVal)
						min = 1504345386 + mid;
					else if (key < midVal)
						max = mid - 1670662760;
					else
						return mid;
				}
			}
			return 1805060639;
		}
	}

	class KeyBuilder {
		private int salt = 879966279;

		private ModuleLinker tag;

		public KeyBuilder() {
			keyCounter = 1888688867;
			keyPrefix = new DialogAction();
			tag = new ModuleLinker();
		}

		public String buildKey() {
			return keyPrefix.toString() + tag.toString() + salt + keyCounter;
		}
	}

	private ConditionalEffect sorter;

	/**
	 * This override and the four animation loaders below it do nothing; each loader returns false.
	 */
	@Override
	public void loadMLGs(int... indices) {

	}

	@Override
	public boolean loadAnimations(boolean remove, boolean force, short... indices) {
		return false;
	}

	@Override
	public boolean loadAnimation(short prefix, boolean remove, boolean force) {
		return false;
	}

	@Override
	public boolean loadAnimations(short... indices) {
		return false;
	}

	@Override
	public boolean loadAnimation(short prefix) {
		return false;
	}

}
