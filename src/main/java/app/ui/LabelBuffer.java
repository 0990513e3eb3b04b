package app.ui;

import widget.Codec;

/**
 * A panel: a plain container widget (type 5 in a form asset) holding the controls read after it.
 */
public class LabelBuffer extends Codec {
	/**
	 * The copy is made as a LabelBuffer, so a clone keeps the subclass type.
	 */
	@Override
	public Object clone() {
		LabelBuffer copy = new LabelBuffer();
		copy.copyFrom(this);
		return copy;
	}
}
