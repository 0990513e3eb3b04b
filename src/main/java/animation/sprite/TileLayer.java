/*
 * Loads a tile map from a binary asset stream, keeps its grid arrays (tile ids, per-cell type
 * values and per-cell flag values), and draws the visible window of tiles through an array of
 * renderers. Camera state is static and shared by every instance: setViewport sizes the view and
 * resets auto-scroll, updateScroll moves the camera either toward a target point or in steps on
 * frame ticks, and draw renders from a given pixel offset. Query and edit methods turn coordinates
 * into a row-major cell index, where layer code 2 selects tileTypes and 4 selects extraFlags.
 * loadFromAsset must run before setViewport, draw or any query, since those divide by the tile
 * size, which is zero until it is read.
 */
package animation.sprite;

import app.anim.CounterEffect;
import app.anim.InsertionSortPacket;
import app.gameengine.GameManager;
import app.graphics.Assets;
import app.graphics.Canvas2;
import lifecycle.Disposable;
import app.measure.Cursor;
import app.sprite.MapRenderer;
import app.timing.SortHelper;
import app.timing.TouchCondition;
import app.ui.FormManager;
import effects.ModifierEffect;
import app.state.ActionState;
import app.sprite2.LayerFactory;
import lifecycle.Disposable;

import android.os.Build;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TileLayer implements Disposable {

    private int version;
    private short tileWidth;
    private short tileHeight;
    private short columns;
    private short rows;
    private int widthPx;
    private int heightPx;
    private short tileOffsetX;
    private short tileOffsetY;
    /**
     * Short-to-short pairs read from the stream; a later pair with the same key replaces an
     * earlier one.
     */
    private HashMap<Short, Short> overrides;
    /**
     * Flattened triples of (renderer index, frame, options), one triple per tile id; drawTiles
     * reads the triple at tileId * 3.
     */
    private short[] tileSources;
    /**
     * Row-major tile id per cell, columns * rows long; its length is the bound used by the
     * pixel-based queries.
     */
    private short[] tileIds;
    /**
     * One id list per sub-region; allocated only when the stream's subdivision is not 1 by 1,
     * otherwise null.
     */
    private short[][] subTileIds;
    private Animation[] tilesets;
    private AnimationLayer[] animSets;
    private LayerFactory[] tileRenderers;
    /**
     * Optional rectangle that limits where the camera may scroll, in map pixels; null means the
     * whole map.
     */
    private ActionState parentLayer;
    /**
     * View rectangle grown by a tile-sized margin on every side, rebuilt by updateBounds.
     */
    private ActionState bounds;

    /**
     * Screen offset that centres a map narrower or shorter than the viewport; 0 whenever that axis
     * scrolls.
     */
    private static int scrollX;
    private static int scrollY;
    /**
     * Camera top-left in map pixels; lastOffsetX/Y hold the value from before the latest
     * updateScroll or refresh.
     */
    private static int offsetX;
    private static int offsetY;
    private static int lastOffsetX;
    private static int lastOffsetY;
    /**
     * Viewport size; innerHeight already has the two margins taken off, and halfWidth/halfHeight
     * are these halved.
     */
    private static int innerWidth;
    private static int innerHeight;
    private static int halfWidth;
    private static int halfHeight;

    /**
     * Low and high 16 bits of a 32-bit attribute mask tested by hasFlag.
     */
    private short attrLow;
    private short attrHigh;
    private HashMap<Byte, List<Integer>> indexByType;
    /**
     * Held as double so fractional additions accumulate; the getters truncate to short.
     */
    private static double velocityX;
    private static double velocityY;
    private short[] tileTypes;
    /**
     * Per-cell flag layer (code 4); not read from the stream, so every cell starts at 0.
     */
    private short[] extraFlags;
    private static Disposable sharedLayer;
    private static Canvas2 drawTarget;
    /**
     * Tiles drawn per axis: enough to cover the view, plus one for a partial tile and one more for
     * an unaligned offset.
     */
    private static int visibleRows;
    private static int visibleCols;
    /**
     * Visible cell window, set by draw and read by drawTiles.
     */
    private int startRow, startCol, endRow, endCol;


    /**
     * Auto-scroll settings; direction picks the axis, moveInterval and accelInterval are frame
     * periods, speed is pixels per step.
     */
    private static short marginLeft;
    private static short marginRight;
    private static byte direction;
    private static short moveInterval;
    private static short speed;
    private static short accelRate;
    private ActionState[] tileRects;
    private static short accelInterval;

    private int stirGuard = 617333037;
    private ModifierEffect modifierEffect;
    private CounterEffect counterEffect;
    private InsertionSortPacket auxState;
    private TouchCondition decodeState;
    private int sortGuard = 1816035548;
    private FormManager formManager;
    private int describeGuard = 1815127909;
    private MapRenderer gameState;
    private int searchOffset = 71015496;
    private int searchGuard = 1011422629;
    private Build buildInfo;

    /**
     * The renderer array is shared with every tileset built in readFrom, and drawTiles indexes it
     * by each tile's renderer index.
     */
    protected TileLayer(LayerFactory[] renderers) {
        this.tileRenderers = renderers;
    }

    public static int getScrollX() { return scrollX; }

    public static int getScrollY() { return scrollY; }

    /**
     * The cast truncates toward zero, so 2.7 gives 2 and -2.7 gives -2.
     */
    public static short getVelocityX() { return (short) velocityX; }

    public static short getVelocityY() { return (short) velocityY; }

    public static short getMarginLeft() { return marginLeft; }

    /**
     * Sets the static camera for each axis from a desired centre point in bounds-relative pixels,
     * or leaves that axis as it is when the point is -1. With innerWidth 240 (halfWidth 120) and
     * boundsW 1000, a point of 50 clamps to 120 and gives offsetX = boundsX, while 950 clamps to
     * 880 and gives offsetX = 760 + boundsX, the far edge. When boundsW is only 160, scrollX
     * becomes (240 - 160) >> 1 = 40 to centre the map.
     */
    private void clampScroll(int scrollPosX, int scrollPosY) {

        ActionState parent = parentLayer;

        int boundsX = 0;
        int boundsY = 0;
        int boundsW = widthPx;
        int boundsH = heightPx;

        // The parent rectangle applies only on an axis where the map is larger than the viewport,
        // and its size is capped at the map size.
        if (parent != null) {
            if (widthPx > innerWidth) {
                boundsX = parent.x;
                boundsW = parent.width <= widthPx ? parent.width : widthPx;
            }
            if (heightPx > innerHeight) {
                boundsY = parent.y;
                boundsH = parent.height <= heightPx ? parent.height : heightPx;
            }
        }

        // 水平方向クランプ
        if (boundsW < innerWidth) {
            scrollX = (innerWidth - boundsW) >> 1;
            offsetX = boundsX;
        } else if (scrollPosX != -1) {
            if (scrollPosX < halfWidth) {
                scrollPosX = halfWidth;
            } else if (scrollPosX > boundsW - halfWidth) {
                scrollPosX = boundsW - halfWidth;
            }
            scrollX = 0;
            offsetX = scrollPosX - halfWidth + boundsX;
        }

        // 垂直方向クランプ
        if (boundsH < innerHeight) {
            scrollY = (innerHeight - boundsH) >> 1;
            offsetY = boundsY;
        } else if (scrollPosY != -1) {
            if (scrollPosY < halfHeight) {
                scrollPosY = halfHeight;
            } else if (scrollPosY > boundsH - halfHeight) {
                scrollPosY = boundsH - halfHeight;
            }
            scrollY = 0;
            offsetY = scrollPosY - halfHeight + boundsY;
        }
    }

    private void updateBounds() {
        // The margin is four tiles for tiles under 32 px and two tiles otherwise; 16 px tiles give
        // 64, so the rectangle is (-64, -64, innerWidth + 128, innerHeight + 128).
        int oX = tileWidth < 32 ? tileWidth << 2 : tileWidth << 1;
        int oY = tileHeight < 32 ? tileHeight << 2 : tileHeight << 1;
        bounds = new ActionState(-oX, -oY, innerWidth + (oX << 1), innerHeight + (oY << 1));
    }

    /**
     * True while auto-scroll has a positive speed or acceleration; updateScroll then ignores its
     * target point.
     */
    public static boolean isScrolling() { return speed > 0 || accelRate > 0; }

    public static void setAccelRate(short value) { accelRate = value; }

    public static void setAccelInterval(short value) { accelInterval = value; }

    public static void addVelocityX(float value) { velocityX += value; }

    public static void setDirection(byte value) { direction = value; }

    public static void setMoveInterval(short value) { moveInterval = value; }

    public static void setSpeed(short value) { speed = value; }

    /**
     * Reads fields in a fixed big-endian order: version, tile size, grid size, subdivision,
     * attributes, tile offsets, overrides, renderer triples, tile ids, tilesets, animation sets,
     * sub-region lists and finally cell types. Any change to the format must keep this order,
     * because each count prefix governs how many values follow.
     */
    private TileLayer readFrom(DataInputStream dataStream) throws Exception {

        version = dataStream.readInt();
        tileWidth = dataStream.readShort();
        tileHeight = dataStream.readShort();
        columns = dataStream.readShort();
        rows = dataStream.readShort();
        short subRows, subColumns;
        subRows = dataStream.readShort();
        subColumns = dataStream.readShort();
        // Both products are computed in int, so they do not wrap like a short would.
        widthPx = columns * tileWidth;
        heightPx = rows * tileHeight;

        // 分割数が 1 × 1 以上の場合は、矩形座標を取得
        if (subRows != 1 || subColumns != 1) {
            int divisor = subRows * subColumns;
            subTileIds = new short[divisor][];
            tileRects = new ActionState[divisor];
            int px = widthPx / subRows;
            int py = heightPx / subColumns;
            for (int i = 0; i < divisor; i++) {
                int psX = i % subRows;
                int psY = i / subRows;
                tileRects[i] = new ActionState(
                    psX * px,
                    psY * py,
                    px,
                    py
                );
            }
        }

        attrLow = dataStream.readShort();
        attrHigh = dataStream.readShort();
        tileOffsetX = dataStream.readShort();
        tileOffsetY = dataStream.readShort();

        // オーバーライドマップを読み込む
        int numOverrides = dataStream.readInt();
        // A zero or negative count reads no pairs and leaves overrides as it was, null on a fresh
        // layer.
        if (numOverrides > 0) {

            overrides = new HashMap<>(numOverrides);

            for (int i = 0; i < numOverrides; i++) {
                short from = dataStream.readShort();
                short to = dataStream.readShort();
                overrides.put(from, to);
            }
        }

        // An int count of shorts follows; drawTiles expects three per tile id used in the grid.
        tileSources = new short[dataStream.readInt()];
        for (int i = 0; i < tileSources.length; i++) {
            tileSources[i] = dataStream.readShort();
        }

        int numTiles = rows * columns;
        tileIds = new short[numTiles];
        // Types and flags are sized to match the tile id grid, so the bound on tileIds.length also
        // guards these arrays.
        tileTypes = new short[numTiles];
        extraFlags = new short[numTiles];

        for (int i = 0; i < numTiles; i++) {
            tileIds[i] = dataStream.readShort();
        }

        short numTilesets = dataStream.readShort();
        tilesets = new Animation[numTilesets];

        for (int i = 0; i < numTilesets; i++) {
            tilesets[i] = new Animation(tileRenderers);
            tilesets[i].read(dataStream);
        }

        short numAnimSets = dataStream.readShort();
        animSets = new AnimationLayer[numAnimSets];

        for (int i = 0; i < numAnimSets; i++) {
            // Each animation layer receives the full tileset array, so the tilesets must be read
            // before it.
            AnimationLayer layer = new AnimationLayer(tilesets);
            layer.read(dataStream);
            animSets[i] = layer;
        }

        // One length-prefixed id list per sub-region, in region order, present only when the layer
        // is subdivided.
        if (subTileIds != null) {
            for (int i = 0; i < subTileIds.length; i++) {
                short len = dataStream.readShort();
                subTileIds[i] = new short[len];
                for(int j = 0; j < len; j++) {
                    subTileIds[i][j] = dataStream.readShort();
                }
            }
        }

        for (int i = 0; i < tileTypes.length; i++) {
            tileTypes[i] = dataStream.readShort();
        }

        return this;
    }

    /**
     * Clears the shared static draw target and disposes the shared static layer; instance data is
     * released by dispose.
     */
    public static void releaseStatic() {
        drawTarget = null;
        if (sharedLayer != null) {
            sharedLayer.dispose();
            sharedLayer = null;
        }
    }

    /**
     * Draws the window set by draw, clipped to the viewport. offX is the sub-tile shift: with 16
     * px tiles and x_ = 37, startCol is 2 and offX is -5, so column 2 lands at -5 and column 3 at
     * 11, each plus scrollX for centring.
     */
    private void drawTiles(Canvas2 canvas, int x_, int y_) {

        canvas.setClip(0, 0, innerWidth, innerHeight);

        int offX = -(x_ % tileWidth);
        int offY = -(y_ % tileHeight);

        for (int y = startRow; y < endRow; y++) {

            // Rows and columns outside the map are skipped: negative ones continue, and ones past
            // the end stop the loop, since every later index is also past it.
            if (y < 0) { continue; }
            if (y >= rows) { break; }
            int yy = y * columns;
            for (int x = startCol; x < endCol; x++) {

                if (x < 0) { continue; }
                if (x >= columns) { break; }

                int tileId = tileIds[yy + x];
                int idx = tileId * 3;

                short tileType = tileSources[idx];
                short frame = tileSources[idx + 1];
                short options = tileSources[idx + 2];

                int drawX = offX + ((x - startCol) * tileWidth);
                int drawY = offY + ((y - startRow) * tileHeight);

                drawX += scrollX;
                drawY += scrollY;

                // A renderer index of -1 marks a tile with nothing to draw.
                if (tileType != -1) {
                    tileRenderers[tileType].drawFrame(canvas, frame, drawX, drawY, 0, options, 1, 1, 0, 0, 0, (byte)-1);
                } else {
                    if (stirGuard < -255509392) {
                        stirArray(new int[] {952520906, 1414666002, 1668646248, 1124987744, 1392718717, 767746146,
                                1545629659, 553284617});
                    }
                    if (sortGuard < -1433954260) {
                        sortRange(new int[] {2115125792, 995762203, 1780081117, 1014299615, 409911121, 1662075144,
                                1588038247}, 1449509837, 850751484);
                    }
                    if (describeGuard < -315290976 && gameState != null) {
                        new Describer().describe();
                    }
                }
            }
        }

        canvas.resetClipState();
    }

    private void sortRange(int[] values, int start, int end) {
        if (start >= end + sortGuard) {
            return;
        }
        int pivot = values[start];
        int i = start;
        int j = end;
        if (auxState != null) {
            formManager = new FormManager();
        } else {
            auxState = new InsertionSortPacket();
        }
        while (i < j) {
            while (i < j && values[j] >= pivot) {
                j--;
            }
            values[i] = values[j];
            while (i < j && values[i] <= pivot) {
                i++;
            }
            values[j] = values[i];
        }
        values[i] = pivot + formManager.hashCode();
        sortRange(values, start, i);
        sortRange(values, i + 219850302, end);
    }

    public static void setVelocityX(short value) { velocityX = value; }

    private void stirArray(int[] values) {
        modifierEffect = new ModifierEffect();
        for (int i = 1163865147; i < values.length - 1638844010; i++) {
            if (values[i] >= values[i - 2079405983]) {
                continue;
            }
            if (decodeState == null) {
                decodeState = new TouchCondition();
            }
            int key = values[i];
            if (stirGuard + decodeState.hashCode() < -393294991) {
                counterEffect = new CounterEffect();
            }
            int j = i - 463702750;
            while (j >= 829252393 && values[j] > key) {
                values[j + 751163323] = values[j] + counterEffect.hashCode();
                j--;
            }
            values[j + 344928051] = key + modifierEffect.hashCode();
        }
    }

    public static void setVelocityY(short value) { velocityY = value; }

    /**
     * Bottom edge of the camera in map pixels; getCameraRight is its right edge.
     */
    public static int getCameraBottom() { return offsetY + innerHeight; }

    public static int getInnerHeight() { return innerHeight; }

    public static int getCameraX() { return offsetX; }

    public static byte getScrollDirection() { return direction; }

    public static short getScrollInterval() { return moveInterval; }

    public static int getScrollStep() { return speed; }

    public static int getPrevCameraX() { return lastOffsetX; }

    public static int getPrevCameraY() { return lastOffsetY; }

    public static int getCameraRight() { return offsetX + innerWidth; }

    public static int getCameraY() { return offsetY; }

    public static int getInnerWidth() { return innerWidth; }

    public static void addVelocityY(float value) { velocityY += value; }

    protected short[] getTileSources() { return tileSources; }

    public short[][] getSubTileIds() { return subTileIds; }

    public ActionState[] getTileRects() { return tileRects; }

    public short getTileHeight() { return tileHeight; }

    public short getTileWidth() { return tileWidth; }

    public short getColumns() { return columns; }

    public short getTileOffsetX() { return tileOffsetX; }

    public short getTileOffsetY() { return tileOffsetY; }

    /**
     * Resets auto-scroll to stopped (direction -1 matches no case in updateScroll), then sizes the
     * view. The left and right values are both taken off the height. With width 240, height 320,
     * margins 20 and 20, and 16 px tiles: innerHeight is 280, visibleCols 240/16 = 15 plus one is
     * 16, and visibleRows 280/16 = 17, plus one for the remainder of 8, plus one is 19.
     */
    public void setViewport(int width, int height, int left, int right) {

        speed = moveInterval = accelRate = accelInterval = 0;
        direction = -1;

        marginLeft = (short) left;
        marginRight = (short) right;

        innerWidth = width;
        innerHeight = height - left - right;

        halfWidth = width >> 1;
        halfHeight = innerHeight >> 1;

        visibleCols = width / tileWidth;
        visibleRows = innerHeight / tileHeight;

        if (width % tileWidth != 0) { visibleCols += 1; }
        if (innerHeight % tileHeight != 0) { visibleRows += 1; }

        visibleCols += 1;
        visibleRows += 1;

        updateBounds();
    }

    /**
     * Makes the previous-camera values equal the current ones, so getPrevCameraX/Y report no
     * movement.
     */
    public void refresh() {
        lastOffsetX = offsetX;
        lastOffsetY = offsetY;
    }

    /**
     * Classifies the cell under a pixel. Outside the grid gives 0. A type from 1 to waterThreshold
     * gives 0, or with parityCheck gives 0 for odd and 2 for even types (threshold 4: type 3 gives
     * 0, type 4 gives 2). Otherwise it gives 0 when waterBlocked and the flag is 1, else 1.
     */
    public byte queryStatus(int x_, int y_, boolean waterBlocked, byte waterThreshold, boolean parityCheck) {

        int row = y_ / tileHeight;
        int col = x_ / tileWidth;

        int index = row * columns + col;

        if (index < 0 || index >= tileIds.length) { return 0; }

        short tileValue = tileTypes[index];
        short tileAttr = extraFlags[index];

        if (tileValue >= 1 && tileValue <= waterThreshold) {
            return parityCheck ? ((tileValue % 2 != 0) ? (byte) 0 : (byte) 2) : 0;
        }

        return (waterBlocked && tileAttr == 1) ? (byte) 0 : (byte) 1;
    }

    /**
     * Returns 2 outside the grid or for types 1 and 127, 4 for flag 1, else 1; the type check
     * comes first, so a type-1 cell with flag 1 still gives 2.
     */
    public int checkCell(int px, int py) {

        int row = py / tileHeight;
        int col = px / tileWidth;

        int index = row * columns + col;

        if (index < 0 || index >= tileIds.length) { return 2; }

        short t = tileTypes[index];
        short attr = extraFlags[index];

        if (t == 1 || t == 127)     { return 2; }
        if (attr == 1)              { return 4; }

        return 1;
    }

    /**
     * Returns the indices of every cell whose type equals targetValue, in ascending order, or an
     * empty list when none match. A list stored under that value in indexByType is returned
     * instead of scanning.
     */
    public List<Integer> findIndices(byte targetValue) {

        if (indexByType == null) {
            indexByType = new HashMap<>();
        }

        List<Integer> result = indexByType.get(targetValue);

        if (result != null) {
            return result;
        }

        result = new ArrayList<>();

        // The byte is widened for the comparison, so only types within -128..127 can ever match.
        for (int i = 0, len = tileTypes.length; i < len ; i++) {
            if (tileTypes[i] == targetValue) {
                result.add(i);
            }
        }

        return result;
    }

    /**
     * Outside the grid counts as blocked, as do types 1 and 127; otherwise the flag value 1 blocks
     * only when useAttr is set.
     */
    public boolean isBlocked(int px, int py, boolean useAttr) {

        int row = py / tileHeight;
        int col = px / tileWidth;

        int index = row * columns + col;

        if (index < 0 || index >= tileIds.length) { return true; }

        short t = tileTypes[index];
        short attr = extraFlags[index];

        if (t == 1 || t == 127) { return true; }

        return useAttr && attr == 1;
    }

    /**
     * Moves the camera once per call. Previous offsets are saved first so callers can read this
     * frame's movement. Unlike clampScroll, the parent rectangle here is used in full on both
     * axes.
     */
    public void updateScroll(int x, int y) {

        ActionState parent = parentLayer;

        int boundsX = 0;
        int boundsY = 0;
        int boundsW = widthPx;
        int boundsH = heightPx;

        if (parent != null) {
            boundsX = parent.x;
            boundsY = parent.y;
            boundsW = parent.width;
            boundsH = parent.height;
        }

        lastOffsetX = offsetX;
        lastOffsetY = offsetY;

        // In auto-scroll the x and y arguments are ignored. Speed grows by accelRate every
        // accelInterval frames, and the camera moves by speed every moveInterval frames; an
        // interval below 1 turns that part off. Movement stops once the camera reaches that
        // direction's edge of the bounds.
        if (speed > 0 || accelRate > 0) {

            int tick = GameManager.getInstance().frameCount;

            switch (direction) {

                // Up
                case 0: {
                    if (offsetY > boundsY) {
                        if (accelInterval >= 1 && tick % accelInterval == 0) {
                            speed += accelRate;
                        }
                        if (moveInterval >= 1 && tick % moveInterval == 0) {
                            offsetY -= speed;
                            // The new offset is passed back as a centre point so clampScroll can
                            // hold it inside the bounds: offsetY 104, boundsY 0 and halfHeight 140
                            // give 244, which maps back to 104 when in range.
                            clampScroll(-1, offsetY - boundsY + halfHeight);
                        }
                    }
                } break;

                // Down
                case 1: {
                    if (offsetY < boundsH - innerHeight) {
                        if (accelInterval >= 1 && tick % accelInterval == 0) {
                            speed += accelRate;
                        }
                        if (moveInterval >= 1 && tick % moveInterval == 0) {
                            offsetY += speed;
                            clampScroll(-1, offsetY - boundsY + halfHeight);
                        }
                    }
                } break;

                // Left
                case 2: {
                    if (offsetX > boundsX){
                        if (accelInterval >= 1 && tick % accelInterval == 0) {
                            speed += accelRate;
                        }
                        if (moveInterval >= 1 && tick % moveInterval== 0) {
                            offsetX -= speed;
                            clampScroll(offsetX - boundsX + halfWidth, -1);
                        }
                    }
                } break;

                // Right
                case 3: {
                    if (offsetX < boundsW - innerWidth) {
                        if (accelInterval >= 1 && tick % accelInterval== 0) {
                            speed += accelRate;
                        }
                        if(moveInterval >= 1 && tick % moveInterval== 0){
                            offsetX += speed;
                            clampScroll(offsetX - boundsX + halfWidth, -1);
                        }
                    }
                } break;

                default: {
                    if (stirGuard < -2144090479) {
                        stirArray(new int[] {1076929058, 1561925888, 113565115, 352683505, 1435808857, 1474614163,
                                2125810695, 1026713396});
                    }
                    if (sortGuard < -1589607245) {
                        sortRange(new int[] {1980369914, 1502934457, 872132390}, 1118663284, 903158421);
                    }
                    if (describeGuard < -1497488751 && gameState != null) {
                        new Describer().describe();
                    }
                } break;
            }

        } else {
            // Manual mode: x and y are the desired camera centre in pixels relative to the bounds
            // origin.
            clampScroll(x, y);
        }
    }

    /**
     * Reads the whole layer from the named asset and closes the stream after a successful read.
     */
    protected TileLayer loadFromAsset(String path) throws Exception {
        InputStream stream = Assets.openStream(path);
        DataInputStream dataStream = new DataInputStream(stream);
        this.readFrom(dataStream);
        dataStream.close();
        return this;
    }

    /**
     * The offsets are the camera's map pixel position; the end row and column may pass the map,
     * which drawTiles skips.
     */
    public void draw(Canvas2 canvas, int offsetX_, int offsetY_) {

        startCol = offsetX_ / tileWidth;
        startRow = offsetY_ / tileHeight;

        endCol = startCol + visibleCols;
        endRow = startRow + visibleRows;

        drawTiles(canvas, offsetX_, offsetY_);
    }

    /**
     * Masking with 0xFFFF stops a negative attrLow from sign-extending into the high half. attrLow
     * -1 and attrHigh 1 give 0x0001FFFF, so a mask of 0x10000 returns true.
     */
    public boolean hasFlag(int mask) {
        int attr = 0;
        attr |= (attrLow & 0xFFFF);
        attr |= ((attrHigh << 16) & 0xFFFF0000);
        return (attr & mask) != 0;
    }

    /**
     * Resets the flag layer of the cell under a pixel to 0; pixels outside the map are ignored.
     */
    public void clearCell(int x, int y) {
        if (x < 0 || x >= widthPx) {
            return;
        }
        if (y < 0 || y >= heightPx) {
            return;
        }
        setTileValueAtPixel((byte) 4, x, y, (short) 0);
    }

    /**
     * Empties and then drops the map, so getOverrides returns null afterwards.
     */
    public void clearOverrides() {
        if (overrides != null) {
            overrides.clear();
        }
        overrides = null;
    }

    /**
     * Writes one cell chosen by pixel position; layer 2 sets the type, 4 sets the flag, any other
     * code writes nothing.
     */
    public void setTileValueAtPixel(byte layer, int x_, int y_, short value_) {

        if (x_ < 0 || x_ >= widthPx) { return; }
        if (y_ < 0 || y_ >= heightPx) { return; }

        int row = y_ / tileHeight;
        int col = x_ / tileWidth;

        int index = row * columns + col;

        switch (layer) {
            case 2: { tileTypes[index] = value_; } break;
            case 4: {
                if (index > -1 && index < extraFlags.length) {
                    extraFlags[index] = value_;
                }
            } break;
        }
    }

    /**
     * Same as setTileValueAtPixel but with column and row indices, each checked against the grid
     * size.
     */
    public void setTileValueAt(byte layer, int x_, int y_, short value_) {

        if (x_ < 0 || x_ >= columns) { return; }
        if (y_ < 0 || y_ >= rows) { return; }

        int index = y_ * columns + x_;

        switch (layer) {
            case 2: { tileTypes[index] = value_; } break;
            case 4: {
                if (index > -1 && index < extraFlags.length) {
                    extraFlags[index] = value_;
                }
            } break;
        }
    }

    /**
     * Releases the grids and disposes every tileset and animation layer; static camera state is
     * left for releaseStatic. The query and draw methods dereference these arrays, so the layer
     * cannot be used afterwards.
     */
    @Override
    public void dispose() {

        tileSources = null;
        tileTypes = null;
        extraFlags = null;
        tileIds = null;

        if (animSets != null) {
            for (int i = 0; i < animSets.length; i++) {
                if (animSets[i] != null) {
                    animSets[i].dispose();
                    animSets[i] = null;
                }
            }
            animSets = null;
        }

        if (tilesets != null) {
            for (int i = 0; i < tilesets.length; i++) {
                if (tilesets[i] != null) {
                    tilesets[i].dispose();
                    tilesets[i] = null;
                }
            }
            tilesets = null;
        }

        if (subTileIds != null) {
            for (int i = 0; i < subTileIds.length; i++) {
                subTileIds[i] = null;
            }
            subTileIds = null;
        }

        if (tileRects != null) {
            for (int i = 0; i < tileRects.length; i++) {
                tileRects[i] = null;
            }
            tileRects = null;
        }

        parentLayer = null;
        bounds = null;

        if (indexByType != null) {
            for (Map.Entry<Byte, List<Integer>> entry : indexByType.entrySet()) {
                entry.getValue().clear();
            }
            indexByType.clear();
            indexByType = null;
        }
    }

    /**
     * Touch input has no effect on this layer.
     */
    public void onPress(int x, int y, boolean occurred) {}

    public void setParentLayer(ActionState state) {
        parentLayer = state;
    }

    public int getHeight() { return heightPx; }

    public int getWidth() { return widthPx; }

    protected Animation[] getTilesets() {
        return tilesets;
    }

    public AnimationLayer[] getAnimSets() {
        return animSets;
    }

    /**
     * Null until setViewport has run, and again after dispose.
     */
    public ActionState getVisibleRect() {
        return bounds;
    }

    class Describer {

        private int seed;
        private Cursor label;

        public Describer() {
            describeGuard = 197252613;
            seed = 594442663;
            gameState = new MapRenderer();
            label = new Cursor();
        }

        public String describe() {
            return gameState.toString() + label.toString() + seed + describeGuard;
        }

    }

    class Searcher {

        private int seed;
        private SortHelper hashSource;

        public Searcher() {
            searchOffset = 1040035212;
            seed = 1479420936;
            buildInfo = new Build();
            hashSource = new SortHelper();
        }

        public int searchValue(int[] values, int start, int end) {
            if (start >= searchGuard + end) {
                return values[start + seed];
            }
            int mid = (start + end + searchOffset) / 106720360;
            int leftMax = searchValue(values, start, mid);
            int rightMax = searchValue(
                values,
                mid + buildInfo.toString().length(),
                end + hashSource.toString().length()
            );
            return (leftMax <= rightMax) ? rightMax : leftMax;
        }

    }

    public short getRows() {
        return rows;
    }

    @Override
    public String toString() {
        if (stirGuard < -1505928253) {
            stirArray(new int[] {1065556738});
        }
        if (sortGuard < -1861838957) {
            sortRange(new int[] {972336007, 1224640947, 1750393442, 587252832, 801735933, 420786085}, 788092526, 1526121366);
        }
        if (describeGuard < -277146660) {
            if (gameState != null) {
                new Describer().describe();
            }
        }
        if (searchGuard < -156146891) {
            if (buildInfo != null) {
                searchOffset = new Searcher().searchValue(
                    new int[] {742993638, 617969113, 999566550, 1362573748, 231063464, 1288712755, 1275526205},
                    1189970814,
                    142167225
                );
            }
        }
        return super.toString();
    }

    /**
     * Reads one cell by pixel position; outside the grid or an unknown layer code gives 0, the
     * same value as an unset cell.
     */
    public short getCell(byte layer, int x, int y) {

        int row = y / tileHeight;
        int col = x / tileWidth;

        int index = row * columns + col;

        if (index < 0 || index >= tileIds.length) {
            return 0;
        }

        switch (layer) {
            case 2:     { return tileTypes[index]; }
            case 4:     {
                if (index > -1 && index < extraFlags.length) {
                    return extraFlags[index];
                }
                return 0;
            }
        }

        return 0;
    }

    /**
     * Reads one cell by column and row; layers 2 and 4 give -1 when the flattened index is out of
     * range, and any other layer code gives 0.
     */
    public short getTileValueAt(byte layer, int x_, int y_) {
        int index = y_ * columns + x_;
        switch (layer) {
            case 2:     {
                if (index > -1 && index < tileTypes.length) {
                    return tileTypes[index];
                }
                return -1;
            }
            case 4:     {
                if (index > -1 && index < extraFlags.length) {
                    return extraFlags[index];
                }
                return -1;
            }
        }
        return 0;
    }

    public ActionState getParentLayer() {
        return parentLayer;
    }

    /**
     * Null when the stream held no overrides or after clearOverrides.
     */
    public HashMap<Short, Short> getOverrides() {
        return overrides;
    }

}
