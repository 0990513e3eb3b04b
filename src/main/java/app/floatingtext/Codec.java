package app.floatingtext;

import app.animation.TipCallback;
import app.graphics.Canvas2;
import app.graphics.Font;
import lifecycle.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * The tip boxes the script shows over the game: a text in a box, optionally with a pointer line
 * to a spot on the screen, shown for a number of frames and then closed.
 */
public class Codec implements Disposable {
    private static Codec instance;

    private final List<Tip> tips = new ArrayList<Tip>();

    public static Codec getInstance() {
        if (instance == null) {
            instance = new Codec();
        }
        return instance;
    }

    /**
     * A tip in the box (x1, y1)-(x2, y2), closed after time frames (0 or less: until cleared).
     */
    public void showTip(String text, byte type, int mode, int x1, int y1, int x2, int y2, int time, TipCallback callback, int callbackId) {
        showPositionedTip(text, type, mode, x1, y1, x2, y2, time, -1, -1, -1, -1, callback, callbackId);
    }

    /**
     * As showTip, with a pointer line from (p1, p2) to (p3, p4) when p1 is not negative; type
     * picks the font and mode the text alignment in the box.
     */
    public void showPositionedTip(String text, byte type, int mode, int x1, int y1, int x2, int y2, int time, int p1, int p2, int p3, int p4, TipCallback callback, int callbackId) {
        if (text == null) {
            return;
        }
        Tip tip = new Tip();
        tip.text = text;
        tip.type = type;
        tip.mode = mode;
        tip.x = Math.min(x1, x2);
        tip.y = Math.min(y1, y2);
        tip.width = Math.abs(x2 - x1);
        tip.height = Math.abs(y2 - y1);
        tip.time = time;
        tip.pointer = new int[]{p1, p2, p3, p4};
        tip.callback = callback;
        tip.callbackId = callbackId;
        tips.add(tip);
    }

    /**
     * Draws the open tips and closes those whose time has run out.
     */
    public void drawFrame(Canvas2 canvas) {
        for (int i = 0; i < tips.size(); i++) {
            Tip tip = tips.get(i);
            if (tip.pointer[0] > -1) {
                canvas.setTextColor(0xFFFFFFFF);
                canvas.drawLine(tip.pointer[0], tip.pointer[1], tip.pointer[2], tip.pointer[3], 2);
            }
            canvas.setTextColor(0xC0000000);
            canvas.fillRect(tip.x, tip.y, tip.width, tip.height);
            canvas.setTextColor(0xFFFFFFFF);
            canvas.drawRect(tip.x, tip.y, tip.width, tip.height);
            canvas.drawFont(Font.getFont(tip.type));
            canvas.drawTextAligned(tip.text, tip.x + 4, tip.y + 4, tip.width - 8, tip.height - 8, tip.mode);
            if (tip.time > 0 && ++tip.shown >= tip.time) {
                tips.remove(i--);
                if (tip.callback != null) {
                    tip.callback.onTipClosed(tip.callbackId);
                }
            }
        }
    }

    /**
     * Closes every tip without telling the callbacks.
     */
    public void clear() {
        tips.clear();
    }

    @Override
    public void dispose() {
        tips.clear();
        instance = null;
    }

    private static class Tip {
        String text;
        byte type;
        int mode;
        int x, y, width, height;
        int time;
        int shown;
        int[] pointer;
        TipCallback callback;
        int callbackId;
    }
}
