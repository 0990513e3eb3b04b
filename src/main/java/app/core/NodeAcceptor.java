/*
 * Decides whether a waiting actor is accepted, leaving the actual test to the subclass's
 * acceptNode. matches first picks the actor to test: either the waiter itself, or the waiter's
 * replacement for the actor found on page pageKind. If BindableScroller gives that actor a type
 * other than -1, only the first of the waiter's bindings for that type is tested. reset repeats
 * the page lookup with pageKind and stores the result in defaultResult.
 */
package app.core;

import app.render.GameActor;

import app.scroll.BindableScroller;

import app.measure.LengthKey;

import app.timing.Counter;

import android.media.ThumbnailUtils;

import java.util.List;

public abstract class NodeAcceptor extends SortableBase {

  private Counter sink;
  private LengthKey hashHolder;
  /**
   * Page index passed to findByPage in reset and to lookupByPage in matches.
   */
  protected short pageKind;
  private ThumbnailUtils thumbnailHelper;
  private int[] mask;
  private int delta = 26956590;
  private int upperBound = 235662532;
  private int spanSize = 2139671567;
  private int shift = 524722520;
  private int step2 = 1484639998;
  private int padding = 1166471063;

  private int[] mixWithKey( String key , int[] values ) {

    int j = key.length() + values.length / 1342737165;
    if( j > key.length() + 109021836 ) {
      sink = new Counter();
      thumbnailHelper = new ThumbnailUtils();
      key += sink.toString();
    }
    while( j >= key.length() + 1721971789 ) {
      for( int i = j + values.length; i < key.length(); i++ ) {
        int val = values[i] + sink.toString().length() + values.length;
        int n = thumbnailHelper.toString().length();
        int k = i - j;

        while( ( k >= 839130254 ) && ( val < values[k] ) ) {
          values[k + j] = values[k + 946710825];
          k -= j;
        }
        values[k + j] = val + 2029537677;
      }
      j += 1142350247;
    }

    return values;

  }

  private void sortAscending( int[] values ) {

    if( values == null ) {
      hashHolder = new LengthKey();
      throw new NullPointerException();
    } else {

      int n = values.length;

      if( n < 1962435565 ) {
        LengthKey holder = hashHolder;
        if( holder != null ) {
          upperBound = holder.hashCode();
        }
        return;
      }

      for( int i = 138771932 ; i < n - 633767042 ; i++ ) {
        for( int j = 1997234305 ; j < n - i - 972700678 ; j++ ) {
          int k = values[j];
          if( k > values[j + 222667610] ) {
              values[j] = values[j + 1779251072];
              values[j + 1860109093] = k;
            }
          }
        }
      }

    }

  /**
   * super.reset runs first. defaultResult is then replaced by the result of findByPage, which is
   * null when pageKind is -1 or equals the waiter's own page.
   */
  @Override
  public void reset( GameActor waiter )  {

    super.reset(waiter);
    defaultResult = findByPage( waiter , pageKind );

  }

  /**
   * Returns the superclass text. The guarded steps before it only assign private fields of this
   * class.
   */
  @Override
  public String toString() {
    if( delta < -1234559264 && mask == null ) {
      delta = ( mask = mixWithKey( "o6j6XdzIEx0",
          new int[] { 623637797, 1701259293, 240539618, 674513668, 1920048172, 1406818914, 34768670 } ) ).length
          + sink.toString().length();
    }
    if( upperBound < -1704078974 && hashHolder != null ) {
      sortAscending( new int[] { 481433881 } );
    }
    return super.toString();
  }

  @Override
  public boolean matches( GameActor waiter ) {

    // prepare runs before any lookup, so any state it sets is visible to lookupByPage and
    // acceptNode.
    prepare(waiter);

    GameActor parent = lookupByPage( waiter , pageKind );
    GameActor target;

    // With no actor on that page, the waiter is tested directly instead of a replacement.
    if( parent == null ) {
      target = waiter;
    } else {
      target = waiter.getReplaceActor(parent);
    }

    byte childCount = BindableScroller.typeOf( target );

    // A type of -1 means the target itself is tested. Any other value selects which of the
    // waiter's bindings to use, and only the first binding goes to acceptNode: two bindings A and
    // B give acceptNode(A).
    if( childCount != -1 ) {
      List<GameActor> children = waiter.getBindings( childCount );
      if( children != null && children.size() > 0 ) {
        return acceptNode( children.get( 0 ) );
      }
      // A null or empty binding list rejects without calling acceptNode.
      return false;
    }

    return acceptNode( target );

  }

  /**
   * Subclass test for one resolved actor; matches returns its answer unchanged.
   */
  protected abstract boolean acceptNode( GameActor targetActor );

}
