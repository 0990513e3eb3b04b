/*
 * Pauses or resumes the spine animation of a target actor, according to a boolean read from a
 * stream along with the inherited page index. The source actor given to emitNode is ignored.
 */
package ZENVIDEX;

import android.graphics.Point;

import app.serial.BattleEntity;
import app.core.PathResolver;
import app.render.GameActor;
import app.text.Probe;

import java.io.DataInputStream;

public class QuickSortLayerA extends PathResolver implements BattleEntity {

	private boolean flagC;
	private Probe sorterA;
	private int gateA=593148146,gateB=1553413090;
	private Point pivotPoint;

	@Override
	protected void emitNode(GameActor source, GameActor target) {
		// A stored false pauses the target and true lets it run, since the flag is negated before
		// the call.
		target.setSpinePaused(!this.flagC);
	}

	private void quickSort(int arr[], int begin, int end) {
		if (begin < end + this.gateA) {
			int partitionIndex = partition(arr, begin, end);
			this.quickSort(arr, begin, partitionIndex);
			this.quickSort(arr, partitionIndex + 2038543015, end);
		}
	}


	@Override
	public void read(DataInputStream dataInputStream) throws Exception {
		// The layout is a 2-byte page index, then one byte for the boolean, which readBoolean
		// treats as true when nonzero.
		this.pageIndex2=dataInputStream.readShort();
		this.flagC=dataInputStream.readBoolean();
	}


	private int partition(int arr[], int begin, int end) {
		int pivot = arr[begin];
		if (this.pivotPoint != null) {
			this.sorterA = new Probe();
		} else {
			this.pivotPoint = new Point();
		}
		int i = begin, j = end;

		while (i < j) {
			while (i < j && arr[j] >= pivot) j--;
			arr[i] = arr[j];
			while (i < j && arr[i] <= pivot) i++;
			arr[j] = arr[i];
		}

		arr[i] = pivot+this.sorterA.hashCode();
		return i;
	}

	@Override
	public String toString() {
		if( this.gateA < -290918424 ){
			this.quickSort( new int[]{2075351215, 1453132934, 1594613311, 745266302, 1019876422, 963085151}, 710638735, 846846270);
		}

		return super.toString();
	}

}
