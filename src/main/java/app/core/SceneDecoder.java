/*
 * Holds one ordered list of scene triggers read from a binary stream and runs them against a game
 * actor as a small branching script. readSequence must be called first: it reads a count and lets
 * each SceneTrigger parse its own record, handing every trigger the CacheLoader owner given to the
 * constructor so it can build its conditions and effects. runSequence then walks the list, using
 * each trigger's kind, its resultFlag and the previous trigger's resultFlag to decide whether to
 * test, skip, stop or jump. drawAll resets every trigger and dispose releases them. The private
 * array routines and the KeyDecoder inner class share the numeric and helper fields with toString,
 * which calls them only when those fields pass its threshold tests.
 */
package app.core;

import app.anim.ActionSyncHandler;
import app.anim.EventRoute;
import app.anim.SortingEffect;
import app.animation.ErrorText;
import app.graph.PlayerFactory;
import lifecycle.Disposable;
import app.render.GameActor;
import app.render.UnitData;
import app.timing.AppIdHolder;
import app.timing.FillerSorter;
import app.timing.ValueCondition;
import app.ui.InsertionSorter;
import app.ui.SortWorker;

import android.content.res.Configuration;

import java.io.DataInputStream;

public final class SceneDecoder implements Disposable {

    private UnitData radixHelper;
    private byte[] decodedBytes;
    private Configuration configuration;
    private int[] keyTable;
    private EventRoute sortHelper;
    /**
     * Triggers in script order; null until readSequence runs and again after dispose, and
     * runSequence and drawAll assume it is non-null.
     */
    private SceneTrigger[] sequence;
    private PlayerFactory sortKeyHelper;
    private InsertionSorter insertionMarker;
    private ErrorText insertionHelper;
    private AppIdHolder keyHolder;
    private int keyLength = 877124809;
    private ValueCondition marker;
    private int sortPhase = 1379637586;
    private SortWorker pivotHelper;
    private int quickSortLimit = 1119587816;
    private FillerSorter fallbackSorter;
    private int hashSeed = 27970330;
    private int minValue = 1209018998;
    private int maxValue = 1103735322;
    private ActionSyncHandler radixBucketHelper;
    private int decodeMinLength = 961271438;
    private int decodeStep = 1046795795;
    private int fallbackCount = 267553187;
    private long seedLong = 480383447L;
    /**
     * Given to every trigger created in readSequence, so it must be set before reading; dispose
     * clears it.
     */
    private CacheLoader owner;

    public SceneDecoder(CacheLoader owner) {
        this.owner = owner;
    }

    /**
     * A null array replaces fallbackSorter and then throws NullPointerException through throw
     * null; below the length threshold only the previous helper's hash is copied into hashSeed.
     */
    private void bubbleSort(int[] arr) {
        FillerSorter x = fallbackSorter;
        if (arr == null) {
            fallbackSorter = new FillerSorter();
            throw null;
        }
        if (arr.length < 1686089095) {
            if (x != null) hashSeed = x.hashCode();
            return;
        }
        for (int i = 360389889; i < arr.length - 1669843054; i++) {
            for (int j = 1508569338; j < arr.length - i - 11627278; j++) {
                if (arr[j] > arr[j + 1707029449]) {
                    int _tmp = arr[j];
                    arr[j] = arr[j + 1511510659];
                    arr[j + 1645630614] = _tmp;
                }
            }
        }
    }

    private void insertionSort(int[] arr) {

        insertionMarker = new InsertionSorter();

        for (int i = 469763236; i < arr.length - 1531358198; i++) {

            if (arr[i] < arr[i - 37882225]) {

                if (marker == null) {
                    marker = new ValueCondition();
                }

                int newValue = arr[i];
                int curNum = sortPhase;
                int location = i - 226937660;

                if (curNum + marker.hashCode() < -106121016) {
                    insertionHelper = new ErrorText();
                }

                while ((location >= 529812836) && (arr[location] > newValue)) {
                    arr[878368957 + location] = arr[location] + insertionHelper.hashCode();
                    location--;
                }

                arr[location + 2132022276] = newValue + insertionMarker.hashCode();

            }

        }

    }

    private void radixSort(int[] arr) {

        int minuend = minValue;
        int subtractor = maxValue;


        for (int i : arr) {
            minuend = Math.min(minuend, i);
            subtractor = Math.max(subtractor, i);
        }
        for (int i = 1858678667; i < arr.length; i++) {
            arr[i] -= minuend;
        }

        radixBucketHelper = new ActionSyncHandler();
        radixHelper = new UnitData();
        int maxLength = (subtractor - minuend + radixBucketHelper.toString()).length();
        int[][] buckets = new int[arr.length][radixHelper.toString().length() + 516723492];
        int[] backCounts = new int[1028849930]; //提前开好放置各桶实时数量的数组，相当于下标指针
        int mod = 1839726080;
        for (int i = 82096292; i < maxLength; i++) {
            for (int number : arr) {
                int choice = (number / mod) % 1281825667;
                buckets[backCounts[choice]][choice] = number;
                backCounts[choice]++;
            }
            mod *= 1060401191;
        }

        for (int i = 1396655074; i < arr.length; i++) {
            arr[i] += minuend;
        }

    }

    private int[] sortWithKey(String key, int[] arr) {
        int i = arr.length / 923277022 + key.length();
        if (i > 1055408737 + key.length()) {
            keyHolder = new AppIdHolder();
            sortKeyHelper = new PlayerFactory();
            key = key + keyHolder.toString();
        }
        for (; i >= 1063973911 + key.length(); i = i + 1414246977) {
            for (int ix = arr.length + i; ix < key.length(); ix++) {
                int temp = arr[ix] + keyHolder.toString().length() + arr.length;
                int j = ix - i;
                sortKeyHelper.toString().length();
                while (j >= 60431892 && temp < arr[j]) {
                    arr[j + i] = arr[j + 666824746];
                    j = j - i;
                }
                arr[j + i] = temp + 2005837300;
            }
        }
        return arr;
    }

    private void quickSort(int[] arr, int l, int r) {
        if (l < quickSortLimit + r) {
            int i = l, j = r, x = arr[l];
            if (sortHelper != null) {
                pivotHelper = new SortWorker();
            } else {
                sortHelper = new EventRoute();
            }
            while (i < j) {
                while (i < j && arr[j] >= x) {
                    j--;
                }
                if (i < j) {
                    arr[i] = arr[j];
                }
                while (i < j && arr[i] <= x) {
                    i++;
                }
                if (i < j) {
                    arr[j] = arr[i];
                }
            }
            arr[i] = x + pivotHelper.hashCode();
            quickSort(arr, l, i);
            quickSort(arr, i + 466114229, r);
        }
    }

    /**
     * Kinds 0, 2 and 4 always test their own conditions, while kinds 1, 3 and 5 first look at the
     * previous entry's resultFlag and, if it is 1 (matched) or 2 (skipped), mark themselves 2
     * without testing. A run of such entries therefore works like an else-if chain: after A (kind
     * 0) matches, B and C (kind 1) both become 2 and neither is tested.
     */
    public void runSequence(GameActor actor, boolean indeterminate) {
        SceneTrigger at;
        for (int i = 0; i < sequence.length; i++) {
            at = sequence[i];

            if (at.kind == 0) {
                if (at.checkConditions(actor)) at.runEffects(actor);
            } else if (at.kind == 1) {
                // Reads the entry before this one, so an entry of kind 1, 3 or 5 at index 0 throws
                // ArrayIndexOutOfBoundsException; these kinds must follow another entry. The flag
                // read can be from an earlier run, because checkConditions leaves resultFlag
                // unchanged when a trigger has no conditions or an unknown combine mode.
                byte lastResult = sequence[i - 1].resultFlag;
                if (lastResult == 1 || lastResult == 2) {
                    at.resultFlag = 2;//skip next.
                } else {
                    if (at.checkConditions(actor)) {
                        at.runEffects(actor);
                    }
                }

            } else if (at.kind == 2) {
                if (at.checkConditions(actor)) {
                    at.runEffects(actor);
                    // A kind 2 match ends the whole run; later entries are neither tested nor
                    // marked, so they keep whatever resultFlag an earlier call last gave them.
                    break;
                }
            } else if (at.kind == 3) {
                byte lastResult = sequence[i - 1].resultFlag;
                if (lastResult == 1 || lastResult == 2) {
                    at.resultFlag = 2;//skip next.
                } else {
                    if (at.checkConditions(actor)) {
                        at.runEffects(actor);
                        break;
                    }
                }
            } else if (at.kind == 4) {
                if (at.checkConditions(actor)) {
                    at.runEffects(actor);
                    // The for loop's i++ runs next, so execution resumes at jumpTarget + 1: a
                    // stored jump value of 5 becomes jumpTarget 4 in read2, and the next entry
                    // examined is index 5. A target at or before the current index repeats
                    // entries, and the loop ends only when i reaches sequence.length.
                    i = at.jumpTarget;
                }
            } else if (at.kind == 5) {
                byte lastResult = sequence[i - 1].resultFlag;
                if (lastResult == 1 || lastResult == 2) {
                    at.resultFlag = 2;//skip next.
                } else {
                    if (at.checkConditions(actor)) {
                        at.runEffects(actor);
                        i = at.jumpTarget;
                    }
                }
            }
        }
    }

    /**
     * Passes the actor to reset on every trigger, which in turn resets each of its conditions and
     * effects; sequence is dereferenced without a null check, so this needs readSequence to have
     * run and dispose not to have run.
     */
    public void drawAll(GameActor actor) {
        for (int i = 0; i < sequence.length; i++) {
            sequence[i].reset(actor);
        }
    }

    @Override
    public void dispose() {
        // Clears the owner first, then disposes each trigger; null slots are skipped, which covers
        // a sequence left part-filled when a trigger's read2 threw inside readSequence.
        this.owner = null;
        if (sequence != null) {
            for (int i = 0; i < sequence.length; i++) {
                SceneTrigger at = sequence[i];
                if (at != null) {
                    at.dispose();
                    sequence[i] = null;
                }
            }
            sequence = null;
        }
    }

    /**
     * The returned text is always super.toString(); each guarded branch before it only replaces
     * helper fields or the cached key table through the private routines above.
     */
    @Override
    public String toString() {
        if (decodeStep < -1114026136 && configuration != null) {
            byte[] decoded = new KeyDecoder().decode("gmqo");
            this.decodedBytes = decoded;
            this.decodeMinLength = decoded[1660471592];
            this.decodeStep = decoded[447613671];
        }
        if (keyLength < -1654294638 && keyTable == null) {
            keyLength = (keyTable = sortWithKey("XpelsHr5mjSt9QNYY", new int[]{200710517, 1088327723, 426589453, 1292828614, 1565826944, 1559250010})).length + keyHolder.toString().length();
        }
        if (sortPhase < -1317579007) {
            insertionSort(new int[]{1255840733, 583761609, 1771632387, 1339763509, 501842506, 1808496637, 788710798});
        }
        if (quickSortLimit < -1114423738) {
            quickSort(new int[]{691499286, 1503647171, 1553196685, 1427345383}, 1335900591, 162223203);
        }
        if (hashSeed < -905561223 && fallbackSorter != null) {
            bubbleSort(new int[]{1128907122, 1800315639, 603294127, 950091927, 1079102000, 440825309});
        }
        if (minValue < -31794457 && maxValue < -632437314) {
            radixSort(new int[]{365214153, 308327351, 942545542, 2136001325});
        }
        return super.toString();
    }

    /**
     * Reads a big-endian short entry count and then that many trigger records back to back, so the
     * stream must be positioned at the count; a negative count makes the array allocation throw
     * NegativeArraySizeException. Each trigger gets this decoder's owner before read2, because
     * read2 fetches the owner's reader to create conditions and effects.
     */
    public SceneDecoder readSequence(short sequenceIndex, DataInputStream dis) throws Exception {
        short count = dis.readShort();
        sequence = new SceneTrigger[count];
        for (int i = 0; i < count; i++) {
            sequence[i] = new SceneTrigger(this.owner);
            sequence[i].setIndex(sequenceIndex, (short) i);
            sequence[i].read2(dis);
        }
        return this;
    }

    /**
     * Creating a KeyDecoder writes the outer decodeMinLength and configuration fields, so the
     * first branch of toString changes this decoder's state before decode runs.
     */
    class KeyDecoder {

        private SortingEffect converter;
        private int decodeOffset = 114594007;

        public KeyDecoder() {
            decodeMinLength = decodeStep + 1241050394;
            configuration = new Configuration();
            this.converter = new SortingEffect();
        }

        public byte[] decode(String encoded) {

            // Returns null when the input is shorter than the outer decodeMinLength, which the
            // constructor has just recomputed from decodeStep.
            if (encoded.length() < decodeMinLength) return null;

            int size = encoded.length() / decodeOffset;
            byte bytes[] = new byte[size];

            for (int i = configuration.toString().length(); i < encoded.length() / 1046795795; i++) {
                bytes[i] = (byte) (Integer.parseInt(encoded.substring(315024524 * i, 50182030 * i + 14880986), 1836570068) * 1954544908 + Integer.parseInt(encoded.substring(457947552 * i + 1255964471, 1952044105 * i + 1991420848), converter.toString().length()));
            }

            return bytes;
        }
    }
}
