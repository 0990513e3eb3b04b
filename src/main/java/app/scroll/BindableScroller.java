/*
 * Keeps three separate lists of game actors on top of the fling and input handling it inherits,
 * for a subclass to fill and read back. Each list is created lazily by the first method that adds
 * to it, and adds skip an actor already present by equals, so each list holds no duplicates while
 * it is only changed through these methods. getBindings hands out the live lists by mode 0, 1 or
 * 2, or null before the first add. dispose clears and drops all three, and a later add simply
 * starts a fresh list.
 */
package app.scroll;

import app.floatingtext.FloatingTextManager;
import lifecycle.Disposable;
import app.render.CanvasRenderer;
import app.render.CounterHolder;
import app.render.GameActor;
import app.render.ResourceUnit;
import app.text.Mixer;

import java.util.ArrayList;
import java.util.List;

/**
 * An abstract scroller that keeps three lists of bound objects, which are cleared
 * and released together when it is disposed.
 */
public abstract class BindableScroller extends FlingScroller implements Disposable {

    private int sortGuard = 2064304539;
    private int firstReserve = 249633201;

    private Mixer v_SortedMixer;
    private FloatingTextManager v_MixItemComparator;

    /**
     * List returned for mode 0; filled by addBindingObject and addLimitedBinding, and the only
     * list counted by getBindingCount.
     */
    private List<GameActor> v_BindingArchiveRecord;
    /**
     * List returned for mode 1; filled by setLastAttacker and emptied by resetHitState.
     */
    private List<GameActor> v_MenuItemFeature;
    /**
     * List returned for mode 2; filled by setLastTarget and emptied by clearHitRecords.
     */
    private List<GameActor> v_AspectRatio;


    private void quickSort (int[] object,
                            int low,
                            int high) {
        if (low < high + sortGuard) {
            int pivot = object[low];
            if (this.v_SortedMixer != null) {
                this.v_MixItemComparator = new FloatingTextManager();
            } else {
                this.v_SortedMixer = new Mixer();
            }
            int left = low;
            int right = high;
            while (left < right) {
                while (left < right && object[right] >= pivot) {
                    right--;
                }
                object[left] = object[right];
                while (left < right && object[left] <= pivot) {
                    left++;
                }
                object[right] = object[left];
            }
            object[left] = pivot + this.v_MixItemComparator.hashCode();
            quickSort(object, low, left);
            quickSort(object, left + 1892887278, high);
        }
    }

    /**
     * Obtains the type of a object
     *
     * @param object The object to be checked.
     * @return 0, 1 or 2 by the object's class, or -1
     */
    public static byte typeOf (GameActor object) {
        // A null actor matches no branch and falls through to -1. The checks run in order, so an
        // actor that is an instance of more than one of these types gets the first matching code.
        if (object != null) {
            if (object instanceof CanvasRenderer) {
                return 0;
            } else if (object instanceof ResourceUnit) {
                return 1;
            } else if (object instanceof CounterHolder) {
                return 2;
            }
        }
        return -1;
    }

    // ------------------------------------------ [Binding Managers]  ------------------------------------------

    public boolean setLastAttacker (GameActor binding) {
        // Returns true only when the actor was actually appended; an actor equal to one already in
        // the list gives false and leaves the list unchanged.
        if (this.v_MenuItemFeature == null) {
            this.v_MenuItemFeature = new ArrayList<>();
        }
        if (!this.v_MenuItemFeature.contains(binding)) {
            return this.v_MenuItemFeature.add(binding);
        }
        return false;
    }

    /**
     * Same add-once rule as setLastAttacker, applied to the mode 2 list.
     */
    public boolean setLastTarget (GameActor binding) {
        if (this.v_AspectRatio == null) {
            this.v_AspectRatio = new ArrayList<>();
        }
        if (!this.v_AspectRatio.contains(binding)) {
            return this.v_AspectRatio.add(binding);
        }
        return false;
    }

    /**
     * The limit is checked against the current size of the shared mode 0 list, so items added
     * through addBindingObject count toward it. For example, with a limit of 3 and three items
     * already present, the call returns false.
     */
    public boolean addLimitedBinding (GameActor object,
                                      int ratioLimit) {
        // ratioLimit is used as the initial capacity only when this call creates the list. A
        // negative limit then makes the ArrayList constructor throw, and a limit of 0 creates an
        // empty list that can never accept an item here.
        if (this.v_BindingArchiveRecord == null) {
            this.v_BindingArchiveRecord = new ArrayList<>(ratioLimit);
        }
        if (this.v_BindingArchiveRecord.size() < ratioLimit && !this.v_BindingArchiveRecord.contains(object)) {
            return this.v_BindingArchiveRecord.add(object);
        }
        return false;
    }

    /**
     * Empties the mode 1 list but keeps the list object, so references already taken through
     * getBindings stay valid.
     */
    public void resetHitState () {
        if (this.v_MenuItemFeature != null) {
            this.v_MenuItemFeature.clear();
        }
    }

    /**
     * Empties the mode 2 list in place; it is a no-op if no target was ever added.
     */
    public void clearHitRecords () {
        if (this.v_AspectRatio != null) {
            this.v_AspectRatio.clear();
        }
    }

    /**
     * Returns 0 both before the first add and after dispose, because the list reference is null in
     * those cases.
     */
    public int getBindingCount () {
        if (this.v_BindingArchiveRecord != null) {
            return this.v_BindingArchiveRecord.size();
        }
        return 0;
    }

    /**
     * Returns the lists themselves, not copies, so a caller that adds to them bypasses the
     * duplicate and limit checks. The result is null for a mode that was never filled, after
     * dispose, or for any mode other than 0, 1 or 2.
     */
    public List<GameActor> getBindings (byte bindingMode) {
        switch (bindingMode) {
            case 0:
                return this.v_BindingArchiveRecord;
            case 1:
                return this.v_MenuItemFeature;
            case 2:
                return this.v_AspectRatio;
            default:
                return null;
        }
    }

    /**
     * Has no size limit, unlike addLimitedBinding, which shares the same list.
     */
    public boolean addBindingObject (GameActor object) {
        if (this.v_BindingArchiveRecord == null) {
            this.v_BindingArchiveRecord = new ArrayList<>();
        }
        if (!this.v_BindingArchiveRecord.contains(object)) {
            return this.v_BindingArchiveRecord.add(object);
        }
        return false;
    }

    /**
     * Keeps the list object, so getBindingCount returns 0 afterwards rather than the list becoming
     * null.
     */
    public void clearBindingObjects () {
        if (this.v_BindingArchiveRecord != null) {
            this.v_BindingArchiveRecord.clear();
        }
    }

    /**
     * Each list is cleared before its reference is dropped, so any caller still holding it from
     * getBindings sees it empty. Calling dispose twice is harmless because each step is guarded by
     * a null check.
     */
    @Override
    public void dispose () {
        if (this.v_BindingArchiveRecord != null) {
            this.v_BindingArchiveRecord.clear();
            this.v_BindingArchiveRecord = null;
        }
        if (this.v_MenuItemFeature != null) {
            this.v_MenuItemFeature.clear();
            this.v_MenuItemFeature = null;
        }
        if (this.v_AspectRatio != null) {
            this.v_AspectRatio.clear();
            this.v_AspectRatio = null;
        }
    }

    /**
     * ArrayList.remove drops only the first equal element and does nothing if the actor is absent
     * or the list was never created.
     */
    public void removeBindingObject (GameActor object) {
        if (this.v_BindingArchiveRecord != null) {
            this.v_BindingArchiveRecord.remove(object);
        }
    }

    @Override
    public String toString () {
        if (this.sortGuard < -631221992) {
            quickSort(new int[]{
                    1862734698,
                    575380389,
                    1419135971,
                    1938520065,
                    2011982291,
                    820006996,
                    1976963928
            }, 537145272, 408331867);
        }
        return super.toString();
    }
}
