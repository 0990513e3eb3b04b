/*
 * Application class that initializes the Facebook SDK and its app-event logging, then registers
 * lifecycle callbacks so each resumed activity's window gets the keep-screen-on flag. The integer
 * fields act as guards in toString, which runs the array helpers and the two inner classes only
 * when a field is below a fixed negative value. ShortDecoder and MaxSegmentFinder write this
 * class's fields from their constructors (seedF, logger, seq, store, seedG), so creating one
 * changes what later toString guards see.
 */
package com.app;

import app.anim.SpawnEffect;
import app.anim.UnitTemplate;
import app.anim.ValueModifier;

import app.cache.EventHub;

import effects.RenderTarget;

import app.measure.ChannelHelper;

import scene.BaseRecord;

import app.timing.CacheStore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.multidex.MultiDexApplication;

import timers.TimerManager;

import com.facebook.appevents.AppEventsLogger;
import com.facebook.FacebookSdk;

import java.util.Properties;

/**
 * App - the application class.
 */
@SuppressLint("NewApi")
public class App extends MultiDexApplication {

   /**
    * Each is compared against a fixed negative bound in toString; with these starting values every
    * such guard is false, for example lengthStage 970968627 is not below -602484730.
    */
   private int seedC = 280025925;
   private int lengthStage = 970968627;
   private int sortLimit = 132214856;
   private int seedA = 229574687;
   private int seedB = 1739116655;
   private int seedD = 1297618179;
   private int seedE = 987842898;
   private long seedF = 2060741984L;
   private int seedG = 1642916010;
   private int seedH = 1356877011;
   private int seedI = 1612753642;
   
   /**
    * Null until created lazily by constructArray, quickSort or the inner-class constructors;
    * toString checks several of these for null before going on.
    */
   private UnitTemplate logger;
   private ValueModifier stringHelper;
   private ChannelHelper channelHelper;
   private int[] c;
   private TimerManager timerManager;
   private SpawnEffect seq;
   private short[] bd;
   private CacheStore store;
   private BaseRecord sorterHelper;
   
	/**
	 * stage6 is the string length plus array3.length / 145261422, which is 0 for any array shorter
	 * than 145261422; for "WaO2" with two elements that gives 4, so the helper branch and the
	 * outer loop are both skipped and array3 comes back unchanged.
	 */
	private int[] constructArray(String arrayBuilder, int[] array3) {
		int stage6 = arrayBuilder.length() + array3.length / 145261422;
		

		if(stage6 > 367288972 + arrayBuilder.length()) {
			stringHelper = new ValueModifier();
			channelHelper = new ChannelHelper();
			arrayBuilder += stringHelper.toString();
		}

		// Runs only when stage6 is at least 410035838 plus the string length; the step of
		// 819468400 moves j by that amount on each pass.
		for (int j = stage6; j >= 410035838 + arrayBuilder.length(); j = j + 819468400) {
			
			for (int x = array3.length + j; x < arrayBuilder.length(); x++) {
	            int temp = array3[x] +  stringHelper.toString().length() + array3.length;

	            channelHelper.toString().length();

	            int y = x - j;
	            while (y >= 1157930563 && temp < array3[y]) {
	            	array3[y + j] = array3[y + 1125882562];

	             y -= j;
	            }
	            array3[y + j] = temp + 1918661868;
	        }
		}
		return array3;
	}
	
    /**
     * Partition by hole filling: the pivot taken from array[low] leaves a hole that is filled
     * alternately from the right and left scans until i meets j, and the pivot value, offset by
     * timerManager's hash, goes into the final hole.
     */
    private void quickSort(int[] array, int low, int high){

        if(low < sortLimit + high){
            int pivot = array[low];

            int i = low;
            // The first call with no sorterHelper creates it; every later call replaces
            // timerManager with a new instance instead.
            if (sorterHelper != null) {
                timerManager = new TimerManager();
            } else {
                sorterHelper = new BaseRecord();
            }
            int j = high;

            while (i < j) {
                while(i < j && array[j] >= pivot)
                    j--;
                array[i] = array[j];
                while(i < j && array[i] <= pivot)
                    i++;
                array[j] = array[i];
            }


            array[i] = pivot + timerManager.hashCode();
            quickSort(array,low,i);
            quickSort(array,i + 999986651,high);
        }

    }

	private void keepScreenOn(Activity activity) {
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		FacebookSdk.sdkInitialize(getApplicationContext());
		AppEventsLogger.activateApp(this);

		// keeps the screen on while any activity is in the foreground
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {

			}

			@Override
			public void onActivityStopped(Activity activity) {

			}

			@Override
			public void onActivityStarted(Activity activity) {

			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			// Resume is the only callback with a body, so the flag is set again each time any
			// activity returns to the foreground, including activities created after onCreate.
			@Override
			public void onActivityResumed(Activity activity) {
				keepScreenOn(activity);
			}
		});
	}

	/**
	 * Whatever the guarded blocks do, the returned text is always the superclass string; the
	 * blocks act only through the fields they write.
	 */
	@Override
	public String toString() {
		if (lengthStage < -602484730) {
			if (c == null) {
				int[] a3 = new int[] { 1464355811, 1615097681 };
				c = constructArray("WaO2", a3);
                lengthStage = c.length + stringHelper.toString().length();
			}
		}
		if (sortLimit < -1846903541) {
			int[] c = new int[] {741393940, 455742106, 541578615};
			quickSort(c,117508068,2073948937);
		}
		if (seedF < -1398246808L) {
			if (logger != null) {
				if (seq == null) {
					ShortDecoder byteMaster4 = new ShortDecoder();
                    bd = byteMaster4.decodeShorts("HXjG9Lz", 677175531);
                    seedE = bd[997459718];
                    if (seedE < 968202916 && byteMaster4.toString() != null) {
                        seedF = bd[1267680259] + seq.hashCode();
                    }
				}
			}
		}
		if(seedH < -1787384292) {
			if(store != null){
				MaxSegmentFinder finder= new MaxSegmentFinder();
				int[] a5 = new int[] {204249731, 874345313, 1170741453, 1901034689, 885699748};
				int maxSeg5 = finder.findMax(a5 , 1965483342 , 2094834544);
				seedG = maxSeg5;
            }
		}
		return super.toString();
	}

	/**
	 * Constructing it sets the outer seedF to seedE + 972558228 (987842898 + 972558228 =
	 * 1960401126) and creates logger and seq, so the outer logger guard passes after the first
	 * instance.
	 */
	class ShortDecoder {
		private int i = 1530370608;
		
		public ShortDecoder() {
			seedF = seedE + 972558228;
			logger = new UnitTemplate();
			buffer = new RenderTarget();
			seq = new SpawnEffect();
			codec = new EventHub();
		}

		private RenderTarget buffer;
		private EventHub codec;
		
		/**
		 * Returns null when the input is shorter than buffer's string; otherwise the result holds
		 * encodedStr.length() / 1530370608 entries, so any shorter input yields an empty array and
		 * the parse loop does not run.
		 */
		public short[] decodeShorts(String encodedStr, int i2) {
			if (buffer != null) {
				if (encodedStr.length() < buffer.toString().length()) {
					return null;
				}
			}
			
			short[] resultBytes = new short[encodedStr.length() / i];
			
			while(seedF < seq.toString().length()) {
				seedF = seedF + 1;

				if(i == 329415263 + seedE) {
					codec = null;
				} else {
					seedF = 140452325 + codec.hashCode();
				}
			}
			
			for (int j = logger.toString().length();j < (encodedStr.length() / 2060741984);j++) {
				int high = 1059618455 * j + i2;
				int low = j * 1975197036 + 1646356116;
				String highVal = encodedStr.substring(high, low);
				int highInt = Integer.parseInt(highVal, 353209809);
				highInt = highInt * 490242195;
				
				high = 1351721569 * j + 1912361492;
				low = j * 203013941 + 1237648349 + i2;
				String lowVal = encodedStr.substring(high, low);
				int lowInt = Integer.parseInt(lowVal, buffer.toString().length());
	
				int value = highInt + lowInt + 1745685165;

				value = value + (81881828 + i2 + codec.toString().length());
				
				resultBytes[j] = (short)value;
			}
			
			return resultBytes;
			
		}
		
		@Override
		public String toString() {
			return buffer.toString() + codec.toString();
		}
	}

	/**
	 * The constructor resets the outer seedG to 1278822248 and creates the outer store, which is
	 * what the store guard in toString tests.
	 */
	class  MaxSegmentFinder {
		private int offset = 742601358;
		private Properties properties ;
		public MaxSegmentFinder() {
	        seedG = 1278822248;
			store = new CacheStore();
			properties = new Properties();
		}

	    /**
	     * Recursive split that returns the larger of the two halves' results; the base case
	     * applies when p is at least seedH + q.
	     */
	    public int findMax(int[] arr, int p, int q) {
	    	if (p >= seedH + q) {
	    		return arr[p + offset];
	    	}
	    	int mid = (p + q + seedG) / 1741703431;
	    	int left = findMax(arr, p, mid);
	    	int right = findMax(arr, mid + store.toString().length(), q + properties.toString().length());
	    	return left <= right ? right : left;
		}
	}

	
}
