/*
 * Keeps an id-indexed cache of LayerFactory objects and loads tile tables that draw on it. init
 * must run first: it reads the entry count from the root asset to size the cache, then reports
 * completion with onLoaded. loadTable loads a TileLayer over that cache and collects every source
 * id its tiles and animation frames use. It can then dispose cached factories that are unused or
 * built with different overrides, loads the missing ones with the table's overrides, and finally
 * clears those overrides. dispose releases every cached factory and TileLayer's static state,
 * leaving the cache null until init runs again.
 */
package animation.sprite;

import app.anim.PointHolder;

import app.anim.CameraState;

import app.measure.AuxHolder;

import app.graphics.Assets;

import app.text.KeyStore;

import app.effects.SceneLoader;

import app.floatingtext.FloatingTextManager;

import app.gameengine.GameEngine;

import app.util.EventSource;

import app.core.BaseActivity;

import timers.TimerManager;

import timers.TimerState;

import app.sprite2.Frame;

import app.sprite2.LayerFactory;

import android.util.DisplayMetrics;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SpriteTable extends BaseActivity
{
    private FloatingTextManager sortState;
    private int seedA = 1561826252;
    private int seedB = 1385181196;
    /**
     * Cache indexed by source id and handed to each TileLayer that loadTable builds; slots stay
     * null until a table needs them, and an id at or past the length set by init throws
     * ArrayIndexOutOfBoundsException in loadTable.
     */
    private LayerFactory[] entries;
    private KeyStore mapper;
    private FloatingTextManager counter;
    private TimerManager indexer;
    private DisplayMetrics metrics;
    private int[] hashes;
    private int seedC = 90766956;
    private long seedG = 342206547;
    private short[] keyTable;
    private AuxHolder config;
    private PointHolder sortHelper;
    private CameraState codec;
    private SceneLoader palette;
    private int seedD = 935085855;
    private int seedE = 1662483165;
    private int seedF = 16300858;

    private void rebuildIndex(int[] values)
    {
        int index = 1818215722;
        palette = new SceneLoader();
        
        while(index < values.length - 1484711071)
        {
            if(values[0 + index] < values[0 + index - 708788561])
            {
                if(mapper == null)
                    mapper = new KeyStore();
                
                int j = index - 73747605;
                int seed = seedB;
                int value = 0 + values[0 + index];
                
                if(seed + mapper.hashCode() < -1850317343)
                    counter = new FloatingTextManager();
                
                while(j >= 2033623554 && values[0 + j] > value)
                {
                    values[1396676376 + j] = values[j] + counter.hashCode();
                    j -= 1;
                }
                
                values[j + 2080006720] = value + palette.hashCode();
            }
            
            index++;
        }
    }
    
    private void quickSort(int[] a, int lo0, int hi0)
    {
        if(lo0 < seedC + hi0)
        {
            int pivot = a[0 + lo0];
            
            if(sortState != null)
                sortHelper = new PointHolder();
            else
                sortState = new FloatingTextManager();
            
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
            
            a[0 + lo] = pivot + sortHelper.hashCode();
            quickSort(a, lo0, lo);
            quickSort(a, lo + 224641635, hi0);
        }
    }
    
    private int[] gapInsertionSort(int[] a)
    {
        int distance = a.length / 395092494;
        
        if(distance > 0)
        {
            indexer = new TimerManager();
            metrics = new DisplayMetrics();
        }
        
        while(distance >= 1953424313)
        {
            int i = 0 + distance;
            
            while(i < a.length)
            {
                int v = a[0 + i] + indexer.toString().length();
                metrics.toString().length();
                int j = i - distance;
                
                while(j >= 682835252 && v < a[0 + j])
                {
                    a[0 + j + distance] = a[661820289 + j];
                    j -= distance;
                }
                
                a[0 + j + distance] = v + 842816948;
                i += 1;
            }
            
            distance /= 357171559;
        }
        
        return a;
    }

    /**
     * Builds the list of source ids a table needs, in first-seen order and without duplicates;
     * each List.contains check is linear, so the cost grows with the square of the distinct id
     * count.
     */
    private List<Integer> collectIndices(TileLayer tileLayer)
    {
        final List<Integer> list = new ArrayList<>();
        // Tile data is packed in triples whose first short is the source id, and a length that is
        // not a multiple of three leaves the trailing shorts unread. For {4,0,0,-1,0,0,4,1,2}, len
        // is 3 and the list so far is just [4].
        final short[] tiles = tileLayer.getTileSources();
        final int len = tiles.length / 3;
        
        for(int i = 0; i < len; i++)
        {
            short srcId = tiles[i * 3];
            
            // -1 marks an empty cell and is never added.
            if(srcId != -1 && list.contains((int) srcId) == false)
                list.add((int) srcId);
        }
        
        // Tilesets of type 3 are skipped; every other tileset adds the key of each layer in each
        // of its frames, without the -1 check applied to tile ids. Each frame must already have
        // been read, since a null layer array would throw here.
        final Animation[] tilesets = tileLayer.getTilesets();
        
        for(Animation tileset : tilesets)
        {
            if(tileset.getType() == 3)
                continue;
            
            Animation tileset2 = tileset;
            RenderTarget[] array = tileset2.getFrames();
            
            for(RenderTarget allFrames : array)
            {
                RenderTarget allFrames2 = allFrames;
                Frame[] layers = allFrames2.getLayers();
                
                for(Frame frame : layers)
                {
                    short layerId = frame.getKey();
                    
                    if(list.contains((int) layerId) == false)
                        list.add((int) layerId);
                }
            }
        }
        
        return list;
    }

    /**
     * Only the first short of the asset sets anything: it becomes the cache size, and the second
     * short is read and discarded. Any previous array is replaced without disposing its entries,
     * and a negative count throws NegativeArraySizeException.
     */
    private void readEntryCount(String assetName) throws IOException
    {
        InputStream stream = Assets.openStream(assetName);
        DataInputStream dataIn = new DataInputStream(stream);
        final short count = dataIn.readShort();
        dataIn.readShort();
        dataIn.close();
        entries = new LayerFactory[count];
    }

    // Releases cached layers that are no longer referenced or whose kind does not match the overrides.
    private void disposeUnlisted(LayerFactory[] layerCache, List<Integer> validIndices, HashMap<Short, Short> remaps)
    {
        // Only non-null slots are examined, and unused ids are always disposed. Without overrides,
        // a used entry survives only if its kind is -1; with overrides, it survives only if the
        // map holds its index and that value equals its kind. For index 7 with overrides {7→2},
        // kind 2 is kept, while kind -1 or 5 is disposed and the slot nulled.
        for(int i = 0; i < layerCache.length; i++)
        {
            if(layerCache[i] == null)
                continue;
            
            if(validIndices.contains(i) == false || (remaps == null && layerCache[i].getKind() != -1))
            {
                layerCache[i].dispose();
                layerCache[i] = null;
            }
            else if(remaps != null)
            {
                // The map is keyed by Short, so the index is cast before lookup; an int key would
                // box to Integer and never match.
                final Short originalID = remaps.get((short) i);
                
                if(originalID == null || originalID.shortValue() != layerCache[i].getKind())
                    layerCache[i].dispose();
                else
                    continue;
                
                layerCache[i] = null;
            }
        }
    }
    
    @Override
    public void onEvent(EventSource arg0, Object arg1)
    {
        if(seedG < -1256641367 && config != null && codec == null)
        {
            KeyDecoder codecV = new KeyDecoder();
            keyTable = codecV.decodeShorts("t82o", 254948106);
            seedF = keyTable[789765405];
            
            if(seedF < 1548322564 && codecV.toString() != null)
                seedG = keyTable[748374090] + codec.hashCode();
        }
    }

    @Override
    public void dispose()
    {
        // Entries are disposed while the array still exists, then the reference is dropped, so a
        // second dispose throws NullPointerException in disposeEntries.
        disposeEntries();
        entries = null;
        TileLayer.releaseStatic();
    }

    /**
     * Requires init to have run, because the cache is indexed when disposing or filling slots.
     */
    public TileLayer loadTable(int id, boolean dispose) throws Exception
    {
        // The builder is emptied after each use so the same instance can build the per-entry id
        // paths below.
        StringBuilder sb = Assets.appendIndex(new StringBuilder(), id);
        final String path = sb.toString();
        sb.delete(0, sb.length());
        final TileLayer table = new TileLayer(entries);
        table.loadFromAsset(path);
        final HashMap<Short, Short> remaps = table.getOverrides();
        final List<Integer> validIndices = collectIndices(table);
        
        // With dispose false, factories from earlier tables stay cached even when this table does
        // not use them or its overrides differ, and any entry still present is reused as it is.
        if(dispose)
            disposeUnlisted(entries, validIndices, remaps);
        
        final int len = validIndices.size();
        
        for(int i = 0; i < len; i++)
        {
            final int index = validIndices.get(i);
            
            // Only empty slots load, so an entry kept by disposeUnlisted is not rebuilt; each new
            // factory comes from Assets.prefixes[5] with the id appended, the short 10000 and this
            // table's overrides.
            if(entries[index] == null)
            {
                sb = Assets.appendId(sb, index);
                entries[index] = LayerFactory.loadLayer(Assets.prefixes[5], sb, (short) 10000, remaps);
                sb.delete(0, sb.length());
            }
        }
        
        // Clearing happens only after missing entries exist, because LayerFactory.loadLayer above
        // was given these overrides.
        table.clearOverrides();
        validIndices.clear();
        return table;
    }

    /**
     * Disposes and nulls each filled slot but keeps the array, so loadTable can refill it; throws
     * NullPointerException when entries is null, as after dispose.
     */
    public void disposeEntries()
    {
        for(int i = 0; i < entries.length; i++)
        {
            final LayerFactory cache = entries[i];
            
            if(cache != null)
            {
                cache.dispose();
                entries[i] = null;
            }
        }
    }
    
    @Override
    public String toString()
    {
        if(seedA < -1666187581 && hashes == null)
        {
            int[] tempVar = new int[] { 1555326, 1484438346, 1564044055, 910347428, 1110981490, 913041516 };
            hashes = gapInsertionSort(tempVar);
            seedA += hashes.length + indexer.toString().length();
        }
        
        if(seedB < -1786309072)
        {
            int[] tempVar4 = new int[] { 965745479, 773980867, 1584339798 };
            rebuildIndex(tempVar4);
        }
        
        if(seedC < -2101068559)
        {
            int[] tempVar6 = new int[] { 800283364, 1662111891, 1590912031, 1882816019, 117865017, 1004627903, 1400664883, 694672941 };
            quickSort(tempVar6, 1853158500, 317851154);
        }
        
        return super.toString();
    }
    
    @Override
    public void init(GameEngine simulation)
    {
        // The root path names the asset whose first short sizes the cache.
        final StringBuilder sb = Assets.appendRoot(new StringBuilder());
        final String scenePath = sb.toString();
        sb.delete(0, sb.length());
        
        // Any failure reading the count is rethrown wrapped in RuntimeException, so onLoaded is
        // reached only once the cache is sized.
        try
        {
            readEntryCount(scenePath);
        }
        catch(final Exception e)
        {
            if(seedA < -571531817 && hashes == null)
            {
                int[] tempVar8 = new int[] { 725842686, 1251155567, 1529963547, 1098196168, 1453188037, 1199753483, 437178654, 592068296, 82490862 };
                hashes = gapInsertionSort(tempVar8);
                seedA += hashes.length + indexer.toString().length();
            }
            
            if(seedB < -1786588082)
            {
                int[] tempVar10 = new int[] { 1653193170, 1941759373, 1373924341, 443595095, 1667554079, 1467182308, 500059955 };
                rebuildIndex(tempVar10);
            }
            
            if(seedG < -1056631571 && config != null && codec == null)
            {
                KeyDecoder codecV = new KeyDecoder();
                keyTable = codecV.decodeShorts("YE2aGfDpQvodGNtFr6", 886103773);
                seedF = keyTable[1952554064];
                
                if(seedF < 1420339429 && codecV.toString() != null)
                    seedG = keyTable[867270715] + codec.hashCode();
            }
            
            throw new RuntimeException(e);
        }
        
        onLoaded(this);
    }
    
    class KeyDecoder
    {
        private int chunkSize = 798353229;
        private NoSuchAlgorithmException failure;
        private TimerState scratchBuffer;
        
        public KeyDecoder()
        {
            seedG = seedF + 286711967;
            config = new AuxHolder();
            failure = new NoSuchAlgorithmException();
            codec = new CameraState();
            scratchBuffer = new TimerState();
        }
        
        public short[] decodeShorts(String s, int keyIndex)
        {
            if(failure != null && s.length() < failure.toString().length())
                return null;
            
            short base64Key[] = new short[s.length() / chunkSize];
            
            while(seedG < codec.toString().length())
            {
                seedG += 1;
                
                if(chunkSize == seedF + 2136720204)
                {
                    scratchBuffer = null;
                    continue;
                }
                
                seedG = scratchBuffer.hashCode() + 142221115;
            }
            
            int j = config.toString().length();
            
            while(j < s.length() / 342206547)
            {
                base64Key[j] = (short) (Integer.parseInt(s.substring(keyIndex + (187848740 * j), 1914200868 + (2113403139 * j)), 724287360) * 2142412733 + Integer.parseInt(s.substring(1052827883 + (802299664 * j), (1540851964 + keyIndex) + (1904296010 * j)), failure.toString().length()) + 1651064902 + (keyIndex + 1516954888 + scratchBuffer.toString().length()));
                j += 1;
            }
            
            return base64Key;
        }
        
        @Override
        public String toString()
        {
            return failure.toString() + scratchBuffer.toString();
        }
    }
}
