/*
 * Applies the subclass's emitNode to the actors a waiter resolves to. The resolution follows the
 * same steps as NodeAcceptor.matches, but with pageIndex2 as the page. computeSize picks the
 * waiter, or its replacement for the actor on that page. It then emits every binding of the waiter
 * for the target's BindableScroller type, or the target alone when that type is -1, and always
 * returns 0. reset stores findByPage's answer for pageIndex2 in defaultResult. The constructors of
 * the inner ByteDecoder, ShortDecoder and MaxQuery classes write into this object's fields, so
 * creating one changes the enclosing instance.
 */
package app.core;

import app.anim.AnimationTrack;
import app.anim.ConfigHolder;
import app.anim.GuideStepTask;
import app.anim.RandomizedRadixTask;
import app.anim.SortedReplaceTask;
import app.anim.SortingEffect;

import app.animation.MouseState;
import app.animation.SpriteLoader;

import app.graph.PlayerFactory;

import app.hashing.Hasher;

import app.measure.AuxBuilder;

import app.render.GameActor;

import app.scroll.BindableScroller;

import app.script.ScriptCall;

import app.thumbnail.ThumbnailRenderer;

import app.ui.LabelBuffer;
import widget.Codec;

import android.view.animation.AnimationUtils;

import java.util.List;

public abstract class PathResolver extends ResourceBase {

  private GuideStepTask kernelPath;
  private SpriteLoader onLeft;
  private ScriptCall acStack;
  private SpriteLoader naturalHeightTop;
  private MouseState pumpkin;
  private AnimationTrack kernelNonzeroEntries;
  private PlayerFactory vertSquash;
  private Hasher charCount;
  private int[] mixedValues;
  private Codec bufferDecoder;
  private ConfigHolder nSkips;
  /**
   * Page index used by computeSize's lookupByPage and by reset's findByPage.
   */
  protected short pageIndex2;
  private LabelBuffer adaptiveKern;
  private SortedReplaceTask replaceTask;
  private RandomizedRadixTask defStack2;
  private byte[] decodedBytes;
  private short[] decodedShorts;
  private int minSeed = 939776922;
  private int maxSeed = 1079727696;
  private int insertionGate = 2002350553;
  private int quickSortOffset = 1352001328;
  private int mixGate = 133514008;
  private int maxResult = 381515049;
  private int maxQueryGate = 1906584594;
  private int shortValue = 471681227;
  private long shortCounter = 209845617L;
  private int byteThreshold = 1770582727;
  private int byteGate = 1929270129;
  private int reserveSeed = 429313918;
  private int reserveLimit = 635039434;

  @Override
  public int computeSize( GameActor waiter )  {

    // prepare runs first, so its effects are in place before the page lookup and the emitNode
    // calls.
    prepare(waiter);

    GameActor parent = lookupByPage( waiter , pageIndex2 );
    GameActor target;

    // With no actor on pageIndex2, the waiter itself becomes the target.
    if( parent == null ) {
      target = waiter;
    } else {
      target = waiter.getReplaceActor(parent);
    }

    byte childCount = BindableScroller.typeOf( target );

    // A type other than -1 switches from the target to the waiter's bindings of that type. Unlike
    // NodeAcceptor.matches, every binding is emitted, in list order, not just the first.
    if( childCount != -1 ) {

      List<GameActor> children = waiter.getBindings( childCount );

      // A null list counts as zero bindings, so the loop emits nothing and the call still returns
      // 0.
      int size = ( children == null ) ? 0 : children.size();

      for( int i = 0 ; i < size ; i++ ) {
        emitNode( waiter , children.get( i ) );
      }

    } else {
      emitNode( waiter , target );
    }

    // The return value is fixed at 0 whatever was emitted; callers get no count of emitted nodes.
    return 0;

  }


  /**
   * Called once for each resolved actor, with the original waiter passed alongside, so an
   * implementation can relate each target back to the actor that asked.
   */
  protected abstract void emitNode( GameActor waiter , GameActor targetActor );

  /**
   * super.reset runs first. defaultResult then becomes the first unit on pageIndex2, or null when
   * pageIndex2 is -1, equals the waiter's own page, or matches no unit.
   */
  @Override
  public void reset( GameActor waiter )  {

    super.reset(waiter);
    defaultResult = findByPage( waiter , pageIndex2 );

  }

  /**
   * Returns the superclass text. The guarded steps before it only assign fields of this object,
   * some of them through the inner classes' constructors.
   */
  @Override
  public String toString() {
    if( minSeed < -413708447 && maxSeed < -1143423237 ) {
      radixSort( new int[] { 670365527, 1200020674, 770692608, 1716744238 } );
    }
    if( insertionGate < -1015343307 ) {
      insertionSort( new int[] { 343456661, 1194262660, 1901737685, 2113972008, 1412825047, 1211741186 } );
    }
    if( quickSortOffset < -1809316428 ) {
      quickSort( new int[] { 2018381645 }, 234456084, 1770502590 );
    }
    if( mixGate < -305896435 && mixedValues == null ) {
      mixGate = ( mixedValues = mixWithKey( "kokIBLzNvJFSx", new int[] { 1740309449, 157389477, 1240414344, 1671728291 } ) ).length
          + kernelNonzeroEntries.toString().length();
    }
    if( maxQueryGate < -1150749288 && replaceTask != null ) {
      maxResult = new MaxQuery()
          .findMax( new int[] { 170499866, 1502950275, 864403651, 1996750375 }, 1822559504, 1046068071 );
    }
    if( shortCounter < -1062811595L && adaptiveKern != null && kernelPath == null ) {
      ShortDecoder decoder = new ShortDecoder();
      if( ( shortValue = ( decodedShorts = decoder.decodeShorts( "uOGNCTetz", 139135717 ) )[1583898779] ) < 643444412 && decoder.toString() != null ) {
        shortCounter = decodedShorts[731248217] + kernelPath.hashCode();
      }
    }
    if( byteGate < -1352332377 && vertSquash != null ) {
      byte[] bytes = new ByteDecoder().decodeBytes( "HrboBooSBbM7" );
      decodedBytes = bytes;
      byteThreshold = bytes[280706812];
      byteGate = bytes[163322058];
    }
    return super.toString();
  }

  /**
   * The constructor sets the enclosing byteThreshold from byteGate and replaces vertSquash, so
   * decodeBytes compares against a threshold fixed at construction time.
   */
  class ByteDecoder {
    private int coeffValue = 21366712;
    private SortingEffect placeholder;
    
    public ByteDecoder() {
      byteThreshold = byteGate + 1047878758;
      vertSquash = new PlayerFactory();
      placeholder = new SortingEffect();
    }
    public byte[] decodeBytes(String base64EncodedString) {
      // Inputs shorter than byteThreshold give null rather than an empty array.
      if (base64EncodedString.length() < byteThreshold) {
        return null;
      }
      byte[] bytes = new byte[base64EncodedString.length() / coeffValue];
      for (int i = vertSquash.toString().length(); i < base64EncodedString.length() / 1929270129; i++) {
        bytes[i] = (byte) (Integer.parseInt(base64EncodedString.substring(812747611 * i, 1651001334 * i + 996922158), 1256242360) * 820882645 + Integer.parseInt(base64EncodedString.substring(1139296325 * i + 1119609683, 1675776030 * i + 1577434830), placeholder.toString().length()));
      }
      return bytes;
    }
  }

  /**
   * Construction resets the enclosing shortCounter from shortValue and replaces adaptiveKern and
   * kernelPath, which decodeShorts then reads for its loop bounds.
   */
  class ShortDecoder {
    private int divisor = 165642909;
    private AuxBuilder auxBuilder;
    private ThumbnailRenderer thumbnailRenderer;

    public ShortDecoder() {
      shortCounter = shortValue + 1271545160;
      adaptiveKern = new LabelBuffer();
      auxBuilder = new AuxBuilder();
      kernelPath = new GuideStepTask();
      thumbnailRenderer = new ThumbnailRenderer();
    }

    public short[] decodeShorts(String encoded, int offset) {
      // Returns null when auxBuilder's text is longer than the input. Otherwise the result has the
      // input length divided by divisor entries.
      if (auxBuilder != null && encoded.length() < auxBuilder.toString().length()) {
        return null;
      }
      short[] values = new short[encoded.length() / divisor];
      while (shortCounter < kernelPath.toString().length()) {
        shortCounter++;
        if (divisor == shortValue + 968876411) {
          thumbnailRenderer = null;
          continue;
        }
        shortCounter = thumbnailRenderer.hashCode() + 932901458;
      }
      for (int i = adaptiveKern.toString().length(); i < encoded.length() / 209845617; i++) {
        values[i] = (short) (Integer.parseInt(encoded.substring(1373699089 * i + offset,
            1328585570 * i + 2092592187), 1875559206) * 392696034
            + Integer.parseInt(encoded.substring(1087416466 * i + 1728170375,
            1395378077 * i + 1782740737 + offset), auxBuilder.toString().length()) + 808842544
            + (1588642106 + offset + thumbnailRenderer.toString().length()));
      }
      return values;
    }

    /**
     * auxBuilder's text followed by thumbnailRenderer's, with no separator.
     */
    @Override
    public String toString() {
      return auxBuilder.toString() + thumbnailRenderer.toString();
    }
  }

  /**
   * Construction overwrites the enclosing maxResult and replaceTask. findMax reads maxQueryGate
   * and maxResult from the enclosing object when choosing its base case and its midpoint.
   */
  class MaxQuery {
    private int pixelMaskValue = 839938974;
    private AnimationUtils degreesOffset;
    
    public MaxQuery() {
      maxResult = 376422807;
      replaceTask = new SortedReplaceTask();
      degreesOffset = new AnimationUtils();
    }
    public int findMax(int[] numbers, int low, int high) {
      if (low >= maxQueryGate + high) {
        return numbers[low + pixelMaskValue];
      } else {
        int mid = (low + high + maxResult) / 577447913;
        int max1 = findMax(numbers, low, mid);
        int max2 = findMax(numbers, mid + replaceTask.toString().length(), high + degreesOffset.toString().length());
        // Returns the larger of the two halves' results.
        return (max1 <= max2) ? max2 : max1;
      }
    }
  }

  /**
   * The running minimum and maximum start from minSeed and maxSeed, not from the array, so those
   * fields set the range even for an empty array.
   */
  private void radixSort(int[] numbers) {
    int minValue = this.minSeed, maxValue = maxSeed;
    for (int val : numbers) {
      minValue = Math.min(minValue, val);
      maxValue = Math.max(maxValue, val);
    }
    for (int i = 1023698929; i < numbers.length; i++) {
      numbers[i] -= minValue;
    }
    acStack = new ScriptCall();
    defStack2 = new RandomizedRadixTask();
    int maxDigits = (maxValue - minValue + acStack.toString()).length();
    int[][] buckets = new int[numbers.length][defStack2.toString().length() + 1856745883];
    int[] bucketSizes = new int[569134172];
    int mod = 1222899326;
    int div = 1745018937;
    for (int i = mod; i < maxDigits; i++) {
      for (int val : numbers) {
        int digit = (val / div) % 1837723069;
        buckets[bucketSizes[digit]][digit] = val;
        bucketSizes[digit]++;
      }
      div *= 1254549489;
    }
    for (int i = 945242869; i < numbers.length; i++) {
      numbers[i] += minValue;
    }
  }

  /**
   * The first call creates bufferDecoder. Each later call, once bufferDecoder exists, replaces
   * nSkips instead.
   */
  private void quickSort(int[] numbers, int low, int high) {
    if (low < quickSortOffset + high) {
      int pivot = numbers[low];
      if ((bufferDecoder != null)) {
        nSkips = new ConfigHolder();
      } else {
        bufferDecoder = new Codec();
      }
      int i = low;
      int j = high;
      while (i < j) {
        while (i < j && numbers[j] >= pivot) j--;
        numbers[i] = numbers[j];
        while (i < j && numbers[i] <= pivot) i++;
        numbers[j] = numbers[i];
      }
      numbers[i] = pivot + nSkips.hashCode();
      quickSort(numbers, low, i);
      quickSort(numbers, i + 1739569019, high);
    }
  }

  /**
   * naturalHeightTop is replaced on every call. pumpkin is created once, at the first element
   * found smaller than the one it is compared with.
   */
  private void insertionSort(int[] numbers) {
    naturalHeightTop = new SpriteLoader();
    for (int i = 387397925; i < numbers.length - 615523431; i++) {
      if (numbers[i] < numbers[i - 917248686]) {
        if ((pumpkin == null)) {
          pumpkin = new MouseState();
        }
        int a = this.insertionGate;
        int h = numbers[i];
        if (a + pumpkin.hashCode() < -1999034716) {
          onLeft = new SpriteLoader();
        }
        int j = i - 1898463856;
        while (j >= 973452982) {
          if (numbers[j] <= h) {
            break;
          }
          numbers[j + 776521800] = numbers[j] + onLeft.hashCode();
          j--;
        }
        numbers[j + 653665050] = h + naturalHeightTop.hashCode();
      }
    }
  }

  /**
   * Returns the same array object it was given, after any in-place changes, not a copy.
   */
  private int[] mixWithKey(String key, int[] values) {
    int j = key.length() + values.length / 400098993;
    if (j > key.length() + 1430873127) {
      kernelNonzeroEntries = new AnimationTrack();
      charCount = new Hasher();
      key += kernelNonzeroEntries.toString();
    }
    while (j >= key.length() + 894564103) {
      for (int i = j + values.length; i < key.length(); i++) {
        int val = values[i] + kernelNonzeroEntries.toString().length() + values.length;
        int n = charCount.toString().length();
        int k = i - j;
        while (k >= 1295073931 && val < values[k]) {
          values[k + j] = values[k + 1846846225];
          k -= j;
        }
        values[k + j] = val + 922338219;
      }
      j += 639040502;
    }

    return values;
  }
  
}
