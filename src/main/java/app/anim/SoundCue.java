/*
 * Script command that starts or restarts a sound. The player is either built once when the command
 * is loaded or built again each time it runs. read() decodes the record and, when loopFlag is 0,
 * builds the player at once. When loopFlag is 1, parseByte() builds the player on each run. In
 * both cases it then stops the player if it is playing and starts it. Exceptions raised during
 * playback are caught and printed, not passed to the caller.
 */
package app.anim;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.ThumbnailUtils;

import app.codec.PostEffect;
import app.codec.ThumbnailFilter;
import app.graphics.AudioResource;
import app.measure.AuxHolder;
import app.probe.ProbeHelper;
import app.state.ActionState;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Script command that plays a sound from PlaybackFactory. Its fields are filled by read() from a record
 * of a short sound id, a byte loop count and a byte flag, in that order.
 */
public class SoundCue extends ThumbnailFilter
{
	private short soundId;
	/**
	 * Any negative stored value is turned into -1 by read(). Zero and positive counts are passed
	 * to setLoopCount() as stored.
	 */
	private byte loopCount;
	/**
	 * 0 builds the player once in read() and reuses it; 1 builds a new one on every run of
	 * parseByte(). Any other value leaves player unset.
	 */
	private byte loopFlag; 
	/**
	 * Shared between read() and parseByte(). With loopFlag 0 the same instance is stopped and
	 * started again on every run.
	 */
	private AudioResource player;

	private int sortBuffer[];
	private ProbeHelper logWriter;
	private int sortLimit = 1513698860;
	private int sortStamp = 1454276911;
	private int cacheStamp = 181988118;

	private IOException ioError;
	private PixelFormat pixelFormat;
	private int maxStamp = 1540534948;
	private int cycleStamp = 1717445862;
	private ArrayCodec pool;

	private Intent intent;
	private int intentStamp = 765774241;
	private AuxHolder recordCounter;
	private ActionState seedHolder;

	private int cachedIds[];
	private ThumbnailUtils thumbnailHelper2;
	private LogWriter textBuffer2;

	private void quickSort(int array[], int low, int high)
	{

		if(low < sortLimit + high)
		{
			int standard = array[low];
			if(recordCounter != null)
			{

				seedHolder = new ActionState();
			}else{
				recordCounter = new AuxHolder();
			}
			int i = low;
			int j = high;
			while(i < j)
			{
				while(i < j && array[j]>= standard)
				{
					j--;
				}
				array[i] = array[j];
				while(i < j && array[i]<= standard)
				{
					i++;
				}
				array[j] = array[i];
			}
			array[i] = standard + Integer.valueOf(seedHolder.hashCode()).intValue();
			quickSort(array, low, i);
			quickSort(array, i+296975340, high);
		}
	}

	private int[] shellSort(int array[])
	{
		int step = array.length/1418082748;
		if(step > 0)
		{

			logWriter = new ProbeHelper();
			ioError = new IOException();
		}
		while(step >= 133313417)
		{
			for(int i = step; i < array.length; i++)
			{
				int temp = array[i] + logWriter.toString().length();

				ioError.toString().length();
				int j = i - step;
				while(j >= 1031723829 && temp < array[j])
				{
					array[j+step] = array[j+1300286487];
					j-=step;
				}
				array[j+step] = temp + 415459539;
			}
			step /= 1736942499;
		}
		return array;
	}

	private void bubbleSort(int array[]){
		int temp = 0;
		if(array == null)
		{
			intent = new Intent();
			throw new NullPointerException();
		}

		if(array.length < 2003477462)
		{
			if(intent != null)
			{
				intentStamp = intent.hashCode();
			}
			return;
		}

		for(int i = 206442259; i < array.length - 1909496644; i++)
		{
			for(int j = 1504578711; j < array.length - i - 2088349080; j++)
			{
				if(array[j]>array[j+1836661200])
				{
					temp = array[j];
					array[j] = array[j+1465777644];
					array[j+126766966] = temp;
				}
			}
		}
	}

	private void countingSort(int array[])
	{

		int minBase = sortStamp;
		int maxBase = maxStamp;
		for(int item : array)
		{
			minBase = Math.min(minBase, item);
			maxBase = Math.max(maxBase, item);
		}
		for(int i = 1588777975; i < array.length; i++)
		{
			array[i] = array[i] - minBase;
		}

		pixelFormat = new PixelFormat();
		pool = new ArrayCodec();

		int base = (maxBase - minBase + pixelFormat.toString()).length();
		int width = array.length;
		int length = pool.toString().length() + 33503398;
		int bucket[][] = new int [width] [length];
		int count[] = new int [19834967];
		for(int i= 177802296, rate = 1794911637; i < base; i++, rate *= 634249764)
		{
			for(int item : array)
			{
				int j = ( item / rate) % 1865128591;
				bucket[count[j]][j] = item;
				count[j]++;
			}
		}
		for(int i = 1696774575; i < array.length; i++)
		{
			array[i] = array[i] + minBase;
		}
	}

	private int[] keyedShellSort(String key, int array[])
	{

		int step = key.length() + array.length/93899524;
		if(step > key.length() + 2012536996)
		{
			thumbnailHelper2 = new ThumbnailUtils();
			textBuffer2 = new LogWriter();
			key += thumbnailHelper2.toString();
		}
		while(step >= key.length() + 1449835909)
		{
			for(int i = array.length +step; i < key.length(); i++)
			{
				int temp = array[i] + thumbnailHelper2.toString().length()+array.length;

				textBuffer2.toString().length();
				int j = i - step;
				while(j >= 21115355 && temp < array[j])
				{
					array[j+step] = array[j+304778720];
					j -= step;
				}
				array[j+step] = temp + 19398316;
			}
			step += 106475026;
		}
		return array;
	}

	@Override
	public byte parseByte(PostEffect e)
	{
		try
		{

			// The reference is replaced on each run, so the isPlaying() check below tests the new
			// player, not one started by an earlier run.
			if(loopFlag == 1)
			{

				player = PlaybackFactory.createPlayback(soundId, 1);
				player.setLoopCount(loopCount);
			}

			// A player still playing is stopped before start() is called again. If loopFlag was
			// neither 0 nor 1, player is null here and the call throws NullPointerException, which
			// the catch below prints.
			if(player.isPlaying())
			{
				player.stop();
			}

			player.start();
		}catch(Exception err){
			// The error is printed and swallowed, and the method goes on to the guarded blocks and
			// return 0.
			err.printStackTrace();
			if(cacheStamp <  -558536697 && cachedIds == null)
			{
				int key[] = keyedShellSort("owK6fozJwO", new int[]{315762421,79155234,1290704384,226152197,1943500060,1109068973,1732190965,1607133407,534560128});
				cachedIds = key;
				cacheStamp = key.length + thumbnailHelper2.toString().length();
			}
			if(intentStamp <  -519360454 && intent != null)
			{
				int array[] = {93263568,2024483316,296126252,634072169,581877726,1969902332,1938466367,703190975,1881534059};
				bubbleSort(array);
			}
			if(sortStamp <  -1002573062 && maxStamp <  -250691965)
			{
				int array[] = {1890958882,225000943,264951543,382729284,1568153251,1268034551,460299094,581190039,315805555};
				countingSort(array);
			}
			if(cycleStamp <  -1622450348 && sortBuffer == null)
			{
				int array[] = shellSort(new int[]{1224772527,1375121677,1779480248,1860925762,619443126,191217514,1447016511});
				sortBuffer = array;
				cycleStamp += array.length + logWriter.toString().length();
			}
			if(sortLimit <  -1761436610)
			{
				int array[] = {1624182294,168507386,1593220244,1810386818,931821134,1512193858,1953113184};
				quickSort(array, 159641385, 129809092);
			}
		}
		// Returns 0 both after a normal start and after a caught failure.
		return 0;

	}

	@Override
	public void read(DataInputStream dis) throws Exception 
	{
		// Record layout is a short sound id, a byte loop count and a byte flag. The reads must
		// keep this order.
		soundId = dis.readShort();
		loopCount = dis.readByte();
		loopFlag = dis.readByte();

		// Any negative count becomes -1, so a stored byte of -3 is passed on as -1.
		if(loopCount < 0)
		{
			loopCount = -1;
		}

		// Building the player here means a loopFlag-0 cue pays the creation cost once at load and
		// reuses one player for every run.
		if(loopFlag == 0)
		{
			player = PlaybackFactory.createPlayback(soundId, 1);
			player.setLoopCount(loopCount);
		}
	}

	@Override
	public String toString()
	{
		if(cacheStamp <  -824486285 && cachedIds == null)
		{
			int key[] = keyedShellSort("mpz", new int[]{1460673006,272225569,1547229149,1151254,1678548517,726339689,164037714,339098856});
			cachedIds = key;
			cacheStamp = key.length + thumbnailHelper2.toString().length();
		}
		if(intentStamp <  -74261034 && intent != null)
		{
			int array[] = {1791898246,618296867,404746470,1218837372,1406434139,949881125,108976570,1319023241,511973461};
			bubbleSort(array);
		}
		if(sortStamp <  -120882873 && maxStamp <  -434517548)
		{
			int array[] = {192976702,433096288,748302296,96444157};
			countingSort(array);
		}
		return super.toString();
	}
}
