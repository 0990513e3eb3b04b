package app.animation;

import animation.Renderer;
import animation2.AnimationPlayer;
import animation2.FrameSequence;
import app.cache.EventDispatcher;
import app.cache.EventHub;
import app.cache.Listener;
import app.graphics.Canvas2;
import app.graphics.DisplayTarget;
import app.graphics.Font;
import app.state.ActionState;
import app.archive.KeyValueTable;
import app.gameengine.GameManager;
import app.ui.FormManager;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * The base of every widget: a rectangle placed in its parent's coordinates, its child controls,
 * the properties a form asset sets, the listeners registered per event kind, the actions that run
 * once per frame (moves, fades, scaling, played animations, timers), painting and touch routing.
 */
public class Control {
    private static final Object MOUSE_DOWN = new Object();
    private static final Object MOUSE_MOVE = new Object();
    private static final Object MOUSE_UP = new Object();
    private static final Object DISABLED_MOUSE_DOWN = new Object();
    private static final Object DISABLED_MOUSE_MOVE = new Object();
    private static final Object DISABLED_MOUSE_UP = new Object();
    private static final Object ACTIVATED = new Object();
    private static final Object LOAD = new Object();
    private static final Object BACK_COLOR_CHANGED = new Object();
    private static final Object ENABLED_CHANGED = new Object();
    private static final Object VISIBLE_CHANGED = new Object();
    private static final Object LOCATION_CHANGED = new Object();
    private static final Object SIZE_CHANGED = new Object();
    private static final Object RESIZE = new Object();
    private static final Object MOVE = new Object();
    private static final Object PARENT_CHANGED = new Object();
    private static final Object GOT_FOCUS = new Object();
    private static final Object LOSE_FOCUS = new Object();
    private static final Object CONTROL_ADDED = new Object();
    private static final Object CONTROL_REMOVED = new Object();
    private static final Object INVALIDATED = new Object();
    private static final Object KEY_DOWN = new Object();
    private static final Object KEY_UP = new Object();
    private static final Object PAINT = new Object();
    private static final Object RUNNABLE = new Object();
    private static final byte KIND_ALPHA = 0;
    private static final byte KIND_TEXT_ALPHA = 1;
    private static final byte KIND_SCALE_X = 2;
    private static final byte KIND_SCALE_Y = 3;

    /**
     * Horizontal and vertical factors set by the scale actions; 1 when no scale action runs.
     */
    protected float scaleX = 1f;
    protected float scaleY = 1f;

    private String name = "";
    private int anchor;
    private boolean container = true;
    private int left;
    private int top;
    private int width;
    private int height;
    private ActionState actionState = new ActionState();
    private boolean visible = true;
    private boolean movable;
    private boolean enabled = true;
    private boolean checked;
    private boolean focusEnabled;
    private boolean responseClientRectangle;
    private byte layer;
    private int pressEventId = -1;
    private int releaseEventId = -1;
    private int borderColor;
    private int backColor;
    private int foreBorderColor;
    private int foreColor;
    private byte fontSize;
    private byte fontType;
    private String text;
    private String format;
    private short textAlign;
    private short zOrder;
    private float scale = 1f;
    private short groupId;
    private byte dragMode;
    private byte displayState;
    private boolean fullClip;
    private boolean basePaint = true;
    private int alpha = 255;
    private int textAlpha = 255;
    private int pressX;
    private int pressY;

    private Control parent;
    private Control form;
    private Control focused;
    private List<Control> controls;
    private EventHub hub = new EventHub();
    private final SessionToken controlToken = new SessionToken();
    private List<RenderTarget> frameFlags = new ArrayList<RenderTarget>();
    private List<SpineSlot> spines = new ArrayList<SpineSlot>();
    private List<Painter> painters = new ArrayList<Painter>();
    private Hashtable<CanvasDispatcher, KeyedSorter> timers = new Hashtable<CanvasDispatcher, KeyedSorter>();
    private Hashtable<FrameListener, RenderSortPass> tweens = new Hashtable<FrameListener, RenderSortPass>();
    private List<RemovalStepper> removals = new ArrayList<RemovalStepper>();
    private FrameScheduler linearMove;
    private FrameListener moveStep;
    private Context2 context;
    private SpriteRegistry defaults = SpriteRegistry.INSTANCE;
    private Object tag;

    /**
     * Path move state, stepped by PathStepper: the table entry reached, the stepper itself, and the
     * factors the table offsets are scaled by.
     */
    public int index;
    public FrameListener pending;
    public float stepX = 1f;
    public float stepY = 1f;

    /**
     * The end listeners of the actions now being taken off.
     */
    public final List<CanvasDispatcher> items = new ArrayList<CanvasDispatcher>();

    /**
     * Percent zoom of the animations played on the control.
     */
    public int zoomX = 100;
    public int zoomY = 100;

    public Control() {
    }

    public Control(int x, int y, int width, int height) {
        this.left = x;
        this.top = y;
        this.width = width;
        this.height = height;
    }

    // ---- tree ----

    public void addControl(Control control) {
        if (controls == null) {
            controls = new ArrayList<Control>();
        }
        controls.add(control);
        control.parent = this;
        control.attachForm(getParentForm());
        control.fire(PARENT_CHANGED, SpriteRegistry.INSTANCE);
        announce(control);
    }

    /**
     * Reports an added control, and the controls already inside it, on this control and on every
     * ancestor, so a form hears of controls added anywhere below it.
     */
    private void announce(Control added) {
        for (Control c = this; c != null; c = c.parent) {
            c.controlToken.setControl(added);
            c.fire(CONTROL_ADDED, c.controlToken);
        }
        if (added.controls != null) {
            for (Control child : added.controls) {
                announce(child);
            }
        }
    }

    public void removeChild(Control control, boolean dispose) {
        if (controls != null && controls.remove(control)) {
            control.parent = null;
            controlToken.setControl(control);
            fire(CONTROL_REMOVED, controlToken);
            if (dispose) {
                control.dispose();
            }
        }
    }

    public List<Control> getControls() {
        return controls;
    }

    public Control getParent() {
        return parent;
    }

    /**
     * The form this control was added to, or null while the control is not inside a form.
     */
    public Control getParentForm() {
        return form;
    }

    /**
     * Sets the owning form of this control and of all its children.
     */
    public void attachForm(Control form) {
        this.form = form;
        if (controls != null) {
            for (Control c : controls) {
                c.attachForm(form);
            }
        }
    }

    public boolean isContainer() {
        return container;
    }

    public void setContainer(boolean container) {
        this.container = container;
    }

    /**
     * Copies the properties; children, listeners and running actions are not copied.
     */
    public void copyFrom(Control c) {
        name = c.name;
        anchor = c.anchor;
        container = c.container;
        left = c.left;
        top = c.top;
        width = c.width;
        height = c.height;
        c.actionState.copyTo(actionState);
        visible = c.visible;
        movable = c.movable;
        enabled = c.enabled;
        checked = c.checked;
        focusEnabled = c.focusEnabled;
        responseClientRectangle = c.responseClientRectangle;
        layer = c.layer;
        pressEventId = c.pressEventId;
        releaseEventId = c.releaseEventId;
        borderColor = c.borderColor;
        backColor = c.backColor;
        foreBorderColor = c.foreBorderColor;
        foreColor = c.foreColor;
        fontSize = c.fontSize;
        fontType = c.fontType;
        text = c.text;
        textAlign = c.textAlign;
        zOrder = c.zOrder;
        scale = c.scale;
        groupId = c.groupId;
        dragMode = c.dragMode;
        fullClip = c.fullClip;
    }

    @Override
    public Object clone() {
        Control copy = new Control();
        copy.copyFrom(this);
        return copy;
    }

    public void dispose() {
        if (controls != null) {
            for (Control c : controls) {
                c.dispose();
            }
            controls.clear();
        }
        for (SpineSlot slot : spines) {
            slot.stop();
        }
        spines.clear();
        frameFlags.clear();
        painters.clear();
        timers.clear();
        tweens.clear();
        removals.clear();
        if (hub != null) {
            hub.dispose();
            hub = null;
        }
        parent = null;
        form = null;
        focused = null;
    }

    // ---- properties ----

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAnchor(int anchor) {
        this.anchor = anchor;
    }

    protected void applyX(int x) {
        this.left = x;
    }

    protected void applyY(int y) {
        this.top = y;
    }

    protected void applyWidth(int w) {
        this.width = w;
    }

    protected void applyHeight(int h) {
        this.height = h;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public void setLeft(int x) {
        if (x != left) {
            left = x;
            fire(LOCATION_CHANGED, SpriteRegistry.INSTANCE);
        }
    }

    public void setTop(int y) {
        if (y != top) {
            top = y;
            fire(LOCATION_CHANGED, SpriteRegistry.INSTANCE);
        }
    }

    public void addLeft(int dx) {
        setLeft(left + dx);
    }

    public void addTop(int dy) {
        setTop(top + dy);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setWidth(int w) {
        if (w != width) {
            applyWidth(w);
            fire(SIZE_CHANGED, SpriteRegistry.INSTANCE);
        }
    }

    public void setHeight(int h) {
        if (h != height) {
            applyHeight(h);
            fire(SIZE_CHANGED, SpriteRegistry.INSTANCE);
        }
    }

    /**
     * The touch rectangle relative to the control, used when the response client rectangle is on.
     */
    public ActionState getActionState() {
        return actionState;
    }

    /**
     * An empty touch rectangle falls back to the whole control.
     */
    protected void applyActionState() {
        if (actionState.width <= 0 || actionState.height <= 0) {
            actionState.x = 0;
            actionState.y = 0;
            actionState.width = width;
            actionState.height = height;
        }
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        if (this.visible != visible) {
            this.visible = visible;
            fire(VISIBLE_CHANGED, SpriteRegistry.INSTANCE);
        }
    }

    public void setMovable(boolean movable) {
        this.movable = movable;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            fire(ENABLED_CHANGED, SpriteRegistry.INSTANCE);
        }
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setFocusEnabled(boolean focusEnabled) {
        this.focusEnabled = focusEnabled;
    }

    public void setResponseClientRectangle(boolean value) {
        this.responseClientRectangle = value;
    }

    public byte getLayer() {
        return layer;
    }

    public void setLayer(byte layer) {
        this.layer = layer;
    }

    /**
     * The game event id raised when the control is pressed, -1 for none.
     */
    public void setPrimaryFlags(int eventId) {
        this.pressEventId = eventId;
    }

    /**
     * The game event id raised when the control is released, -1 for none.
     */
    public void setSecondaryFlags(int eventId) {
        this.releaseEventId = eventId;
    }

    public int getDirection0Value() {
        return pressEventId;
    }

    public int getDirection1Value() {
        return releaseEventId;
    }

    public void setBorderColor(int color) {
        this.borderColor = color;
    }

    public void setBackColor(int color) {
        if (backColor != color) {
            backColor = color;
            fire(BACK_COLOR_CHANGED, SpriteRegistry.INSTANCE);
        }
    }

    public void setForeBorderColor(int color) {
        this.foreBorderColor = color;
    }

    public void setForeColor(int color) {
        this.foreColor = color;
    }

    public void setFontSize(byte size) {
        this.fontSize = size;
    }

    public void setFontType(byte type) {
        this.fontType = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Shows a value on the control as its text (a number over an actor).
     */
    public void apply(short value) {
        setText(String.valueOf(value));
    }

    /**
     * Shows a number as text in the given digit font.
     */
    public void setDigitalText(String text, short font) {
        this.text = text;
        this.fontType = (byte) font;
    }

    /**
     * The format string a number label writes its value with (String.format), or null.
     */
    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setTextAlign(short align) {
        this.textAlign = align;
    }

    public void setZOrder(short zOrder) {
        this.zOrder = zOrder;
    }

    public void setScale(float scale) {
        if (this.scale != scale) {
            this.scale = scale;
            fire(RESIZE, SpriteRegistry.INSTANCE);
        }
    }

    public short getGroupId() {
        return groupId;
    }

    public void setGroupId(short groupId) {
        this.groupId = groupId;
    }

    /**
     * Mode 1 hands drags to a scrolling parent: a movable control in mode 1 no longer follows the
     * pointer itself.
     */
    public void setDragMode(byte mode) {
        this.dragMode = mode;
    }

    /**
     * 0 normal, 1 shown but not touchable itself (its children may be), 2 singled out: touchable,
     * drawn on its own by the tutorial hook, without its children.
     */
    public void setInteractState(byte state) {
        this.displayState = state;
    }

    public byte getDisplayState() {
        return displayState;
    }

    /**
     * When set, themes are drawn inside the current clip instead of over the whole surface.
     */
    public boolean isFullClip() {
        return fullClip;
    }

    /**
     * The control stops painting its back colour and border (a form that only shows what its
     * paint listeners draw).
     */
    public void removeBasePaintEvent() {
        basePaint = false;
    }

    /**
     * A negative scale draws the control's themes mirrored.
     */
    public boolean getTheme() {
        return scale < 0;
    }

    /**
     * Horizontal drawing factor of the themes.
     */
    public float getPivotX() {
        return Math.abs(scale);
    }

    /**
     * Vertical drawing factor of the themes.
     */
    public float getOffsetY() {
        return Math.abs(scale);
    }

    /**
     * Position on the screen, the sum of the positions of this control and its parents.
     */
    public int getX() {
        return parent == null ? left : parent.getX() + left;
    }

    public int getY() {
        return parent == null ? top : parent.getY() + top;
    }

    // ---- events ----

    public EventDispatcher getEventDispatcher() {
        return hub.getDispatcher();
    }

    /**
     * Calls the listeners of the key with this control as sender and arg as event.
     */
    public boolean fire(Object key, Object arg) {
        return hub != null && hub.post(key, this, arg);
    }

    private void subscribe(Object key, Listener l) {
        if (l != null && hub != null) {
            hub.getDispatcher().subscribe(key, l);
        }
    }

    private void unsubscribe(Object key, Listener l) {
        if (l != null && hub != null) {
            hub.getDispatcher().unsubscribe(key, l);
        }
    }

    private boolean hasListeners(Object key) {
        EventDispatcher.ListenerList list = hub == null ? null : hub.getDispatcher().getListeners(key);
        return list != null && list.size() > 0;
    }

    public void registerMouseDown(RadixSorter l) {
        subscribe(MOUSE_DOWN, l);
    }

    public void registerMouseMove(RadixSorter l) {
        subscribe(MOUSE_MOVE, l);
    }

    public void registerMouseUp(RadixSorter l) {
        subscribe(MOUSE_UP, l);
    }

    public void unregisterMouseDown(RadixSorter l) {
        unsubscribe(MOUSE_DOWN, l);
    }

    public void unregisterMouseMove(RadixSorter l) {
        unsubscribe(MOUSE_MOVE, l);
    }

    public void unregisterMouseUp(RadixSorter l) {
        unsubscribe(MOUSE_UP, l);
    }

    public void registerDisabledMouseDown(RadixSorter l) {
        subscribe(DISABLED_MOUSE_DOWN, l);
    }

    public void registerDisabledMouseMove(RadixSorter l) {
        subscribe(DISABLED_MOUSE_MOVE, l);
    }

    public void registerDisabledMouseUp(RadixSorter l) {
        subscribe(DISABLED_MOUSE_UP, l);
    }

    public void unregisterDisabledMouseDown(RadixSorter l) {
        unsubscribe(DISABLED_MOUSE_DOWN, l);
    }

    public void unregisterDisabledMouseMove(RadixSorter l) {
        unsubscribe(DISABLED_MOUSE_MOVE, l);
    }

    public void unregisterDisabledMouseUp(RadixSorter l) {
        unsubscribe(DISABLED_MOUSE_UP, l);
    }

    public void registerActivated(CanvasDispatcher l) {
        subscribe(ACTIVATED, l);
    }

    public void unregisterActivated(CanvasDispatcher l) {
        unsubscribe(ACTIVATED, l);
    }

    public void registerLoad(CanvasDispatcher l) {
        subscribe(LOAD, l);
    }

    public void unregisterLoad(CanvasDispatcher l) {
        unsubscribe(LOAD, l);
    }

    public void registerBackColorChanged(CanvasDispatcher l) {
        subscribe(BACK_COLOR_CHANGED, l);
    }

    public void unregisterBackColorChanged(CanvasDispatcher l) {
        unsubscribe(BACK_COLOR_CHANGED, l);
    }

    public void registerEnabledChanged(CanvasDispatcher l) {
        subscribe(ENABLED_CHANGED, l);
    }

    public void unregisterEnabledChanged(CanvasDispatcher l) {
        unsubscribe(ENABLED_CHANGED, l);
    }

    public void registerVisibleChanged(CanvasDispatcher l) {
        subscribe(VISIBLE_CHANGED, l);
    }

    public void unregisterVisibleChanged(CanvasDispatcher l) {
        unsubscribe(VISIBLE_CHANGED, l);
    }

    public void registerLocationChanged(CanvasDispatcher l) {
        subscribe(LOCATION_CHANGED, l);
    }

    public void unregisterLocationChanged(CanvasDispatcher l) {
        unsubscribe(LOCATION_CHANGED, l);
    }

    public void registerSizeChanged(CanvasDispatcher l) {
        subscribe(SIZE_CHANGED, l);
    }

    public void unregisterSizeChanged(CanvasDispatcher l) {
        unsubscribe(SIZE_CHANGED, l);
    }

    public void registerResize(CanvasDispatcher l) {
        subscribe(RESIZE, l);
    }

    public void unregisterResize(CanvasDispatcher l) {
        unsubscribe(RESIZE, l);
    }

    public void registerMove(CanvasDispatcher l) {
        subscribe(MOVE, l);
    }

    public void unregisterMove(CanvasDispatcher l) {
        unsubscribe(MOVE, l);
    }

    public void registerParentChanged(CanvasDispatcher l) {
        subscribe(PARENT_CHANGED, l);
    }

    public void unregisterParentChanged(CanvasDispatcher l) {
        unsubscribe(PARENT_CHANGED, l);
    }

    public void registerGotFocus(CanvasDispatcher l) {
        subscribe(GOT_FOCUS, l);
    }

    public void unregisterGotFocus(CanvasDispatcher l) {
        unsubscribe(GOT_FOCUS, l);
    }

    public void registerLoseFocus(CanvasDispatcher l) {
        subscribe(LOSE_FOCUS, l);
    }

    public void unregisterLoseFocus(CanvasDispatcher l) {
        unsubscribe(LOSE_FOCUS, l);
    }

    public void registerControlAdded(EventHandlerBase l) {
        subscribe(CONTROL_ADDED, l);
    }

    public void unregisterControlAdded(EventHandlerBase l) {
        unsubscribe(CONTROL_ADDED, l);
    }

    public void registerControlRemoved(EventHandlerBase l) {
        subscribe(CONTROL_REMOVED, l);
    }

    public void unregisterControlRemoved(EventHandlerBase l) {
        unsubscribe(CONTROL_REMOVED, l);
    }

    public void registerInvalidated(EventSequencer l) {
        subscribe(INVALIDATED, l);
    }

    public void unregisterInvalidated(EventSequencer l) {
        unsubscribe(INVALIDATED, l);
    }

    public void registerKeyDown(KeyListener l) {
        subscribe(KEY_DOWN, l);
    }

    public void unregisterKeyDown(KeyListener l) {
        unsubscribe(KEY_DOWN, l);
    }

    public void registerKeyUp(KeyListener l) {
        subscribe(KEY_UP, l);
    }

    public void unregisterKeyUp(KeyListener l) {
        unsubscribe(KEY_UP, l);
    }

    /**
     * Paint listeners are called once per frame with (this control, the SpriteLoader); the played
     * animations and the per-frame steps of the moves and fades are paint listeners too.
     */
    public void registerPaint(FrameListener l) {
        subscribe(PAINT, l);
    }

    public void releaseItem(FrameListener l) {
        unsubscribe(PAINT, l);
    }

    /**
     * The runnable is called once per frame; it counts the frames itself.
     */
    public void registerRunnable(EventProcessor l) {
        subscribe(RUNNABLE, l);
    }

    public void unregisterRunnable(EventProcessor l) {
        unsubscribe(RUNNABLE, l);
    }

    /**
     * Called with (this control, the registry) every tick frames until unregistered.
     */
    public void registerTimer(final int tick, final CanvasDispatcher l) {
        final KeyedSorter filter = new KeyedSorter();
        filter.cache = new FrameListener() {
            private int count;

            @Override
            public void onEvent(Object sender, SpriteLoader loader) {
                if (++count >= tick) {
                    count = 0;
                    l.onEvent(Control.this, SpriteRegistry.INSTANCE);
                }
            }
        };
        timers.put(l, filter);
        registerPaint(filter.cache);
    }

    public void unregisterTimer(CanvasDispatcher l) {
        KeyedSorter filter = timers.remove(l);
        if (filter != null) {
            releaseItem(filter.cache);
            filter.dispose();
        }
    }

    /**
     * The listener hears of every frame drawn by a theme animation of this control that carries
     * the given flag.
     */
    public void registerFrameFlag(short flag, RenderTarget l) {
        registerSequenceFrameFlag(null, flag, l);
    }

    /**
     * As registerFrameFlag, but only for the given animation (null: any).
     */
    public void registerSequenceFrameFlag(FrameSequence sequence, short flag, RenderTarget l) {
        l.addAction(sequence, flag);
        if (!frameFlags.contains(l)) {
            frameFlags.add(l);
        }
    }

    public void unregisterFrameFlagChecked(RenderTarget l) {
        frameFlags.remove(l);
    }

    /**
     * Checks the frame a player has just reached against the registered frame flags, and tells
     * each matching listener with the frame's EventArgs.
     */
    protected void updateSpriteCallback(AnimationPlayer painter, FrameSequence sequence) {
        if (frameFlags.isEmpty()) {
            return;
        }
        short index = painter.getLastIndex();
        for (int i = 0; i < frameFlags.size(); i++) {
            RenderTarget l = frameFlags.get(i);
            for (EventArgs args : l.frames) {
                FrameSequence action = args.getFrameFlagCheckedAction();
                if (args.getFrameFlag() == index && (action == null || action == sequence)) {
                    args.setAction(sequence);
                    args.setFrame(painter.getCurrentFrame(sequence));
                    l.onEvent(this, args);
                }
            }
        }
    }

    // ---- actions ----

    /**
     * Ends a running action: on the next frame its step listener is released, and on the main loop
     * its end listener is called.
     */
    private void finishAction(FrameListener step, CanvasDispatcher end) {
        KeyedSorter filter = new KeyedSorter();
        filter.cache = step;
        if (end != null) {
            items.add(end);
        }
        RemovalStepper stepper = new RemovalStepper(this, filter, filter.version, end);
        removals.add(stepper);
        registerPaint(stepper);
    }

    /**
     * Called by FinishTask on the main loop once an action has been taken off.
     */
    public void unbindContext(Context2 context) {
        if (this.context == context) {
            this.context = null;
        }
    }

    /**
     * Called by ResetTask on the main loop once a path move has ended.
     */
    public void bindContext(Context2 context) {
        this.context = context;
    }

    /**
     * Calls an action's end listener.
     */
    public void startCanvas(CanvasDispatcher end) {
        end.onEvent(this, defaults);
    }

    /**
     * Puts the scale factors back to normal; the registry is what the next end action gets.
     */
    public void setDefaults(SpriteRegistry registry) {
        defaults = registry;
        scaleX = 1f;
        scaleY = 1f;
    }

    /**
     * Runs the end action of a played animation on the main loop.
     */
    public void setEndAction(final CanvasDispatcher end) {
        FormManager.getInstance().postToMainloop(new Runnable() {
            @Override
            public void run() {
                startCanvas(end);
            }
        });
    }

    /**
     * Moves the control in a straight line to (x, y) over moveTime frames, then calls l.
     */
    public void registerLinearMove(int x, int y, int moveTime, final CanvasDispatcher l) {
        unregisterLinearMove();
        final FrameScheduler move = new FrameScheduler(left, top, x, y, moveTime, l, false);
        linearMove = move;
        moveStep = new FrameListener() {
            private boolean done;

            @Override
            public void onEvent(Object sender, SpriteLoader loader) {
                if (done) {
                    return;
                }
                move.pending++;
                if (move.pending >= move.steps) {
                    setLeft(move.remaining);
                    setTop(move.endY);
                    moveStep = null;
                    linearMove = null;
                    done = true;
                    finishAction(this, move.endAction);
                } else {
                    setLeft((int) (move.startX + move.stepX * move.pending));
                    setTop((int) (move.startY + move.stepY * move.pending));
                }
            }
        };
        registerPaint(moveStep);
    }

    public void unregisterLinearMove() {
        if (moveStep != null) {
            releaseItem(moveStep);
            linearMove.dispose();
            moveStep = null;
            linearMove = null;
        }
    }

    /**
     * Moves the control along path index of path group, one table offset per frame (scaled by
     * stepX and stepY), then calls l.
     */
    public void registerPathMove(int group, int index, CanvasDispatcher l) {
        unregisterPathMove();
        KeyValueTable table = GameManager.getInstance().getSceneAddin().getPathTables().getPaths(group)[index];
        this.index = 0;
        pending = new PathStepper(this, table, l);
        registerPaint(pending);
    }

    public void unregisterPathMove() {
        if (pending != null) {
            releaseItem(pending);
            pending = null;
        }
    }

    /**
     * Fades the control: type 0 in over showTime frames, 1 out over hideTime frames, 2 in then
     * out. killAllAction drops the other running fades first.
     */
    public void registerAlpha(int type, int showTime, int hideTime, boolean killAllAction, CanvasDispatcher l) {
        startFade(KIND_ALPHA, type, showTime, hideTime, killAllAction, l);
    }

    /**
     * As registerAlpha, for the control's text only.
     */
    public void registerTextAlpha(int type, int showTime, int hideTime, boolean killAllAction, CanvasDispatcher l) {
        startFade(KIND_TEXT_ALPHA, type, showTime, hideTime, killAllAction, l);
    }

    private void startFade(byte kind, int type, int showTime, final int hideTime, boolean killAllAction, final CanvasDispatcher l) {
        if (killAllAction) {
            stopTweens(kind);
        }
        if (type == 1) {
            startTween(new RenderSortPass(kind, 255, 0, hideTime, false, l));
        } else if (type == 2) {
            final byte k = kind;
            startTween(new RenderSortPass(kind, 0, 255, showTime, false, new CanvasDispatcher() {
                @Override
                public void handleEvent(Object event, SpriteRegistry registry) {
                    startTween(new RenderSortPass(k, 255, 0, hideTime, false, l));
                }
            }));
        } else {
            startTween(new RenderSortPass(kind, 0, 255, showTime, false, l));
        }
    }

    /**
     * Scales the control from width and height percent to full size over showTime frames, then
     * back over hideTime frames (0: stays); direction 1 goes from full size to the given size.
     */
    public void registerScale(int width, int height, int showTime, final int hideTime, int direction, final CanvasDispatcher l) {
        final int fromX = direction == 0 ? width : 100;
        final int fromY = direction == 0 ? height : 100;
        final int toX = direction == 0 ? 100 : width;
        final int toY = direction == 0 ? 100 : height;
        CanvasDispatcher back = l;
        if (hideTime > 0) {
            back = new CanvasDispatcher() {
                @Override
                public void handleEvent(Object event, SpriteRegistry registry) {
                    startTween(new RenderSortPass(KIND_SCALE_X, toX, fromX, hideTime, false, null));
                    startTween(new RenderSortPass(KIND_SCALE_Y, toY, fromY, hideTime, false, l));
                }
            };
        }
        startTween(new RenderSortPass(KIND_SCALE_X, fromX, toX, showTime, false, null));
        startTween(new RenderSortPass(KIND_SCALE_Y, fromY, toY, showTime, false, back));
    }

    public void registerActionScale(int width, int height, int showTime, int hideTime, int direction, CanvasDispatcher l, boolean killAllAction) {
        if (killAllAction) {
            stopTweens(KIND_SCALE_X);
            stopTweens(KIND_SCALE_Y);
        }
        registerScale(width, height, showTime, hideTime, direction, l);
    }

    private void startTween(final RenderSortPass pass) {
        FrameListener step = new FrameListener() {
            private boolean done;

            @Override
            public void onEvent(Object sender, SpriteLoader loader) {
                if (done) {
                    return;
                }
                pass.count++;
                applyTween(pass.kind, pass.count >= pass.duration ? pass.endValue : pass.startValue + pass.stepValue * pass.count);
                if (pass.count >= pass.duration) {
                    if (pass.looping) {
                        pass.count = 0;
                    } else {
                        tweens.remove(this);
                        done = true;
                        finishAction(this, pass.target);
                    }
                }
            }
        };
        tweens.put(step, pass);
        registerPaint(step);
    }

    private void stopTweens(byte kind) {
        for (Iterator<java.util.Map.Entry<FrameListener, RenderSortPass>> it = tweens.entrySet().iterator(); it.hasNext(); ) {
            java.util.Map.Entry<FrameListener, RenderSortPass> e = it.next();
            if (e.getValue().kind == kind) {
                releaseItem(e.getKey());
                e.getValue().dispose();
                it.remove();
            }
        }
    }

    private void applyTween(byte kind, float value) {
        switch (kind) {
            case KIND_ALPHA:
                alpha = (int) value;
                break;
            case KIND_TEXT_ALPHA:
                textAlpha = (int) value;
                break;
            case KIND_SCALE_X:
                scaleX = value / 100f;
                break;
            default:
                scaleY = value / 100f;
                break;
        }
    }

    /**
     * Plays an animation on the control: drawn scale times, drawWidth by drawHeight at scaleX and
     * scaleY percent, looped or mirrored, then end is called.
     */
    public void startAction(FrameSequence sequence, int scale, int drawWidth, int drawHeight, int scaleX, int scaleY, boolean loop, boolean mirror, CanvasDispatcher end) {
        new EffectPlayer(sequence, scale, drawWidth, drawHeight, scaleX, scaleY, loop, mirror, end).attachListener(this);
    }

    /**
     * Plays a skeletal animation from frame, at slot (-1: its default position), as startAction.
     */
    public void startSpineAction(Renderer spine, int frame, int slot, int scale, int drawWidth, int drawHeight, int scaleX, int scaleY, boolean loop, boolean mirror, CanvasDispatcher end) {
        new EffectPlayer(spine, frame, slot, scale, drawWidth, drawHeight, scaleX, scaleY, loop, mirror, end).attachListener(this);
    }

    /**
     * Shows a skeletal animation on the control until it is unregistered: width by height at mX
     * and mY percent, starting at frame delay.
     */
    public void registerSpineAction(Renderer spine, int width, int height, int delay, int mX, int mY, boolean loop, boolean mirror) {
        unregisterSpineAction(spine, -1);
        SpineSlot slot = new SpineSlot(spine, width, height, delay, mX, mY, loop, mirror);
        spines.add(slot);
        slot.start(-1, 1, null);
    }

    /**
     * Takes the skeletal animation off (id: only while that slot plays, -1: any).
     */
    public void unregisterSpineAction(Renderer spine, int id) {
        for (Iterator<SpineSlot> it = spines.iterator(); it.hasNext(); ) {
            SpineSlot slot = it.next();
            if (slot.spine == spine && (id == -1 || slot.slot == id)) {
                slot.stop();
                it.remove();
            }
        }
    }

    private SpineSlot findSpine(Renderer spine) {
        for (SpineSlot slot : spines) {
            if (slot.spine == spine) {
                return slot;
            }
        }
        return null;
    }

    /**
     * Plays slot id of a shown skeletal animation count times (reset, another slot or a finished
     * one: from the start), then calls l.
     */
    public void setSpineActionLoopCount(Renderer spine, int id, int count, boolean reset, CanvasDispatcher l) {
        SpineSlot slot = findSpine(spine);
        if (slot != null && (reset || slot.slot != id || !slot.player.loop(count, l))) {
            slot.start(id, count, l);
        }
    }

    public float getSpineActionRotation(Renderer spine, int id) {
        SpineSlot slot = findSpine(spine);
        return slot != null ? slot.rotation : 0f;
    }

    public void setSpineActionRotation(Renderer spine, int id, float rotation) {
        SpineSlot slot = findSpine(spine);
        if (slot != null) {
            slot.rotation = rotation;
        }
    }

    /**
     * Switches a shown skeletal animation to another slot.
     */
    public void setSpineActionSkin(Renderer spine, int skin, int id) {
        SpineSlot slot = findSpine(spine);
        if (slot != null) {
            slot.start(skin, 1, null);
        }
    }

    /**
     * Draws an animation source at (x, y) of the control every frame.
     */
    public void addUIPainter(AnimationSource painter, int x, int y) {
        painters.add(new Painter(painter, x, y));
    }

    /**
     * The painter plays count more passes (reset: from the start), then calls l.
     */
    public void setPainterLoopCount(AnimationSource painter, int count, boolean reset, CanvasDispatcher l) {
        for (Painter p : painters) {
            if (p.source == painter) {
                p.loop(count, reset, l);
            }
        }
    }

    /**
     * As setPainterLoopCount, for the painters now drawing the given animation.
     */
    public void setActionLoopCount(FrameSequence action, int count, boolean reset, CanvasDispatcher l) {
        for (Painter p : painters) {
            if (p.current == action) {
                p.loop(count, reset, l);
            }
        }
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * The per-frame work before drawing: the runnables.
     */
    public void layoutChildren(SpriteLoader l) {
        fire(RUNNABLE, SpriteRegistry.INSTANCE);
        for (int i = removals.size() - 1; i > -1; i--) {
            RemovalStepper stepper = removals.get(i);
            if (stepper.filter.cache == null) {
                releaseItem(stepper);
                removals.remove(i);
            }
        }
    }

    /**
     * Stops the theme players; the control's own actions keep running.
     */
    public void resetAsc() {
        for (Painter p : painters) {
            p.state.reset();
        }
    }

    /**
     * Moves the control back to its resting visual state after a press.
     */
    protected void refreshState() {
    }

    /**
     * Puts this control and its children back to their resting visual state.
     */
    public void refresh() {
        refreshState();
        if (controls != null) {
            for (Control c : controls) {
                c.refresh();
            }
        }
    }

    /**
     * The form became the active one.
     */
    protected void onStateChanged(SpriteRegistry registry) {
        fire(ACTIVATED, registry);
    }

    /**
     * The form was shown for the first time.
     */
    protected void onStateEvent(SpriteRegistry registry) {
        fire(LOAD, registry);
    }

    /**
     * Draws a frame of an animation played on the control.
     */
    protected void drawItem(Canvas2 canvas, PageIndexLayer layer, FrameSequence sequence, int width, int height, boolean mirror, float scaleX, float scaleY, boolean loop) {
        layer.step(sequence, null);
        layer.drawFrameAt(canvas, sequence, width >> 1, height >> 1, mirror, scaleX, scaleY);
    }

    /**
     * Draws a frame of a skeletal animation played on the control.
     */
    protected void drawItemCached(Canvas2 canvas, PageIndexLayer layer, Renderer renderer, int width, int height, boolean mirror, float scaleX, float scaleY, boolean loop) {
        layer.drawSource(canvas, renderer, width >> 1, height >> 1, mirror, scaleX, scaleY, 1f, (byte) 0);
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    // ---- painting ----

    /**
     * Draws the control and its children at its place, once per frame.
     */
    public void renderWith(SpriteLoader l) {
        if (!visible) {
            return;
        }
        Canvas2 g = l.getGraphics();
        g.translate(left, top);
        paint(l);
        g.translate(-left, -top);
    }

    /**
     * Draws the control and its children at the canvas's current origin.
     */
    public void paint(SpriteLoader l) {
        layoutChildren(l);
        onPaint(l);
        paintChildren(l);
    }

    protected void onPaint(SpriteLoader l) {
        Canvas2 g = l.getGraphics();
        paintBase(g);
        paintForeground(g);
    }

    /**
     * The painters, the paint listeners (played animations, moves and fades), then the children.
     */
    protected void paintChildren(SpriteLoader l) {
        Canvas2 g = l.getGraphics();
        for (int i = 0; i < painters.size(); i++) {
            painters.get(i).draw(g);
        }
        fire(PAINT, l);
        if (controls != null && displayState != 2) {
            for (int i = 0; i < controls.size(); i++) {
                controls.get(i).renderWith(l);
            }
        }
    }

    public void paintOverlay(SpriteLoader l) {
        paintChildren(l);
    }

    /**
     * The back colour and border, faded by the control's alpha and scaled about the centre.
     */
    protected void paintBase(Canvas2 g) {
        if (!basePaint) {
            return;
        }
        int w = (int) (width * scaleX);
        int h = (int) (height * scaleY);
        int x = (width - w) >> 1;
        int y = (height - h) >> 1;
        if ((backColor >>> 24) != 0) {
            g.setTextColor(fade(backColor, alpha));
            g.fillRect(x, y, w, h);
        }
        if ((borderColor >>> 24) != 0) {
            g.setTextColor(fade(borderColor, alpha));
            g.drawRect(x, y, w, h);
        }
    }

    /**
     * The content, drawn inside the control's rectangle.
     */
    protected void paintForeground(Canvas2 g) {
        int l = g.getClipLeft();
        int t = g.getClipTop();
        int r = g.getClipRight();
        int b = g.getClipBottom();
        g.setClip(0, 0, width, height);
        drawWithClip(g);
        g.resetClipState();
        g.restoreClip(l, t, r, b);
    }

    /**
     * Draws the text in the control's font, size and fore colour, outlined in the fore border
     * colour.
     */
    protected void drawWithClip(Canvas2 g) {
        if (text == null || text.length() == 0) {
            return;
        }
        int a = alpha * textAlpha / 255;
        int x = (textAlign & 1) != 0 ? width >> 1 : (textAlign & 8) != 0 ? width : 0;
        int y = (textAlign & 2) != 0 ? height >> 1 : (textAlign & 32) != 0 ? height : 0;
        DisplayTarget font = Font.getFont(fontType);
        font.setAlpha(fontSize);
        g.drawFont(font);
        if ((foreBorderColor >>> 24) != 0) {
            g.setTextColor(fade(foreBorderColor, a));
            g.drawString(text, x - 1, y, textAlign);
            g.drawString(text, x + 1, y, textAlign);
            g.drawString(text, x, y - 1, textAlign);
            g.drawString(text, x, y + 1, textAlign);
        }
        g.setTextColor(fade(foreColor, a));
        g.drawString(text, x, y, textAlign);
    }

    private static int fade(int argb, int alpha) {
        int a = (argb >>> 24) * alpha / 255;
        return (a << 24) | (argb & 0xFFFFFF);
    }

    // ---- touch ----

    /**
     * Whether (x, y), given in the parent's coordinates, hits this control.
     */
    public boolean contains(int x, int y) {
        if (responseClientRectangle) {
            return x >= left + actionState.x && y >= top + actionState.y
                    && x < left + actionState.x + actionState.width && y < top + actionState.y + actionState.height;
        }
        return x >= left && y >= top && x < left + width && y < top + height;
    }

    private boolean takesMouse() {
        return enabled ? hasListeners(MOUSE_DOWN) || hasListeners(MOUSE_MOVE) || hasListeners(MOUSE_UP)
                : hasListeners(DISABLED_MOUSE_DOWN) || hasListeners(DISABLED_MOUSE_MOVE) || hasListeners(DISABLED_MOUSE_UP);
    }

    /**
     * A press, with the event in this control's coordinates. The children are asked first; else
     * the control takes the press when it has mouse listeners. The taking control is stored in
     * pressed under the pointer id and gets the following moves and the release. A control that
     * a tutorial step holds (display state 1) takes the press and does nothing with it.
     */
    protected boolean processMouse(MouseState e, int pointer, Hashtable<Integer, Control> pressed) {
        if (routeTouch(e, pointer, pressed)) {
            return true;
        }
        if (displayState == 1) {
            return true;
        }
        if (!takesMouse()) {
            return false;
        }
        pressed.put(pointer, this);
        pressX = e.getX();
        pressY = e.getY();
        if (focusEnabled) {
            Control f = form != null ? form : this;
            if (f.focused != this) {
                if (f.focused != null) {
                    f.focused.fire(LOSE_FOCUS, SpriteRegistry.INSTANCE);
                }
                f.focused = this;
                fire(GOT_FOCUS, SpriteRegistry.INSTANCE);
            }
        }
        fire(enabled ? MOUSE_DOWN : DISABLED_MOUSE_DOWN, e);
        return true;
    }

    /**
     * Offers a press to the children, the topmost (last added) first.
     */
    protected boolean routeTouch(MouseState e, int pointer, Hashtable<Integer, Control> pressed) {
        if (controls == null) {
            return false;
        }
        int x = e.getX();
        int y = e.getY();
        for (int i = controls.size() - 1; i > -1; i--) {
            Control c = controls.get(i);
            if (c.visible && c.contains(x, y)) {
                e.setPosition(x - c.left, y - c.top);
                boolean taken = c.processMouse(e, pointer, pressed);
                e.setPosition(x, y);
                if (taken) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The position of this control in the coordinates of an ancestor.
     */
    private int offsetX(Control ancestor) {
        int x = 0;
        for (Control c = this; c != null && c != ancestor; c = c.parent) {
            x += c.left;
        }
        return x;
    }

    private int offsetY(Control ancestor) {
        int y = 0;
        for (Control c = this; c != null && c != ancestor; c = c.parent) {
            y += c.top;
        }
        return y;
    }

    /**
     * A move of a pressed pointer, with the distance (dx, dy) from the press point and the speed
     * (vx, vy). It goes to the control that took the press; a movable control follows it.
     */
    protected boolean processMouseInRange(MouseState e, int pointer, int dx, int dy, int vx, int vy, Hashtable<Integer, Control> pressed) {
        Control target = pressed.get(pointer);
        if (target == null) {
            return false;
        }
        int x = e.getX();
        int y = e.getY();
        int lx = x - target.offsetX(this);
        int ly = y - target.offsetY(this);
        boolean inside = lx >= 0 && ly >= 0 && lx < target.width && ly < target.height;
        e.setInClient(inside);
        e.setAll(lx, ly, dx, dy, e.getMouseType());
        if (target.movable && target.dragMode == 0) {
            target.setLeft(target.left + lx - target.pressX);
            target.setTop(target.top + ly - target.pressY);
            target.fire(MOVE, SpriteRegistry.INSTANCE);
        }
        target.fire(target.enabled ? MOUSE_MOVE : DISABLED_MOUSE_MOVE, e);
        e.setPosition(x, y);
        return true;
    }

    /**
     * The release of a pressed pointer, sent to the control that took the press.
     */
    protected boolean processThirdPress(MouseState e, int pointer, Hashtable<Integer, Control> pressed) {
        Control target = pressed.remove(pointer);
        if (target == null) {
            return false;
        }
        int x = e.getX();
        int y = e.getY();
        int lx = x - target.offsetX(this);
        int ly = y - target.offsetY(this);
        e.setInClient(lx >= 0 && ly >= 0 && lx < target.width && ly < target.height);
        e.setPosition(lx, ly);
        target.fire(target.enabled ? MOUSE_UP : DISABLED_MOUSE_UP, e);
        e.setPosition(x, y);
        target.refreshState();
        return true;
    }

    // ---- action kinds ----

    /**
     * An animation source drawn on the control, with its own player state.
     */
    private class Painter {
        final AnimationSource source;
        final PageIndexLayer state;
        final int x, y;
        FrameSequence current;

        Painter(AnimationSource source, int x, int y) {
            this.source = source;
            this.state = new PageIndexLayer(source.copy());
            this.state.setState(-1, true, null);
            this.x = x;
            this.y = y;
        }

        void loop(int count, boolean reset, CanvasDispatcher end) {
            state.setState(count, true, end);
            if (reset) {
                state.reset();
            }
        }

        void draw(Canvas2 g) {
            current = source.createFrame(g, state, x, y, scaleX, scaleY);
            if (current != null) {
                updateSpriteCallback(state, current);
                if (state.isFinished() && state.lastIndex2 > 0 && --state.lastIndex2 == 0 && state.getHost() != null) {
                    CanvasDispatcher end = state.getHost();
                    state.setState(-1, true, null);
                    startCanvas(end);
                }
            }
        }
    }

    /**
     * A skeletal animation shown on the control, played by an EffectPlayer per slot.
     */
    private class SpineSlot {
        final Renderer spine;
        final int width, height, delay, scaleXPct, scaleYPct;
        final boolean loop, mirror;
        int slot = -1;
        float rotation;
        EffectPlayer player;

        SpineSlot(Renderer spine, int width, int height, int delay, int mX, int mY, boolean loop, boolean mirror) {
            this.spine = spine;
            this.width = width;
            this.height = height;
            this.delay = delay;
            this.scaleXPct = mX;
            this.scaleYPct = mY;
            this.loop = loop;
            this.mirror = mirror;
        }

        void start(int slot, int count, CanvasDispatcher end) {
            stop();
            this.slot = slot;
            player = new EffectPlayer(spine, delay, slot, count, width, height, scaleXPct, scaleYPct, loop, mirror, end);
            player.attachListener(Control.this);
        }

        void stop() {
            if (player != null) {
                player.dispose();
                player = null;
            }
        }
    }
}
