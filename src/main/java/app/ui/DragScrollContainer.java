/*
 * Scrolls its children as one block in horizontal or vertical mode, with drag, friction and edge
 * bounce-back. readProperties reads the mode and, for the scrolling modes, a drag threshold, then
 * registers three mouse listeners on the container; addControl attaches the same listeners to each
 * child subtree. The drag listener stores the latest move delta as scrollVelocity, and
 * layoutChildren calls updateScroll every frame to shift the children, decay the velocity or ease
 * them back past an edge. While scrolling is active, routeTouch withholds touches from children.
 */
package app.ui;

import widget.Codec;

import app.anim.ActionSender;
import app.animation.Control;
import app.animation.MouseState;
import app.animation.RadixSorter;
import app.animation.SpriteLoader;

import java.io.DataInputStream;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * 滚动布局版本支持
 * 
 * 横向或纵向模式下，拖动时整体平移所有子控件，超出边界后回弹，松开后按摩擦力减速。
 */
public class DragScrollContainer extends Codec
{	
	/**
	 * 普通布局，不滚动
	 */
	public static final byte LAYOUT_CLIENT = 0;
	/**
	 * 横向layout，横向滚动
	 */
	public static final byte LAYOUT_HORIZONTAL = 1;
	/**
	 * 纵向layout，纵向滚动
	 */
	public static final byte LAYOUT_VERTICAL = 2;

	private ActionSender controlCache;
	@Override
	public void addControl(Control control)
	{
		// Listeners go onto the child before the base class adds it; in LAYOUT_CLIENT mode
		// children get none.
		if (layoutMode != LAYOUT_CLIENT)
		{
			attachListeners(control);
		}
		
		super.addControl(control);
	}
	
	// 布局模式，取值为 LAYOUT_*
	private byte layoutMode;
	
	private int cacheKey = 1525893256;

	@Override
	protected void readProperties(DataInputStream dIn) throws Exception
	{
		super.readProperties(dIn);
		// The threshold is present in the stream only for the scrolling modes, so a LAYOUT_CLIENT
		// record is one int shorter and keeps the default threshold of 3.
		layoutMode = dIn.readByte();
		if (layoutMode != LAYOUT_CLIENT)
		{
			dragThreshold = dIn.readInt();
			// Mouse down marks the scroll idle, mouse up ends dragging, and mouse move drives
			// scrolling.
			registerMouseUp(releaseListener);
			registerMouseDown(settleListener);
			registerMouseMove(dragListener);
		}
	}

	@Override
	protected boolean routeTouch(MouseState event, int count, Hashtable<Integer, Control> eventTarget) {
		boolean result = true;
		if (layoutMode == LAYOUT_CLIENT)
		{
			result = super.routeTouch(event, count, eventTarget);
		}
		// 当滚动动作还没有完全停下的话，鼠标就不接收事件了，改由此容器接收了，所以，有人找此容器就不让找，不然滚动就不方便控制。
		else if (scrollVelocity != 0 || dragging|| !scrollIdle)
		{
			// scrollIdle starts false, so in a scrolling mode touches are refused until the first
			// mouse down sets it.
			result = false;
		}
		else
		{
			result = super.routeTouch(event, count, eventTarget);
		}
		return result;
	}

	@Override
	public Object clone()
	{
		DragScrollContainer result = new DragScrollContainer();
		result.copyFrom(this);
		return result;
	}

	@Override
	public void dispose()
	{
		super.dispose();
		releaseListener = null;
		dragListener = null;
	}

	@Override
	public void copyFrom(Control comp)
	{
		DragScrollContainer container = (DragScrollContainer) comp;
		// The mode is set first, so the rows that the copy adds get their drag listeners.
		layoutMode = container.layoutMode;
		dragThreshold = container.dragThreshold;
		super.copyFrom(comp);
		if (layoutMode != LAYOUT_CLIENT)
		{
			// Mirrors readProperties, since a copy never reads a stream.
			registerMouseUp(releaseListener);
			registerMouseDown(settleListener);
			registerMouseMove(dragListener);
		}
	}
	
	private float scrollVelocity; // 正表示真实偏移是正向的即往右或往下
	// 速度衰减因子，越大就越快停住，越小就越慢停住
	private float friction = 0.5f;
	/**
	 * Cached ends of the content: the find methods search only while these are null, so they stay
	 * fixed until resumeScrollLayout clears them.
	 */
	private Control firstControl, lastControl;
	// 当前是否为拖动状态
	private boolean dragging;
	// 是否正在回弹
	private boolean bouncing;
	// 滚动是否已停止，停止后才把触摸事件分发给子控件
	private boolean scrollIdle = false;
	// 拖动阈值，位移达到此值才开始滚动
	private int dragThreshold = 3;
	
	/**
	 * Runs once per frame from layoutChildren and moves the children by at most one step; a zero
	 * velocity only updates scrollIdle.
	 */
	private void updateScroll()
	{
		if (scrollVelocity == 0)
		{
			// A held drag with zero velocity keeps scrollIdle false, so touches stay with the
			// container.
			if (dragging == false)
			{
				scrollIdle = true;
			}
			return;
		}
		
		List<Control> list = getControls();
		// 如果没有子控件，重置参数后，立即返回
		if (list.size() == 0)
		{
			scrollVelocity = 0;
			bouncing = false;
			return;
		}

		firstControl = findFirstControl();
		lastControl = findLastControl();

		Control firstControl = this.firstControl,
				lastControl = this.lastControl;
		// 没有可见子控件，重置参数后立即返回
		if (firstControl == null || lastControl == null)
		{
			scrollVelocity = 0;
			bouncing = false;
			return;
		}

		if (layoutMode == LAYOUT_VERTICAL)
		{
			int top = firstControl.getTop();
			// bottom is how far the last child's bottom edge lies below the container's bottom; a
			// negative value means empty space under the content.
			int bottom = lastControl.getTop() + lastControl.getHeight() - getHeight();

			// Content lying wholly inside the container stops at once, even when a gap remains
			// above it; resumeScrollLayout is what closes such a gap.
			if (top >= 0 && bottom <= 0)
			{
				// 在一屏内放下去了，不用滚动了
				scrollVelocity = 0;
				bouncing = false;
				return;
			}

			// 向下滚动
			if (scrollVelocity > 0)
			{
				// 已经超过了最小滚动距离偏移，此时需要进行回弹动画
				if (top > 0)
				{
					// 距离边界的距离
					int off = -top;
					// Each frame closes a quarter of the gap, and the velocity is kept, so this
					// branch repeats without friction: top 20 moves by -5, -4, -3, -2, -2, -1, -1,
					// -1, -1 to reach 0, where the next branch stops it.
					off = off >> 2;
					if (off == 0)
					{
						off = -1;
					}
					bouncing = true;
					shiftVertical(list, off);
					return;
				}
				else if (top == 0)
				{
					// 在边界处了，不动了
					scrollVelocity = 0;
					bouncing = false;
					return;
				}
			}
			// 向上滚动
			else if (scrollVelocity < 0)
			{
				// 已超过最大可滚动距离
				if (bottom < 0)
				{
					int off = -bottom;
					// The positive gap below rounds down, so gaps of 1 to 3 give 0 and are forced
					// to 1: bottom -20 moves by 5, and -3 moves by 1.
					off = off >> 2;
					if (off == 0)
					{
						off = 1;
					}
					bouncing = true;
					shiftVertical(list, off);
					return;
				}
				else if (bottom == 0)
				{

					// 在边界处了，不动了
					scrollVelocity = 0;
					bouncing = false;
					return;
				}
			}

			// Inside the bounds the children move by the velocity truncated toward zero, so a
			// magnitude under 1 moves nothing while friction still decays it.
			shiftVertical(list, (int) scrollVelocity);
		}
		else if (layoutMode == LAYOUT_HORIZONTAL)
		{
			int left = firstControl.getLeft();
			int right = lastControl.getLeft() + lastControl.getWidth() - getWidth();

			if (left >= 0 && right <= 0)
			{
				// 在一屏内放下去了，不用滚动了
				scrollVelocity = 0;
				bouncing = false;
				return;
			}

			// 向右滚动
			if (scrollVelocity > 0)
			{
				// 已经超过了最小滚动距离偏移，此时需要进行回弹动画
				if (left > 0)
				{
					// 距离边界的距离
					int off = -left;
					off = off >> 2;
					if (off == 0)
					{
						off = -1;
					}
					bouncing = true;
					shiftHorizontal(list, off);
					return;
				}
				else if (left == 0)
				{
					// 在边界处了，不动了
					scrollVelocity = 0;
					bouncing = false;
					return;
				}
			}
			// 向左滚动
			else if (scrollVelocity < 0)
			{
				// 已超过最大可滚动距离
				if (right < 0)
				{
					int off = -right;
					off = off >> 2;
					if (off == 0)
					{
						off = 1;
					}
					bouncing = true;
					shiftHorizontal(list, off);
					return;
				}
				else if (right == 0)
				{

					// 在边界处了，不动了
					scrollVelocity = 0;
					bouncing = false;
					return;
				}
			}

			shiftHorizontal(list, (int) scrollVelocity);
		}

		// 回弹过程容器内没有摩擦力
		if (!bouncing)
		{
			// 摩擦力、速度衰减
			if (scrollVelocity > 0)
			{
				// Velocity shrinks by 0.5 each frame, so a drag delta of 10 coasts for 20 frames,
				// moving 10, 9, 9, 8 and so on pixels before stopping.
				scrollVelocity -= friction;
			}
			else if (scrollVelocity < 0)
			{
				scrollVelocity += friction;
			}
		}
	}

	/**
	 * Adds off to every child's top, so all children move by the same amount and their spacing is
	 * kept.
	 */
	private void shiftVertical(List<Control> list, int off)
	{
		for (int i = 0; i < list.size(); i++)
		{
			Control control = list.get(i);
			int wft = control.getTop();
			control.setTop(wft + off);
		}
	}

	private void shiftHorizontal(List<Control> list, int off)
	{
		for (int i = 0 ; i < list.size(); i++)
		{
			Control control = list.get(i);
			int wfl = control.getLeft();
			control.setLeft(wfl + off);
		}
	}

	/**
	 * Returns the cached control and searches only when it is null; the result is null in
	 * LAYOUT_CLIENT mode or when no child is visible.
	 */
	private Control findFirstControl()
	{
		if (firstControl == null)
		{
			if (layoutMode == LAYOUT_HORIZONTAL)
			{
				firstControl = findLeftmostControl();
			}
			else if (layoutMode == LAYOUT_VERTICAL)
			{
				firstControl = findTopmostControl();
			}
		}

		return firstControl;
	}

	private Control findLastControl()
	{
		if (lastControl == null)
		{
			if (layoutMode == LAYOUT_HORIZONTAL)
			{
				lastControl = findRightmostControl();
			}
			else if (layoutMode == LAYOUT_VERTICAL)
			{
				lastControl = findBottomControl();
			}
		}

		return lastControl;
	}

	private Control findLeftmostControl()
	{
		int left = Integer.MAX_VALUE;
		Control leftmostControl = null;

		List<Control> controls = getControls();
		for (Control c : controls)
		{
			int i = c.getLeft();
			// Only visible children count; on a tie the earlier child in list order wins because
			// of the strict comparison.
			if (c.isVisible() && i < left)
			{
				left = i;
				leftmostControl = c;
			}
		}

		return leftmostControl;
	}

	private Control findRightmostControl()
	{
		int right = Integer.MIN_VALUE;
		Control rightmostControl = null;

		List<Control> controls = getControls();
		for (Control c : controls)
		{
			// Compares right edges, left plus width, so a wide child that starts further left can
			// still be the last.
			int r = c.getLeft() + c.getWidth();
			if (c.isVisible() && r > right)
			{
				rightmostControl = c;
				right = r;
			}
		}

		return rightmostControl;
	}

	private Control findTopmostControl()
	{
		int top = Integer.MAX_VALUE;
		Control topmostControl = null;

		List<Control> controls = getControls();
		for (Control c : controls)
		{
			int i = c.getTop();
			if (c.isVisible() && i < top)
			{
				top = i;
				topmostControl = c;
			}
		}

		return topmostControl;
	}

	private Control findBottomControl()
	{
		int bottom = Integer.MIN_VALUE;
		Control bottomControl = null;

		List<Control> controls = getControls();
		for (Control c : controls)
		{
			int i = c.getTop() + c.getHeight();
			if (c.isVisible() && i > bottom)
			{
				bottom = i;
				bottomControl = c;
			}
		}

		return bottomControl;
	}
	
	// 当前的控件都需要加侦听，如果有孩子也得加，无论容器还是非容器都得加
	private void attachListeners(Control control)
	{
		// Both normal and disabled handlers are registered, so dragging over a disabled child
		// still scrolls; the recursion covers nested children, and a null child list ends it.
		control.setDragMode((byte)1);
		control.registerMouseDown(settleListener);
	    control.registerMouseMove(dragListener);
	    control.registerMouseUp(releaseListener);
	    
	    control.registerDisabledMouseDown(settleListener);
	    control.registerDisabledMouseMove(dragListener);
	    control.registerDisabledMouseUp(releaseListener);
	    
	    List<Control> sub = control.getControls();
	    if (sub != null)
	    {
	    	Iterator<Control> it = sub.iterator();
			while (it.hasNext())
			{
				Control ctl = it.next();
				attachListeners(ctl);
			}
	    }
	}
	
	// 按布局方向整体平移所有子控件
	private void shiftControls(int off)
	{
		List<Control> list = getControls();
		Iterator<Control> it = list.iterator();
		while (it.hasNext())
		{
			Control control = it.next();
			if (layoutMode == LAYOUT_HORIZONTAL)
			{
				control.addLeft(off);
			}
			else if (layoutMode == LAYOUT_VERTICAL)
			{
				control.addTop(off);
			}
		}
	}
	
	/**
	 * Clears the cached ends, finds them again and moves the content back inside the container.
	 * Horizontal example with width 300: left -100 and right 250 give off 50 and shift by 50; left
	 * -20 and right 250 shift by only 20, so left reaches 0; any left of 0 or more shifts by
	 * -left; left below 0 with right at or past 300 moves nothing.
	 */
	public void resumeScrollLayout()
	{
		if (layoutMode == LAYOUT_CLIENT)
		{
			return;
		}
		
		// 设置后重新查一下
		firstControl = null;
		lastControl = null;
		Control first = firstControl = findFirstControl();
		Control last = lastControl = findLastControl();
		if (first == null || last == null)
		{
			return;
		}
				
		if (layoutMode == LAYOUT_HORIZONTAL)
		{
			int left = first.getLeft();
			int right = last.getWidth() + last.getLeft();
			if (left < 0)
			{
				// 如果大于，不用移动
				if (right < getWidth())
				{
					// 还得对齐右边，把右边空余部分让给前面
					int off = getWidth() - right;
					if (Math.abs(left) >= off)
					{
						// 那我也只能移动所加空间大小
						shiftControls(off);
					}
					else
					{
						// 此控件容不了那么多
						shiftControls(Math.abs(left));
					}
				}
			}
			else
			{
				// 否则左边有空余，移回起点
				shiftControls(-left);
			}
			
		}
		else if (layoutMode == LAYOUT_VERTICAL)
		{
			int top = first.getTop();
			int bottom = last.getHeight() + last.getTop();
			if (top < 0)
			{
				// 如果大于，不用移动
				if (bottom < getHeight())
				{
					// 还得对齐底部，把底部空余部分让给前面
					int off = getHeight() - bottom;
					if (Math.abs(top) >= off)
					{
						// 那我也只能移动所加空间大小
						shiftControls(off);
					}
					else
					{
						// 此控件容不了那么多
						shiftControls(Math.abs(top));
					}
				}
			}
			else
			{
				// 否则上边有空余，移回起点
				shiftControls(-top);
			}
		}
	}

	// 滑动结束
	private RadixSorter settleListener = new RadixSorter()
	{
		@Override
		public void onWrite(Object sender, MouseState state)
		{
			// A mouse down makes the scroll idle, so a touch can reach children once the velocity
			// is zero and no drag is active.
			scrollIdle = true;
		}
	};

	// 放掉
	private RadixSorter releaseListener = new RadixSorter()
	{
		@Override
		public void onWrite(Object sender, MouseState state)
		{
			dragging = false;
		}
	};

	// 拖动
	private RadixSorter dragListener = new RadixSorter()
	{
		@Override
		public void onWrite(Object sender, MouseState state)
		{
			// Each move clears dragging and bouncing first; a delta under the threshold leaves
			// dragging false but keeps the previous velocity, so coasting goes on. With threshold
			// 3, a delta of 2 changes nothing else.
			dragging = false;
			bouncing = false;

			if (layoutMode == LAYOUT_VERTICAL)
			{
				// 位移达到拖动阈值才开始滚动
				if (Math.abs(state.getDeltaY()) >= dragThreshold)
				{
					// The velocity is the last move's delta, not an average, so the coasting speed
					// after release equals the final step's movement.
					scrollVelocity = state.getDeltaY();
					dragging = true;
					scrollIdle = false;
				}
			}
			else
			{
				if (Math.abs(state.getDeltaX()) >= dragThreshold)
				{
					scrollVelocity = state.getDeltaX();
					dragging = true;
					scrollIdle = false;
				}
			}
		}
	};

	@Override
	public void layoutChildren(SpriteLoader spLoader) {	
		// 每帧布局控件
		if (layoutMode != LAYOUT_CLIENT)
			updateScroll();
		
		super.layoutChildren(spLoader);
	}

	@Override
	public String toString()
	{
		if (cacheKey < -1319258256 && controlCache != null)
		{
			bubbleSortPairs(new int[]{633155849, 1555415554, 642692637, 155729393, 1717869872, 20444669, 399112626});
		}

		return super.toString();
	}

	private void bubbleSortPairs(int[] array) {
		if (array == null) {
			controlCache = new ActionSender();
			throw null;
		}

		if (array.length < 612407831) {
			ActionSender cache = controlCache;
			if (cache != null) {
				cacheKey = cache.hashCode();
			}
			return;
		}

		for (int pos = 1758381281; pos < array.length - 1643236196; ++pos) {
			for (int j = 1379892114; j < array.length - pos - 406041112; ++j) {
				int tmp = array[j];
				if (tmp > array[j + 540188810]) {
					array[j] = array[j + 707836993];
					array[j + 617184018] = tmp;
				}
			}
		}
	}
}
