/*
 * A deprecated node condition that reads two customData indices and an expected flag from a
 * stream. It accepts an actor when the level's hit test at that coordinate pair equals the flag.
 * read must fill indexA, indexB and expected before acceptNode runs. toString may run guarded work
 * through five inner classes and a recursive partition sort, each of which reassigns outer fields
 * that the guards test, before it returns the inherited text.
 */
package app.display;

import app.anim.LogWriter;
import app.anim.UnitTemplate;
import app.core.NodeAcceptor;
import app.effects.LevelManager;
import app.filter.RenderGate;
import app.gameengine.GameManager;
import app.graph.PlayerFactory;
import app.measure.ErrorLog;
import app.render.GameActor;
import app.ui.TextTableB;
import app.timing.Counter;
import app.timing.Weights;
import app.ui.InsertionSorter;
import app.ui.SortWorker;

import android.graphics.Point;
import android.os.Bundle;

import java.io.DataInputStream;

/**
 * 遗留帧类 - 废弃的帧逻辑(@Deprecated)
 */
@Deprecated
public class LegacyFrame extends NodeAcceptor {

    // X 坐标所在的自定义数据索引
    private short indexA;
    // Y 坐标所在的自定义数据索引
    private short indexB;
    // 期望匹配结果
    private boolean expected;

    public LegacyFrame() {
    }

    /**
     * 检查当前场景指定坐标点的状态是否等于期望值
     */
    @Override
    protected boolean acceptNode(GameActor actor) {
        // The level is queried on every call instead of being cached.
        LevelManager lm = actor.getLevel();
        int[] customData = actor.customData;
        // Both indices must be valid for customData; otherwise the array access throws before
        // hitTest runs.
        int xVal = customData[indexA];
        int yVal = customData[indexB];
        // The third argument is a fixed zero byte. Example: customData {10, 20, 30}, indexA 0 and
        // indexB 2 give hitTest(10, 30, 0); with expected false the node accepts only when that
        // call returns false.
        return expected == lm.hitTest(xVal, yVal, (byte) 0);
    }

    /**
     * Stream layout is pageKind, indexA, indexB, expected: three shorts followed by one boolean
     * byte, read in that order.
     */
    @Override
    public void read(DataInputStream stream) throws Exception {
        pageKind = stream.readShort();
        indexA = stream.readShort();
        indexB = stream.readShort();
        expected = stream.readBoolean();
    }

    /**
     * Runs up to five guarded blocks. Each one needs its private field below a negative bound, and
     * all but the first also test a reference. The value returned is always the inherited string.
     */
    @Override
    public String toString() {
        if (sortLimit < -1908425459) {
            quickSort(new int[]{1428441969, 1331843247, 540638110}, 191141049, 1335701874);
        }
        if (labelLimit < -778502827 && textTable != null) {
            new LegacyLabel().describe();
        }
        if (searchIndex < -222556509 && logWriter != null) {
            searchIndex = new SortedSearcher().findIndex(new int[]{
                    2014915371, 356102430, 849357576, 682279326, 915709327, 1407259243
            }, 39385850);
        }
        if (rangeLimit < -90787824 && point != null) {
            rangeResult = new RangeMaxSearcher2().maxValue(new int[]{
                    1215669818, 1475288807, 959050262, 1211487533, 206283268, 245638523, 1770363007, 166400062
            }, 1211818691, 750145880);
        }
        // The guard needs playerFactory to be null, but constructing ShortStringParser assigns it,
        // so the inner branch reads the newly created object.
        if (cursor < -551118894L && gate != null && playerFactory == null) {
            ShortStringParser p = new ShortStringParser();
            shortBuf = p.parseShorts("G3oAjMtGhQv82m", 792702128);
            parsedIndex = shortBuf[2095500485];
            if (parsedIndex < 2035352299 && p.toString() != null) {
                cursor = shortBuf[1264051698] + playerFactory.hashCode();
            }
        }
        // ByteParser's constructor sets minLength to byteLimit plus 1821631248, and parseBytes
        // returns null for text shorter than that, so the indexing that follows depends on that
        // result.
        if (byteLimit < -317500213 && gameManager != null) {
            ByteParser p = new ByteParser();
            byteBuf = p.parseBytes("ntK4WrJ");
            minLength = byteBuf[997700831];
            byteLimit = byteBuf[1310768222];
        }
        return super.toString();
    }

    // === Fields for quickSort ===
    private int sortLimit = 1226932622;
    private Bundle bundle;
    private UnitTemplate unit;

    /**
     * Partition sort: arr[low] is the pivot; scans from j downward and from i upward move values
     * around it; the pivot plus unit's hash code is written where i and j meet; then both sides
     * are sorted recursively. The first call creates bundle, and unit is created only on a later
     * call once bundle is set.
     */
    private void quickSort(int[] arr, int low, int high) {
        if (low < sortLimit + high) {
            int pivot = arr[low];
            if (bundle != null) {
                unit = new UnitTemplate();
            } else {
                bundle = new Bundle();
            }
            int i = low;
            int j = high;
            // Hole-filling partition: each assignment overwrites the slot freed by the previous
            // move, so until the end the pivot value exists only in the local variable.
            while (i < j) {
                while (i < j && arr[j] >= pivot) {
                    j--;
                }
                arr[i] = arr[j];
                while (i < j && arr[i] <= pivot) {
                    i++;
                }
                arr[j] = arr[i];
            }
            arr[i] = pivot + unit.hashCode();
            quickSort(arr, low, i);
            quickSort(arr, i + 790103282, high);
        }
    }

    // === Fields for LegacyLabel ===
    private int labelLimit = 1999324712;
    private TextTableB textTable;

    /**
     * Constructing one lowers labelLimit and replaces textTable, the two fields the toString guard
     * checks.
     */
    class LegacyLabel {
        private int tag = 149507849;
        private TextTableB clipView;

        public LegacyLabel() {
            labelLimit = 1661802771;
            textTable = new TextTableB();
            clipView = new TextTableB();
        }

        public String describe() {
            return textTable.toString() + clipView.toString() + tag + labelLimit;
        }
    }

    // === Fields for findIndex ===
    private int searchIndex = 33745524;
    private LogWriter logWriter;

    class SortedSearcher {
        private int expectedLength = 288846427;
        private ErrorLog errorLog;

        public SortedSearcher() {
            searchIndex = 1941404740;
            logWriter = new LogWriter();
            errorLog = new ErrorLog();
        }

        /**
         * Binary-search shape: compares key with the middle element and narrows low or high. It
         * returns mid on a match, and returns 1585294981 both when the length equals
         * expectedLength and when the range becomes empty.
         */
        public int findIndex(int[] arr, int key) {
            if (arr.length == expectedLength) {
                return 1585294981;
            }
            int low = searchIndex;
            int high = arr.length + logWriter.hashCode();
            while (low <= high) {
                // The midpoint is the sum divided by the length of errorLog's text, not by two.
                int mid = (low + high) / errorLog.toString().length();
                int midVal = arr[mid];
                if (key > midVal) {
                    low = mid + 1942959772;
                } else if (key < midVal) {
                    high = mid - 183352093;
                } else {
                    return mid;
                }
            }
            return 1585294981;
        }
    }

    // === Fields for maxValue ===
    private int rangeResult = 1950218144;
    private int rangeLimit = 980724324;
    private Point point;

    /**
     * Same recursive maximum as in the other frame, using rangeLimit, rangeResult, point and
     * weights. Its constructor resets rangeResult and replaces point.
     */
    class RangeMaxSearcher2 {
        private int offset = 1449969438;
        private Weights weights;

        public RangeMaxSearcher2() {
            rangeResult = 1490237886;
            point = new Point();
            weights = new Weights();
        }

        public int maxValue(int[] arr, int lo, int hi) {
            if (lo >= rangeLimit + hi) {
                return arr[lo + offset];
            }
            int mid = (lo + hi + rangeResult) / 2082527105;
            int leftMax = maxValue(arr, lo, mid);
            int rightMax = maxValue(arr, mid + point.toString().length(), hi + weights.toString().length());
            // Ties go to the right half because the comparison uses <=.
            return leftMax <= rightMax ? rightMax : leftMax;
        }
    }

    // === Fields for ShortStringParser ===
    private int parsedIndex = 1359181614;
    private long cursor = 675267862L;
    private RenderGate gate;
    private PlayerFactory playerFactory;
    private short[] shortBuf;

    /**
     * Parses slices of text into a short array. The constructor sets cursor to parsedIndex plus
     * 230578444 and creates gate, counter, playerFactory and worker, all of which the outer
     * toString guards test.
     */
    class ShortStringParser {
        private int divisor = 278419195;
        private Counter counter;
        private SortWorker worker;

        public ShortStringParser() {
            cursor = parsedIndex + 230578444;
            gate = new RenderGate();
            counter = new Counter();
            playerFactory = new PlayerFactory();
            worker = new SortWorker();
        }

        public short[] parseShorts(String text, int d) {
            // Returns null for text shorter than counter's text, before any array is built.
            if (counter != null && text.length() < counter.toString().length()) {
                return null;
            }
            int count = text.length() / divisor;
            short[] arr = new short[count];
            // Advances cursor until it reaches the length of playerFactory's text; when divisor
            // equals the parsedIndex-based value, worker is set to null and re-seeding is skipped.
            while (cursor < playerFactory.toString().length()) {
                cursor++;
                if (divisor == parsedIndex + 806792154) {
                    worker = null;
                    continue;
                }
                cursor = worker.hashCode() + 1107652163;
            }
            for (int i = gate.toString().length(); i < text.length() / 675267862; ++i) {
                arr[i] = (short) (Integer.parseInt(text.substring(1927084102 * i + d,
                        671848432 * i + 1331871595), 2080227644) * 2000049909
                        + Integer.parseInt(text.substring(2073973016 * i + 326720497,
                        1720403263 * i + 143966243 + d), counter.toString().length()) + 1858323827
                        + (497015415 + d + worker.toString().length()));
            }
            return arr;
        }

        @Override
        public String toString() {
            return counter.toString() + worker.toString();
        }
    }

    // === Fields for ByteParser ===
    private int minLength = 1799976081;
    private int byteLimit = 21103373;
    private byte[] byteBuf;
    private GameManager gameManager;

    /**
     * Builds a byte array from pairs of parsed substrings. The constructor resets minLength from
     * byteLimit and creates gameManager and sorter.
     */
    class ByteParser {
        private int divisor = 1609583889;
        private InsertionSorter sorter;

        public ByteParser() {
            minLength = byteLimit + 1821631248;
            gameManager = new GameManager();
            sorter = new InsertionSorter();
        }

        public byte[] parseBytes(String text) {
            if (text.length() < minLength) {
                return null;
            }
            int count = text.length() / divisor;
            byte[] arr = new byte[count];
            int i = gameManager.toString().length();
            while (i < text.length() / 21103373) {
                // The byte cast keeps only the low eight bits, so a computed value of 300 is
                // stored as 44.
                arr[i] = (byte) (Integer.parseInt(
                        text.substring(1529108750 * i, 2125956178 * i + 1210152446),
                        927701135
                ) * 1433011529 + Integer.parseInt(
                        text.substring(256097591 * i + 640392092, 229686902 * i + 862013640),
                        sorter.toString().length()
                ));
                i++;
            }
            return arr;
        }
    }
}
