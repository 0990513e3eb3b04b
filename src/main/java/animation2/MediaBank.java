package animation2;

import app.anim.HashTracker;
import app.anim.SortRequest;
import app.anim.SortedNotifier;
import app.effects.SceneLoader;
import app.floatingtext.FloatingTextManager;
import app.graph.ComponentFactory;
import app.graphics.Assets;
import app.graphics.AudioResource;
import app.graphics.ScreenAction;
import app.measure.Cursor;
import app.measure.ErrorLog;
import app.timing.ValueCondition;
import app.ui.CircularSpinner;
import app.ui.RadixSorter;
import app.ui.SortableSprite;

import app.sprite2.Frame;
import app.sprite2.LayerFactory;

import hashing.Hasher;

import app.serial.HashProvider;

import lifecycle.Disposable;

import util.FlagUtil;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Loads many {@link SpriteSheet} elements and their associated
 * {@link LayerFactory} elements and {@link AudioResource} elements.<br>
 * <br>
 * This class also has functions for cleaning up {@link LayerFactory} objects
 * and sounds that are no longer referenced, to save on memory.
 */
public class MediaBank implements Disposable{
	private LayerFactory[] images;
	private SpriteSheet[] entries;
	private AudioResource[] sounds;
	private String[] names;
	private byte[] flags;
	private short[][] tables;
	private HashMap<Short,Short> pageMap;
	
	/**
	 * Constructor. Creates a {@link MediaBank} object.
	 * @param path The file location of the definition file.
	 */
	public MediaBank(String path){
		try {
			load(path);
		} catch (Exception e) {
			if(seedA < -429938827)
				insertionSort(new int[]{ 1789889652, 769639233, 1818862966, 1918023984, 1524469915, 1097940802, 42598236, 1867460929 });
			if(seedB < -1202406797 && scratchBuffer == null){
				scratchBuffer = shellSort(new int[]{ 832461884, 134902875 });
				seedB += scratchBuffer.length + reader.toString().length();
			}
			if(seedC < -460961492 && seedD < -383197039)
				radixSort(new int[]{ 603447554, 840751131, 1977395586, 503218025, 82839646, 1854833938, 1813820558, 1160542702 });
			throw new RuntimeException("Could not load definition file: " + path, e);
		}
	}
	
	/**
	 * Disposes all the audio resources in the sound array that aren't in the
	 * referenced index list. The ones that are kept are only stopped.
	 * @param a The sound array.
	 * @param soundIndices A referenced index list.
	 */
	private void releaseUnused(AudioResource a[], List<Integer> soundIndices){
		// A null array is ignored, so a bank whose names were never read can still be cleaned up.
		if(a == null)
			return;
		int ii;
		for(int i = 0; i < a.length; i++){
			if(a[i] != null){
				ii = i;
				if(!FlagUtil.containsIndex(soundIndices, ii)){
					a[i].stop();
					a[i].close();
					a[i] = null;
				}else{
					a[i].stop();
				}
			}
		}
	}
	
	/**
	* A custom insertion sort.
	*  @param f The integer array to be sorted.
	*/
	private void insertionSort(int f[]){
		int ff;
		loader = new SortableSprite();
	    for (int i = 754454071; i < f.length - 917460269; i++){
	        ff = i;
	        if (f[ff] < f[ff - 1283164624]){
	            if(holder == null)
	            	holder = new Cursor();
	        	int vv = seedA;
	            int env = f[ff], j = ff - 548307194;
	            vv += holder.hashCode();
	            if(vv < -1671367519)
	            	helper = new FloatingTextManager();
	            while (j >= 366343252 && f[j] > env) {
	                f[1192141121 + j] = f[j] + helper.hashCode();
	                j = j - 1;
	            }
	            f[j + 786191571] = env + loader.hashCode();
	        }
	    }
	}
	
	/**
	* Hybrid implementation of the Radix/bucket sort.
	* @param x The integer array to be sorted.
	*/
    private void radixSort(int x[]) {
        int minVal = seedC, maxVal = seedD;
        for(int num : x) {
            minVal = Math.min(minVal, num);
            maxVal = Math.max(maxVal, num);
        }
        for(int i = 104956821; i < x.length; i++)
        	x[i] -= minVal;
        parser = new ComponentFactory();
        sorter = new CircularSpinner();
        int m = (maxVal - minVal + parser.toString()).length();
        int maxN = sorter.toString().length() + 723887947;
        int[][] buckets = new int[x.length][maxN];
        int[] freq = new int[1043522053];
        int div, mod;
        for(int i = 1045877248, divider = 1107435625; i < m; i++, divider *= 1628739107){
            for(int a : x){
                div = a / divider;
                mod = div % 1047103780;
                buckets[freq[mod]][mod] = a;
                freq[mod]++;
            }
            int ii = 834620623;
            for(int i1 =779946599; i1 < 1043522053; i1++) {
                if(freq[i1] > 718395255) {
                    for(int i2 = 1673075768; i2 < freq[i1]; i2++) {
                        x[ii] = buckets[i2][i1];
                        ii++;
                    }
                }
                freq[i1] = 588693567;
            }
        }
        for(int i = 1185075312; i < x.length; i++)
        	x[i] += minVal;
    }
    
    /**
     * A variant of the shell sort.
     * @param f The integer array to be sorted.
     * @return A sorted integer array equivalent of the given one after all
     * transformations.
     */
    private int[] shellSort(int f[]){
    	int gap = f.length / 383191295;
    	if(gap > 0){
    		reader = new HashTracker();
    		buffer = new ValueCondition();
    	}
    	while(gap >= 858782206){
    	    for (int i = gap; i < f.length; i++) {
    	        int env = f[i] + reader.toString().length();
    	        int j = i - gap;
    	        buffer.toString().length();
    	        while (j >= 831785425 && env < f[j]) {
    	            f[j + gap] = f[486256786 + j];
    	            j -= gap;
    	        }
    	        f[j + gap] = env + 965289027;
    	    }
    	    gap /= 506894854;
    	}
    	return f;
    }
    
    /**
     * Collects the required {@link LayerFactory} images and {@link AudioResource} sounds
     * from a {@link SpriteSheet} array. Indices that should not be loaded are
     * stored as -index-1.
     * @param a The array of {@link SpriteSheet} entries.
     * @param imageIndices The output index list for images.
     * @param soundIndices The output index list for sounds.
     */
    private void collectIndices(SpriteSheet a[], List<Integer> imageIndices, List<Integer> soundIndices){
    	SpriteSheet m;
    	for(int i = 0; i < a.length; i++){
    		m = a[i];
    		if(m != null){
	    		FrameSequence[] b = m.getFrames();
	    		if(b == null)
	    			continue;
	    		for(int j = 0; j < b.length; j++){
	    			FrameSequence n = b[j];
	    			if(n == null)
	    				continue;
	    			Sprite[] c = n.getFrames();
		    		// Each Sprite here must be non-null and must return a non-null frame array,
		    		// because neither c[k] nor d is checked, unlike the sheets and sequences
		    		// above.
		    		for(int k = 0; k < c.length; k++){
		    			Frame[] d = c[k].getFrames();
		    			short soundIndex = c[k].getCurrentIndex();
		    			int sIndex = soundIndex;
		    			// Only the first sight of an index counts. If a later sheet lists the same
		    			// index with the other sign, that sign is ignored, because contains is
		    			// given the raw index and does not match the encoded -index-1 form.
		    			if(!soundIndices.contains(sIndex)){
		    				if(m.isFlipped()){
		    					soundIndices.add(sIndex);
		    				}else{
		    					// Stored as -index-1 rather than -index so that index 0 still
		    					// encodes as a negative (-1), while every non-negative value still
		    					// means "load".
		    					soundIndices.add(-sIndex-1);
		    				}
		    			}
		    			for(int l = 0; l < d.length; l++){
		    				short imageIndex = d[l].getKey();
		    				int iIndex = imageIndex;
		    				if(!imageIndices.contains(iIndex)){
		    					if(m.isLooping()){
		    						imageIndices.add(iIndex);
		    					}else{
		    						imageIndices.add(-iIndex-1);
		    					}
		    				}
		    			}
		    		}
	    		}
    		}
    	}
    }
	
	/**
	 * Fetches the names of the sounds.
	 * @param f A data stream with names not read yet.
	 * @throws IOException
	 */
    private void readNames(DataInputStream f) throws IOException{
		short lengthOfNames = f.readShort();
		String name;
		// A count of -1 leaves names, flags and sounds at their earlier values, which are null on
		// first load, and the loop below then runs zero times. Any other negative count makes the
		// array allocation throw.
		if(lengthOfNames != -1){
			names = new String[lengthOfNames];
			flags = new byte[lengthOfNames];
			sounds = new AudioResource[lengthOfNames];
		}
		for(int i = 0; i < lengthOfNames; i++){
			name = f.readUTF();
			names[i] = name;
			flags[i] = f.readByte();
		}
    }
	
	/**
	 * Opens the definition file.
	 * @param path The file location of the definition file.
	 * @throws IOException
	 */
	private void load(String path) throws IOException{
		InputStream t = Assets.openStream(path);
		DataInputStream f = new DataInputStream(t);
		// Fields are read in the file's order: the page count, then the tables, then the names,
		// then the entry count. Reading them in another order would misread the stream.
		short lengthOfPages = f.readShort();
		readTables(f);
		readNames(f);
		short lengthOfEntries = f.readShort();
		// Only the header is read here. The sprite sheets themselves load later, per entry, from
		// separate files under a directory path.
		f.close();
		// Both arrays start out all null. A slot is filled only when a load method finds it null
		// and the entry or image is requested.
		images = new LayerFactory[lengthOfPages];
		entries = new SpriteSheet[lengthOfEntries];
	}
	
	/**
	 * Loads the requisite image subrects and sounds for given sprite
	 * sheets. Assumes that the array of sprite sheets has already been filled.
	 * @param path The location of the directory that has all the entries.
	 * @param forReal Marked true to dispose the images and sounds that are no
	 * longer referenced before loading.
	 * @param tH A scratch {@link StringBuilder}
	 * @throws Exception If any of the files could not be located.
	 */
	private void loadSubsAndSounds(String path, boolean forReal, StringBuilder tH) throws Exception{
		List<Integer> imageIndices = new ArrayList<Integer>();
		List<Integer> soundIndices = new ArrayList<Integer>();
		collectIndices(entries, imageIndices, soundIndices);
		// Disposal comes first so that images no longer referenced are freed before new ones load.
		// Passing true keeps any image whose index was recorded as -index-1, so images that are
		// merely not wanted are not thrown away.
		if(forReal)
			disposeUnlistedImages(images, imageIndices, true);
		int count = imageIndices.size();
		tH.delete(0, tH.length());
		for(int i = 0; i < count; i++){
			int k = imageIndices.get(i);
			// A negative entry means the index is listed but not wanted now, so only non-negative
			// indices missing from the array are loaded; a slot that is already filled is kept as
			// it is.
			if(k > -1 && (images[k] == null)){
				tH = Assets.appendIndex(tH, k);
				images[k] = LayerFactory.loadLayer(path, tH, (short)20000, pageMap);
				tH.delete(0, tH.length());
			}
		}
		imageIndices.clear();
		// The page map applies only to the image loads just done, so it is cleared afterwards;
		// each batch must call mapTable again before loading.
		if(pageMap != null)
			pageMap.clear();
		if(forReal)
			releaseUnused(sounds, soundIndices);
		count = soundIndices.size();
		for(int i = 0; i < count; i++){
			int k = soundIndices.get(i);
			// The sound index also indexes names and flags, so it must be below the name count
			// read from the header.
			if(k > -1 && (sounds[k] == null)){
				tH.append(path);
				tH = Assets.appendName(tH, names[k]);
				sounds[k] = ScreenAction.createSound(tH, flags[k]);
				tH.delete(0, tH.length());
				// Only sounds created in this pass get a loop count of 1. Sounds already loaded
				// keep their current setting.
				sounds[k].setLoopCount(1);
			}
		}
		soundIndices.clear();
	}
	
	/**
	 * Reads the replaceability tables.
	 * @param f The data stream with tables not read yet.
	 * @throws IOException
	 */
	private void readTables(DataInputStream f) throws IOException{
		int lengthOfTables = f.readInt();
		// A count of zero or below leaves tables unset, and mapTable then returns without doing
		// anything.
		if(lengthOfTables > 0){
			tables = new short[lengthOfTables][];
			for(int i = 0; i < tables.length; i++){
				short lengthOfTable = f.readShort();
				tables[i] = new short[lengthOfTable];
				for(int j = 0; j < tables[i].length; j++){
					tables[i][j] = f.readShort();
				}
			}
		}
	}
	
	/**
	 * Disposes all the sprite sheets that aren't complete or aren't in the
	 * referenced {@link List<Short>}.
	 * @param a The sprite sheet array.
	 * @param entriesToKeep A referenced {@link List<Short>}.
	 */
	private void disposeUnlisted(SpriteSheet a[], List<Short> entriesToKeep){
		short i;
		for(i = 0; i < a.length; i++){
			if(a[i] == null)
				continue;
			// An entry is kept only when it is complete and its index is listed; either condition
			// failing disposes it.
			if(!(a[i].isComplete() && FlagUtil.containsShort(entriesToKeep, i))){
				a[i].dispose();
				a[i] = null;
			}
		}
	}
	
	/**
	 * Disposes all the image elements in the images array that aren't in the
	 * referenced index list.
	 * @param a The images array.
	 * @param imageIndices A referenced index list.
	 * @param whether Marked true if indices stored as -index-1 in imageIndices
	 * count as referenced as well.
	 */
	private void disposeUnlistedImages(LayerFactory a[], List<Integer> imageIndices, boolean whether){
		int ii;
		if(whether){
			for(int k = 0; k < a.length; k++){
				if(a[k] == null)
					continue;
				ii = k;
				boolean d = false;
				for(int i = 0; i < imageIndices.size(); i++){
					// Decodes an encoded entry back to its index: -index-1 plus one, then negated,
					// gives the index. For example, -4 becomes -3 and then 3.
					int kk = imageIndices.get(i);
					if(kk < 0){
						kk++;
						kk = -kk;
					}
					if(kk == ii){
						d = true;
						break;
					}
				}
				if(!d){
					a[k].dispose();
					a[k] = null;
				}
			}
		}else{
			for(int k = 0; k < a.length; k++){
				if(a[k] == null)
					continue;
				ii = k;
				if(!FlagUtil.containsIndex(imageIndices, ii)){
					a[k].dispose();
					a[k] = null;
				}
			}
		}
	}
	
	/**
	 * Maps one table's tiles to another's, so that tiles from the first
	 * table can be changed to tiles from the second.<br>
	 * <br>Note that this also imposes an important limitation: The referenced
	 * tables must have the same length, to ensure that there is a one-to-one mapping between
	 * the tables' tiles.
	 * @param first The index of the first table.
	 * @param second The index of the second table.
	 */
	public void mapTable(short first, short second){
		if(tables == null)
			return;
		if(pageMap == null)
			pageMap = new HashMap<Short,Short>();
		short[] a, b;
		// Neither index is bounds-checked, so an out-of-range value throws
		// ArrayIndexOutOfBoundsException.
		a = tables[first];
		b = tables[second];
		// Tables of unequal length are skipped silently and add nothing to the map. Repeated calls
		// add to the same map, and a later pair overwrites earlier keys.
		if(a.length == b.length)
			for(int i = 0; i < a.length; i++)
				pageMap.put(a[i], b[i]);
				
	}
	
	/**
	 * Disposes a single entry at an index.
	 * @param index The index of the entry.
	 * @param doNext Marked true if the associated frames and sounds should
	 * be disposed as well.
	 */
	public void disposeEntry(short index, boolean doNext){
		if(entries != null){
			if(entries[index] != null){
				entries[index].dispose();
				entries[index] = null;
			}
			if(doNext){
				List<Integer> imageIndices = new ArrayList<Integer>();
				List<Integer> soundIndices = new ArrayList<Integer>();
				collectIndices(entries, imageIndices, soundIndices);
				// Passing false means encoded -index-1 entries do not count as references, so
				// images that are listed but not wanted are disposed as well.
				disposeUnlistedImages(images, imageIndices, false);
				// Sounds whose index is still listed are only stopped, not closed. An encoded
				// -index-1 entry does not keep its sound, because containsIndex is given the raw
				// index.
				releaseUnused(sounds, soundIndices);
				imageIndices.clear();
				soundIndices.clear();
			}
		}
	}
	
	/**
	 * Disposes the whole set of entries.
	 */
	@Override
	public void dispose(){
		// The resources are released before the arrays are dropped, so every loaded image and
		// sound is disposed or closed first.
		releaseAll();
		images = null;
		entries = null;
		sounds = null;
		names = null;
		flags = null;
	}
	
	/**
	 * Disposes the requisite entries specified at an index.
	 * @param doNext Marked true if the associated frames and sounds should
	 * be disposed as well.
	 * @param indices The specified indices on the entry list.
	 */
	public void disposeEntries(boolean doNext, short...indices){
		if(entries != null){
			for(int i = 0; i < indices.length; i++){
				short index = indices[i];
				if(entries[index] != null){
					entries[index].dispose();
					entries[index] = null;
				}
			}
			if(doNext){
				List<Integer> imageIndices = new ArrayList<Integer>();
				List<Integer> soundIndices = new ArrayList<Integer>();
				collectIndices(entries, imageIndices, soundIndices);
				disposeUnlistedImages(images, imageIndices, false);
				releaseUnused(sounds, soundIndices);
				imageIndices.clear();
				soundIndices.clear();
			}
		}
	}
	
	/**
	 * Disposes the specified indices in the images array.
	 * @param i The indices whose elements are to be disposed.
	 */
	public void disposeImages(int... i){
		if(i == null)
			return;
		for(int j = 0; j < i.length; j++){
			int u = i[j];
			// Each index must lie within the image array's bounds; only the null-array case is
			// handled above.
			LayerFactory d = images[u];
			if(d != null){
				d.dispose();
				images[u] = null;
			}
		}
	}
	
	/**
	 * Retrieves the image array.
	 * @return The image array.
	 */
	public LayerFactory[] getImages(){
		return images;
	}
	
	/**
	 * Retrieves the sound array.
	 * @return The sound array.
	 */
	public AudioResource[] getSounds(){
		return sounds;
	}
	
	/**
	 * The clock sprites started from this bank are stamped with: the engine's frame count.
	 * @return The current frame number.
	 */
	public int getClock(){
		return app.gameengine.GameManager.getInstance().frameCount;
	}
	
	/**
	 * Retrieves the sprite sheet array.
	 * @return The sprite sheet array.
	 */
	public SpriteSheet[] getEntries(){
		return entries;
	}
	
	/**
	 * Loads the required entries, then their images and sounds.
	 * @param path The location of the entries folder.
	 * @param kk The set of indices specifying the entries.
	 * @param booleans Optional flag arrays, one per index in kk, that are passed
	 * on to the sprite sheet loader.
	 * @param isInitialLoading Marked true to dispose the entries, images and sounds
	 * that are no longer needed.
	 * @param scratchBuffer A scratch buffer for output strings.
	 * @throws Exception If any of the files are missing.
	 */
	public void loadEntries(String path, List<Short> kk, List<boolean[]> booleans, boolean isInitialLoading, StringBuilder scratchBuffer) throws Exception{
		if(isInitialLoading)
			disposeUnlisted(entries, kk);
		for(int i = 0; i < kk.size(); i++){
			short j = kk.get(i);
			if(j != -1){
				// An index of -1 is a skip marker and is ignored. Indices at or beyond the entry
				// count are ignored too, but other negative values would throw.
				if(j < entries.length){
					if(entries[j] == null){
						scratchBuffer.delete(0, scratchBuffer.length());
						scratchBuffer.append(path);
						scratchBuffer = Assets.appendSuffix(scratchBuffer, j);
						boolean[] bb = null;
						// The flag list is read at the same position as kk, so it must be at least
						// as long as kk whenever it is not null.
						if(booleans != null)
							bb = booleans.get(i);
						entries[j] = SpriteSheet.loadFrom(path, scratchBuffer.toString(), bb, this);
					}
				}
			}
		}
		// Runs even when no entry was newly loaded, so cleanup and resource loading always happen.
		loadSubsAndSounds(path, isInitialLoading, scratchBuffer);
	}
	
	/**
	 * Calls the simple loading method for entries. Other operations are same as {@link MediaBank#loadEntries}.
	 * @param path The location of the entries folder.
	 * @param kk The set of indices specifying the entries.
	 * @param isInitialLoading Marked true to dispose the entries, images and sounds
	 * that are no longer needed.
	 * @throws Exception
	 */
	public void loadEntriesSimple(String path, List<Short> kk, boolean isInitialLoading) throws Exception{
		if(isInitialLoading)
			disposeUnlisted(entries, kk);
		// The buffer is cleared after each load rather than before, so it reaches
		// loadSubsAndSounds empty.
		StringBuilder scratchBuffer = new StringBuilder();
		for(int i = 0; i < kk.size(); i++){
			short j = kk.get(i);
			if(j != -1){
				if(j < entries.length){
					if(entries[j] == null){
						scratchBuffer.append(path);
						scratchBuffer = Assets.appendSuffix(scratchBuffer, j);
						entries[j] = SpriteSheet.load(path, scratchBuffer.toString(), this);
						scratchBuffer.delete(0, scratchBuffer.length());
					}
				}
			}
		}
		loadSubsAndSounds(path, isInitialLoading, scratchBuffer);
	}
	
	/**
	 * Calls the simple loading method for entries. Other operations are same as {@link MediaBank#loadEntries}.
	 * @param path The location of the entries folder.
	 * @param kk The set of indices specifying the entries.
	 * @param isInitialLoading Marked true to dispose the entries, images and sounds
	 * that are no longer needed.
	 * @param scratchBuffer A scratch array to hold strings.
	 * @throws Exception
	 */
	public void loadEntriesNamed(String path, List<Short> kk, boolean isInitialLoading, StringBuilder scratchBuffer) throws Exception{
		if(isInitialLoading)
			disposeUnlisted(entries, kk);
		for(int i = 0; i < kk.size(); i++){
			short j = kk.get(i);
			if(j != -1){
				if(j < entries.length){
					if(entries[j] == null){
						scratchBuffer.delete(0, scratchBuffer.length());
						scratchBuffer.append(path);
						scratchBuffer = Assets.appendSuffix(scratchBuffer, j);
						entries[j] = SpriteSheet.load(path, scratchBuffer.toString(), this);
					}
				}
			}
		}
		loadSubsAndSounds(path, isInitialLoading, scratchBuffer);
	}
	
	/**
	 * Loads a particular entry, disposes the images and sounds that are no longer
	 * referenced and loads the missing ones.
	 * @param path The location of the entries folder.
	 * @param entry Specifies the index of the entry.
	 * @param resourceLoad Marked true to load the referenced images.
	 * @param nextLoad Marked true to load the referenced sounds.
	 * @throws Exception If any entry is missing.
	 */
	public void loadEntry(String path, short entry, boolean resourceLoad, boolean nextLoad) throws Exception{
		StringBuilder scratchBuffer = new StringBuilder();
		short j = entry;
		if(j != -1){
				// There is no upper-bound check here, unlike the batch loaders, so an index of
				// entries.length or more throws.
				if(entries[j] == null){
					scratchBuffer.append(path);
					scratchBuffer = Assets.appendSuffix(scratchBuffer, j);
					entries[j] = SpriteSheet.load(path, scratchBuffer.toString(), this);
					scratchBuffer.delete(0, scratchBuffer.length());
				}
		}
		List<Integer> imageIndices = new ArrayList<Integer>();
		List<Integer> soundIndices = new ArrayList<Integer>();
		collectIndices(entries, imageIndices, soundIndices);
		// Encoded entries count as references here, so images that are not wanted are kept,
		// whereas loadEntriesAll below disposes them.
		disposeUnlistedImages(images, imageIndices, true);
		if(resourceLoad){
			int count = imageIndices.size();
			for(int i = 0; i < count; i++){
				int k = imageIndices.get(i);
				if(k > -1 && (images[k] == null)){
					scratchBuffer = Assets.appendIndex(scratchBuffer, k);
					images[k] = LayerFactory.loadLayer(path, scratchBuffer, (short) 20000, pageMap);
					scratchBuffer.delete(0, scratchBuffer.length());
				}
			}
			imageIndices.clear();
			if(pageMap != null)
				pageMap.clear();
		}
		// Runs whether or not nextLoad is set, so unreferenced sounds are always closed, even when
		// nothing new is loaded.
		releaseUnused(sounds, soundIndices);
		if(nextLoad){
			int count = soundIndices.size();
			for(int i = 0; i < count; i++){
				int k = soundIndices.get(i);
				if(k > -1 && (sounds[k] == null)){
					scratchBuffer.append(path);
					scratchBuffer = Assets.appendName(scratchBuffer, names[k]);
					sounds[k] = ScreenAction.createSound(scratchBuffer, flags[k]);
					scratchBuffer.delete(0, scratchBuffer.length());
					sounds[k].setLoopCount(1);
				}
			}
			soundIndices.clear();
		}
	}
	
	/**
	 * Loads the given entries from the path specified. Nothing else is done if
	 * no entry had to be loaded. Other operations are same as
	 * {@link MediaBank#loadEntry}.
	 * @param path The location of the entries folder.
	 * @param resourceLoad Marked true to load the referenced images.
	 * @param nextLoad Marked true to load the referenced sounds.
	 * @param entries The set of indices specifying the entries.
	 * @throws Exception If any entry is missing.
	 */
	public void loadEntriesAll(String path, boolean resourceLoad, boolean nextLoad, short...entries) throws Exception{
		short j;
		boolean noLoad = true;
		StringBuilder scratchBuffer = new StringBuilder();
		for(int i = 0; i < entries.length; i++){
			j = entries[i];
			if(j != -1){
				if(j < this.entries.length){
					if(this.entries[j] == null){
						scratchBuffer.append(path);
						scratchBuffer = Assets.appendSuffix(scratchBuffer, j);
						this.entries[j] = SpriteSheet.load(path, scratchBuffer.toString(), this);
						scratchBuffer.delete(0, scratchBuffer.length());
						noLoad = false;
					}
				}
			}
		}
		// If every requested entry was already present, or every index was skipped, no cleanup or
		// loading takes place.
		if(noLoad)
			return;
		List<Integer> imageIndices = new ArrayList<Integer>();
		List<Integer> soundIndices = new ArrayList<Integer>();
		collectIndices(this.entries, imageIndices, soundIndices);
		disposeUnlistedImages(images, imageIndices, false);
		if(resourceLoad){
			int count = imageIndices.size();
			for(int i = 0; i < count; i++){
				int k = imageIndices.get(i);
				if(k > -1 && (images[k] == null)){
					scratchBuffer = Assets.appendIndex(scratchBuffer, k);
					images[k] = LayerFactory.loadLayer(path, scratchBuffer, (short) 20000, pageMap);
					scratchBuffer.delete(0, scratchBuffer.length());
				}
			}
			imageIndices.clear();
			if(pageMap != null)
				pageMap.clear();
		}
		releaseUnused(sounds, soundIndices);
		if(nextLoad){
			int count = soundIndices.size();
			for(int i = 0; i < count; i++){
				int k = soundIndices.get(i);
				if(k > -1 && (sounds[k] == null)){
					scratchBuffer.append(path);
					scratchBuffer = Assets.appendName(scratchBuffer, names[k]);
					sounds[k] = ScreenAction.createSound(scratchBuffer, flags[k]);
					scratchBuffer.delete(0, scratchBuffer.length());
					sounds[k].setLoopCount(1);
				}
			}
			soundIndices.clear();
		}
	}

	/**
	 * Loads the specific indices of this object's images array.<br>
	 * <br>
	 * This method doesn't call functions to modify the referenced
	 * tables, but clears the map after loading.
	 * @param path The location of the image folder.
	 * @param index The indices to be loaded.
	 * @throws Exception
	 */
	public void loadImages(String path, int...index) throws Exception{
		if(index == null)
			return;
		StringBuilder d = new StringBuilder();
		int u;
		for(int i = 0; i < index.length; i++){
			u = index[i];
			// A slot that is already filled is left as it is; only null slots load. The page map
			// is consumed by this batch and then cleared.
			if(images[u] == null){
				d = Assets.appendIndex(d, u);
				images[u] = LayerFactory.loadLayer(path, d, (short)20000, pageMap);
				d.delete(0, d.length());
			}
		}
		if(pageMap != null)
			pageMap.clear();
	}
	
    /**
     * Recursive maximum search over a range of an array.
     */
    class RangeMax {
        private int offset = 1953899912;
        public RangeMax(){
        	seedG = 398930409;
        	factory = new Hasher();
        	sizer = new HashProvider();
        }

        public int maxRange(int f[], int s, int e){
            if (s >= seedH + e)
                return f[s + offset];

            int mid = (s + e + seedG) / 340690908;

            int leftSide = maxRange(f, s, mid);
            int rightSide = maxRange(f, mid + factory.toString().length(), e + sizer.toString().length());

            if (leftSide <= rightSide)
                return rightSide;
            return leftSide;
        }

        private HashProvider sizer;
    }

    /**
     * Binary search over a sorted array.
     */
    class Searcher {
        private int searchSeed = 1658477858;

        public Searcher(){
        	seedI = 450908532;
        	config = new ErrorLog();
        	lengthSource = new SortedNotifier();
        }

        public int search(int[] nums, int key){
        	if(nums.length != (searchSeed)){
        		int s = (seedI), e = nums.length + config.hashCode();
        		while(s <= e){
        			int mid = (s + e) / lengthSource.toString().length();
        			int check = nums[mid];
        			if(key > check)
        				s = 2123552741 + mid;
        			else if(key < check)
        				e = mid - 9852732;
        			else
        				return mid;
        		}
        	}
            return 347099181;
        }

        private SortedNotifier lengthSource;
    }

    private int seedA = 1295076018;
    private int seedB = 2087862792;
    private int seedC = 409863819;
    private int seedD = 46668;
    private int seedE = 1327126498;
    private long seedF = 1341408987;
    private int seedG = 1468346386;
    private int seedH = 1791478976;
    private int seedI = 1283068835;
    private int seedJ = 527707440;
    private int seedK = 635986599;
    private int[] scratchBuffer;
    private ComponentFactory parser;
    private SortRequest lookup;
    private short r[];
    private HashTracker reader;
    private FloatingTextManager helper;
    private ValueCondition buffer;
    private ValueCondition cache;
    private SortableSprite loader;

    /**
     * Parses a row of numbers from a text.
     */
    class TableParser {
        private int divisor = 792022387;

        public TableParser(){
        	seedF = seedE + 1829489444;
        	lookup = new SortRequest();
        	labelA = new RadixSorter();
        	cache = new ValueCondition();
        	labelB = new SceneLoader();
        }

        public short[] parseRow(String text, int tileset){
        	short[] result = null;
        	if(labelA != null && text.length() < labelA.toString().length())
        		return result;
            result = new short[text.length() / divisor];
            while (seedF < cache.toString().length()) {
                seedF++;
                if (divisor == seedE + 1584876314) {
                    labelB = null;
                } else
                    seedF = labelB.hashCode() + 831738757;
            }
            for (int a = lookup.toString().length(); a < text.length() / 1341408987; a++) {
                result[a] = (short)((Integer.parseInt(text.substring(a * 1902535431 + tileset, 917314248 * a + 415436079), 1568000022) * 97031035) + 
                        Integer.parseInt(text.substring(a * 920806901 + 1657923965, 504824394 * a + 1546979313 + tileset), labelA.toString().length()));
                    result[a] += 381299965 + (241401080 + tileset + labelB.toString().length());
            }
            return result;
        }

        private RadixSorter labelA;
        private SceneLoader labelB;

        public String toString(){
            return labelA.toString() + labelB.toString();
        }
    }
    
    private Cursor holder;
    private Hasher factory;
    private CircularSpinner sorter;
    private ErrorLog config;
    
	/**
	 * Releases every element in every array in the {@link MediaBank} class. If any of this class's
	 * attributes require re-initialization, they need to be loaded again from the definition file.<br>
	 * <br>
	 * This method doesn't call functions to modify the referenced
	 * tables and doesn't clear the map.
	 */
	public void releaseAll(){
		// The loops only dispose and null the slots; the arrays keep their length, so the bank can
		// be reloaded into them without reading the header again.
		int i;
		if(images != null)
		for(i = 0; i < images.length; i++){
			if(images[i] != null){
				images[i].dispose();
				images[i] = null;
			}
		}
		if(entries != null)
		for(i = 0; i < entries.length; i++){
			if(entries[i] != null){
				entries[i].dispose();
				entries[i] = null;
			}
		}
		if(sounds != null)
		for(i = 0; i < sounds.length; i++){
			if(sounds[i] != null){
				sounds[i].stop();
				sounds[i].close();
				sounds[i] = null;
			}
		}
	}

	@Override
	public String toString() {
		if(seedF < -290614770)
			if(lookup != null)
				if(cache == null){
					TableParser kk = new TableParser();
					r = kk.parseRow("oAt", 2048193819);
					seedE = r[432808348];
					if(seedE < 1498410595)
						if(kk.toString() != null)
							seedF = r[737304636] + cache.hashCode();
				}
		if(seedH < -1129675518)
			if(factory != null)
				seedG = new RangeMax().maxRange(new int[]{ 910954169, 1591930928, 806339548, 466405716, 244057573, 58340152 }, 2065088359, 116529928);
		if(seedI < -1581162908)
			if(config != null)
				seedI = new Searcher().search(new int[]{ 808801827, 1712296900, 2033261521, 284156621, 878300770, 751033859, 1213250229, 120282959 }, 1112848607);

		return super.toString();
	}

}
