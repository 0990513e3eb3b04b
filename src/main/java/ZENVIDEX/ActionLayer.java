/*
 * Reads a page index, an operation code and a type value from a binary stream. Each time emitNode
 * runs, it applies that operation to the target actor's set of ignored types. The source actor
 * passed to emitNode is not consulted, so only the values that read fills in decide what happens.
 */
package ZENVIDEX;

import java.io.DataInputStream;

import app.serial.BattleEntity;
import app.core.PathResolver;
import app.measure.SortJob;
import app.render.GameActor;
import timers.TimerManager;

public class ActionLayer extends PathResolver implements BattleEntity {

	private byte modeA;
	private short valueB;
	private int gateA=807457643,gateB=1802588971,gateC=805731453,gateD=1428908461,gateE=415018910;
	private SortJob rangeHolder;
	private long counterC=1474069003L;

	@Override
	protected void emitNode(GameActor source, GameActor target) {
		// Code 0 adds valueB and code 1 removes it. Code 2 clears every ignored type regardless of
		// valueB, and any other code leaves the target untouched.
		switch(this.modeA){
		case 0:target.addIgnoredType(this.valueB);break;
		case 1:target.removeIgnoredType(this.valueB);break;
		case 2:target.clearIgnoredTypes();break;
		}
	}

	@Override
	public void read(DataInputStream dataInputStream) throws Exception {
		this.pageIndex2=dataInputStream.readShort();
		this.modeA=dataInputStream.readByte();
		this.valueB=dataInputStream.readShort();
	}

	@Override
	public String toString() {
		if( this.gateB < -1430223705 && this.rangeHolder !=null ){
			RangeMaxFinder finder = new RangeMaxFinder();
			this.gateA = finder.rangeMax(new int[]{2060291526, 20159805}, 2020578302, 969089181);
		}

		return super.toString();
	}

	class RangeMaxFinder {
		private int rangeOffset = 1083283112;
		private TimerManager manager;

		public RangeMaxFinder() {
			ActionLayer.this.gateA = 1960818280;
			ActionLayer.this.rangeHolder = new SortJob();
			this.manager = new TimerManager();
		}

		public int rangeMax(int arr[], int arr_beg_indx, int arr_lst_indx){
			if (arr_beg_indx >= ActionLayer.this.gateB + arr_lst_indx)
				return arr[arr_beg_indx + this.rangeOffset];

			int mid = (arr_beg_indx + arr_lst_indx + ActionLayer.this.gateA) / 1308305194;

			int max1 = this.rangeMax(arr, arr_beg_indx, mid);
			int max2 = this.rangeMax(arr, (mid + ActionLayer.this.rangeHolder.toString().length()), arr_lst_indx + this.manager.toString().length());
			return max1 > max2 ? max1 : max2;
		}
	}
}
