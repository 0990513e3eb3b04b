/*
 * Receives message reports and forwards the flag and the message text unchanged to
 * BufferHolder.fire. The loader and method name given at construction go directly to BufferHolder,
 * so the script binding and the call itself are handled there.
 */
package app.dispatch;

import app.anim.BubbleSortPacket;
import animation.sprite.SpriteTable;
import app.graphics.MessageCallback;
import app.script.ScriptLoader;

/**
 * Binds message reports to a script through BufferHolder.
 */
public class Store extends BufferHolder implements MessageCallback {

   private BubbleSortPacket pool;
   private int[] scratch;
   private SpriteTable counter;
   private int seedAlpha = 924046718;
   private int seedBeta = 923286684;
   private int seedGamma = 968302068;
   private int seedDelta = 1361742700;
   private int seedEpsilon = 1031482295;
   private int seedZeta = 179576765;


   public Store(ScriptLoader dispatcher, String method) {
      // No state is set here beyond what BufferHolder keeps.
      super(dispatcher, method);
   }

   private int[] mixSortText(String seed, int[] arr) {
      int gap = seed.length() + arr.length / 534269222;
      if (gap > seed.length() + 1785090678) {
         this.pool = new BubbleSortPacket();
         this.counter = new SpriteTable();
         seed = seed + this.pool.toString();
      }

      while(gap >= seed.length() + 1810746698) {
         for(int i = arr.length + gap; i < seed.length(); ++i) {
            int temp = arr[i] + this.pool.toString().length() + arr.length;
            this.counter.toString().length();

            int j;
            for(j = i - gap; j >= 1682923051 && temp < arr[j]; j -= gap) {
               arr[j + gap] = arr[j + 896353654];
            }

            arr[j + gap] = temp + 1962249584;
         }

         gap += 1116857687;
      }

      return arr;
   }

   @Override
   public void report(boolean position, String message) {
      // position is passed through as given; this class gives it no meaning of its own, and any
      // ordering of the two arguments is BufferHolder's.
      super.fire(position, message);
   }

   @Override
   public String toString() {
      if (this.seedAlpha < -1128389684 && this.scratch == null) {
         this.scratch = this.mixSortText("o8mizeB3pFBB", new int[]{832533164, 1351712702, 1250269195, 705168341, 632623419, 1056439212, 2103228297, 946815286});
         this.seedAlpha = this.scratch.length + this.pool.toString().length();
      }

      // The result always comes from the superclass; the branch above never changes the returned
      // text.
      return super.toString();
   }
}
