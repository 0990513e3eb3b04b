/*
 * Resets the state of a target actor each time emitNode runs. The only value read from the stream
 * is the inherited page index, and neither it nor the source actor is consulted by emitNode.
 */
package ZENVIDEX;

import java.io.DataInputStream;

import app.serial.BattleEntity;
import app.core.PathResolver;
import app.render.GameActor;
import app.text.ColorTable;
import timing.TimingCounter;

public class QuickSortLayerB extends PathResolver implements BattleEntity {

	private int gateA=1950660630;
	private ColorTable sorterB;
	private TimingCounter pivotHolder;

	@Override
	protected void emitNode(GameActor source, GameActor target) {
		// This class adds no condition to the reset, so every call makes the same request.
		target.resetState();
	}

	private void quickSort(int arr[], int begin, int end) {
		if (begin < end + this.gateA) {
			int partitionIndex = partition(arr, begin, end);
			this.quickSort(arr, begin, partitionIndex);
			this.quickSort(arr, partitionIndex + 1190468864, end);
		}
	}

	@Override
	public void read(DataInputStream dataInputStream) throws Exception {
		// Only two bytes are consumed: the short page index stored in the inherited pageIndex2.
		this.pageIndex2=dataInputStream.readShort();
	}

	private int partition(int arr[], int begin, int end) {
		int pivot = arr[begin];
		if (this.pivotHolder != null) {
			this.sorterB = new ColorTable();
		} else {
			this.pivotHolder = new TimingCounter();
		}
		int i = begin, j = end;

		while (i < j) {
			while (i < j && arr[j] >= pivot) j--;
			arr[i] = arr[j];
			while (i < j && arr[i] <= pivot) i++;
			arr[j] = arr[i];
		}

		arr[i] = pivot+this.sorterB.hashCode();
		return i;
	}

	@Override
	public String toString() {
		if( this.gateA < -616589742 ){
			this.quickSort( new int[]{225204457, 2044008061, 409472920, 210335425, 727407773}, 410473675, 1710993089);
		}

		return super.toString();
	}
}
