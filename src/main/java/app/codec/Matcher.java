package app.codec;

/**
 * 规则匹配器
 */
public interface Matcher {

    /**
     * 规则可映射
     * 
     * @param inputIndex  输入规则序号
     * @param taskQueue 任务列表
     */
    boolean accepts(int inputIndex, PostEffect taskQueue);
}
