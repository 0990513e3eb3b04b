package app.render;

import app.render.BaseUnit;

/**
 * 配对判定接口。
 */
public interface PairMatcher {

    /**
     * 判定两个单位是否匹配。
     *
     * @param hero1 第一个单位
     * @param hero2 第二个单位
     * @return 若匹配则返回 true
     */
    boolean matches(BaseUnit hero1, BaseUnit hero2);
}
