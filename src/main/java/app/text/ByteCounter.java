package app.text;

/**
 * Colour curve settings of the CRT pass (postfx.CounterHolder.getSettings): each colour channel
 * becomes (c + offset) * scale, then pow(c, gain) + shift. The neutral values are offset 0,
 * scale 1, shift 0 and gain 1.
 */
public class ByteCounter {
	/**
	 * A new object has offset 0 and shift 0 (float defaults) and scale 1 and gain 1, so it starts
	 * at the neutral values.
	 */
	private float offset;
	private float scale = 1f;
	private float shift;
	private float gain = 1f;

	/**
	 * None of the setters checks its range, so any float is accepted.
	 */
	public void setOffset(float offset) {
		this.offset = offset;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public void setShift(float shift) {
		this.shift = shift;
	}

	public void setGain(float gain) {
		this.gain = gain;
	}

	public float getOffset() {
		return offset;
	}

	public float getScale() {
		return scale;
	}

	public float getShift() {
		return shift;
	}

	public float getGain() {
		return gain;
	}
}
