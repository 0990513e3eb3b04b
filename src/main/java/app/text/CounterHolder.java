package app.text;

/**
 * Option sets of the CRT pass (postfx.CounterHolder): Source lists the effects it can combine,
 * as bit masks; RenderTarget is how it splits the colour channels.
 */
public final class CounterHolder {

	private CounterHolder() {
	}

	public enum Source {
		TweakContrast(1), Vignette(2), Tint(4), Scanlines(8), PhosphorVibrance(16), ScanDistortion(32);

		public final int mask;

		Source(int mask) {
			this.mask = mask;
		}
	}

	public enum RenderTarget {
		None, RgbShift, ChromaticAberrations
	}
}
