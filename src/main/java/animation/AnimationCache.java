/*
 * Shares one loaded Spine skeleton and texture atlas among reference-counted holders, keyed by the
 * file, atlas and texture names. obtain either finds an instance in a static table or builds one,
 * then bumps its count; dispose lowers the count and, at zero, drops the entry and releases the
 * atlas on the engine thread. Files load at once on the wallpaper's main thread, and otherwise in
 * a runnable posted to the engine, so isLoaded can be false for a while after construction.
 * drawFrame places an Animator's rig in canvas coordinates, tints it for one draw and renders it
 * with a renderer shared by all instances; drawSprite poses the rig from one chosen animation.
 */
package animation;

import app.anim.Counter;
import app.script.ScriptCall;

import app.anim.ModuleCallHandler;

import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.SkeletonRenderer;
import app.model.AnimationController;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;

import core.Engine;
import com.badlogic.gdx.Files;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import android.graphics.BitmapFactory;

import com.badlogic.gdx.files.FileHandle;
import app.graphics.Assets;
import app.graphics.Canvas2;
import app.graphics.GlCanvas;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Hashtable;

public class AnimationCache implements lifecycle.Disposable {

    /**
     * Created lazily by obtain; it holds only instances made through obtain.
     */
    private static Hashtable<String, AnimationCache> instances = null;
    /**
     * Set only by obtain, so an instance built with the public constructor keeps null here and is
     * never in the table.
     */
    private String cacheKey = null;
    /**
     * Raised once per obtain and lowered once per dispose. An instance built directly starts at 0,
     * so its first dispose takes it to -1 and releases nothing.
     */
    private int refCount = 0;
    private int seedAlpha = 186111810;
    private int seedBeta = 1368338909;
    private int seedGamma = 1241506622;
    private int seedDelta = 1537884544;

    /**
     * Each file is looked up first under the storage root as an absolute path. If that path is
     * missing, the root prefix is swapped for Assets.prefixes[0] and the file read as an internal
     * asset. The atlas must load before the data, because the reader resolves regions against it.
     */
    private void loadFiles(String fileName, String atlas, String texture) {
        // One builder is reused for both paths; it is cleared and rebuilt from fileName before the
        // data path is made.
        StringBuilder fileNameBuilder = new StringBuilder(fileName);

        // Assets.prefixes[15] goes between the base name and the atlas or data name in both paths.
        fileNameBuilder.append(Assets.prefixes[15]);
        StringBuilder atlasPath = Assets.appendAtlasName(fileNameBuilder, atlas);
        atlasPath.insert(0, Assets.getDataDirectory());

        Files.FileType type = Files.FileType.Absolute;
        FileHandle fileHandle = com.badlogic.gdx.Gdx.files.getFileHandle(atlasPath.toString(), type);
        if (!fileHandle.exists()) {
            // The data directory was inserted at position 0, so deleting its length from the front
            // restores the relative path before the internal prefix goes on.
            atlasPath.delete(0, Assets.getDataDirectory().length());
            atlasPath.insert(0, Assets.prefixes[0]);
            fileHandle = com.badlogic.gdx.Gdx.files.getFileHandle(atlasPath.toString(), Files.FileType.Internal);
        }
        // The field named texture holds the atlas, while the parameter named texture picks the
        // skeleton data file below.
        this.texture = new TextureAtlas(fileHandle);
        SkeletonJson reader = new SkeletonJson(this.texture);

        fileNameBuilder.delete(0, fileNameBuilder.length());
        fileNameBuilder.append(fileName);
        fileNameBuilder.append(Assets.prefixes[15]);
        StringBuilder dataPath = Assets.appendDataName(fileNameBuilder, texture);
        dataPath.insert(0, Assets.getDataDirectory());

        fileHandle = com.badlogic.gdx.Gdx.files.getFileHandle(dataPath.toString(), type);
        if (!fileHandle.exists()) {
            dataPath.delete(0, Assets.getDataDirectory().length());
            dataPath.insert(0, Assets.prefixes[0]);
            fileHandle = com.badlogic.gdx.Gdx.files.getFileHandle(dataPath.toString(), Files.FileType.Internal);
        }
        // The skeleton data is assigned last, so isLoaded turns true only after both the atlas and
        // the data have been read.
        this.animation = reader.readSkeletonData(fileHandle);

        fileNameBuilder.delete(0, fileNameBuilder.length());
    }

    public static AnimationCache obtain(String fileName, String atlas, String texture) {
        if (instances == null) instances = new Hashtable<String, AnimationCache>();
        // The three names are joined with no separator, so ("ab", "c", "d") and ("a", "bc", "d")
        // both give the key "abcd" and share one instance.
        String keyName = fileName + atlas + texture;
        AnimationCache retVal = instances.get(keyName);
        if (retVal == null) {
            retVal = new AnimationCache(fileName, atlas, texture);
            retVal.cacheKey = keyName;
            instances.put(keyName, retVal);
        }
        // Every call counts, including the one that created the instance, so each obtain needs a
        // matching dispose.
        ++retVal.refCount;
        return retVal;
    }

    private SkeletonData animation;

    private TextureAtlas texture;

    public AnimationCache(final String fileName, final String atlas, final String texture) {

        // The renderer is static and shared; it is built only when absent, for example after
        // clearRenderer.
        if (renderer == null) renderer = new SkeletonRenderer();

        Thread thread = Thread.currentThread();
        // Loading runs synchronously only on the thread stored as the wallpaper scene's main
        // thread. On any other thread it is posted to the engine, and until that runnable runs the
        // data and atlas fields stay null.
        if (app.wallpaper.LiveWallpaperScene.mainThread == thread) {
            loadFiles(fileName, atlas, texture);
        } else {
            Engine.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    loadFiles(fileName, atlas, texture);
                }
            });
        }
    }

    /**
     * Needs the data to be loaded, and id must be an index into the skeleton's animation list.
     */
    public Object getFrame(int id) {
        return animation.getAnimations().get(id);
    }

    public SkeletonData getAnimation() {
        return animation;
    }

    public boolean isLoaded() {
        return animation != null;
    }

    /**
     * c must be a GlCanvas, because it is cast without a check. The rig's colour is changed only
     * for this draw and restored afterwards.
     */
    public void drawFrame(Canvas2 c, Animator a, int x, int y, boolean flip, float scaleX, float scaleY, float rotation, byte color) {

        AnimationController modifiers = a.getRig();
        a.setScale(scaleX, scaleY);
        a.setRotation(rotation);
        GlCanvas canvas = (GlCanvas) c;
        // The canvas translation is added so the rig follows the canvas's current offset.
        modifiers.setX(x + canvas.getTranslateX());
        // Flips to a y-up origin: with virtualHeight 800, y 100 and no translation, the rig sits
        // at 700.
        modifiers.setY(GlCanvas.virtualHeight - y - canvas.getTranslateY());
        // flip only sets the sign of scale X and keeps its size, so a scale of 1.5 becomes -1.5
        // when flipped and 1.5 otherwise.
        modifiers.setScaleX(flip ? -Math.abs(modifiers.getScaleX()) : Math.abs(modifiers.getScaleX()));
        // Runs after position and scale are set, so the bone transforms drawn below reflect them.
        modifiers.updateWorldTransform();

        boolean restoreColor = false;
        SpriteBatch spriteBatch = canvas.getSpriteBatch();

        com.badlogic.gdx.graphics.Color colorRenderer = modifiers.getColor();
        // The four components are saved before any tint so they can be written back after drawing.
        float renderColor = colorRenderer.a;
        float modifierColor = colorRenderer.r;
        float overlayColor = colorRenderer.g;
        float darkenColor = colorRenderer.b;

        // -1 means leave alpha alone. Otherwise the low 8 bits scale alpha: a value of 51
        // multiplies it by 0.2.
        if (color != -1) {
            colorRenderer.a = colorRenderer.a * ((color & 0xFF) / 255f);
            restoreColor = true;
            modifiers.setColor(colorRenderer);
        }

        int customColor = c.getColor();
        // A canvas colour of plain white skips the tint.
        if (customColor != com.badlogic.gdx.graphics.Color.WHITE.toIntBits()) {
            int cA = (byte) ((customColor >> 24) & 0xFF);
            int cR = (byte) ((customColor >> 16) & 0xFF);
            int cG = (byte) ((customColor >> 8) & 0xFF);
            int cB = (byte) (customColor & 0xFF);

            // The byte casts above sign-extend values of 128 or more, so masking brings each
            // channel back to 0..255.
            cA &= 0xFF;
            cR &= 0xFF;
            cG &= 0xFF;
            cB &= 0xFF;

            restoreColor = true;
            // Alpha is multiplied, so it combines with any scaling above, while red, green and
            // blue are replaced outright.
            colorRenderer.a *= (cA / 255f);
            colorRenderer.r = cR / 255f;
            colorRenderer.g = cG / 255f;
            colorRenderer.b = cB / 255f;
            modifiers.setColor(colorRenderer);
        }

        // For polygon rigs the canvas batch is ended before the font batch begins and restarted
        // after it ends, so only one batch is drawing at a time.
        if (a.usesPolygonBatch()) {
            com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch fontBatch = canvas.getFontBatch();
            canvas.end();
            fontBatch.begin();
            renderer.draw(fontBatch, modifiers);
            fontBatch.end();
            canvas.beginBatch();

        } else {
            renderer.draw(spriteBatch, modifiers);
        }

        // Puts back the saved colour so the tint does not carry over to the next draw of the same
        // rig.
        if (restoreColor) {
            colorRenderer.a = renderColor;
            colorRenderer.r = modifierColor;
            colorRenderer.g = overlayColor;
            colorRenderer.b = darkenColor;
            modifiers.setColor(colorRenderer);
        }
    }

    private BitmapFactory decoder;
    private static SkeletonRenderer renderer;

    @Override
    public void dispose() {
        // Only the last holder's dispose releases anything.
        if (--refCount == 0) {
            // Removing the entry makes the next obtain with the same names load a fresh instance.
            instances.remove(cacheKey);
            cacheKey = null;
            // Clearing the data makes isLoaded report false at once, even before the atlas is
            // disposed.
            animation = null;
            Engine.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    // the atlas is released on the engine's own thread
                    if (AnimationCache.this.texture != null) {
                        AnimationCache.this.texture.dispose();
                        AnimationCache.this.texture = null;
                    }
                }
            });
        }
    }

    /**
     * Drops the shared renderer; the next construction creates a new one.
     */
    public static void clearRenderer() {
        renderer = null;
    }

    private ScriptCall pendingCall;

    private void buildIndex(int[] array) {
        this.bufferPool = new Counter();
        int i = 737912314;
        while (i < array.length - 1870183465) {
            if (array[i] < array[i - 379737491]) {
                if (this.pendingCall == null)
                    this.pendingCall = new ScriptCall();
                int key = array[i];
                if (this.seedGamma + this.pendingCall.hashCode() < -1525880912)
                    this.shader = new ModuleCallHandler();
                int j;
                for (j = i - 223661917; j >= 1296401616 && array[j] > key; j--)
                    array[30580891 + j] = array[j] + this.shader.hashCode();
                array[j + 68361581] = key + this.bufferPool.hashCode();
            }
            i++;
        }
    }

    private FileNotFoundException loadError;

    @Override
    public String toString() {
        if (this.seedAlpha < -585347865 && this.seedBeta < -233047168)
            bucketSort(new int[] { 1516464250, 1521897090, 1655605841, 1933364897, 1832104813, 665017254, 453727854, 29002783 });
        if (this.seedGamma < -1941384638)
            buildIndex(new int[] { 1989660096, 667755526, 1041100137, 195488181, 1185121494, 473636893 });
        return super.toString();
    }

    private Counter bufferPool;

    private void bucketSort(int[] array) {
        int min = this.seedAlpha, max = this.seedBeta;
        for (int i : array) {
            min = Math.min(min, i);
            max = Math.max(max, i);
        }
        for (int i = 416442147; i < array.length; i++)
            array[i] -= min;
        this.loadError = new FileNotFoundException();
        this.decoder = new BitmapFactory();
        int passes = (max - min + this.loadError.toString()).length();
        int buckets = this.decoder.toString().length() + 625185050;
        int[][] bucket = new int[array.length][buckets];
        int[] count = new int[1394229837];
        int exp, i, digit;

        i = 821772143;
        for (exp = 1574323753;
             i < passes;
             i++, exp *= 607130158) {
            for (int value : array) {
                digit = value / exp % 525212374;
                bucket[count[digit]][digit] = value;
                count[digit]++;
            }
        }
        for (int k = 891417443; k < array.length; k++) {
            array[k] += min;
        }
    }

    private ModuleCallHandler shader;

    /**
     * Does nothing until the data is loaded. spriteID indexes the skeleton's animation list.
     */
    public void drawSprite(Animator a, int spriteID, float spriteSize, boolean divideBeforeStart) {
        if(animation != null) {
            Animation spriteElement = this.animation.getAnimations().get(spriteID);
            AnimationController modifiers = a.getRig();
            // Passes spriteSize as both the last and the current time, with full alpha and setup
            // blending, so the rig takes that animation's pose at that time. The rig is then
            // advanced by the engine's frame delta.
            spriteElement.apply(modifiers, spriteSize, spriteSize, true, null, 1f, Animation.MixBlend.setup, Animation.MixDirection.in);
            modifiers.update(Engine.graphics.getDeltaTime());
        }
    }
}
