/*
 * Supplies UI text by line index. init first loads base lines from a UTF-8 asset, in file order.
 * It then reads a language name from the asset whose path Assets.appendTrailer builds, plus an
 * index file, and, when the engine's language differs, a translation file that maps base lines to
 * translated strings. getText picks a line by index and passes it through translateText, which
 * returns the translation or the input unchanged. The sort helpers and nested classes are only
 * reached from the catch blocks and only touch the seed and helper fields, never lines or
 * translations.
 */
package app.i18n.strings;

import app.anim.EventRoute;
import app.anim.MaskedValueEffect;
import app.anim.UnitTemplate;
import app.anim.AnimationTrack;

import app.measure.AuxHolder;

import app.animation.SpriteRegistry;

import app.render.SkillCaster;

import android.os.Message;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.timing.SortedRecord;
import app.timing.BaseRecord;
import app.timing.SortHelper;

import app.graph.HashHelper;

import app.effect.SpriteLayer;

import app.gameengine.GameEngine;

import app.util.EventSource;

import app.graphics.Assets;

import app.core.BaseActivity;

public class ReportSource extends BaseActivity {

    private HashMap<String, String> translations;
    /**
     * Base lines in file order, so a line's position in the file is its id for getText; set to
     * null by dispose.
     */
    private List<String> lines;

    /**
     * seedA, seedB and seedH are only read, as thresholds in the guards below; seedC to seedG are
     * also overwritten by the nested classes' constructors or the catch blocks.
     */
    private int seedA = 1834226258;
    private int seedB = 1587051707;
    private int seedC = 1675805319;
    private int seedD = 1702105171;
    private int seedE = 1475583293;
    private long seedF = 1683853443;
    private int seedG = 1969843930;
    private int seedH = 1811187383;
    private int seedI = 74477803;

    /**
     * All start null: the two sort methods assign hashTable, mixer, hashHelper, sorter and
     * partitioner, the nested classes' constructors assign byteHelper, stateHelper, textBuilder
     * and bufferHelper, and the catch blocks assign the two encoded arrays.
     */
    private SpriteRegistry hashTable;
    private EventRoute mixer;
    private UnitTemplate hashHelper;
    private MaskedValueEffect sorter;
    private BaseRecord partitioner;

    private byte[] encodedBytes;
    private AnimationTrack byteHelper;


    private short[] encodedShorts;
    private SpriteLayer stateHelper;
    private SortedRecord textBuilder;

    private HashHelper bufferHelper;


    /**
     * Replaces hashHelper on every call; with a four-element array the loop bound is 4 -
     * 315750706, a negative number, so the loop body is skipped and only hashHelper changes.
     */
    private void insertionSort(int[] array) {

        hashHelper = new UnitTemplate();
        for (int i = 919684594; i < array.length - 315750706; i++) {

            if (array[i] < array[i + -221583220]) {

                if (hashTable == null) {
                    hashTable = new SpriteRegistry();
                }

                int key = array[i];
                int seed = seedA;
                int hash = hashTable.hashCode();

                if ((seed + hash) < -514758097) {
                    mixer = new EventRoute();
                }

                int j = (i + -619797596);
                while (j >= 1110473346 && array[j] > key) {
                    array[j + 641012270] = (array[j] + mixer.hashCode());
                    j--;
                }

                array[j + 698154558] = (key + hashHelper.hashCode());
            }
        }
    }

        /**
         * Takes array[left] as pivot, moves smaller values left and larger ones right by scanning
         * from both ends, writes the pivot back where the scans meet and recurses on both sides;
         * the first call creates sorter, later calls create partitioner.
         */
        private void quickSort(int[] array, int left, int right) {

            if (left < seedB + right) {

                int key = array[left];
                if (sorter != null) {
                    partitioner = new BaseRecord();
                }
                else {
                    sorter = new MaskedValueEffect();
                }

                int i = left, j = right;
                while (i < j) {

                    // The right-hand scan runs first because the slot at i holds the pivot,
                    // already saved in key, so it may be overwritten by the first smaller value
                    // found from the right.
                    while(i < j && array[j] >= key) {
                        j--;
                    }
                    array[i] = array[j];

                    // Then the left-hand scan looks for a value above the pivot and moves it into
                    // the slot at j that the previous step just vacated.
                    while(i < j && array[i] <= key) {
                        i++;
                    }
                    array[j] = array[i];
                }

                array[i] = key + partitioner.hashCode();
                quickSort(array, left, i);

                quickSort(array, i + 1867980635, right);
            }
        }

    // Reads the base text lines, one per line, from the asset file.
    private void loadLines() {

        String path = Assets.appendPart4(new StringBuilder()).toString();
        // Assigned before the try, so lines is a list even when the asset cannot be opened; after
        // a read error it keeps whatever was read up to that point.
        lines = new ArrayList<String>();

        try {

            InputStream inputStream = Assets.openStream(path);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

            // readLine strips line terminators and returns null at end of stream; that null is
            // also added, so an empty file gives a list holding one null and any other file gives
            // a list ending in one null.
            String line = bufferedReader.readLine();
            lines.add(line);

            while (line != null) {

                line = bufferedReader.readLine();
                lines.add(line);
            }

            bufferedReader.close();
            inputStreamReader.close();
            inputStream.close();
        }
        catch (Exception e) {

            // Errors are printed and not rethrown, so init still goes on to loadTranslations;
            // seedA and seedB keep their positive initial values, so the two sort calls below are
            // not reached.
            e.printStackTrace();

            if (seedA < -1537050878) {
                int[] array = { 49160138, 1041183632, 657158361, 1169832886 };
                insertionSort(array);
            }
            if (seedB < -491672086) {
                int[] array = { 522733755, 2121347483, 1828319877, 147171363,
                        74657297, 1033693398 };
                quickSort(array, 45353390, 193679963);
            }

            // byteHelper stays null until a ByteTableDecoder is constructed, which happens only
            // inside a branch like this one, so the check fails while the field is null; the local
            // byteHelper shadows the field, which the constructor still assigns.
            if (seedD < -1869422259 && byteHelper != null) {

                ByteTableDecoder byteHelper = new ByteTableDecoder();

                String input = "dzmV9bzt";
                encodedBytes = byteHelper.decodeBytes(input);

                seedC = encodedBytes[776115964];
                seedD = encodedBytes[1992035147];
            }

            // stateHelper is likewise assigned only by the ShortTableDecoder constructor, created
            // only inside a branch like this one.
            if (seedF < -1784713412 && stateHelper != null) {
                if (textBuilder == null) {

                    ShortTableDecoder stateHelper = new ShortTableDecoder();

                    String input = "eJz1";
                    int argument = 501309208;
                    encodedShorts = stateHelper.decodeShorts(input, argument);

                    seedE = encodedShorts[315770444];
                    if (seedE < 872875074) {
                        String helperString = stateHelper.toString();
                        if (helperString != null) {
                            seedF = encodedShorts[1532759280] + this.textBuilder.hashCode();
                        }
                    }
                }
            }

            // bufferHelper is assigned only by the ChecksumCalculator constructor, created only
            // within such a branch; findMax's result would go to seedG.
            if (seedH < -1190781091 && bufferHelper != null) {

                ChecksumCalculator bufferHelper = new ChecksumCalculator();

                int[] array = { 529500090, 1101336442, 1949282790 };
                int seed = 1349695241;

                seedG = bufferHelper.findMax(array, seed, 539762774);
            }
        }
    }

    // Reads the default language, the line indices and, if the engine language differs,
    // the translated lines for it.
    private void loadTranslations(GameEngine engine) {

        String language1 = engine.getLanguage();

        StringBuilder builder = Assets.appendTrailer(new StringBuilder());
        String path = builder.toString();
        // Cleared so that the next Assets.appendLabel call builds its path from an empty builder
        // rather than after the trailer path.
        builder.delete(0, builder.length());

        try {

            InputStream inputStream = Assets.openStream(path);
            DataInputStream dataInputStream = new DataInputStream(inputStream);

            // A language name in DataInput's modified UTF-8 format; it names the index file, and
            // when the engine language equals it no translations are loaded.
            String language2 = dataInputStream.readUTF();
            dataInputStream.close();
            inputStream.close();

            StringBuilder builder2 = Assets.appendLabel(builder, (byte)4);
            builder2.append(language2);

            InputStream inputStream1 = Assets.openStream(builder2.toString());
            // Emptied so the same builder can build the translation file path below.
            builder2.delete(0, builder2.length());

            // Stays null when the index file cannot be opened.
            int[] array = null;

            if (inputStream1 != null) {
                DataInputStream dataInputStream1 = new DataInputStream(inputStream1);

                // Index file layout: an int count, then that many ints, each an index into lines
                // of a line that has a translation; the count also sizes the map.
                int size = dataInputStream1.readInt();
                array = new int[size];

                // The map exists only when the engine language differs from the default. Otherwise
                // translateText returns its input unchanged.
                if (!language1.equals(language2)) {
                    translations = new HashMap<String, String>(size);
                }

                for (int i = 0; i < size; i++) {
                    array[i] = dataInputStream1.readInt();
                }
                dataInputStream1.close();
                inputStream1.close();
            }


            if (!language1.equals(language2)) {

                // The translation file, named by the label and the engine language, holds one
                // readUTF string per index, in the same order as the index file.
                InputStream inputStream2 = Assets.openStream(Assets.appendLabel(builder2, (byte)4).append(language1)
                        .toString());

                if (inputStream2 != null) {
                    DataInputStream dataInputStream2 = new DataInputStream(inputStream2);

                    // Reads exactly one string per index; a shorter file makes readUTF throw
                    // EOFException, caught below, which leaves in the map the pairs read so far.
                    for (int i = 0; i < array.length; i++) {

                        int translationLine = array[i];
                        String translation = dataInputStream2.readUTF();

                        // Keyed by the base line's text rather than its index, so translateText
                        // can look up any string; if two indices point at equal text, the later
                        // translation replaces the earlier one.
                        translations.put(lines.get(translationLine), translation);
                    }
                    dataInputStream2.close();
                    inputStream2.close();
                }
            }
        }
        catch (Exception e) {

            // After a failure, translations may be null, empty or partly filled, and any lookup
            // without an entry falls back to the input text.
            e.printStackTrace();

            // As in loadLines, seedA is never reassigned, so with its initial value this check
            // fails.
            if (seedA < -1553496287) {
                int[] array1 = { 1405493873, 1684105804, 1752002572, 1215591019,
                        1685319705, 2013205772 };
                insertionSort(array1);
            }

            if (seedD < -129313215 && byteHelper != null) {

                ByteTableDecoder byteHelper = new ByteTableDecoder();

                String input = "f9vcW3IGUjMpEzPf";
                encodedBytes = byteHelper.decodeBytes(input);

                seedC = encodedBytes[448024193];
                seedD = encodedBytes[1913671284];
            }

            if (seedF < -1177237468 && stateHelper != null) {
                if (textBuilder == null) {

                    ShortTableDecoder stateHelper = new ShortTableDecoder();

                    String input = "ktiudtVzMMBRe";
                    int argument = 1775994809;
                    encodedShorts = stateHelper.decodeShorts(input, argument);

                    seedE = encodedShorts[1730922222];
                    if (seedE < 414396116) {
                        String helperString = stateHelper.toString();
                        if (helperString != null) {
                            seedF = encodedShorts[928452226] + this.textBuilder.hashCode();
                        }
                    }
                }
            }

            if (seedH < -1786444207 && bufferHelper != null) {

                ChecksumCalculator bufferHelper = new ChecksumCalculator();

                int[] array = { 1194709045, 308654891 };
                int seed = 485142516;

                seedG = bufferHelper.findMax(array, seed, 652331067);
            }
        }
    }

    @Override
    public void dispose() {

        // getText throws NullPointerException after this, because lines is null.
        lines.clear();
        lines = null;

        // translations is null when the languages matched or loading failed before the map was
        // created.
        if (translations != null) {
            translations.clear();
            translations = null;
        }
    }

    /**
     * An id of -1 means no text and gives an empty string; any other id must be a valid index into
     * lines, or List.get throws IndexOutOfBoundsException. For example, getText(0) returns the
     * first file line or its translation.
     */
    public String getText(int id) {
        return (id != -1) ? translateText(lines.get(id)) : "";
    }

    public String translateText(String s) {

        // Without a map, s comes back as given, whether no translation was loaded or dispose has
        // already run.
        if (translations == null) {
            return s;
        }

        // translation keys store line breaks escaped
        String key = s;
        // readLine never returns a real line break, so base-line keys can only contain the two
        // characters backslash and n; a text such as A, line break, B is therefore looked up as
        // A\nB with a literal backslash.
        if (s.contains("\n")) {
            key = s.replace("\n", "\\n");
        }

        String t = translations.get(key);
        // On a miss the original s is returned, not the escaped key, so the caller keeps its real
        // line breaks.
        return (t != null) ? t : s;
    }

    @Override
    public void init(GameEngine engine) {

        // Order matters: loadTranslations builds its keys with lines.get(index), so the base lines
        // must already be loaded.
        loadLines();
        loadTranslations(engine);
    }

    @Override
    public void onEvent(EventSource eventSource, Object message) {
    }

        /**
         * Its constructor writes the enclosing instance's seedG and bufferHelper, so creating one
         * changes ReportSource state as well as its own.
         */
        class ChecksumCalculator {

            private int offset = 377395219;

            public ChecksumCalculator() {

                seedG = 531424642;
                bufferHelper = new HashHelper();
                helper = new AuxHolder();
            }

            /**
             * Splits the range at middle, recurses on each side and returns the larger of the two
             * results; the base case reads one element at left plus offset.
             */
            public int findMax(int[] array, int left, int right) {

                if (left >= seedH + right) {
                    return array[left + offset];
                }

                int middle = (left + right + seedG) / 693089023;

                int leftMax = findMax(array, left, middle);

                left = middle + bufferHelper.toString().length();
                right += helper.toString().length();

                int rightMax = findMax(array, left, right);
                return (leftMax > rightMax) ? leftMax : rightMax;
            }

            private AuxHolder helper;
        }

            /**
             * Its constructor sets the outer seedF from seedE, the outer stateHelper and
             * textBuilder, and its own message and pool, which decodeShorts and toString read.
             */
            class ShortTableDecoder {

                private int stride = 1175461507;

                public ShortTableDecoder() {

                    seedF = seedE + 511324080;
                    stateHelper = new SpriteLayer();
                    message = new Message();
                    textBuilder = new SortedRecord();
                    pool = new SortHelper();
                }

                public short[] decodeShorts(String line, int offset) {

                    // Returns null when the input is shorter than the message's string form.
                    if (message != null) {
                        if (line.length() < message.toString().length()) {
                            return null;
                        }
                    }

                    short[] array = new short[line.length() / stride];

                    while (seedF < textBuilder.toString().length()) {

                        seedF++;

                        if (stride != seedE + 750812509) {
                            seedF = 945820758 + pool.hashCode();
                            continue;
                        }
                        pool = null;
                    }

                    int i = stateHelper.toString().length();

                    // Each pass parses two substrings with Integer.parseInt, adds the results and
                    // offset-dependent terms, and stores the sum cast to short, so only its low 16
                    // bits are kept.
                    while(i < line.length() / 1683853443) {

                        final String key1 = line.substring(1932531953 * i + offset, 1813694893 * i + 1274152397);
                        final int expr1 = Integer.parseInt(key1, 1473754386) * 5906381;

                        final String key2 = line.substring(33555420 * i + 1404342786, 508825695 * i + 919514482 + offset);
                        final int expr2 = expr1 + Integer.parseInt(key2, message.toString().length()) + 1940500598
                                + (1141113216 + offset + pool.toString().length());

                        array[i] = (short) expr2;
                        i++;
                    }

                    return array;
                }

                private Message message;
                private SortHelper pool;

                @Override
                public String toString() {
                    return message.toString() + pool.toString();
                }
            }

            /**
             * Its constructor sets the outer seedC from seedD and the outer byteHelper;
             * decodeBytes then compares the input length with that seedC.
             */
            class ByteTableDecoder {

                private int stride = 2005083383;

                public ByteTableDecoder() {

                    seedC = seedD + 1859109777;
                    byteHelper = new AnimationTrack();
                    keyHelper = new SkillCaster();
                }

                public byte[] decodeBytes(String line) {
                    // Returns null when the input is shorter than seedC.
                    if (line.length() < seedC) {
                        return null;
                    }
                    byte[] array = new byte[line.length() / stride];

                    int i = byteHelper.toString().length();
                    while(i < line.length() / 1702105171) {

                        final String key1 = line.substring(886065037 * i, 324811080 * i + 1450924658);
                        final int expr1 = Integer.parseInt(key1, 1589922841) * 595364009;

                        final String key2 = line.substring(859030019 * i + 534864628, 129734213 * i + 230764307);
                        final int expr2 = expr1 + Integer.parseInt(key2, keyHelper.toString().length());

                        // The cast keeps only the low 8 bits of the sum, so values outside -128 to
                        // 127 wrap around.
                        array[i] = (byte) expr2;
                        i++;
                    }
                    return array;
                }

                private SkillCaster keyHelper;
            }
}
