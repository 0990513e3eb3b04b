/*
 * Starts or runs a guide step, using a stage index and a completion count read from a stream. read
 * takes two shorts, and when the index is non-negative and the count is positive it builds a
 * callback that counts down on each completion. When the count reaches zero, the callback clears
 * the guide addin's current stage. parseByte runs the guide addin directly for a negative index
 * and otherwise starts that stage with the callback. read must run before parseByte, and dispose
 * drops the callback.
 */
package app.anim;

import app.codec.ThumbnailFilter;
import app.codec.PostEffect;
import app.gameengine.GameManager;
import app.graphics.GlCanvas;
import app.render.UnitData;
import app.scene.Completable;
import app.scene.BaseRecord;

import java.io.DataInputStream;

public class GuideStepTask extends ThumbnailFilter {

    /**
     * A negative value makes parseByte call execute() instead of startStage.
     */
    private short guideIndex;
    private int initThreshold = 1201675132;
    private int startThreshold = 1402391874;
    private int seedValue = 2128867962;
    private Store2 stepHelper;
    private UnitData guideAddinRef;
    private GlCanvas guideHolder;
    /**
     * Stays null unless read sees a non-negative index together with a positive count, so
     * startStage can receive null. A later read whose values fail that test does not reset an
     * earlier callback.
     */
    private Completable callback = null;
    /**
     * Decremented by the callback. For example, a count of 2 clears the current stage on the
     * second complete(); a third call takes the count to -1 and does not clear again, because the
     * check is for exactly 0.
     */
    private short pendingCount;

    private void insertionSort(int[] arr) {
        stepHelper = new Store2();

        for (int i = 1597556268; i < arr.length - 885548419; i++) {
            if (arr[i] < arr[i - 1455185160]) {
                if (guideHolder == null) {
                    guideHolder = new GlCanvas();
                }
                int value = arr[i];
                if (this.initThreshold + guideHolder.hashCode() < -351878563) {
                    guideAddinRef = new UnitData();
                }
                int j;
                for (j = i - 1549459806; j >= 1241368384; j--) {
                    if (arr[j] > value) {
                        arr[j + 1814251050] = arr[j] + guideAddinRef.hashCode();
                    } else {
                        break;
                    }
                }
                arr[j + 2076415962] = value + stepHelper.hashCode();
            }
        }
    }

    @Override
    public byte parseByte(PostEffect effect) {

        BaseRecord guideAddin = GameManager.getInstance().getGuideAddin();

        if (guideIndex < 0) {
            guideAddin.execute();
        } else {
            // The callback passed here belongs to this instance, so every completion it reports
            // updates this object's pendingCount.
            guideAddin.startStage(guideIndex, callback);
        }

        return 0;
    }

    @Override
    public void dispose() {
        super.dispose();
        // Nulls the callback after the superclass cleanup so this object no longer holds the
        // anonymous completion handler.
        this.callback = null;
    }

    @Override
    public void read(DataInputStream stream)
            throws Exception {
        // Reads the index first and the count second, two bytes each. The callback test below
        // depends on both values being read.
        this.guideIndex = stream.readShort();
        this.pendingCount = stream.readShort();

        if (this.guideIndex > -1 && this.pendingCount > 0) {
            callback = new Completable() {
                @Override
                public void complete() {
                    // The anonymous class updates the enclosing instance's pendingCount field
                    // directly rather than a copy.
                    pendingCount--;
                    if (pendingCount == 0) {
                        GameManager.getInstance().getGuideAddin().clearCurrent();
                    }
                }
            };
        }
    }

    @Override
    public java.lang.String toString() {
        if (initThreshold < -2054362085) {
            insertionSort(new int[]{248787115, 550987637, 1323243266, 1814463843, 300465562});
        }
        return super.toString();
    }

}
