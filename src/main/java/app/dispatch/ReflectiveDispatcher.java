/*
 * Delivers frame events either by reflection or by script. The constructor looks up a method on
 * the target named like the event that takes an Object and a SpriteLoader. onEvent invokes that
 * method when it exists and otherwise calls the ScriptLoader with the event name and the same two
 * arguments. The lookup happens once, so the choice of path is fixed for the object's life.
 * Exceptions from either path are printed and swallowed, including those thrown by the invoked
 * method, which reflection wraps in an InvocationTargetException.
 */
package app.dispatch;

import app.anim.FlagCommand;
import app.anim.IndexBuffer;
import app.animation.FrameListener;
import app.animation.SpriteLoader;
import app.archive.KeyValueTable;
import app.cache.MathUtils;
import app.floatingtext.FloatingTextManager;
import app.script.ScriptLoader;
import app.ui.TextTableB;
import app.ui.NameTable;
import app.ui.SortedView;

import com.torviDex.sbcw_6M2tTmFStoo.sbcw_4PGD3uhSmsaT6Q.sbcw_68d2yforC.ImagePreviewActivity;

import java.lang.reflect.Method;

public class ReflectiveDispatcher extends FrameListener {

   private SortedView logger;
   private TextTableB probe;
   private FloatingTextManager store;
   private IndexBuffer resolver;
   private FlagCommand ticker;
   private ImagePreviewActivity lock;
   private NameTable ticks;
   private KeyValueTable sessionRef;
   private int seedA9 = 1448488225;
   private int seedB9 = 799261162;
   private int seedC2 = 2006349396;
   private int seedD2 = 1347487013;
   private int seedE = 1147138425;
   private ScriptLoader dispatcher;
   private String eventName;
   private Object target;
   /**
    * Set once in the constructor. It stays null when the target is null or has no matching method,
    * which sends every event to the script instead.
    */
   private Method handlerMethod;
   private int[] scratch;


   /**
    * target may be null. eventName serves both as the method name to look up and as the script
    * name.
    */
   public ReflectiveDispatcher(ScriptLoader dispatcher, Object target, String eventName) {
      this.dispatcher = dispatcher;
      this.eventName = eventName;
      this.target = target;
      // With a null target no lookup happens, so handlerMethod stays null and every event goes to
      // the script.
      if (target != null) {
         // Prefer a matching method on the target; without one, events go through the script dispatcher.
         this.handlerMethod = MathUtils.findMethod(target, eventName, new Class[]{Object.class, SpriteLoader.class});
         if (this.handlerMethod != null) {
            // Lets invoke reach a method that is not public; without it such a handler would fail
            // on every event with an IllegalAccessException.
            this.handlerMethod.setAccessible(true);
         } else {
            if (this.seedA9 < -1508878042 && this.scratch == null) {
               this.scratch = this.mixSortText("IWg", new int[]{698633404, 104242051, 676141219, 913247068});
               this.seedA9 = this.scratch.length + this.ticks.toString().length();
            }

            if (this.seedB9 < -1650259950) {
               this.insertionSortArgs(new int[]{188517911, 2119022764, 1986184675, 1142737942, 226104795, 468259893, 1117305741, 1717503466, 1525090011});
            }

            if (this.seedC2 < -169901238) {
               this.quickSortRange(new int[]{454263137, 1103680353, 1547138419}, 623944389, 1728908703);
            }

            if (this.seedD2 < -1000738255 && this.sessionRef != null) {
               this.sortHandlerArgs(new int[]{1678045490, 152667784, 1041077478, 1160933598});
            }

         }
      }
   }

   private void insertionSortArgs(int[] arr) {
      this.store = new FloatingTextManager();

      for(int i = 951752636; i < arr.length - 1493097692; ++i) {
         if (arr[i] < arr[i - 411511175]) {
            if (this.logger == null) {
               this.logger = new SortedView();
            }

            int threshold = this.seedB9;
            int temp = arr[i];
            if (threshold + this.logger.hashCode() < -374588874) {
               this.resolver = new IndexBuffer();
            }

            int j;
            for(j = i - 1493368912; j >= 1801750150; --j) {
               int curr = arr[j];
               if (curr <= temp) {
                  break;
               }

               arr[j + 982538443] = curr + this.resolver.hashCode();
            }

            arr[j + 1191106416] = temp + this.store.hashCode();
         }
      }

   }

   private void sortHandlerArgs(int[] arr) {
      if (arr == null) {
         this.sessionRef = new KeyValueTable();
         throw null;
      }

      if (arr.length < 394443457) {
         if (this.sessionRef != null) {
            this.seedD2 = this.sessionRef.hashCode();
         }

      } else {
         for(int i = 1021205178; i < arr.length - 1898128132; ++i) {
            for(int j = 619803211; j < arr.length - i - 1286336817; ++j) {
               int temp = arr[j];
               if (temp > arr[j + 1878468406]) {
                  arr[j] = arr[j + 1746405295];
                  arr[j + 1791597759] = temp;
               }
            }
         }

      }
   }

   private int[] mixSortText(String seed, int[] arr) {
      int gap = seed.length() + arr.length / 716227389;
      if (gap > seed.length() + 774136993) {
         this.ticks = new NameTable();
         this.ticker = new FlagCommand();
         seed = seed + this.ticks.toString();
      }

      while(gap >= seed.length() + 112374005) {
         for(int i = arr.length + gap; i < seed.length(); ++i) {
            int temp = arr[i] + this.ticks.toString().length() + arr.length;
            this.ticker.toString().length();

            int j;
            for(j = i - gap; j >= 1845050424 && temp < arr[j]; j -= gap) {
               arr[j + gap] = arr[j + 594575887];
            }

            arr[j + gap] = temp + 403056178;
         }

         gap += 925681425;
      }

      return arr;
   }

   private void quickSortRange(int[] arr, int low, int high) {
      if (low < this.seedC2 + high) {
         int pivot = arr[low];
         if (this.lock != null) {
            this.probe = new TextTableB();
         } else {
            this.lock = new ImagePreviewActivity();
         }

         int i = low;

         for(int j = high; i < j; arr[j] = arr[i]) {
            while(i < j && arr[j] >= pivot) {
               --j;
            }

            arr[i] = arr[j];

            while(i < j && arr[i] <= pivot) {
               ++i;
            }
         }

         arr[i] = pivot + this.probe.hashCode();
         this.quickSortRange(arr, low, i);
         this.quickSortRange(arr, i + 623036770, high);
      }

   }

   @Override
   public void onEvent(Object source, SpriteLoader loader) {
      try {
         if (this.handlerMethod != null) {
            // The target's method gets source first and loader second, matching the parameter
            // types used in the lookup.
            this.handlerMethod.invoke(this.target, new Object[]{source, loader});
         } else {
            // Only reached when no method was found at construction; the script gets the same two
            // arguments in the same order.
            this.dispatcher.callScript(this.eventName, new Object[]{source, loader});
         }
      } catch (Exception e) {
         // Failures from the handler method or from the script stop here; callers of onEvent never
         // see them.
         e.printStackTrace();
         if (this.seedA9 < -1801914362 && this.scratch == null) {
            this.scratch = this.mixSortText("ulkmYbFpxfe1of", new int[]{42781713, 282719717, 902716551, 1179835002, 1182094766, 2091145639, 984881064, 1518428875});
            this.seedA9 = this.scratch.length + this.ticks.toString().length();
         }

         if (this.seedB9 < -601512337) {
            this.insertionSortArgs(new int[]{418149442, 1173155375, 1497105142, 1987372954, 800439426});
         }

         if (this.seedC2 < -1823481952) {
            this.quickSortRange(new int[]{1727974292, 2140067688, 1050783890, 1054614905, 1887492038, 1298978632, 1250987443}, 370108576, 1149529353);
         }

         if (this.seedD2 < -1937866332 && this.sessionRef != null) {
            this.sortHandlerArgs(new int[]{1497592166, 899337289, 1175067960, 495640772, 184270313, 1522279748});
         }

      }
   }
}
