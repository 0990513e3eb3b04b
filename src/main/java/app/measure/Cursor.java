package app.measure;

import app.anim.Context2;
import app.animation.MouseState;
import app.animation.RadixSorter;
import app.gameengine.GameManager;
import app.ui.Form;
import app.ui.InsertionSorter;
import app.ui.LabelBuffer;

/**
 * State 10: a dialog the player answers while the level keeps running. A click on its button
 * closes it and goes back to state 1; the output label shows the record handed over by attach.
 */
public class Cursor
	extends AuxBuilder
{
	private Form form;
	private InsertionSorter button;
	private LabelBuffer output;
	private Context2 record;

	/**
	 * One listener object is kept so that onCreate can remove exactly what onStart added.
	 */
	private final RadixSorter closer = new RadixSorter() {
		@Override
		public void onWrite(Object sender, MouseState state) {
			if (form != null && !form.isDisposed()) {
				form.close();
			}
			// The form closes before the switch, so its onCreate then unregisters this listener.
			// An already disposed form is not closed again.
			GameManager.getInstance().switchState(1);
		}
	};

	public void setDialog(Form form, InsertionSorter button, LabelBuffer output) {
		this.form = form;
		this.button = button;
		this.output = output;
	}

	/**
	 * The record the dialog is about.
	 */
	public void attach(Context2 record) {
		this.record = record;
	}

	@Override
	public void onStart() {
		// The level's units refresh first, and then the dialog is filled and shown.
		super.onStart();
		if (output != null && record != null) {
			// Shows the record's kind as a number. Nothing is shown when no output label or no
			// record is set.
			output.setText(String.valueOf(record.getKind()));
		}
		if (button != null) {
			button.registerMouseUp(closer);
		}
		if (form != null) {
			form.showDialog();
		}
	}

	@Override
	public void onCreate() {
		if (button != null) {
			// Without this, each new entry would stack another listener on the button.
			button.unregisterMouseUp(closer);
		}
	}
}
