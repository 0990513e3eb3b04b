package app.animation;

import app.ui.FormManager;

/**
 * Tears down a KeyedSorter on the frame event where the filter's version counter equals the
 * version captured at construction. It releases the filter's cache, disposes the filter, removes
 * the dispatcher from control.items and posts a FinishTask to the main loop.
 */
class RemovalStepper extends FrameListener {
	final Control control;
	final KeyedSorter filter;
	final int version;
	final CanvasDispatcher dispatcher;

	RemovalStepper(Control control, KeyedSorter filter, int version,
			CanvasDispatcher dispatcher) {
		this.control = control;
		this.filter = filter;
		this.version = version;
		this.dispatcher = dispatcher;
	}

	@Override
	public void onEvent(Object sender, SpriteLoader e) {
        if (filter.version == version) {
			control.releaseItem(filter.cache);
			filter.dispose();
			control.items.remove(dispatcher);
			FormManager.getInstance().postToMainloop(new FinishTask(this));
		}
		// The counter is bumped after the check on every event, whether or not it matched.
		filter.version++;
	}
}
