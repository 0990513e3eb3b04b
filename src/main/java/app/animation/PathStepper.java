package app.animation;

import app.archive.KeyValueTable;
import app.ui.FormManager;

/**
 * Moves the control along a stored path, one step per frame event. Each event first advances
 * control.index, then offsets left and top by the dx/dy entry at that index, scaled by stepX and
 * stepY. Once the index reaches the dx array's length, it releases and clears the pending item and
 * posts a ResetTask. The dy array must be at least as long as dx.
 */
class PathStepper extends FrameListener {
	final KeyValueTable table;
	final Control control;
	final CanvasDispatcher dispatcher;

	PathStepper(Control control, KeyValueTable table, CanvasDispatcher dispatcher) {
		this.control = control;
		this.table = table;
		this.dispatcher = dispatcher;
	}

	@Override
    public void onEvent(Object sender, SpriteLoader e) {
		short[] xs = table.getDx();
		short[] ys = table.getDy();
		// Incremented before use, so the first event reads the entry after the starting index.
		control.index++;
		if (control.index >= xs.length) {
			control.releaseItem(control.pending);
			control.pending = null;
			FormManager.getInstance().postToMainloop(new ResetTask(this));
		} else {
			// With left 100, dx 3 and stepX 2, the new left is 100 + 3 * 2 = 106.
			int x = (int) (control.getLeft() + xs[control.index]
					* control.stepX);
			int y = (int) (control.getTop() + ys[control.index]
					* control.stepY);
			control.setLeft(x);
			control.setTop(y);
		}
	}
}
