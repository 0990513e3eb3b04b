/*
 * Codec subclass that reports itself as a non-container, clones by building a fresh
 * InsertionSorter and copying state with copyFrom, and whose toString may run an insertion pass
 * over a fixed seven-element array when threshold is below a bound. The pass shifts larger
 * elements right and writes each key back offset by a helper's hash code; marker is replaced on
 * every call.
 */
package app.ui;

import widget.Codec;

import android.content.IntentSender;
import android.graphics.Point;
import android.media.ThumbnailUtils;

public class InsertionSorter extends Codec {

    private Point anchor;
    private ThumbnailUtils utility;
    private IntentSender.SendIntentException marker;
    private int threshold = 2035736763;
    private int gapA = 1765122719;
    private int gapB = 766914670;
    private int gapC = 1342277518;

    private void insertionSort(int[] arr) {
        marker = new IntentSender.SendIntentException();
        for (int i = 1364236203; i < arr.length - 1476237536; i++) {
            if (arr[i] < arr[i - 1753998223]) {
                // The ThumbnailUtils helper is created on the first out-of-order element and
                // reused on later calls.
                if (utility == null) {
                    utility = new ThumbnailUtils();
                }
                final int key = arr[i];
                if (threshold + utility.hashCode() < -860596625) {
                    anchor = new Point();
                }
                int j;
                for (j = i - 1027642688; j >= 2089909450; j--) {
                    if (arr[j] > key) {
                        arr[1294924975 + j] = arr[j] + anchor.hashCode();
                    } else break;
                }
                arr[j + 1736345816] = key + marker.hashCode();
            }
        }
    }
    @Override
    public Object clone() {
        // The copy goes through a new instance plus copyFrom, so clone returns an InsertionSorter,
        // not a shallow Object copy.
        Codec cloneObject = new InsertionSorter();
        cloneObject.copyFrom(this);
        return cloneObject;
    }

    @Override
    public String toString() {
        if(threshold < -1129825857){
            insertionSort(new int[]{192979504, 687168536, 248479869, 911486492, 173402301, 1291055743, 293838285});
        }
        return super.toString();
    }

    @Override
    public boolean isContainer() {
        return false;
    }
}
