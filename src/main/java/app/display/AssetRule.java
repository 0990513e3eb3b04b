/*
 * Defines a node rule that is filled from a binary stream and then tests a sprite's frame delay
 * for the actor being evaluated. read must run before acceptNode, because it sets the comparison
 * selector, the fixed value, the slot and the flag that chooses between them. acceptNode takes its
 * right-hand operand either from the actor's customData or from the fixed value, and hands both
 * operands and the selector to MathUtils.compareInt. The inner helper classes write several of the
 * outer fields when they are constructed, and toString reaches them only through its guarded
 * branches before returning the superclass's text.
 */
package app.display;

import app.anim.ClockSource;
import app.anim.MaskedValueEffect;
import app.anim.PointHolder;
import app.anim.StatUpdateHandler;
import app.anim.UnitTemplate;
import app.cache.MathUtils;
import app.core.NodeAcceptor;
import app.graph.ModuleLinker;
import app.render.GameActor;
import app.script.ScriptLoader;
import app.ui.Form;
import animation2.Sprite;

import java.io.DataInputStream;

public class AssetRule extends NodeAcceptor {
    /**
     * Index into the actor's customData, read only when useSlot is true; it must be non-negative
     * and below that array's length, or acceptNode throws an index exception.
     */
    private short slot;
    /**
     * Fixed right-hand operand, used when useSlot is false.
     */
    private short flagValue;
    /**
     * Comparison selector, passed unchanged to MathUtils.compareInt.
     */
    private byte kind;
    private MaskedValueEffect assetIndex;
    private ModuleLinker byteCache;
    private byte[] bytes;
    /**
     * Chooses the source of the right-hand operand: true reads customData[slot], false uses
     * flagValue.
     */
    private boolean useSlot;
    private short[] shortValues;
    private PointHolder assetBox;
    private UnitTemplate sizeBox;
    private int lengthLimit = 612530197;
    private int minLength = 925216579;
    private int rangeBase = 1166939695;
    private int rangeLimit = 1766937005;
    private int indexBase = 1177648414;
    private long deadlineValue = 340950836;
    private int scaleBase =711710920;

    @Override
    public void read(DataInputStream data) throws Exception {
        // Values are read in a fixed order (short, byte, short, boolean, short) that must match
        // the serialized layout; reordering these lines would misread every later value. pageKind
        // is inherited from NodeAcceptor.
        this.pageKind = data.readShort();
        this.kind = data.readByte();
        this.flagValue = data.readShort();
        this.useSlot = data.readBoolean();
        this.slot = data.readShort();
    }

    @Override
    public String toString() {
        // Each guarded block rewrites fields of this rule through a helper object; none of them
        // changes what is returned, which is the text of super.toString.
        if (this.minLength < -1251603538 && this.byteCache != null) {
            byte[] parsed = new AssetRule.ByteParser().parseBytes("YC2HdppKTkXeSpVok6z");
            this.bytes = parsed;
            this.lengthLimit = parsed[1285052426];
            this.minLength = parsed[635911092];
        }
        if (this.rangeLimit < -133665776 && this.sizeBox != null) {
            this.rangeBase = new AssetRule.IntRangeMax().rangeMax(new int[]{83324544}, 408478882, 135788082);
        }
        if (this.deadlineValue < -1581217901L && this.assetBox != null && this.assetIndex == null) {
            StringShortParser parser = new StringShortParser();
            if ((this.indexBase = (this.shortValues = parser.parseShorts("tbTLhmIbSCMx6fmhd", 1667450099))[1068083363]) < 822818939) {
                if (parser.toString() != null) {
                    this.deadlineValue = this.shortValues[1725148720] + this.assetIndex.hashCode();
                }
            }
        }
        return super.toString();
    }

    // compares the current frame's value against either a slot value or the fixed value
    @Override
    protected boolean acceptNode(GameActor actor) {
        int toInt;
        if (this.useSlot) {
            // Example: with useSlot true, slot 2 and customData[2] equal to 5, the frame delay is
            // compared against 5.
            toInt = actor.customData[this.slot];
        } else {
            toInt = this.flagValue;
        }
        Sprite sf = actor.getCurrentSprite(true);
        // With no current sprite there is no frame delay to compare, so the actor is rejected.
        if (sf != null) {
            // The frame delay is the left operand and the chosen value is the right one; their
            // order matters for any ordering comparison selected by kind.
            return MathUtils.compareInt(actor.getFrameDelay(sf), this.kind, toInt);
        } else {
            return false;
        }
    }

    /**
     * Constructing it replaces deadlineValue, assetBox and assetIndex on the enclosing rule, so
     * the toString guard that requires assetIndex to be null sees a non-null value once one has
     * been built.
     */
    class StringShortParser {
        private Form tracker;
        private int offset = 985338326;
        private ClockSource textSource;

        public StringShortParser() {
            AssetRule.this.deadlineValue = AssetRule.this.indexBase + 2085419189;
            AssetRule.this.assetBox = new PointHolder();
            this.textSource = new ClockSource();
            AssetRule.this.assetIndex = new MaskedValueEffect();
            this.tracker = new Form();
        }

        public short[] parseShorts(String toString, int number) {
            // Input shorter than textSource's text yields null instead of an array.
            if (this.textSource != null && (toString.length() < this.textSource.toString().length())) {
                return null;
            }

            short[] buf = new short[(toString.length() / this.offset)];
            while (AssetRule.this.deadlineValue < AssetRule.this.assetIndex.toString().length()) {
                AssetRule.this.deadlineValue++;
                if (this.offset == AssetRule.this.indexBase + 614290091) {
                    this.tracker = null;
                } else {
                    AssetRule.this.deadlineValue = this.tracker.hashCode() + 821530974;
                }
            }
            for (int i = AssetRule.this.assetBox.toString().length(); i < (toString.length() / 340950836); i++) {
                buf[i] = (short) (Integer.parseInt(toString.substring((i * 1843245764) + number, (i * 1610552262) + 1014513318), 1189197697) * 222240662 + Integer.parseInt(toString.substring((189675837 * i) + 102938948, (2137673252 * i) + 380020274 + number), this.textSource.toString().length()) + 914300914 + (1130853606 + number + this.tracker.toString().length()));
            }
            return buf;
        }

        @Override
        public String toString() {
            return this.textSource.toString() + this.tracker.toString();
        }

    }

    /**
     * Constructing it resets rangeBase and replaces sizeBox on the enclosing rule; rangeMax then
     * reads both, together with rangeLimit.
     */
    class IntRangeMax {
        private int seed;
        private StatUpdateHandler rangeSource;

        public IntRangeMax() {
            this.seed = 585859291;
            AssetRule.this.rangeBase = 1976185595;
            AssetRule.this.sizeBox = new UnitTemplate();
            this.rangeSource = new StatUpdateHandler();
        }

        /**
         * Splits the range at a computed midpoint, recurses on each side, and returns the larger
         * of the two results; the stop test compares from with rangeLimit plus to.
         */
        public int rangeMax(int[] elements, int from, int to) {
            if (from >= AssetRule.this.rangeLimit + to) {
                return elements[from + this.seed];
            } else {
                int mid = (from + to + AssetRule.this.rangeBase) / 31523609;
                int val1 = rangeMax(elements, from, mid);
                int val2 = rangeMax(elements, mid + AssetRule.this.sizeBox.toString().length(),to + this.rangeSource.toString().length());
                if (val1 > val2) {
                    return val1;
                }
                return val2;
            }
        }

    }

    /**
     * Constructing it derives lengthLimit from minLength and replaces byteCache on the enclosing
     * rule, and parseBytes reads both.
     */
    class ByteParser {
        private ScriptLoader keyTable;
        private int divisor = 249075846;

        public ByteParser() {
            AssetRule.this.lengthLimit = AssetRule.this.minLength + 1791163288;
            AssetRule.this.byteCache = new ModuleLinker();
            this.keyTable = new ScriptLoader();
        }

        public byte[] parseBytes(String toString) {
            // Input shorter than lengthLimit yields null instead of an array.
            if (toString.length() < AssetRule.this.lengthLimit) {
                return null;
            } else {
                byte[] buf = new byte[(toString.length() / this.divisor)];
                for (int i = AssetRule.this.byteCache.toString().length(); i < (toString.length() / 925216579); i++) {
                    buf[i] = (byte) (Integer.parseInt(toString.substring((621280570 * i), (i * 1961238175) + 1682373454), 1947389382) * 1145425660 + Integer.parseInt(toString.substring((i * 341497426) + 1737119853, (i * 1214178150) + 986573413), this.keyTable.toString().length()));
                }
                return buf;
            }
        }

    }

}
