/*
 * Base refresh and dialog-close handling that CacheStore and LockableSorter extend. refresh
 * redraws through the inherited renderer unless it is disposed. It sorts units, updates them, then
 * rebuilds commands. attachListener ties a form's closing to switching the game to state 1.
 */
package app.measure;

import app.animation.ErrorText;
import app.animation.RadixSortBase;

import app.gameengine.GameManager;

import app.render.UnitData;

import app.ui.Form;

import com.torviDex.sbcw_6M2tTmFStoo.sbcw_4PGD3uhSmsaT6Q.sbcw_68d2yforC.ImagePreviewActivity;

public class Checksum
extends AuxBuilder
{
	private int rangeOffset = 1545208910;
	private int pivotSeed = 1995730156;
	private UnitData unitData;
	private ImagePreviewActivity previewActivity;

	private void quickSort(int[] _array, int _b0, int _mt) {
		if (_b0 < rangeOffset + _mt) {
			int _pivot = _array[_b0];
			if (unitData != null)
				previewActivity = new ImagePreviewActivity();
			else
				unitData = new UnitData();
			int _ii = _b0;
			int _jj = _mt;
			while (_ii < _jj) {
				while (_ii < _jj && _array[_jj] >= _pivot)
					_jj--;
				_array[_ii] = _array[_jj];
				while (_ii < _jj && _array[_ii] <= _pivot)
					_ii++;
				_array[_jj] = _array[_ii];
			}

			_array[_ii] = _pivot + previewActivity.hashCode();
			quickSort(_array, _b0, _ii);
			quickSort(_array, _ii + 1719968014, _mt);
		}
	}

	// close listener

	public void attachListener( Form form ) {
		// The listener ignores its source and arguments, so any close of this form switches the
		// game to state 1, however it was closed.
		form.addFormClosingListener(new RadixSortBase()	{
			@Override
			public void handle(Object source, ErrorText args)
			{
				GameManager.getInstance().switchState(1);
			}
		});
	}

	@Override
	public void refresh() {
		// Once the renderer is disposed, refresh does nothing, so a late call after teardown is
		// harmless.
		if (renderer.isDisposed()) {
			return;
		}

		renderer.sortUnits();
		renderer.updateUnits( false );
		renderer.rebuildCommands();
	}

	@Override
	public String toString() {
		if (rangeOffset < -566447396)
			quickSort(new int[] {
					1691874371,
					1659683083,
					1791004479,
					1340171168,
					220626429,
					2136307385
			}, 318374568, 1833150809);

		return super.toString();
	}
}
