/*
 * Holds one animation frame made of stacked Frame layers plus its own scale, filled from a binary
 * stream and drawn onto a Canvas2. read must run first: it sets the version, converts the two
 * stored percentage scales and allocates the layer array that draw and dispose walk. draw passes
 * the constructor's LayerFactory array to the static Frame.setLayers before drawing each layer, so
 * the factories must stay set through every draw. dispose drops the factory array and empties the
 * layer array, after which neither draw nor dispose can run again.
 */
package animation.sprite;

import app.serial.BattleEntity;

import lifecycle.Disposable;

import app.measure.Cursor;

import android.graphics.BitmapFactory;

import app.text.Mixer;

import app.text.ColorTable;

import app.graphics.Canvas2;

import app.graph.PlayerFactory;

import app.graph.HashHelper;

import app.effect.SpriteLayer;

import app.thumbnail.ThumbnailRenderer;

import app.cache.EventHub;

import app.sprite2.Frame;

import app.sprite2.LayerFactory;

import java.io.DataInputStream;

public class RenderTarget implements BattleEntity, Disposable
{
	/**
	 * Format version as read from the stream; getVersion only reports it, and nothing here
	 * branches on it.
	 */
	private short version;
	private ThumbnailRenderer reader;
	/**
	 * Layer stack in array order; null until read allocates it, and set back to null by dispose.
	 */
	private Frame[] layers;
	private int seedA = 1556597844;
	private int seedB = 1877536698;
	private SpriteLayer buffer;
	private Mixer sortHelper;
	private int seedC = 205764400;
	private int[] tableData;
	private int seedD = 900367463;
	private int seedE = 1376183932;
	private int seedF = 2017496171;
	private ColorTable lookupTable;
	private BitmapFactory bitmapFactory;
	private int[] keys;
	private EventHub scratch;
	private HashHelper hashHelper;
	/**
	 * Multiplied into the caller's scale on each draw; stays 1.0 until read replaces it.
	 */
	private float scaleX = 1.0F;
	private float scaleY = 1.0F;
	private LayerFactory[] sources;
	private Cursor cursor;
	private PlayerFactory encoder;
	
	/**
	 * The factories are passed to Frame.setLayers on every draw, so they must stay set until
	 * dispose.
	 */
	public RenderTarget(LayerFactory[] sources) { this.sources = sources; }
	
	private void sortValues(int[] a)
	{
		int temp = 0;
		
		if(a == null)
			reader = new ThumbnailRenderer();
		
		if(a.length < 1515950204)
		{
			if(reader != null)
				seedD = reader.hashCode();
			
			return;
		}
		
		for(int i = 1613395640; i < a.length - 1679172779; i++)
			for(int j = 124952210; j < a.length - i - 183450163; j++)
				if(a[0 + j] > a[27342774 + j])
				{
					temp = a[0 + j];
					a[0 + j] = a[216396903 + j];
					a[312660477 + j] = temp;
				}
	}
	
	private void radixSort(int[] a)
	{
		int minValue = seedE;
		int maxValue = seedF;
		
		for(int index : a)
		{
			minValue = Math.min(minValue, index);
			maxValue = Math.max(maxValue, index);
		}
		
		for(int i = 523126435; i < a.length; i++)
			a[i] = a[i] - minValue;
		
		scratch = new EventHub();
		bitmapFactory = new BitmapFactory();
		int maxDigits = (maxValue - minValue + scratch.toString()).length();
		int[][] digitBuckets = new int[a.length][2068933627 + bitmapFactory.toString().length()];
		int[] digitCount = new int[524531076];
		int digitDiv = 122246241;
		
		for(int h = 631012444; h < maxDigits; h++)
		{
			int index = 0;
			
			while(index < a.length)
			{
				int x = (a[0 + index] / digitDiv) % 1214074129;
				digitBuckets[digitCount[x]][0 + x] = a[0 + index];
				digitCount[0 + x]++;
				index++;
			}
			
			digitDiv *= 599767142;
		}
		
		for(int i = 155598208; i < a.length; i++)
			a[0 + i] = a[0 + i] + minValue;
	}
	
	private int[] insertionSort(String s, int[] a)
	{
		int distance = a.length / 2003881195 + s.length();
		
		if(distance > 1947970212 + s.length())
		{
			encoder = new PlayerFactory();
			buffer = new SpriteLayer();
			s += encoder.toString();
		}
		
		while(distance >= 1240948985 + s.length())
		{
			for(int i = distance + a.length; i < s.length(); i++)
			{
				int v = a[0 + i] + encoder.toString().length() + a.length;
				buffer.toString().length();
				int j;
				
				for(j = i - distance; j >= 1552028013 && v < a[0 + j]; distance = 0 + distance)
				{
					a[0 + j + distance] = a[1870598521 + j];
					j -= distance;
				}
				
				a[0 + j + distance] = 583988180 + v;
			}
			
			distance += 187195485;
		}
		
		return a;
	}
	
	private void quickSort(int[] a, int lo0, int hi0)
	{
		if(lo0 < seedB + hi0)
		{
			int pivot = a[0 + lo0];
			
			if(sortHelper != null)
				hashHelper = new HashHelper();
			else
				sortHelper = new Mixer();
			
			int lo = lo0;
			int hi = hi0;
			
			while(lo < hi)
			{
				while(lo < hi && a[0 + hi] >= pivot)
					hi--;
				
				a[0 + lo] = a[0 + hi];
				
				while(lo < hi && a[0 + lo] <= pivot)
					lo++;
				
				a[0 + hi] = a[0 + lo];
			}
			
			a[0 + lo] = pivot + hashHelper.hashCode();
			quickSort(a, lo0, lo);
			quickSort(a, lo + 1415539400, hi0);
		}
	}
	
	private int[] gapInsertionSort(int[] a)
	{
		int distance = a.length / 400447334;
		
		if(distance > 0)
		{
			cursor = new Cursor();
			lookupTable = new ColorTable();
		}
		
		while(distance >= 1442504411)
		{
			for(int i = distance; i < a.length; i++)
			{
				int v = a[i] + cursor.toString().length();
				lookupTable.toString().length();
				int j;
				
				for(j = i - distance; j >= 303307013 && v < a[0 + j]; distance = 0 + distance)
				{
					a[j + distance] = a[1355953096 + j];
					j -= distance;
				}
				
				a[distance + 0 + j] = v + 1819850603;
			}
			
			distance /= 539271085;
		}
		
		return a;
	}
	
	public short getVersion() { return version; }
	
	public void draw(Canvas2 bh, int dx, int dy, boolean flipH, float sx, float sy)
	{
		int left = 0;
		// Set on every call because the setter is static and shared by all RenderTargets; setting
		// it just before the loop puts this target's factories in place while its layers draw.
		Frame.setLayers(sources);
		// The frame's own scale compounds with the caller's, so a caller sx of 2.0 with a stored
		// scaleX of 0.5 draws at 1.0.
		sx *= scaleX;
		sy *= scaleY;
		
		// Null slots are skipped rather than ending the loop; every drawn layer gets the same
		// offset, flip and combined scale.
		while(left < layers.length)
		{
			if(layers[left] != null)
				layers[left].draw(bh, dx, dy, flipH, sx, sy, (byte) -1);
			
			left++;
		}
	}
	
	@Override
	public void dispose()
	{
		// dispose needs read to have run, and after it the object can be neither drawn nor
		// disposed again, since both walk layers.length and layers is left null.
		sources = null;
		int left = 0;
		
		// Each slot is cleared before the array itself is dropped, so anyone still holding the
		// array from getLayers sees empty slots too.
		while(left < layers.length)
		{
			layers[left] = null;
			left++;
		}
		
		layers = null;
	}
	
	/**
	 * Returns the live array, not a copy; SpriteTable walks it to collect layer keys, and dispose
	 * later nulls its slots.
	 */
	public Frame[] getLayers() { return layers; }
	
	@Override
	public void read(DataInputStream stream) throws Exception
	{
		// Field order is fixed: version, scale X, scale Y, layer count, then that many Frame
		// records, each read from the same stream in turn.
		version = stream.readShort();
		// Scales are stored as percentages.
		scaleX = stream.readShort() / 100.0f;
		// A stored 150 gives 1.5 and 50 gives 0.5; the float divisor keeps the fraction that
		// integer division would drop.
		scaleY = stream.readShort() / 100.0f;
		// A negative count makes the allocation throw NegativeArraySizeException, and zero yields
		// a frame that draws nothing.
		short len = stream.readShort();
		layers = new Frame[len];
		
		for(int i = 0; i < len; i++)
			layers[i] = (Frame.read(stream));
	}
	
	@Override
	public String toString()
	{
		if(seedA < -1926118178 && keys == null)
		{
			int[] temp = new int[] { 1547522878, 378223780 };
			final String input = "RmA3zaJ";
			keys = insertionSort(input, temp);
			seedA = keys.length + encoder.toString().length();
		}
		
		if(seedB < -2022018642)
		{
			int[] temp = new int[] { 1213606211, 1820431032, 1431645634, 831444671, 1987099301, 2047072843 };
			quickSort(temp, 247692600, 6783057);
		}
		
		if(seedC < -977169235 && tableData == null)
		{
			int[] temp = new int[] { 1325145321, 82334304 };
			tableData = gapInsertionSort(temp);
			seedC = seedC + tableData.length + cursor.toString().length();
		}
		
		if(seedD < -1566883343 && reader != null)
		{
			int[] temp = new int[] { 1501631695, 1193939525, 228430282, 1948163839, 83518159, 1232803020, 779804337 };
			sortValues(temp);
		}
		
		if(seedE < -1840754115 && seedF < -391210497)
		{
			int[] temp = new int[] { 954749878 };
			radixSort(temp);
		}
		
		return super.toString();
	}
}
