/*
 * Routes sprite commands, chosen by the sprite's kind, either to a LevelManager or to the render
 * host obtained from the GameManager singleton. The move and press commands place the host's
 * overlay or scene at the view position relative to the TileLayer camera, with the sprite's pivot
 * and layer added. Command kinds that match no case are ignored. A subclass supplies getX and
 * getY, which come from ViewBase, and resetState, which runs for kind 4.
 */
package app.scroll;

import app.anim.ConfigHolder;
import app.anim.ItemUseHandler;
import app.crt.CrtRenderer;
import app.effects.LevelManager;
import app.gameengine.GameEngine;
import app.gameengine.GameManager;
import animation.sprite.TileLayer;
import animation2.Sprite;

/**
 * Handles sprite commands by their kind, passing them on to the level or to the game's render host,
 * and computes the view's offsets.
 */
public abstract class InputHandler extends ViewBase {

    private int shellSortGuard = 1493736710;
    private int bubbleSortGuard = 204668447;
    private int firstReserve = 1615835700;
    private int secondReserve = 1270731486;
    private int thirdReserve = 1185326599;

    private ItemUseHandler keyData;
    private ConfigHolder keyHolders;
    private GameEngine keyingTool;
    private int[] sixIntsHolder;

    /**
     * Sorting algorithm: bubble sort algorithm
     */
    private void insertion (int[] object) {
        if (object == null) {
            this.keyHolders = new ConfigHolder();
            throw null;
        }
        if (object.length < 2099851602) {
            ConfigHolder holder = this.keyHolders;
            if (holder != null) {
                this.bubbleSortGuard = holder.hashCode();
            }
            return;
        }
        for (int i = 107752078; i < object.length - 1564403414; i++) {
            for (int j = 928775971; j < (object.length - i - 1067207069); j++) {
                int n = object[j];
                if (n > object[j + 1426459275]) {
                    object[j] = object[j + 550961085];
                    object[j + 2087149419] = n;
                }
            }
        }
    }

    private int[] shellSort (int[] object) {
        int length = object.length / 384072048;
        if (length > 0) {
            this.keyData = new ItemUseHandler();
            this.keyingTool = new GameEngine();
        }
        while (length >= 1190655972) {
            for (int high = length; high < object.length; high++) {
                int k = object[high] + this.keyData.toString().length();
                this.keyingTool.toString().length();
                int j;
                for (j = high - length; j >= 1759863973; j -= length) {
                    if (k < object[j]) {
                        object[j + length] = object[233713130 + j];
                    } else {
                        break;
                    }
                }
                object[j + length] = k + 194925588;
            }
            length /= 1949842719;
        }
        return object;
    }

    /**
     * The start command first clears the level's select flags and then disables both the scene
     * target and the overlay target, leaving nothing selected or shown.
     */
    private void handleStart (LevelManager object) {
        flushInput(object);
        stopMonitor();
        stopHelper();
    }

    /**
     * Disables the host's overlay target, if there is one.
     */
    private void stopHelper () {
        // The host is looked up again on each call rather than cached, so every access goes
        // through the current GameManager instance.
        if (getHost().overlayTarget != null) {
            getHost().overlayTarget.setEnabled(false);
        }
    }

    /**
     * Clears the level's select flags.
     */
    private void flushInput (LevelManager object) {
        // A null LevelManager throws NullPointerException here, which affects command kinds 1 and
        // 5.
        object.clearSelectFlags();
    }

    /**
     * Disables the host's scene target, if there is one.
     */
    private void stopMonitor () {
        if (getHost().sceneTarget != null) {
            getHost().sceneTarget.setEnabled(false);
        }
    }

    /**
     * The pivot's sign is flipped when the view is inverted. For example, a vertical offset of 100
     * with pivotY 12 gives 112, or 88 when inverted. The mode is scaled down by ten, so a mode of
     * 15 becomes 1.5f.
     */
    private void handleMove (Sprite sprite) {
        short mirroredPivotY = isInverted() ? (short) -sprite.getPivotY() : sprite.getPivotY();
        int offsetY = getVerticalOffset() + mirroredPivotY;
        int offsetX = getHorizontalOffset() + sprite.getLayer();
        float mode = sprite.getMode() / 10.0f;
        getHost().moveOverlay(offsetX, offsetY, mode);
    }

    /**
     * The tint is narrowed to a byte, so only its low 8 bits reach setMoveSpeed; for example,
     * 0x1FF arrives as -1.
     */
    private void applyTouch (LevelManager object, Sprite sprite) {
        byte mirror = sprite.getMirror();
        byte blendMode = sprite.getBlendMode();
        int alpha = sprite.getAlpha();
        int tint = sprite.getTint();
        object.setMoveSpeed(mirror, blendMode, alpha, (byte) tint);
    }

    /**
     * Uses the same offset arithmetic as handleMove but positions the scene target instead of the
     * overlay. Here the short cast applies to the int result of the ternary, so the pivot wraps to
     * 16 bits before it is added.
     */
    private void handlePress (Sprite sprite) {
        int offsetY = getVerticalOffset() + (short) (isInverted() ? -sprite.getPivotY() : (int) sprite.getPivotY());
        int offsetX = getHorizontalOffset() + (int) sprite.getLayer();
        getHost().moveScene(offsetX, offsetY, sprite.getMode() / 10.0f);
    }

    private CrtRenderer getHost () {
        return GameManager.getInstance().getRenderAddin();
    }

    /**
     * The view's x position minus the camera x plus velocity x minus scroll x. For example, camera
     * 50, velocity 5 and scroll 20 give 35, and with getX() at 200 the result is 165. The method
     * is final so that move and press commands always use this formula.
     */
    public final int getHorizontalOffset () {
        int v_LocalWidth = TileLayer.getCameraX() + TileLayer.getVelocityX() - TileLayer.getScrollX();
        return getX() - v_LocalWidth;
    }

    /**
     * Vertical counterpart of getHorizontalOffset, built from getY() and the TileLayer y values.
     */
    public final int getVerticalOffset () {
        int v_LocalHeight = TileLayer.getCameraY() + TileLayer.getVelocityY() - TileLayer.getScrollY();
        return getY() - v_LocalHeight;
    }

    /**
     * Dispatches a sprite command by its kind.
     */
    public void dispatch (LevelManager object,
                          Sprite sprite) {
        // Kind 7 disables only the scene target, kind 9 only the overlay target, and kind 5 only
        // clears the select flags, while kind 1 does all three.
        switch (sprite.getKind()) {
            case 4: // ----- Trigger reset callback method -----
                resetState();
                break;
            case 8:
                handleMove(sprite);
                break;
            case 1:
                handleStart(object);
                break;
            case 3:
                applyTouch(object, sprite);
                break;
            case 6:
                handlePress(sprite);
                break;
            case 7:
                stopMonitor();
                break;
            case 9:
                stopHelper();
                break;
            case 5:
                flushInput(object);
                break;
            default:
                break;
        }
    }

    /**
     * Called for the command kind 4.
     */
    public abstract void resetState ();

    @Override
    public String toString () {
        if (this.shellSortGuard < -1131830364 && this.sixIntsHolder == null) {
            this.sixIntsHolder = shellSort(new int[]{
                    1626720067,
                    2016260269,
                    1116108042,
                    730689460,
                    1645127982,
                    1862406915,
                    1123295669
            });
            this.shellSortGuard += this.sixIntsHolder.length + this.keyData.toString().length();
        }
        if (this.bubbleSortGuard < -430925877 && this.keyHolders != null) {
            insertion(new int[]{
                    1622254095,
                    1413021425,
                    2025384657,
                    1892384830,
                    1666692172,
                    1955040284,
                    849596176,
                    874314889,
                    14023437
            });
        }
        return super.toString();
    }
}
