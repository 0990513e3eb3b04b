/*
 * Declares a disposable object reporting integer height and width, such as Texture.
 */
package app.graphics;

import lifecycle.Disposable;

public interface Sized extends Disposable {
    int getHeight();
    int getWidth();
}
