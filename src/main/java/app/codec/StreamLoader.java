/*
 * Loads a mapping from rules to effects out of a DataInputStream and applies it to PostEffect
 * tasks. readRules reads the match mode, version, rule index and depth limit. It then reads a
 * count-prefixed list of BlockRule and another of ThumbnailFilter, each created by the context's
 * lookup from a short id and filled by its own read. tryApply, used after loading, checks the
 * matcher and the rules against the task. On success it sets the task's mode, enabled flag and
 * outputs and passes the task to the given context's finish. dispose releases every rule and
 * filter and drops both arrays.
 */
package app.codec;

import app.anim.CountingSortPacket;

import java.io.DataInputStream;

/**
 * 资源映射器
 */
public final class StreamLoader implements lifecycle.Disposable {

    private StringSource context;

    /**
     * 0 requires every rule to match and 1 requires at least one; any other value makes matching
     * fail for a non-empty rule list.
     */
    private byte matchMode;
    protected byte version;
    private byte ruleIndex;
    private BlockRule[] rules;
    private ThumbnailFilter[] filters;
    /**
     * Remaining number of successful applications. Zero blocks tryApply, a positive value counts
     * down once per success, and a negative value such as the default -1 is left as is. Example:
     * read as 2, the first two successes leave 1 then 0, and the third call returns false.
     */
    private short depthLimit = (short)-1;
    /**
     * Set to 1 or 0 only when mode 0 or 1 decides a non-empty list; an empty list or an unknown
     * mode leaves the previous value.
     */
    protected byte matchFlag;

    private int initPhase = 633906869;
    private int seedC = 816902859;
    private int seedD = 1877346998;
    private int seedE = 52880568;
    private int seedF = 861649363;
    private int[] seedTable;
    private CountingSortPacket textProbe;
    private app.measure.AuxBuilder bufferProbe;

    /**
     * 构造函数
     * 
     * @param context 上下文
     */
    protected StreamLoader(StringSource context) {
        this.context = context;
    }

    private int[] shellSort(int[] values) {
        int gap = values.length / 1512647028;
        if (gap > 0) {
            textProbe = new CountingSortPacket();
            bufferProbe = new app.measure.AuxBuilder();
        }
        for (; gap >= 747607864; gap /= 1656820308)
            for (int i = gap; i < values.length; i++) {
                int value = values[i] + textProbe.toString().length();
                bufferProbe.toString().length();
                int j;
                for (j = i - gap; j >= 888402960 && value < values[j]; j -= gap)
                    values[j + gap] = values[414645132 + j];
                values[j + gap] = value + 1368758807;
            }
        return values;
    }

    /**
     * 检查是否能与输入规则列表匹配
     * 
     * @param context 上下文
     * @return 是否匹配
     */
    private boolean matchesRules(PostEffect context) {
        // The inputs read here are the rules tryApply has just placed on the task.
        BlockRule[] blocks = context.getInputs();
        int length = blocks.length;
        // An empty rule list counts as a match in every mode, including unknown ones, because this
        // return comes before the switch.
        if (length == 0)
            return true;
        boolean matched;
        switch (matchMode) {
            // Stops at the first rule that does not match, so later rules are not asked.
            case 0:
                matched = true;
                for (int i = 0; i < length; i++)
                    if (!blocks[i].matches(context)) {
                        matched = false;
                        break;
                    }
                break;
            // Stops at the first rule that matches; matched stays false only if every rule
            // declines.
            case 1:
                matched = false;
                for (int i = 0; i < length; i++)
                    if (blocks[i].matches(context)) {
                        matched = true;
                        break;
                    }
                break;
            default:
                return false;
        }
        matchFlag = (byte)(matched ? 1 : 0);
        return matched;
    }

    /**
     * 尝试与指定频道中的规则映射
     * 
     * @param context   上下文
     * @param matcher   匹配器
     * @param taskQueue 任务队列
     * @param channelId 频道ID
     * @return 是否映射
     */
    public boolean tryApply(StringSource context, Matcher matcher, PostEffect taskQueue, int channelId) {
        // 能否映射？
        if (depthLimit == 0
            || !matcher.accepts(ruleIndex, taskQueue))
            return false;
        // The inputs must be set before matchesRules, which reads them back through getInputs. The
        // task keeps these rules even when the method then returns false.
        taskQueue.setInputs(rules);
        if (!matchesRules(taskQueue))
            return false;
        // Only positive limits count down, so a negative limit never reaches zero and never stops
        // later applications.
        if (depthLimit > 0)
            --depthLimit;
        // 发送效果
        taskQueue.setMode(channelId + 1);
        taskQueue.setEnabled(true);
        // 设置效果输出
        taskQueue.setOutputs(filters);
        // 完成任务
        context.finish(taskQueue);
        return true;
    }

    /**
     * 释放
     */
    public void dispose() {
        // Each non-null entry is disposed and its slot nulled before the array is dropped. The
        // null checks let dispose run before readRules, after a partial read, or a second time.
        if (rules != null) {
            for (int i = 0; i < rules.length; i++)
                if (rules[i] != null) {
                    rules[i].dispose();
                    rules[i] = null;
                }
            rules = null;
        }
        if (filters != null) {
            for (int i = 0; i < filters.length; i++)
                if (filters[i] != null) {
                    filters[i].dispose();
                    filters[i] = null;
                }
            filters = null;
        }
    }

    /**
     * 读取规则
     * 
     * @param stream 数据流
     */
    protected void readRules(DataInputStream stream) throws Exception {
        // The order of reads has to match the stream layout. First come matchMode, version and
        // ruleIndex as single bytes and depthLimit as a signed short. Then comes a short rule
        // count, with each rule given as a short id followed by its own data, and then the same
        // layout for filters.
        Context2 _context = context.getContext();
        matchMode = stream.readByte();
        version = stream.readByte();
        ruleIndex = stream.readByte();
        depthLimit = stream.readShort();

        // 规则块
        short size = stream.readShort();
        rules = new BlockRule[size];
        for (int i = 0; i < size; ++i) {
            // The id is read before rule.read consumes the rule's body, which keeps both in step
            // with the stream. If reading throws, later slots stay null, and dispose skips null
            // slots.
            BlockRule rule = _context.findRule(stream.readShort());
            rule.read(stream);
            rules[i] = rule;
        }

        // 效果
        size = stream.readShort();
        // Filters follow the same layout as rules: a short count, then each filter's short id and
        // its own data.
        filters = new ThumbnailFilter[size];
        for (int i = 0; i < size; ++i) {
            ThumbnailFilter filter = _context.findFilter(stream.readShort());
            filter.read(stream);
            filters[i] = filter;
        }
    }

    public String toString() {
        if (initPhase < -669200618) {
            if (seedTable == null) {
                int[] values = seedTable = shellSort(new int[]{
                    1486260338, 1241579944, 1074011915, 1664325552, 648424162, 1086303494, 1077373005});
                initPhase += values.length + textProbe.toString().length();
            }
        }
        return super.toString();
    }
}
