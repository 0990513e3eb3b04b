package app.graphics;

import lifecycle.Disposable;

/**
 * A drawing surface that is disposable itself.
 */
public interface Canvas2 extends Disposable {
    void setColor(int color);
    void fillRect(int x, int y, int width, int height);
    int getClipWidth();
    void setLineWidth(int width);
    void drawString(String str, int x, int y, int anchor);
    int getFps();
    void flush();
    void drawStringWrapped(String str, int x, int y, int width, int anchor);
    /**
     * Takes a DisplayTarget, which Font implements.
     */
    void drawFont(DisplayTarget font);
    void drawLine(int x1, int y1, int x2, int y2);
    void drawRect(int x, int y, int width, int height);
    /**
     * alpha is a Java byte, so it covers -128 to 127, not 0 to 255.
     */
    void drawTexture(Sized texture, float x, float y, int srcX, int srcY, int srcW, int srcH,
            int clipX, int clipY, float rotation, float scaleX, float scaleY,
            float originX, float originY, byte alpha);
    void begin();
    int getViewportX();
    void drawText(String text, int x, int y, int size, int color, int alignment);
    int getTextureCount();
    void end();
    int getMaxTextureSize();
    int getVirtualHeight();
    int getVirtualWidth();
    int getDisplayHeight();
    void drawTextLayout(String text, int x, int y, int width, int height, int alignment);
    void drawImage(int textureHandle, int x, int y, int width, int height);
    void drawTile(int x, int y, int width, int height);
    void drawBitmapText(String text, int x, int y, int size, int color, int width, int height);
    void translate(int dx, int dy);
    int getGlyphCount();
    /**
     * use5Point is passed through to the implementation as given.
     */
    void drawArc(int x, int y, int startAngle, int sweepAngle, int radius, boolean use5Point);
    int getPixelDensity();
    int getClipHeight();
    void setFontSize(int size);
    void setShader(int shaderType);
    int getTextureHandle();
    void clipRect(int x, int y, int width, int height);
    int getStrokeWidth();
}
