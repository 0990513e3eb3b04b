package plugin;

import android.app.Dialog;
import android.content.Intent;

import app.util.ChangeListener;

import com.app.framework.activity.PluginHostActivity;
import com.soldavex.plugin.session.PluginSession;

/**
 * Base of the host's plug-ins. The host creates each plug-in, initializes it with itself, hands it
 * the commands whose name starts with its prefix and forwards the activity's lifecycle to it.
 */
public abstract class ViewBase implements ChangeListener {

    protected PluginHostActivity host;
    protected PluginSession session;

    /**
     * Keeps the host and then lets the plug-in set itself up in onAttach.
     */
    public void initialize(PluginHostActivity host) {
        this.host = host;
        // host is set before onAttach, so plug-ins can use it there.
        onAttach();
    }

    public void onAttach() {
    }

    public void onDetach() {
    }

    public void bindSession(PluginSession session) {
        // Plug-ins read the session through this field; it stays null until bound.
        this.session = session;
    }

    /**
     * Commands that start with this prefix are handed to handleEvent.
     */
    public abstract String getPrefix();

    /**
     * Receives the commands that start with getPrefix; the return value goes back to the caller.
     */
    public abstract Object handleEvent(Object command, Object... args);

    /**
     * Called once the host's layout exists.
     */
    public void onCreate() {
    }

    /**
     * Called when the game view has loaded its first frame.
     */
    public void preload() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onDestroyView() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * A plug-in that owns the dialog with this id builds it; the others answer null.
     */
    public Dialog onCreateDialog(int id) {
        return null;
    }

    public void onPrepareDialog(int id, Dialog dialog) {
    }

    /**
     * Drops the host, so a disposed plug-in no longer reaches the activity.
     */
    public void dispose() {
        // Only the host is cleared; the session stays set.
        host = null;
    }
}
