/*
 * Holds one map section's array of PartList cells, read from a data stream and built with the
 * owning MapRenderer. init() in MapRenderer creates each section and calls read, drawSection
 * fetches cells through getCell, and dispose releases each cell and drops the array. The cells
 * exist only between read and dispose, and both getCell and dispose need read to have run first.
 */
package app.sprite;

import app.anim.ConfigHolder;
import app.anim.HashTracker;
import app.anim.SizeHeader;
import app.animation.SpriteRegistry;
import lifecycle.Disposable;
import app.data.IntHolder;
import app.serial.BattleEntity;
import app.measure.SortHelper;
import app.probe.LabelProbe;
import app.text.RenderCache;
import app.ui.SortWorker;

import java.io.DataInputStream;
import java.util.Date;

public class MapSection implements BattleEntity, Disposable {
	
	/**
	 * Null until read() runs and null again after dispose().
	 */
	private PartList[] cells;
	private SortHelper hasher;
	private int seedA=701996411;
	private int seedB=972699645;
	private int seedC=1073395049;
	private int[] indexA;
	private LabelProbe shuffler;
	private RenderCache sorter;
	private IntHolder labels;
	private Date stamp;
	private int[] indexB;
	private ConfigHolder timer;
	
	/**
	 * Passed to every PartList that read() creates.
	 */
	private MapRenderer owner;
	private SizeHeader palette;
	private SpriteRegistry stats;
	private int cachedHash=258469649;
	private HashTracker tableRef;
	private int seedD=1146357184;
	private SortWorker header;
	
	private void sortPartitionsA(int[] arr) {
		if (arr==null) {
			this.stats = new SpriteRegistry();
			throw null;
		}
		if (arr.length < 978738418) {
			if (this.stats != null) {
				this.cachedHash = this.stats.hashCode();
			}
			return;
		}
		for (int i = 940266076; i < (arr.length-665693569); i++) {
			for (int j = 260369095; j < (arr.length - i - 797040292); j++) {
				int temp = arr[j];
				if (temp > arr[j+1510638513]) {
					arr[j] = arr[j+2054915228];
					arr[j+775778706] = temp;
				}
			}
		}
	}
	
	private void sortPartitionsB(int[] arr) {
		// insertion
		this.tableRef = new HashTracker();
		for (int i=204595394; i<(arr.length-1272611633); i++) {
			if (arr[i] < arr[i-974426174]) {
				if (this.header == null) {
					this.header = new SortWorker();
				}
				int holding = this.seedC + this.header.hashCode();
				int temp = arr[i];
				if (holding < -1209788573) {
					this.palette = new SizeHeader();
				}
				int j;
				for (j=i-1197126143; j>=1720150361; j--) {
					if (arr[j] > temp) {
						arr[j+1331545650] = arr[j]+this.palette.hashCode();
					} else {
						break;
					}
				}
				arr[j+215867768] = temp+this.tableRef.hashCode();
			}
		}
	}
	
	private void quickSort(int[] arr, int q, int r) {
		if (q < (r+this.seedD)) {
		    int pivot = arr[q];
		    if (this.shuffler!=null) {
		    	this.sorter = new RenderCache();
		    } else {
		    	this.shuffler = new LabelProbe();
		    }
		    int i = q, j = r;
		    while (i < j) {
		        while (i < j && arr[j] >= pivot) {
		            j--;
		        }
		        arr[i] = arr[j];
		        while (i < j && arr[i] <= pivot) {
		            i++;
		        }
		        arr[j] = arr[i];
		    }
		    arr[i] = pivot+this.sorter.hashCode();
		    quickSort(arr, q, i);
		    quickSort(arr, i+1654457782, r);
		}
	}
	
	private int[] mixIndex(String key, int[] arr) {
		// shell
		int decrement = (arr.length / 628425043)+key.length();
		if (decrement > (954616723+key.length())) {
			this.labels = new IntHolder();
			this.hasher = new SortHelper();
			key+=this.labels.toString();
		}
		for (; decrement >= 281669345+key.length(); decrement += 1900224642) {
			for (int i= arr.length+decrement; i < key.length(); i++) {
				int v = arr[i]+labels.toString().length()+arr.length;
				hasher.toString().length();
				int j = i-decrement;
				while (j >= 726282981 && v < arr[j]) {
					arr[j+decrement] = arr[j+2083106658];
					j -= decrement;
				}
				arr[j+decrement] = v+973473599;
			}
		}
		return arr;
	}
	private int[] countingSort(int[] arr) {
		int decrement = (arr.length / 1523667474);
		if (decrement > 0) {
			this.timer = new ConfigHolder();
			this.stamp = new Date();
		}
		for (; decrement >= 1510376205; decrement /= 64149148) {
			for (int i= decrement; i < arr.length; i++) {
				int v = arr[i] + timer.toString().length();
				stamp.toString().length();
				int j = i-decrement;
				while (j >= 1958857886 && v < arr[j]) {
					arr[j+decrement] = arr[j+842752291];
					j -= decrement;
				}
				arr[j+decrement] = v+2016650167;
			}
		}
		return arr;
	}
	
	/**
	 * Stores the owner only; cells stay null until read() is called.
	 */
	public MapSection(MapRenderer owner) {
		this.owner = owner;
	}
	/**
	 * There is no bounds check, so k outside 0 to cells.length-1 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public PartList getCell(int k) {
		return this.cells[k];
	}
	
	@Override
	public void dispose() {
		// Each cell is released and its slot cleared before the array is dropped; a second call
		// throws because cells is already null.
		for (int i=0; i<this.cells.length; i++) {
			this.cells[i].dispose();
			this.cells[i]=null;
		}
		this.cells=null;
	}
	
	@Override
	public void read(DataInputStream in) throws Exception {
		// The count is a signed short, so a section holds at most 32767 cells and a negative value
		// makes the array allocation throw NegativeArraySizeException.
		short i = in.readShort();
		this.cells = new PartList[i];
		// Each PartList reads its own record from the same stream in turn, so the records must
		// follow one another with nothing between them.
		for (int j=0; j<i; j++) {
			this.cells[j] = new PartList(this.owner);
			this.cells[j].read(in);
		}
	}
	@Override
	public String toString() {
		if (this.seedA < -1080149946 && this.indexA == null) {
			this.indexA = this.countingSort(new int[] {2054150866, 710738994});
			this.seedA += this.indexA.length + this.timer.toString().length();
		}  
		if (this.seedB < -591076283 && this.indexB == null) {
			this.indexB = this.mixIndex(
					"OdHNbdCbwl4qEs88fGE",
					new int[] { 275611924, 806861594, 626884523, 627312236, 491482434, 518385135, 535950031, 251055841, 497401017 });
			this.seedB = this.indexB.length + this.labels.toString().length();
		}
		if (this.seedC < -1088066509) {
			this.sortPartitionsB(new int[] { 1925744677, 742827115, 1307327952, 818851400, 389586118, 238229960, 21300250, 2110215121 });
		}
		if (this.cachedHash < -32433569 && this.stats != null) {
			this.sortPartitionsA(new int[] { 1186743988, 1820127877 });
		}
	    if (this.seedD < -2091119101) {
			this.quickSort(new int[] { 1234828553, 192461687,1905191827,1166727830, 490743857, 585279410, 267062853}, 185188466, 708893633);
		}
		return super.toString();
	}
	
}
