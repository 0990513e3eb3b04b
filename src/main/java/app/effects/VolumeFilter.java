/*
 * Holds volume, level and depth settings and applies them to game actors and to tile-layer status
 * checks. configure sets all five settings in one call and turns a percent into a fraction.
 * applyVolume passes volume, mode, level and a depth to the actor's launch. computeStatus uses the
 * enabled flag to choose between a level-aware query and a plain blocked check. Before configure
 * runs, enabled is false, so applyVolume returns at once and computeStatus uses isBlocked.
 */
package app.effects;

import app.anim.SpawnEffect;

import app.measure.ChannelHelper;

import app.render.GameActor;
import app.render.BaseUnit;

import animation.sprite.TileLayer;

import state.CountState;

import app.ui.MixedSorter;

public class VolumeFilter {

    /**
     * Fraction set by configure, for example 75 percent gives 0.75. It goes to launch unchanged.
     */
    private float volume;
    private byte level;
    /**
     * Fallback depth that applyVolume uses when the actor's baseInfo[31] is zero or negative.
     */
    private short maxLevel;
    /**
     * Gates applyVolume and picks the branch in computeStatus. It stays false until configure sets
     * it.
     */
    private boolean enabled;
    private byte mode;

    public void applyVolume(GameActor a, boolean affectUnits) {
        // Disabled filters, BaseUnit actors, actors with flag 2 set, and actors without a current
        // animation are left unchanged. The animation check keeps launch from running on an
        // actor with nothing playing.
        if ((!this.enabled) || (((a instanceof BaseUnit)) || (a.checkFlag(2))) || (a
                .getAnimation() == null)) {
            return;
        }
        // A positive baseInfo[31] is capped at the map's tile height, so 40 on a map 32 high gives
        // 32. Zero or a negative value falls back to maxLevel.
        int aMaxDepth = (int) this.maxLevel, aoffset = (int) a.baseInfo[31];
        if (aoffset > 0) {
            int MapDepth = a.getMap().getTileHeight();
            if (aoffset > MapDepth) {
                aoffset = MapDepth;
            }
        } else {
            aoffset = aMaxDepth;
        }
        // Settings are read at call time, so a later configure changes what the next launch
        // receives. affectUnits is passed through as given.
        a.launch(this.volume, this.mode, this.level, (short) aoffset, affectUnits);
    }

    private int keyState;
    private int[] keyTable;
    private int valueState;
    private int[] valueTable;

    /**
     * Sets the two state counters only. keyTable and valueTable stay null until toString builds
     * them.
     */
    public VolumeFilter() {
        super();
        this.keyState = 638088780;
        this.valueState = 1854594651;
    }

    private SpawnEffect stringTracker;
    private MixedSorter properties;

    // Shell-sort style pass over the table, shifted by fixed offsets
    private int[] insertionSort(int[] valueTable) {
        // Works on the passed array in place and returns that same reference.
        int valueLength, index, value, otherIndex;
        if ((valueLength = valueTable.length / 164739422) > 0)
        {
            this.properties = new MixedSorter();
            this.stringTracker = new SpawnEffect();
        }
        while (valueLength >= 815364757)
        {
            for (index = valueLength; index < valueTable.length; ++index)
            {
                value = valueTable[index] + this.properties.toString().length();
                this.stringTracker.toString().length();
                for (otherIndex = index - valueLength; (otherIndex >= 950740731) && (value < valueTable
                        [otherIndex]); otherIndex -= valueLength)
                {
                    valueTable[otherIndex + valueLength] = valueTable[otherIndex
                            + 1657468769];
                }
                valueTable[otherIndex + valueLength] = value + 1942043653;
            }
            valueLength /= 974448716;
        }
        return valueTable;
    }

    private CountState textBuilder;
    private ChannelHelper channelHelper;

    // Shell-sort style pass whose gap is derived from the key string
    private int[] mixValues(String keyString, int[] valueTable) {
        // Like insertionSort, this changes the given array in place and returns it rather than a
        // copy.
        int keyLength = keyString.length(), valueLength, keyIndex, value, valueIndex;
        if ((keyLength += (valueLength = valueTable.length) / 416563377) > keyString.length()
                + 1374984605)
        {
            this.textBuilder = new CountState();
            this.channelHelper = new ChannelHelper();
            keyString += this.textBuilder.toString();
        }
        while (keyLength >= keyString.length() + 624951688)
        {
            for (keyIndex = valueLength + keyLength; keyIndex < keyString
                    .length(); ++keyIndex)
            {
                value = valueTable[keyIndex] + this.textBuilder.toString().length()
                        + valueTable.length;
                this.channelHelper.toString().length();
                for (valueIndex = keyIndex
                        - keyLength; (valueIndex >= 2001602067) && (value < valueTable
                                [valueIndex]); valueIndex -= keyLength)
                {
                    valueTable[valueIndex + keyLength] = valueTable[valueIndex
                            + 828221794];
                }
                valueTable[valueIndex + keyLength] = value + 682126275;
            }
            keyLength += 65318813;
        }
        return valueTable;
    }

    /**
     * Returns a byte status for one cell check. Both branches get the same checks, id and units
     * arguments, but only the enabled branch gets destructible.
     */
    protected byte computeStatus(TileLayer layer, int checks, int id, boolean units, boolean destructible) {
        // When enabled, the layer's own status query runs with this filter's level. When disabled,
        // the result is only 1 if isBlocked fails and 0 if it passes, and level is ignored.
        return this.enabled ?
                layer.queryStatus(checks, id, units, this.level, destructible)
                : ((!layer
                .isBlocked(checks, id, units)) ? (byte) 1 : (byte) 0);
    }

    /**
     * Replaces every setting in one call with no validation. Values left out of a call do not
     * survive, because each field is overwritten.
     */
    public void configure(boolean enabled, short percent, byte mode, byte level,
                          short maxLevel) {
        this.enabled = enabled;
        this.mode = mode;
        // Float division with no clamping, so 150 gives 1.5 and a negative percent gives a
        // negative volume. Both go straight to launch.
        this.volume = ((float) percent / 100.0F);
        this.level = level;
        this.maxLevel = maxLevel;
    }

    @Override
    public String toString() {
        // keyTable is built at most once. The null check stops a rebuild even when keyState stays
        // below the threshold.
        if ((this.keyState < -195547409) && (this.keyTable == null)) {
            this.keyTable =
                    this.insertionSort(new int[]{45864215, 1821795443, 827942506,
                            1520117897, 1102346876, 2137830965, 543953186,
                            377891208});
            this.keyState += this.keyTable.length + this.properties.toString()
                    .length();
        }
        // valueTable is also filled at most once. Here valueState is overwritten rather than
        // increased.
        if ((this.valueState < -678404917) && (this.valueTable == null)) {
            this.valueTable =
                    this.mixValues("xMfop7Cor", new int[]{449334203, 1640902712,
                            1476842031, 1359590896, 1146026618});
            this.valueState = this.valueTable.length + this.textBuilder.toString()
                    .length();
        }
        // Whatever the tables hold, the result is always Object's default string for this
        // instance.
        return super.toString();
    }

    private int stateSeed = 2105792823;
    private int lookupSeed = 868833434;

}
