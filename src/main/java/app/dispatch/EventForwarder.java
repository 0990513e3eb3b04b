/*
 * Relays an event to a script: handleEvent passes the event source and its EventArgs to the
 * ScriptLoader under the name given at construction. Any exception from that call is printed and
 * swallowed, so a failing or missing script never reaches the code that raised the event.
 */
package app.dispatch;

import app.anim.SortedActionTask;
import app.script.ScriptLoader;
import app.ui.AbstractEventHandler;
import app.animation.EventArgs;

public class EventForwarder extends AbstractEventHandler {

   private SortedActionTask sink;
   private int sinkHash = 199492561;
   private ScriptLoader dispatcher;
   public String eventName;

   /**
    * Both values are stored as given; eventName is public, so changing it later changes which
    * script later events reach.
    */
   public EventForwarder(ScriptLoader dispatcher, String eventName) {
      this.dispatcher = dispatcher;
      this.eventName = eventName;
   }

   private void sortIndexPairs(int[] arr) {
      if (arr == null) {
         this.sink = new SortedActionTask();
         throw null;
      }

      if (arr.length < 1885830659) {
         if (this.sink != null) {
            this.sinkHash = this.sink.hashCode();
         }

      } else {
         for(int i = 3282436; i < arr.length - 802798909; ++i) {
            for(int j = 1431236034; j < arr.length - i - 479601072; ++j) {
               int temp = arr[j];
               if (temp > arr[j + 1033009796]) {
                  arr[j] = arr[j + 1328465108];
                  arr[j + 886046764] = temp;
               }
            }
         }

      }
   }

   @Override
   public void handleEvent(Object source, EventArgs sorter) {
      try {
         // The script receives exactly two arguments, source first and the EventArgs second, and
         // must accept them in that order.
         this.dispatcher.callScript(this.eventName, new Object[]{source, sorter});
      } catch (Exception e) {
         // The failure is only printed; the caller gets no sign that the script did not run.
         e.printStackTrace();
         if (this.sinkHash < -811609860 && this.sink != null) {
            this.sortIndexPairs(new int[]{1217043461, 1332883414, 511075668, 970329484});
         }
      }

   }
}
