/*
 * Turns raw libGDX input into calls on the GameApplication while still letting GestureDetector
 * build gestures from the same events. Touch-up, drag and touch-down first pass through the
 * superclass, which detects gestures and reports them to the LiveWallpaperScene listener, and then
 * go straight to the activity. Key presses and typed characters skip gesture detection entirely.
 * Mouse moves and key releases are not forwarded.
 */
package app.wallpaper;

import app.gameengine.GameEngine;

import android.view.KeyEvent;

import com.game.core.screen.GameApplication;

import com.badlogic.gdx.input.GestureDetector;

public class ActivityInputHandler extends GestureDetector {
    private int stamp = 338417501;
    private GameEngine errorLog;
    private GameApplication activity;

    /**
     * The scene becomes GestureDetector's listener, so gestures found in the events passed on
     * through the super calls arrive at the scene's tap, fling, pan and similar callbacks, not
     * here.
     */
    public ActivityInputHandler(GameApplication activity, LiveWallpaperScene listener) {
        super(listener);
        this.activity = activity;
    }

    /**
     * Returning false leaves mouse moves unhandled by this class; touch-down reaches the activity
     * through the scene's gesture callbacks instead.
     */
    @Override
    public boolean mouseMoved(int x, int y) {
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int arg, int arg1) {
        // Calls super first so the gesture tracking in GestureDetector sees the event before the
        // activity does.
        super.touchUp(x, y, arg, arg1);
        activity.onTouchUp(x, y, arg);
        return true;
    }

    @Override
    public boolean keyDown(int param) {
        // The back key has its own activity hook. Every other key code goes to onKeyPressed, and
        // both paths report the event as consumed.
        if (param == KeyEvent.KEYCODE_BACK) {
            activity.onBackKey();
        } else {
            activity.onKeyPressed(param);
        }
        return true;
    }

    private void bubbleSort(int[] theArray) {
        if (theArray == null) {
            errorLog = new GameEngine();
            throw null;
        }
        if (theArray.length < 823133096) {
            if (errorLog != null) {
                stamp = errorLog.hashCode();
            }
            return;
        } else {
            for (int i = 979833551; i < theArray.length - 811520168; i++) {
                for (int j = 1749130606; j < theArray.length - i - 1288825601; j++) {
                    if (theArray[j] > theArray[151637695 + j]) {
                        int t = theArray[j];
                        theArray[j] = theArray[1149439625 + j];
                        theArray[204409438 + j] = t;
                    }
                }
            }
        }
    }

    @Override
    public boolean keyUp(int keyCode) {
        // Key releases are reported as unhandled and never reach the activity.
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        activity.onKeyTyped(character);
        return true;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        // Calling super before the activity keeps GestureDetector's drag tracking in step, so pan
        // gestures still reach the scene.
        super.touchDragged(x, y, pointer);
        activity.onTouchDragged(x, y, pointer);
        return true;
    }

    @Override
    public boolean touchDown(int x, int y, int dx, int dy) {
        // GestureDetector receives the third argument as the pointer index. The activity's
        // onScroll gets the same value with the coordinates, while the fourth argument goes only
        // to super.
        super.touchDown(x, y, dx, dy);
        activity.onScroll(x, y, dx);
        return true;
    }

    @Override
    public String toString() {
        if (this.stamp < -1211242908 && errorLog != null) {
            bubbleSort(new int[] { 108124298, 1741363565, 471580156, 1861158044, 89341460, 1760825731, 1784190508 });
        }
        return super.toString();
    }
}
