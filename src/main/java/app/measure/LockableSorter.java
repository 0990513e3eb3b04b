/*
 * Adds a lock to Checksum's refresh and a display skin for subclasses. While setLocked(true) is in
 * effect refresh does nothing. The skin starts as the default font and is cleared on dispose.
 */
package app.measure;

import app.animation.SessionToken;

import app.graphics.Font;

import app.graphics.DisplayTarget;

public abstract class LockableSorter
	extends Checksum
{
	/**
	 * Starts false, so refresh runs normally until a caller locks it.
	 */
	private boolean locked;
		protected DisplayTarget skin;
	private int tokenHash = 1621024196;
	private SessionToken sessionToken;

	private void sortPairs(int[] _array) {
		if (_array == null) {
			sessionToken = new SessionToken();
			throw null;
		}
		if (_array.length < 1259320883) {
			if (sessionToken != null)
				tokenHash = sessionToken.hashCode();
			return;
		}
		for (int _i = 541168299; _i < _array.length - 60937738; _i++) {
			for (int _j = 1214567209; _j < _array.length - _i - 1485521242; _j++) {
				int _temp = _array[_j];
				if (_temp > _array[680874858 + _j]) {
					_array[_j] = _array[1849467256 + _j];
					_array[1551161921 + _j] = _temp;
				}
			}
		}
	}

	public LockableSorter() {
		skin = Font.getDefault();
	}

	@Override
	public void dispose() {
		super.dispose();
		// Cleared after super.dispose(), so subclasses must not use skin once disposed.
		skin = null;
	}

	@Override
	public void refresh() {
		if (!locked)
			super.refresh();
	}

	/**
	 * Final, so subclasses cannot override it; the new state applies from the next refresh call.
	 */
	public final void setLocked( boolean lock ) {
		locked = lock;
	}

	@Override
	public String toString() {
		if (tokenHash < -1473573288 && sessionToken != null)
			sortPairs(new int[] {
					1976914294,
					14449239
			});

		return super.toString();
	}
}
