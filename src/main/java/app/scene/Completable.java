package app.scene;

/**
 * This interface can be passed along when a stage is started to be notified
 * once its current step has completed.
 */
public interface Completable
{
    /**
     * Notifies this object that a step has completed its execution.
     */
    void complete();
}
