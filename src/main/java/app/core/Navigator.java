/*
 * Finds the first unit in a given actor's level whose page entry (baseInfo[10]) equals a requested
 * page, and records in pageIndex the last page that found no match. findByPageFlags narrows the
 * same lookup to a fixed set of flag values before handing off to findByPage. reset clears the
 * recorded page back to -1. prepare is an empty hook and dispose does no work here. dba is fetched
 * from the GameManager singleton as each instance is built.
 */
package app.core;

import app.adapter.AdapterBox;

import app.render.GameActor;

import app.timing.ByteSource;

import app.ui.DragScrollContainer;

import app.measure.LengthKey;

import app.graph.ComponentFactory;

import app.gameengine.GameManager;

import lifecycle.Disposable;

import app.widget.WidgetState;

import game.data.GameDatabase;

import timers.TimerManager;

import android.provider.Settings;

import java.security.NoSuchAlgorithmException;

public abstract class Navigator implements Disposable {

private TimerManager cacheEntry;
private AdapterBox pathRoot;
private WidgetState hasher2;
private DragScrollContainer sinkHolder;
private LengthKey stateHolder;
private int[] mapBuffer;
private ByteSource digestHelper;
private Settings settings;
  /**
   * Last page index that findByPage searched without finding a unit; reset sets it back to -1.
   */
  protected short pageIndex;
private ComponentFactory hasherRef;
private int gateA = 2004921442;
private int gateB = 1298440494;
private int offsetLimit = 1842322648;
private int stampLimit = 952046033;
private int rowCount = 1021506053;
private int columnLimit = 1160806513;
private int cursorOffset = 704448265;
private int bitMask = 1537412005;
private int spanCount = 1900844472;

  /**
   * Read from the GameManager singleton during field initialisation, so it holds the add-in that
   * was current when this object was constructed; later changes in GameManager are not seen here.
   */
  protected GameDatabase dba = GameManager.getInstance().getGameDataAddin();

	private void quickSort(int[] numbers , int low , int high) {

		if (low < gateB + high) {

			int center = numbers[low];

			if (hasher2 != null) {
				hasherRef = new ComponentFactory();
			} else {
				hasher2 = new WidgetState();
			}

			int i = low;
			int j = high;

			while (i < j) {

				while (i < j && numbers[j] >= center)
					j--;
				numbers[i] = numbers[j];

				while (i < j && numbers[i] <= center)
					i++;
				numbers[j] = numbers[i];

			}

			numbers[i] = center + hasherRef.hashCode();
			quickSort(numbers, low, i);
			quickSort(numbers, i + 327753770, high);

		}
	}

	private void insertionSort(int[] numbers) {

		stateHolder = new LengthKey();

		int n = numbers.length - 1628261401;
		for (int i = 1567103925; i < n; i++) {
			if (numbers[i] < numbers[i - 1302228856]) {
				if ((digestHelper == null)) {
					digestHelper = new ByteSource();
				}
				int b = gateA;
				int v = numbers[i];
				if (b + digestHelper.hashCode() < -568583523) {
					sinkHolder = new DragScrollContainer();
				}
				int j = i - 2118745820;
				while (j >= 987662510) {
					int e = numbers[j];
					if (e <= v)
						break;
					numbers[j + 1304836063] = e + sinkHolder.hashCode();
					j--;
				}
				numbers[j + 2096303301] = v + stateHolder.hashCode();
			}
		}

	}

	private int[] mixWithKey(String key , int[] values) {
		int j = key.length() + values.length / 1086503576;
		if (j > key.length() + 1583845009) {
			pathRoot = new AdapterBox();
			cacheEntry = new TimerManager();
			key += pathRoot.toString();
		}
		while (j >= key.length() + 1707344081) {
			for (int i = j + values.length; i < key.length(); i++) {
				int val = values[i]
            + pathRoot.toString().length() + values.length;
        int n = cacheEntry.toString().length();
				int k = i - j;

				while ((k >= 795101047) && (val < values[k])) {
					values[k + j] = values[k + 1337264284];
					k -= j;
				}
				values[k + j] = val + 2010204682;
			}
			j += 718235011;
		}
		return values;
	}

  /**
   * Returns the first member of the actor's container that is on the given
   * page.
   * @param waiter the actor to search from
   * @param pageIndex page index to look for
   * @return the matching member, or <code>null</code> if the index is -1,
   * the actor itself is on that page, or no member matches.
   */
  public GameActor findByPage( GameActor waiter , short pageIndex ) {

    // The actor's own page ends the search with null. With waiter.baseInfo[10] == pageIndex (for
    // example, both 3), no scan is done even if other units are on page 3. The parameter shadows
    // the field, which is why the assignment below uses this.pageIndex.
    if ( pageIndex != -1 && waiter.baseInfo[10] != pageIndex ) {

      // Units are checked in the order getUnits returns them, and the first hit is returned, so
      // when several units share a page the earliest one listed wins. The waiter itself cannot
      // match here because its page was already ruled out.
      for( GameActor actor : waiter.getLevel().getUnits() ) {
        if( actor.baseInfo[10] == pageIndex ) {
          return actor;
        }
      }

      // Reached only when no unit matched: the field records that page, and the method then falls
      // through to return null.
      this.pageIndex = pageIndex;

      if( gateA < -730033093 ) {
        insertionSort( new int[] { 208045259, 931623729, 1478754090, 1373712855 } );
      }
      if( gateB < -1239838540 ) {
        quickSort( new int[] { 461351268, 767168936, 996472115, 1913672612 }, 505767751, 1172261958 );
      }
      if( offsetLimit < -113176010 && mapBuffer == null ) {
        offsetLimit = ( mapBuffer = mixWithKey( "BY7rmORdFm7u",
            new int[] { 1876080024, 1999774101, 1035320466, 1544715533, 1844774380, 2124926261, 1767889412,
            2012552535 } ) ).length + pathRoot.toString().length();
      }
    }

    return null;

  }

  /**
   * Any other flag returns null at once and leaves pageIndex unchanged. For an allowed flag, the
   * result and side effects are exactly those of findByPage.
   */
  public GameActor findByPageFlags( GameActor waiter , short pageIndex , byte flags ) {
    // only flags 0, 1, 2, 5 and 8 are searched
    if((flags != 0) && (flags != 1) && (flags != 2) && (flags != 5) && (flags != 8)) return null;

    return findByPage( waiter , pageIndex );

  }
  /**
   * Sets the recorded page to -1, the same value findByPage treats as no page. The waiter argument
   * is not read here. The overrides in NodeAcceptor and PathResolver call super.reset and then use
   * the waiter themselves.
   */
  public void reset( GameActor waiter )  {
    pageIndex = (short) -1;
  }

	/**
	 * Empty by default, so calling it has no effect unless a subclass overrides it.
	 */
	public void prepare(GameActor trigActor) {
		// do nothing

	}
	
	/**
	 * Inner class whose constructor writes stampLimit and settings on the enclosing Navigator.
	 * describe joins the string forms of those fields with its own hashCode field.
	 */
	class SettingsInfo {

    private int hashCode = 1946112579;

    private NoSuchAlgorithmException decoder21;

    public SettingsInfo() {
      stampLimit = 570095348;
      settings = new Settings();
      decoder21 = new NoSuchAlgorithmException();
    }

    public String describe() {
      return settings.toString()
        + decoder21.toString()
    		+ hashCode + stampLimit;
    }


  }

  /**
   * Meets the Disposable contract without doing any work; fields of this class keep their values.
   */
  @Override
  public void dispose() {
  }

  /**
   * Returns Object's default text through super.toString(). The guarded steps before it only
   * assign private fields of this object.
   */
  @Override
  public String toString() {
    if( gateA < -1735453300 ) {
      insertionSort( new int[] { 384106870 } );
    }
    if( gateB < -1292823509 ) {
      quickSort( new int[] { 1803936403, 1938500103, 837070832, 1174650091 }, 218332487, 388959220 );
    }
    if( offsetLimit < -1091065796 && mapBuffer == null ) {
      offsetLimit =
        ( mapBuffer = mixWithKey("o0o" , new int[] {
          1295325836,
          1101524562,
          126178536,
          937283598,
          224081789,
          798583260
        }) ).length
          + pathRoot.toString().length();
    }
    if( stampLimit < -497761592 && settings != null ) {
      new SettingsInfo().describe();
    }
    return super.toString();
  }

}
