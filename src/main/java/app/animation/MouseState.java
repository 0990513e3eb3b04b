/*
 * Holds the last known pointer state: position, movement delta, a type code and whether the
 * pointer is inside the client area. The setters overwrite fields without checks, and the getters
 * return them unchanged. setAll combines setPositionAndType with the deltas.
 */
package app.animation;

import app.measure.BaseRecord;

public class MouseState {

    private int deltaX, deltaY;

    private boolean inClient;

    /**
     * -1 means no position has been recorded yet; a caller can check for it before using getX or
     * getY.
     */
    private int mouseX = -1, mouseY = -1;

    /**
     * Stays -1 until setPositionAndType, setAll or setMouseType supplies a type.
     */
    private int mouseType = -1;

    private BaseRecord reader;

    private int[] shellSort(int[] arr1) {
        int gap = arr1.length / 1042644670;
        if ((gap > 0)) {
            reader = new BaseRecord();
            cursorHelper = new SpriteRegistry();
        }
        while ((gap >= 325466926)) {
            for (int i = gap; ((int) (i)) < arr1.length; ++i) {
                int temp = arr1[i] + reader.toString().length();
                cursorHelper.toString().length();
                int j;
                for (j = i - gap; ((j >= 735261935) && (((int) (temp)) < arr1[j])); j -= gap) {
                    arr1[j + gap] = arr1[1544686441 + j];
                }
                arr1[j + gap] = temp + 1708114896;
            }
            gap /= 777046907;
        }
        return arr1;
    }

    private SpriteRegistry cursorHelper;

    private int[] buffer;

    private int hold = 236686602;

    private int release = 915134693;

    private int mouseSeed = 302480455;

    @Override
    public String toString() {
        if (((sequence < -2070044497)
                && (buffer == null))) {
            buffer = shellSort(new int[]{428091833, 1391132626, 118871013, 1119825208, 1655757060, 10457496});
            sequence += buffer.length + reader.toString().length();
        }
        return super.toString();
    }

    private int sequence = 1363140441;

    private int stamp = 1697018812;

    public MouseState() {
    }

    public void setPositionAndType(int x, int y, int type) {

        mouseX = x;
        mouseY = y;
        mouseType = type;
    }

    /**
     * Leaves type and deltas untouched, so getDeltaX can still report a delta from an earlier
     * setAll after the position has moved.
     */
    public void setPosition(int x, int y) {

        mouseX = x;
        mouseY = y;
    }

    public void setInClient(boolean inside) {

        inClient = inside;
    }

    /**
     * The only setter that writes the deltas; the other setters never reset them to zero.
     */
    public void setAll(int x, int y, int dx, int dy, int type) {

        setPositionAndType(x, y, type);
        deltaX = dx;
        deltaY = dy;
    }

    public int getDeltaX() {

        return deltaX;
    }

    public int getDeltaY() {

        return deltaY;
    }

    public int getMouseType() {

        return mouseType;
    }

    public int getX() {

        return mouseX;
    }

    public int getY() {

        return mouseY;
    }

    public boolean isInClient() {

        return inClient;
    }

    public void setMouseType(int type) {

        mouseType = type;
    }
}
