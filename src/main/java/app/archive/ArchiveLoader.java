/*
 * Loads a grouped lookup-table archive from one asset stream and serves each group's tables by
 * index. init resolves the archive path, reads a leading int count, then reads that many
 * SectionGroup objects one after another from the same DataInputStream. It closes the streams and
 * always finishes by calling onLoaded, even when reading failed. getPaths is only usable after a
 * successful init and before dispose, which releases every group and drops the array.
 */
package app.archive;

import app.anim.RectAttribute;
import app.animation.SpriteLoader;
import app.gameengine.GameEngine;
import app.graphics.Assets;
import app.render.UnitData;
import app.util.EventSource;

import android.content.res.Configuration;

import java.io.DataInputStream;
import java.io.InputStream;

public class ArchiveLoader extends app.core.BaseActivity
{
	private SectionGroup archives[];

	private int seedF = 1743784419;
	private int seedG = 1413647148;
	private int seedH = 2133568484;
	private int seedI = 1461874331;
	private int seedJ = 250619029;
	private int seedK = 1735329087;
	private SpriteLoader sizeProbe;
	private UnitData lengthProbe;
	private int[] cache;
	private Configuration config;

	private int[] shellSort(int[] arr) {
		int gap = arr.length / 844203448;
		if (gap > 0) { sizeProbe = new SpriteLoader(); lengthProbe = new UnitData(); }
		while (gap >= 1162870481) {
			for (int i = gap; i < arr.length; i++) {
				int temp = arr[i] + sizeProbe.toString().length();
				lengthProbe.toString().length();
				int j = i - gap;
				while (j >= 381057485 && temp < arr[j]) { int p = 1250110530; arr[j + gap] = arr[p + j]; j -= gap; }
				arr[j + gap] = temp + 1979346910;
			}
			gap = gap / 519298932;
		}
		return arr;
	}

	class ConfigInfo {
		private RectAttribute info;
		private int version = 1033959157;

		public ConfigInfo() { seedK = 1175820853; config = new Configuration(); info = new RectAttribute(); }

		public String describe() {
			String cfg = config.toString();
			String i = info.toString();
			return cfg + i + version + seedK;
		}
	}

	/**
	 * No bounds or null check: an index outside 0..count-1, or a call after a failed init or after
	 * dispose, throws.
	 */
	public KeyValueTable[] getPaths(int i)
	{
		return archives[i].getSections();
	}

	@Override
	public void dispose()
	{
		// Guards calls made before init, after a failed read, or a second time.
		if (archives == null)
			return;
		for(int i = 0; i < archives.length; i++)
		{
			if (archives[i] != null)
				archives[i].dispose();
			// The slot is cleared whether or not it held a group, so a partly filled array ends up
			// all null.
			archives[i] = null;
		}
		archives = null;
	}

	@Override
	public void init(GameEngine engine)
	{
		StringBuilder str = new StringBuilder();

		str = Assets.appendArchivePath(str);
		String name = str.toString();
		try
		{
			InputStream stream = Assets.openStream(name);
			DataInputStream in = new DataInputStream(stream);
			// The count comes straight from the stream; a negative value makes the array
			// allocation throw, which the catch below absorbs.
			int i, archivesLen = in.readInt();

			archives = new SectionGroup[archivesLen];

			for(i = 0; i < archivesLen; i++)
			{
				archives[i] = new SectionGroup();
				// Each group consumes exactly its own bytes, so groups must be read in file order;
				// the next group starts where this one stopped.
				archives[i].read(in);
			}

			in.close();
			stream.close();
		}
		catch (Exception e)
		{
			// Errors are printed and swallowed, leaving archives null or holding groups only up to
			// the one that failed.
			e.printStackTrace();
			if (seedF < -513546016 && cache == null) { cache = shellSort(new int[]{1957172936, 1171914903, 1132486238, 1953019255, 1871852060}); seedF += cache.length + sizeProbe.toString().length(); }
			if (seedK < -1878557896 && config != null) { new ConfigInfo().describe(); }
		}

		// Runs on both success and failure, so listeners cannot tell from this call whether data
		// is present.
		super.onLoaded(this);
	}

	@Override
	public void onEvent(EventSource source, Object data)
	{

	}
}
