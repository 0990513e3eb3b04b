package app.codec;

/**
 * 可执行任务
 */
public interface Task {

    /**
     * 执行 
     */
    void execute();
}
