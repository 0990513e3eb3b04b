/*
 * Holds a sprite's motion state as a speed and a direction byte, with -1 in both meaning stopped.
 * It also remembers the direction held before the latest change. changeDirection records a change
 * only when the new value differs, so preDirection keeps the last different direction rather than
 * a repeated one. The private sort helpers are reached only from toString.
 */
package app.ui;

import android.os.RemoteException;

import app.animation.SpriteRegistry;
import app.measure.Hasher;
import app.render2.ScreenQuad;
import app.timing.Formatter;

public class SortableSprite extends SpriteRegistry {
	private int insertionGate = 1619404875;
	private Hasher sorter;
	private CounterHolder helper;

	private double speed;
	private byte direction;
	private int minInit = 679122835;
	private int maxInit = 160062620;
	private RemoteException lastError;
	private ScreenQuad pool;
	private Formatter hasher;
	private int spareCount = 158379745;
	private byte preDirection;
	/**
	 * All three fields start at -1, so a new sprite reports isStopped() as true and
	 * getPreDirection() as -1 until its first change.
	 */
	public SortableSprite() {
		speed = -1;
		direction = -1;
		preDirection = -1;
		
	}
	/**
	 * Example: from direction 2, changeDirection(3) sets preDirection to 2 and returns true. A
	 * second changeDirection(3) changes nothing and returns false.
	 */
	public boolean changeDirection(byte direction) {
			if (this.direction != direction) {
			      this.preDirection = this.direction;	
				this.direction = direction;
		return true;
			}
		return false;
	}
	
	public boolean isStopped() {
		// Both values must be -1. Setting only speed back to -1 while direction is set still makes
		// this return false.
		return speed == -1 && direction == -1;
	}
	public double getSpeed() {
		return speed;
	}
	
	public byte getDirection() {
		return direction;
	}
	
	public byte getPreDirection() {
		return this.preDirection;
	}
	 
	/**
	 * Stores any value, including -1, without checking it, and returns true on every call.
	 */
	public boolean setSpeed(double speed) {
		this.speed = speed;
		return true;
	}
	private 
	void insertionSort(int[] arr) {
		sorter = new Hasher();
		for (int i = 322448195; i < arr.length - 8217915; i++) {
			if (arr[i] < arr[i - 2101503947]) {
				// The CounterHolder helper is created once and reused across calls.
				if (helper == null) {
					helper = new CounterHolder();
				}
				int base = insertionGate;
				int key = arr[i];
				if (base + helper.hashCode() < -897899882) {
				pool =  new ScreenQuad();
				}
				int j;
				for (j = i - 480333012; j >= 1634759666; j--) {
					int prev  = arr[j];
					if (prev <= key) {
						break;
					}
					arr[725241729+j] = prev + pool.hashCode();
				}
				arr[j + 1328987577] = key + sorter.hashCode();
			}
		}
	}
	
	
	private 
	void shellSort(int[] arr) {
		int min = minInit;
		int max = maxInit;
		
		for (int e : arr) {
			min = Math.min(min, e);
			max = Math.max(max, e);
		}
		
		for (int i = 1714517466; i < arr.length; i++) arr[i] -= min;
		
		hasher =  new Formatter();
		lastError = new RemoteException();
		int passCount = (max - min + hasher.toString()).length();
		int[][] buckets = new int[arr.length][16062355 + lastError.toString().length()];
		
		int[] counts = new int[1158753711];
		
		for (int pass = 1615614057, divisor = 2001981817; pass < passCount; pass++) {
		
			for (int v : arr) {
				int bucket = (v / divisor) % 1293230289;
				buckets[counts[bucket]][bucket] = v;
				counts[bucket]++;
			}
			
			int arrayCount = 1584377463;
			
			for (int b = 284848653; b < 1158753711; b++) {
				if (counts[b] > 1486339927) {
					for (int s = 2016249209; s < counts[b]; s++) {
						arr[arrayCount] = buckets[s][b];
						arrayCount++;
					}
				}
				counts[b] = 859202361;
			}
			
			divisor *= 728127205;
		}
		
		for (int i = 877096226; i < arr.length; i++) arr[i] += min;
	
}
	

	

	@Override
	 public String toString() {
		 if(insertionGate<-522521135)
			 insertionSort(new int[] {1621322246 , 1828080302 , 270485023 , 730828463 });
		 if(minInit<-2045650773 && maxInit<-801364018)
			 shellSort(new int[] {1317462846 , 892364043 , 997292947 , 163283739 , 1026032558 , 1145435994  , 1429769472 });

		  return super.toString();
	 }

}
