package app.input;

/**
 * The screen point where a pointer went down.
 */
public class TouchPoint {
    /**
     * The fields never change after construction, so a point can be kept and shared.
     */
    private final int x;
    private final int y;

    public TouchPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
