package app.config;

public class Config {
    /**
     * Shared static state for the whole process.
     */
    public static int sessionCount;
    /**
     * 是否启用调试模式
     */
    public static boolean debugEnabled = false;
}
