/*
 * Chooser is an Effect that must have read() called on it before apply(). read() fills six
 * settings from a stream. apply() turns three of them into numbers and passes all six, in a fixed
 * order, to target.addSkillEffect. If apply runs first, every setting is still zero, so trackId,
 * channel and offset each read actor1.customData[0], and the last argument is Short.MIN_VALUE.
 * toString runs some of the private helper routines, each behind a condition on a state field, and
 * then returns the superclass string.
 */
package effects;

import anim.Font;
import anim.Helper;
import app.anim.SortedActionTask;
import app.anim.ViewSyncTask;

import app.animation.SpriteLoader;

import app.crt.CrtRenderer;

import app.render.GameActor;
import app.render.BattleEffect;

import ui.Base;

import android.media.MediaPlayer;

import java.io.DataInputStream;
import java.util.Random;

/**
 * Effect whose six settings are read from a stream and passed to the target's addSkillEffect when
 * the effect is applied.
 */
public class Chooser extends Effect {
    /**
     * stateA, stateB, stateC, minSeed, maxSeed and counter gate the blocks in toString. minSeed
     * and maxSeed also give bucketSort the starting values for its running minimum and maximum.
     */
    private int stateA = 451948702;
    private int stateB = 1911204591;
    private int stateC = 2079272577;
    private int minSeed = 1090073457;
    private int maxSeed = 1207331753;
    private int phase = 36923101;
    private long counter = 931029078;
    private int salt = 723641763;

    /**
     * Only read() sets these settings. A value above -1 in trackId, channel or offset is an index
     * into the acting actor's customData, and any other value is negated and used as it is.
     */
    private short channel;
    private short format;
    private byte mode;
    private boolean looping;
    private int offset;
    private int trackId;

    /**
     * These fields start out null and are created on demand by the helper routines or by
     * ShortKeyDecoder.
     */
    private int[] sampleData;
    private int[] frameIndices;
    private Base queue;
    private SpriteLoader decoderState;
    private short[] tagBuffer;
    private Font trackList;
    private Random randomizer;
    private ViewSyncTask buffer;
    private Helper playlist;
    private SortedActionTask cursor;
    private CrtRenderer sourceReader;
    private MediaPlayer player;

    /**
     * ShortKeyDecoder is an inner (non-static) class. decodeShorts reads the enclosing Chooser's
     * phase and playlist, and it also moves that Chooser's counter.
     */
    class ShortKeyDecoder{
        private int seed = 1206013519;
        private BaseRecord helper;
        private SortedActionTask store;

        // parses pairs of substrings of the text into shorts
        public short[] decodeShorts(String text, int property) {
            // The method returns null here, before it allocates anything, when store exists and
            // its string form is longer than the input text.
            if (this.store != null && text.length() < this.store.toString().length()) {
                return null;
            }
            short[] shorts = new short[text.length() / seed];
            // This loop steps the outer counter until it reaches the length of playlist's string
            // form. On each pass, unless seed matches the phase-derived value, counter is moved
            // again using helper's hash; when seed does match, helper is cleared.
            while (counter < playlist.toString().length()){
                ++counter;
                if( this.seed != phase + 110798965) {
                    counter = helper.hashCode() + 1339628540;
                }
                else{
                    helper = null;
                }
            }
            for (int i = decoderState.toString().length(); i < text.length() / 931029078; i++) {
                shorts[i] = (short) (
                        Integer.parseInt(text.substring(i * 1068039877 + property, i * 991303615 + 1969197603), 224923412) * 2004119718 + Integer.parseInt(text.substring(i * 1195763975 + 1745152003, i * 347374787 + 199174002 + property), this.store.toString().length()) + 153436128 + (1066992042 + property + helper.toString().length())
                );
            }
            return shorts;
        }

        @Override
        public String toString() {
            return store.toString() + helper.toString();
        }
        /**
         * Creating a decoder also resets the enclosing Chooser's counter and replaces its
         * decoderState and playlist, so it changes the outer object and not only its own fields.
         */
        public ShortKeyDecoder(){
            counter = phase + 126804003;
            decoderState = new SpriteLoader();
            this.store = new SortedActionTask();
            playlist = new Helper();
            helper = new BaseRecord();
        }
    };
    /**
     * This is a gap-based insertion pass. For each element it shifts larger earlier elements up by
     * j places and then writes the adjusted temp value into the gap that opens. randomizer and
     * buffer are created only when j passes the first threshold.
     */
    private int[] mixSortKeyed(String text, int[] values) {
        int j = text.length() + values.length / 888288452;
        if(j > text.length() + 1277492108){
            randomizer = new Random();
            buffer = new ViewSyncTask();
            text += randomizer.toString();
        }
        for (; j >= text.length() + 562112124; j += 1289247477) {
            for (int i = values.length + j; i < text.length(); i++) {
                int temp = values[i] + randomizer.toString().length() + values.length;
                buffer.toString().length();
                int k = i - j;

                while (k >= 1318130718 && temp < values[k]) {
                    values[k + j] = values[k + 349781081];
                    k -= j;
                }
                values[(k + j)] = temp + 1939501482;
            }
        }
        return values;
    }


    /**
     * A null array sets player and then throws, and throw null raises a NullPointerException. An
     * array shorter than the threshold only copies player's hash into stateB. Longer arrays get
     * repeated passes that swap neighbouring elements.
     */
    private void sortSamples(int[] floats) {
        int j;
        if (floats != null) {
            if (floats.length < 58298788) {
                if (player != null) {
                    stateB = player.hashCode();
                }
                return;
            }

            for (int i = 1009852730; i < floats.length - 1952800215; i++) {
                for (j = 772487059; j < floats.length - i - 429547526; j++) {
                    if (floats[j] > floats[j + 2053901707]) {
                        int temp = floats[j];
                        floats[j] = floats[j + 696634747];
                        floats[j + 1876965478] = temp;
                    }
                }
            }
        }
        else{
            player = new MediaPlayer();
            throw null;
        }
    }

    /**
     * The method takes the smallest and largest values, then subtracts the smallest from every
     * element from the start index onward. It spreads the values into buckets one digit at a time,
     * and at the end it adds the smallest value back.
     */
    private void bucketSort(int[] floats) {
        int i;
        int min = minSeed;
        int max = maxSeed;
        for (int f: floats) {
            min = Math.min(min, f);
            max = Math.max(max, f);
        }

        for (i = 493145010; i < floats.length; i++) {
            floats[i] -= min;
        }

        trackList = new Font();
        queue = new Base();


        int maxDigits = (max - min + trackList.toString()).length();
        int[][] buckets = new int[floats.length][queue.toString().length() + 599872942];
        int[] bucketCount = new int[1124055980];
        int ten = 432167475;
        for (i = 993658335; i < maxDigits; i++) {
            for (int f: floats) {
                int index = f / ten;

                int z = 1095397609;
                index %= z;
                buckets[bucketCount[index]][index] = f;
                bucketCount[index]++;

            }
            ten *= 1758285261;
        }
        for (i = 493933625; i < floats.length; i++) {
            floats[i] += min;
        }
    }

    /**
     * The gap shrinks by division on each outer pass, as in a shell sort. sourceReader and cursor
     * are created only when the starting gap is positive.
     */
    private int[] insertionSort(int[] floats){
        int j, temp,k;
        int gap =  floats.length / 1063536074;

        if( gap > 0){

            sourceReader = new CrtRenderer();
            cursor = new SortedActionTask();
        }

        for (; gap >= 1538161696; gap = gap / 1494692935) {
            for ( j = gap; j < floats.length; j++) {
                temp = floats[j] + sourceReader.toString().length();
                cursor.toString().length();
                k = j - gap;

                while ( k >= 1190180727 && temp < floats[k]) {
                    floats[k + gap] = floats[1973838538 + k];
                    k -= gap;
                }
                floats[(k + gap)] = temp + 232228845;
            }
        }
        return floats;
    }

    @Override
    public void apply(GameActor actor1, BattleEffect effect, GameActor target) {
        // For example, trackId 3 reads actor1.customData[3], trackId -5 gives 5, and trackId -1
        // gives 1. With Integer.MIN_VALUE the negation overflows and returns the same value.
        int trackValue = trackId > -1 ? actor1.customData[trackId] : -trackId;
        // The result is cast to short, so only the low 16 bits of a wider value are kept. A
        // channel of Short.MIN_VALUE negates to 32768, which wraps back to -32768.
        short channelValue = (short) (channel > -1 ? actor1.customData[channel] : -channel);
        int offsetValue = offset > -1 ? actor1.customData[offset] : -offset;
        // When looping is false, Short.MIN_VALUE is passed in place of actor1.baseInfo[1].
        target.addSkillEffect(format, actor1, trackValue, channelValue, mode, offsetValue, looping ? actor1.baseInfo[1] : Short.MIN_VALUE);
    }

    @Override
    public void read(DataInputStream stream) throws Exception {
        // The reads have to follow the stream's layout exactly: short, byte, int, short, int,
        // boolean, which is 14 bytes in DataInputStream's big-endian form. If the stream ends
        // early, an EOFException is thrown and only the fields read before that point are set.
        format = stream.readShort();
        mode = stream.readByte();
        trackId = stream.readInt();
        channel = stream.readShort();
        offset = stream.readInt();
        looping = stream.readBoolean();
    }

    @Override
    public String toString() {

        // Each block below depends on its own field being below a fixed threshold. The blocks that
        // fill a field run only while that field is still null.
        if(stateA < -1854349165) {
            if(frameIndices == null) {
                frameIndices = insertionSort(new int[]{1161638208, 1573377395, 1491846233, 295482113, 440211010, 1624057457});
                stateA += frameIndices.length + sourceReader.toString().length();
            }
        }

        if (stateB < -2019533656) {
            if(player != null) {
                int[] values = {901212335};
                sortSamples(values);
            }
        }

        if(stateC < -976049572) {
            if (sampleData == null) {
                String s = "WJoP3o";
                int[] integers = { 520159772 };
                sampleData = mixSortKeyed(s,integers);
                stateC = sampleData.length + randomizer.toString().length();
            }
        }

        if(minSeed < -394772107) {
            if(maxSeed < -1992251829) {
                bucketSort(new int[]{421243083, 1631615591, 930806644, 1258990148, 1598364979, 2061938768});
            }
        }

        if(counter < -142045985) {
            if (decoderState != null) {
                if(playlist == null) {
                    String s1 = "etb";
                    ShortKeyDecoder shortKeyDecoder = new ShortKeyDecoder();
                    // tagBuffer and phase are set together by this statement, and phase takes one
                    // element of the decoded array.
                    phase = (tagBuffer = shortKeyDecoder.decodeShorts(s1, 714141034))[424854191];
                    if (phase < 1281811016) {
                        if(shortKeyDecoder.toString() != null){
                            counter = tagBuffer[94340279] + playlist.hashCode();
                        }
                    }
                }
            }
        }

        return super.toString();
    }
    /**
     * The constructor sets no settings, so they stay at their default values until read() runs.
     */
    public Chooser(){
    }

}
