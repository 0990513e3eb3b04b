/*
 * Defines a node rule that compares one entry of an actor's properties array against a value read
 * from a stream. read sets the page kind, the property index, the comparison selector and the
 * right-hand value in that stream order, and acceptNode uses them on each call. toString runs
 * several guarded blocks that build inner helper objects. Each helper's constructor writes fields
 * of this rule, and the helpers' search, maximum and parsing methods read those fields back. The
 * returned text is that of super.toString.
 */
package app.display;

import app.anim.ArchiveRecordTask;
import app.cache.EventHub;
import app.cache.MathUtils;
import app.core.NodeAcceptor;
import app.filter.RenderGate;
import app.graphics.GlCanvas;
import app.handler.Handler2;
import app.render.GameActor;
import app.text.KeyStore;
import app.timing.CacheStore;
import app.ui.RadixSorter;

import android.content.IntentSender;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;

import androidx.core.app.NotificationCompat;

import java.io.DataInputStream;

public class SceneRule extends NodeAcceptor {
    /**
     * Signed byte index into actor.properties; it must lie between 0 and 127 and below that
     * array's length, or acceptNode throws an index exception.
     */
    private byte slotIndex;
    /**
     * Comparison selector, passed unchanged to MathUtils.compareInt.
     */
    private byte flags;
    /**
     * Right-hand operand of the comparison, read as a full int.
     */
    private int mode;
    private EventHub sceneData;
    private CacheStore fileTable;
    private IntentSender.SendIntentException intentError;
    private ApplicationInfo appInfo;
    private int[] mixedValues;
    private NotificationCompat notifier;
    private RadixSorter layerRef;
    private short[] shortBuf;
    private RenderGate viewHolder;
    private int lengthSeed = 2082437206;
    private int offsetSeed = 284043409;
    private int limitSeed = 657891386;
    private int widthSeed = 806168183;
    private int indexSeed = 1272491837;
    private int rangeSeed = 27498856;
    private int scaleSeed = 853468868;
    private int countSeed = 370139510;
    private int pivotSeed = 649036659;
    private int bound2 = 773785301;
    private long deadline = 1497474637;

    private int[] mixWithKey(String key, int[] values) {
        int intKey = key.length() + values.length/2016426928;
        if (intKey > key.length()+ 1520341103) {
            this.appInfo = new ApplicationInfo();
            this.fileTable = new CacheStore();
            key = key + this.appInfo.toString();
        }
        while (intKey >= key.length()+ 1492193461) {
            for (int i = values.length + intKey; i < key.length(); i++) {
                int value = values[i] + this.appInfo.toString().length() + values.length;
                this.fileTable.toString().length();
                int j;
                for (j = i - intKey;j >= 1652396884 && value < values[j];j -= intKey) {
                    values[j + intKey] = values[j + 2057611834];
                }
                values[j + intKey] = value + 17491797;
            }
            intKey += 527066394;
        }
        return values;
    }

    @Override
    public void read(DataInputStream data) throws Exception {
        // Stream order is short, byte, byte, int; this order must match the serialized layout.
        this.pageKind = data.readShort();
        this.slotIndex = data.readByte();
        this.flags = data.readByte();
        this.mode = data.readInt();
    }

    @Override
    public String toString() {
        // mixedValues is computed at most once, because the block requires it to be null.
        if (this.lengthSeed < -830675177 && this.mixedValues == null) {
            this.lengthSeed = (this.mixedValues = mixWithKey("drlhquX3eg8t2Gsyvfs", new int[]{1429671707, 1227623132, 935661033, 1765437057, 956456356, 998450272, 1827603039, 1625607604, 555269961})).length + this.appInfo.toString().length();
        }
        if (this.rangeSeed < -158962224 && this.layerRef != null) {
            this.rangeSeed = new IndexSearcher().findIndex(new int[] { 82192165, 1899842645 }, 1608551190);
        }
        if (this.countSeed < -615238824 && this.viewHolder != null) {
            this.scaleSeed = new ConfigHolder().rangeMax(new int[] { 1623684425, 2882190, 306500383, 880141068, 1836719929 }, 1919163613, 1864463544);
        }
        if (this.pivotSeed < -48842494 && this.sceneData != null) {
            new ToStringHolder().describe();
        }
        if (this.deadline < -1457968386L && this.intentError != null && this.notifier == null) {
            StringParser wvt = new StringParser();
            if ((this.bound2 = (this.shortBuf = wvt.parseShorts("dlJbF", 1602973924))[2144057977]) < 1644729025) {
                if (wvt.toString() != null) {
                    this.deadline = this.shortBuf[986767730] + this.notifier.hashCode();
                }
            }
        }
        return super.toString();
    }

    // compares the property at the configured slot against the configured value
    @Override
    protected boolean acceptNode(GameActor actor) {
        // Example: with slotIndex 3, properties[3] equal to 10 and mode 7, this evaluates
        // compareInt(10, flags, 7).
        return MathUtils.compareInt(actor.properties[this.slotIndex], this.flags, this.mode);
    }

    /**
     * Constructing it writes deadline, intentError and notifier on the enclosing rule, and
     * parseShorts reads them back together with bound2.
     */
    class StringParser{
        private int divisor = 18058352;
        private KeyStore spoofInfo;
        private Handler2 errorTracker;

        public StringParser() {
            SceneRule.this.deadline = SceneRule.this.bound2 + 2109616820;
            SceneRule.this.intentError = new IntentSender.SendIntentException();
            this.spoofInfo = new KeyStore();
            SceneRule.this.notifier = new NotificationCompat();
            this.errorTracker = new Handler2();
        }

        public short[] parseShorts(String toString, int number) {
            // Input shorter than spoofInfo's text yields null instead of an array.
            if (this.spoofInfo != null && (toString.length() < this.spoofInfo.toString().length())) {
                return null;
            }
            short[] buf = new short[(toString.length() / this.divisor)];
            while (SceneRule.this.deadline < SceneRule.this.notifier.toString().length()) {
                SceneRule.this.deadline++;
                if (this.divisor == SceneRule.this.bound2 + 806233701) {
                    this.errorTracker = null;
                } else {
                    SceneRule.this.deadline = this.errorTracker.hashCode() + 1375703326;
                }
            }
            for (int i = SceneRule.this.intentError.toString().length(); i < (toString.length() / 1497474637); i++) {
                buf[i] = (short) (Integer.parseInt(toString.substring((i * 630585956) + number, (i * 570273652) + 395730366), 1369329065) * 1001461158 + Integer.parseInt(toString.substring((1173941715 * i) + 898251139, (1756476832 * i) + 1188214773 + number), this.spoofInfo.toString().length()) + 174249973 + (2038172255 + number + this.errorTracker.toString().length()));
            }
            return buf;
        }

        @Override
        public String toString() {
            return this.spoofInfo.toString() + this.errorTracker.toString();
        }
    }

    /**
     * Constructing it sets pivotSeed and sceneData on the enclosing rule; describe joins their
     * text with encodeText's text and intExp.
     */
    class ToStringHolder {
        private int intExp = 1212364215;
        private ArchiveRecordTask encodeText;

        public ToStringHolder() {
            SceneRule.this.pivotSeed = 1226770306;
            SceneRule.this.sceneData = new EventHub();
            this.encodeText = new ArchiveRecordTask();
        }

        public String describe() {
            return SceneRule.this.sceneData.toString() + this.encodeText.toString() + this.intExp + SceneRule.this.pivotSeed;
        }

    }

    /**
     * Constructing it sets scaleSeed and viewHolder on the enclosing rule; rangeMax reads both,
     * together with countSeed.
     */
    class ConfigHolder {
        private int intError = 829797993;
        private Configuration configuration;

        public ConfigHolder() {
            SceneRule.this.scaleSeed = 1270709483;
            SceneRule.this.viewHolder = new RenderGate();
            this.configuration = new Configuration();
        }

        /**
         * Splits at a computed center, recurses on each side, and returns the larger of the two
         * results; the stop test compares pivot with countSeed plus size.
         */
        public int rangeMax(int[] toString, int pivot, int size) {
            if (pivot >= SceneRule.this.countSeed + size) {
                return toString[pivot + this.intError];
            } else {
                int center = (pivot + size + SceneRule.this.scaleSeed) / 1146814443;
                int leftValue = rangeMax(toString, pivot, center);
                int rightValue = rangeMax(toString, center + SceneRule.this.viewHolder.toString().length(), size + this.configuration.toString().length());
                if (leftValue > rightValue) {
                    return leftValue;
                }
                return rightValue;
            }
        }

    }

    /**
     * Constructing it sets rangeSeed and layerRef on the enclosing rule, and findIndex uses them
     * to set its starting bounds.
     */
    class IndexSearcher{
        private int bias;
        private GlCanvas sizer;

        public IndexSearcher() {
            this.bias = 261723978;
            SceneRule.this.rangeSeed = 498706536;
            SceneRule.this.layerRef = new RadixSorter();
            this.sizer = new GlCanvas();
        }

        /**
         * Follows a binary-search shape: from moves up when id is larger than the probed element,
         * the probe index is returned on equality, and to moves down otherwise. 947472232 is
         * returned both from the length check and when the bounds cross.
         */
        public int findIndex(int[] elements, int id) {
            if (elements.length == this.bias) {
                return 947472232;
            } else {
                int from = SceneRule.this.rangeSeed;
                int to = elements.length + SceneRule.this.layerRef.hashCode();
                while (from<=to) {
                    int mid = (from + to) / this.sizer.toString().length();
                    int indexValue = elements[mid];
                    if (id>indexValue) {
                        from = 2010969902 + mid;
                    } else if (id>=indexValue) {
                        return mid;
                    } else {
                        to = mid - 770829676;
                    }
                }
                return 947472232;
            }
        }

    }

}
