package app.core2;

import app.resource.ActorHandle;

import app.lifecycle.Disposable;

/**
 * Keeps an actor handle until dispose, which only drops the reference.
 */
public class DisposableHolder implements Disposable {

    private ActorHandle handle;

    public DisposableHolder(ActorHandle handle) {
        this.handle = handle;
    }

    @Override
    public void dispose() {
        this.handle = null;
    }
}
