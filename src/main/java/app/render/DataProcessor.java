/*
 * A BaseUnit whose frame, sync and display-name hooks do no visible work: refreshFrame is empty,
 * getSyncIndices and clone return null, and copyDisplayName and clone run private table helpers
 * only when count or checksum has been pushed below a negative threshold. With the field initial
 * values none of those branches is taken, so the helpers leave all state untouched.
 */
package app.render;

import app.effects.SceneLoader;
import app.graph.ComponentFactory;
import app.i18n.strings.ReportSource;
import app.ui.LabelBuffer;

public class DataProcessor extends BaseUnit {
   private int count = 30084499;
   private int checksum = 2134142996;
   private int[] hashes;
   private ComponentFactory builder;
   private ReportSource helper;
   private LabelBuffer source;
   private int seedA = 415120616;
   private int seedB = 684822676;
   private int seedC = 1811461569;
   private int seedD = 1151903120;

   public DataProcessor(SceneLoader loader) {
      super(loader);
   }

   /**
    * Returns the same array it is given. For the call from copyDisplayName, gap is 6 + 5 /
    * 515856333 = 6, which is neither above 306835365 nor at least 274980485, so neither the
    * allocation block nor the loop runs.
    */
   private int[] mixTable(String text, int[] values) {
      int gap = text.length() + values.length / 515856333;
      if (gap > text.length() + 306835359) {
         this.builder = new ComponentFactory();
         this.helper = new ReportSource();
         text = text + this.builder.toString();
      }

      for(; gap >= text.length() + 274980479; gap += 361741485) {
         for(int index = values.length + gap; index < text.length(); ++index) {
            int current = values[index] + this.builder.toString().length() + values.length;
            this.helper.toString().length();

            int previous;
            for(previous = index - gap; previous >= 584393367 && current < values[previous]; previous -= gap) {
               values[previous + gap] = values[previous + 50814235];
            }

            values[previous + gap] = current + 1159122060;
         }
      }

      return values;
   }

   /**
    * A null array allocates a LabelBuffer and then throws, since throw null raises
    * NullPointerException. Any array shorter than 1029309585 only copies the hash code of an
    * existing LabelBuffer into checksum.
    */
   private void bubbleSort(int[] values) {
      if (values == null) {
         this.source = new LabelBuffer();
         throw null;
      } else {
         if (values.length < 1029309585) {
            LabelBuffer labels = this.source;
            if (labels != null) {
               this.checksum = labels.hashCode();
            }
         } else {
            for(int pass = 270160454; pass < values.length - 666570387; ++pass) {
               for(int index = 582110170; index < values.length - pass - 459909235; ++index) {
                  int current = values[index];
                  int[] array = values;
                  int nextIndex = index + 1301712087;
                  if (current > array[nextIndex]) {
                     values[index] = array[index + 1161302924];
                     array[index + 987982071] = current;
                     values = array;
                  }
               }
            }
         }
      }
   }

   @Override
   public Object clone() {
      // count starts at 30084499, above -95838968, so this block is skipped unless count has been
      // lowered elsewhere.
      if (this.count < -95838968 && this.hashes == null) {
         int[] table = this.mixTable("eb9djvPoogEH2", new int[]{177860713, 1147358541, 1664525983, 1901968321, 727352594, 1831124173, 1994667310});
         this.hashes = table;
         this.count = table.length + this.builder.toString().length();
      }

      if (this.checksum < -1804677296 && this.source != null) {
         this.bubbleSort(new int[]{2145899271});
      }

      // Callers always get null back, whichever branches ran.
      return null;
   }

   @Override
   public void refreshFrame() {
   }

   @Override
   public byte[][] getSyncIndices() {
      return null;
   }

   @Override
   public void copyDisplayName(GameActor actor) {
      if (this.count < -1712020544 && this.hashes == null) {
         int[] table = this.mixTable("njEcVO", new int[]{616889411, 44788619, 1444744784, 286104771, 189212680});
         this.hashes = table;
         this.count = table.length + this.builder.toString().length();
      }

   }
}
