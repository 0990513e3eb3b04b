/*
 * Declares a 2D drawing surface: color, stroke, clip, translation and viewport state with getters
 * for the current and saved clip, plus text, shape, texture and spinner drawing, batch begin and
 * end, and access to the libGDX SpriteBatch underneath. It extends Disposable, so whoever holds an
 * implementation must dispose it. Fonts arrive as DisplayTarget, which Font implements, and images
 * arrive as Sized, which Texture implements.
 */
package app.graphics;

import lifecycle.Disposable;

public interface Canvas2 extends Disposable {
    void setColor(int color);
    void fillRect(int x, int y, int width, int height);
    int getClipWidth();
    void setAlpha(int width);
    void drawString(String str, int x, int y, int anchor);
    int getSavedTop();
    void resetClipState();
    void drawStringAt(String str, int x, int y, int width, int anchor);
    void drawFont(DisplayTarget font);
    void drawLine(int x1, int y1, int x2, int y2, int width);
    void drawRect(int x, int y, int width, int height);
    /**
     * The image is any Sized, such as Texture, and the alpha is a byte rather than the int used by
     * the other color calls.
     */
    void drawTexture(Sized texture, float x, float y, int srcX, int srcY, int srcW, int srcH,
            int clipX, int clipY, float rotation, float scaleX, float scaleY,
            float originX, float originY, byte alpha);
    void beginBatch();
    int getViewportX();
    void drawTextOutlined(String text, int x, int y, int size, int color, int alignment);
    int getSavedHeight();
    void end();
    int getSavedWidth();
    int getVirtualHeight();
    int getVirtualWidth();
    int getClipLeft();
    void drawTextAligned(String text, int x, int y, int width, int height, int alignment);
    void setTextColorRgba(int r, int g, int b, int a);
    /**
     * Takes four edges, left, top, right and bottom, unlike setClip, which takes a position and a
     * size.
     */
    void restoreClip(int left, int top, int right, int bottom);
    void drawTextWithShadow(String text, int x, int y, int size, int color, int width, int height);
    void translate(int dx, int dy);
    int getClipTop();
    void drawCircleArc(int x, int y, int startAngle, int sweepAngle, int radius, boolean use5Point);
    int getTranslateX();
    int getClipHeight();
    void setTextColor(int size);
    void setShader(int shaderType);
    int getColor();
    void setClip(int x, int y, int width, int height);
    int getTranslateY();
    int getClipRight();
    int getClipBottom();
    /**
     * Hands the frame's drawing to the GPU once the batches are ended.
     */
    void swapBuffers();
    int getSavedLeft();
    int getViewportY();
    int getViewportWidth();
    int getViewportHeight();
    void setViewport(int x, int y, int width, int height);
    void apply();
    void resetTransform();
    void setStrokeWidth(int width);
    void drawSpinner(int cx, int cy, short startOffset, int segments, int angle, boolean reverse);
    /**
     * Returns the libGDX SpriteBatch for callers that draw with libGDX directly.
     */
    com.badlogic.gdx.graphics.g2d.SpriteBatch getSpriteBatch();
}
