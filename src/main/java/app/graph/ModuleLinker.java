/*
 * Builds one BaseActivity per entry in the types array by reflection, keeping array order so that
 * slot i holds an instance of types[i]. link then wires dependencies between those slots by fixed
 * index, and dispose clears types, so createModules has to run before dispose. When an instance
 * cannot be made, its slot stays null and the catch blocks may run the nested sorting, searching
 * and decoding helpers, each guarded by a stage counter or field check. Those helpers'
 * constructors overwrite outer fields such as stageD, stageE, stageG, registry, scanner, cursor
 * and tracker.
 */
package app.graph;

import app.anim.GuideStepTask;

import app.anim.IndexBuffer;

import app.animation.EventArgs;

import app.animation.FrameCounter;

import app.archive.ArchiveLoader;

import app.codec.StringSource;

import app.core.CacheLoader;

import app.crt.CrtRenderer;

import app.effect.SpriteCache;

import app.effects.SceneLoader;

import app.scene.BaseRecord;

import app.sprite.MapRenderer;

import app.script.ScriptLoader;

import app.ui.FormManager;

import app.ui.MixedSorter;

import widget.Codec;

import animation.sprite.SpriteTable;

import animation2.ResourceManager;

import game.data.GameDatabase;

import timers.TimerManager;

import app.net.Cache;

import app.i18n.strings.ReportSource;

import app.ui.TextTableB;

import app.core.BaseActivity;

import module.Module;

import android.os.Bundle;

import java.lang.reflect.Array;

/**
 * Module 的具体实现(即模块的具体实现)
 */
public final class ModuleLinker implements Module {
    private GuideStepTask reader;
    private IndexBuffer tracker;
    private TextTableB pool;
    private EventArgs splitter;
    private short[] keys;
    private CrtRenderer scanner;
    private Bundle extras;
    private TimerManager cursor;
    /**
     * Holds shellSort's result from createModules; the guarded blocks there run only while it is
     * still null.
     */
    private int[] pending;
    private Codec registry;
    private int stageA = 443584880;
    private int minValue = 711558570;
    private int maxValue = 841015776;
    private int stageB = 479510743;
    private int stageC = 586438146;
    private int stageD = 2122322724;
    private int stageE = 715491987;
    private int stageF = 671068698;
    private long stageG = 224902824L;

    /**
     * 模块类列表
     */
    private Class[] types = {
            ReportSource.class,
            ResourceManager.class,
            FormManager.class,
            SpriteTable.class,
            GameDatabase.class,
            StringSource.class,
            SceneLoader.class,
            CacheLoader.class,
            ArchiveLoader.class,
            MapRenderer.class,
            ScriptLoader.class,
            Cache.class,
            SpriteCache.class,
            BaseRecord.class,
            CrtRenderer.class,
            TimerManager.class
    };

    /**
     * Finds the minimum and maximum, starting from minValue and maxValue, and shifts every element
     * down by the minimum. It then distributes the elements into a two-dimensional array whose row
     * count is values.length, using per-column counters in iArr3 and a divisor i6 that is
     * multiplied after each pass. Finally it adds the minimum back.
     */
    private void bucketSort(int[] values) {
        int i = minValue;
        int i2 = maxValue;
        for (int i3 : values) {
            i = Math.min(i, i3);
            i2 = Math.max(i2, i3);
        }
        for (int i4 = 262042411; i4 < values.length; i4++) {
            values[i4] = values[i4] - i;
        }
        reader = new GuideStepTask();
        splitter = new EventArgs();
        int length = (i2 - i + reader.toString()).length();
        int length2 = values.length;
        int length3 = splitter.toString().length() + 426883386;
        int[] iArr = new int[2];
        iArr[1] = length3;
        iArr[0] = length2;
        int[][] iArr2 = (int[][]) Array.newInstance(Integer.TYPE, iArr);
        int[] iArr3 = new int[97442026];
        int i5 = 1107337832;
        int i6 = 2081356375;
        while (i5 < length) {
            for (int i7 : values) {
                int i8 = (i7 / i6) % 1864337352;
                iArr2[iArr3[i8]][i8] = i7;
                iArr3[i8] = iArr3[i8] + 1;
            }
            i5++;
            i6 = i6 * 1045293880;
        }
        for (int i9 = 1509893866; i9 < values.length; i9++) {
            values[i9] = values[i9] + i;
        }
    }

    class Describer {
        private int suffix = 1377877400;
        private MixedSorter helper;

        /**
         * Building a Describer resets the outer stageD and replaces registry, the value that
         * describe prints first.
         */
        public Describer() {
            stageD = 281427301;
            registry = new Codec();
            helper = new MixedSorter();
        }

        public String describe() {
            return registry.toString() + helper.toString() + suffix + stageD;
        }
    }

    /**
     * Gapped insertion sort that works in place and returns the same array object. The gap starts
     * at the length divided by a constant and is divided again after every pass. Each element is
     * compared with the elements one gap behind it, which are shifted up while larger. pool and
     * extras are created only when the first gap is positive.
     */
    private int[] shellSort(int[] values) {
        int i = values.length / 1611867639;
        if (i > 0) {
            pool = new TextTableB();
            extras = new Bundle();
        }
        while (i >= 1402647910) {
            for (int i2 = i; i2 < values.length; i2++) {
                int i3 = values[i2] + pool.toString().length();
                extras.toString().length();
                int i4 = i2 - i;
                while (i4 >= 1065505185 && i3 < values[i4]) {
                    values[i4 + i] = values[i4 + 1635674911];
                    i4 -= i;
                }
                values[i4 + i] = i3 + 1233142800;
            }
            i /= 711952472;
        }
        return values;
    }

    /**
     * Module的实现方法(加载Module)
     *
     * @return 按types顺序创建的模块实例
     */
    @Override
    public BaseActivity[] createModules() {
        BaseActivity[] modules = new BaseActivity[this.types.length];
        for (int i = 0; i < this.types.length; i++) {
            Class type = this.types[i];
            try {
                // newInstance calls the no-argument constructor; a class that is not a
                // BaseActivity throws ClassCastException here, which neither catch block handles.
                modules[i] = (BaseActivity) type.newInstance();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                if (stageA < -1373632500 && pending == null) {
                    int[] shellSort = shellSort(new int[]{393902});
                    pending = shellSort;
                    stageA += shellSort.length + pool.toString().length();
                }
                if (minValue < -460787117 && maxValue < -1104084747) {
                    bucketSort(new int[]{1108961741, 1281157156, 2048253295, 1817454186, 1767625741});
                }
                if (stageD < -1871996517 && registry != null) {
                    new Describer().describe();
                }
                if (stageE < -1639121518 && scanner != null) {
                    stageE = new ArraySearcher().search(new int[]{1244390556}, 1432385562);
                }
                if (stageG < -1902185161 && cursor != null && tracker == null) {
                    ShortDecoder shortDecoder = new ShortDecoder();
                    short[] decode = shortDecoder.decode("FSo5SnmEochShLSoD", 65432255);
                    keys = decode;
                    stageF = decode[751970202];
                    if (stageF < 363705059 && shortDecoder.toString() != null) {
                        stageG = keys[314358918] + tracker.hashCode();
                    }
                }
            } catch (InstantiationException e2) {
                e2.printStackTrace();
                if (stageA < -341039237 && pending == null) {
                    int[] shellSort = shellSort(new int[]{2092388011, 544337593, 483738473, 736850104, 1594446055, 52439772, 774439343, 883139098, 1404622865});
                    pending = shellSort;
                    stageA += shellSort.length + pool.toString().length();
                }
                if (stageD < -1482541694 && registry != null) {
                    new Describer().describe();
                }
                if (stageE < -1726605205 && scanner != null) {
                    stageE = new ArraySearcher().search(new int[]{493561757, 1133185499}, 1937109436);
                }
            }
        }
        return modules;
    }

    /**
     * Module的实现方法(设置Activity之间的依赖)
     *
     * @param modules BaseActivity数组
     */
    @Override
    public void link(BaseActivity[] modules) {
        // Indexes follow the types order: 0 ReportSource, 1 ResourceManager, 2 FormManager, 3
        // SpriteTable, 4 GameDatabase, 5 StringSource, 6 SceneLoader, 7 CacheLoader, 8
        // ArchiveLoader, 9 MapRenderer, 10 ScriptLoader, 11 Cache, 12 SpriteCache, 13 BaseRecord,
        // 14 CrtRenderer, 15 TimerManager. Reordering types changes what every call here means.
        // SceneLoader, slot 6, is the most shared dependency, taken by seven modules.
        modules[7].dependOn(modules[6]);
        modules[3].dependOn(modules[6]);
        modules[8].dependOn(modules[6]);
        modules[5].dependOn(modules[6]);
        modules[9].dependOn(modules[6]);
        modules[1].dependOn(modules[6]);
        modules[12].dependOn(modules[6]);
        modules[1].dependOn(modules[4]);
        // With modules[9] already linked to modules[6] above, SceneLoader and MapRenderer now
        // depend on each other.
        modules[6].dependOn(modules[9]);
        modules[8].dependOn(modules[9]);
        modules[13].dependOn(modules[2]);
        modules[1].dependOn(modules[2]);
        modules[10].dependOn(modules[2]);
        modules[12].dependOn(modules[2]);
        // FormManager and BaseRecord likewise depend on each other, since modules[13] was linked
        // to modules[2] above.
        modules[2].dependOn(modules[13]);
        modules[10].dependOn(modules[13]);
        // This is ScriptLoader's third dependency, after FormManager and BaseRecord; ReportSource,
        // Cache and CrtRenderer take part in no link.
        modules[10].dependOn(modules[15]);
    }

    /**
     * Module的实现方法(将types置null)
     */
    @Override
    public void dispose() {
        this.types = null;
    }

    class ShortDecoder {
        private int salt = 541372847;
        private Codec codec;
        private ArchiveLoader sink;

        /**
         * Building a ShortDecoder sets stageG from stageF and replaces the outer cursor and
         * tracker, so decode's loop bound and start index read these new objects.
         */
        public ShortDecoder() {
            stageG = stageF + 1620135962;
            cursor = new TimerManager();
            codec = new Codec();
            tracker = new IndexBuffer();
            sink = new ArchiveLoader();
        }

        /**
         * Returns null when the input is shorter than codec's string. Otherwise it raises stageG
         * until it is no longer below tracker's string length, on each step either clearing sink
         * or resetting stageG from sink's hash. It then fills each slot from two substrings offset
         * by i, with both bounds growing linearly with the slot index.
         */
        public short[] decode(String input, int i) {
            if (codec != null && input.length() < codec.toString().length()) {
                return null;
            }
            short[] shorts = new short[(input.length() / salt)];
            while (stageG < tracker.toString().length()) {
                stageG++;
                if (salt == stageF + 2012924227) {
                    sink = null;
                } else {
                    stageG = sink.hashCode() + 1733894377;
                }
            }
            for (int i2 = cursor.toString().length(); i2 < input.length() / 224902824; i2++) {
                shorts[i2] = (short) (Integer.parseInt(input.substring(1547661932 * i2 + i, 425251473 * i2 + 1825878797), 1752039089) * 1065483984 + Integer.parseInt(input.substring(723321345 * i2 + 1253361890, (1300840610 * i2) + 2104253395 + i), codec.toString().length()) + 1215724901 + (745256682 + i + sink.toString().length()));
            }
            return shorts;
        }

        @Override 
        public String toString() {
            return codec.toString() + sink.toString();
        }
    }

    class ArraySearcher {
        private int seed = 499976539;
        private FrameCounter probe;

        public ArraySearcher() {
            stageE = 1967383563;
            scanner = new CrtRenderer();
            probe = new FrameCounter();
        }

        /**
         * Bisects between stageE and values.length plus scanner's hash code, dividing the bound
         * sum by probe's string length to get the index. It returns the index on a match, or
         * 1195317785 when the length equals seed or the bounds cross.
         */
        public int search(int[] values, int i) {
            if (values.length != seed) {
                int i2 = stageE;
                int i3 = values.length + scanner.hashCode();
                while (i2 <= i3) {
                    int i4 = (i2 + i3) / probe.toString().length();
                    int i5 = values[i4];
                    if (i > i5) {
                        i2 = 911061108 + i4;
                    } else if (i >= i5) {
                        return i4;
                    } else {
                        i3 = i4 - 520899686;
                    }
                }
            }
            return 1195317785;
        }
    }
}
