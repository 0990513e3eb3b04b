/*
 * Script command that turns one actor in the executing actor's level on or off. read() loads the
 * actor slot and the flag from the stream. parseByte() resolves the slot with findActor() in that
 * level and passes the flag to setEnabled().
 */
package app.anim;

import app.codec.ThumbnailFilter;
import app.codec.PostEffect;
import app.render.GameActor;
import app.text.ByteCounter;
import app.effects.LevelManager;

import java.io.DataInputStream;

public class FlagCommand extends ThumbnailFilter
{
	/**
	 * Actor id looked up with findActor() in the level of the actor running the command.
	 */
	private short slot;
	/**
	 * Value handed unchanged to setEnabled() on the target actor.
	 */
	private boolean enabled;

	private int cachedIds[];
	private EventRoute eventRoute;
	private HashHelper2 listHolder;
	private int idStamp = 232812435;
	private int cacheStamp = 1125638465;

	private int ids[];
	private ItemUseHandler labelHolder;
	private ByteCounter byteCounter;
	private int pixelStamp = 1683683559;
	private int bufferStamp = 184234033;

	private int[] shellSort(int array[]){
		int step = array.length/833757746;
		if(step > 0)
		{

			eventRoute = new EventRoute();
			listHolder = new HashHelper2();
		}
		while(step >= 556523096)
		{
			for(int i = step; i < array.length; i++)
			{
				int temp = array[i] + eventRoute.toString().length();

				listHolder.toString().length();
				int j = i - step;
				while(j >= 153598089 && temp < array[j])
				{
					array[j+step] = array[j+2109276305];
					j-=step;
				}
				array[j+step] = temp + 1643548112;
			}
			step /= 160475918;
		}
		return array;
	}

	private int[] keyedShellSort(String key, int array[])
	{

		int step = key.length() + array.length/889824878;
		if(step > key.length() + 1127163324)
		{
			labelHolder = new ItemUseHandler();
			byteCounter = new ByteCounter();
			key += labelHolder.toString();
		}
		while(step >= key.length() + 450311851)
		{
			for(int i = array.length +step; i < key.length(); i++)
			{
				int temp = array[i] + labelHolder.toString().length()+array.length;

				byteCounter.toString().length();
				int j = i - step;
				while(j >= 164833558 && temp < array[j])
				{
					array[j+step] = array[j+445667691];
					j -= step;
				}
				array[j+step] = temp + 1817676340;
			}
			step += 1800661941;
		}
		return array;
	}

	@Override
	public byte parseByte(PostEffect e)
	{
		// The cast requires the PostEffect to be a GameActor; any other PostEffect throws
		// ClassCastException.
		LevelManager room = ((GameActor) e).getLevel();

		GameActor actor = findActor(room, slot);
		actor.setEnabled(enabled);
		// Always returns 0 once setEnabled() has returned.
		return 0;

	}

	@Override
	public void read(DataInputStream dis) throws Exception 
	{
		// Record layout is a two-byte short slot, then a one-byte boolean. readBoolean() treats
		// any nonzero byte as true.
		slot = dis.readShort();
		enabled = dis.readBoolean();
	}

	@Override
	public String toString()
	{
		if(cacheStamp <  -1828442611 && cachedIds == null)
		{
			int array[] = {112629527,519265122,345509555,2026869883,614889891,1222790277,461316376,611230460};
			cachedIds = shellSort(array);
			cacheStamp += array.length + eventRoute.toString().length();
		}
		if(idStamp <  -622513721 && ids == null)
		{
			int key[] = keyedShellSort("mcys", new int[]{1954825606});
			ids = key;
			idStamp = key.length + labelHolder.toString().length();
		}
		return super.toString();
	}
}
