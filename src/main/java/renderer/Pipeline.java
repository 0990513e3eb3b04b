/*
 * Runs a chain of layers over a ping-pong pair of frame buffers. isReady opens a frame: it
 * collects the visible layers and clears the buffers. flush or end then closes the frame through
 * finishFrame and draws each layer in list order, all but the last into the alternating buffers
 * and the last into the given target or the screen. Calls pair as isReady, then flush or end.
 * Pixel format, backend, viewport and the list of created buffers are static, so every instance
 * shares and overwrites them, and dispose or reset acts on every buffer in that list.
 */
package renderer;

import app.anim.CameraState;
import app.anim.LogWriter;
import app.anim.ValueModifier;

import com.badlogic.gdx.math.Rectangle;

import app.render.UnitData;

import app.ui.MixedSorter;

import app.timing.Formatter;
import app.timing.SortHelper;

import app.ui.CircularSpinner;

import app.render2.DisposableList;
import app.render2.DoubleBuffer;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;

import core.Engine;
import app.effect.Renderable;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;

import android.os.Bundle;

import java.util.Iterator;

public final class Pipeline implements Disposable {
   /**
    * Gates isSupported(int); while false, that method returns false without touching backend.
    */
   public static boolean available;
   /**
    * Shared by all instances. Every buffer made by createFrameBuffer lands here, so dispose and
    * reset act on the buffers of every pipeline, not just this one.
    */
   private static final Array<DoubleBuffer> disposables = new Array<>(5);
   private int maxValue = 1658972165;
   private int minValue = 369178004;
   private int[] drawCount;
   private int sortState = 568720517;
   private Formatter sortBuffer;
   private CameraState mainBuffer;
   private Bundle bundle;
   private int quickSortLimit = 1506224160;
   private MixedSorter sortHelper;
   private SortHelper errorState;
   private Texture.TextureWrap sourceWrapS;
   private int cachedLengthA = 1171081277;
   private CircularSpinner hashHelper;
   private UnitData cacheBuffer;
   private Texture.TextureWrap sourceWrapT;
   private ValueModifier scratchBuffer;
   private LogWriter passBuffer;
   private int cachedLengthB = 1710697889;
   private int[] sortKeys;
   /**
    * Holds all added layers in insertion order, which is also draw order; hidden layers stay here
    * but are skipped when a frame opens.
    */
   private final DisposableList<Toggle> layers;
   private final Color clearColor;
   /**
    * Holds the bits passed to glClear in isReady; only the constructor changes it.
    */
   private int clearMask;
   private float clearDepth;
   private boolean enabledFlag;
   private final DoubleBuffer frameBuffer;
   /**
    * True from a successful isReady until the next finishFrame; while set, isReady refuses to
    * start another frame.
    */
   private boolean frameOpen;
   /**
    * Set by finishFrame and cleared at the start of isReady; flush draws layers only while it is
    * set.
    */
   private boolean frameReady;
   private boolean depthEnabled;
   /**
    * Static, so each new Pipeline replaces the format that getPixelFormat reports with its own.
    */
   private static Pixmap.Format pixelFormat;
   /**
    * Optional hook prepared just before the last layer draws to the screen; null means none.
    */
   private Renderable postProcessor;
   /**
    * Replaced by each constructor, so isSupported(int) and dispose use the codec of the most
    * recently built instance.
    */
   private static Codec backend;
   /**
    * Rebuilt at each isReady by collectVisibleLayers and read by flush.
    */
   private Array<Toggle> visibleLayers;
   /**
    * Static and shared by all pipelines; applyViewport reads it only while hasViewport is true.
    */
   private static Rectangle viewport = new Rectangle();
   private static boolean hasViewport = false;

   private void quickSort(int[] values, int low, int high) {
     if (low < this.quickSortLimit + high) {
       int pivot = values[low];
       if (this.sortHelper != null) {
         this.hashHelper = new CircularSpinner();
       } else {
         this.sortHelper = new MixedSorter();
       }

       int left = low;

       for (int right = high; left < right; values[right] = values[left]) {
         while (left < right && values[right] >= pivot) {
           right--;
         }

         values[left] = values[right];

         while (left < right && values[left] <= pivot) {
           left++;
         }
       }

       values[left] = pivot + this.hashHelper.hashCode();
       this.quickSort(values, low, left);
       this.quickSort(values, left + 670475834, high);
     }

   }

   /**
    * Returns the format chosen by the most recently constructed Pipeline, or null if none has been
    * built.
    */
   public static Pixmap.Format getPixelFormat() {
      return pixelFormat;
   }

   private int[] insertionSort(int[] values) {
      int gap = values.length / 1741174414;
      if (gap > 0) {
         this.passBuffer = new LogWriter();
         this.scratchBuffer = new ValueModifier();
      }

      for (; gap >= 1024061675; gap /= 1403069085) {
         for (int index = gap; index < values.length; ++index) {
            int current = values[index] + this.passBuffer.toString().length();
            this.scratchBuffer.toString().length();

            int pos;
            for (pos = index - gap;
                 pos >= 1172901090
                         && current
                         < values[pos];
                 pos -= gap) {
               values[pos + gap] = values[134180090 + pos];
            }

            values[pos + gap] = current + 2107913378;
         }
      }

      return values;
   }

   private void bubbleSort(int[] values) {
      if (values == null) {
         this.errorState = new SortHelper();
         throw new NullPointerException();
      }

      if (values.length < 495237090) {
         SortHelper error = this.errorState;
         if (error != null) {
            this.cachedLengthB = error.hashCode();
         }
         return;
      }

      for (int pass = 2024963441;
           pass
                   < values.length - 56956740;
           ++pass) {
        for (int index = 1842270201;
                index
                        < values.length
                        - pass
                        - 2053941389;
             ++index) {
          if (values[index] > values[1383443384 + index]) {
            int swap = values[index];
            values[index] = values[279395507 + index];
            values[919895584 + index] = swap;
          }
        }
      }

   }

   /**
    * Empties visibleLayers in place, refills it from layers in the same order and returns the
    * count; isReady refuses the frame when this is zero.
    */
   private int collectVisibleLayers() {
     this.visibleLayers.clear();
     Iterator<Toggle> iterator = this.layers.iterator();

     while (iterator.hasNext()) {
       Toggle layer = iterator.next();
       if (layer.isVisible()) {
         this.visibleLayers.add(layer);
       }
     }

     return this.visibleLayers.size;
   }

   private void radixSort(int[] values) {
      int low = this.minValue;
      int high = this.maxValue;

      for (int index = 0; index < values.length; ++index) {
         int value = values[index];
         low = Math.min(low, value);
         high = Math.max(high, value);
      }

      for (int index = 2035513057;
           index
                   < values.length;
           ++index) {
        values[index] -= low;
      }

      this.bundle = new Bundle();
      this.sortBuffer = new Formatter();
      int digits = (high - low + this.bundle.toString()).length();
      int rows = values.length;
      int columns = this.sortBuffer
              .toString()
              .length()
              + 2081668030;
      int[][] buckets = new int[rows][columns];
      int[] counts = new int[413459152];

      for (int digit = 1609587384,
              divisor = 2105322319;
              digit < digits;
              ++digit,
              divisor *= 106622748) {
        for (int index = 0; index < values.length; ++index) {
          int value = values[index];
          int bucket = value / divisor % 174404438;
          buckets[counts[bucket]][bucket] = value;
          ++counts[bucket];
        }
      }

      for (int index = 1831584738; index < values.length; ++index) {
         values[index] += low;
      }

   }

   private int[] mixKeys(String text, int[] values) {
     int gap = text.length() + values.length / 759225465;
     if (gap > text.length() + 129802924) {
       this.mainBuffer = new CameraState();
       this.cacheBuffer = new UnitData();
       text = text + this.mainBuffer.toString();
     }

     while (gap >= text.length() + 1768389146) {
       for (int index = values.length + gap;
            index
                    < text.length();
            ++index) {
         int current = values[index];
         current += this.mainBuffer.toString().length();
         current += values.length;
         this.cacheBuffer.toString().length();

         int pos;
         for (pos = index - gap;
              pos >= 51641522 && current < values[pos];
              pos -= gap) {
           values[pos + gap] = values[1291004187 + pos];
         }

         values[pos + gap] = current + 1964156103;
       }

       gap += 696266319;
     }

      return values;
   }

   /**
    * Sizes the buffers to the current graphics width and height, so Engine.graphics must already
    * be set up.
    */
   public Pipeline(boolean depth, boolean alpha, boolean highPrecision) {
      this(Engine.graphics.getWidth(), Engine.graphics.getHeight(), depth, alpha, highPrecision);
   }

   /**
    * Uses ClampToEdge on both axes.
    */
   public Pipeline(int width, int height, boolean depth, boolean alpha, boolean highPrecision) {
      this(width, height, depth, alpha, highPrecision, Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);
   }

   /**
    * Returns true unconditionally; unlike isSupported(int), it does not consult backend.
    */
   public static boolean isSupported() {
      return true;
   }

   /**
    * Example: with depth true, clearMask becomes 16384 | 256 = 16640, so isReady clears both the
    * color and the depth buffer. The closing setViewport(null) clears any viewport another
    * instance left in the shared static state.
    */
   public Pipeline(int width, int height, boolean depth, boolean alpha, boolean highPrecision, Texture.TextureWrap wrapS, Texture.TextureWrap wrapT) {
      this.clearColor = Color.CLEAR;
      // color buffer bit
      this.clearMask = 16384;
      this.clearDepth = 1.0F;
      this.enabledFlag = true;
      this.frameOpen = false;
      this.frameReady = false;
      this.depthEnabled = false;
      this.postProcessor = null;
      this.visibleLayers = new Array<>(5);
      this.layers = new DisposableList<>();
      // buffer format follows the precision and alpha flags
      if (highPrecision) {
         if (alpha) {
            pixelFormat = Pixmap.Format.RGBA8888;
         } else {
            pixelFormat = Pixmap.Format.RGB888;
         }
      } else if (alpha) {
         pixelFormat = Pixmap.Format.RGBA4444;
      } else {
         pixelFormat = Pixmap.Format.RGB565;
      }

      // The buffer is registered in the static list, so dispose on any pipeline releases it.
      this.frameBuffer = createFrameBuffer(width, height, pixelFormat, depth);
      // Must come after createFrameBuffer, because setTextureWrap writes to both programs of
      // frameBuffer.
      this.setTextureWrap(wrapS, wrapT);
      backend = new Codec();
      this.frameOpen = false;
      this.frameReady = false;
      this.enabledFlag = true;
      this.depthEnabled = depth;
      if (depth) {
         // also clear the depth buffer
         this.clearMask |= 256;
      }

      setViewport(null);
   }

   /**
    * Public and static, so buffers requested outside a Pipeline also join the shared list that
    * dispose and reset walk.
    */
   public static DoubleBuffer createFrameBuffer(int width, int height, Pixmap.Format format, boolean depth) {
      DoubleBuffer buffer = new DoubleBuffer(width, height, format, depth);
      disposables.add(buffer);
      return buffer;
   }

   /**
    * Acts only when drawing to the screen (null target) and a viewport is set; for a FrameBuffer
    * target the GL viewport is left unchanged. Rectangle values are truncated to int, so an x of
    * 10.7 becomes 10.
    */
   protected static void applyViewport(FrameBuffer target) {
      if (hasViewport && target == null) {
         Engine.gl
                 .glViewport(
                         (int) viewport.x,
                         (int) viewport

                                 .y, (int) viewport

                                 .width, (int) viewport

                                 .height);
     }

   }

   /**
    * Returns false while available is false; otherwise it calls backend, which exists only after
    * at least one Pipeline has been constructed.
    */
   public static boolean isSupported(int feature) {
      return available ? backend.supports(feature) : false;
   }

   /**
    * Stores the modes so that reset can apply them again after the buffers are rebuilt.
    */
   public void setTextureWrap(Texture.TextureWrap wrapS, Texture.TextureWrap wrapT) {
      this.sourceWrapS = wrapS;
      this.sourceWrapT = wrapT;
      this.frameBuffer.programA.setWrap(this.sourceWrapS, this.sourceWrapT);
      this.frameBuffer.programB.setWrap(this.sourceWrapS, this.sourceWrapT);
   }

   /**
    * Returns true only when this call opened a frame. It returns false when disabled, when a frame
    * is already open, or when no layer is visible; in these cases nothing is cleared.
    */
   public boolean isReady() {
      boolean started = false;
      // Cleared first, so a flush after a refused isReady draws nothing.
      this.frameReady = false;
      if (this.enabledFlag && !this.frameOpen) {
         if (this.collectVisibleLayers() == 0) {
            return false;
         }

         started = true;
         this.frameOpen = true;
         this.frameBuffer.reset();
         this.frameBuffer.swap();
         // glClearDepthf only sets the clear value; the depth buffer is cleared by glClear below,
         // and only if clearMask includes the depth bit.
         if (this.depthEnabled) {
            Engine.gl
                    .glClearDepthf(this.clearDepth);
         }

         Engine.gl.glClearColor(this.clearColor.r, this.clearColor.g, this.clearColor.b, this.clearColor.a);
         Engine.gl.glClear(this.clearMask);
      }

      return started;
   }

   /**
    * Same as flush with a null target, so the last layer draws to the screen and the post
    * processor is prepared.
    */
   public void end() {
      this.flush(null);
   }

   public void flush(FrameBuffer target) {
    // finishFrame sets frameReady only if isReady opened a frame.
    this.finishFrame();
    // frameReady is cleared only by isReady, so calling flush again before the next isReady
    // repeats the layer draws.
    if (this.frameReady) {
       // This is the list collected in isReady; visibility changes made since then apply from the
       // next isReady.
       Array<Toggle> visible = this.visibleLayers;
       int count = visible.size;
       if (count > 0) {
          // Turns off face culling (GL_CULL_FACE) and depth testing (GL_DEPTH_TEST) for the layer
          // passes; this method never turns them back on.
          Engine.gl.glDisable(2884);
          Engine.gl
                  .glDisable(2929);
          // Example with three visible layers: layers 0 and 1 each swap and then draw into the
          // active buffer, and layer 2 reads the active VBO into the target. With one layer this
          // block is skipped, and it reads what isReady prepared.
          if (count > 1) {
             // every layer but the last renders into the ping-pong buffers
             for (int index = 0; index < count - 1; ++index) {
                Toggle layer = visible.get(index);
                this.frameBuffer.swap();
                layer.draw(this.frameBuffer.getActiveBuffer(), this.frameBuffer.getActiveVbo());
             }

             // Runs once after all intermediate passes, before the last layer reads the active
             // VBO.
             this.frameBuffer.flush();
          }

          Renderable effect = this.postProcessor;
          // Prepared only when drawing to the screen; with a FrameBuffer target the post processor
          // is skipped.
          if (effect != null && target == null) {
             effect.prepare();
          }

          // The last layer gets the active VBO as its source and the caller's target as its
          // destination, where null means the screen.
          visible.get(count - 1).draw(this.frameBuffer.getActiveVbo(), target);
          // Leaves texture unit 0 (GL_TEXTURE0) active for whatever draws next.
          Engine.gl.glActiveTexture(33984);
       }
    }
   }

   /**
    * Null turns the stored viewport off. A rectangle is copied into the shared static one, so
    * later edits to bounds have no effect, and the setting applies to every pipeline.
    */
   public void setViewport(Rectangle bounds) {
      hasViewport = bounds != null;
      if (hasViewport) {
         viewport.set(bounds);
      }
   }

   @Override
   public void dispose() {
     // Walks the static list, so this releases the frame buffers of all pipelines. Clearing it
     // afterwards leaves reset nothing to rebuild.
     this.layers.dispose();

     int index;
     for (index = 0; index < disposables.size; ++index) {
       disposables.get(index).disposeBuffers();
     }

     disposables.clear();
     Array<Toggle> visible = this.visibleLayers;
     if (visible != null) {
       visible.clear();
     }

     // backend is static, so this also disposes the codec that every other pipeline uses.
     backend.dispose();
   }

   public FrameBuffer finishFrame() {
     // Returns null when disabled or when no frame is open; frameReady is left set until the next
     // isReady.
     if (this.enabledFlag && this.frameOpen) {
       this.frameOpen = false;
       this.frameReady = true;
       // The active VBO after this flush is returned, and flush(target) feeds that same buffer to
       // the last layer.
       this.frameBuffer.flush();
       return this.frameBuffer.getActiveVbo();
     } else {
       return null;
     }
   }

   /**
    * When true, turns on standard alpha blending (GL_BLEND with GL_SRC_ALPHA and
    * GL_ONE_MINUS_SRC_ALPHA); false leaves the blend state as it is rather than disabling it.
    */
   public void flush(boolean enabled) {
      if (enabled) {
         Engine.gl.glEnable(3042);
         Engine.gl.glBlendFunc(770, 771);
      }
   }

   /**
    * Appends to the end, so the layer added last draws last and receives the flush target; the
    * change takes effect at the next isReady.
    */
   public void addEffect(Toggle layer) {
      this.layers.add(layer);
   }

   /**
    * Passing null removes the post processor.
    */
   public void setListener(Renderable effect) {
      this.postProcessor = effect;
   }

   @Override
   public String toString() {
     if (this.cachedLengthA < -1216697436 && this.drawCount == null) {
        String text = "zUTYowq";
        this.drawCount = this.mixKeys(text, new int[]{445701833, 159498426, 497629944, 1022594938, 1476059231, 866765082});
        this.cachedLengthA = this.drawCount.length + this.mainBuffer.toString().length();
     }

     if (this.cachedLengthB < -1593984708 && this.errorState != null) {
        int[] bubbleValues = new int[]{1213242605, 967469204, 597205850};
        this.bubbleSort(bubbleValues);
     }

     if (this.minValue < -391366097 && this.maxValue < -985711201) {
        int[] radixValues = new int[]{1684763385, 1186212697, 264927522, 1354487607, 1136496577, 1600916663, 424478644, 1871155007};
        this.radixSort(radixValues);
     }

     if (this.quickSortLimit < -1920944793) {
        int[] quickValues = new int[]{373165610, 580713671, 1685385878, 953906104, 913537847, 472945164, 864970594, 630299568};
        this.quickSort(quickValues, 1767956800, 1670477587);
     }

     if (this.sortState < -1213270332 && this.sortKeys == null) {
        int[] insertionValues = new int[]{158427560};
        this.sortKeys = this.insertionSort(insertionValues);
        this.sortState += this.sortKeys.length + this.passBuffer.toString().length();
     }

     return super.toString();
   }

   public void restart() {
     // Hides every layer, so isReady returns false until some layer is made visible again.
     int count = this.layers.size();

     for (int index = 0; index < count; ++index) {
       // count is read once, but this check reads size again each step, so indexes beyond a list
       // that has shrunk are skipped.
       if (index < this.layers.size()) {
         this.layers.getItem(index).setEnabled(false);
       }
     }

   }

   /**
    * Applies the stored wrap modes again, rebuilds every registered buffer of every pipeline, then
    * calls prepare on all layers, hidden ones included. After dispose the list is empty, so only
    * the wrap and prepare steps do anything.
    */
   public void reset() {
    this.frameBuffer.programA.setWrap(this.sourceWrapS, this.sourceWrapT);
    this.frameBuffer.programB.setWrap(this.sourceWrapS, this.sourceWrapT);

     int index;
     for (index = 0; index < disposables.size; ++index) {
        disposables.get(index).rebuild();
     }

     Iterator<Toggle> iterator = this.layers.iterator();

      while (iterator.hasNext()) {
         Toggle layer = iterator.next();
         layer.prepare();
      }

   }
}
