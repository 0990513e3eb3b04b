package app.measure;

import animation.sprite.TileLayer;
import app.gameengine.GameManager;

/**
 * State 5: moves the camera so that a screen point comes to the middle of the view over stepA
 * frames, holds it stepB frames and moves back over stepC frames (flag 1: stays there), then goes
 * back to state 1.
 */
public class ErrorLog
	extends AuxBuilder
{
	private int pointX;
	private int pointY;
	private int moveIn;
	private int hold;
	private int moveOut;
	private boolean stay;
	private int startX;
	private int startY;
	private int targetX;
	private int targetY;
	private int frame;

	/**
	 * The screen point, given as (y, x), the three phase lengths in frames and the stay flag.
	 */
	public void record(int y, int x, int stepA, int stepB, int stepC, int flag) {
		pointX = x;
		pointY = y;
		// A move phase is at least one frame, which keeps the divisions in refresh from dividing
		// by zero; a hold is at least zero frames.
		moveIn = Math.max(1, stepA);
		hold = Math.max(0, stepB);
		moveOut = Math.max(1, stepC);
		stay = (flag & 1) != 0;
	}

	@Override
	public void onStart() {
		super.onStart();
		// The start is the world point at the view's middle. The target is the screen point moved
		// into world space.
		startX = TileLayer.getCameraX() + (TileLayer.getInnerWidth() >> 1);
		startY = TileLayer.getCameraY() + (TileLayer.getInnerHeight() >> 1);
		targetX = TileLayer.getCameraX() + pointX;
		targetY = TileLayer.getCameraY() + pointY;
		frame = 0;
	}

	@Override
	public void refresh() {
		frame++;
		int x;
		int y;
		if (frame <= moveIn) {
			// With integer steps and truncation, startX 100, targetX 180 and moveIn 4 give 120,
			// 140, 160, 180.
			x = startX + (targetX - startX) * frame / moveIn;
			y = startY + (targetY - startY) * frame / moveIn;
		} else if (frame <= moveIn + hold || stay) {
			x = targetX;
			y = targetY;
		} else if (frame <= moveIn + hold + moveOut) {
			int f = frame - moveIn - hold;
			x = targetX + (startX - targetX) * f / moveOut;
			y = targetY + (startY - targetY) * f / moveOut;
		} else {
			GameManager.getInstance().switchState(1);
			return;
		}
		renderer.scrollTo(x, y);
		renderer.refreshVisibleUnits();
		renderer.updateMapView(true);
		renderer.rebuildCommands();
		// With stay set, control returns after the hold while the camera stays on the target.
		if (stay && frame >= moveIn + hold) {
			GameManager.getInstance().switchState(1);
		}
	}
}
