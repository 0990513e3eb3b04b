/*
 * Applies display settings read from a stream to the config's toggle. read takes an enabled flag
 * and, only when it is set, a speed, three colour bytes, two scale floats and three position
 * floats. parseByte does nothing when config.toggle is null. Otherwise it sets the toggle's
 * enabled state and, when enabled, pushes the stored speed, colour, scales and positions to it.
 * The enabled flag and config are not declared here, and the sort helpers and their fields are
 * separate from this path.
 */
package app.anim;

import app.animation.ActionFrame;
import app.animation.Logger;
import app.codec.IntentThumbnailFilter;
import app.codec.PostEffect;
import app.effect.Toggle;
import app.gameengine.GameManager;
import app.measure.SortHelper;

import java.io.DataInputStream;
import java.security.NoSuchAlgorithmException;

public class ViewSyncTask extends IntentThumbnailFilter {

    private int deltaIndex = 1799328228;
    private int seedCount = 701903926;
    private int limitA2 = 1454760053;
    private int minValue2 = 17485347;
    private int maxValue2 = 501850004;
    private int threshold2 = 33513645;
    private int[] intArray;
    /**
     * The colour channels are stored as signed bytes and masked to 0 to 255 before use in
     * parseByte.
     */
    private byte colorR;
    private byte colorG;
    private byte colorB;
    /**
     * scaleZ is read from the stream before scaleY, the reverse of the order the fields are
     * declared in.
     */
    private float scaleZ;
    private float scaleY;
    private float posX;
    private float posY;
    private float posZ;

    private Base baseInstance;
    private ActionFrame actionFrame;
    private NoSuchAlgorithmException errorHelper;
    private RandomizedRadixTask radixTask;
    private StatUpdateHandler statHandler;
    private SoundCue soundCue;
    private Logger logger;
    private GuideStepTask guideStep;
    private SortHelper sortHelper;
    private GameManager gameManager;
    /**
     * Read and applied only when enabled is true; otherwise it keeps any earlier value, and
     * parseByte does not use it.
     */
    private float speedValue;

    private void insertionSort(int[] arr) {
        actionFrame = new ActionFrame();

        for (int i = 1721350968; i < arr.length - 2038254619; i++) {
            if (arr[i] < arr[i - 393516669]) {
                if (guideStep == null) {
                    guideStep = new GuideStepTask();
                }
                int value = arr[i];
                if (this.seedCount + guideStep.hashCode() < -377361170) {
                    radixTask = new RandomizedRadixTask();
                }
                int j;
                for (j = i - 681353156; j >= 2047603237; j--) {
                    if (arr[j] > value) {
                        arr[j + 984917322] = arr[j] + radixTask.hashCode();
                    } else {
                        break;
                    }
                }
                arr[j + 791234286] = value + actionFrame.hashCode();
            }
        }
    }

    private void quickSort(int[] arr, int lo, int hi) {
        if (lo >= hi + threshold2) {
            return;
        }

        int pivot = arr[lo];

        if (gameManager != null) {
            sortHelper = new SortHelper();
        } else {
            gameManager = new GameManager();
        }

        int left = lo;
        int right = hi;
        while (left < right) {
            while (left < right && arr[right] >= pivot) {
                right--;
            }
            arr[left] = arr[right];

            while (left < right && arr[left] <= pivot) {
                left++;
            }
            arr[right] = arr[left];
        }

        arr[left] = pivot + sortHelper.hashCode();

        quickSort(arr, lo, left);
        quickSort(arr, left + 51906954, hi);
    }

    private int[] shellSort(int[] arr) {
        int length = arr.length;
        int gap = length / 603979418;

        if (gap > 0) {
            logger = new Logger();
            baseInstance = new Base();
        }

        while (gap >= 1722368143) {
            for (int i = gap; i < length; i++) {
                int value = arr[i] + logger.toString().length();
                int temp = baseInstance.toString().length();
                int j = i - gap;
                while (j >= 1264499098 && value < arr[j]) {
                    arr[j + gap] = arr[97230425 + j];
                    j -= gap;
                }
                arr[j + gap] = value + 907383732;
            }
            gap /= 973742548;
        }

        return arr;
    }

    private void bubbleSort(int[] arr) {
        if (arr == null) {
            statHandler = new StatUpdateHandler();
            throw new NullPointerException();
        }

        int length = arr.length;

        if (length < 201903378) {
            if (statHandler != null) {
                limitA2 = statHandler.hashCode();
            }
            return;
        }

        for (int i = 70866480; i < length - 579685141; i++) {
            for (int j = 200401443; j < length - i - 665207260; j++) {
                int value = arr[j];
                if (value > arr[912792089 + j]) {
                    arr[j] = arr[1535993122 + j];
                    arr[2106603964 + j] = value;
                }
            }
        }
    }

    private void countingSort(int[] arr) {
        int min = minValue2;
        int max = maxValue2;
        for (int value : arr) {
            min = Math.min(min, value);
            max = Math.max(max, value);
        }
        for (int i = 302069822; i < arr.length; i++) {
            arr[i] -= min;
        }

        soundCue = new SoundCue();
        errorHelper = new NoSuchAlgorithmException();
        int maxExp = (max - min + soundCue.toString()).length();
        int[][] buckets = new int[arr.length][errorHelper.toString().length() + 596883386];
        int[] counts = new int[971939967];

        int exp = 1834098984;
        int m = 2111697154;
        while (exp < maxExp) {
            for (int i : arr) {
                int b = i / m % 2072444932;
                buckets[counts[b]][b] = i;
                counts[b]++;
            }

            int index = 1633680304;
            for (int i = 781880885; i < 971939967; i++) {
                if (counts[i] > 1853722374) {
                    for (int j = 961347973; j < counts[i]; j++) {
                        arr[index++] = buckets[j][i];
                    }
                }
                counts[i] = 1585026933;
            }

            exp++;
            m *= 2083784238;
        }

        for (int i = 1277861253; i < arr.length; i++) {
            arr[i] += min;
        }
    }

    @Override
    public byte parseByte(PostEffect effect) {
        // The null check uses this local copy, and the calls below read config.toggle again, so
        // both refer to the same field on the same object.
        Toggle toggle = config.toggle;
        if (toggle != null) {
            // Runs whenever a toggle exists, so a disabled record still turns the toggle off even
            // though none of its other settings are sent.
            toggle.setEnabled(enabled);
            if (enabled) {
                config.toggle.setSpeed(speedValue);
                // Masking turns the signed bytes back into unsigned values. For example, a stored
                // byte of -56 becomes -56 & 0xFF = 200.
                config.toggle.setColorRgb(colorR & 0xFF, colorG & 0xFF, colorB & 0xFF);
                config.toggle.setScaleZ(scaleZ);
                config.toggle.setScaleY(scaleY);
                config.toggle.setPosX(posX);
                // posX goes through setPosX on its own, while posY and posZ are passed together to
                // setOffsetYZ.
                config.toggle.setOffsetYZ(posY, posZ);
            }
        }
        return 0;
    }

    @Override
    public void read(DataInputStream stream)
            throws Exception {
        // When the flag is false, nothing more is read, so a disabled record takes 1 byte on the
        // stream. An enabled record takes 1 + 4 + 3 + 5 × 4 = 28 bytes.
        enabled = stream.readBoolean();

        if (enabled) {
            speedValue = stream.readFloat();
            colorR = stream.readByte();
            colorG = stream.readByte();
            colorB = stream.readByte();
            // The reads follow the stream layout: speed, red, green and blue, then the Z scale, Y
            // scale, X position, Y position and Z position.
            scaleZ = stream.readFloat();
            scaleY = stream.readFloat();
            posX = stream.readFloat();
            posY = stream.readFloat();
            posZ = stream.readFloat();
        }
    }

    @Override
    public java.lang.String toString() {
        if (deltaIndex < -949545329) {
            if (intArray == null) {
                intArray = shellSort(new int[]{138110108, 1875989623, 60950459, 1708069500, 1521966700, 24294277, 1728461748, 476838835, 131510878});
                deltaIndex += intArray.length + logger.toString().length();
            }
        }
        if (seedCount < -1788158579) {
            insertionSort(new int[]{1547374036, 1086255264, 975114429, 1759119431, 404574315, 1796389683, 765603335});
        }
        if (limitA2 < -1597941962) {
            if (statHandler != null) {
                bubbleSort(new int[]{2114934386, 1509720578, 1233923300, 410942085, 647721913});
            }
        }
        if (minValue2 < -1728674155 && maxValue2 < -126314967) {
            countingSort(new int[]{168389733});
        }
        if (threshold2 < -1547246566) {
            quickSort(new int[]{993354947, 1715612266, 1053374909}, 1387430881, 170817707);
        }
        return super.toString();
    }

}
