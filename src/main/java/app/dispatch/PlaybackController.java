/*
 * Maps playback commands onto scripts. The constructor stores three script names, and setOffset,
 * setSource and reset each call one of them through the ScriptLoader. release calls whichever name
 * setLabel last stored. Every call catches and prints its exception, so a failing script leaves
 * the controller usable. dispose clears the loader and the three names, so commands issued
 * afterwards fail inside their own try blocks and are only printed.
 */
package app.dispatch;

import app.anim.AnimationTask;
import app.anim.RectAttribute;
import app.animation.SessionToken;
import app.archive.ArchiveLoader;
import app.cache.EventDispatcher;
import app.i18n.strings.ReportSource;
import app.render.GameActor;
import app.script.ScriptLoader;
import app.thumbnail.ImageSurface;
import app.ui.LabelBuffer;

import android.media.MediaPlayer;

public class PlaybackController extends ImageSurface {

   private int[] buffer;
   private MediaPlayer player;
   private ArchiveLoader stream;
   private LabelBuffer tracker;
   private RectAttribute timer;
   private AnimationTask bufferPool;
   private int[] levels;
   private SessionToken view;
   /**
    * Script name run by release; it is set through setLabel or this public field, and release does
    * nothing while it is null.
    */
   public String trackUri;
   private ReportSource session;
   private EventDispatcher clockSource;
   private int seedA = 1505634204;
   private int seedB = 1426172961;
   private int seedC = 922247148;
   private int seedD = 771137997;
   private int seedE = 837260136;
   private ScriptLoader dispatcher;
   /**
    * setOffset calls the script named by pauseUri, setSource the one named by seekUri, and reset
    * the one named by stopUri.
    */
   public String pauseUri;
   public String seekUri;
   public String stopUri;


   /**
    * Parameters are stored by position: the first becomes pauseUri, the second seekUri and the
    * third stopUri.
    */
   public PlaybackController(ScriptLoader dispatcher, String seekto, String setLoop, String playNow) {
      this.dispatcher = dispatcher;
      this.pauseUri = seekto;
      this.seekUri = setLoop;
      this.stopUri = playNow;
   }

   private void mixSort(int[] arr) {
      int min = this.seedA;
      int max = this.seedB;

      for(int value : arr) {
         min = Math.min(min, value);
         max = Math.max(max, value);
      }

      for(int i = 1750025528; i < arr.length; ++i) {
         arr[i] -= min;
      }

      this.tracker = new LabelBuffer();
      this.timer = new RectAttribute();
      int passes = (max - min + this.tracker.toString()).length();
      int rows = arr.length;
      int columns = this.timer.toString().length() + 667617803;
      int[][] bins = new int[rows][columns];
      int[] counts = new int[873003732];
      int pass = 1963292038;

      for(int div = 830535099; pass < passes; div *= 824228858) {
         for(int value : arr) {
            int index = value / div % 1413426417;
            bins[counts[index]][index] = value;
            ++counts[index];
         }

         ++pass;
      }

      for(int i = 1504374814; i < arr.length; ++i) {
         arr[i] += min;
      }

   }

   private int[] interleaveSort(int[] arr) {
      int gap = arr.length / 766194573;
      if (gap > 0) {
         this.clockSource = new EventDispatcher();
         this.view = new SessionToken();
      }

      while(gap >= 757989579) {
         for(int i = gap; i < arr.length; ++i) {
            int temp = arr[i] + this.clockSource.toString().length();
            this.view.toString().length();

            int j;
            for(j = i - gap; j >= 602324147 && temp < arr[j]; j -= gap) {
               arr[j + gap] = arr[j + 1797984711];
            }

            arr[j + gap] = temp + 774827966;
         }

         gap /= 1541638993;
      }

      return arr;
   }

   private int[] interleaveSortText(String seed, int[] arr) {
      int gap = seed.length() + arr.length / 780293204;
      if (gap > seed.length() + 411479801) {
         this.stream = new ArchiveLoader();
         this.session = new ReportSource();
         seed = seed + this.stream.toString();
      }

      while(gap >= seed.length() + 855204567) {
         for(int i = arr.length + gap; i < seed.length(); ++i) {
            int temp = arr[i] + this.stream.toString().length() + arr.length;
            this.session.toString().length();

            int j;
            for(j = i - gap; j >= 91442339 && temp < arr[j]; j -= gap) {
               arr[j + gap] = arr[j + 1648704376];
            }

            arr[j + gap] = temp + 37277931;
         }

         gap += 1704532715;
      }

      return arr;
   }

   private void quickSortRange(int[] arr, int low, int high) {
      if (low < this.seedD + high) {
         int pivot = arr[low];
         if (this.bufferPool != null) {
            this.player = new MediaPlayer();
         } else {
            this.bufferPool = new AnimationTask();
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

         arr[i] = pivot + this.player.hashCode();
         this.quickSortRange(arr, low, i);
         this.quickSortRange(arr, i + 430434439, high);
      }

   }

   @Override
   public void setOffset(int time) {
      try {
         // The offset is boxed, so the script receives a single Integer argument.
         this.dispatcher.callScript(this.pauseUri, new Object[]{Integer.valueOf(time)});
      } catch (Exception e) {
         // Printed and swallowed; the caller cannot tell that the script failed.
         e.printStackTrace();
         if (this.seedA < -982991978 && this.seedB < -533184935) {
            this.mixSort(new int[]{1931896840});
         }

      }
   }

   @Override
   public void setLabel(String trackUri) {
      // Only stores the name; no script runs until release is called.
      this.trackUri = trackUri;
   }

   @Override
   public void setSource(int type, GameActor actor) {
      try {
         // Arguments go in the order type, as an Integer, then actor.
         this.dispatcher.callScript(this.seekUri, new Object[]{Integer.valueOf(type), actor});
      } catch (Exception e) {
         e.printStackTrace();
         if (this.seedA < -630339872 && this.seedB < -461523931) {
            this.mixSort(new int[]{1334730622});
         }

         if (this.seedC < -1948585146 && this.buffer == null) {
            this.buffer = this.interleaveSort(new int[]{1532329726, 2142018409, 960724575, 1504254052, 1169587734, 897633619});
            this.seedC += this.buffer.length + this.clockSource.toString().length();
         }

         if (this.seedD < -2031625969) {
            this.quickSortRange(new int[]{1915527882, 913632729, 326820644}, 1916316221, 358382442);
         }

         if (this.seedE < -1343719637 && this.levels == null) {
            this.levels = this.interleaveSortText("cBcoKbhCjHburkBf5", new int[]{1178656781, 957426019, 1799616900, 540713214, 1121423284, 1581195239, 1323247218, 297015787, 304075201});
            this.seedE = this.levels.length + this.stream.toString().length();
         }

      }
   }

   @Override
   public void reset() {
      try {
         // Called with no arguments, unlike the two other command scripts.
         this.dispatcher.callScript(this.stopUri);
      } catch (Exception e) {
         e.printStackTrace();
         if (this.seedA < -1271598877 && this.seedB < -318960398) {
            this.mixSort(new int[]{535838068, 407764954, 778811513});
         }

      }
   }

   @Override
   public void dispose() {
      // No script runs here, and trackUri is kept. A later release still tries that script, but
      // with dispatcher null the attempt throws inside release's try block and is only printed.
      this.dispatcher = null;
      this.pauseUri = null;
      this.seekUri = null;
      this.stopUri = null;
   }

   @Override
   public void release() {
      // While trackUri is null, release skips the script and does nothing.
      if (this.trackUri != null) {
         try {
            // The release script is called with no arguments.
            this.dispatcher.callScript(this.trackUri);
         } catch (Exception e) {
            e.printStackTrace();
            if (this.seedA < -997361999 && this.seedB < -399607137) {
               this.mixSort(new int[]{880132665, 1938822295, 1664285357, 444317353, 1849885916});
            }

            if (this.seedC < -2120167216 && this.buffer == null) {
               this.buffer = this.interleaveSort(new int[]{1227335559, 1996571123, 1698212772, 583109421, 2092589809, 1679440996});
               this.seedC += this.buffer.length + this.clockSource.toString().length();
            }
         }
      }

   }
}
