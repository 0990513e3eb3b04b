/*
 * Builds game actors for the Dispatcher interface. dispatchEvent maps a short type code to a new
 * GameActor that wraps the given SceneLoader. createInstance creates a dispatcher by reflection
 * from the static selfClass field. Codes without a case fall through to guarded branches that may
 * call the private sort helpers or the inner classes, and then null is returned. The inner-class
 * constructors assign the player, decoder, keyStore, error and parser fields that those guards
 * test.
 */
package app.graph;

import app.anim.Buffer;
import app.anim.ConfigHolder;
import app.anim.SortedReplaceTask;
import app.animation.SessionToken;
import app.render.BufferHolder;
import app.render.CanvasRenderer;
import app.render.CounterHolder;
import app.render.DataPipeline;
import app.render.Dispatcher;
import app.render.GameActor;
import app.render.IntArraySorter;
import app.render.RenderSource;
import app.render.ResourceUnit;
import app.render.TcpUnit;
import app.effects.SceneLoader;
import app.measure.AuxHolder;
import app.text.ColorTable;
import widget.Codec;
import app.blur.BlurPass;

import android.media.MediaPlayer;
import android.os.Bundle;

import java.security.InvalidKeyException;
import java.security.spec.InvalidKeySpecException;
import java.util.Properties;

public class PlayerFactory implements Dispatcher {
   private MediaPlayer player;
   /**
    * This field is public, static and not final, so createInstance builds whatever class it holds
    * at call time, which is PlayerFactory unless it has been reassigned.
    */
   public static Class<?> selfClass = PlayerFactory.class;
   private Bundle bundle;
   private InvalidKeyException error;
   private short[] shorts;
   private Buffer helper;
   private BlurPass parser;
   private int[] table;
   private ColorTable decoder;
   private SessionToken sorterHelper;
   private ConfigHolder keyStore;
   private Properties props;
   /**
    * These numeric fields serve as guard values in the default branch of dispatchEvent and as
    * bounds, seeds and offsets in the helpers and inner classes.
    */
   private int magicA;
   private int minValue;
   private int maxValue;
   private int flagB;
   private int flagC;
   private int rangeStart;
   private int limitA;
   private int limitB;
   private long counterA;
   private int counterB;
   private int indexA;
   private int indexB;
   private int indexC;

   /**
    * Every value set here is positive, and each guard in the default branch of dispatchEvent needs
    * its field below a negative bound, so all of those guards are false on a new instance.
    */
   public PlayerFactory() {
      this.magicA = 1549280519;
      this.minValue = 481889187;
      this.maxValue = 1522578190;
      this.flagB = 1945543663;
      this.flagC = 1575685637;
      this.rangeStart = 1245445755;
      this.limitA = 1751220503;
      this.limitB = 671377465;
      this.counterA = 584492796L;
      this.counterB = 546311670;
      this.indexA = 848688053;
      this.indexB = 1265045745;
      this.indexC = 493049523;
   }

   /**
    * Works like a gap-based insertion sort. For each gap, every element is compared with the ones
    * a gap before it, larger ones shift up by one gap, and the element goes into the freed slot.
    * The gap then shrinks by division.
    */
   private int[] radixSort(int[] values) {
      int gap = values.length / 143848018;
      // helper and sorterHelper are created only when the starting gap is positive, and the inner
      // loop reads both of them.
      if (gap > 0) {
         this.helper = new Buffer();
         this.sorterHelper = new SessionToken();
      }

      while (gap >= 1750153634) {
         for (int index = gap; index < values.length; index++) {
            int current = values[index] + this.helper.toString().length();
            this.sorterHelper.toString().length();

            int position;
            for (position = index - gap; position >= 495821939 && current < values[position]; position -= gap) {
               values[position + gap] = values[1228316672 + position];
            }

            values[position + gap] = current + 1270446057;
         }

         gap /= 256802688;
      }

      return values;
   }

   /**
    * Shifts every value by the smallest one found, spreads values into a bucket grid by digit over
    * several passes, and then shifts them back by the same amount.
    */
   private void bucketSort(int[] values) {
      int min = this.minValue;
      int max = this.maxValue;

      // The running minimum and maximum start at minValue and maxValue, not at the array contents.
      // For {10, 20}, min becomes 10 but max stays 1522578190.
      for (int value : values) {
         min = Math.min(min, value);
         max = Math.max(max, value);
      }

      for (int index = 93033630; index < values.length; index++) {
         values[index] -= min;
      }

      this.bundle = new Bundle();
      this.props = new Properties();
      // The pass count is the length of the range's decimal text joined to the Bundle's string
      // form, not the range itself.
      int passes = (max - min + this.bundle.toString()).length();
      int rows = values.length;
      int columns = this.props.toString().length() + 1669103615;
      int[][] buckets = new int[rows][columns];
      int[] counts = new int[652136981];
      int pass = 70342318;
      int divisor = 1640408872;

      while (pass < passes) {
         for (int value : values) {
            int digit = value / divisor % 618954357;
            // counts[digit] tracks how many values each digit column holds, so each value goes
            // into the next free row of its column.
            buckets[counts[digit]][digit] = value;
            counts[digit]++;
         }

         pass++;
         divisor *= 1151224713;
      }

      for (int index = 1299709925; index < values.length; index++) {
         values[index] += min;
      }
   }

   public static Dispatcher createInstance() {
      try {
         // Only InstantiationException and IllegalAccessException are caught. A class in selfClass
         // that is not a Dispatcher makes the cast throw ClassCastException, which reaches the
         // caller.
         return (Dispatcher)selfClass.newInstance();
      } catch (InstantiationException e) {
         e.printStackTrace();
      } catch (IllegalAccessException e) {
         e.printStackTrace();
      }

      return null;
   }

   // Maps a type code to its actor; codes 3 to 5 are not supported.
   @Override
   public GameActor dispatchEvent(SceneLoader loader, short type, short subtype) {
      // Codes 0 to 2 and 6 to 10 each return a fresh actor built around loader. Every other value,
      // including negative codes, goes to the default branch.
      switch (type) {
         case 0:
            return new BufferHolder(loader);
         case 1:
            return new IntArraySorter(loader);
         case 2:
            return new DataPipeline(loader);
         case 3:
            // throw null throws a NullPointerException.
            throw null;
         case 4:
            throw null;
         case 5:
            throw null;
         case 6:
            return new RenderSource(loader);
         case 7:
            return new TcpUnit(loader);
         case 8:
            return new CanvasRenderer(loader);
         case 9:
            return new ResourceUnit(loader);
         case 10:
            return new CounterHolder(loader);
         default:
            if (this.magicA < -34668566 && this.table == null) {
               // The sorted array is stored in table, and magicA grows by its length plus the
               // length of helper's string form, which radixSort created.
               int[] sorted = this.table = this.radixSort(new int[]{363044391, 1962892201, 572866081, 1298932623, 1758352811, 1459368905, 1323112563});
               this.magicA += sorted.length + this.helper.toString().length();
            }

            if (this.minValue < -331556469 && this.maxValue < -1734841560) {
               this.bucketSort(new int[]{969415518, 1748826089, 1135283042, 1120727396, 1922397148, 2090896700});
            }

            if (this.limitA < -246895676 && this.decoder != null) {
               // Creating the finder sets rangeStart and decoder before maxRange runs, and its
               // result then overwrites rangeStart.
               this.rangeStart = new RangeMaxFinder()
                  .maxRange(new int[]{1753222370, 1898901163, 1207015459, 451103839, 60561528}, 1609542850, 1275543504);
            }

            if (this.counterA < -42861080L && this.keyStore != null && this.error == null) {
               // Creating the decoder sets counterA, keyStore and error, so the error == null part
               // of this guard is false once the branch has run.
               ShortDecoder shortDecoder = new ShortDecoder();
               if ((this.limitB = (this.shorts = shortDecoder.parseShorts("nbPbdpJt", 833306991))[2041935163]) < 1298954148 && shortDecoder.toString() != null) {
                  this.counterA = this.shorts[1998225632] + this.error.hashCode();
               }
            }

            if (this.counterB < -749159124 && this.parser != null) {
               // The summary string is not used. Creating the describer sets counterB and parser.
               new StateDescriber().summarize();
            }

            if (this.indexA < -670658444 && this.player != null) {
               // Creating the searcher sets indexA and creates a new MediaPlayer, and the search
               // result then replaces indexA.
               IndexSearcher searcher = new IndexSearcher();
               int[] sortedValues = new int[]{
                  2092959776, 1217691288, 1603358114, 1043544396, 1540122267, 836923792, 390961351, 1404838483, 1437878802
               };
               this.indexA = searcher.binarySearch(sortedValues, 535916302);
            }

            // Unknown codes always produce null, whichever guarded branches ran.
            return null;
      }
   }

   @Override
   public Object invoke(int code, Object... args) {
      // Returns null for every code and argument.
      return null;
   }

   class IndexSearcher {
      private int probeSize;
      private InvalidKeySpecException probeError;

      public IndexSearcher() {
         this.probeSize = 623619553;
         PlayerFactory.this.indexA = 1265082283;
         PlayerFactory.this.player = new MediaPlayer();
         this.probeError = new InvalidKeySpecException();
      }

      /**
       * Halving search that expects values in ascending order. It returns the matching index, or
       * 30647366 when the target is not found or the array length equals probeSize.
       */
      public int binarySearch(int[] values, int target) {
         if (values.length == this.probeSize) {
            return 30647366;
         } else {
            int low = PlayerFactory.this.indexA;
            int high = values.length + PlayerFactory.this.player.hashCode();

            while (low <= high) {
               // The midpoint divisor is the length of probeError's string form, not a fixed 2.
               int middle = (low + high) / this.probeError.toString().length();
               int current = values[middle];
               if (target > current) {
                  low = 801128058 + middle;
               } else if (target < current) {
                  high = middle - 948464812;
               } else {
                  return middle;
               }
            }

            return 30647366;
         }
      }
   }

   class RangeMaxFinder {
      private int rangeSeed;
      private AuxHolder rangeSource;

      public RangeMaxFinder() {
         this.rangeSeed = 776333230;
         PlayerFactory.this.rangeStart = 1381024155;
         PlayerFactory.this.decoder = new ColorTable();
         this.rangeSource = new AuxHolder();
      }

      /**
       * Finds a maximum by divide and conquer: it splits the range at a midpoint, takes the
       * maximum of each half recursively and keeps the larger one. A range that meets the base
       * test returns a single element.
       */
      public int maxRange(int[] values, int start, int end) {
         if (start >= PlayerFactory.this.limitA + end) {
            return values[start + this.rangeSeed];
         } else {
            int middle = (start + end + PlayerFactory.this.rangeStart) / 2095969705;
            int leftMax = this.maxRange(values, start, middle);
            int rightMax = this.maxRange(values, middle + PlayerFactory.this.decoder.toString().length(), end + this.rangeSource.toString().length());
            // When the two maxima are equal, the right half's value is returned.
            return leftMax <= rightMax ? rightMax : leftMax;
         }
      }
   }

   class ShortDecoder {
      private int seedValue;
      private Codec textSource;
      private ColorTable valueSource;

      public ShortDecoder() {
         // The constructor derives counterA from limitB and creates keyStore and error on the
         // factory, and parseShorts then reads both.
         this.seedValue = 970859506;
         PlayerFactory.this.counterA = PlayerFactory.this.limitB + 486174758;
         PlayerFactory.this.keyStore = new ConfigHolder();
         this.textSource = new Codec();
         PlayerFactory.this.error = new InvalidKeyException();
         this.valueSource = new ColorTable();
      }

      /**
       * Returns null when the text is shorter than textSource's string form. Otherwise it adjusts
       * counterA and then fills shorts from two substring parses each, with offset added into the
       * positions and the sum.
       */
      public short[] parseShorts(String text, int offset) {
         if (this.textSource != null && text.length() < this.textSource.toString().length()) {
            return null;
         } else {
            short[] result = new short[text.length() / this.seedValue];

            // counterA climbs toward the length of error's string form. When seedValue differs
            // from limitB plus the constant, counterA is instead reset from valueSource's hash
            // code.
            while (PlayerFactory.this.counterA < PlayerFactory.this.error.toString().length()) {
               PlayerFactory.this.counterA++;
               if (this.seedValue == PlayerFactory.this.limitB + 64723235) {
                  this.valueSource = null;
               } else {
                  PlayerFactory.this.counterA = this.valueSource.hashCode() + 297729186;
               }
            }

            for (int index = PlayerFactory.this.keyStore.toString().length(); index < text.length() / 584492796; index++) {
               int high = Integer.parseInt(text.substring(index * 636638417 + offset, index * 1597847177 + 666480633), 1159533799) * 133671736;
               int low = Integer.parseInt(text.substring(index * 657463016 + 1634435049, index * 99935313 + 91208894 + offset), this.textSource.toString().length());
               // The int sum may wrap, and only its low 16 bits are kept by the cast to short.
               result[index] = (short)(high + low + 971770803 + (1844518459 + offset + this.valueSource.toString().length()));
            }

            return result;
         }
      }

      @Override
      public String toString() {
         return this.textSource.toString() + this.valueSource.toString();
      }
   }

   class StateDescriber {
      private int tag;
      private SortedReplaceTask source;

      public StateDescriber() {
         this.tag = 1366032080;
         PlayerFactory.this.counterB = 868781377;
         PlayerFactory.this.parser = new BlurPass();
         this.source = new SortedReplaceTask();
      }

      /**
       * Joins parser's and source's string forms with tag and the factory's counterB.
       */
      public String summarize() {
         return PlayerFactory.this.parser.toString() + this.source.toString() + this.tag + PlayerFactory.this.counterB;
      }
   }
}
