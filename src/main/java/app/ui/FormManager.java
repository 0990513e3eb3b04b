/*
 * Keeps a stack of Form dialogs and drives them once per frame. createDialog reads a dialog
 * stream: a list of animation ids, then a tree of controls built through readControl and
 * createWidget. Forms join and leave through the pendingAdd and pendingRemove queues, and
 * renderFrame applies those queues at the start of each frame: removals first, then additions. It
 * then draws the visible forms from bottom to top, draws floating text and tips, and runs posted
 * runnables and named interval tasks. dispatchMouse walks the same forms list from top to bottom.
 * renderFrame does nothing until onEvent has delivered the script loader, resource manager, sprite
 * cache and BaseRecord collaborators.
 */
package app.ui;

import app.anim.ActionSyncHandler;
import app.anim.Buffer;
import app.anim.SortedReplaceTask;

import app.animation.CanvasDispatcher;
import app.animation.FrameCounter;
import app.animation.MouseState;
import app.animation.SpriteLoader;
import app.animation.SpriteRegistry;

import app.dispatch.BarDispatcher;
import app.dispatch.CallbackDispatcher;
import app.dispatch.ChannelDispatcher;
import app.dispatch.EventForwarder;
import app.dispatch.FallbackDispatcher;
import app.dispatch.IndexedDispatcher;
import app.dispatch.IntervalTask;
import app.dispatch.ListDispatcher;
import app.dispatch.NamedDispatcher;
import app.dispatch.ReplyDispatcher;
import app.dispatch.RetryingDispatcher;
import app.dispatch.TableDispatcher;
import app.dispatch.TextDispatcher;
import app.dispatch.ReflectiveDispatcher;
import app.dispatch.ReflectiveListener;

import app.effect.SpriteCache;

import app.floatingtext.FloatingTextManager;

import app.gameengine.GameEngine;

import app.graphics.Assets;
import app.graphics.Canvas2;
import widget.Codec;

import app.scene.BaseRecord;

import app.script.ScriptLoader;

import app.util.EventSource;

import animation2.ResourceManager;

import app.core.BaseActivity;

import app.render.BlurPass;

import media.codec.AnimationTask;

import app.input.TouchPoint;

import app.hashing.Hasher;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public final class FormManager extends BaseActivity {
   /**
    * Set by the constructor and cleared by dispose, so getInstance returns the latest manager, or
    * null after dispose.
    */
   private static FormManager instance;
   /**
    * Arrives through onEvent. Its execute runs after every change of active form, and renderFrame
    * waits until it is set.
    */
   private BaseRecord mainLoop;
   /**
    * Created lazily by bindResource so that every bind naming the same callback shares one
    * CallbackDispatcher.
    */
   private Hashtable<String, AnimationTask.Callback> namedResources;
   private BlurPass hashSource;
   private SpriteCache assetSource;
   private int pendingRunnableCount;
   private FrameCounter textSource;
   private Hasher fallbackHandler;
   /**
    * Arrives through onEvent and is passed to every dispatcher the factory methods create, so
    * dispatchers made before it arrives hold null.
    */
   private ScriptLoader context;
   /**
    * Applies to one dialog only: readAnimationIds consumes the array and resets it to null.
    */
   private short[] skipAnimationIds;
   /**
    * The form that last got onStateChanged. While it is null, renderFrame draws no forms even if
    * some exist.
    */
   private Form activeForm;
   private SortedReplaceTask labelBuffer;
   private int guardMain = 1942225144;
   private int guardStrings = 1599370934;
   private int guardSearch = 1830733038;
   private int searchOffset = 1057025885;
   private int searchLimit = 814327671;
   private int guardKey = 1715544786;
   private long guardLong = 1154683767L;
   /**
    * Set by requestActivate and consumed by the next renderFrame that has forms.
    */
   private boolean pendingActivate = false;
   /**
    * Ordered bottom to top: index 0 is drawn first, and the last entry is offered input first.
    */
   private List<Form> forms;
   /**
    * Both postToMainloop and renderFrame lock this list before touching it. pendingRunnableCount
    * counts the entries added since the last drain.
    */
   private List<Runnable> mainloopRunnables;
   private SpriteRegistry renderState;
   private MouseState screenMouse;
   private MouseState mouseArgs;
   private SpriteLoader renderContext;
   /**
    * Every animation id this manager has asked to load, kept without duplicates. readAnimationIds
    * passes the whole list to the encoder, not just the current dialog's ids.
    */
   private List<Short> animationIds;
   /**
    * Forms queued here and in pendingRemove take effect only at the start of the next renderFrame.
    */
   private List<Form> pendingAdd;
   private List<Form> pendingRemove;
   /**
    * The press point of each pointer id, used to turn moves into offsets from the press.
    */
   private Hashtable<Integer, TouchPoint> mouseDownPoints;
   /**
    * New tasks go in at index 0, so the oldest task sits at the end.
    */
   private List<IntervalTask> mainloopTasks;
   private FloatingTextManager tipDisplay;

   /**
    * Registers the new object as the singleton. The collaborators that onEvent supplies are still
    * null here, so renderFrame stays inert until they arrive.
    */
   public FormManager() {
      instance = this;
      this.forms = new ArrayList<>();
      this.mainloopRunnables = new ArrayList<>();
      this.renderState = new SpriteRegistry();
      this.screenMouse = new MouseState();
      this.mouseArgs = new MouseState();
      this.renderContext = new SpriteLoader();
      this.animationIds = new ArrayList<>();
      this.pendingAdd = new ArrayList<>();
      this.pendingRemove = new ArrayList<>();
      this.mouseDownPoints = new Hashtable<>();
      this.mainloopTasks = new ArrayList<>();
      this.tipDisplay = new FloatingTextManager();
   }

   /**
    * Each queued form that is non-null and not disposed is pushed on top of forms, becomes
    * activeForm, gets onStateEvent then onStateChanged, and is followed by mainLoop.execute. When
    * several forms are queued, the last one ends up active. The queue is cleared only after the
    * loop, so a form added to it during these callbacks is dropped unseen.
    */
   private void activatePending() {
      if (this.pendingAdd.size() != 0) {
         int index = 0;

         while (true) {
            if (index < this.pendingAdd.size()) {
               Form form = this.pendingAdd.get(index);
               if (form != null && !form.isDisposed()) {
                  this.forms.add(form);
                  this.activeForm = form;
                  form.onStateEvent(this.renderState);
                  form.onStateChanged(this.renderState);
                  this.mainLoop.execute();
               }

               index++;
               continue;
            }

            this.pendingAdd.clear();
            break;
         }
      }
   }

   /**
    * A linear scan of the skip list. With skip {3, 7}, id 7 gives false and id 5 gives true. With
    * no list, every id is allowed.
    */
   private boolean isAnimationAllowed(short id) {
      if (this.skipAnimationIds == null) {
         return true;
      } else {
         short[] skipped;
         int count = (skipped = this.skipAnimationIds).length;
         int index = 0;

         while (true) {
            if (index < count) {
               if (skipped[index] != id) {
                  index++;
                  continue;
               }

               return false;
            }

            return true;
         }
      }
   }

   /**
    * Returns true when some form in the list contains the id and is not queued for removal, so a
    * form that is about to close no longer keeps an animation in use.
    */
   private boolean anyFormAccepts(List<Form> list, short id) {
      Iterator<Form> iterator = list.iterator();

      Form form;
      do {
         if (!iterator.hasNext()) {
            return false;
         }

         form = iterator.next();
      } while(this.pendingRemove.contains(form) || !form.containsShortCode(id));

      return true;
   }

   /**
    * Maps the type byte read from a dialog stream to a new control. Any unmapped value (0, 8, 13
    * and up) yields null, and readControl then fails when it calls readFrom on it.
    */
   private Codec createWidget(byte type) {
      switch(type) {
         case 1:
            return new InsertionSorter();
         case 2:
            return new RadixSorter();
         case 3:
            return new DragScrollContainer();
         case 4:
            return new Form();
         case 5:
            return new LabelBuffer();
         case 6:
            return new SortedView();
         case 7:
            return new SortWorker();
         default:
            if (this.guardMain < -1173584594 && this.fallbackHandler != null) {
               this.sortInts(new int[]{1270815392, 1711704466, 254295836, 1401112388});
            }

            if (this.guardStrings < -1825960199 && this.textSource != null) {
               (new FormManager.Describer()).describe();
            }

            if (this.guardSearch < -1477527747 && this.hashSource != null) {
               this.guardSearch = (new FormManager.IndexSearcher()).searchIndex(new int[]{962642963, 1126463256, 1346841794, 2090650724, 2038165516, 2046617862, 639408498}, 1783614196);
            }

            if (this.searchLimit < -1850252352 && this.labelBuffer != null) {
               this.searchOffset = (new FormManager.RangeSearcher()).searchRange(new int[]{1446033012, 2002594225, 510865333, 1578190686, 1873199685, 282244740}, 1890788611, 1797747473);
            }

            return null;
         case 9:
            return new CheckableItem();
         case 10:
            return new NameTable();
         case 11:
            return new TextTableB();
         case 12:
            return new CircularSpinner();
      }
   }

   private void sortInts(int[] values) {
      if (values == null) {
         this.fallbackHandler = new Hasher();
         throw null;
      } else if (values.length < 1654195839) {
         Hasher hasher = this.fallbackHandler;
         if (hasher != null) {
            this.guardMain = hasher.hashCode();
         }

      } else {
         for(int i = 1078917255; i < values.length - 1295730472; i++) {
            for(int j = 1927201790; j < values.length - i - 861190896; j++) {
               int value = values[j];
               if (value > values[1109872056 + j]) {
                  values[j] = values[1115195232 + j];
                  values[579880761 + j] = value;
               }
            }
         }

      }
   }

   /**
    * Returns null before any manager is constructed and after dispose.
    */
   public static FormManager getInstance() {
      return instance;
   }

   /**
    * Scans from the top of the stack down and skips null, disposed and hidden forms. Unlike
    * renderFrame, it does not check isVisible.
    */
   private Form findTopForm() {
      for(int index = this.forms.size() - 1; index > -1; --index) {
         Form form = this.forms.get(index);
         if (form != null && !form.isDisposed() && !form.isHidden()) {
            return form;
         }
      }

      return null;
   }

   /**
    * renderFrame does nothing until all of these exist. In practice this means the BaseRecord
    * must have arrived through onEvent, and dispose must not yet have run.
    */
   private boolean isNotReady() {
      return this.forms == null
         || this.renderContext == null
         || this.mainLoop == null
         || this.mainloopRunnables == null
         || this.pendingRemove == null
         || this.pendingAdd == null
         || this.mainloopTasks == null
         || this.tipDisplay == null;
   }

   // Reads the animation ids of a dialog, leaving out the ids set by setDonotLoadAnimationIDs, and loads them.
   private short[] readAnimationIds(DataInputStream stream) throws Exception {
      // The stream holds a short count followed by that many short ids. A negative count throws
      // from the array or list allocation, and the exception reaches createDialog's catch.
      short count = stream.readShort();
      short[] ids = null;
      List<Short> allowed = null;
      if (this.skipAnimationIds == null) {
         ids = new short[count];
      } else {
         // With a skip list, ids are first collected here because the final length is unknown
         // until filtering ends.
         allowed = new ArrayList<>(count);
      }

      short index = 0;

      while (index < count) {
         short id = stream.readShort();
         if (this.skipAnimationIds == null) {
            ids[index] = id;
            if (!this.animationIds.contains(ids[index])) {
               this.animationIds.add(id);
            }
         } else if (this.isAnimationAllowed(id)) {
            allowed.add(id);
         }

         index++;
      }

      // For example, ids 4, 9, 4 with skip list {9} return {4, 4}: duplicates stay in the returned
      // array, but animationIds gains 4 only once.
      if (allowed != null) {
         int size = allowed.size();
         ids = new short[size];

         for(index = 0; index < size; index++) {
            ids[index] = allowed.get(index);
            if (!this.animationIds.contains(ids[index])) {
               this.animationIds.add(ids[index]);
            }
         }

         allowed.clear();
      }

      // Loads the whole tracked list under prefix 7. encoder is set only when a ResourceManager
      // arrives through onEvent.
      this.encoder.loadEntriesSimple(Assets.prefixes[7], this.animationIds, true);
      // Cleared even when the filter was unused, so a later dialog reads all of its ids unless
      // setDonotLoadAnimationIDs is called again.
      this.skipAnimationIds = null;
      return ids;
   }

   // Tasks flagged by removeMainloopRunnable are disposed, the others run.
   private void runMainloopTasks() {
      // Walks backwards so that removing the entry at index does not shift the entries still to be
      // visited. Because new tasks sit at index 0, the oldest task runs first.
      int index = this.mainloopTasks.size();
      if (index > 0) {
         --index;

         while (index > -1) {
            IntervalTask task = this.mainloopTasks.get(index);
            if (task.paused) {
               task.dispose();
               this.mainloopTasks.remove(index);
            } else {
               task.run();
            }

            index--;
         }

      }
   }

   /**
    * Disposes each queued form that is not yet disposed and takes it off the stack. It then makes
    * the topmost non-hidden form active, notifies it, runs mainLoop.execute and refreshes it. If
    * every remaining form is hidden, activeForm stays null and the next frame draws no forms.
    */
   private void flushPendingRemovals() {
      if (this.pendingRemove.size() != 0) {
         Iterator<Form> iterator = this.pendingRemove.iterator();

         while (iterator.hasNext()) {
            Form form = iterator.next();
            if (!form.isDisposed()) {
               form.dispose();
            }

            this.forms.remove(form);
         }

         this.pendingRemove.clear();
         this.activeForm = null;

         // This search checks hidden but not disposed, so it can pick a form that was disposed
         // outside the removal queue.
         for(int index = this.forms.size() - 1; index > -1; --index) {
            Form form = this.forms.get(index);
            if (form != null && !form.isHidden()) {
               this.activeForm = form;
               form.onStateChanged(this.renderState);
               this.mainLoop.execute();
               this.activeForm.refresh();
               break;
            }
         }

      }
   }

   /**
    * Adds a task only when no task has the same name, and an existing task keeps its old interval.
    * A task flagged by removeMainloopRunnable still matches until the next frame disposes it, so
    * adding it again before then does nothing.
    */
   public void addMainloopTask(String name, int interval) {
      Iterator<IntervalTask> iterator = mainloopTasks.iterator();

      IntervalTask task;
      do {
         if (!iterator.hasNext()) {
            this.mainloopTasks.add(0, new IntervalTask(this.context, name, interval));
            return;
         }

         task = iterator.next();
      } while(!task.matchesName(name));

   }

   /**
    * Looks up the named animation task in the sprite cache and offers it to the control along with
    * the cached callback. If runAnimation returns false, the control did not take the task, and it
    * is closed here.
    */
   public void bindResource(String name, Codec control, int offset, int count, boolean looping, String callbackName) {
      AnimationTask task = this.assetSource.getByName(name);
      AnimationTask.Callback callback = null;
      if (callbackName != null) {
         if (this.namedResources == null) {
            this.namedResources = new Hashtable<>();
         }

         callback = this.namedResources.get(callbackName);
         if (callback == null) {
            callback = new CallbackDispatcher(this.context, callbackName);
            this.namedResources.put(callbackName, callback);
         }
      }

      if (!control.runAnimation(task, offset, count, looping, callback)) {
         task.close();
      }

   }

   /**
    * Queues the form and every form stacked above it for removal, with no duplicates in the queue.
    * For example, with forms [A, B, C, D], closing B queues B, then D, then C. The forms above
    * release their short codes at once, while the form itself keeps its codes until its disposal.
    * A form not on the stack is queued by itself.
    */
   public void closeFormsAbove(Form form) {
      if (!this.pendingRemove.contains(form)) {
         this.pendingRemove.add(form);
      }

      int count = this.forms.size();
      int position = this.forms.indexOf(form);
      if (position != -1) {
         for(int index = count - 1; index > position; --index) {
            Form above = this.forms.get(index);
            if (!this.pendingRemove.contains(above)) {
               this.pendingRemove.add(above);
            }

            above.releaseShortCodes();
         }

      }
   }

   /**
    * Each factory wraps the current script loader and a script name in a new dispatcher. Nothing
    * is cached, so each call returns a fresh object.
    */
   public TextDispatcher createKeyListener(String name) {
      return new TextDispatcher(this.context, name);
   }

   public NamedDispatcher createListener(String name) {
      return new NamedDispatcher(this.context, name);
   }

   public ListDispatcher createControlListener(String name) {
      return new ListDispatcher(this.context, name);
   }

   public TableDispatcher createTable(String name) {
      return new TableDispatcher(this.context, name);
   }

   public ReflectiveListener createSprite(String name) {
      return new ReflectiveListener(this.context, null, name);
   }

   public BarDispatcher createBar(String name) {
      return new BarDispatcher(this.context, name);
   }

   public FallbackDispatcher createInvalidatedListener(String name) {
      return new FallbackDispatcher(this.context, name);
   }

   public RetryingDispatcher createSlider(String name) {
      return new RetryingDispatcher(this.context, name);
   }

   public ReplyDispatcher createTimer(String name) {
      return new ReplyDispatcher(this.context, name);
   }

   public ChannelDispatcher createActionListener(String name) {
      return new ChannelDispatcher(this.context, name);
   }

   public EventForwarder createHandler(String name) {
      return new EventForwarder(this.context, name);
   }

   public ReflectiveDispatcher createOwnedPaintListener(Object owner, String name) {
      return new ReflectiveDispatcher(this.context, owner, name);
   }

   public ReflectiveDispatcher createPaintListener(String name) {
      return new ReflectiveDispatcher(this.context, null, name);
   }

   public ReflectiveListener createOwnedMouseListener(Object owner, String name) {
      return new ReflectiveListener(this.context, owner, name);
   }

   public ReflectiveListener createMouseListener(String name) {
      return new ReflectiveListener(this.context, null, name);
   }

   public IndexedDispatcher createOwnedRunnable(Object owner, String name, int index) {
      return new IndexedDispatcher(this.context, owner, name, index);
   }

   public IndexedDispatcher createRunnable(String name, int index) {
      return new IndexedDispatcher(this.context, null, name, index);
   }

   /**
    * Returns the live list, so callers see, and can disturb, the stack that renderFrame and
    * dispatchMouse walk.
    */
   public List<Form> getForms() {
      return this.forms;
   }

   @Override
   public void onEvent(EventSource source, Object value) {
      // Collaborators are recognised by type, and values of any other type are ignored. A second
      // value of the same type replaces the first.
      if (value instanceof ScriptLoader) {
         this.context = (ScriptLoader)value;
      } else if (value instanceof ResourceManager) {
         // The encoder's name is built from label 7 plus an extension. Index 7 also selects the
         // prefix that every animation load here uses.
         StringBuilder builder = Assets.appendExtension(Assets.appendLabel(new StringBuilder(), (byte)7));
         this.encoder = ((ResourceManager)value).create(builder.toString());
      } else if (value instanceof SpriteCache) {
         this.assetSource = (SpriteCache)value;
      } else if (value instanceof BaseRecord) {
         this.mainLoop = (BaseRecord)value;
      }

   }

   /**
    * The same as addMainloopTask with an interval of 0, and subject to the same rule on duplicate
    * names.
    */
   public void addMainloopRunnable(String name) {
      this.addMainloopTask(name, 0);
   }

   public void addTipText(int x, int y, String text, long time, byte mode, byte anchor, short offsetX, short offsetY, short width, short height) {
      this.tipDisplay.addItem(x, y, text, time, 16777215L, mode, anchor, offsetX, offsetY, width, height);
   }

   public void clearTipText() {
      this.tipDisplay.reset();
   }

   /**
    * Reads the animation ids, then the root control, attaches the ids to it and registers a load
    * callback. The form is not shown here: callers queue it with addPendingForm. Any exception,
    * including a ClassCastException when the root control is not a Form, is printed, and the
    * method then returns null or whatever form was read before the failure.
    */
   public Form createDialog(String path) {
      Form form = null;

      try {
         StringBuilder builder = Assets.appendPath(new StringBuilder(), path);
         path = builder.toString();
         builder.delete(0, builder.length());
         InputStream input = Assets.openStream(path);
         DataInputStream stream = new DataInputStream(input);
         short[] ids = this.readAnimationIds(stream);
         form = (Form)this.readControl(stream);
         form.setShortCodes(ids);
         stream.close();
         form.registerLoad(new CanvasDispatcher() {
            @Override
            public void handleEvent(Object source, SpriteRegistry registry) {
               try {
                  // The script function name is the form's toString plus "_onLoad", so a form that
                  // prints as "shop" calls shop_onLoad. Script errors are printed and do not stop
                  // loading.
                  FormManager.this.context.callScript(source.toString() + "_onLoad", source, registry);
               } catch (Exception e) {
                  e.printStackTrace();
               }

            }
         });
      } catch (Exception e) {
         e.printStackTrace();
         if (this.guardMain < -461392172 && this.fallbackHandler != null) {
            this.sortInts(new int[]{1185213202, 1670338523, 2031448718, 36874024, 387740001, 1213251482, 1546611890});
         }
      }

      return form;
   }

   /**
    * Disposes every live form and nulls the collections. After this, isNotReady is true and
    * renderFrame does nothing. Forms still waiting in pendingAdd are cleared but not disposed
    * here.
    */
   @Override
   public void dispose() {
      this.mainloopRunnables.clear();
      this.mainloopRunnables = null;
      this.renderState = null;
      this.screenMouse = null;
      this.mouseArgs = null;
      this.renderContext.dispose();
      this.renderContext = null;
      this.encoder = null;
      Iterator<Form> iterator = this.forms.iterator();

      while (iterator.hasNext()) {
         Form form = iterator.next();
         if (!form.isDisposed()) {
            form.dispose();
         }
      }

      this.forms.clear();
      this.forms = null;
      this.animationIds.clear();
      this.animationIds = null;
      this.pendingAdd.clear();
      this.pendingAdd = null;
      this.pendingRemove.clear();
      this.pendingRemove = null;
      this.mouseDownPoints.clear();
      this.mouseDownPoints = null;
      this.mainloopTasks.clear();
      this.mainloopTasks = null;
      this.context = null;
      this.mainLoop = null;
      this.assetSource = null;
      if (this.namedResources != null) {
         this.namedResources.clear();
         this.namedResources = null;
      }

      instance = null;
      app.floatingtext.Codec.getInstance().dispose();
      this.tipDisplay.dispose();
      this.tipDisplay = null;
   }

   @Override
   public void disposeAnimation(short id) {
      // The cast to Short selects List.remove(Object), so the id is removed by value and not taken
      // as a list index. This keeps later bulk loads from readAnimationIds from bringing the
      // animation back.
      this.animationIds.remove((Short)id);
      super.disposeAnimation(id);
   }

   @Override
   public void disposeAnimations(short... ids) {
      for(int index = 0; index < ids.length; index++) {
         this.animationIds.remove((Short)ids[index]);
      }

      super.disposeAnimations(ids);
   }

   /**
    * The order matters. Removals are applied before additions, so a form that closes and a new one
    * in the same frame end with the new form active. Drawing comes next, then overlays, then code
    * queued by others. When the stack is empty, nothing after this check runs, including posted
    * runnables and interval tasks, so they wait until some form exists.
    */
   public void renderFrame(Canvas2 canvas, boolean ignored) {
      if (!this.isNotReady()) {
         this.flushPendingRemovals();
         this.activatePending();
         if (this.forms.size() != 0) {
            // A request from requestActivate is applied only if it changes the top form, so
            // repeated requests cost one findTopForm call each.
            if (this.pendingActivate) {
               this.pendingActivate = false;
               Form top = this.findTopForm();
               if (this.activeForm != top) {
                  this.activeForm = top;
                  if (top != null) {
                     top.onStateChanged(this.renderState);
                     this.mainLoop.execute();
                  }
               }
            }

            // The canvas clip rectangle becomes the render bounds for every form this frame.
            int x = canvas.getClipLeft();
            int y = canvas.getClipTop();
            int width = canvas.getClipWidth();
            int height = canvas.getClipHeight();
            this.renderContext.setGraphics(canvas);
            this.renderContext.setParams(x, y, width, height);
            if (this.activeForm != null) {
               Iterator<Form> iterator = this.forms.iterator();

               while (iterator.hasNext()) {
                  Form form = iterator.next();
                  // Forms are drawn in list order, bottom first, and each draw is followed by
                  // mainLoop.handleEvent for that form.
                  if (form != null && !form.isDisposed() && !form.isHidden() && form.isVisible()) {
                     form.renderWith(this.renderContext);
                     this.mainLoop.handleEvent(canvas, form);
                  }
               }
            }

            // Floating text and tips are drawn after all forms, so they appear above every dialog.
            app.floatingtext.Codec.getInstance().drawFrame(canvas);
            this.tipDisplay.drawAll(canvas, 0, 0);
            if (this.pendingRunnableCount > 0) {
               synchronized(this.mainloopRunnables) {
                  // The batch is copied and the list cleared under the lock, so a runnable posted
                  // while the batch runs lands in the emptied list and runs on the next frame.
                  List<Runnable> batch = new ArrayList<>(this.mainloopRunnables);
                  this.mainloopRunnables.clear();
                  this.pendingRunnableCount = 0;
                  Iterator<Runnable> runnables = batch.iterator();

                  while (runnables.hasNext()) {
                     Runnable runnable = runnables.next();
                     runnable.run();
                  }
               }
            }

            this.runMainloopTasks();
         }
      }
   }

   /**
    * The runnable runs during the next renderFrame that has at least one form, in the order it was
    * posted.
    */
   public void postToMainloop(Runnable runnable) {
      synchronized(this.mainloopRunnables) {
         this.mainloopRunnables.add(runnable);
         ++this.pendingRunnableCount;
      }
   }

   public Form getActiveForm() {
      return this.activeForm;
   }

   public MouseState getScreenMouseEventArgs() {
      return this.screenMouse;
   }

   /**
    * The stream holds one type byte followed by that control's own data, which the new control
    * reads through readFrom.
    */
   public Codec readControl(DataInputStream stream) throws Exception {
      byte type = stream.readByte();
      Codec control = this.createWidget(type);
      return control.readFrom(stream);
   }

   public void requestActivate() {
      this.pendingActivate = true;
   }

   /**
    * The id stays tracked if any live form or any form waiting in pendingAdd lists it. pendingAdd
    * is checked because those forms are not yet on the stack.
    */
   public void removeAnimationIfUnused(Short id) {
      boolean used = this.anyFormAccepts(this.forms, id);
      if (!used) {
         used = this.anyFormAccepts(this.pendingAdd, id.shortValue());
      }

      if (!used) {
         this.animationIds.remove(id);
      }

   }

   public void bindAsset(String name, Codec control) {
      control.addTask(this.assetSource.getOrLoadByName(name));
   }

   /**
    * Records the id, then delegates to the three-argument overload with both flags true. That
    * overload records the id again, which has no effect since duplicates are skipped.
    */
   @Override
   public boolean loadAnimation(short id) {
      if (!this.animationIds.contains(id)) {
         this.animationIds.add(id);
      }

      return this.loadAnimation(id, true, true);
   }

   @Override
   public boolean loadAnimations(short... ids) {
      for(int index = 0; index < ids.length; index++) {
         short id = ids[index];
         if (!this.animationIds.contains(id)) {
            this.animationIds.add(id);
         }
      }

      return this.loadAnimations(true, true, ids);
   }

   /**
    * Loads the groups under the same prefix 7 used for animations.
    */
   @Override
   public void loadMLGs(int... ids) {
      super.loadMlgGroup(Assets.prefixes[7], ids);
   }

   public void notifyActive() {
      if (this.activeForm != null) {
         this.activeForm.addStateListener(SpriteRegistry.INSTANCE);
      }

   }

   /**
    * Duplicates are ignored, and the form appears at the next renderFrame.
    */
   public void addPendingForm(Form form) {
      if (!this.pendingAdd.contains(form)) {
         this.pendingAdd.add(form);
      }

   }

   // type 0 stores the press point of a pointer, 1 drops it, 2 passes the offset from that point on.
   public void dispatchMouse(int type, int x, int y, int velocityX, int velocityY, int pointerId) {
      if (this.activeForm != null && this.screenMouse != null) {
         this.screenMouse.setPositionAndType(x, y, type);
         boolean handled = false;
         switch(type) {
            case 0:
               // The press point is stored before any form sees the press, so later moves produce
               // offsets even if no form handled the press.
               this.mouseDownPoints.put(pointerId, new TouchPoint(x, y));
               int downIndex = this.forms.size() - 1;

               while (true) {
                  if (downIndex <= -1) {
                     return;
                  }

                  Form form = this.forms.get(downIndex);
                  if (!form.isHidden() && form.isVisible() && !form.isDisposed()) {
                     this.mouseArgs.setPositionAndType(x, y, type);
                     handled = form.handleFirstPress(this.mouseArgs, pointerId);
                     // The walk stops at the first visible form that handles the press without
                     // being mouse-penetrable, or that ignores it without letting presses pass
                     // outside. With defaults of false, only the top visible form receives the
                     // press.
                     if (handled && !form.isMousePenetrate() || !handled && !form.isMousePenetrateOutside()) {
                        return;
                     }
                  }

                  --downIndex;
               }
            // Release goes to every visible form on the stack, with no early stop, so forms below
            // a modal one also see it.
            case 1:
               this.mouseDownPoints.remove(pointerId);
               int upIndex = this.forms.size() - 1;

               while (true) {
                  if (upIndex <= -1) {
                     return;
                  }

                  Form form = this.forms.get(upIndex);
                  if (!form.isHidden() && form.isVisible() && !form.isDisposed()) {
                     this.mouseArgs.setPositionAndType(x, y, type);
                     form.handleThirdPress(this.mouseArgs, pointerId);
                  }

                  --upIndex;
               }
            case 2:
               TouchPoint downPoint = this.mouseDownPoints.get(pointerId);
               if (downPoint != null) {
                  this.mouseArgs.setPositionAndType(x, y, type);
                  // Offsets are measured from the press point, not from the last move. For
                  // example, a press at (100, 50) and a move to (130, 40) give deltaX 30 and
                  // deltaY -10.
                  int deltaX = x - downPoint.getX();
                  int deltaY = y - downPoint.getY();
                  int moveIndex = this.forms.size() - 1;

                  while (true) {
                     if (moveIndex <= -1) {
                        return;
                     }

                     Form form = this.forms.get(moveIndex);
                     if (!form.isHidden() && form.isVisible() && !form.isDisposed()) {
                        handled = form.handleSecondPress(this.mouseArgs, pointerId, deltaX, deltaY, velocityX, velocityY);
                        if (handled && !form.isMousePenetrate() || !handled && !form.isMousePenetrateOutside()) {
                           return;
                        }
                     }

                     --moveIndex;
                  }
               }
         }
      }

   }

   /**
    * Only flags the first task with that name. The next runMainloopTasks disposes it and drops it,
    * and an unknown name does nothing.
    */
   public void removeMainloopRunnable(String name) {
      Iterator<IntervalTask> iterator = this.mainloopTasks.iterator();

      IntervalTask task;
      do {
         if (!iterator.hasNext()) {
            return;
         }

         task = iterator.next();
      } while(!task.matchesName(name));

      task.paused = true;
   }

   /**
    * The array is kept by reference and used only by the next dialog read, after which it is reset
    * to null.
    */
   public void setDonotLoadAnimationIDs(short... ids) {
      this.skipAnimationIds = ids;
   }

   /**
    * The flag is set on the first task with that name. Unlike removeMainloopRunnable, the task
    * stays in the list.
    */
   public void setMainloopRunnablePause(String name, boolean pause) {
      Iterator<IntervalTask> iterator = this.mainloopTasks.iterator();

      IntervalTask task;
      do {
         if (!iterator.hasNext()) {
            return;
         }

         task = iterator.next();
      } while(!task.matchesName(name));

      task.stopped = pause;
   }

   @Override
   public String toString() {
      if (this.guardMain < -1483076788 && this.fallbackHandler != null) {
         this.sortInts(new int[]{70640926, 1940790927, 800873924, 1127752825, 947707754, 1130364376});
      }

      return super.toString();
   }

   /**
    * Hands this object to onLoaded in the base class. The engine argument is not used.
    */
   @Override
   public void init(GameEngine engine) {
      super.onLoaded(this);
   }

   @Override
   public void disposeAnimation(short id, boolean force) {
      // Removed by value through the Short cast, as in the single-argument overload.
      this.animationIds.remove((Short)id);
      super.disposeAnimation(id, force);
   }

   @Override
   public void disposeAnimations(boolean force, short... ids) {
      for(int index = 0; index < ids.length; index++) {
         this.animationIds.remove((Short)ids[index]);
      }

      super.disposeAnimations(force, ids);
   }

   @Override
   public boolean loadAnimation(short id, boolean first, boolean second) {
      if (!this.animationIds.contains(id)) {
         this.animationIds.add(id);
      }

      // Records the id before loading, so a failed load still leaves it tracked for the next bulk
      // load in readAnimationIds.
      return super.loadAnimationIn(Assets.prefixes[7], id, first, second);
   }

   @Override
   public boolean loadAnimations(boolean first, boolean second, short... ids) {
      for(int index = 0; index < ids.length; index++) {
         short id = ids[index];
         if (!this.animationIds.contains(id)) {
            this.animationIds.add(id);
         }
      }

      // All ids are recorded first, then loaded in one call under prefix 7.
      return super.loadAnimationsIn(Assets.prefixes[7], first, second, ids);
   }

   class IndexSearcher
   {
      private int seed = 1868135338;
      private Random random;

      public IndexSearcher() {
         FormManager.this.guardSearch = 22052671;
         FormManager.this.hashSource = new BlurPass();
         this.random = new Random();
      }

      public int searchIndex(int[] values, int target) {
         if (values.length == this.seed) {
            return 540159184;
         } else {
            int low = FormManager.this.guardSearch;
            int high = values.length + FormManager.this.hashSource.hashCode();

            while (low <= high) {
               int middle = (low + high) / this.random.toString().length();
               int value = values[middle];
               if (target > value) {
                  low = 1708055955 + middle;
               } else {
                  if (target >= value) {
                     return middle;
                  }

                  high = middle - 1960900810;
               }
            }

            return 540159184;
         }
      }
   }

   class RangeSearcher
   {
      private int seed = 1184585748;
      private ActionSyncHandler helper;

      public RangeSearcher() {
         FormManager.this.searchOffset = 1601515777;
         FormManager.this.labelBuffer = new SortedReplaceTask();
         this.helper = new ActionSyncHandler();
      }

      public int searchRange(int[] values, int from, int to) {
         if (from >= FormManager.this.searchLimit + to) {
            return values[from + this.seed];
         } else {
            int middle = (from + to + FormManager.this.searchOffset) / 1255481610;
            int left = this.searchRange(values, from, middle);
            int right = this.searchRange(values, middle + FormManager.this.labelBuffer.toString().length(), to + this.helper.toString().length());
            return left <= right ? right : left;
         }
      }
   }

   class Describer
   {
      private int seed = 457255272;
      private Buffer text;

      public Describer() {
         FormManager.this.guardStrings = 123714721;
         FormManager.this.textSource = new FrameCounter();
         this.text = new Buffer();
      }

      public String describe() {
         String description = FormManager.this.textSource.toString() + this.text.toString() + this.seed + FormManager.this.guardStrings;
         return description;
      }
   }
}
