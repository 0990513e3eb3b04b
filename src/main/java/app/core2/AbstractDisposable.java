package app.core2;

import lifecycle.Disposable;

/**
 * Base for disposable resources; adds nothing beyond the Disposable contract.
 */
public abstract class AbstractDisposable implements Disposable {
}
