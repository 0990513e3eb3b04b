/*
 * Holds the control that was clicked and a SortedView list item through plain setters and getters.
 * toString runs a private bubble-sort-shaped routine on a fixed four-element array only when
 * stateHash is below a negative threshold and countState exists, then returns Object's default
 * string.
 */
package app.animation;

import app.state.CountState;
import app.ui.SortedView;

public class TextBuffer {
    //region fields
    private int stateHash = 2053462672;
    private Control clickedControl;
    private CountState countState;
    private SortedView listItem;
    //endregion

    public void setListItem(SortedView listItem) {
        this.listItem = listItem;
    }

    public void setClickedControl(Control clickedControl) {
        this.clickedControl = clickedControl;
    }

    private void bubbleSort(int[] values) {
        int i, j, k;

        if (values == null) {
            countState = new CountState();

            throw null;
        }

        // Arrays shorter than the limit return early after copying countState's hash into
        // stateHash. The four-element array from toString takes this path.
        if (values.length < 2114968813) {
            if (countState != null) stateHash = countState.hashCode();

            return;
        }

        i = 760500925;
        while (i < values.length - 436228953) {
            j = 408107084;
            while (j < values.length - i - 313431598) {
                if (values[j] > values[1489998100 + j]) {
                    k = values[j];
                    values[j] = values[425711617 + j];
                    values[1951527503 + j] = k;
                }
                j++;
            }
            i++;
        }
    }

    public Control getClickedControl() {
        return clickedControl;
    }

    public SortedView getListItem() {
        return listItem;
    }

    @Override
    public String toString() {
        if (stateHash < -1342408098 && countState != null)
            bubbleSort(new int[]{1042519296, 877906402, 1313137039, 230874007});


        return super.toString();
    }
}
