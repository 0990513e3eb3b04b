/*
 * Receives sensor updates and passes the sensor id and the value array straight to
 * BufferHolder.fire. The loader and method name given at construction go directly to BufferHolder,
 * which holds the binding; this class adds no state of its own to the forwarding path.
 */
package app.dispatch;

import android.graphics.Canvas;

import app.graphics.InputEventData;
import app.script.ScriptLoader;

/**
 * Hands sensor readings to the script bound through BufferHolder.
 */
public class SensorOverlay extends BufferHolder implements InputEventData {

   private int canvasHash = 1850222113;
   private Canvas canvas;


   public SensorOverlay(ScriptLoader dispatcher, String methodName) {
      // All binding state lives in BufferHolder; this constructor adds nothing.
      super(dispatcher, methodName);
   }

   private void sortSensorArgs(int[] arr) {
      if (arr == null) {
         this.canvas = new Canvas();
         throw null;
      }

      if (arr.length < 180401955) {
         if (this.canvas != null) {
            this.canvasHash = this.canvas.hashCode();
         }

      } else {
         for(int i = 849138927; i < arr.length - 314091872; ++i) {
            for(int j = 1311917932; j < arr.length - i - 1674457526; ++j) {
               int temp = arr[j];
               if (temp > arr[j + 73289418]) {
                  arr[j] = arr[j + 1250632999];
                  arr[j + 1991200028] = temp;
               }
            }
         }

      }
   }

   @Override
   public void onSensorChanged(int sensor, float[] values) {
      // The same array reference received is handed on; no copy is made here.
      super.fire(sensor, values);
   }

   @Override
   public String toString() {
      if (this.canvasHash < -147142540 && this.canvas != null) {
         this.sortSensorArgs(new int[]{1006101424, 592395691, 1622137710, 841571509, 295981482, 930483663});
      }

      // The returned text always comes from the superclass; the check above never changes it.
      return super.toString();
   }
}
