package app.measure;

import app.anim.UnitTemplate;
import app.animation.Control;
import app.animation.MouseState;
import app.animation.RadixSorter;
import app.gameengine.GameManager;
import app.ui.Form;
import app.ui.InsertionSorter;
import app.ui.LabelBuffer;

import java.util.ArrayList;
import java.util.List;

/**
 * State 9: a dialog the player only reads. Its form is shown while the level stands still; a
 * click on one of its click controls, or the end of the auto-release time, closes it and goes
 * back to state 1.
 */
public class Source
	extends AuxBuilder
{
	private Form form;
	private InsertionSorter action;
	private LabelBuffer label;
	private int autoRelease;
	private int frames;
	private UnitTemplate template;
	private final List<Control> clickControls = new ArrayList<Control>();

	private final RadixSorter closer = new RadixSorter() {
		@Override
		public void onWrite(Object sender, MouseState state) {
			close();
		}
	};

	/**
	 * The dialog form, closed after autoRelease frames (0 or less: only by a click) or by a click
	 * on action or the button.
	 */
	public void setForm(int autoRelease, Form form, InsertionSorter action, InsertionSorter button) {
		setFormWithSecondButton(autoRelease, form, action, button, null);
	}

	public void setFormWithSecondButton(int autoRelease, Form form, InsertionSorter action, InsertionSorter left, InsertionSorter right) {
		setFormWithLabel(autoRelease, form, action, left, right, null);
	}

	/**
	 * As setFormWithSecondButton; label shows the text of the unit template handed over by
	 * applyTo.
	 */
	public void setFormWithLabel(int autoRelease, Form form, InsertionSorter action, InsertionSorter left, InsertionSorter right, LabelBuffer label) {
		this.autoRelease = autoRelease;
		this.form = form;
		this.action = action;
		this.label = label;
		clickControls.clear();
		if (left != null) {
			clickControls.add(left);
		}
		if (right != null) {
			clickControls.add(right);
		}
	}

	/**
	 * The controls whose click closes the dialog, in place of the buttons.
	 */
	public void setClickControls(Control... buttons) {
		clickControls.clear();
		for (Control c : buttons) {
			clickControls.add(c);
		}
	}

	/**
	 * The unit template the dialog is about.
	 */
	public void applyTo(UnitTemplate template) {
		this.template = template;
	}

	@Override
	public void onStart() {
		frames = 0;
		if (form != null) {
			if (label != null && template != null) {
				label.setText(template.toString());
			}
			for (Control c : clickControls) {
				c.registerMouseUp(closer);
			}
			if (action != null) {
				action.registerMouseUp(closer);
			}
			form.showDialog();
		}
	}

	@Override
	public void refresh() {
		frames++;
		if (autoRelease > 0 && frames >= autoRelease) {
			close();
		}
	}

	@Override
	public void onCreate() {
		for (Control c : clickControls) {
			c.unregisterMouseUp(closer);
		}
		if (action != null) {
			action.unregisterMouseUp(closer);
		}
	}

	private void close() {
		if (form != null && !form.isDisposed()) {
			form.close();
		}
		GameManager.getInstance().switchState(1);
	}
}
