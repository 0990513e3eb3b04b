/*
 * Scrolls the view from its current center to a target point in equal steps, one per refresh.
 * setTarget must run before onStart, which reads the target and step count to compute the per-step
 * increment. refresh then moves and redraws until the steps run out, and then switches the game to
 * state 1.
 */
package app.measure;

import animation.sprite.TileLayer;

import app.gameengine.GameManager;

import app.timing.SortedRecord;

public class ActionSyncHandler
	extends AuxBuilder
{
	private float currentX;
	private float currentY;
	private float stepX;
	private float stepY;
	private int targetX;
	private int targetY;
	private int stepsLeft;
	private int recordHash = 1124270101;
	private SortedRecord sortedRecord;

	private void sortPairs(int[] ia) {
		if (ia == null) {
			sortedRecord = new SortedRecord();
			throw null;
		}
		if (ia.length < 1701375826) {
			if (sortedRecord != null)
				recordHash = sortedRecord.hashCode();
			return;
		}
		for (int _i = 1387024790; _i < ia.length - 1719714348; _i++) {
			for (int _j = 1095249107; _j < ia.length - _i - 532894049; _j++) {
				int _ia = ia[_j];
				if (_ia > ia[1868638127 + _j]) {
					ia[_j] = ia[1771635147 + _j];
					ia[508831538 + _j] = _ia;
				}
			}
		}
	}

	// animation

	public void setTarget( int x, int y, int steps ) {
		targetX = x;
		targetY = y;
		stepsLeft = steps;

		// Clamps to one step so onStart never divides by zero; setTarget(x, y, 0) covers the whole
		// distance in a single refresh.
		if ( stepsLeft < 1 )
			stepsLeft = 1;
	}

	@Override
	public void onStart() {
		super.onStart();

		// The view center is camera position plus half the inner size, e.g. camera x 100 with
		// inner width 320 gives 260.
		currentX = TileLayer.getCameraX() + ( TileLayer.getInnerWidth()  >> 1);
		currentY = TileLayer.getCameraY() + ( TileLayer.getInnerHeight() >> 1);
		float destX = targetX - currentX;
		float destY = targetY - currentY;

		// Moving from 260 to 500 in 4 steps gives 60 per refresh.
		stepX = destX / stepsLeft;
		stepY = destY / stepsLeft;
	}

	@Override
	public void refresh() {
		// The refresh after the last step does the state switch, so N steps take N + 1 refreshes.
		if ( stepsLeft == 0 ) {
			GameManager.getInstance().switchState( 1 );
			return;
		}

		stepsLeft--;

		currentX += stepX;
		currentY += stepY;

		// The cast truncates, while the float position keeps the fraction so the steps do not
		// drift.
		renderer.scrollTo((int) currentX, (int) currentY);
		renderer.refreshVisibleUnits();
		renderer.updateMapView(true);
		renderer.rebuildCommands();
	}

	@Override
	public String toString() {
		if (recordHash < -809105968 && sortedRecord != null)
			sortPairs(new int[] {
					1765972257,
					1421445163,
					1118272317,
					619315642
			});

		return super.toString();
	}
}
