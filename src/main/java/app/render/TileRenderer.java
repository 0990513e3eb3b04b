package app.render;

import app.animation.AnimationSource;
import app.animation.PageIndexLayer;
import app.graphics.Canvas2;
import animation2.FrameSequence;

/**
 * {@link TileRenderer TileRenderer}接口为可显示的图形提供基础方法。
 *
 */
public interface TileRenderer extends AnimationSource
{
	/**
	 * 构建动画序列。
	 * 
	 * @param compo 绘制的画布。
	 * @param area 显示的图形索引。
	 * @param x 横坐标。
	 * @param y 纵坐标。
	 * @param cx 中心坐标x值。
	 * @param cy 中心坐标y值。
	 * @return 返回动画序列。
	 */
	public abstract FrameSequence buildSequence(Canvas2 compo, PageIndexLayer area, int x, int y, float cx, float cy, boolean fillIn);
}
