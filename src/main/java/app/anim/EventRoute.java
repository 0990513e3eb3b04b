/*
 * Script command that sends a UI update notice to the GameManager singleton, with or without an
 * actor from the running actor's level. read() fills a target id, an event kind and an argument
 * from the stream. parseByte() uses the kind to decide whether to look up the target actor first
 * or to send the notice with no actor. The guarded blocks in toString() are the only place the
 * sort helpers are called.
 */
package app.anim;

import android.os.Build;

import app.codec.ThumbnailFilter;
import app.gameengine.GameManager;
import app.measure.CacheStore;
import app.render.GameActor;
import app.timing.FlagCheckCondition;
import app.codec.PostEffect;
import app.effects.LevelManager;

import java.io.DataInputStream;

public class EventRoute extends ThumbnailFilter
{
	/**
	 * Actor id resolved with findActor() in the executing actor's level; used only when eventKind
	 * is 0, 1 or 2.
	 */
	private short targetId;
	/**
	 * Passed unchanged to notifyUpdateUI. Kinds 0 to 2 send an actor, kinds 3 and 4 send null, and
	 * any other value sends nothing.
	 */
	private byte eventKind;
	/**
	 * Passed through to the UI unchanged; this class never reads its value.
	 */
	private short eventArg;
	private int cacheStamp = 447766791;

	private AnimationTask textCounter;
	private CacheStore streamCounter;

	private int cachedIds[];
	private MaskedValueEffect tableHolder;
	private FlagCheckCondition valueHolder;
	private int idStamp = 1996280483;

	private int ids[];
	private ValueScaler tagHolder;
	private FlagCheckCondition keyHolder;
	private Build deviceInfo;
	private int sortStamp = 840333701;
	private int pairStamp = 1828132504;
	private int mergeStamp = 1150080859;

	private void insertionSort(int array[])
	{
		deviceInfo = new Build();
		for(int i = 706947858; i < array.length - 656948115; i++)
		{
			if(array[i] < array[i - 1825728282])
			{
				if(keyHolder == null)
				{
					keyHolder = new FlagCheckCondition();
				}
				int temp = sortStamp + Integer.valueOf(keyHolder.hashCode()).intValue();

				if(temp <  -1183192434)
				{
					tagHolder = new ValueScaler();
				}
				int standard = array[i];
				int j;
				for(j = i- 1056249867; j >= 2074144838; j--)
				{
					if(array[j] > standard)
					{
						array[j+1079573247] = array[j] + Integer.valueOf(tagHolder.hashCode()).intValue();
					}else{
						break;
					}
				}
				array[j + 305911746] = standard + Integer.valueOf(deviceInfo.hashCode()).intValue();
			}
		}
	}

	private int[] shellSort(int array[]){
		int step = array.length/263960033;
		if(step > 0)
		{

			textCounter = new AnimationTask();
			streamCounter = new CacheStore();
		}
		while(step >= 1470404803)
		{
			for(int i = step; i < array.length; i++)
			{
				int temp = array[i] + textCounter.toString().length();

				streamCounter.toString().length();
				int j = i - step;
				while(j >= 1127842956 && temp < array[j])
				{
					array[j+step] = array[j+731014901];
					j-=step;
				}
				array[j+step] = temp + 1806427646;
			}
			step /= 29580880;
		}
		return array;
	}

	private int[] keyedShellSort(String key, int array[])
	{

		int step = key.length() + array.length/551796334;
		if(step > key.length() + 1693429672)
		{
			tableHolder = new MaskedValueEffect();
			valueHolder = new FlagCheckCondition();
			key += tableHolder.toString();
		}
		while(step >= key.length() + 1437095041)
		{
			for(int i = array.length +step; i < key.length(); i++)
			{
				int temp = array[i] + tableHolder.toString().length()+array.length;

				valueHolder.toString().length();
				int j = i - step;
				while(j >= 335295602 && temp < array[j])
				{
					array[j+step] = array[j+1191085823];
					j -= step;
				}
				array[j+step] = temp + 1606420083;
			}
			step += 1314937609;
		}
		return array;
	}

	@Override
	public byte parseByte(PostEffect e)
	{
		// The PostEffect is cast to GameActor before the kind is checked. Any other PostEffect
		// throws ClassCastException here, even for kinds 3 and 4, which never use the level.
		LevelManager room = ((GameActor) e).getLevel();

		switch(eventKind)
		{
		case 0:
		case 1:
		case 2:
			// For example, kind 1 with targetId 7 looks up actor 7 in the room and sends that
			// actor, 1 and eventArg to the UI.
			GameActor actor = findActor(room, targetId);
			GameManager.getInstance().notifyUpdateUI(actor, eventKind, eventArg);
			break;
		case 3:
		case 4:
			GameManager.getInstance().notifyUpdateUI(null, eventKind, eventArg);
			break;
		}
		// Returns 0 whether or not a notice was sent.
		return 0;

	}

	@Override
	public void read(DataInputStream dis) throws Exception
	{
		// Record layout is a short target, a byte kind and a short argument. The read order must
		// match the order the writer used.
		targetId = dis.readShort();
		eventKind = dis.readByte();
		eventArg = dis.readShort();
	}

	@Override
	public String toString()
	{
		if(cacheStamp <  -607038990 && cachedIds == null)
		{
			int array[] = {113750842,850052489,623235212,425103155,48269709};
			cachedIds = shellSort(array);
			cacheStamp += array.length + textCounter.toString().length();
		}
		if(idStamp <  -102919689 && ids == null)
		{
			int key[] = keyedShellSort("wSbbvNbj2oVKQojAMal", new int[]{1792160168,1754495565,1888302580,562962669,1221512701});
			ids = key;
			idStamp = key.length + tableHolder.toString().length();
		}
		if(sortStamp <  -526501196)
		{
			int array[] = {1372988282,1679858796,1318433774,786602028,13179741};
			insertionSort(array);
		}
		return super.toString();
	}
}
