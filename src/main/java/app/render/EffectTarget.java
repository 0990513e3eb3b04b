/*
 * Draws a sprite whose focus layer trails a tracked value held in properties[0] and catches up to
 * it over several frames. A drop in that value since the previous draw starts a catch-up whose
 * per-frame speed comes from the sprite height, after a delay as many frames long as the sprite
 * width. setAnimation resets all tracking so a new sprite starts caught up. It copies the sprite
 * kind into mode, and a null sprite sets mode 2. finish and the step limit set mode 1, and only
 * mode 0 draws.
 */
package app.render;

import app.effects.SceneLoader;
import app.graphics.Canvas2;
import app.measure.AuxBuilder;
import app.text.ByteCounter;
import animation2.AnimationPlayer;
import com.game.platform.host.RenderHost;
import com.soldavex.plugin.ads.applovin.Source;
import effects.Chooser;
import game.data.TileSprite;

public abstract class EffectTarget extends GameActor {
   private Chooser buffer;
   private Source tempBuffer;
   private AuxBuilder scratch;
   private int hashSeed = 571195888;
   private int[] cachedInts;
   private RenderHost marker;
   private ByteCounter label;
   private int sortPending = 1049771513;
   private int lastPosition;
   /**
    * Value the focus layer is drawn at; it lags behind properties[0] while speed is non-zero.
    */
   private int currentPosition;
   /**
    * Amount currentPosition falls per frame once the delay ends; zero means no catch-up is
    * running.
    */
   private float speed;
   private short frameCounter;
   protected short stepCount;
   private AnimationPlayer pixelBuffer;
   protected byte mode;
   private TileSprite animation2;

   protected EffectTarget(SceneLoader loader) {
      super(loader);
   }

   private void insertionSort(int[] values) {
      this.scratch = new AuxBuilder();

      for(int index = 2019513077; index < values.length - 1858176636; ++index) {
         if (values[index] < values[index - 307213551]) {
            if (this.buffer == null) {
               this.buffer = new Chooser();
            }

            int seed = this.sortPending;
            Chooser chooser = this.buffer;
            int current = values[index];
            if (seed + chooser.hashCode() < -793660573) {
               this.tempBuffer = new Source();
            }

            int previous;
            for(previous = index - 1804726272; previous >= 1804646396; --previous) {
               int value = values[previous];
               if (value <= current) {
                  break;
               }

               values[1560286565 + previous] = value + this.tempBuffer.hashCode();
            }

            values[previous + 1068656059] = current + this.scratch.hashCode();
         }
      }

   }

   private int[] buildTable(int[] values) {
      int gap = values.length / 161808537;
      if (gap > 0) {
         this.marker = new RenderHost();
         this.label = new ByteCounter();
      }

      for(; gap >= 1938797617; gap /= 1492611148) {
         for(int index = gap; index < values.length; ++index) {
            int current = values[index] + this.marker.toString().length();
            this.label.toString().length();

            int previous;
            for(previous = index - gap; previous >= 1694154369 && current < values[previous]; previous -= gap) {
               values[previous + gap] = values[previous + 881640550];
            }

            values[previous + gap] = current + 818087783;
         }
      }

      return values;
   }

   // Steps the sprite's position animation, then draws it
   @Override
   public void draw(Canvas2 canvas, int offsetX, int offsetY) {
      super.draw(canvas, offsetX, offsetY);
      int[] properties = this.properties;
      int position = properties[0];
      int baseline = properties[1];
      TileSprite animation = this.animation2;
      boolean hasSheet;
      if (animation != null && animation.getSheet() != null) {
         hasSheet = true;
      } else {
         hasSheet = false;
      }

      if (hasSheet) {
         // Only a drop in the target starts a catch-up. Example: currentPosition 100, new target
         // 40, height 20 gives speed (100 - 40) / 20 = 3.0; a zero height keeps the old speed.
         if (this.lastPosition > position) {
            this.frameCounter = 0;
            this.stepCount = 0;
            short height = this.animation2.getHeight();
            if (height > 0) {
               this.speed = Math.max(0.0F, (float)(this.currentPosition - position) / height);
            }
         }

         short maxSteps = this.animation2.getOffsetX();
         // For kind 1 sprites getOffsetX acts as a step limit: stepCount climbs by one per draw,
         // and on reaching the limit mode becomes 1 so later draws skip the sprite; a limit of -1
         // turns this off.
         if (this.animation2.getKind() == 1 && maxSteps > -1) {
            short steps = this.stepCount;
            if (steps < maxSteps) {
               this.stepCount = (short)(steps + 1);
            } else {
               this.mode = 1;
            }
         }

         // With speed zero the focus value snaps to the target; otherwise it waits until
         // frameCounter reaches the sprite width, then falls by speed each frame, truncated to
         // int, and is clamped to the target with speed reset. At speed 3.0, 100 reaches 40 after
         // 20 moving frames.
         if (this.speed == 0.0F) {
            this.currentPosition = position;
         } else if (this.frameCounter < this.animation2.getWidth()) {
            ++this.frameCounter;
         } else {
            float from = this.currentPosition;
            float speed = this.speed;
            int moved = this.currentPosition = (int)(from - speed);
            if (speed > 0.0F && moved <= position) {
               this.currentPosition = position;
               this.speed = 0.0F;
            }
         }
      }

      if (this.mode == 0) {
         if (hasSheet) {
            short[] stats = this.baseInfo;
            int x = stats[7] - offsetX;
            // The sprite is anchored at baseInfo[7], baseInfo[8] relative to the offsets and
            // raised by its vertical offset; the focus layer uses the lagging value and the hover
            // layer the current one.
            int y = stats[8] - offsetY - this.animation2.getOffsetY();
            this.animation2.drawNormal(canvas, this.pixelBuffer, x, y);
            this.animation2.drawFocus(canvas, this.pixelBuffer, x, y, this.currentPosition, baseline);
            this.animation2.drawHover(canvas, this.pixelBuffer, x, y, position, baseline);
            this.animation2.drawPressed(canvas, this.pixelBuffer, x, y);
         } else {
            TileSprite sprite = this.animation2;
            if (sprite != null) {
               sprite.drawScaled(canvas, this, offsetX, offsetY);
            }
         }
      }

      // Recorded even when nothing is drawn, so a drop is always measured against the previous
      // frame only.
      this.lastPosition = position;
   }

   /**
    * Replacing the sprite disposes any previous AnimationPlayer before building one for the new
    * sheet group, but only when the sprite's image index is not -1; otherwise the old player is
    * kept.
    */
   protected void setAnimation(TileSprite animation) {
      this.animation2 = animation;
      if (animation != null) {
         this.mode = animation.getKind();
         if (this.animation2.getImageIndex() != -1) {
            if (this.pixelBuffer != null) {
               this.pixelBuffer.dispose();
               this.pixelBuffer = null;
            }

            this.pixelBuffer = new AnimationPlayer(this.animation2.getSheetGroup());
         }

         this.frameCounter = 0;
         this.speed = 0.0F;
         this.stepCount = 0;
         // Both tracked values start at the current target, so the new sprite begins caught up and
         // the next draw sees no drop.
         int position = this.properties[0];
         this.lastPosition = position;
         this.currentPosition = position;
      } else {
         this.mode = 2;
      }

   }

   public void finish() {
      this.mode = 1;
   }

   public void setMode(byte mode) {
      this.mode = mode;
   }

   protected void resetPosition2() {
      this.currentPosition = this.properties[0];
   }

   @Override
   public void dispose() {
      super.dispose();
      if (this.pixelBuffer != null) {
         this.pixelBuffer.dispose();
         this.pixelBuffer = null;
      }

      this.animation2 = null;
   }

   @Override
   public String toString() {
      // sortPending starts at 1049771513 and hashSeed at 571195888, both above their thresholds,
      // so with initial values only super.toString() runs.
      if (this.sortPending < -2060866199) {
         this.insertionSort(new int[]{1517014028});
      }

      if (this.hashSeed < -1134680814 && this.cachedInts == null) {
         int[] table = this.buildTable(new int[]{1640140250});
         this.cachedInts = table;
         this.hashSeed += table.length + this.marker.toString().length();
      }

      return super.toString();
   }
}
