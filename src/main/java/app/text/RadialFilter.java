/*
 * Runs two passes over a double buffer in fixed order, both built with window size 2*radius+1 and
 * sharing the first pass's data array.
 */
package app.text;

import app.render2.DoubleBuffer;

public final class RadialFilter extends FilterBase {

	public final int radius;
	public final int size;

	private Source firstPass;
	private Source secondPass;

	public final float [] firstData;

	public final float [] firstScratch;
	public final float [] secondScratch;

	public RadialFilter(int r) {
		radius = r;
		// A radius of 2 gives size 5: the radius on each side plus the centre.
		size = radius + radius + 1;
		firstPass  = new Source(size);
		// the second pass works on the same data array as the first
		secondPass = new Source(size, firstPass.data);
		firstData = firstPass.data;
		firstScratch  = firstPass.scratch;
		secondScratch = secondPass.scratch;
	}
	public void applyTo(final DoubleBuffer buffer) {
		// Each pass gets its own swap of the buffer before accumulating.
		firstPass.accumulate(buffer.swap()).flush();
		secondPass.accumulate(buffer.swap()).flush();
	}
	public void clear() {
		firstPass.clearData();
		secondPass.clearData();
	}
	/**
	 * Only clears the data of both passes; it releases nothing.
	 */
	public void reset() {
		clear();
	}
	public void release() {
		firstPass.release();
		secondPass.release();
	}
}
