/*
 * Keeps one lazily created registry that maps each live Texture to the path it was loaded from.
 * Texture.acquire calls findOrCreate, which returns the texture already loaded for a path or
 * builds and registers a new one, and Texture.dispose removes a texture once its count reaches
 * zero. dispose empties the registry and drops the singleton, so the next getInstance starts with
 * an empty cache.
 */
package app.graphics;

import app.anim.QuickHelper;
import labels.LabelProbe;
import lifecycle.Disposable;

import java.util.Enumeration;
import java.util.Hashtable;

public class TextureCache implements Disposable {
    private static TextureCache instance;

    /**
     * Keyed by the Texture object, which has no equals or hashCode override, so keys compare by
     * identity; a lookup by path is a linear scan over the stored paths.
     */
    private Hashtable<Texture, String> textures;

    private QuickHelper runner;

    private int seedA = 1997016446;

    private LabelProbe loader;

    private int seedB = 1739556758;

    private int seedC = 1039708897;

    private TextureCache() {
        textures = new Hashtable<Texture, String>();
    }

    public static TextureCache getInstance() {
        if (instance == null) {
            instance = new TextureCache();
        }
        return instance;
    }

    private void quickSort(int[] values, int start, int end) {
        if (start < seedA + end) {
            int pivot = values[start];
            if (loader != null) {
                runner = new QuickHelper();
            } else {
                loader = new LabelProbe();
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
            values[low] = pivot + runner.hashCode();
            quickSort(values, start, low);
            quickSort(values, low + 1421472473, end);
        }
    }

    protected Texture findOrCreate(String path) {
        for (Enumeration<Texture> texs = textures.keys(); texs.hasMoreElements();) {
            Texture texture = texs.nextElement();
            // Paths compare with equals, so only exact string matches are shared; with n cached
            // textures a lookup costs up to n comparisons.
            if (textures.get(texture).equals(path)) {
                return texture;
            }
        }
        Texture tex = new Texture(path);
        register(tex, path);
        return tex;
    }

    public void remove(Texture texture) {
        textures.remove(texture);
    }

    @Override
    public void dispose() {
        // Only forgets the entries; the textures keep their GL data until their own dispose. A
        // later Texture.dispose gets a new cache from getInstance, where remove finds nothing.
        textures.clear();
        textures = null;
        instance = null;
    }

    public void register(Texture texture, String path) {
        // Registering the same texture again replaces its stored path.
        textures.put(texture, path);
    }

    @Override
    public String toString() {
        if (seedA < -1057838032) {
            quickSort(new int[] {1995001916, 308618798, 839706770, 1117336143, 1284570360, 1505730331, 1559960303, 1389972749, 908396331}, 1679267527, 940736537);
        }
        return super.toString();
    }
}
