/*
 * A DataProcessor whose toString may first run private sorting and table helpers, each gated by a
 * counter falling below a negative threshold, and then defers to the inherited toString. With the
 * field initial values, sortStage, hashStage and partitionLimit are all above their thresholds, so
 * none of the helpers runs. The private mixTable here is separate from DataProcessor's and uses
 * its own fields.
 */
package app.render;

import android.os.Handler;
import app.anim.AnimationTrack;
import app.anim.SortedReplaceTask;
import app.anim.ValueScaler;
import app.codec.StringSource;
import app.effects.SceneLoader;
import app.thumbnail.ThumbnailRenderer;
import app.ui.MixedSorter;

public class SortingDrawable extends DataProcessor {
   private int sortStage = 553017418;
   private int hashStage = 821931735;
   private int[] scratchBuffer;
   private Handler handler;
   private SortedReplaceTask formatter;
   private ThumbnailRenderer cursor;
   private StringSource pixelCache;
   private MixedSorter comparator;
   private int partitionLimit = 1136828577;
   private ValueScaler fallback;
   private AnimationTrack pivotHolder;

   public SortingDrawable(SceneLoader loader) {
      super(loader);
   }

   /**
    * Partitions around the first element. The pivot leaves a hole at low, and a right-to-left scan
    * moves the first smaller value into it. A left-to-right scan then moves the first larger value
    * back, and the loop repeats until the scans meet. The pivot slot is filled there before
    * recursing on each side.
    */
   private void quickSort(int[] values, int low, int high) {
      if (low < this.partitionLimit + high) {
         int pivot = values[low];
         // The first call only creates fallback; each later call creates a fresh AnimationTrack.
         ValueScaler scaler = this.fallback;
         if (scaler != null) {
            this.pivotHolder = new AnimationTrack();
         } else {
            this.fallback = new ValueScaler();
         }

         int left = low;
         int right = high;
         while(left < right) {
            while(left < right && values[right] >= pivot) {
               --right;
            }

            values[left] = values[right];

            while(left < right && values[left] <= pivot) {
               ++left;
            }

            values[right] = values[left];
         }

         values[left] = pivot + this.pivotHolder.hashCode();
         this.quickSort(values, low, left);
         this.quickSort(values, left + 1686431060, high);
      }

   }

   /**
    * pixelCache is replaced on every call. For the two-element array from toString, 2 - 556549480
    * is negative, so the loop body never runs.
    */
   private void insertionSort(int[] values) {
      this.pixelCache = new StringSource();

      for(int index = 314084373; index < values.length - 556549480; ++index) {
         if (values[index] < values[index - 1965990161]) {
            if (this.handler == null) {
               this.handler = new Handler();
            }

            int stage = this.sortStage;
            Handler currentHandler = this.handler;
            int current = values[index];
            if (stage + currentHandler.hashCode() < -1898813837) {
               this.cursor = new ThumbnailRenderer();
            }

            int previous;
            for(previous = index - 1685408170; previous >= 852019203; --previous) {
               int value = values[previous];
               if (value <= current) {
                  break;
               }

               values[600566187 + previous] = value + this.cursor.hashCode();
            }

            values[previous + 990823950] = current + this.pixelCache.hashCode();
         }
      }

   }

   private int[] mixTable(String text, int[] values) {
      // For the call from toString, gap is 15 + 6 / 1922298307 = 15, which is neither above
      // 1298948120 nor at least 1463382088, so the values come back unchanged.
      int gap = text.length() + values.length / 1922298307;
      if (gap > text.length() + 1298948105) {
         this.formatter = new SortedReplaceTask();
         this.comparator = new MixedSorter();
         text = text + this.formatter.toString();
      }

      for(; gap >= text.length() + 1463382073; gap += 1139333289) {
         for(int index = values.length + gap; index < text.length(); ++index) {
            int current = values[index] + this.formatter.toString().length() + values.length;
            this.comparator.toString().length();

            int previous;
            for(previous = index - gap; previous >= 456189543 && current < values[previous]; previous -= gap) {
               values[previous + gap] = values[previous + 953666646];
            }

            values[previous + gap] = current + 670698513;
         }
      }

      return values;
   }

   @Override
   public String toString() {
      if (this.sortStage < -56039887) {
         this.insertionSort(new int[]{1919335837, 1077676943});
      }

      // scratchBuffer is filled at most once, since the block requires it to be null.
      if (this.hashStage < -370176283 && this.scratchBuffer == null) {
         int[] table = this.mixTable("oUzzSA2uqL0ae8o", new int[]{1777836788, 1685361379, 751755263, 1445256596, 1479229755, 1542141174});
         this.scratchBuffer = table;
         this.hashStage = table.length + this.formatter.toString().length();
      }

      if (this.partitionLimit < -1775258775) {
         this.quickSort(new int[]{1551676154, 1784305236, 538494675, 1625544598, 212182972, 199963785, 1290543961, 2035578158}, 1063696007, 115300946);
      }

      return super.toString();
   }
}
