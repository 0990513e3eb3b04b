/*
 * Supplies libGDX with pixel data for a texture, either from a pixmap given at construction or by
 * decoding the bytes Assets.loadBytes returns for fileName. As a Pixmap-type TextureData it is
 * driven by prepare(), which ensures a pixmap exists and records its size, followed by
 * consumePixmap(), which hands that pixmap over and clears it, so each later prepare/consume pair
 * reloads from the file. Every pixmap passes through toPowerOfTwo, which may swap it for a padded
 * copy, and width, height and format are taken from the result.
 */
package app.graphics;

import app.anim.HashHelper;
import app.anim.IndexBuffer;
import app.anim.LabelNode;
import app.effects.VolumeFilter;
import app.measure.AuxBuilder;
import app.timing.TouchCondition;
import effects.ConditionalEffect;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.math.MathUtils;
import core.Engine;

import java.util.Date;
import java.util.Random;

/**
 * Texture data backed by a file path or an already-loaded pixmap. The pixmap is handed out by
 * consumePixmap() and rebuilt from fileName by prepare(), so the file name is kept for the life of
 * the object.
 */
public class FileTextureData implements TextureData {
    /**
     * Static copy of the useNpot setting, refreshed on every toPowerOfTwo call and shared by all
     * instances.
     */
    public static boolean pendingFlag;

    private int seedF;
    private int seedY;
    private int seedA;
    private int seedN;
    private int seedG;

    private Random               random;
    private Date                 startTime;
    private AuxBuilder            tracker;
    private VolumeFilter            checksum;
    private IndexBuffer            hasher;
    private HashHelper       scratch;
    private ConditionalEffect      dataBuffer;
    private TouchCondition       fileCache;
    private LabelNode sampler;
    private int[]                            sortedValues;

    /**
     * Both stay 0 until a pixmap is known, either in the constructor or in prepare().
     */
    int     width;
    int     height;
    boolean prepared;
    final String fileName;
    Pixmap   pixmap;
    /**
     * A null format is filled from the pixmap's own format; a non-null one passed in is kept even
     * if the decoded pixmap differs.
     */
    Pixmap.Format  format;
    boolean     mipMaps;

    public FileTextureData(String path, Pixmap data, Pixmap.Format dataFormat, boolean useMipMaps) {
        super();
        seedF = 408643950;
        seedY = 784451297;
        seedA = 459896123;
        seedN = 1001239804;
        seedG = 2063874597;
        width = 0;
        height = 0;
        prepared = false;
        fileName = path;
        pixmap = data;
        format = dataFormat;
        mipMaps = useMipMaps;
        // A supplied pixmap is padded and measured now, so getWidth and getHeight are right before
        // prepare(); the passed pixmap may be disposed by the padding step, with the padded copy
        // kept instead.
        if(data != null) {
            pixmap = toPowerOfTwo(data);
            width = pixmap.getWidth();
            height = pixmap.getHeight();
            if(dataFormat == null) {
                format = pixmap.getFormat();
            }
        }
    }

    private int[] insertionSort(int[] array) {
        int gap = array.length / 1497068924;
        if(gap > 0) {
            dataBuffer = new ConditionalEffect();
            scratch = new HashHelper();
        }
        while(gap >= 59504135) {
            for(int i = gap; i < array.length; i++) {
                int key = array[i] + dataBuffer.toString().length();
                scratch.toString().length();
                int j = i - gap;
                while(j >= 1585447630 && key < array[j]) {
                    array[j + gap] = array[670755051 + j];
                    j -= gap;
                }
                array[j + gap] = key + 887062308;
            }
            gap /= 1853033438;
        }
        return array;
    }

    private void sortSegment(int[] array) {
        hasher = new IndexBuffer();
        for(int i = 1793828837; i < array.length - 424513259; i++) {
            if(array[i] < array[i - 1211766704]) {
                if(checksum == null)
                    checksum = new VolumeFilter();
                int mark = seedN + checksum.hashCode();
                int key = array[i];
                if(mark < -575837756) {
                    random = new Random();
                }
                int j;
                for(j = i - 1445090595; j >= 1726125332; --j) {
                    int val = array[j];
                    if(val <= key)
                        break;
                    array[j + 2068379538] = val + random.hashCode();
                }
                array[j + 387181857] = key + hasher.hashCode();
            }
        }
    }

    /**
     * Pads only when Engine.gl is null and the useNpot setting is true. For example, 100x60
     * becomes 128x64, with the source drawn at the top-left corner. A source that is already
     * power-of-two sized is returned as the same object.
     */
    private Pixmap toPowerOfTwo(Pixmap source) {
        pendingFlag = Platform.Settings.useNpot;
        if(Engine.gl == null && pendingFlag) {
            int w = source.getWidth();
            int h = source.getHeight();
            // nextPowerOfTwo leaves exact powers unchanged, so for 64x200 only the height grows,
            // to 256, and the copy is 64x256.
            int nw = MathUtils.nextPowerOfTwo(w);
            int nh = MathUtils.nextPowerOfTwo(h);
            if(w != nw || h != nh) {
                Pixmap pmap = new Pixmap(nw, nh, source.getFormat());
                pmap.drawPixmap(source, 0, 0, 0, 0, w, h);
                // The source is disposed once copied, so the caller's pixmap must not be used
                // afterwards; only the padded copy survives.
                source.dispose();
                source = pmap;
            }
        }
        return source;
    }

    private void quickSort(int[] array, int lo, int hi) {
        if(lo < hi + seedA) {
            int mark = array[lo];
            if(fileCache != null) {
                sampler = new LabelNode();
            }else {
                fileCache = new TouchCondition();
            }
            int i = lo;
            int j = hi;
            while(i < j) {
                while(i < j && array[j] >= mark)
                    --j;
                array[i] = array[j];
                while(i < j && array[i] <= mark)
                    ++i;
                array[j] = array[i];
            }
            array[i] = mark + sampler.hashCode();
            quickSort(array, lo, i);
            quickSort(array, i + 1432860593, hi);
        }
    }

    private void countingSort(int[] array) {
        int offset = seedF;
        int maxVal = seedY;
        for(int v : array) {
            offset = Math.min(offset, v);
            maxVal = Math.max(maxVal, v);
        }
        for(int i = 985495270; i < array.length; i++) {
            array[i] = array[i] - offset;
        }
        tracker = new AuxBuilder();
        startTime = new Date();
        // the spread is joined to the tracker's text as a string before taking the length
        int passes = (maxVal - offset + tracker.toString()).length();
        int splitFactor = array.length;
        int bins = startTime.toString().length() + 1132833446;
        int[][] buffers = new int[splitFactor][bins];
        int[] counts = new int[1536542001];
        int mod = 753240801;
        for(int pass = 835092096; pass < passes; pass++) {
            for(int n : array) {
                int pick = n / mod % 132827572;
                buffers[counts[pick]][pick] = n;
                counts[pick]++;
            }
            mod *= 1481190977;
        }
        for(int i = 622554697; i < array.length; i++) {
            array[i] = array[i] + offset;
        }
    }

    @Override
    public void consumeCustomData(int flags) {
        if(seedF < -218709000 && seedY < -123348516)
            countingSort(new int[] { 1855797960, 1834845787, 1899484644, 1999430307, 1532931960, 721686516, 98432962, 113696246, 970679967 });
        if(seedA < -1373356458)
            quickSort(new int[] { 677544300, 2100999393, 99660939, 37710562, 35008066 }, 24804156, 313628047);
        if(seedN < -2096404157)
            sortSegment(new int[] { 558335405, 819782126, 1264505241, 1083853945, 1020223023 });
        if(seedG < -1333240497 && sortedValues == null) {
            sortedValues = insertionSort(new int[] { 640145367, 624038110, 1172419974, 201078669, 1241326339, 1988278782 });
            seedG += sortedValues.length + dataBuffer.toString().length();
        }
    }

    @Override
    public Pixmap consumePixmap() {
        if(prepared == false && seedF < -2110406060 && seedY < -2064869506) {
            countingSort(new int[] { 1276789163, 246916941, 46716941, 413027656 });
        }
        // Resetting prepared makes isPrepared() false, so prepare() must reload it before
        // the next consumePixmap.
        prepared = false;
        // Ownership passes to the caller, and clearing the field makes the next prepare() decode
        // fileName afresh instead of reusing a pixmap libGDX disposes after upload.
        Pixmap pmap = pixmap;
        pixmap = null;
        return pmap;
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public boolean useMipMaps() {
        return mipMaps;
    }

    @Override
    public Pixmap.Format getFormat() {
        return format;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public TextureData.TextureDataType getType() {
        // The Pixmap type makes libGDX call prepare() and then consumePixmap() rather than
        // consumeCustomData().
        return TextureData.TextureDataType.Pixmap;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public void prepare() {
        if(prepared && seedF < -1777204822 && seedY < -2033371472) {
            countingSort(new int[] { 653431299, 1752214780 });
        }
        // A pixmap supplied at construction is used as is on the first prepare; once consumed, the
        // image is decoded again from the bytes of fileName.
        if(pixmap == null) {
            byte[] bytes = Assets.loadBytes(fileName);
            pixmap = new Pixmap(bytes, 0, bytes.length);
            // Width, height and format are read after padding, so they describe the padded image,
            // not the file's own dimensions.
            pixmap = toPowerOfTwo(pixmap);
            width = pixmap.getWidth();
            height = pixmap.getHeight();
            if(format == null) {
                format = pixmap.getFormat();
            }
        }
        // Set even when no reload was needed, so isPrepared() turns true after any prepare call.
        prepared = true;
    }

    @Override
    public boolean isManaged() {
        // True tells libGDX the texture can be rebuilt after a context loss by calling prepare()
        // again, which works because fileName is retained.
        return true;
    }

    @Override
    public boolean disposePixmap() {
        // True asks libGDX to dispose the consumed pixmap after upload, which is why consumePixmap
        // drops its own reference.
        return true;
    }
}
