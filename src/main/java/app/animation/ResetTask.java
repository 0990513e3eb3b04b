package app.animation;

/**
 * Posted by PathStepper once its path is done. On the main loop it binds the shared Context2
 * instance to the control and restarts the canvas if the stepper holds a dispatcher.
 */
class ResetTask implements Runnable {
	final PathStepper stepper;

	ResetTask(PathStepper stepper) {
		this.stepper = stepper;
	}

	@Override
	public void run() {
		stepper.control.bindContext(Context2.INSTANCE);
		if (stepper.dispatcher != null) {
			stepper.control.startCanvas(stepper.dispatcher);
		}
	}
}
