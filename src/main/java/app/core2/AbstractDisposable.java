package app.core2;

import app.resource.Resource;

/**
 * Base for disposable resources; adds nothing beyond the Resource contract.
 */
public abstract class AbstractDisposable implements Resource {
}
