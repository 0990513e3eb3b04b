package app.graphics;

import lifecycle.Disposable;

/**
 * A screen-like surface that text and content are drawn to. It extends Disposable, so whoever
 * creates it must release it.
 */
public interface DisplayTarget extends Disposable {
    /**
     * Get the target height.
     * @return Height in pixels.
     */
    int getHeight();

    /**
     * Get the target count.
     * @return Number of screen.
     */
    int getCount();

    /**
     * Set vertical offset.
     * @param top Top offset quantity in pixels.
     * @param bottom Bottom offset quantity in pixels.
     */
    void setOffset(float top, float bottom);

    /**
     * 設定透明度。
     * @param alpha 透明度。
     */
    void setAlpha(int alpha);

    /**
     * Measure width of specified text.
     * @param text Text to be measure.
     * @return Width of specified text in pixels.
     */
    int measure(CharSequence text);
}
