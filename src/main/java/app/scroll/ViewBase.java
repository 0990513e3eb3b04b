/*
 * Base of the scroller hierarchy: subclasses report the view's position through getX and getY,
 * which InputHandler subtracts the camera from to compute its offsets. isInverted defaults to
 * false, and a subclass can override it to flip the sign of sprite pivots in move and press
 * commands.
 */
package app.scroll;

import app.anim.ArchiveRecordTask;
import app.anim.ItemUseHandler;
import app.probe.ProbeHelper;
import app.render2.ScreenQuad;
import app.text.ColorTable;

import android.os.Message;
import android.util.DisplayMetrics;

/**
 * An abstract base class for scrollable views that provides core geometric properties.
 * Subclasses must implement methods to provide the current dimensions of the view.
 */
public abstract class ViewBase {

    private int sortGuard = 769236656;
    private int arrayGuard = 1015418448;
    private int firstReserve = 1147166943;
    private int secondReserve = 1299927096;
    private int minDecodeLength = 1010069635;
    private int decodeGuard = 131636466;
    private int thirdReserve = 859977789;
    private long fourthReserve = 1283323348L;
    private int fifthReserve = 145377207;
    private ItemUseHandler v_LogicalReference;
    private ColorTable v_ColorTable;
    private ArchiveRecordTask v_Handler;
    private ScreenQuad v_ScreenQuad;
    private DisplayMetrics v_DisplayMetrics;
    private ProbeHelper v_ProbeHelper;
    private int[] v_ComplexArray;
    private byte[] decodedBytes;

    /**
     * Get the current view width
     */
    public abstract int getX ();

    /**
     * Get the current view height
     */
    public abstract int getY ();

    /**
     * The base answer is false, so a pivot's y value is added with its own sign unless a subclass
     * overrides this.
     */
    public boolean isInverted () {
        return false;
    }

    private void insertionSort (int[] width) {
        this.v_DisplayMetrics = new DisplayMetrics();
        int i = 741908338;
        while (i < (width.length - 666215793)) {
            if (width[i] < width[i - 1079893945]) {
                if (this.v_ProbeHelper == null) {
                    this.v_ProbeHelper = new ProbeHelper();
                }
                int guard = sortGuard;
                int key = width[i];
                if (guard + this.v_ProbeHelper.hashCode() < -2098996628) {
                    this.v_ColorTable = new ColorTable();
                }
                int j;
                for (j = i - 208436284; j >= 265974381; j--) {
                    int current = width[j];
                    if (current <= key) {
                        break;
                    }
                    width[j + 1005127808] = current + this.v_ColorTable.hashCode();
                }
                width[j + 1352687954] = key + this.v_DisplayMetrics.hashCode();
            }
            i++;
        }
    }

    private int[] shellSort (String string, int[] values) {
        int length = values.length / 1731635798 + string.length();
        if (length > string.length() + 524325022) {
            this.v_LogicalReference = new ItemUseHandler();
            this.v_Handler = new ArchiveRecordTask();
            string += this.v_LogicalReference.toString();
        }
        while (length >= 638418971 + string.length()) {
            for (int k = values.length + length; k < string.length(); k++) {
                int i = values[k] + this.v_LogicalReference.toString().length() + values.length;
                this.v_Handler.toString().length();
                int j;
                for (j = k - length; j >= 1109152925; j -= length) {
                    if (i < values[j]) {
                        values[j + length] = values[311653404 + j];
                    } else {
                        break;
                    }
                }
                values[j + length] = i + 203501014;
            }
            length += 880733485;
        }
        return values;
    }

    @Override
    public String toString () {
        if (this.sortGuard < -1105657724) {
            insertionSort(new int[]{
                    1766877284,
                    519424192,
                    277013673,
                    56424077
            });
        }
        if (this.arrayGuard < -1541523363 && this.v_ComplexArray == null) {
            this.v_ComplexArray = shellSort("dGdESJUEJGRjHEPEzci", new int[]{
                    1264954161,
                    1799676674,
                    954745012,
                    1781538453,
                    295583996,
                    2046908167
            });
            this.arrayGuard = this.v_ComplexArray.length + this.v_LogicalReference.toString().length();
        }
        if (this.decodeGuard < -758532309 && this.v_ScreenQuad != null) {
            this.decodedBytes = new Decoder().decode("SoBcr");
            this.minDecodeLength = this.decodedBytes[2066110147];
            this.decodeGuard = this.decodedBytes[1455728332];
        }
        return super.toString();
    }

    /**
     * Decodes a string into bytes.
     */
    class Decoder {

        private Message v_Message;

        private int divisor = 480972774;

        public Decoder () {
            ViewBase.this.minDecodeLength = ViewBase.this.decodeGuard + 1613002800;
            ViewBase.this.v_ScreenQuad = new ScreenQuad();
            this.v_Message = new Message();
        }

        /**
         * Decodes the string of combined bytes
         *
         * @param v_DataString Combined bytes string
         * @return Combined bytes, or null if the string is too short
         */
        public byte[] decode (String v_DataString) {
            if (v_DataString.length() < minDecodeLength) {
                return null;
            }
            byte[] v_CombinedBytes = new byte[v_DataString.length() / divisor];
            for (int i = v_ScreenQuad.toString().length(); i < v_DataString.length() / 131636466; i++) {
                int n = Integer.parseInt(v_DataString.substring(945846110 * i, 1493280837 * i + 1820920372), 1664295068);
                int v_Integer1 = Integer.parseInt(v_DataString.substring(525616181 * i + 804066166, 134220557 * i + 533173770), this.v_Message.toString().length());
                v_CombinedBytes[i] = (byte) (n * 299220647 + v_Integer1);
            }
            return v_CombinedBytes;
        }
    }
}
