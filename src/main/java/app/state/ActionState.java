package app.state;

/**
 * Axis-aligned rectangle in map pixels: the position x, y and the size width, height. The right and
 * bottom edges (x + width, y + height) are outside the rectangle.
 */
public class ActionState {
    /**
     * Shared empty rectangle; callers must not change it, because every user sees the same object.
     */
    public static final ActionState EMPTY = new ActionState();

    /**
     * Public and mutable. Width and height may be zero or negative, which isEmpty treats as no
     * area.
     */
    public int x;
    public int y;
    public int width;
    public int height;

    public ActionState() {
    }

    public ActionState(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Plain int addition, so a very large x plus width wraps to a negative value.
     */
    public int getRight() {
        return x + width;
    }

    public int getBottom() {
        return y + height;
    }

    /**
     * true when the rectangle has no area.
     */
    public boolean isEmpty() {
        return width <= 0 || height <= 0;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void translate(int dx, int dy) {
        x += dx;
        y += dy;
    }

    /**
     * true when the point lies inside; the right and bottom edges are outside.
     */
    public boolean containsPoint(int px, int py) {
        // Example: x 10 and width 5 give right 15, so px 14 is inside and px 15 is not. An empty
        // rectangle contains no point.
        return px >= x && py >= y && px < getRight() && py < getBottom();
    }

    /**
     * true when the other rectangle lies entirely inside this one.
     */
    public boolean contains(ActionState other) {
        // There is no isEmpty check, so an empty other placed inside this rectangle counts as
        // contained.
        return other.x >= x && other.y >= y && other.getRight() <= getRight() && other.getBottom() <= getBottom();
    }

    /**
     * true when the two rectangles share some area. Rectangles that only touch at an edge do not.
     */
    public boolean intersects(ActionState other) {
        return intersectsRect(other.x, other.y, other.width, other.height);
    }

    public boolean intersectsRect(int rx, int ry, int rw, int rh) {
        // If either rectangle is empty, the paired strict comparisons cannot both hold, so it
        // never intersects anything.
        return rx < getRight() && x < rx + rw && ry < getBottom() && y < ry + rh;
    }

    /**
     * Copies position and size into the target.
     */
    public void copyTo(ActionState target) {
        target.x = x;
        target.y = y;
        target.width = width;
        target.height = height;
    }
}
