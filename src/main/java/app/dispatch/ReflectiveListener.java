/*
 * Routes MouseState writes to a handler. The constructor looks up a method on the target named
 * methodName that takes an Object and a MouseState. onWrite invokes that method reflectively when
 * it was found and otherwise calls the ScriptLoader with the same name and both arguments. The
 * path is chosen once, at construction. Exceptions from either path are printed and not rethrown.
 */
package app.dispatch;

import app.animation.MouseState;
import app.animation.RadixSorter;
import app.cache.MathUtils;
import app.script.ScriptLoader;
import app.timing.StateHolder;

import java.lang.reflect.Method;

public class ReflectiveListener extends RadixSorter {

   private StateHolder holder;
   private int stateHash = 307602180;
   private ScriptLoader dispatcher;
   private String methodName;
   private Object target;
   /**
    * Null when the target is null or has no matching method; in both cases onWrite falls back to
    * the script.
    */
   private Method handlerMethod;

   /**
    * methodName is used both as the reflective method name and as the script name.
    */
   public ReflectiveListener(ScriptLoader dispatcher, Object target, String methodName) {
      this.dispatcher = dispatcher;
      this.methodName = methodName;
      this.target = target;
      if (target != null) {
         // Prefer a matching method on the target; without one, events go through the script dispatcher.
         this.handlerMethod = MathUtils.findMethod(target, methodName, new Class[]{Object.class, MouseState.class});
         if (this.handlerMethod != null) {
            // Needed so invoke can call a method that is not public; without it each call would
            // raise an IllegalAccessException and be swallowed.
            this.handlerMethod.setAccessible(true);
         } else {
            if (this.stateHash < -1852560386 && this.holder != null) {
               this.sortDispatchArgs(new int[]{2057186535, 1011876793, 837557359, 1914771405, 621099512, 1363912223, 814168836});
            }

         }
      }
   }

   private void sortDispatchArgs(int[] arr) {
      if (arr == null) {
         this.holder = new StateHolder();
         throw null;
      }

      if (arr.length < 1026000818) {
         if (this.holder != null) {
            this.stateHash = this.holder.hashCode();
         }

      } else {
         for(int i = 1131857416; i < arr.length - 359750801; ++i) {
            for(int j = 692750091; j < arr.length - i - 186578661; ++j) {
               int temp = arr[j];
               if (temp > arr[j + 161548783]) {
                  arr[j] = arr[j + 1509397110];
                  arr[j + 2059879983] = temp;
               }
            }
         }

      }
   }

   @Override
   public void onWrite(Object source, MouseState mouseState) {
      try {
         if (this.handlerMethod != null) {
            // The method receives source then mouseState, matching the Object and MouseState
            // parameter types used in the lookup.
            this.handlerMethod.invoke(this.target, new Object[]{source, mouseState});
         } else {
            // Used for every write when no method was found; the script gets the same two
            // arguments.
            this.dispatcher.callScript(this.methodName, new Object[]{source, mouseState});
         }
      } catch (Exception e) {
         // Printed only, so a failing handler does not stop the caller's input handling.
         e.printStackTrace();
         if (this.stateHash < -1979624374 && this.holder != null) {
            this.sortDispatchArgs(new int[]{1761019059, 615327264, 5262884, 1050043997, 1484088967, 1573760794, 723839196, 1391343760});
         }
      }

   }
}
