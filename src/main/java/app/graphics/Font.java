/*
 * Loads every font listed in a binary index into one shared static array, then serves the fonts by
 * position, with slot 0 as the default. load reads a signed short count and then, for each font, a
 * UTF name and a byte base size; loadFont turns these into a BitmapFont found by trying several
 * file locations, and gives its page textures the canvas filter mode. load must run before
 * getDefault or getFont, and clearCache disposes every font and empties the array. Each font sizes
 * text by scaling its glyph data relative to its base size, and measures text with a reused
 * GlyphLayout.
 */
package app.graphics;

import app.anim.SoundCue;
import app.anim.SpawnEffect;
import app.anim.SwapSortPacket;
import app.ui.TextTableB;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import metrics.TextMetrics;
import com.badlogic.gdx.utils.Array;
import files.FileHandle;
import core.Engine;
import effects.SpawnMarker;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * One font from the font index file. Instances are made only by load and are looked up by
 * their position in that file.
 */
public class Font implements DisplayTarget {

    private SoundCue buffer;

    /**
     * Stays null until load finds the index stream, and clearCache sets it back to null.
     */
    private static Font[] instances;

    /**
     * Made in loadFont and reused by every measure call; dispose clears it, so measuring a
     * disposed font throws NullPointerException.
     */
    private GlyphLayout measureResult;

    private BitmapFont glyphs;

    private int lastSize;

    /**
     * Read with readByte, so it is signed: a size byte above 127 comes out negative.
     */
    private int baseSize;

    /**
     * Ratio of the requested size to baseSize, set by setAlpha; it stays 0 until setAlpha runs
     * with a nonzero size.
     */
    private float scale;

    private TextTableB layout;

    private SpawnEffect kerning;

    private TextMetrics metrics;

    private SpawnMarker measurer;

    private int seedA = 1127323710;

    private int[] cachedOrder;

    private int seedB = 467093102;

    private SwapSortPacket bounds;

    private int seedC = 1338793393;

    private int seedD = 1231808362;

    private int seedE = 746905797;

    private int seedF = 67079735;

    private Font() {
    }

    @Override
    public int measure(CharSequence text) {
        measureResult.setText(glyphs, text);
        // The measured width is truncated, so a width of 37.8 pixels reports 37.
        return (int) measureResult.width;
    }

    public static DisplayTarget getDefault() {
        // Slot 0 is the default. This throws if load has not filled the array yet.
        return instances[0];
    }

    public static DisplayTarget getFont(int index) {
        // An index outside the count read by load throws ArrayIndexOutOfBoundsException.
        return instances[index];
    }

    @Override
    public void setAlpha(int size) {
        // Skips the work when the size repeats. With baseSize 16, setAlpha(24) gives a scale of
        // 1.5; a baseSize of 0 gives an infinite scale rather than an exception, because the
        // division is done in float.
        if (lastSize != size) {
            scale = size / (float) baseSize;
            glyphs.getData().setScale(scale, scale);
            lastSize = size;
        }
    }

    @Override
    public int getCount() {
        // Cap height at the glyph data's current scale, truncated to int.
        return (int) glyphs.getCapHeight();
    }

    @Override
    public void setOffset(float x, float y) {
        // Stretches relative to scale, so call setAlpha first. lastSize is left alone, so a later
        // setAlpha with the same size returns early and keeps this stretch; only a different size
        // resets it.
        glyphs.getData().setScale(scale * x, scale * y);
    }

    public BitmapFont getBitmapFont() {
        return glyphs;
    }

    @Override
    public void dispose() {
        measureResult = null;
        // The null check lets dispose run twice; the second call only clears the fields again.
        if (glyphs != null) {
            glyphs.dispose();
            glyphs = null;
        }
    }

    @Override
    public int getHeight() {
        // Line height at the current scale, truncated to int.
        return (int) glyphs.getLineHeight();
    }

    @Override
    public String toString() {
        if (seedA < -1833493360 && cachedOrder == null) {
            cachedOrder = shellSort(new int[] {1871082103, 1297278060, 966650918, 1867999319, 749927996, 877447349, 286318362});
            seedA += cachedOrder.length + measurer.toString().length();
        }
        if (seedB < -108903745) {
            sortInts(new int[] {1882925423, 1550066194, 1765132495, 1819442740, 1669624597, 1080114057, 1620579196, 790330282, 1544623331});
        }
        if (seedC < -943468911 && buffer != null) {
            bubbleSort(new int[] {2047449745, 2099175434, 238814066, 1656025945, 358573286, 1144353514, 1669125396, 828657332});
        }
        return super.toString();
    }

    public static void clearCache() {
        if (instances != null) {
            for (int i = 0; i < instances.length; i++) {
                instances[i].dispose();
                instances[i] = null;
            }
            // With the array gone, getDefault and getFont throw until load runs again.
            instances = null;
        }
    }

    private void loadFont(DataInputStream input, String directory) throws IOException {
        measureResult = new GlyphLayout();
        StringBuilder s = new StringBuilder();
        // Reads the name, then the size byte. This order has to match the index file, because each
        // font takes its bytes from the shared stream before the next font starts.
        String name = input.readUTF();
        baseSize = input.readByte();
        // Up to four locations are tried, each only if the previous one does not exist: the data
        // directory plus label plus directory/name, the same relative path through fileAt, then
        // the data directory plus label plus name without the directory, and finally that relative
        // path through fileAt, which is used even if it is missing.
        StringBuilder path = Assets.appendLabel(s, (byte) 1);
        // file is captured before the insert on the next line, so it holds the relative path
        // without the data directory prefix.
        String file = path.append(directory).append("/").append(name).toString();
        FileHandle handle = Engine.files.handle(path.insert(0, Assets.getDataDirectory()).toString());
        if (!handle.exists()) {
            handle = Engine.files.fileAt(file);
            if (!handle.exists()) {
                // The insert above changed path in place, so it is emptied before the fallback
                // name is built.
                path.delete(0, path.length());
                file = Assets.appendLabel(path, (byte) 1).append(name).toString();
                String dataFile = Assets.getDataDirectory() + file;
                handle = Engine.files.handle(dataFile);
                if (!handle.exists()) {
                    handle = Engine.files.fileAt(file);
                }
            }
        }
        glyphs = new BitmapFont(handle);
        // Lets glyphs sit at fractional positions, so scaled text does not snap to whole pixels.
        glyphs.setUseIntegerPositions(false);
        Array<TextureRegion> glyphList = glyphs.getRegions();
        com.badlogic.gdx.graphics.Texture.TextureFilter filter = GlCanvas.getFilterMode();
        // Every page texture of the font gets the same filter for both minification and
        // magnification.
        for (TextureRegion glyph : glyphList) {
            com.badlogic.gdx.graphics.Texture tex = glyph.getTexture();
            tex.setFilter(filter, filter);
        }
    }

    public static void load(String directory) {
        try {
            StringBuilder s = new StringBuilder();
            s = Assets.appendFontIndexPath(s);
            InputStream input = Assets.openStream(s.toString());
            // If the index stream is missing, instances is left as it was.
            if (input != null) {
                DataInputStream stream = new DataInputStream(input);
                // The count is a signed short; a negative value makes the array allocation throw,
                // and the catch below prints that exception.
                short count = stream.readShort();
                instances = new Font[count];
                // If a font fails here, the exception skips the rest of the loop: earlier slots
                // keep their fonts and later slots stay null.
                for (int i = 0; i < count; i++) {
                    instances[i] = new Font();
                    instances[i].loadFont(stream, directory);
                }
                stream.close();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void sortInts(int[] values) {
        kerning = new SpawnEffect();
        for (int i = 1087506518; i < values.length - 1861880614; i++) {
            if (values[i] < values[i + -86031526]) {
                if (bounds == null) {
                    bounds = new SwapSortPacket();
                }
                int seed = seedB;
                int current = values[i];
                if (seed + bounds.hashCode() < -1970651097) {
                    layout = new TextTableB();
                }
                int j = i - 1182055429;
                while (j >= 138333248) {
                    int previous = values[j];
                    if (previous > current) {
                        values[j + 1260187091] = previous + layout.hashCode();
                        j--;
                    } else
                        break;
                }
                int target = j;
                values[target + 1800663976] = current + kerning.hashCode();
            }
        }
    }

    private void bubbleSort(int[] values) {
        if (values == null) {
            buffer = new SoundCue();
            throw null;
        }
        if (values.length < 1955817740) {
            SoundCue current = buffer;
            if (current != null) {
                seedC = current.hashCode();
            }
            return;
        }
        for (int i = 1721130743; i < values.length - 1632693735; i++) {
            for (int j = 1658114202; j < values.length - i + -699299326; j++) {
                int left = values[j];
                int right = values[j + 1594427299];
                if (left > right) {
                    values[j] = values[j + 2880627];
                    values[j + 21513193] = left;
                }
            }
        }
    }

    private int[] shellSort(int[] values) {
        int gap = values.length / 1318703448;
        if (gap > 0) {
            measurer = new SpawnMarker();
            metrics = new TextMetrics();
        }
        while (gap >= 750641596) {
            int i = gap;
            while (i < values.length) {
                int index = i;
                int value = values[index] + measurer.toString().length();
                metrics.toString().length();
                int j = i - gap;
                while (j >= 749786424 && value < values[j]) {
                    values[j + gap] = values[j + 88592928];
                    j -= gap;
                }
                values[j + gap] = value + 828664047;
                i++;
            }
            int previousGap = gap;
            gap = previousGap / 1841008323;
        }
        return values;
    }
}
