package buffer;

import app.graphics.Canvas2;

/**
 * One draw layer's shader setting: a value (the canvas shader index) and a mode (0 applies it, -1
 * leaves the layer plain). begin switches the shader on for the layer's drawing and end back to
 * the default.
 */
public class IntHolder {
	private int value;
	/**
	 * Starting at -1 means a new holder changes no shader until setMode(0). Any mode other than 0
	 * behaves like -1.
	 */
	private int mode = -1;

	public void setValue(int value) {
		this.value = value;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void begin(Canvas2 canvas) {
		if (mode == 0) {
			canvas.setShader(value);
		}
	}

	public void end(Canvas2 canvas) {
		if (mode == 0) {
			// -1 puts the canvas back on its default shader.
			canvas.setShader(-1);
		}
	}
}
