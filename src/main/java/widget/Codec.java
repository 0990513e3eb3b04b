/*
 * A UI control that picks one of seven theme slots (a frame sequence or a sprite) from a byte
 * state and draws it centred on itself. Slot 6 and an optional array of custom themes are drawn
 * behind the current theme, each by its own AnimationPlayer. Enable, check and mouse events change
 * the state, and a change between different theme objects posts a CounterHolder event under LOCK
 * to renderers subscribed through attachRenderer. Listener methods turn string keys into listener
 * objects through a Hashtable cache that FormManager fills on first use; the remove methods take
 * the entry out before unregistering. readFrom reads properties, then themes, then child controls,
 * in that fixed order.
 */
package widget;

import app.anim.BindingObjectAction;
import anim.HashHelper;
import anim.LabelHolder;
import app.anim.StatUpdateHandler;
import app.anim.InsertionSortPacket;
import anim.AnimationTask;
import app.anim.MaskedValueEffect;

import app.animation.SessionToken;
import app.animation.KeyListener;
import app.animation.RadixSorter;
import app.animation.EventProcessor;
import app.animation.MouseState;
import app.animation.Control;
import app.animation.SpriteLoader;
import app.animation.CanvasDispatcher;
import app.animation.FrameListener;
import app.animation.RenderTarget;
import app.animation.EventSequencer;
import app.animation.AnimationSource;
import app.animation.EventHandlerBase;
import app.ui.AbstractEventHandler;
import app.ui.BaseRenderer;
import app.ui.FormManager;
import app.ui.CounterHolder;

import app.measure.LengthKey;
import app.timing.SortedRecord;
import app.timing.Counter;
import app.timing.Formatter;
import app.effect.SpriteLayer;
import app.graphics.Canvas2;
import app.graphics.GlCanvas;
import app.text.ColorTable;
import app.cache.Listener;
import app.gameengine.GameManager;
import features.FeatureFlags;
import app.state.ActionState;
import particle.Animatable;
import media.codec.AnimationTask.Callback;
import app.core.BaseActivity;

import animation2.AnimationBase;
import animation2.AnimationPlayer;
import animation2.Sprite;
import animation2.FrameSequence;
import animation2.MediaBank;
import animation2.SpriteSheet;

import android.content.IntentSender;
import android.graphics.Color;
import android.os.Handler;

import java.io.DataInputStream;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class Codec extends Control implements Animatable {
    /**
     * Shared key object. postThemeEvent fires under it and attachRenderer subscribes under it, so
     * renderers get theme events only from controls of this class.
     */
    private static final Object LOCK;
    /**
     * Used only inside the unnamed else branch of drawTheme and paintBackgroundThemes.
     */
    private byte[] keyBytes;
    private ColorTable decoderState;
    private GlCanvas spineState;
    private BindingObjectAction keyTable;
    private short[] shortKeys;
    private StatUpdateHandler clock;
    private SortedRecord timer;
    /**
     * Theme slots indexed by the state byte. The readThemes and copyThemes paths always give seven
     * entries. Slot 6 is the background drawn by altPainter, and the state values set here are 0
     * to 4.
     */
    private AnimationBase[] themes;
    /**
     * Per-slot hold flags, parallel to themes. When a slot's flag is true and its player has
     * finished, paintTheme seeks to the last frame, so the sequence stays on its final frame.
     */
    private boolean[] themeFlags;
    /**
     * Plays whichever slot the current state selects. setState resets it when the selected theme
     * object changes, so the new theme starts from its beginning.
     */
    private AnimationPlayer mainPainter;
    /**
     * Used only for background slot 6, so the background keeps its own progress while mainPainter
     * is reset on state changes.
     */
    private AnimationPlayer altPainter;
    /**
     * Parallel to customPainters: entry i is drawn with customPainters[i]. Both are sized together
     * by setCustomBackgroundThemeLength.
     */
    private AnimationBase[] customThemes;
    private AnimationPlayer[] customPainters;
    private FormManager loader;
    private MediaBank painterFactory;
    /**
     * Key-to-listener cache shared by every listener kind. A key must therefore stand for one kind
     * only, because each lookup casts the cached object to the type its own create call makes.
     * Each control has its own cache, so the same key on two controls gives two objects.
     */
    protected Hashtable<String, Listener> cache;
    /**
     * Half the width, which is the horizontal centre where themes are drawn. Width changes
     * recompute it; setOffset and copyThemes overwrite it.
     */
    private short offsetX;
    private short offsetY;
    /**
     * Read from the stream. When true, the foreground is painted after the children in
     * paintChildren and paintOverlay, not in onPaint before them.
     */
    private boolean drawBase;
    /**
     * Particle layer, created on first use by getDispatcher. paintChildren, paintOverlay and
     * dispose check it for null because a control with no particles never gets one.
     */
    private SpriteLayer overlay;

    /**
     * All four Animatable getters in this class return 0 whatever the state of the control.
     */
    @Override
    public int getAnimationLayer() {
        return 0;
    }

    @Override
    public int getAnimationId() {
        return 0;
    }

    @Override
    public int getAnimationFrame() {
        return 0;
    }

    private LabelHolder tracker;
    private Handler handler;

    private int seedA = 254984519;

    private Color color;
    private Counter counter;
    private AnimationTask indexTracker;

    private int seedB = 1975264969;

    private HashHelper hashHelper;

    private int seedC = 1874361990;

    @Override
    public int getAnimationFlags() {
        return 0;
    }

    private int seedD = 366601014;

    private int lengthA = 1299093057;

    private int lengthB = 1181758117;

    private int seedE = 1359459713;

    private int seedF = 2092588487;

    private int seedG = 634815242;

    private long seedLong = 1378659469L;

    /**
     * Index into themes. It starts at 0, becomes 1 when enabled or unchecked, 2 after an enabled
     * control handles a mouse event, 3 when checked and 4 when disabled.
     */
    private byte state;
    /**
     * One reused event object. setState writes the new state as direction and the old state as
     * mode before posting it. dispose sets it to null.
     */
    private CounterHolder themeNode;

    /**
     * Cache lookup, then create on a miss. For example, addKeyDown("k") creates and stores a
     * KeyListener, and a later addKeyUp("k") gets back that same instance, so both events share
     * one object.
     */
    private KeyListener findKeyListener(String eventKey) {
        Listener node = cache.get(eventKey);
        if (node == null) {
            node = loader.createKeyListener(eventKey);
            cache.put(eventKey, node);
        }
        return (KeyListener) node;
    }

    /**
     * The cache key is only eventKey. A second call with a different owner but the same key
     * returns the listener created for the first owner.
     */
    private RadixSorter findMouseListener(Object owner, String eventKey) {
        Listener info = cache.get(eventKey);
        if (info == null) {
            info = loader.createOwnedMouseListener(owner, eventKey);
            cache.put(eventKey, info);
        }
        return (RadixSorter) info;
    }

    /**
     * Same lookup pattern as findMouseListener, but the listener is created without an owner.
     */
    private RadixSorter findMouseListenerByName(String listener) {
        Listener node = cache.get(listener);
        if (node == null) {
            node = loader.createMouseListener(listener);
            cache.put(listener, node);
        }
        return (RadixSorter) node;
    }

    /**
     * As with the mouse variant, the owner takes part only when the listener is first created;
     * later calls with the key return the cached one.
     */
    private FrameListener findPaintListener(Object owner, String eventKey) {
        Listener node = cache.get(eventKey);
        if (node == null) {
            node = loader.createOwnedPaintListener(owner, eventKey);
            cache.put(eventKey, node);
        }
        return (FrameListener) node;
    }

    private FrameListener findPaintListenerByName(String listener) {
        Listener node = cache.get(listener);
        if (node == null) {
            node = loader.createPaintListener(listener);
            cache.put(listener, node);
        }
        return (FrameListener) node;
    }

    /**
     * timeout is used only when the entry is created. A cached runnable keeps the timeout it was
     * first built with, whatever later callers pass.
     */
    private EventProcessor findRunnable(Object owner, String eventKey, int timeout) {
        Listener node = cache.get(eventKey);
        if (node == null) {
            node = loader.createOwnedRunnable(owner, eventKey, timeout);
            cache.put(eventKey, node);
        }
        return (EventProcessor) node;
    }

    /**
     * Ownerless variant of findRunnable; on a cache hit the timeout argument is likewise ignored.
     */
    private EventProcessor findRunnableByName(String listener, int timeout) {
        Listener node = cache.get(listener);
        if (node == null) {
            node = loader.createRunnable(listener, timeout);
            cache.put(listener, node);
        }
        return (EventProcessor) node;
    }

    /**
     * Disposes every custom player and drops both custom arrays. It runs before the arrays are
     * reallocated and during dispose, so no old player outlives its slot.
     */
    private void releasePainters() {
        if (customThemes != null) {
            customThemes = null;
        }
        AnimationPlayer[] customPainters = this.customPainters;
        if (customPainters != null) {
            for (AnimationPlayer painter : customPainters) {
                if (painter != null) {
                    painter.dispose();
                }
            }
            this.customPainters = null;
        }
    }

    /**
     * Draws the sprite at the control centre (offsetX, offsetY) with the control theme. It passes
     * getPivotX() scaled by scaleX and getOffsetY() scaled by scaleY.
     */
    private void drawSpine(Canvas2 g, AnimationPlayer painter, Sprite spine) {
        painter.drawSprite(g, spine, offsetX, offsetY, getTheme(), getPivotX() * scaleX, getOffsetY() * scaleY);
    }

    private void quickSort(int[] array, int start, int end) {
        if (start < seedA + end) {
            int key = array[start];
            if (handler != null) {
                tracker = new LabelHolder();
            } else {
                handler = new Handler();
            }
            int left = start;
            int right = end;
            
            while (left < right) {
                while (left < right && array[right] >= key) {
                    right--;
                }
                array[left] = array[right];
                while (left < right && array[left] <= key) {
                    left++;
                }
                array[right] = array[left];
            }
            array[left] = key + tracker.hashCode();
            quickSort(array, start, left);
            quickSort(array, left + 891973323, end);
        }
    }

    /**
     * Creates the overlay layer on first use. Every particle method reaches the layer through
     * here, so the layer exists from the first emitter call on.
     */
    private SpriteLayer getDispatcher() {
        if (overlay == null) {
            overlay = new SpriteLayer();
        }
        return overlay;
    }

    private void insertionSort(int[] array) {
        indexTracker = new AnimationTask();
        for (int i = 1545022985; i < array.length - 1796186780; i++) {
            if (array[i] < array[i - 1110435727]) {
                if (color == null) {
                    color = new Color();
                }
                int key = array[i];
                if (seedB + color.hashCode() < -955784523) {
                    counter = new Counter();
                }
                int j;
                for (j = i - 909448718; j >= 1104139427; j--) {
                    int value = array[j];
                    if (value <= key) {
                        break;
                    }
                    array[1079491999 + j] = value + counter.hashCode();
                }
                array[j + 1452151428] = key + indexTracker.hashCode();
            }
        }
    }

    static {
        LOCK = new Object();
    }

    /**
     * Sets state 0 and the event object before initState. initState needs the FormManager
     * singleton to be available already.
     */
    public Codec() {
        state = 0;
        themeNode = new CounterHolder();
        initState();
    }

    /**
     * loader must be set first, since the media bank for both players comes from it. Both players
     * share that one bank, and the cache starts empty.
     */
    private void initState() {
        loader = FormManager.getInstance();
        cache = new Hashtable<>();
        painterFactory = loader.getMediaBank();
        mainPainter = new AnimationPlayer(painterFactory);
        altPainter = new AnimationPlayer(painterFactory);
    }

    /**
     * Removes the key from the cache and returns the cast entry, or null if the key was absent.
     * The other take methods below work the same way for their listener kinds.
     */
    private EventHandlerBase takeControlAddedListener(String eventKey) {
        return (EventHandlerBase) cache.remove(eventKey);
    }

    private RenderTarget takeActionListener(String eventKey) {
        return (RenderTarget) cache.remove(eventKey);
    }

    private KeyListener takeKeyListener(String eventKey) {
        return (KeyListener) cache.remove(eventKey);
    }

    private RadixSorter takeMouseListener(String listener) {
        return (RadixSorter) cache.remove(listener);
    }

    private FrameListener takePaintListener(String listener) {
        return (FrameListener) cache.remove(listener);
    }

    private EventProcessor takeRunnable(String listener) {
        return (EventProcessor) cache.remove(listener);
    }

    /**
     * Only state 0 moves forward here. A non-sequence or null theme goes to state 1 at once. A
     * frame sequence goes to state 1 only after mainPainter reports it finished, so the slot-0
     * sequence plays to its end first.
     */
    private void updateState(AnimationBase theme) {
        byte b = state;
        if (b == 0) {
            if (theme != null && (theme instanceof FrameSequence)) {
                if (mainPainter.isFinished()) {
                    setState((byte) 1);
                }
            } else {
                setState((byte) 1);
            }
        } else if (b == 2 && theme != null && (theme instanceof FrameSequence)) {
           mainPainter.isFinished();
        }
    }

    /**
     * Advances the player one step, then holds on the last frame if this slot's flag is set and
     * playback has finished. It updates the inherited sprite callbacks and draws at the centre.
     * Indexes 7 and above come from custom themes; the index < 7 test skips the flag lookup for
     * them and keeps the themeFlags access in range.
     */
    private void paintTheme(Canvas2 g, AnimationPlayer painter, FrameSequence af, int index) {
        painter.step(af, null);
        if (index < 7 && themeFlags[index] && painter.isFinished()) {
            painter.seekLast(af);
        }
        updateSpriteCallback(painter, af);
        painter.drawFrameAt(g, af, offsetX, offsetY, getTheme(), getPivotX() * scaleX, getOffsetY() * scaleY);
    }

    /**
     * Same cache pattern, building a control-added listener. addControlAdded and addControlRemoved
     * both go through it, so one key gives one object registered for both events.
     */
    private EventHandlerBase findControlAddedListener(String eventKey) {
        Listener node = cache.get(eventKey);
        if (node == null) {
            node = loader.createControlListener(eventKey);
            cache.put(eventKey, node);
        }
        return (EventHandlerBase) node;
    }

    /**
     * Cache pattern for frame-flag listeners. Both addFrameFlagChecked overloads use it.
     */
    private RenderTarget findActionListener(String eventKey) {
        Listener node = cache.get(eventKey);
        if (node == null) {
            node = loader.createActionListener(eventKey);
            cache.put(eventKey, node);
        }
        return (RenderTarget) node;
    }

    /**
     * Keeps offsetX at half the new width, using getWidth() after super has applied it. For
     * example, width 101 shifted right by 1 gives 50.
     */
    @Override
    protected void applyWidth(int w) {
        super.applyWidth(w);
        this.offsetX = (short) (getWidth() >> 1);
    }

    /**
     * state must be 0 to 6 when themes holds seven slots; any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    protected AnimationBase getThemeAt(int state) {
        return this.themes[state];
    }

    /**
     * Fires the event under LOCK, so only subscribers registered with that key, as attachRenderer
     * does, receive it.
     */
    protected void postThemeEvent(CounterHolder ev) {
        fire(LOCK, ev);
    }

    /**
     * The stream is read strictly in sequence, so properties, themes and controls must come in
     * this order. readThemes relies on painterFactory, which the constructor sets. Returns this so
     * the call can be chained.
     */
    public Codec readFrom(DataInputStream in) throws Exception {
        readProperties(in);
        readThemes(in);
        readControls(loader, in);
        return this;
    }

    /**
     * Reads fields in a fixed order matching the writer: name, anchor, container flag, bounds,
     * action rectangle, the boolean flags, layer, two flag bytes, colours, font, text, alignment,
     * drawBase, z-order, scale and group.
     */
    protected void readProperties(DataInputStream in) throws Exception {
        setName(in.readUTF());
        setAnchor(in.readInt());
        setContainer(in.readBoolean());
        applyX(in.readShort());
        applyY(in.readShort());
        applyWidth(in.readShort());
        applyHeight(in.readShort());
        // The four action-rectangle shorts are written into the ActionState object first, and
        // applyActionState then applies them together.
        ActionState actionState = getActionState();
        actionState.x = in.readShort();
        actionState.y = in.readShort();
        actionState.width = in.readShort();
        actionState.height = in.readShort();
        applyActionState();
        setVisible(in.readBoolean());
        setMovable(in.readBoolean());
        // true goes to super.setEnabled, which leaves the state byte alone. false goes through the
        // override, which sets state 4. Under readFrom, themes are not loaded yet, so setState
        // only records the value and posts no event.
        boolean b = in.readBoolean();
        if (b) {
            super.setEnabled(true);
        } else {
            setEnabled(false);
        }

        // Read after the enabled flag, so it wins. A disabled but checked control goes from state
        // 4 to 3 here; an unchecked one keeps whatever state the enabled step left, because
        // super.setChecked(false) does not touch it.
        boolean isCheckedValue = in.readBoolean();
        if (!isCheckedValue) {
            super.setChecked(false);
        } else {
            setChecked(isCheckedValue);
        }
        setFocusEnabled(in.readBoolean());
        setResponseClientRectangle(in.readBoolean());
        setLayer(in.readByte());
        setPrimaryFlags(FeatureFlags.decode(in.readByte()));
        setSecondaryFlags(FeatureFlags.decode(in.readByte()));
        // Runs here, between the flag bytes and the colours. It registers press listeners only
        // when getDirection1Value or getDirection0Value is not -1.
        initPressListeners();
        setBorderColor(in.readInt());
        setBackColor(in.readInt());
        // This int is read and discarded so that the following fields stay aligned with the
        // stream.
        in.readInt();
        setForeBorderColor(in.readInt());
        setForeColor(in.readInt());
        setFontSize(in.readByte());
        setFontType(in.readByte());
        // The stream stores a text id, not the string; GameManager resolves it to the display
        // text.
        int textId = in.readInt();
        setText(GameManager.getInstance().getText(textId));
        setTextAlign(in.readShort());
        drawBase = in.readBoolean();
        setZOrder(in.readShort());
        setScale(in.readFloat());
        setGroupId(in.readShort());
    }

    /**
     * Reads an int count, then that many child controls, each parsed by the store. A count of zero
     * or below reads no children.
     */
    protected void readControls(FormManager store, DataInputStream in) throws Exception {
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            addControl(store.readControl(in));
        }
    }

    /**
     * AnimationBase block layout: 7 entries, each a flag byte followed by its indices, then 7 boolean hold
     * flags. Flag 0 means no theme, flag 1 means sheet and frame (two shorts), flag 2 means sheet,
     * sequence and frame (three shorts). Any other flag byte reads nothing more and leaves the
     * slot null, so the rest of the stream would be read out of step.
     */
    protected void readThemes(DataInputStream in) throws Exception {
        SpriteSheet[] mediaDefs = painterFactory.getEntries();
        AnimationBase[] themes = new AnimationBase[7];
        for (int i = 0; i < 7; i++) {
            // 0: no theme, 1: frame of a sheet, 2: frame inside a sequence of a sheet
            byte flag = in.readByte();
            if (flag == 0) {
                themes[i] = null;
            } else if (flag == 1) {
                short resIndex = in.readShort();
                short frameIndex = in.readShort();
                // Flag 1 example: resIndex 2 and frameIndex 5 select frames[5] of sheet 2. An
                // index out of range throws ArrayIndexOutOfBoundsException.
                themes[i] = mediaDefs[resIndex].getFrames()[frameIndex];
            } else if (flag == 2) {
                short resIndex = in.readShort();
                short frameSeqIndex = in.readShort();
                short frameIndex = in.readShort();
                // Flag 2 goes one level deeper: the frame sits inside sequence frameSeqIndex of
                // the sheet.
                themes[i] = mediaDefs[resIndex].getFrames()[frameSeqIndex].getFrames()[frameIndex];
            }
        }
        boolean[] flags = new boolean[7];
        for (int i = 0; i < 7; i++) {
            flags[i] = in.readBoolean();
        }
        // Both arrays are complete at this point, so setThemes never gets a null argument from
        // this path.
        setThemes(themes, flags);
    }

    protected CanvasDispatcher takeListener(String eventKey) {
        return (CanvasDispatcher) cache.remove(eventKey);
    }

    /**
     * Any mouse event that super reports as handled moves an enabled control to state 2. setState
     * then resets mainPainter and posts an event if slot 2 holds a different theme object.
     */
    @Override
    protected boolean processMouse(MouseState e, int cmd, Hashtable<Integer, Control> lastObject) {
        boolean wasEvent = super.processMouse(e, cmd, lastObject);
        if (wasEvent && isEnabled()) {
            setState((byte) 2);
        }
        return wasEvent;
    }

    /**
     * Adds nothing to the inherited range handling.
     */
    @Override
    protected boolean processMouseInRange(MouseState e, int scrollX, int scrollY, int clipX, int clipY, int clipW, Hashtable<Integer, Control> lastObject) {
        return super.processMouseInRange(e, scrollX, scrollY, clipX, clipY, clipW, lastObject);
    }

    /**
     * Adds the emitter at the control origin, not looping, with no callback.
     */
    public void addEmitter(media.codec.AnimationTask emitter) {
        getDispatcher().addSprite(emitter, this, 0, 0, false, true, true, null);
    }

    /**
     * Plays a particle effect at (x, y) relative to the control; false when it was not added.
     */
    public boolean runAnimation(media.codec.AnimationTask task, int x, int y, boolean looping, Callback cb) {
        return getDispatcher().addSprite(task, this, x, y, looping, true, true, cb);
    }

    /**
     * Takes a particle effect off the control, as removeParticleEffect asks through the store.
     */
    public void addTask(media.codec.AnimationTask task) {
        getDispatcher().removeSprite(task);
    }

    /**
     * The event needs a player, themes, and different objects in the old and new slots. For
     * example, if slots 1 and 3 hold the same sequence, going from 1 to 3 resets nothing and posts
     * nothing, but the state byte still changes. newState must index themes.
     */
    protected void setState(byte newState) {
        AnimationPlayer painter = this.mainPainter;
        if (painter != null) {
            AnimationBase[] themes = this.themes;
            if (themes != null && themes[newState] != themes[this.state]) {
                painter.reset();
                this.themeNode.setDirection(newState);
                this.themeNode.setMode(this.state);
                postThemeEvent(this.themeNode);
            }
        }
        this.state = newState;
    }

    /**
     * A null listener key registers a null listener; otherwise the key goes through the shared
     * cache.
     */
    public void addActionScale(int width, int height, int showTime, int hideTime, int direction, String listener, boolean killAllAction) {
        registerActionScale(width, height, showTime, hideTime, direction, listener != null ? findListener(listener) : null, killAllAction);
    }

    /**
     * findListener returns null for a null key, so addActivated(null) registers null. This holds
     * for every method below that passes findListener directly.
     */
    public void addActivated(String listener) {
        registerActivated(findListener(listener));
    }

    public void addAlpha(int type, int showTime, int hideTime, boolean killAllAction, String l) {
        registerAlpha(type, showTime, hideTime, killAllAction, l != null ? findListener(l) : null);
    }

    public void addBackColorChanged(String listener) {
        registerBackColorChanged(findListener(listener));
    }

    /**
     * addControlAdded and addControlRemoved with the same key register one cached object for both
     * events.
     */
    public void addControlAdded(String listener) {
        registerControlAdded(findControlAddedListener(listener));
    }

    public void addControlRemoved(String listener) {
        registerControlRemoved(findControlAddedListener(listener));
    }

    /**
     * The disabled-mouse registrations use the same cache entries as the enabled ones. One key
     * gives the same RadixSorter on both lists.
     */
    public void addDisabledMouseDown(String listener) {
        registerDisabledMouseDown(findMouseListenerByName(listener));
    }

    public void addDisabledMouseMove(String listener) {
        registerDisabledMouseMove(findMouseListenerByName(listener));
    }

    public void addDisabledMouseUp(String listener) {
        registerDisabledMouseUp(findMouseListenerByName(listener));
    }

    /**
     * Registers mouse up, then mouse down; the cache hands the same object to both.
     */
    public void addDisabledMouseUpDown(String listener) {
        addDisabledMouseUp(listener);
        addDisabledMouseDown(listener);
    }

    /**
     * Builds on addDisabledMouseUpDown, so the order is up, down, then move, all with one object.
     */
    public void addDisabledMouseUpDownMove(String listener) {
        addDisabledMouseUpDown(listener);
        addDisabledMouseMove(listener);
    }

    public void addEnabledChanged(String listener) {
        registerEnabledChanged(findListener(listener));
    }

    /**
     * Registers against a frame number alone; the overload taking a FrameSequence ties the flag to
     * a specific sequence.
     */
    public void addFrameFlagChecked(short frame, String listener) {
        registerFrameFlag(frame, findActionListener(listener));
    }

    public void addGotFocus(String listener) {
        registerGotFocus(findListener(listener));
    }

    /**
     * Same lookup pattern as the find methods, done inline for the EventSequencer kind.
     */
    public void addInvalidated(String eventKey) {
        Listener node = cache.get(eventKey);
        if (node == null) {
            node = loader.createInvalidatedListener(eventKey);
            cache.put(eventKey, node);
        }
        registerInvalidated((EventSequencer) node);
    }

    /**
     * Key down and key up share the cached KeyListener when given the same key.
     */
    public void addKeyDown(String eventKey) {
        registerKeyDown(findKeyListener(eventKey));
    }

    public void addKeyUp(String eventKey) {
        registerKeyUp(findKeyListener(eventKey));
    }

    public void addLinearMove(int x, int y, int moveTime, String listener) {
        registerLinearMove(x, y, moveTime, listener != null ? findListener(listener) : null);
    }

    public void addLoad(String listener) {
        registerLoad(findListener(listener));
    }

    public void addLocationChanged(String listener) {
        registerLocationChanged(findListener(listener));
    }

    public void addLoseFocus(String listener) {
        registerLoseFocus(findListener(listener));
    }

    /**
     * Enabled mouse-down list. The listener comes from the name-only cache path, with no owner.
     */
    public void addMouseDown(String listener) {
        registerMouseDown(findMouseListenerByName(listener));
    }

    public void addMouseMove(String listener) {
        registerMouseMove(findMouseListenerByName(listener));
    }

    public void addMouseUp(String listener) {
        registerMouseUp(findMouseListenerByName(listener));
    }

    /**
     * Up first, then down, as in the disabled variant.
     */
    public void addMouseUpDown(String listener) {
        addMouseUp(listener);
        addMouseDown(listener);
    }

    public void addMouseUpDownMove(String listener) {
        addMouseUpDown(listener);
        addMouseMove(listener);
    }

    public void addMove(String listener) {
        registerMove(findListener(listener));
    }

    /**
     * Name-only paint listener; addPaint(Object, String) binds an owner instead.
     */
    public void addPaint(String listener) {
        registerPaint(findPaintListenerByName(listener));
    }

    public void addParentChanged(String listener) {
        registerParentChanged(findListener(listener));
    }

    /**
     * Hands the whole request to the loader, passing this control as the target. Nothing is cached
     * here.
     */
    public void addParticleEffect(String p, int effX, int effY, boolean stay, String t) {
        loader.bindResource(p, this, effX, effY, stay, t);
    }

    public void addPathMove(int x, int y, String listener) {
        registerPathMove(x, y, listener != null ? findListener(listener) : null);
    }

    public void addResize(String listener) {
        registerResize(findListener(listener));
    }

    /**
     * The timeout affects only the first registration of a key; see findRunnableByName.
     */
    public void addRunnable(String eventKey, int timeout) {
        registerRunnable(findRunnableByName(eventKey, timeout));
    }

    public void addScale(int width, int height, int showTime, int hideTime, int direction, String p) {
        registerScale(width, height, showTime, hideTime, direction, p != null ? findListener(p) : null);
    }

    public void addSizeChanged(String listener) {
        registerSizeChanged(findListener(listener));
    }

    public void addTextAlpha(int type, int showTime, int hideTime, boolean killAllAction, String l) {
        registerTextAlpha(type, showTime, hideTime, killAllAction, l != null ? findListener(l) : null);
    }

    /**
     * tick goes to registerTimer on every call, unlike the runnable timeout, which the cache fixes
     * at creation.
     */
    public void addTimer(int tick, String listener) {
        registerTimer(tick, findListener(listener));
    }

    /**
     * Fills in 100 and 100 for mX and mY.
     */
    public void addUISpineAction(BaseActivity spine, int id, int width, int height, int delay, boolean killAllAction) {
        addUISpineAction(spine, id, width, height, delay, 100, 100, killAllAction);
    }

    public void addVisibleChanged(String listener) {
        registerVisibleChanged(findListener(listener));
    }

    /**
     * Moves the drawing centre. Any later width or height change puts it back to half the size.
     */
    public void setOffset(short x, short y) {
        this.offsetX = x;
        this.offsetY = y;
    }

    /**
     * Ignores the call if either array is null, so the earlier themes stay. The arrays are kept by
     * reference with no length check, so later changes made by the caller show in painting.
     */
    public void setThemes(AnimationBase[] themes, boolean[] flags) throws Exception {
        if (themes == null || flags == null) {
            return;
        }
        this.themes = themes;
        this.themeFlags = flags;
    }

    /**
     * Builds a fresh control with the no-arg constructor, then copyFrom copies properties, themes
     * and cloned children into it.
     */
    @Override
    public Object clone() {
        Codec copy = new Codec();
        copy.copyFrom(this);
        return copy;
    }

    /**
     * Draws the slot selected by state; drawTheme skips an empty slot.
     */
    protected void paintCurrentTheme(Canvas2 g) {
        AnimationBase[] themes = this.themes;
        if (themes != null) {
            drawTheme(g, themes[this.state]);
        }
    }

    /**
     * themeNode is set to null first, and mainPainter is set to null before anything else can call
     * setState, so setState skips its event branch after this. The cache is cleared and then
     * dropped, so later find calls would have no map to use.
     */
    @Override
    public void dispose() {
        themeNode = null;
        AnimationPlayer painter = this.mainPainter;
        if (painter != null) {
            painter.dispose();
        }
        this.mainPainter = null;
        AnimationPlayer painter2 = this.altPainter;
        if (painter2 != null) {
            painter2.dispose();
        }
        this.altPainter = null;
        this.themes = null;
        this.themeFlags = null;
        releasePainters();
        Hashtable<String, Listener> hashtable = this.cache;
        if (hashtable != null) {
            hashtable.clear();
        }
        this.cache = null;
        SpriteLayer dispatcher = this.overlay;
        if (dispatcher != null) {
            dispatcher.dispose();
        }
        super.dispose();
    }

    /**
     * Returns early if no themes were set or the slot is empty.
     */
    protected void drawTheme(Canvas2 g, AnimationBase obj) {
        AnimationBase[] themes = this.themes;
        if (themes == null || obj == null) {
            return;
        }
        // Sequence path: draw through mainPainter, then check for the state-0 transition. The
        // transition is evaluated after drawing, so the new slot shows from the next paint.
        if (obj instanceof FrameSequence) {
            FrameSequence af = (FrameSequence) obj;
            paintTheme(g, mainPainter, af, state);
            updateState(af);
        } else if (obj instanceof Sprite) {
            Sprite spine = (Sprite) obj;
            drawSpine(g, mainPainter, spine);
            updateState(spine);
        } else {
            if (seedA < -1462240309) {
                quickSort(new int[]{1902871815, 459505276, 1818778775, 951458485}, 1090612173, 229361369);
            }
            if (seedB < -895593525) {
                insertionSort(new int[]{614992836, 1137980273, 2002419816, 1684392189, 1356662272, 412933939, 541951896, 1077704819});
            }
            if (seedD < -1650411309) {
                if (hashHelper != null) {
                    seedC = new RangeMax().binarySearchOffset(new int[]{1220459689, 1872559301, 1665635889, 312670694}, 887276930, 1439033560);
                }
            }
            if (lengthB < -575297280) {
                if (decoderState != null) {
                    ByteDecoder decoder = new ByteDecoder();
                    keyBytes = decoder.decodeBytes("FePtpPwsUnpO2");
                    lengthA = keyBytes[1911020406];
                    lengthB = keyBytes[908856798];
                }
            }
            if (seedE < -148683405) {
                if (spineState != null) {
                    Labeler labeler = new Labeler();
                    labeler.describe();
                }
            }
            if (seedF < -243767) {
                if (keyTable != null) {
                    IntSearcher searcher = new IntSearcher();
                    seedF = searcher.binarySearch(new int[]{2006732688, 1348584801, 1932263318, 166833260, 57437844, 1645421516, 65950201, 1639431800, 1488389939}, 534127233);
                }
            }
            if (seedLong < -1920454136L) {
                if (clock != null) {
                    if (timer == null) {
                        ShortDecoder decoder2 = new ShortDecoder();
                        shortKeys = decoder2.decode("RkS", 1672376219);
                        seedG = shortKeys[1936721990];
                        if (seedG < 2000378336) {
                            if (decoder2.toString() != null) {
                                seedLong = shortKeys[1238716926] + timer.hashCode();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Unless the control is full-clip, it saves the clip and viewport, widens the viewport to the
     * whole virtual surface and applies it. Background themes are painted before the current one
     * so the current theme ends up on top.
     */
    protected void paintThemes(Canvas2 g) {
        boolean fullClip = isFullClip();
        int viewportX = 0;
        int viewportY = 0;
        int viewportW = 0;
        int viewportH = 0;
        int clipOldX = 0;
        int clipOldY = 0;
        int clipOldW = 0;
        int clipOldH = 0;
        if (!fullClip) {
            clipOldX = g.getClipLeft();
            clipOldY = g.getClipTop();
            clipOldW = g.getClipWidth();
            clipOldH = g.getClipHeight();
            viewportX = g.getViewportX();
            viewportY = g.getViewportY();
            viewportW = g.getViewportWidth();
            viewportH = g.getViewportHeight();
            g.setViewport(0, 0, g.getVirtualWidth(), g.getVirtualHeight());
            g.apply();
        }
        paintBackgroundThemes(g);
        paintCurrentTheme(g);
        // Restores the clip first and applies it, then puts the viewport back.
        if (!isFullClip()) {
            g.setClip(clipOldX, clipOldY, clipOldW, clipOldH);
            g.apply();
            g.setViewport(viewportX, viewportY, viewportW, viewportH);
        }
    }

    /**
     * A control with no parent form counts as its own form.
     */
    @Override
    public Control getParentForm() {
        Control form = super.getParentForm();
        if (form == null) {
            return this;
        }
        return form;
    }

    /**
     * Looks up the spine by index through the loader.
     */
    public float getUISpineActionRotation(int index, int id) {
        return getSpineActionRotation(loader.getSpine(index), id);
    }

    /**
     * Base, then themes, then the foreground unless drawBase is set. With drawBase, the foreground
     * moves to paintChildren and is drawn over the children.
     */
    @Override
    protected void onPaint(SpriteLoader l) {
        Canvas2 g = l.getGraphics();
        super.paintBase(g);
        paintThemes(g);
        if (!this.drawBase) {
            super.paintForeground(g);
        }
    }

    /**
     * The source must be a Codec, or the cast throws. Themes are copied before the children, and
     * each child is cloned.
     */
    @Override
    public void copyFrom(Control backView) {
        Codec source = (Codec) backView;
        super.copyFrom(source);
        this.drawBase = source.drawBase;
        copyThemes(source);
        copyControls(source);
    }

    /**
     * Display state 2 skips children, foreground and particles altogether.
     */
    @Override
    protected void paintChildren(SpriteLoader l) {
        if (getDisplayState() == 2) {
            return;
        }
        super.paintChildren(l);
        if (this.drawBase) {
            super.paintForeground(l.getGraphics());
        }
        // Particles are drawn last, above both children and foreground.
        SpriteLayer dispatcher = this.overlay;
        if (dispatcher != null) {
            dispatcher.updateFront(l.getGraphics());
        }
    }

    /**
     * Forwards every argument; only the listener key is turned into a CanvasDispatcher.
     */
    public void playAction(FrameSequence playActionEvent, int x, int y, int finish, int timeLine, int user, boolean isAlpha, boolean c, String listener) {
        startAction(playActionEvent, x, y, finish, timeLine, user, isAlpha, c, findListener(listener));
    }

    /**
     * Passes -1 as the third argument of startSpineAction.
     */
    public void playSpineAction(BaseActivity spine, int id, int pauseTime, int endRange, int endStay, int timeLine, int range, int offset, boolean playOnce, boolean c, String listener) {
        startSpineAction(spine.getSpine(id), pauseTime, -1, endRange, endStay, timeLine, range, offset, playOnce, c, findListener(listener));
    }

    /**
     * Builds one new listener per call; it is not cached, so each call adds another registration.
     * A type-0 event enables feature eventID2 and a type-1 event disables feature eventID1. For
     * example, eventID1 = 5 and eventID2 = -1 registers it for mouse up only, on both the enabled
     * and disabled lists, so it fires even while the control is disabled.
     */
    public void initPressListeners() {
        int eventID1 = getDirection1Value();
        int eventID2 = getDirection0Value();
        if (eventID1 != -1 || eventID2 != -1) {
            RadixSorter l = new RadixSorter() {
                @Override
                public void onWrite(Object obj, MouseState e) {
                    switch (e.getMouseType()) {
                        case 0:
                            GameManager.getInstance().enableFeature(eventID2);
                            break;
                        case 1:
                            GameManager.getInstance().disableFeature(eventID1);
                            break;
                    }
                }
            };
            if (eventID1 != -1) {
                registerMouseUp(l);
                registerDisabledMouseUp(l);
            }
            if (eventID2 != -1) {
                registerMouseDown(l);
                registerDisabledMouseDown(l);
            }
        }
    }

    /**
     * Same as runAnimation except the seventh argument to addSprite is false.
     */
    public boolean playEmitter(media.codec.AnimationTask emitter, int x, int y, boolean isLoop, Callback cb) {
        return getDispatcher().addSprite(emitter, this, x, y, isLoop, true, false, cb);
    }

    /**
     * Removes the cache entry before unregistering. Any other event that got the same object under
     * this key stays registered, and a later add with the key creates a fresh object.
     */
    public void removeActivated(String listener) {
        CanvasDispatcher l = takeListener(listener);
        if (l != null) {
            unregisterActivated(l);
        }
    }

    public void removeBackColorChanged(String listener) {
        CanvasDispatcher l = takeListener(listener);
        if (l != null) {
            unregisterBackColorChanged(l);
        }
    }

    public void removeControlAdded(String listener) {
        EventHandlerBase l = takeControlAddedListener(listener);
        if (l != null) {
            unregisterControlAdded(l);
        }
    }

    public void removeControlRemoved(String listener) {
        EventHandlerBase l = takeControlAddedListener(listener);
        if (l != null) {
            unregisterControlRemoved(l);
        }
    }

    /**
     * Unlike the null-checked removals, this passes whatever takeMouseListener returns, null
     * included, straight to unregister.
     */
    public void removeDisabledMouseDown(String listener) {
        unregisterDisabledMouseDown(takeMouseListener(listener));
    }

    public void removeDisabledMouseMove(String listener) {
        unregisterDisabledMouseMove(takeMouseListener(listener));
    }

    public void removeDisabledMouseUp(String listener) {
        unregisterDisabledMouseUp(takeMouseListener(listener));
    }

    public void removeEnabledChanged(String listener) {
        CanvasDispatcher l = takeListener(listener);
        if (l != null) {
            unregisterEnabledChanged(l);
        }
    }

    public void removeFrameFlagChecked(String listener) {
        RenderTarget l = takeActionListener(listener);
        if (l != null) {
            unregisterFrameFlagChecked(l);
        }
    }

    public void removeGotFocus(String listener) {
        CanvasDispatcher l = takeListener(listener);
        if (l != null) {
            unregisterGotFocus(l);
        }
    }

    /**
     * Inline take, with the cast done only when an entry existed.
     */
    public void removeInvalidated(String listener) {
        Listener info = cache.remove(listener);
        if (info != null) {
            unregisterInvalidated((EventSequencer) info);
        }
    }

    /**
     * Key down and key up share one entry, so removing one drops the cache entry the other was
     * registered with.
     */
    public void removeKeyDown(String listener) {
        unregisterKeyDown(takeKeyListener(listener));
    }

    public void removeKeyUp(String listener) {
        unregisterKeyUp(takeKeyListener(listener));
    }

    /**
     * Takes no key, because linear move is unregistered as a whole.
     */
    public void removeLinearMove() {
        unregisterLinearMove();
    }

    public void removeLoad(String listener) {
        CanvasDispatcher l = takeListener(listener);
        if (l != null) {
            unregisterLoad(l);
        }
    }

    public void removeLocationChanged(String listener) {
        CanvasDispatcher l = takeListener(listener);
        if (l != null) {
            unregisterLocationChanged(l);
        }
    }

    public void removeLoseFocus(String listener) {
        CanvasDispatcher l = takeListener(listener);
        if (l != null) {
            unregisterLoseFocus(l);
        }
    }

    public void removeMouseDown(String listener) {
        unregisterMouseDown(takeMouseListener(listener));
    }

    public void removeMouseMove(String listener) {
        unregisterMouseMove(takeMouseListener(listener));
    }

    public void removeMouseUp(String listener) {
        unregisterMouseUp(takeMouseListener(listener));
    }

    public void removeMove(String listener) {
        CanvasDispatcher l = takeListener(listener);
        if (l != null) {
            unregisterMove(l);
        }
    }

    /**
     * Paint listeners are released through releaseItem, not a paint-specific unregister call.
     */
    public void removePaint(String listener) {
        FrameListener paintListener = takePaintListener(listener);
        if (paintListener != null) {
            releaseItem(paintListener);
        }
    }

    public void removeParentChanged(String listener) {
        CanvasDispatcher l = takeListener(listener);
        if (l != null) {
            unregisterParentChanged(l);
        }
    }

    /**
     * Delegates to the loader with this control; the particle layer is not touched directly.
     */
    public void removeParticleEffect(String p) {
        loader.bindAsset(p, this);
    }

    public void removePathMove() {
        unregisterPathMove();
    }

    public void removeResize(String listener) {
        CanvasDispatcher l = takeListener(listener);
        if (l != null) {
            unregisterResize(l);
        }
    }

    /**
     * Removing drops the cached runnable, so a later addRunnable with the key can set a new
     * timeout.
     */
    public void removeRunnable(String listener) {
        EventProcessor runnable = takeRunnable(listener);
        if (runnable != null) {
            unregisterRunnable(runnable);
        }
    }

    public void removeSizeChanged(String listener) {
        CanvasDispatcher l = takeListener(listener);
        if (l != null) {
            unregisterSizeChanged(l);
        }
    }

    public void removeTimer(String listener) {
        CanvasDispatcher l = takeListener(listener);
        if (l != null) {
            unregisterTimer(l);
        }
    }

    /**
     * The spine comes from the supplied activity, not from the loader.
     */
    public void removeUISpineAction(BaseActivity spine, int p1, int p2) {
        super.unregisterSpineAction(spine.getSpine(p1), p2);
    }

    public void removeVisibleChanged(String listener) {
        CanvasDispatcher l = takeListener(listener);
        if (l != null) {
            unregisterVisibleChanged(l);
        }
    }

    /**
     * Players are reset only when themes are set. The custom players are left as they are.
     */
    @Override
    public void resetAsc() {
        AnimationBase[] themes = this.themes;
        if (themes != null) {
            AnimationPlayer painter = this.mainPainter;
            if (painter != null) {
                painter.reset();
            }
            AnimationPlayer painter2 = this.altPainter;
            if (painter2 != null) {
                painter2.reset();
            }
        }
        super.resetAsc();
    }

    /**
     * Same centring rule as applyWidth, applied to offsetY.
     */
    @Override
    protected void applyHeight(int h) {
        super.applyHeight(h);
        this.offsetY = (short) (getHeight() >> 1);
    }

    /**
     * themes must be set before this is called, since slot 0 is read directly. If slot 0 is empty,
     * an event from 0 to 1 is posted at once, because updateState would move past slot 0 on the
     * first paint anyway.
     */
    public void attachRenderer(BaseRenderer renderer) {
        getEventDispatcher().subscribe(LOCK, renderer);
        if (this.themes[0] == null) {
            this.themeNode.setDirection((byte) 1);
            this.themeNode.setMode((byte) 0);
            postThemeEvent(this.themeNode);
        }
    }

    /**
     * Checking selects state 3 and unchecking selects state 1, whether or not the control is
     * enabled; refreshState keeps the enabled condition.
     */
    @Override
    public void setChecked(boolean value) {
        super.setChecked(value);
        if (value) {
            setState((byte) 3);
        } else {
            setState((byte) 1);
        }
    }

    /**
     * Replaces any previous custom set. Every new slot gets its own player and starts with no
     * theme. Length 0 gives empty arrays; a negative length throws NegativeArraySizeException.
     */
    public void setCustomBackgroundThemeLength(int length) {
        releasePainters();
        this.customThemes = new AnimationBase[length];
        this.customPainters = new AnimationPlayer[length];
        for (int i = 0; i < length; i++) {
            this.customPainters[i] = new AnimationPlayer(this.painterFactory);
        }
    }

    /**
     * The state follows the flag: 1 when enabled, 4 when disabled.
     */
    @Override
    public void setEnabled(boolean value) {
        super.setEnabled(value);
        setState(value ? (byte) 1 : (byte) 4);
    }

    /**
     * Public counterpart of applyHeight, with the same centring.
     */
    @Override
    public void setHeight(int h) {
        super.setHeight(h);
        this.offsetY = (short) (getHeight() >> 1);
    }

    /**
     * Slots 0 to 6 go to themes; higher numbers go to custom slot state - 7 if a custom set
     * exists. For example, state 9 writes custom slot 2. Neither path resets players or posts an
     * event.
     */
    public void setTheme(int state, FrameSequence obj) {
        if (state < 7) {
            this.themes[state] = obj;
        } else {
            AnimationBase[] themes = this.customThemes;
            if (themes != null) {
                themes[state - 7] = obj;
            }
        }
    }

    public void setUIActionLoopCount(FrameSequence action, int start, boolean reset, String listener) {
        setActionLoopCount(action, start, reset, findListener(listener));
    }

    public void setUIPainterLoopCount(AnimationSource painter, int index, boolean reset, String listener) {
        setPainterLoopCount(painter, index, reset, findListener(listener));
    }

    /**
     * Resolves the listener first, then the spine by index.
     */
    public void setUISpineActionLoopCount(int index, int id, int start, boolean end, String listener) {
        CanvasDispatcher l = findListener(listener);
        setSpineActionLoopCount(loader.getSpine(index), id, start, end, l);
    }

    public void setUISpineActionRotation(int index, int id, float rotation) {
        setSpineActionRotation(loader.getSpine(index), id, rotation);
    }

    public void setUISpineActionSkin(int index, int rot, int id) {
        setSpineActionSkin(loader.getSpine(index), rot, id);
    }

    @Override
    public void setWidth(int w) {
        super.setWidth(w);
        this.offsetX = (short) (getWidth() >> 1);
    }

    /**
     * Draws slot 6 with altPainter and index 6, so hold flag 6 applies, then each custom theme
     * with its own player.
     */
    protected void paintBackgroundThemes(Canvas2 g) {
        AnimationBase[] themes = this.themes;
        if (themes != null) {
            AnimationBase obj = themes[6];
            if (obj != null) {
                if (obj instanceof FrameSequence) {
                    FrameSequence af = (FrameSequence) obj;
                    paintTheme(g, altPainter, af, 6);
                } else if (obj instanceof Sprite) {
                    Sprite spine = (Sprite) obj;
                    drawSpine(g, altPainter, spine);
                } else {
                    if (seedA < -281942736) {
                        quickSort(new int[]{2087998485, 1506874641, 268151360, 442187533}, 461070208, 1697633827);
                    }
                    if (seedB < -1965287897) {
                        insertionSort(new int[]{1542583457, 1894960802, 496514779, 568483831, 718481961, 1758598333, 496502585});
                    }
                    if (seedD < -1997028637) {
                        if (hashHelper != null) {
                            seedC = new RangeMax().binarySearchOffset(new int[]{949420851, 2039373562, 2009700916, 1982806422, 596315833, 310468828, 511921060}, 1387768369, 1330483951);
                        }
                    }
                    if (lengthB < -733521339) {
                        if (decoderState != null) {
                            ByteDecoder decoder = new ByteDecoder();
                            keyBytes = decoder.decodeBytes("hV2Siyof9EyfXV7zS");
                            lengthA = keyBytes[1593879798];
                            lengthB = keyBytes[1351212489];
                        }
                    }
                }
            }
        }
        if (this.customThemes != null) {
            for (int i = 0; i < this.customThemes.length; i++) {
                AnimationBase obj2 = this.customThemes[i];
                if (obj2 != null) {
                    if (obj2 instanceof FrameSequence) {
                        FrameSequence af2 = (FrameSequence) obj2;
                        // Passes i + 7 so paintTheme's index < 7 test skips themeFlags for custom
                        // slots.
                        paintTheme(g, this.customPainters[i], af2, i + 7);
                    } else if (obj2 instanceof Sprite) {
                        Sprite spine2 = (Sprite) obj2;
                        drawSpine(g, this.customPainters[i], spine2);
                    } else {
                        if (seedA < -1974452549) {
                            quickSort(new int[]{1611602651, 2132136791, 1461608736, 1849497610, 1078468311, 741819455, 196644705, 1423867224}, 434973588, 1172764147);
                        }
                        if (seedD < -1154589449) {
                            if (hashHelper != null) {
                                seedC = new RangeMax().binarySearchOffset(new int[]{886840335, 990009705, 91767025, 1598530026, 76574501, 1700116468, 57904202, 1783645463, 1696987257}, 587604726, 1136877373);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Each child is cloned and cast to Codec, so every child must be a Codec. Clones go through
     * copyFrom, which recurses into their own children.
     */
    public void copyControls(Codec backView) {
        List<Control> list = backView.getControls();
        if (list != null) {
            for (Control cont : list) {
                addControl((Codec) cont.clone());
            }
        }
    }

    /**
     * Copies exactly 7 entries. A source array shorter than 7 throws, and longer arrays are
     * truncated. AnimationBase objects themselves are shared, not duplicated; players and custom themes
     * are not copied.
     */
    public void copyThemes(Codec backView) {
        // Offsets are copied with the themes, so a clone draws around the source's centre until
        // its size changes.
        this.offsetX = backView.offsetX;
        this.offsetY = backView.offsetY;
        if (backView.themeFlags != null) {
            this.themeFlags = new boolean[7];
            System.arraycopy(backView.themeFlags, 0, this.themeFlags, 0, 7);
        }
        if (backView.themes != null) {
            this.themes = new AnimationBase[7];
            System.arraycopy(backView.themes, 0, this.themes, 0, 7);
        }
    }

    /**
     * A disabled control keeps its state. An enabled one goes to 3 if checked, else 1.
     */
    @Override
    protected void refreshState() {
        if (isEnabled()) {
            if (isChecked()) {
                setState((byte) 3);
            } else {
                setState((byte) 1);
            }
        }
    }

    /**
     * Like paintChildren but without the display-state check. It paints children, the foreground
     * when drawBase is set, and then particles.
     */
    @Override
    public void paintOverlay(SpriteLoader l) {
        super.paintChildren(l);
        Canvas2 g = l.getGraphics();
        if (this.drawBase) {
            super.paintForeground(l.getGraphics());
        }
        SpriteLayer dispatcher = this.overlay;
        if (dispatcher != null) {
            dispatcher.updateFront(g);
        }
    }

    /**
     * A null key returns null without touching the cache, which lets the optional-listener methods
     * pass null through.
     */
    protected CanvasDispatcher findListener(String eventKey) {
        if (eventKey != null) {
            Listener node = cache.get(eventKey);
            if (node == null) {
                node = loader.createListener(eventKey);
                cache.put(eventKey, node);
            }
            return (CanvasDispatcher) node;
        }
        return null;
    }

    /**
     * Same cache pattern for AbstractEventHandler.
     */
    protected AbstractEventHandler findHandler(String eventKey) {
        Listener node = cache.get(eventKey);
        if (node == null) {
            node = loader.createHandler(eventKey);
            cache.put(eventKey, node);
        }
        return (AbstractEventHandler) node;
    }

    /**
     * Fills in 100 and 100 for mX and mY.
     */
    public void addUISpineAction(BaseActivity spine, int id, int width, int height, int delay, boolean isLoop, boolean checkResource) {
        addUISpineAction(spine, id, width, height, delay, 100, 100, isLoop, checkResource);
    }

    /**
     * Ties the frame flag to the given sequence and shares the action-listener cache with the
     * other overload.
     */
    public void addFrameFlagChecked(FrameSequence af, short flag, String listener) {
        registerSequenceFrameFlag(af, flag, findActionListener(listener));
    }

    /**
     * Registers on this control, then on every child when recursive and this is a container. Each
     * child resolves the key in its own cache, so every level gets its own listener object. Every
     * child must be a Codec.
     */
    public void addMouseDown(String listener, boolean recursive) {
        addMouseDown(listener);
        if (recursive && isContainer()) {
            Iterator<Control> iterator = getControls().iterator();
            while (iterator.hasNext()) {
                ((Codec) iterator.next()).addMouseDown(listener, recursive);
            }
        }
    }

    /**
     * Same recursion as addMouseDown(String, boolean).
     */
    public void addMouseMove(String listener, boolean recursive) {
        addMouseMove(listener);
        if (recursive && isContainer()) {
            Iterator<Control> iterator = getControls().iterator();
            while (iterator.hasNext()) {
                ((Codec) iterator.next()).addMouseMove(listener, recursive);
            }
        }
    }

    public void addMouseUp(String listener, boolean recursive) {
        addMouseUp(listener);
        if (recursive && isContainer()) {
            Iterator<Control> iterator = getControls().iterator();
            while (iterator.hasNext()) {
                ((Codec) iterator.next()).addMouseUp(listener, recursive);
            }
        }
    }

    /**
     * Applies the up-down pair at each level.
     */
    public void addMouseUpDown(String listener, boolean recursive) {
        addMouseUpDown(listener);
        if (recursive && isContainer()) {
            Iterator<Control> iterator = getControls().iterator();
            while (iterator.hasNext()) {
                ((Codec) iterator.next()).addMouseUpDown(listener, recursive);
            }
        }
    }

    /**
     * Applies up, down and move at each level.
     */
    public void addMouseUpDownMove(String listener, boolean recursive) {
        addMouseUpDownMove(listener);
        if (recursive && isContainer()) {
            Iterator<Control> iterator = getControls().iterator();
            while (iterator.hasNext()) {
                ((Codec) iterator.next()).addMouseUpDownMove(listener, recursive);
            }
        }
    }

    /**
     * The listener is bound to ob when first created; see findMouseListener for the owner rule.
     */
    public void addPaint(Object ob, String listener) {
        registerPaint(findPaintListener(ob, listener));
    }

    /**
     * The owner and timeout take effect only when the key is first cached.
     */
    public void addRunnable(Object ob, String eventKey, int timeout) {
        registerRunnable(findRunnable(ob, eventKey, timeout));
    }

    /**
     * Passes true for the first of the two flags and isLoop for the second.
     */
    public void addUISpineAction(BaseActivity spine, int id, int width, int height, int delay, int mX, int mY, boolean isLoop) {
        super.registerSpineAction(spine.getSpine(id), width, height, delay, mX, mY, true, isLoop);
    }

    /**
     * Removes from this control, then from each child's own cache, walking down the tree.
     */
    public void removeMouseDown(String listener, boolean recursive) {
        removeMouseDown(listener);
        if (recursive && isContainer()) {
            Iterator<Control> iterator = getControls().iterator();
            while (iterator.hasNext()) {
                ((Codec) iterator.next()).removeMouseDown(listener, recursive);
            }
        }
    }

    public void removeMouseMove(String listener, boolean recursive) {
        removeMouseMove(listener);
        if (recursive && isContainer()) {
            Iterator<Control> iterator = getControls().iterator();
            while (iterator.hasNext()) {
                ((Codec) iterator.next()).removeMouseMove(listener, recursive);
            }
        }
    }

    public void removeMouseUp(String listener, boolean recursive) {
        removeMouseUp(listener);
        if (recursive && isContainer()) {
            Iterator<Control> iterator = getControls().iterator();
            while (iterator.hasNext()) {
                ((Codec) iterator.next()).removeMouseUp(listener, recursive);
            }
        }
    }

    /**
     * Spine looked up by index through the loader.
     */
    public void removeUISpineAction(int index, int id) {
        super.unregisterSpineAction(loader.getSpine(index), id);
    }

    /**
     * Forwards startFrame as given, where the other activity overload passes -1.
     */
    public void playSpineAction(BaseActivity spine, int id, int pauseTime, int startFrame, int endRange, int endStay, int startAlpha, int endAlpha, int deltaY, boolean playOnce, boolean c, String listener) {
        startSpineAction(spine.getSpine(id), pauseTime, startFrame, endRange, endStay, startAlpha, endAlpha, deltaY, playOnce, c, findListener(listener));
    }

    public void addUISpineAction(BaseActivity spine, int id, int width, int height, int delay, int mX, int mY, boolean x, boolean y) {
        super.registerSpineAction(spine.getSpine(id), width, height, delay, mX, mY, x, y);
    }

    /**
     * Owner-bound, so the first owner given for a key is kept.
     */
    public void addMouseDown(Object ob, String listener) {
        registerMouseDown(findMouseListener(ob, listener));
    }

    public void addMouseMove(Object ob, String listener) {
        registerMouseMove(findMouseListener(ob, listener));
    }

    public void addMouseUp(Object ob, String listener) {
        registerMouseUp(findMouseListener(ob, listener));
    }

    /**
     * Fills in 100 and 100 for mX and mY.
     */
    public void addUISpineAction(int index, int width, int height, int delay, boolean isLoop) {
        addUISpineAction(index, width, height, delay, 100, 100, isLoop);
    }

    /**
     * Passes -1 as the third argument, after imageId.
     */
    public void playSpineAction(int id, int imageId, int pauseTime, int endRange, int endStay, int startAlpha, int endAlpha, boolean playOnce, boolean c, String listener) {
        startSpineAction(loader.getSpine(id), imageId, -1, pauseTime, endRange, endStay, startAlpha, endAlpha, playOnce, c, findListener(listener));
    }

    public void addUISpineAction(int index, int width, int height, int delay, boolean isLoop, boolean checkResource) {
        addUISpineAction(index, width, height, delay, 100, 100, isLoop, checkResource);
    }

    /**
     * As the activity overload, the first flag is fixed at true.
     */
    public void addUISpineAction(int index, int width, int height, int delay, int mX, int mY, boolean isLoop) {
        super.registerSpineAction(loader.getSpine(index), width, height, delay, mX, mY, true, isLoop);
    }

    public void playSpineAction(int id, int imageId, int pauseTime, int endRange, int endStay, int startAlpha, int endAlpha, int deltaY, boolean playOnce, boolean c, String listener) {
        startSpineAction(loader.getSpine(id), imageId, pauseTime, endRange, endStay, startAlpha, endAlpha, deltaY, playOnce, c, findListener(listener));
    }

    public void addUISpineAction(int index, int width, int height, int delay, int mX, int mY, boolean x, boolean y) {
        super.registerSpineAction(loader.getSpine(index), width, height, delay, mX, mY, x, y);
    }

    class ShortDecoder {
        private int seed = 114611026;
        private LengthKey lengthSource;
        private Formatter marker;

        public ShortDecoder() {
            seedLong = seedG + 900354599;
            clock = new StatUpdateHandler();
            lengthSource = new LengthKey();
            timer = new SortedRecord();
            marker = new Formatter();
        }

        public short[] decode(String eventKey, int keyIndex) {
            if (lengthSource != null && eventKey.length() < lengthSource.toString().length()) {
                return null;
            }
            short[] tempArray = new short[(eventKey.length() / seed)];
            while (seedLong < timer.toString().length()) {
                seedLong++;
                if (seed == seedG + 237602731) {
                    marker = null;
                } else {
                    seedLong = marker.hashCode() + 905920611;
                }
            }
            for (int i = clock.toString().length(); i < eventKey.length() / 1378659469; i++) {
                tempArray[i] = (short) (Integer.parseInt(eventKey.substring((552313643 * i) + keyIndex, (371170101 * i) + 158136456), 596559600) * 162215684 + Integer.parseInt(eventKey.substring((369450008 * i) + 10900674, (467187195 * i) + 712957610 + keyIndex), lengthSource.toString().length()) + 1055559605 + (1735361966 + keyIndex + marker.toString().length()));
            }
            return tempArray;
        }

        @Override
        public String toString() {
            return lengthSource.toString() + marker.toString();
        }
    }

    class IntSearcher {
        private int limit = 410220053;
        private SessionToken table;

        public IntSearcher() {
            seedF = 1811598283;
            keyTable = new BindingObjectAction();
            table = new SessionToken();
        }

        public int binarySearch(int[] keys, int key) {
            if (keys.length != limit) {
                int low = seedF;
                int high = keys.length + keyTable.hashCode();
                while (low <= high) {
                    int mid = (low + high) / table.toString().length();
                    int midVal = keys[mid];
                    if (key > midVal) {
                        low = mid + 1436563671;
                    } else if (key < midVal) {
                        high = mid - 104946464;
                    } else {
                        return mid;
                    }
                }
            }
            return 447744602;
        }
    }

    class Labeler {
        private int code = 897741009;
        private MaskedValueEffect source;

        public Labeler() {
            seedE = 277170622;
            spineState = new GlCanvas();
            source = new MaskedValueEffect();
        }

        public String describe() {
            String labelCache = spineState.toString() + source.toString();
            return labelCache + code + seedE;
        }
    }

    class ByteDecoder {
        private int seed = 963093793;
        private InsertionSortPacket sizer;

        public ByteDecoder() {
            lengthA = lengthB + 1789080944;
            decoderState = new ColorTable();
            sizer = new InsertionSortPacket();
        }

        public byte[] decodeBytes(String eventKey) {
            if (eventKey.length() < lengthA) {
                return null;
            }
            byte[] tempArray = new byte[(eventKey.length() / seed)];
            for (int i = decoderState.toString().length(); i < eventKey.length() / 1181758117; i++) {
                tempArray[i] = (byte) ((Integer.parseInt(eventKey.substring(804348629 * i, (1313222088 * i) + 1844283360), 541420673) * 297289592) + Integer.parseInt(eventKey.substring((245542828 * i) + 1673815552, (428406330 * i) + 238500875), sizer.toString().length()));
            }
            return tempArray;
        }
    }

    class RangeMax {
        private int offset = 1637476033;
        private IntentSender.SendIntentException guard;

        public RangeMax() {
            seedC = 1575543988;
            hashHelper = new HashHelper();
            guard = new IntentSender.SendIntentException();
        }

        public int binarySearchOffset(int[] values, int left, int right) {
            if (left >= seedD + right) {
                return values[left + this.offset];
            }
            int mid = (left + right + seedC) / 1478762384;
            int leftMax = binarySearchOffset(values, left, mid);
            int rightMax = binarySearchOffset(values, mid + hashHelper.toString().length(), right + guard.toString().length());
            return leftMax <= rightMax ? rightMax : leftMax;
        }
    }

    /**
     * Passes the four ints to the Control constructor, then does the same setup as the no-arg
     * constructor.
     */
    public Codec(int i, int j, int k, int l) {
        super(i, j, k, l);
        this.state = (byte) 0;
        this.themeNode = new CounterHolder();
        initState();
    }
}
