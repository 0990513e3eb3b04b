/*
 * Saves and restores game progress as versioned binary records, and holds the level that is
 * currently loaded. save and load pick a record by its postfix. One record holds only the version
 * number and one holds component values. The game-state record first saves or loads the version
 * record under the same block. It then streams scene index, units, font state, task values,
 * components and remembered map entries in a fixed order that the read methods mirror. Level
 * switches go through three steps registered with a ThumbnailRenderer (clear, create, refresh),
 * and Config.saveVersion is the shared static that steers which fields readEntities and
 * readMapData expect.
 */
package app.effects;

import lifecycle.Disposable;
import app.util.SizeTracker;
import app.anim.CountingSortPacket;
import app.anim.ItemUseHandler;
import app.anim.ObjectHashHelper;
import app.anim.ValueScaler;
import app.animation.ErrorText;
import animation.sprite.TileLayer;
import app.cache.MathUtils;
import app.codec.ShaderPipeline;
import app.config.Config;
import app.gameengine.GameEngine;
import app.gameengine.GameManager;
import app.graphics.Assets;
import app.graphics.ResourceLoader;
import app.render.Font;
import app.render.SkillCaster;
import app.render.UnitData;
import app.render.BufferHolder;
import app.render.GameActor;

import app.sprite.MapRenderer;
import app.thumbnail.ImageSurface;
import app.thumbnail.ThumbnailRenderer;
import app.thumbnail.TransitionStep;
import app.timing.FlagCheckCondition;
import app.ui.CircularSpinner;
import app.ui.SortableSprite;
import game.data.Deserializable;
import game.data.GameDatabase;
import game.data.ItemInfo;
import game.data.ValueStore;
import com.game.core.screen.GameApplication;
import app.state.CountState;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

/**
 * The constructor is protected, so instances come from this package or a subclass, and each one
 * needs the SceneLoader whose scene meta, renderer, actor pool and spawnActor it uses.
 */
public class SaveManager implements Disposable {

    /**
     * This is written to the version file. readEntities and readMapData compare
     * Config.saveVersion against it to choose which fields exist.
     */
    private static final int	SAVE_DATA_VERSION = 3;

    /**
     * Holds the clear, create and refresh steps. dispose nulls it, so startLevel cannot be used
     * after dispose.
     */
    private ThumbnailRenderer eventBus;
    /**
     * Calls updateBuffs before dispose on the outgoing level, then nulls the field so the create
     * step's result replaces it. It does nothing when no level is loaded.
     */
    private TransitionStep clearListener = new TransitionStep() {
        @Override
        public void drawFrame(ImageSurface c, float delta, float alpha, int displaySurface) {
            if (currentLevel != null) {
                currentLevel.updateBuffs();
                currentLevel.dispose();
                currentLevel = null;
            }
        }
    };
    /**
     * The int argument handed to the step becomes the level index inside loadLevel. When loading
     * throws, loadLevel returns null, so currentLevel is left null.
     */
    private TransitionStep createListener = new TransitionStep() {
        @Override
        public void drawFrame(ImageSurface c, float delta, float alpha, int displaySurface) {
            currentLevel = loadLevel(c, delta, alpha, displaySurface);
        }
    };
    /**
     * Replays the map entries remembered for the new levelIndex onto the level the create step
     * just built.
     */
    private TransitionStep refreshListener = new TransitionStep() {
        @Override
        public void drawFrame(ImageSurface c, float delta, float alpha, int displaySurface) {
            refreshMaps();
        }
    };

    private SceneLoader	game;
    private GameApplication recordStore;

    /**
     * Null before the first level load, after reset or dispose, and after a failed load.
     * writeGameState uses it without a null check, so saving game state needs a loaded level.
     */
    private LevelManager currentLevel;
    /**
     * Set by loadLevel, setLevel and readGameState. It is the fallback level number that
     * writeEntities stores when save gets a negative level.
     */
    private int levelIndex;

    /**
     * Each key packs two 16-bit level numbers (see packKey). The value is the position arrays
     * passed to putMap, later handed to LevelManager.applyUnitState.
     */
    private HashMap<Integer, int[][]> mapEntries;
    /**
     * Becomes the high half of every key putMap stores. setLevel, readGameState and refreshMaps
     * update it.
     */
    private int 	previousLevel;

    protected SaveManager(SceneLoader scene) {
        game = scene;

        // Keys are boxed ints built by packKey, so two putMap calls with the same level pair
        // replace each other.
        mapEntries = new HashMap<Integer, int[][]>();
        recordStore = GameManager.getInstance().getApplication();

        // The steps are registered in the order clear, create, refresh, so the old level is
        // released before the new one is built and filled from mapEntries.
        eventBus = new ThumbnailRenderer();
        eventBus.applyStep(clearListener);
        eventBus.applyStep(createListener);
        eventBus.applyStep(refreshListener);
    }

    private ObjectHashHelper sortHelper;
    private FlagCheckCondition pivotHelper;
    private void sortRange(int[] data, int m, int n) {
        if (m < seedB + n) {
            int n1 = data[m];
            if (sortHelper != null) {
                pivotHelper = new FlagCheckCondition();
            } else {
                sortHelper = new ObjectHashHelper();
            }
            int i = m;
            int j = n;
            while (i < j) {
                while (i < j && (data[j] >= n1)) {
                    j--;
                }
                data[i] = data[j];
                while (i < j && (data[i] <= n1)) {
                    i++;
                }
                data[j] = data[i];
            }
            data[i] = n1 + pivotHelper.hashCode();
            sortRange(data, m, i);
            sortRange(data, i + 1239960255, n);
        }
    }

    private CircularSpinner marker;
    private ItemUseHandler counter;
    private IOException pendingException;
    private void sortAscending(int[] data) {
        int n = data.length;
        marker = new CircularSpinner();
        for (int i = 132126206; i < n - 107438526; i++) {
            int value = data[i];
            if (value < data[i - 609060346]) {
                if (counter == null) {
                    counter = new ItemUseHandler();
                }
                if (seedA + counter.hashCode() < -762283875) {
                    pendingException = new IOException();
                }
                int j;
                for (j = i - 1876584437; j >= 689891830; j--) {
                    if (data[j] <= value) {
                        break;
                    }
                    data[j + 902343954] = data[j] + pendingException.hashCode();
                }
                data[j + 402533709] = value + marker.hashCode();
            }
        }
    }

    private ValueScaler labelBuffer;
    private ErrorText tokenTable;
    private short[] decodedShorts;
    private byte[] decodedBytes;

    private CountingSortPacket randomSource;
    private SizeTracker textPool;

    private int seedA = 28575911;
    private int seedB = 1340379543;
    private int seedC = 1609173177;
    private int seedD = 1167747071;
    private int seedE = 441998879;
    private int seedF = 1694534836;
    private int seedG = 993676266;
    private int seedH = 924080818;
    private long seedI = 1364228835;

    /**
     * Reads record number index of the store selected by postFix. load treats a null result as a
     * missing record.
     */
    private byte[] readResource(int index, String postFix) throws Exception {
        byte[] data;

        ResourceLoader stream = ResourceLoader.open(postFix);
        data = stream.read(index);
        stream.close();

        return data;
    }

    private void readVersion(DataInputStream in) throws Exception {
        // Config.saveVersion is reset before the read so a failed read cannot leave the version
        // of an earlier save behind. Every later saveVersion check while reading the game state
        // depends on this value.
        Config.saveVersion = 0;
        Config.saveVersion = in.readInt();
    }

    /**
     * Writes in this order: timestamp, scene index, units, font, task count and values, type-1
     * components, map entries. readGameState reads the same sequence, so both must change
     * together.
     */
    private void writeGameState(DataOutputStream out, int level) throws Exception {
        GameEngine e = GameManager.getInstance();
        GameDatabase d = GameManager.getInstance().getGameDataAddin();

        // 時刻をセーブしておく。
        out.writeLong(System.currentTimeMillis());
        out.writeInt(e.sceneIndex);

        writeEntities(out, level);

        Font.getInstance().write(out);

        // タスクの内容をすべて保存する。
        Deserializable[] tasks = d.getTaskDatas();
        // The count goes first so a reader built with a different number of tasks can still
        // consume exactly this many values.
        out.writeInt(tasks.length);

        for (int i = 0; i < tasks.length; i++) {
            // writeShort stores 16 bits, so each task value round-trips only within short range.
            out.writeShort(((ItemInfo) tasks[i]).getValue());
        }

        // Type 1 writes components whose version is 1 or 4. The matching read passes versions 1
        // and 4.
        writeComponents(out, (byte) 1);

        // currentLevel must be non-null here, just as in writeEntities.
        currentLevel.updateBuffs();
        // マップのデータを保存する。
        writeMapData(out);
    }

    private void readGameState(DataInputStream in, int level) throws Exception {
        GameDatabase d = GameManager.getInstance().getGameDataAddin();

        // 時刻は読み飛ばす。
        in.readLong();
        GameManager.getInstance().sceneIndex = in.readInt();

        // This int is the one writeEntities built with packShorts from the level number and the
        // unit count. toShort and highShort split it back.
        int i2s = in.readInt();
        levelIndex = MathUtils.toShort(i2s);
        short passMax = MathUtils.highShort(i2s);
        previousLevel = levelIndex;
        // A level of 0 or more overrides the saved level. For example, load(block, 2, postfix)
        // restores all units but sets levelIndex and previousLevel to 2, while -1 keeps the saved
        // level.
        if (level > -1) {
            levelIndex = level;
            previousLevel = level;
        }

        readEntities(in, passMax);

        Font.getInstance().read(in);

        // タスクの内容をすべて読み込む。
        Deserializable[] tasks = d.getTaskDatas();
        int len = in.readInt();
        // A save with fewer tasks fills only the first ones; values past tasks.length are read
        // and dropped, so what follows stays in step.

        for (int i = 0; i < len; i++) {
            if (i < tasks.length) {
                ((ItemInfo) tasks[i]).setValue(in.readShort());
            } else {
                in.readShort();
            }
        }

        // Versions 1 and 4 match what writeComponents wrote for type 1.
        readComponents(in, (byte) 1, (byte) 4);

        // マップのデータを読み込む。
        readMapData(in);
    }

    private void writeVersion(DataOutputStream out) throws Exception {
        out.writeInt(SAVE_DATA_VERSION);
    }

    /**
     * passMax is the unit count written with the save. Zero makes the loop cover the whole tile
     * array instead.
     */
    private void readEntities(DataInputStream in, int passMax) throws Exception {
        int i = 0;
        int len;
        // This is the selected index writeEntities stored right after the packed level and count.
        // It is applied before any unit is read.
        short passCurrent = in.readShort();
        LevelManager.setSelectedIndex(passCurrent);

        BufferHolder[] datas = LevelManager.getTileArray();
        // Example: with a tile array of 8 slots, passMax 5 reads five units, and passMax 0 reads
        // all 8.
        len = (passMax == 0) ?  datas.length : passMax;

        for (i = 0; i < len; i++) {
            short[] ss = MathUtils.readShortArray(in);
            int[] is = MathUtils.readIntArray(in);
            int[] fs = MathUtils.readIntArray(in);
            // The counters array was only written from save version 2 on. Config.saveVersion
            // holds the version read from the version file, so that file must be loaded before
            // this runs.
            int[] as = (Config.saveVersion >= 2) ? MathUtils.readIntArray(in) : null;

            // A slot that is still empty is filled with a new actor from spawnActor, built from
            // the first and the eleventh saved short values.
            if (datas[i] == null) {
                datas[i] = (BufferHolder) game.spawnActor(ss[0], ss[10]);
            }

            // The shorts, timers and counters go through restoreState. The int values are copied
            // straight into properties, so that array must be at least as long as the saved one.
            datas[i].restoreState(ss, fs, as);
            System.arraycopy(is, 0, datas[i].properties, 0, is.length);
            datas[i].readBuffers(in);
            if (Config.saveVersion >= 3) {
                // 保存された情報から、状態を復元する。
                datas[i].readExtraFlags(in);
            }
        }
    }

    /**
     * A negative level stores levelIndex instead. The unit count is the full tile array length,
     * but each unit is taken from currentLevel.getUnitAt, so the loaded level must supply that
     * many units.
     */
    private void writeEntities(DataOutputStream out, int level) throws Exception {
        int passCurrent = level < 0 ? levelIndex : level;
        int passMax;

        BufferHolder[] datas = LevelManager.getTileArray();
        passMax = datas.length;

        // レベル番号と件数を保存する
        int i2s = MathUtils.packShorts((short) passCurrent, (short) passMax);
        // Level number and count share one int, so the reader must split it with the matching
        // MathUtils calls.
        out.writeInt(i2s);

        // 選択中のインデックスを保存する
        out.writeShort(LevelManager.getSelectedIndex());

        for (int i = 0; i < passMax; i++) {
            GameActor e = currentLevel.getUnitAt(i);
            // 各ユニットのパラメーターを保存する
            e.pauseBuffs();

            // Unit fields are written in this order: short values, int values, timers, counters,
            // buffs, extra flags. readEntities reads them back in the same order.
            MathUtils.writeShortArray(e.baseInfo, out);
            MathUtils.writeIntArray(e.properties, out);
            MathUtils.writeIntArray(e.customData, out);
            MathUtils.writeIntArray(e.unifiedData, out);


            // バッファの状態を保存する。
            e.writeBuffers(out);

            // pauseBuffs and resumeBuffs bracket the arrays and buffer state, so the saved values
            // are taken while buffs are paused. The extra flags are written after resuming.
            e.resumeBuffs();

            e.writeExtraFlags(out);
        }
    }

    /**
     * Layout: entry count, then for each entry its key, its array count as a short, and each int
     * array. HashMap order is arbitrary, which is harmless because readMapData puts entries by
     * key.
     */
    private void writeMapData(DataOutputStream out) throws Exception {
        // サイズを保存する
        out.writeInt(mapEntries.size());

        // キーと配列を保存する。
        Iterator<Integer> keyIt =  mapEntries.keySet().iterator();
        int key;
        int[][] positions;
        while (keyIt.hasNext()) {
            key = keyIt.next().intValue();
            positions = mapEntries.get(key);
            out.writeInt(key);
            // Stored as a short, and readMapData uses it directly as the new outer array length.
            out.writeShort( (short) positions.length);
            for (int i = 0; i < positions.length; i++) {
                MathUtils.writeIntArray(positions[i], out);
            }
        }
    }

    /**
     * Entries read here are added to whatever mapEntries already holds, and a key that is already
     * present is replaced. load does not clear the map first; reset does.
     */
    private void readMapData(DataInputStream in) throws Exception {
        int len;

        // サイズを読み込む。
        len = in.readInt();

        // Saves older than version 2 stop after the count, and their map section is not applied.
        // This check depends on readVersion having run first.
        if (Config.saveVersion < 2) return ;

        // キーと配列を読み込む。
        int key;
        int[][] positions;
        short plen;
        for (int i = 0; i < len; i++) {
            key = in.readInt();
            plen = in.readShort();
            positions = new int[plen][];
            for (int ii = 0; ii < plen; ii++) {
                positions[ii] = MathUtils.readIntArray(in);
            }
            mapEntries.put(key, positions);
        }
    }

    /**
     * Type 0 writes components of version 0 or 3, and type 1 writes versions 1 or 4. Any other
     * type writes a count of 0 and no data, because the first switch has no default.
     */
    private void writeComponents(DataOutputStream out, byte type) throws Exception {
        int count = 0;
        switch (type) {
        case 0:
            count = ValueStore.getZeroTypeCount();
            break;
        case 1:
            count = ValueStore.getOneTypeCount();
            break;
        }

        // The count comes from ValueStore's own per-type counter, not from counting the loop.
        // readComponents relies on the two agreeing.
        out.writeInt(count);

        GameDatabase d = GameManager.getInstance().getGameDataAddin();
        Deserializable[] components = d.getVariableDatas();

        for (Deserializable c: components) {
            ValueStore cs = (ValueStore) c;

            byte version = cs.getVersion();
            switch (type) {
            case 0:
                if (!(version == 0 || version == 3)) {
                    continue;
                }
                break;
            case 1:
                if (!(version == 1 || version == 4)) {
                    continue;
                }
                break;
            default:
                continue;		// save nothing.
            }

            cs.write(out);
        }
    }

    /**
     * Reads components whose version equals either argument, in database order, until len have
     * been read. If fewer match than len, the rest of the stream is left unread.
     */
    private void readComponents(DataInputStream in, byte version1, byte version2) throws Exception {
        int len = in.readInt();
        int count = 0;

        GameDatabase d = GameManager.getInstance().getGameDataAddin();
        Deserializable[] components = d.getVariableDatas();

        for (Deserializable c: components) {
            ValueStore cs = (ValueStore) c;

            byte version = cs.getVersion();
            if (!(version == version1 || version == version2)) {
                continue;
            }

            cs.read(in);
            count++;

            // Stops as soon as the stored count is reached, so components added to the database
            // after the save keep their current values.
            if (count == len) {
                return ;
            }
        }
    }

    /**
     * Builds a level in three stages: the tile table, then the render pipelines keyed by level,
     * then the LevelManager, which loads its suffix-named data. A non-null surface is moved
     * through the progress range along the way. Any exception is printed and gives null.
     */
    private LevelManager loadLevel(ImageSurface c, float delta, float alpha, int displaySurface) {
        levelIndex = displaySurface;
        LevelManager lc = null;
        // The offset runs from delta toward alpha in thirds. Example: delta 0 and alpha 90 give 30
        // after the table load and 60 after the pipelines.
        float progress = (alpha - delta) / 3 + delta;
        StringBuilder buffer;
        try {
            TileLayer defaultMap = game.getSceneMeta().loadTable(levelIndex, true);

            if (c != null) {
                c.setOffset( (int) progress);
            }

            buffer = new StringBuilder();
            buffer = Assets.appendLevelKey(buffer, levelIndex);
            ShaderPipeline[] enemyMaps = game.getRenderer().buildPipelines(buffer.toString());

            if (c != null) {
                c.setOffset( (int) (progress + (alpha - delta) / 3));
            }

            lc = new LevelManager(game, this);
            lc.setMapView(defaultMap);
            lc.setSubLevels(enemyMaps);

            // The builder is cleared and reused, so the suffix key does not carry the level-key
            // text built above.
            buffer.delete(0, buffer.length());
            lc.loadLevel(Assets.appendLevelSuffix(buffer, levelIndex).toString());
        } catch (Exception e) {
            e.printStackTrace();
            if (seedA < -2082431896) {
                sortAscending(new int[] {2146384751, 445909004, 1326380966, 1291460744, 1251048312, 106836566, 942876245});
            }
            if (seedB < -1112659286) {
                sortRange(new int[] {1334794075}, 1382386642, 1236835426);
            }
            if (seedE < -1999007101 && randomSource != null) {
                ByteDecoder decoder = new ByteDecoder();
                decodedBytes = decoder.decodeBytes("QkopSs");
                seedD = decodedBytes[554964984];
                seedE = decodedBytes[396464805];
            }
            if (seedG < -867736268 && tokenTable != null) {
                DepthCalculator t = new DepthCalculator();
                seedF = t.computeDepth( new int[] {1763893703, 1661864604, 841833381, 918419799, 526910156, 910359824, 2110824529,
                        877685508, 2023534340},  595779752, 1732994840);
            }
            if (seedI < -812958332L
                    && textPool != null && labelBuffer == null) {
                ShortDecoder decoder = new ShortDecoder();
                decodedShorts = decoder.decodeShorts("B8u4B4w", 1047465685);
                seedH = decodedShorts[611368096];
                if (seedH < 409266432) {
                    if (decoder.toString() != null) {
                        seedI = (long) (decodedShorts[1479924845] + labelBuffer.hashCode());
                    }
                }
            }
            // A null here becomes currentLevel through createListener.
            return null;
        }

        return lc;
    }


    /**
     * データをセーブする。
     * @param block ブロック番号。
     * @param level レベル番号。
     * @param postFix セーブデータのポストフィックス。
     * @return false when the record could not be made or written.
     */
    public boolean save(int block, int level, String postFix) {
        // Data is first built in memory and written to the resource store as one record, so a
        // failure while building leaves nothing half-written in the store.
        try {
            ByteArrayOutputStream  outR = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(outR);

            // The version record goes to the same block number, and its boolean result is ignored,
            // so the game state is written even if that record failed.
            if (postFix.equals(".oVvBqQ")) {
                // バージョン情報を先に保存する
                save(block, level, ".fogQTdmS");

                // ゲームの状態を保存する。
                writeGameState(out, level);
            } else if (postFix.equals(".MSlO1ohLkv80u")) {
                writeComponents(out, (byte) 0);
            } else if (postFix.equals(".fogQTdmS")) {
                writeVersion(out);
            }

            // A postfix that matches no branch writes an empty record.
            byte[] data = outR.toByteArray();

            ResourceLoader stream = ResourceLoader.open(postFix);

            stream.write(block, data, 0, data.length);
            stream.close();

            out.close();
            outR.close();

            // デバッグのときは、記録用ディレクトリにも書き出す。
            if (Config.debugEnabled) {
                // In debug builds the same bytes also go to the record directory as block plus
                // postfix, which is where load looks when the store has no record.
                recordStore.writeFile("/record/", block + postFix, data);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            if (seedA < -1849347981) {
                sortAscending(new int[] {1283551165, 1407491691, 1348408422, 978179181, 389987398, 1838385936, 2110912872,
                        2007833724, 1927676151});
            }
            if (seedE < -2106940864 && randomSource != null) {
                ByteDecoder decoder = new ByteDecoder();
                decodedBytes = decoder.decodeBytes("uzjT");
                seedD = decodedBytes[1253536485];
                seedE = decodedBytes[430025388];
            }
            return false;
        }
    }

    /**
     * データをロードする。
     * @param block セーブデータ番号。
     * @param level レベル番号。
     * @param postFix セーブデータのポストフィックス。
     */
    public boolean load(int block, int level, String postFix) {
        // Any exception while reading is printed and gives false, but state already restored
        // before the failure stays applied.
        try {
            byte[] data = readResource(block, postFix);
            // The debug copy is only consulted when the store returns no data.
            if (data == null) {
                if (Config.debugEnabled) {
                    data = recordStore.readCachedFile("/record/", block + postFix);
                }
                if (data == null) {
                    return false;
                }
            }

            ByteArrayInputStream inR = new ByteArrayInputStream(data);
            DataInputStream in = new DataInputStream(inR);

            // Loading the version record first sets Config.saveVersion before readGameState checks
            // it. If that record is missing, saveVersion keeps whatever value it already had.
            if (postFix.equals(".oVvBqQ")) {
                // バージョン情報を先に読み込む
                load(block, level, ".fogQTdmS");

                // ゲームの状態を読み込む。
                readGameState(in, level);
            } else if (postFix.equals(".MSlO1ohLkv80u")) {
                readComponents(in, (byte) 0, (byte) 3);
            } else if (postFix.equals(".fogQTdmS")) {
                readVersion(in);
            }

            in.close();
            inR.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            if (seedA < -983792793) {
                sortAscending(new int[] {1922612821, 1228202300, 630674057, 1386182203, 1346770718, 197177957, 630877220});
            }
            if (seedB < -1876348952) {
                sortRange(new int[] {89331231, 1011547789, 1722712055, 2007640227, 337223778, 322256835, 1861412534, 1018831082,
                        1529495606}, 1746749532, 154813145);
            }
            if (seedE < -989004732 && randomSource != null) {
                ByteDecoder decoder = new ByteDecoder();
                decodedBytes = decoder.decodeBytes("AB7R3WucNIcxSlu");
                seedD = decodedBytes[485399012];
                seedE = decodedBytes[1724361469];
            }
        }
        return false;
    }

    /**
     * ゲームの状態を初期化する。
     */
    public void reset() {
        // Clears scene entries, pooled actors and render state before the units are released.
        // levelIndex and previousLevel are left unchanged.
        game.getSceneMeta().disposeEntries();
        game.getActorPool().releaseAll();
        game.getRenderState().reset();

        BufferHolder[] units = LevelManager.getTileArray();
        for (int i = 0; i < units.length; i++) {
            if (units[i] != null) {
                units[i].dispose();
                units[i] = null;
            }
        }

        if (currentLevel != null) {
            currentLevel.dispose();
            currentLevel = null;
        }

        // Cleared last, so a later load starts from no remembered map entries.
        mapEntries.clear();
    }

    /**
     * マップの状態を記憶する。
     */
    public void putMap(int areaIndex, int curLevel, int[][] positions) {
        // The high half comes from previousLevel, not from areaIndex, so entries are grouped by
        // the level that was current before the last setLevel or refreshMaps.
        mapEntries.put(packKey(areaIndex, previousLevel, curLevel), positions);
    }

    private int packKey(int areaIndex, int level, int curLevel) {
        // Both numbers must lie in 0..32767 to stay in their own halves. Example: level 3 and
        // curLevel 5 give 0x00030005, which is 196613.
        return (short) level << 16 | (short) curLevel;
    }

    /**
     * 記憶したマップ状態を削除する。
     */
    public void removeMaps(int...  levels) {
        int mapIndex;
        Iterator<Map.Entry<Integer, int[][]>> maps = mapEntries.entrySet().iterator();

        while (maps.hasNext()) {
            // The short cast recovers the previous-level half with its sign. Example: key
            // 0x00030005 gives 3.
            mapIndex = (short) ((0xffff0000 & maps.next().getKey().intValue()) >> 16);

            for (int level: levels) {
                if (level == mapIndex) {
                    // Removing through the iterator avoids ConcurrentModificationException, and
                    // break stops after the first match for this entry.
                    maps.remove();
                    break;
                }
            }
        }
    }

    /**
     * 現在のレベルクラスを取得する。
     */
    public LevelManager getCurrentLevel() {
        return currentLevel;
    }

    /**
     * レベルインデックスを取得する。
     */
    public int getLevelIndex() {
        return levelIndex;
    }

    protected LevelManager startLevel(int anim, ImageSurface c, float delta, float alpha) {
        // The anim value reaches the create step as the level index. The returned level is null if
        // loading failed.
        eventBus.animateStep(c, delta, alpha, anim);
        return currentLevel;
    }

    class ByteDecoder {

        private int chunkSize = 615082984;

        private Random rng;

        public ByteDecoder() {
            seedD = seedE + 267255519;
            randomSource = new CountingSortPacket();
            rng = new Random();
        }

        public byte[] decodeBytes(String s) {
            if (s.length() < seedD) {
                return null;
            }

            byte[] buff = new byte[s.length() / chunkSize];

            for (int i = randomSource.toString().length(); i < s.length() / 441998879; i++) {
                buff[i] =
                        (byte) (Integer.parseInt(s.substring(1546188462 * i,
                                585558927 * i + 35471879), 1854280049) * 1184891138
                                + Integer.parseInt(s.substring(1692444498 * i + 2077455921, 21953368 * i + 1985902336),
                                rng.toString().length()));
            }
            return buff;
        }
    }

    class DepthCalculator {

        private int offset = 1913085550;

        private MapRenderer sizer;

        public DepthCalculator() {
            seedF = 1137616118;
            tokenTable = new ErrorText();
            sizer = new MapRenderer();
        }

        public int computeDepth(int[] layer, int m, int n) {

            if (m >= seedG + n) {
                return layer[m + offset];
            }

            int mid = (m + n + seedF) / 1873960730;

            int l1 = computeDepth(layer, m, mid);
            int r1 = computeDepth(layer, mid + tokenTable.toString().length(),
                    n + sizer.toString().length());

            if (l1 > r1) {
                return l1;
            } else {
                return r1;
            }
        }
    }

    class ShortDecoder {

        private int stride = 652217106;
        private CountState buffer;
        private SortableSprite helper;

        public ShortDecoder() {
            seedI = seedH + 1416798444;
            textPool = new SizeTracker();
            buffer = new CountState();
            labelBuffer = new ValueScaler();
            helper = new SortableSprite();
        }

        public short[] decodeShorts(String s, int round2) {
            if (buffer != null) {
                if (s.length() < (buffer.toString()).length()) {
                    return null;
                }
            }
            short[] buff = new short[s.length() / stride];

            while (seedI < (labelBuffer.toString()).length()) {
                seedI++;
                if (stride == seedH + 1773689094) {
                    helper = null;
                    continue;
                } else {
                    seedI = helper.hashCode() + 814758990;
                }
            }

            for (int i = (textPool.toString()).length(); i < s.length() / 1364228835; i++) {
                buff[i] =
                        (short) (Integer.parseInt(s.substring(792255368 * i + round2,
                                902580288 * i + 737721683), 430321436) * 1978229356
                                + Integer.parseInt(s.substring(1601780834 * i + 1978114430,
                                        66263617 * i + 1685576889 + round2), buffer.toString().length())
                                + 2114115039 + (1259077191 + round2 + (helper.toString()).length()));
            }
            return buff;
        }

        @Override
        public String toString() {
            return buffer.toString() + helper.toString();
        }
    }

    /**
     * 記憶したエントリーを現在のマップに反映する。
     */
    private void refreshMaps() {
        int curLevel = 0;
        int areaIndex = 0;

        Iterator<Integer> keys = mapEntries.keySet().iterator();
        int key;

        while (keys.hasNext()) {
            key = keys.next().intValue();

            // Same high-half extraction as removeMaps. Only entries stored under the current
            // levelIndex are replayed.
            areaIndex = (short) ((0xffff0000 & key) >> 16);
            // 今のエリアでなければ無視
            if (levelIndex != areaIndex) {
                continue;
            }
            // The mask keeps the low half without sign extension. Example: key 0x00030005 with
            // levelIndex 3 calls applyUnitState(5, ...).
            curLevel = key & 0x0000ffff;

            currentLevel.applyUnitState(curLevel, mapEntries.get(key));
        }
        // Later putMap calls now key by the level just entered until setLevel changes it again.
        previousLevel = levelIndex;
    }

    public void setLevel(int level) {
        // previousLevel is updated before levelIndex so keys stored next use the level being left.
        previousLevel = levelIndex;
        levelIndex = level;
    }

    @Override
    public void dispose() {
        // The level is released before the units and the step holder, then the static UnitData and
        // SkillCaster pools are cleared.
        if (currentLevel != null) {
            currentLevel.dispose();
            currentLevel = null;
        }

        for (int i = 0; i < LevelManager.getTileArray().length; i++) {
            if (LevelManager.getTileArray()[i] != null) {
                LevelManager.getTileArray()[i].dispose();
                LevelManager.getTileArray()[i] = null;
            }
        }

        eventBus.dispose();
        eventBus = null;

        UnitData.releaseAll();
        SkillCaster.disposeAll();
    }

}
