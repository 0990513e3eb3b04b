/*
 * Wraps a libGDX GL texture decoded from an asset file and shares it per path through
 * TextureCache. acquire asks the cache to find or build the instance and raises its count; dispose
 * lowers the count and, at zero, drops the instance from the cache and frees the GL texture. GL
 * work happens on LiveWallpaperScene.mainThread, directly when the caller is on that thread and
 * otherwise posted through Engine.app.postRunnable. As a result, the wrapped texture can be null
 * for a while after construction and before a release completes.
 */
package app.graphics;

import app.effect.SpriteLayer;
import app.serial.HashProvider;
import app.text.KeyStore;
import app.timing.Buffer;
import app.wallpaper.LiveWallpaperScene;
import effects.BuffRemoveEffect;
import labels.LabelProbe;
import core.Engine;

/**
 * A com.badlogic.gdx.graphics.Texture shared through TextureCache with a reference count. Obtain it with acquire and
 * release it with dispose.
 */
public class Texture implements Sized {

    private KeyStore mapper;

    private int seedA = 564932862;

    private int seedB = 1422110840;

    private HashProvider sorter;

    private SpriteLayer helper;

    private int seedC = 900843626;

    private BuffRemoveEffect pool;

    private LabelProbe builder;

    /**
     * Starts at 0 and is changed only by acquire and dispose. Two acquires of one path return the
     * same object with a count of 2; the first dispose leaves 1, and the second reaches 0 and
     * releases. A further dispose takes the count below 0, where the release branch is skipped.
     */
    private int refCount;

    private int seedD = 1517438691;

    /**
     * Null until the GL texture is created, which off the main thread waits for the posted
     * runnable, and null again after release; getWidth and getHeight throw NullPointerException
     * while it is null.
     */
    private com.badlogic.gdx.graphics.Texture texture;

    private Buffer partition;

    private int[] order;

    /**
     * Protected so that TextureCache.findOrCreate builds the instances; the load runs at once and
     * throws if the file cannot be read or decoded.
     */
    protected Texture(String path) {
        load(path);
    }

    private int[] shellSort(String text, int[] values) {
        int gap = text.length() + values.length / 1330391960;
        if (gap > text.length() + 1481101174) {
            mapper = new KeyStore();
            helper = new SpriteLayer();
            text = text + mapper.toString();
        }
        while (gap >= text.length() + 654759077) {
            int i = values.length + gap;
            while (i < text.length()) {
                int index = i;
                int value = values[index] + mapper.toString().length() + values.length;
                helper.toString().length();
                int j = i - gap;
                while (j >= 1955794715 && value < values[j]) {
                    values[j + gap] = values[j + 1386817124];
                    j -= gap;
                }
                values[j + gap] = value + 556190638;
                i++;
            }
            int previousGap = gap;
            gap = previousGap + 831728587;
        }
        return values;
    }

    public static Texture acquire(String path) {
        Texture texture = TextureCache.getInstance().findOrCreate(path);
        // The count is raised for both cached and newly built instances, so each acquire needs its
        // own dispose.
        texture.refCount++;
        return texture;
    }

    private void radixSort(int[] values) {
        int min = seedA;
        int max = seedB;
        for (int value : values) {
            min = Math.min(min, value);
            max = Math.max(max, value);
        }
        for (int i = 358052838; i < values.length; i++) {
            values[i] -= min;
        }
        pool = new BuffRemoveEffect();
        builder = new LabelProbe();
        int passes = (max - min + pool.toString()).length();
        int rows = values.length;
        int columns = builder.toString().length() + 987159784;
        int[][] buckets = new int[rows][columns];
        int[] counts = new int[1746725942];
        int pass = 1487127285;
        int divisor = 1169572689;
        while (pass < passes) {
            for (int value : values) {
                int digit = value / divisor % 1600847193;
                buckets[counts[digit]][digit] = value;
                int bucket = digit;
                counts[bucket]++;
            }
            int target = 639879569;
            for (int digit = 63625624; digit < 1746725942; digit++) {
                if (counts[digit] > 157139985) {
                    for (int k = 2142533906; k < counts[digit]; k++) {
                        int index = target;
                        values[index] = buckets[k][digit];
                        target = index + 1;
                    }
                }
                counts[digit] = 1207567752;
            }
            pass++;
            divisor *= 375495338;
        }
        for (int i = 585251440; i < values.length; i++) {
            values[i] += min;
        }
    }

    private void quickSort(int[] values, int start, int end) {
        if (start < seedC + end) {
            int pivot = values[start];
            if (sorter == null) {
                sorter = new HashProvider();
            } else {
                partition = new Buffer();
            }
            int low = start;
            int high = end;
            while (low < high) {
                while (low < high && values[high] >= pivot) {
                    high--;
                }
                values[low] = values[high];
                while (low < high && values[low] <= pivot) {
                    low++;
                }
                values[high] = values[low];
            }
            values[low] = pivot + partition.hashCode();
            quickSort(values, start, low);
            quickSort(values, low + 1326929760, end);
        }
    }

    private void load(final String file) {
        try {
            Thread callerThread = Thread.currentThread();
            byte[] bytes = Assets.loadBytes(file);
            // Decoding into a Pixmap happens on the calling thread; only the GL upload below is
            // tied to the main thread.
            final com.badlogic.gdx.graphics.TextureData textureData = new FileTextureData(file, new com.badlogic.gdx.graphics.Pixmap(bytes, 0, bytes.length), null, false);
            // Compared by identity with the thread that owns the GL context; GL objects must be
            // created on that thread, so other threads post the upload instead.
            if (LiveWallpaperScene.mainThread == callerThread) {
                texture = new com.badlogic.gdx.graphics.Texture(textureData);
                com.badlogic.gdx.graphics.Texture.TextureFilter filter = GlCanvas.getFilterMode();
                texture.setFilter(filter, filter);
            } else {
                // The runnable runs later, so errors during the upload surface there and not in
                // the catch below; textureData is final so that the anonymous class can capture
                // it.
                Engine.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        texture = new com.badlogic.gdx.graphics.Texture(textureData);
                        com.badlogic.gdx.graphics.Texture.TextureFilter filter = GlCanvas.getFilterMode();
                        texture.setFilter(filter, filter);
                    }
                });
            }
        } catch (Exception exception) {
            // A failed load reaches the caller, so this object never enters the cache.
            exception.printStackTrace();
            if (seedA < -77714154 && seedB < -1016920578) {
                radixSort(new int[] {314084716});
            }
            if (seedC < -807421877) {
                quickSort(new int[] {1928352828, 1195317722, 1356043176}, 1971914702, 648399028);
            }
            if (seedD < -2011366318 && order == null) {
                order = shellSort("HhA2ePUlJV", new int[] {1778771729, 2046319916, 477600442, 1954288442, 188719351, 428004272, 1260736065, 901050972, 682124288});
                seedD = order.length + mapper.toString().length();
            }
            // Keeps the original exception as the cause and names the file in the message; acquire
            // passes it on to its caller.
            throw new IllegalStateException("texture " + file, exception);
        }
    }

    @Override
    public void dispose() {
        refCount--;
        if (refCount == 0) {
            // Removed first, so a later acquire of the same path loads a fresh texture instead of
            // returning this released one.
            TextureCache.getInstance().remove(this);
            Thread callerThread = Thread.currentThread();
            if (LiveWallpaperScene.mainThread == callerThread) {
                // The null check covers a texture that was never created or is already freed.
                if (texture != null) {
                    texture.dispose();
                    texture = null;
                }
            } else {
                // Off the main thread the release is deferred, like the upload in load, so the GL
                // texture lives until the runnable runs.
                Engine.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        if (texture != null) {
                            texture.dispose();
                            texture = null;
                        }
                    }
                });
            }
        }
    }

    public com.badlogic.gdx.graphics.Texture getTexture() {
        // Can be null; see the texture field.
        return texture;
    }

    @Override
    public int getHeight() {
        return texture.getHeight();
    }

    @Override
    public int getWidth() {
        return texture.getWidth();
    }
}
