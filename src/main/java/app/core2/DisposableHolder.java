/*
 * Wraps a TileRenderer reference as a Disposable; dispose only drops the reference and calls
 * nothing on the renderer.
 */
package app.core2;

import app.render.TileRenderer;

import lifecycle.Disposable;

public class DisposableHolder implements Disposable {

    private TileRenderer handle;

    public DisposableHolder(TileRenderer handle) {
        this.handle = handle;
    }

    @Override
    public void dispose() {
        this.handle = null;
    }
}
