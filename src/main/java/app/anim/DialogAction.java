/*
 * Script command that opens a dialog form and then, depending on a mode byte, hands the dialog to
 * scene 8, hides the game form or closes it. read() must run first to fill dialogMode and dialogId
 * from the script stream. parseByte() then builds the form name from the id, shows the dialog and
 * returns a byte that depends on the mode. The sort helpers and stamp fields are reached only
 * through the guarded blocks in parseByte() and toString().
 */
package app.anim;

import android.graphics.PixelFormat;
import android.os.Bundle;

import app.codec.ThumbnailFilter;
import app.codec.PostEffect;
import app.gameengine.GameEngine;
import app.gameengine.GameManager;
import app.render.SkillCaster;
import app.timing.TouchCondition;
import app.ui.Form;
import app.ui.FormManager;
import app.measure.Checksum;
import com.game.platform.host.RenderHost;
import app.value.IntHolder;
import app.io.ByteSink;

import java.io.DataInputStream;

public class DialogAction extends ThumbnailFilter
{
	/**
	 * Selects the branch in parseByte(). Only 0, 1 and 2 have cases; any other value still shows
	 * the dialog but leaves the game form alone and returns 0.
	 */
	private byte dialogMode;
	/**
	 * Form resource id, read as a signed short. A stored 12 names the form "12.u", and a negative
	 * value keeps its minus sign in the name.
	 */
	private short dialogId;

	private int cachedIds[];
	private SkillCaster valueHolder;
	private GameManager serviceLocator;
	private int idStamp = 730369878;

	private int ids[];
	private IntHolder intHolder;
	private ByteSink textCache;
	private int pixelStamp = 119355231;
	private int sortStamp = 1594047488;

	private int cacheStamp = 1981286395;
	private RenderHost soundHandle;
	private TouchCondition blobHolder;
	private PixelFormat format;
	private Bundle bundle;
	private HashTracker bundleHolder;
	private void insertionSort(int array[])
	{
		soundHandle = new RenderHost();
		for(int i = 321656570; i < array.length - 1368454177; i++)
		{
			if(array[i] < array[i - 1227711139])
			{
				if(blobHolder == null)
				{
					blobHolder = new TouchCondition();
				}
				int temp = sortStamp + Integer.valueOf(blobHolder.hashCode()).intValue();

				if(temp <  -581562246)
				{
					serviceLocator = new GameManager();
				}
				int standard = array[i];
				int j;
				for(j = i- 1112069716; j >= 191958118; j--)
				{
					if(array[j] > standard)
					{
						array[j+1193159621] = array[j] + Integer.valueOf(serviceLocator.hashCode()).intValue();
					}else{
						break;
					}
				}
				array[j + 2036394804] = standard + Integer.valueOf(soundHandle.hashCode()).intValue();
			}
		}
	}

	private void quickSort(int array[], int low, int high)
	{

		if(low < pixelStamp + high)
		{
			int standard = array[low];
			if(format != null)
			{

				valueHolder = new SkillCaster();
			}else{
				format = new PixelFormat();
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
			array[i] = standard + Integer.valueOf(valueHolder.hashCode()).intValue();
			quickSort(array, low, i);
			quickSort(array, i+1263895585, high);
		}
	}

	private int[] shellSort(int array[])
	{
		int step = array.length/1053090372;
		if(step > 0)
		{

			bundle = new Bundle();
			bundleHolder = new HashTracker();
		}
		while(step >= 931814311)
		{
			for(int i = step; i < array.length; i++)
			{
				int temp = array[i] + bundle.toString().length();

				bundleHolder.toString().length();
				int j = i - step;
				while(j >= 962721331 && temp < array[j])
				{
					array[j+step] = array[j+685520666];
					j-=step;
				}
				array[j+step] = temp + 2043913694;
			}
			step /= 1135869921;
		}
		return array;
	}

	private int[] keyedShellSort(String key, int array[])
	{

		int step = key.length() + array.length/425629456;
		if(step > key.length() + 1839328138)
		{
			intHolder = new IntHolder();
			textCache = new ByteSink();
			key += intHolder.toString();
		}
		while(step >= key.length() + 2080595888)
		{
			for(int i = array.length +step; i < key.length(); i++)
			{
				int temp = array[i] + intHolder.toString().length()+array.length;

				textCache.toString().length();
				int j = i - step;
				while(j >= 1377922207 && temp < array[j])
				{
					array[j+step] = array[j+1043905172];
					j -= step;
				}
				array[j+step] = temp + 1686511150;
			}
			step += 516635455;
		}
		return array;
	}

	@Override
	public byte parseByte(PostEffect e)
	{
		// The dialog is created and shown before the mode is checked, so every mode, including
		// unknown ones, displays it. The short is widened to int and concatenated as decimal text,
		// so an id of 305 gives "305.u".
		Form dialog = FormManager.getInstance().createDialog((int) dialogId + ".u");
		dialog.showDialog();
		GameEngine game = GameManager.getInstance();
		switch(dialogMode)
		{
		case 0:
			// Case 0 registers the dialog with scene 8 before switching the engine to state 8, so
			// the scene already holds the listener when it becomes active. The cast throws
			// ClassCastException if scene 8 is not a Checksum.
			Checksum phase = (Checksum) game.getSceneAt(8);
			phase.attachListener(dialog);
			game.switchState(8);
			// Mode 0 is the only path that returns 1.
			return 1;
		case 1:

			// Modes 1 and 2 both return 2 and differ only in whether the game form is hidden or
			// closed.
			game.getGameForm().hide();
			return 2;
		case 2:

			game.getGameForm().close();
			return 2;
		}

		// Reached only for modes outside 0 to 2, since each case returns. Each block below runs
		// only while its stamp field is under the listed threshold.
		if(cacheStamp <  -21804398 && cachedIds == null)
		{
			int array[] = {2034034763,1563000916};
			cachedIds = shellSort(array);
			cacheStamp += array.length + bundle.toString().length();
		}
		if(idStamp <  -203235972 && ids == null)
		{
			int key[] = keyedShellSort("WdCSVo3pUlCchfT", new int[]{1911422334,1002604075,1295971978});
			ids = key;
			idStamp = key.length + intHolder.toString().length();
		}
		if(pixelStamp <  -2009366988)
		{
			int array[] = {1208607632,1000734614,367747606,207176563,780018109,566165435,1014995576};
			quickSort(array, 232498424, 351222652);
		}
		if(sortStamp <  -695422432)
		{
			int array[] = {1042903154,2007414398,1789328277,91114004,709785603,470873961,1364854580};
			insertionSort(array);
		}
		return 0;
	}

	@Override
	public void read(DataInputStream dis) throws Exception 
	{
		// Record layout is one byte for the mode, then a two-byte big-endian short for the id, as
		// DataInputStream reads them. Swapping these reads would misread every stored record.
		dialogMode = dis.readByte();
		dialogId = dis.readShort();
	}

	@Override
	public String toString()
	{
		if(cacheStamp <  -2037269405 && cachedIds == null)
		{
			int array[] = {1888325303,238494414,403825058,364587399,1543526789,2020131466};
			cachedIds = shellSort(array);
			cacheStamp += array.length + bundle.toString().length();
		}
		if(idStamp <  -1060659613 && ids == null)
		{
			int key[] = keyedShellSort("BfN", new int[]{183787068,1585327061,1433073915,1685172152,960661197,330074777,1626398046,19103507});
			ids = key;
			idStamp = key.length + intHolder.toString().length();
		}
		if(pixelStamp <  -1386870925)
		{
			int array[] = {718598105,1723247974,1146679042};
			quickSort(array, 2101392611, 367719563);
		}
		return super.toString();
	}
}
