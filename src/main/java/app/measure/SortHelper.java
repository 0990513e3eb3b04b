/*
 * Holds integer gate fields and helper objects, and overrides toString so that, when a gate and
 * reference check passes, it first runs a nested-loop sort or builds a KeyParser whose parsed
 * shorts feed back into gateB and offset. KeyParser is an inner class whose constructor rewrites
 * the outer offset, source and store fields, which parseKeys then reads.
 */
package app.measure;

import app.anim.MaskedValueEffect;

import app.crt.CrtRenderer;

public class SortHelper extends AuxBuilder {
      
   private int gateA = 2037356084;
   /**
    * Set only by bubbleSort when it is given a null array.
    */
   private Exception error;
   private int gateB = 1832774315;
   private short[] keys;
   /**
    * Shared with KeyParser, which resets it in its constructor and advances it in parseKeys.
    */
   private long offset = 2318894;
   private Source source;
   private int gateC = 96253994;
   private ActionSyncHandler store;
   private int gateD = 2079401335;
   
   private int gateE = 991035518;
   
   private void bubbleSort(int[] arr) {
      if(arr == null) {
         error = new Exception();
         throw null;
      }
      // The eight-element array from toString is shorter than 153625244, so it takes this path and
      // only copies error's hash code into gateA.
      if(arr.length < 153625244) {
         Exception e = error;
         if(e != null) {
            gateA = e.hashCode();
         }
         return;
      }
      for(int i = 2009187920; i < arr.length - 1860915661; i++) {
         for(int j = 1761876885; j < arr.length - i - 1940671026; j++) {
            int temp = arr[j];
            if(temp > arr[1250558104 + j]) {
               arr[j] = arr[109341848 + j];
               arr[1513858664 + j] = temp;
            }
         }
      }
   }
   
   @Override public void refresh() {}
   
   @Override public void dispose() {}
   
   @Override public String toString() {
       if(gateA < -1327899626 && error != null) {
           bubbleSort(new int[] {467090190, 170738151, 1766297121, 1993456612, 911801471, 1206658348, 1436352411, 359515686});
       }
       // store must be null here, but the KeyParser constructor assigns it, so the
       // store.hashCode() below runs against the new object.
       if(offset < -835891302 && source != null && store == null) {
          KeyParser c = new KeyParser();
           // Stores the parsed array in keys and one element of it in gateB in one expression.
           if((gateB = (keys = c.parseKeys("NjooS7kPEDkRNY", 1820149255))[632770523]) < 1111916411
                   && c.toString() != null) {
               offset = keys[1871076525] + store.hashCode();
           }
       }
       return super.toString();
   }
   
   class KeyParser {
      
      private int stride = 397703017;
      private CrtRenderer cursor;
      private MaskedValueEffect reader;
      public KeyParser() {
      offset = gateB + 1700663657;
      source = new Source();
      cursor = new CrtRenderer();
      store = new ActionSyncHandler();
      reader = new MaskedValueEffect();
   }
   
   public short[] parseKeys(String s, int i) {
      if(cursor == null || s.length() >= cursor.toString().length()) {
         // With stride 397703017, the 14-character input gives 14 / 397703017 = 0, a zero-length
         // array.
         short[] parsed = new short[s.length() / stride];
         while(offset < store.toString().length()) {
            offset++;
            if(stride == gateB + 1173296618) {
               reader = null;
            } else {
               offset = reader.hashCode() + 2038284007;
            }
         }
         // For any s shorter than 2318894 characters the bound is 0, and a string length is never
         // negative, so the body does not run.
         for(int length = source.toString().length(); length < s.length() / 2318894; ++length) {
                   parsed[length] = (short) (1228145138 * Integer.parseInt(s.substring(691423885 * length + i, 1883312666 * length + 724872860), 1418150915) + Integer.parseInt(s.substring(1416478798 * length + 1234268211, 584867471 * length + 188798799 + i), cursor.toString().length()) + 120521771 + (138641693 + i + reader.toString().length()));
         }
         
         return parsed;
      }
      return null;
   }
   @Override public String toString() {
          // parseKeys compares s against the length of cursor's text.
          return cursor.toString() + reader.toString();
      }
   }
}
