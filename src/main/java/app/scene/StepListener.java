package app.scene;

/**
 * A listener which is notified with a code as progress is made.
 */
public interface StepListener extends lifecycle.Disposable
{
    /**
     * Called to notify of progress.
     * @param code that indicates what event has occurred
     */
    void onProgress(int code);
}
