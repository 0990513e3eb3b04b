package app.config;

public class Config {
    /**
     * The version of the save being read; the later reads check it to choose which fields exist.
     */
    public static int saveVersion;
    /**
     * 是否启用调试模式
     */
    public static boolean debugEnabled = false;
}
