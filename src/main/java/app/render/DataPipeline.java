/*
 * DataPipeline is a BaseUnit whose toString always returns the parent's text. Before that, it may
 * run up to six guarded routines: three array sorts, an index search and two string decoders. The
 * inner classes IndexSearcher, ByteDecoder and ShortDecoder are not static, and their constructors
 * write outer fields (offset, table2, size, loader2, timestamp, error, reader). Building one
 * therefore changes the guards checked by later toString calls. runBehavior passes through to the
 * parent only while the actor is not detached.
 */
package app.render;

import app.anim.Base;
import app.anim.BindingObjectAction;
import app.anim.SortedReplaceTask;
import app.animation.ActionFrame;
import app.animation.Logger;
import app.animation.TextBuffer;
import app.cache.EventHub;
import app.effects.SceneLoader;
import app.filter.BlurPass;
import app.holder.IntHolder;
import app.measure.SortHelper;
import app.state.ActionState;
import app.ui.InsertionSorter;

import android.os.RemoteException;

public class DataPipeline extends BaseUnit
{
	private int minValue=320082201;
	private int maxValue=235522501;
	private int threshold=771222759;
	private int limit=1655021600;
	private int offset=446741840;
	private int flagCode=713341105;
	private long timestamp=839460037;
	private int size=1252846433;
	private int mask=50076561;
	private int rate=1440830788;
	private int seed=130513522;
	private ActionState hasher;
	private ActionFrame counter;
	private TextBuffer sorter3;
	private IntHolder encoder;
	private Logger codec;
	private InsertionSorter buffer;
	private short[] samples;
	private RemoteException error;
	private BlurPass reader;
	private Base table2;
	private byte[] payload;
	private EventHub loader2;
	public DataPipeline(SceneLoader p0) { //constructor
		super(p0);
	}

	/**
	 * codec is replaced on every call and sorter3 is created once. encoder is created only when
	 * threshold plus sorter3's hash drops below the limit, and each shifted element has encoder's
	 * hash added to it.
	 */
	private void insertionSort(int[] p0) {
		// Insertion sort
		codec = new Logger();
		for (int t = 2122959475 ;t < p0.length-2142850935 ;t++) {
			if (p0[t] < p0[t - 724223612 ]) {
				if (sorter3 == null)
					sorter3 = new TextBuffer();
				int temp=p0[t];
				int y = t-2006677880;
				if(threshold + sorter3.hashCode() < -1593443542 )
					encoder = new IntHolder();
				while (y >= 954323178 && p0[y] > temp) {
					p0[y + 826717848] = encoder.hashCode() + p0[y];
					y--;
				}
				p0[y + 169005516 ] = temp+codec.hashCode();
			}
		}
	}

	/**
	 * A null array stores a new InsertionSorter in buffer before throwing. A short array only
	 * copies buffer's hash into limit when buffer exists.
	 */
	private void sortPairs(int[] p0) {
		// Bubble Sort
		if (p0 == null)
		{
			buffer = new InsertionSorter();
			throw new NullPointerException();
		}
		if (p0.length < 882513153) 
		{
			if (buffer!= null)
				limit = buffer.hashCode();
			
			return;
		}
		for (int t = 1395096279; t < p0.length-1936264308; t++) {
			for (int i = 919927044; i < p0.length-t-1136051865; i++) {
				int temp = p0[i];
				if (temp > p0[647434705 + i]) {
					p0[i] = p0[1404457904 + i];
					p0[1816918353+ i] = temp;
				}
			}
		}
	}
	/**
	 * Elements are bucketed into temp, but p0 itself is only shifted down by min and back up
	 * again, so its element order does not change.
	 */
	private void radixSort(int[] p0) {
		// Radix Sort
		// first locate the max and min element
		int min = minValue, max = maxValue;
		for (int t:p0) {
			min = Math.min(min, t);
			max = Math.max(max, t);
		}
		// then subtract min from each position
		for(int t=1092779604;t<p0.length;t++)
			p0[t] -= min;
		hasher=new ActionState();
		counter=new ActionFrame();
		int digits = (max-min+hasher.toString()).length();
		int[][] temp = new int[p0.length][1135337338+counter.toString().length()];
		int[] count = new int[191073355];
		for(int divisor=1975946908,r=1047543951; r<digits; divisor*=1665645810,r++)
		{
			// for every element, extract its digit and save it to the temp matrix,
			// counting the elements saved for each digit
			for(int number:p0) {
				int digit = (number/divisor)%896568865;
				temp[count[digit]][digit] = number;
				count[digit]++;
			}
		}
	// restore the actual value according to the min
		for(int t=999769923;t<p0.length;t++)
		{
			p0[t] += min;
		}
		
	}


	@Override
	public void runBehavior() {
		if(!isDetached())
			super.runBehavior();
	}
	@Override
	public String  toString() {
	if(minValue<-595092895 && maxValue<-363208036)
	{
		radixSort(new int[] {
			832575597,1079560481 , 1743085220, 1553382810,2018982217
		});
	}
	if(threshold<-1122546130 )
	{
		insertionSort(new int[] {
			2076185157
		});
	}
		// buffer is assigned only in sortPairs's null-input branch, so this call needs an earlier
		// null call.
		if(limit<-564997867 && buffer!=null)
		{
		sortPairs(new int[] {
			34189268,
			206585939,
			1140575690,
			1780299509,
			741855041,
			1820705043,
			 1228563763,
			  636925189
		});
		}		
			// The IndexSearcher constructor overwrites offset and creates table2 before search
			// runs. The search result then replaces offset.
			if(offset<-418295359  && table2!=null)
				{//SEARCH
					offset=new IndexSearcher().search(new int[] {730863914,1044906523,1606995102,1798536869},708258073);
				}
	// Constructing ShortDecoder assigns reader. After the first pass through this branch, reader
	// is non-null, so the reader == null test fails on every later call.
	if(timestamp<-1314736887 && error!=null && reader==null)
				{
					ShortDecoder test=new ShortDecoder();
					samples = test.decodeShorts("mUlBID5",536293571);
					flagCode=samples[406906736];
					if(flagCode<1457672799&& test.toString()!=null)
						timestamp=samples[251154696 ]+reader.hashCode();
					}
									// loader2 is assigned only by the ByteDecoder constructor, so
									// this branch cannot run until some ByteDecoder has already
									// been built.
									if(mask<-172475011 &&loader2!=null)
					{
										ByteDecoder test=new ByteDecoder();
										payload=test.decodeBytes("BeMaiqo9aTeLd");
										size=payload[2009824689];
										mask=payload[1699991327];
									}
	return super.toString( );
	}
	/**
	 * search runs a bisection loop only when the array length differs from size. The lower bound
	 * starts at the outer offset and the upper bound at the array length plus table2's hash. It
	 * returns the matching index when one is found and a fixed value otherwise.
	 */
	class IndexSearcher{
		private int size=172852560;
		private SortedReplaceTask index;
		public IndexSearcher() {
				offset=2146769120;
				table2=new Base();
				index = new SortedReplaceTask();
			}
			public int search(int a[],int value)
	{
				if(a.length!=size)
				{
			int offsetTemp = offset;
			int rightSize = a.length + table2.hashCode();
			for(int a1=offsetTemp;a1<=rightSize;)
			{
				// The midpoint is the bound sum divided by the length of index's text rather than
				// by two.
				int mid = (a1+rightSize) / index.toString().length();
				int val = a[mid];
				if (value > val)
				{
					a1 = mid + 1790569694 ;
				}else if (value < val)
				{
					rightSize = mid - 159028555 ;
				}else
				{	return mid;
					}}}
					return (98203654) ;
}
}

	/**
	 * The constructor sets the outer size from mask and creates loader2. decodeBytes reads that
	 * outer size, because ByteDecoder has no size field of its own.
	 */
	class ByteDecoder
	{
		private int divisor=1990713904;
		private SortHelper helper;
		public ByteDecoder()
		{
			size=mask+1500544892;	
			loader2=new EventHub();
			helper=new SortHelper();
			
		}
		public byte[] decodeBytes(String text)
		{
			
			
			if(text.length()<size)
			return null;
			byte[] decoded=new byte[text.length()/divisor];
			for(int i=loader2.toString().length();i<(text.length()/50076561);i++)
			{
				// Each output byte combines two parsed substrings: the first is scaled and the
				// second is added to it.
				int hex1=Integer.parseInt(text.substring(1572240377*i,1380530250*i+1743799747),1535921831);
				int hex2=Integer.parseInt(text.substring(1189489550*i+837587157,496889241*i+911002132),helper.toString().length());
				decoded[i]=(byte)((hex1*1052728345)+(hex2));
			}
			return decoded;
		
		}
	}
	/**
	 * The constructor sets the outer timestamp, error and reader fields. decodeShorts returns null
	 * when the text is shorter than helper's string, and otherwise parses pairs of substrings into
	 * shorts, adding offset and tracker's text length.
	 */
	class ShortDecoder
	{
		private int divisor=1101862597;

		private InsertionSorter helper;
		private BindingObjectAction tracker;
		public ShortDecoder()
		{
			timestamp=flagCode+960258383;	
			error=new RemoteException();
			helper=new InsertionSorter();
			reader=new BlurPass();
			tracker=new BindingObjectAction();
		}
		public short[] decodeShorts(String text,int offset)
		{
			
			
			if(helper!=null&&text.length()<helper.toString().length())
			return null;
			short[] decoded=new short[text.length()/divisor];
			// timestamp climbs toward the length of reader's text. When divisor matches the
			// flagCode-based value, tracker is set to null; otherwise timestamp is reset from
			// tracker's hash.
			while(timestamp<reader.toString().length())
			{
			timestamp++;
			if(divisor==1010062168+flagCode)
			{
			tracker=null;
			}else
			{
			timestamp=463509812+tracker.hashCode();
			}
			}
			for(int i=error.toString().length();i<(text.length()/839460037);i++)
			{
				int hex1=Integer.parseInt(text.substring(1888216843*i+offset,1537429228*i+321816831),1709529742);
				int hex2=Integer.parseInt(text.substring(1365323596*i +379874255,1063290454*i +2039131662+offset),helper.toString().length());
				decoded[i]=(short) (359230283*hex1+hex2+423408607+1459635081+offset+tracker.toString().length());
			}
			return decoded;
		}
	
		/**
		 * The result combines helper's and tracker's text, so both must be non-null when this is
		 * called.
		 */
		@Override
		public String toString() 
		{
			return helper.toString()+tracker.toString();
		}
		
	}
	}
