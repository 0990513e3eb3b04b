package app.anim;

import java.util.ArrayList;

/**
 * Static queue of the task codes that trigger commands leave behind them (UnitTemplate queues
 * task 1 when it applies a template), with the mode the queue is in.
 */
public final class TaskQueue {
    /**
     * A plain ArrayList, so access from more than one thread needs outside locking.
     */
    private static final ArrayList<Byte> tasks = new ArrayList<Byte>();
    private static byte mode;

    private TaskQueue() {
    }

    /**
     * The number of queued tasks.
     */
    public static int count() {
        return tasks.size();
    }

    public static void setMode(byte value) {
        mode = value;
    }

    /**
     * Queues the task with the given code.
     */
    public static void process(byte task) {
        // Duplicates are kept. Queuing the same code twice makes count() report both.
        tasks.add(task);
    }
}
