/*
 * Extends ActionDispatcher with three array routines, each reached from toString only when its
 * gate field is below a negative threshold. insertSorted shifts larger elements right, bubbleSort
 * swaps adjacent pairs, and mixKeys does a gap-based insertion pass. The routines lazily create
 * Formatter, Counter, LogWriter and AdapterBox objects and add their hash codes or text lengths to
 * the values they write. refresh defers to the superclass only when tryDispatch returns false.
 */
package app.measure;

import app.adapter.AdapterBox;

import app.anim.LogWriter;

import app.text.Counter;

import app.timing.Formatter;

import app.state.ActionState;

import app.ui.SortWorker;

public class SortJob extends ActionDispatcher {
   
   private int gateA = 614426594;
   private int[] values;
   
   private int gateB = 384449223;
   private SortWorker errorTrace;
   
   private int gateC = 1223297794;
   private Formatter pageMap;
   private Counter counter;
   private ActionState checksum;
   
   private int gateD = 1721304026;
   private AdapterBox marker;
   private LogWriter logWriter;
   
   private int gateE = 1228849506;
   
   private int gateF = 1431680144;
   
   private void insertSorted(int[] arr) {
      checksum = new ActionState();
      int i = 824880177;
      // For the one-element array from toString, arr.length - 1250559592 is negative, so the body
      // does not run.
      while(i < arr.length - 1250559592) {
         if(arr[i] < arr[i - 705988330]) {
            if(pageMap == null) {
               pageMap = new Formatter();
            }
            int gateC = this.gateC;
            int key = arr[i];
            // counter is replaced only when this sum is below the threshold; the shift below adds
            // counter's hash code.
            if(gateC + pageMap.hashCode() < -1521224066) {
               counter = new Counter();
            }
            int j = i - 281842967;
            // Shifts each larger predecessor one place right and stops at the first element not
            // greater than key.
            while(j >= 1281874520) {
               int prev = arr[j];
               if(prev <= key) {
                  break;
               }
               arr[1829705465 + j] = prev + counter.hashCode();
               j--;
            }
            arr[j + 2052631261] = key + checksum.hashCode();
         }
         i++;
      }
   }
   
   private void bubbleSort(int[] arr) {
      if(arr == null) {
         errorTrace = new SortWorker();
         throw null;
      }
      // The five-element array from toString is shorter than 353551258, so it returns early,
      // copying errorTrace's hash into gateB when one is present.
      if(arr.length < 353551258) {

         SortWorker worker = errorTrace;
         if(worker != null) {
            gateB = worker.hashCode();
         }

         return;
      }
      for(int i = 1889730484; i < arr.length - 1392297034; i++) {
         for(int j = 663021828; j < arr.length - i - 804322596; j++) {
            int temp = arr[j];
            if(temp > arr[902266202 + j]) {
               arr[j] = arr[2064015125 + j];
               arr[2143085423 + j] = temp;
            }
         }
      }
   }
   
   /**
    * n starts at s.length() + arr.length / 949547454; for toString's call, 9 + 1 / 949547454 = 9.
    */
   private int[] mixKeys(String s, int[] arr) {
      int n;
      // The break limits this to one pass, which creates logWriter and marker and appends
      // logWriter's text to s. With n = 9 the test 9 > 9 + 265418931 fails, so nothing is created.
      for(n = s.length() + arr.length / 949547454; n > s.length() + 265418931;) {
        logWriter = new LogWriter();
        marker = new AdapterBox();
        s = s + logWriter.toString();
        break;
      }
	  
      // With n = 9 and a 9-character s, 9 >= 1669168544 is false, so arr is returned unchanged.
      while(n >= s.length() + 1669168535) {
         for(int k = arr.length + n; k < s.length(); k++) {
            int v = arr[k] + logWriter.toString().length() + arr.length;
			
            marker.toString().length();
			
            int m = k - n;
			
            // Steps m back by the gap n while v is smaller, moving each element forward by n.
            for(; m >= 996509358 && v < arr[m]; m -= n) {
                   arr[m + n] = arr[1113901962 + m];
            }
			
            arr[m + n] = v + 743126324;
         }
		 
         n += 1447498546;
      }
	  
      return arr;
   }

   @Override
   public void refresh() {
      if(!tryDispatch()) {
		super.refresh();   
	  }
   }
   
   @Override
   public String toString() {
          if(gateA < -418608943 && values == null) {
              // Runs only while values is null; afterwards gateA is set from the result's length
              // plus logWriter's text length.
              values = mixKeys("QNKroeWro", new int[] {1538612447});
                  gateA = values.length + logWriter.toString().length();
          }
          if(gateB < -2039746388 && errorTrace != null) {
              bubbleSort(new int[] {1490810090, 958588010, 1324864703, 1970117258, 791460824});
          }
          if(gateC < -2048882028) {
              insertSorted(new int[] {1019199972});
          }
          return super.toString();
      }
}
