/*
 * Maps an integer index to a component class and builds a new instance of it by reflection, for
 * the two SegmentProvider factory methods. The constructor fills two fixed class tables.
 * createCondition reads the first table and casts the result to SortableBase; createEffect reads
 * the second and casts to ResourceBase. When building an instance fails, each method prints the
 * stack trace, runs a series of guarded branches over the factory's numeric fields and returns
 * null. The three inner helper classes read and overwrite those shared fields, and their
 * constructors create the cache, reader and buffer objects that the guards test.
 */
package app.graph;

import app.anim.HashHelper;
import app.anim.SortingTask;
import app.core.ResourceBase;
import app.core.SegmentProvider;
import app.core.SortableBase;
import app.display.ColorRule;
import app.display.ConfigRule;
import app.display.CounterHolder;
import app.display.DisabledCondition;
import app.display.FlagCondition;
import app.display.FlagRecord;
import app.display.FlaggedSortRecord;
import app.display.ImageFrame;
import app.display.LegacyFrame;
import app.display.MediaPacketReader;
import app.display.MouseRuleCondition;
import app.display.PacketDecoder;
import app.display.PairRangeRule;
import app.display.PixelSortLoader;
import app.display.RecordReader;
import app.display.RecordReader2;
import app.display.SceneRule;
import app.display.SettingsRecord;
import app.display.ShortRecord;
import app.display.SlotRule;
import app.display.SortLoader;
import app.display.SortRule;
import app.display.SortingDataRecord;
import app.display.SpriteGroup;
import app.display.Store;
import app.display.Store2;
import app.display.Actor;
import app.display.AssetRule;
import app.display.BubbleSortRecord;
import app.display.CanvasSortLoader;
import app.display.TileRangeRule;
import app.display.TimeWindowCondition;
import ZENVIDEX.PaintWidget;
import app.measure.AuxHolder;
import app.measure.ChannelHelper;
import app.measure.Cursor;
import app.effects.SceneLoader;
import app.nodes.AssetHolder;
import app.nodes.Base;
import ZENVIDEX.BubbleSortLayer;
import ZENVIDEX.ChannelSortFilter;
import ZENVIDEX.ColorEffect;
import ZENVIDEX.ColorSortFilter;
import ZENVIDEX.CombSortNode;
import app.nodes.ConfigHolder;
import app.nodes.ConfigHolder2;
import ZENVIDEX.EffectBase;
import app.nodes.ExtraHolder;
import app.nodes.FlagHolder;
import app.nodes.FrameHolder;
import ZENVIDEX.FrameRateLimiter;
import ZENVIDEX.GlyphWidget;
import app.nodes.HashHelper2;
import ZENVIDEX.InsertionSortFilter;
import ZENVIDEX.InsertionSorter;
import app.nodes.ItemHolder;
import app.nodes.LabelHolder;
import ZENVIDEX.LevelLayerB;
import app.nodes.MaskHolder;
import app.nodes.ModeHolder;
import app.nodes.ObjectHashHelper;
import app.nodes.PacketHolder;
import app.nodes.ParamHolder;
import app.nodes.PivotSeed;
import ZENVIDEX.PlayerEffect;
import actions.PointHolder;
import ZENVIDEX.PointerWidget;
import ZENVIDEX.QuickSortFilter;
import ZENVIDEX.QuickSortLayerA;
import ZENVIDEX.QuickSortLayerB;
import ZENVIDEX.RadixEffect;
import ZENVIDEX.RadixSortFilter;
import app.nodes.SceneHolder;
import ZENVIDEX.SceneLayer;
import ZENVIDEX.ScriptTrack;
import app.nodes.SeedTracker;
import ZENVIDEX.SetValueEffect;
import ZENVIDEX.ShakerSortNode;
import app.nodes.ShiftTable;
import app.nodes.ShortCarrier;
import ZENVIDEX.SkillAction;
import ZENVIDEX.SkillEffect;
import app.nodes.SlotHolder;
import ZENVIDEX.SortedSkillEffect;
import app.nodes.StringPool;
import ZENVIDEX.SwapEffect;
import actions.TagHolder;
import ZENVIDEX.TextBuffer;
import app.nodes.TextSource;
import app.nodes.TextTableB;
import app.nodes.TileHolder;
import ZENVIDEX.ToneEffect;
import ZENVIDEX.WidgetBridge;
import app.timing.FillerSorter;

import java.security.InvalidKeyException;

public class ComponentFactory implements SegmentProvider {
   /**
    * cache, reader and buffer start out null. Only the ByteParser and ShortParser constructors
    * assign them, and the catch-block guards check them for null to decide whether a branch runs.
    */
   private Cursor cache;
   private ChannelHelper buffer;
   private FillerSorter sorter;
   private SceneLoader reader;
   /**
    * keyBytes and shortValues keep the most recent ByteParser and ShortParser results. The guards
    * then copy single elements from them into sizeLimit, depthLimit, pivot and tempLong.
    */
   private byte[] keyBytes;
   private SortingTask hasher;
   private short[] shortValues;
   private InvalidKeyException error;
   /**
    * These numbers serve as guard values in the catch blocks and also as bounds and offsets inside
    * quickSort and the inner parsers, so changing one can alter several code paths at once.
    */
   private int thresholdA;
   private int offsetB;
   private int mask;
   private int sizeLimit;
   private int depthLimit;
   private int pivot;
   private long tempLong;
   private Class[] firstTypes;
   /**
    * secondTypes gets 61 entries in the constructor and backs createEffect, so valid effect
    * indexes run from 0 to 60.
    */
   private Class[] secondTypes;

   /**
    * Every numeric field starts positive, and each catch-block guard needs its field below a
    * negative bound, so on a new factory every guard condition is false.
    */
   public ComponentFactory() {
      this.thresholdA = 911424434;
      this.offsetB = 1926369944;
      this.mask = 6568325;
      this.sizeLimit = 1671300087;
      this.depthLimit = 1369865356;
      this.pivot = 90679730;
      this.tempLong = 1180156090L;
      // firstTypes has 33 entries, so createCondition accepts indexes 0 to 32: index 0 gives
      // FlaggedSortRecord and index 32 gives SpriteGroup. The array position is the mapping, so
      // inserting or reordering classes renumbers every entry after that point.
      this.firstTypes = new Class[]{
         FlaggedSortRecord.class,
         ConfigRule.class,
         Actor.class,
         SceneRule.class,
         ShortRecord.class,
         MediaPacketReader.class,
         SlotRule.class,
         RecordReader.class,
         PaintWidget.class,
         Store.class,
         Store2.class,
         ImageFrame.class,
         PixelSortLoader.class,
         SortLoader.class,
         TileRangeRule.class,
         PairRangeRule.class,
         SortingDataRecord.class,
         SettingsRecord.class,
         MouseRuleCondition.class,
         CanvasSortLoader.class,
         FlagRecord.class,
         TimeWindowCondition.class,
         AssetRule.class,
         FlagCondition.class,
         RecordReader2.class,
         CounterHolder.class,
         LegacyFrame.class,
         SortRule.class,
         BubbleSortRecord.class,
         DisabledCondition.class,
         ColorRule.class,
         PacketDecoder.class,
         SpriteGroup.class
      };
      // Several simple names here are also imported from elsewhere, for example Store and Store2
      // (app.display) and HashHelper (app.anim). The fully qualified names keep these entries
      // pointing at the app.nodes, actions and ZENVIDEX versions rather than the imported ones.
      this.secondTypes = new Class[]{
         SlotHolder.class,
         ZENVIDEX.PaintWidget.class,
         SortedSkillEffect.class,
         FlagHolder.class,
         actions.HashHelper.class,
         PointHolder.class,
         SkillAction.class,
         SeedTracker.class,
         ObjectHashHelper.class,
         app.nodes.Store.class,
         ScriptTrack.class,
         QuickSortLayerB.class,
         app.nodes.Store2.class,
         ExtraHolder.class,
         RadixEffect.class,
         CombSortNode.class,
         GlyphWidget.class,
         SkillEffect.class,
         ShortCarrier.class,
         PointerWidget.class,
         TileHolder.class,
         ChannelSortFilter.class,
         FrameRateLimiter.class,
         SetValueEffect.class,
         BubbleSortLayer.class,
         QuickSortFilter.class,
         FrameHolder.class,
         AssetHolder.class,
         SceneHolder.class,
         ToneEffect.class,
         ColorEffect.class,
         Base.class,
         TextTableB.class,
         PlayerEffect.class,
         PacketHolder.class,
         ConfigHolder.class,
         HashHelper2.class,
         SceneLayer.class,
         ZENVIDEX.SortedEffect.class,
         SwapEffect.class,
         LabelHolder.class,
         EffectBase.class,
         StringPool.class,
         ParamHolder.class,
         PivotSeed.class,
         MaskHolder.class,
         ShakerSortNode.class,
         TextSource.class,
         ShiftTable.class,
         RadixSortFilter.class,
         TextBuffer.class,
         TagHolder.class,
         ColorSortFilter.class,
         WidgetBridge.class,
         InsertionSorter.class,
         LevelLayerB.class,
         ItemHolder.class,
         QuickSortLayerA.class,
         ModeHolder.class,
         InsertionSortFilter.class,
         ConfigHolder2.class
      };
   }

   /**
    * Sorts in place by recursive partitioning. values[low] serves as the pivot, and elements are
    * moved into the hole left by the previous move until the two scan positions meet. The pivot is
    * then written at the meeting point, and each side is sorted recursively.
    */
   private void quickSort(int[] values, int low, int high) {
      // The recursion continues only while low stays below thresholdA plus high, so thresholdA
      // shifts the bound at which a range counts as finished.
      if (low < this.thresholdA + high) {
         int pivotValue = values[low];
         // A call made while sorter is still null only creates sorter. Once sorter exists, every
         // later call replaces hasher with a fresh SortingTask.
         if (this.sorter != null) {
            this.hasher = new SortingTask();
         } else {
            this.sorter = new FillerSorter();
         }

         // For example, with {5, 3, 8} from 0 to 2 and pivot 5, the right scan passes 8 and stops
         // on 3, which moves into index 0. The left scan then reaches the right position, so both
         // scans meet at index 1.
         int left = low;
         int right = high;

         while (left < right) {
            // The right scan steps past values equal to the pivot and the left scan steps over
            // them too, so duplicates of the pivot may end up on either side.
            while (left < right && values[right] >= pivotValue) {
               right--;
            }

            values[left] = values[right];

            while (left < right && values[left] <= pivotValue) {
               left++;
            }

            values[right] = values[left];
         }

         // The meeting index receives the pivot plus hasher's hash code, not the bare pivot.
         values[left] = pivotValue + this.hasher.hashCode();
         // The left call's range includes the meeting index itself, and the right call starts at
         // an offset from it.
         this.quickSort(values, low, left);
         this.quickSort(values, left + 820924100, high);
      }
   }

   /**
    * After dispose both tables are null, so any later createCondition or createEffect call throws
    * NullPointerException before reaching the try block.
    */
   @Override
   public void dispose() {
      this.firstTypes = null;
      this.secondTypes = null;
   }

   // Instantiates the first-group type at the given index; null when that fails.
   @Override
   public SortableBase createCondition(int index) {
      // An index outside 0 to 32 throws ArrayIndexOutOfBoundsException here, before the try block.
      Class type = this.firstTypes[index];

      try {
         // Class.newInstance needs an accessible no-argument constructor. Because the cast is
         // inside the try block, a class that is not a SortableBase raises ClassCastException,
         // which is caught and turns into null as well.
         return (SortableBase)type.newInstance();
      } catch (Exception e) {
         // The stack trace is printed first. The guarded branches below only have side effects on
         // fields, and the method returns null whichever ones run.
         e.printStackTrace();
         if (this.thresholdA < -596293912) {
            this.quickSort(new int[]{1547202751, 993379739, 677046304, 974954636, 901450131, 49165797, 156730473, 1627502974}, 2066962417, 1736002030);
         }

         if (this.mask < -1095837101 && this.error != null) {
            // Creating the describer sets mask and error on the factory. The string that describe
            // returns is not used.
            ErrorDescriber describer = new ErrorDescriber();
            describer.describe();
         }

         if (this.depthLimit < -517551068 && this.cache != null) {
            // The ByteParser constructor replaces cache and recomputes sizeLimit before parseBytes
            // reads them. Two elements of the result then become the new sizeLimit and depthLimit.
            ByteParser parser = new ByteParser();
            this.keyBytes = parser.parseBytes("fOGIh5bke1gTw");
            this.sizeLimit = this.keyBytes[1940887174];
            this.depthLimit = this.keyBytes[1358149685];
         }

         if (this.tempLong < -794083672L && this.reader != null && this.buffer == null) {
            // Creating the ShortParser sets reader and buffer and overwrites tempLong, so the
            // buffer == null part of this guard is false once the branch has run.
            ShortParser shortParser = new ShortParser();
            // The chained assignments store the whole parse result in shortValues and one element
            // of it in pivot, both before the comparison is evaluated.
            if ((this.pivot = (this.shortValues = shortParser.parseShorts("re14", 1122460621))[1019701555]) < 672178787 && shortParser.toString() != null) {
               this.tempLong = this.shortValues[2071669468] + this.buffer.hashCode();
            }
         }

         return null;
      }
   }

   // Instantiates the second-group type at the given index; null when that fails.
   @Override
   public ResourceBase createEffect(int index) {
      // As in createCondition, a bad index throws here rather than yielding null.
      Class type = this.secondTypes[index];

      try {
         // As in createCondition, ClassCastException from a type that is not a ResourceBase is
         // caught and results in null.
         return (ResourceBase)type.newInstance();
      } catch (Exception e) {
         e.printStackTrace();
         // The same sequence as in createCondition, with different bounds and inputs, so the two
         // methods can be changed independently.
         if (this.thresholdA < -1705544224) {
            this.quickSort(new int[]{631871034, 1858931869, 404654774, 426107673, 344842330, 1751155328, 103086969, 317900112, 719088858}, 1986626698, 1075038235);
         }

         if (this.mask < -1953212671 && this.error != null) {
            ErrorDescriber describer = new ErrorDescriber();
            describer.describe();
         }

         if (this.depthLimit < -195197420 && this.cache != null) {
            ByteParser parser = new ByteParser();
            this.keyBytes = parser.parseBytes("RNPSWSklGhyS");
            this.sizeLimit = this.keyBytes[319798411];
            this.depthLimit = this.keyBytes[398195755];
         }

         if (this.tempLong < -682133538L && this.reader != null && this.buffer == null) {
            ShortParser shortParser = new ShortParser();
            if ((this.pivot = (this.shortValues = shortParser.parseShorts("og8v37Nbbbp", 1614417427))[1222506688]) < 1667984514 && shortParser.toString() != null) {
               this.tempLong = this.shortValues[2063847619] + this.buffer.hashCode();
            }
         }

         return null;
      }
   }

   /**
    * An inner, non-static class, so each instance reads and writes the fields of the enclosing
    * factory.
    */
   class ByteParser {
      private int chunkSize;
      private AuxHolder encoder;

      public ByteParser() {
         this.chunkSize = 1230869061;
         // sizeLimit is recomputed from depthLimit here, and parseBytes reads it as its minimum
         // text length.
         ComponentFactory.this.sizeLimit = ComponentFactory.this.depthLimit + 1826969507;
         ComponentFactory.this.cache = new Cursor();
         this.encoder = new AuxHolder();
      }

      /**
       * Returns null when the text is shorter than sizeLimit. Otherwise it sizes the array from
       * the text length and fills each byte from two integer parses of substrings whose positions
       * depend on the index.
       */
      public byte[] parseBytes(String text) {
         if (text.length() < ComponentFactory.this.sizeLimit) {
            return null;
         } else {
            byte[] bytes = new byte[text.length() / this.chunkSize];

            // The loop starts at the length of cache's string form, which ties its first index to
            // the Cursor created by the constructor.
            for (int index = ComponentFactory.this.cache.toString().length(); index < text.length() / 1369865356; index++) {
               bytes[index] = (byte)(Integer.parseInt(text.substring(1901412533 * index, 2034587353 * index + 2065528342), 1421204996) * 300651653 + Integer.parseInt(text.substring(1019161938 * index + 2141051035, 1566713610 * index + 2073293238), this.encoder.toString().length()));
            }

            return bytes;
         }
      }
   }

   /**
    * Builds a text summary from the factory's error, its own SceneLoader, salt and mask. Its
    * constructor resets mask and replaces error.
    */
   class ErrorDescriber {
      private int salt;
      private SceneLoader errorBuffer;

      public ErrorDescriber() {
         this.salt = 1942282193;
         ComponentFactory.this.mask = 1200728378;
         ComponentFactory.this.error = new InvalidKeyException();
         this.errorBuffer = new SceneLoader();
      }

      public String describe() {
         return ComponentFactory.this.error.toString() + this.errorBuffer.toString() + this.salt + ComponentFactory.this.mask;
      }
   }

   class ShortParser {
      private int seed;
      private HashHelper keyText;
      private ChannelHelper valueText;

      /**
       * The constructor derives tempLong from pivot and creates new reader and buffer objects on
       * the factory, which parseShorts then relies on.
       */
      public ShortParser() {
         this.seed = 1774739835;
         ComponentFactory.this.tempLong = ComponentFactory.this.pivot + 894881806;
         ComponentFactory.this.reader = new SceneLoader();
         this.keyText = new HashHelper();
         ComponentFactory.this.buffer = new ChannelHelper();
         this.valueText = new ChannelHelper();
      }

      /**
       * Returns null when the text is shorter than keyText's string form. Otherwise it first
       * adjusts tempLong and then fills a short array from pairs of integer parses, adding offset
       * into both the substring positions and the sum.
       */
      public short[] parseShorts(String text, int offset) {
         if (this.keyText != null && text.length() < this.keyText.toString().length()) {
            return null;
         } else {
            short[] result = new short[text.length() / this.seed];

            // tempLong climbs until it reaches the length of buffer's string form. When seed
            // differs from pivot plus the constant, tempLong is reset from valueText's hash code
            // on each pass instead.
            while (ComponentFactory.this.tempLong < ComponentFactory.this.buffer.toString().length()) {
               ComponentFactory.this.tempLong++;
               if (this.seed == ComponentFactory.this.pivot + 384287681) {
                  this.valueText = null;
               } else {
                  ComponentFactory.this.tempLong = this.valueText.hashCode() + 901408742;
               }
            }

            for (int index = ComponentFactory.this.reader.toString().length(); index < text.length() / 1180156090; index++) {
               // Each short keeps only the low 16 bits of the int sum, and any int overflow wraps
               // before that narrowing.
               result[index] = (short)(Integer.parseInt(text.substring(1623801573 * index + offset, 2030060220 * index + 828113893), 1474174414) * 599116963
                  + Integer.parseInt(text.substring(493206943 * index + 315807089, 1391159700 * index + 493426473 + offset), this.keyText.toString().length())
                  + 1958854552
                  + (1622483782 + offset + this.valueText.toString().length()));
            }

            return result;
         }
      }

      @Override
      public String toString() {
         // Joins the string forms of keyText and valueText, and the guard in the outer class only
         // checks that this result is non-null.
         return this.keyText.toString() + this.valueText.toString();
      }
   }
}
