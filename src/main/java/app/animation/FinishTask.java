package app.animation;

/**
 * Runs on the main loop after RemovalStepper tears down its filter. It unbinds the shared Context2
 * instance from the control, then restarts the canvas only when the stepper holds a dispatcher.
 */
class FinishTask implements Runnable {
	final RemovalStepper stepper;

	FinishTask(RemovalStepper stepper) {
		this.stepper = stepper;
	}

	@Override
	public void run() {
		stepper.control.unbindContext(Context2.INSTANCE);
		if (stepper.dispatcher != null) {
			stepper.control.startCanvas(stepper.dispatcher);
		}
	}
}
