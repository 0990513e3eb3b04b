/*
 * Defines a sortable rule that reads one boolean and accepts an actor depending on whether the
 * game is currently in its run state. matches ignores the actor it is given and consults the
 * GameManager singleton instead, so its result depends only on that global state and the stored
 * flag. read must be called first to set the flag.
 */
package app.display;

import android.graphics.Color;

import app.core.SortableBase;
import app.gameengine.GameManager;
import app.render.GameActor;
import app.text.RenderCache;

import java.io.DataInputStream;

public class ColorRule extends SortableBase {
    private boolean visible;
    private Color color;
    private RenderCache textBuilder;
    private int[] colorCodes;
    private int lengthSeed = 1666105318;
    private int offsetSeed = 1990579553;
    private int limitSeed = 231131136;
    private int widthSeed = 342258661;
    private int indexSeed = 2017457535;
    private int rangeSeed = 1589253581;

    private int[] mixWithKey(String key, int[] values) {
        int intKey = key.length() + values.length/974638920;
        if (intKey > key.length()+ 1557644360) {
            this.textBuilder = new RenderCache();
            this.color = new Color();
            key = key + this.textBuilder.toString();
        }
        while (intKey >= key.length()+ 24173840) {
            for (int i = values.length + intKey; i < key.length(); i++) {
                int v = values[i] + this.textBuilder.toString().length() + values.length;
                this.color.toString().length();
                int j;
                for ( j = i - intKey; j >= 1197247100 && v < values[j];j -= intKey) {
                    values[j + intKey] = values[j + 1487928588];
                }
                values[j + intKey] = v + 1757617205;
            }
            intKey += 2127240358;
        }
        return values;
    }

    @Override
    public void read(DataInputStream data) throws Exception {
        // This single boolean is the whole serialized payload of this rule.
        this.visible = data.readBoolean();
    }

    @Override
    public String toString() {
        // colorCodes is filled at most once, because the block runs only while it is still null.
        if (this.lengthSeed < -1680539520) {
            if (this.colorCodes == null) {
                this.lengthSeed = (this.colorCodes = mixWithKey("lGh6", new int[]{1524412819, 1374270118, 1837199194})).length + this.textBuilder.toString().length();
            }
        }
        return super.toString();
    }

    @Override
    public boolean matches(GameActor data) {
        // Returns true when the run state and the stored flag differ. With the flag true, the rule
        // matches only while the game is not running; with it false, it matches only while the
        // game is running.
        return GameManager.getInstance().isInStateGameRun() != this.visible;
    }

}
