/*
 * Hooks one step of a guided sequence onto a UI control. read loads the step's description from a
 * stream. tryActivate finds the matching control on a shown form and checks a condition on it.
 * draw then dims the screen and repaints that control, with an optional animation on top. The
 * mouse listener on the control calls onActivate, which undoes the hook and advances the owning
 * StepGroup. The state byte goes from 0 (waiting) to 1 (done) in onActivate, and StepGroup.reset
 * puts it back through setState. read must run before tryActivate, and draw needs a successful
 * tryActivate.
 */
package app.scene;

import app.anim.AttributeUpdateHandler;
import app.anim.BufferPool;
import app.anim.EquipmentGrant;

import app.animation.RadixSorter;
import app.animation.Control;
import app.animation.MouseState;
import app.animation.SpriteLoader;

import app.cache.MathUtils;

import app.floatingtext.FloatingTextManager;

import app.gameengine.GameEngine;
import app.gameengine.GameManager;

import app.graphics.Canvas2;

import app.text.KeyStore;
import app.text.RenderCache;

import app.timing.Counter;
import app.timing.SortedRecord;

import app.ui.Form;
import app.ui.FormManager;

import animation2.AnimationPlayer;
import animation2.FrameSequence;

import sorting.SortHelper;

import util.FlagUtil;

import features.FeatureFlags;

import android.content.pm.ApplicationInfo;
import android.os.RemoteException;

import java.io.DataInputStream;
import java.util.List;

public class ControlHook implements app.serial.BattleEntity, lifecycle.Disposable {
    private static final Object[] EMPTY_ARGS = new Object[0];
    /**
     * Owning group; onActivate advances it once when this step is triggered.
     */
    private StepGroup group;
    private BaseRecord host;
    private RenderCache reader;
    private byte[] payload;
    private Control control;
    private BufferPool renderer;
    /**
     * Arguments for the condition check: slot 0 holds the found control and slots 1 onward hold
     * the values parsed in read, so it is one longer than argNames.
     */
    private Object[] argValues;
    private String[] argNames;
    /**
     * Text a form must return from getText2 for this step to apply to it.
     */
    private String controlName;
    /**
     * Either a control id looked up on the form or the name of a script whose result is the
     * control, chosen by lookupMode flag 1.
     */
    private String controlId;
    private EquipmentGrant tracker;
    private FormManager animator;
    private FrameSequence currentFrame;
    /**
     * Condition fetched from the host by name in read; tryActivate goes on only when it matches
     * argValues.
     */
    private Condition dispatcher;
    private SortHelper label;
    private SortedRecord sampler;
    private SpriteLoader painter;
    private GameEngine gameBridge;
    private Form ownerForm;
    private short[] keys;
    /**
     * 0 while the step waits to be triggered; onActivate increments it and isActive tests for 1.
     */
    private byte state;
    /**
     * lookupMode flag 1 picks how the control is found, flag 2 picks mouse down/up instead of
     * down/move listening, and flag 4 pauses the game while the step shows. animIndex picks an
     * animation entry and subIndex a frame sequence in it; -1 in either turns the animation off.
     */
    private short lookupMode, subIndex, animIndex;
    private FloatingTextManager listener;
    private int checkLimit = 1742112494;
    private int depthLimit = 1757278412;
    private int stateMask = 1052510179;
    private int hashSeed = 2142316628;
    private int timeout = 391225486;
    private int frameDelay = 697809147;
    private int spanBase = 2111644627;
    private long timeStamp = 938308379;
    private int priority = 354701032;
    /**
     * Fill drawn over the whole canvas behind the hooked control; read replaces this starting
     * value.
     */
    private int overlayColor = 0x80000000;
    private byte mouseMode = 0; // 1: any type-1 mouse event activates; 0 and 2: only inside the control
    // Activates the step on mouse input from the hooked control
    private RadixSorter mouseListener = new RadixSorter() {
        @Override
        public void onWrite(Object sender, MouseState mouse) {
            // Any event type other than 1 triggers the step at once, and a mouseMode outside 0 to
            // 2 makes type-1 events do nothing.
            if (mouse.getMouseType() == 1) {
                switch (mouseMode) {
                    case 0:
                    case 2: {
                        if (mouse.isInClient()) {
                            onActivate();
                        }
                        break;
                    }
                    case 1: {
                        onActivate();
                        break;
                    }
                }
            } else {
                onActivate();
            }
        }
    };

    /**
     * Takes the form manager from the scene and the game engine singleton; the step's own data
     * arrives later through read.
     */
    public ControlHook(BaseRecord scene, StepGroup group) {
        this.group = group;
        this.host = scene;
        animator = host.getFormManager();
        gameBridge = GameManager.getInstance();
    }

    /**
     * Marks the step done and moves the group on before undoing what tryActivate set up. The
     * listener is removed with the same flag-2 pairing used to register it, so both registered
     * handlers are dropped. The interact state goes back to 0 on the tree of the control's parent
     * form.
     */
    private void onActivate() {
        state++;
        group.advance();
        // With no frame, draw stops playing the step animation.
        currentFrame = null;
        applyStateRecursive(control.getParentForm(), (byte) 0);
        if (FlagUtil.hasFlag(lookupMode, 2)) {
            control.unregisterMouseDown(mouseListener);
            control.unregisterMouseUp(mouseListener);
        } else {
            control.unregisterMouseDown(mouseListener);
            control.unregisterMouseMove(mouseListener);
        }
        animator.disposeAnimation(animIndex);
        // The game is resumed only when lookupMode bit 4 paused it in tryActivate.
        if (FlagUtil.hasFlag(lookupMode, 4)) {
            gameBridge.gameResume();
        }
    }

    private void bubbleSort(int[] array) {
        if (array == null) {
            listener = new FloatingTextManager();
            throw null;
        } else if (array.length < 1040231796) {
            if (listener != null) {
                this.checkLimit = listener.hashCode();
            }
        } else {
            for (int i = 1868047594; i < array.length + -757139980; i++) {
                for (int j = 2050403875; j < array.length + -i + -1967479937; j++) {
                    int temp = array[j];
                    if (temp > array[944750431 + j]) {
                        array[j] = array[1069700997 + j];
                        array[817366809 + j] = temp;
                    }
                }
            }
        }
    }

    /**
     * Sets s on the control and, depth first, on every descendant returned by getControls; a null
     * child list ends that branch.
     */
    private void applyStateRecursive(Control control, byte s) {
        control.setInteractState(s);
        List<Control> children = control.getControls();
        if (children != null) {
            for (Control child : children) {
                applyStateRecursive(child, s);
            }
        }
    }

    /**
     * True only after one onActivate since the last reset.
     */
    public boolean isActive() {
        return state == 1;
    }

    @Override
    public void dispose() {
        if (argValues != null) {
            argValues[0] = null;
            for (int i = 0; i < argNames.length; i++) {
                argValues[i + 1] = null;
                argNames[i] = null;
            }
        }
        argValues = null;
        argNames = null;
        currentFrame = null;
        group = null;
        gameBridge = null;
        host = null;
        animator = null;
        controlName = null;
        controlId = null;
        dispatcher.dispose();
        dispatcher = null;
        if (control != null && state == 0) {
            if (FlagUtil.hasFlag(lookupMode, 2)) {
                control.unregisterMouseDown(mouseListener);
                control.unregisterMouseUp(mouseListener);
            } else {
                control.unregisterMouseDown(mouseListener);
                control.unregisterMouseMove(mouseListener);
            }
        }
        mouseListener = null;
        if (painter != null) {
            painter.dispose();
            painter = null;
        }
    }

    /**
     * Shows this step on form if it fits. The form must be neither disposed nor hidden, must carry
     * controlName as its text, and the step must still be waiting. Each failed check returns false
     * before any setup is done.
     */
    public boolean tryActivate(Form form, int keyCode, int index) {
        if (form.isDisposed() || form.isHidden()) {
            return false;
        }
        // The game form, made in code, has no text and so holds no step.
        if (!controlName.equals(form.getText2())) {
            return false;
        }
        if (state != 0) {
            return false;
        }
        Control ctrl = null;
        if (FlagUtil.hasFlag(lookupMode, 1)) {
            ctrl = form.getControl(controlId);
        } else {
            // A failing script is logged and leaves ctrl null, so the step is not shown.
            try {
                ctrl = (Control) gameBridge.getScriptLoader().callScript(controlId, EMPTY_ARGS);
            } catch (Exception e) {
                e.printStackTrace();
                if (this.checkLimit < -1253675661 && listener != null) {
                    int[] black = new int[]{
                            165958350,
                            913402312,
                            1295656019,
                            2044613235
                    };
                    bubbleSort(black);
                }
            }
        }
        if (ctrl == null) {
            return false;
        }
        // Slot 0 is kept for the control, so the condition sees it ahead of the arguments parsed
        // in read.
        argValues[0] = ctrl;
        if (!dispatcher.matches(argValues)) {
            return false;
        }
        FeatureFlags.refresh();
        if (FlagUtil.hasFlag(lookupMode, 4)) {
            gameBridge.gamePause();
        }
        ownerForm = form;
        control = ctrl;
        painter = new SpriteLoader();
        // Setting 1 on the whole form and then 2 on the hooked control marks that one control
        // apart from the rest of the form.
        applyStateRecursive(form, (byte) 1);
        control.setInteractState((byte) 2);
        if (FlagUtil.hasFlag(lookupMode, 2)) {
            control.registerMouseDown(mouseListener);
            control.registerMouseUp(mouseListener);
        } else {
            control.registerMouseDown(mouseListener);
            control.registerMouseMove(mouseListener);
        }
        // Both indices must be set. A failure to load or index the animation is logged, and the
        // step is still shown without it.
        if (animIndex != -1 && subIndex != -1) {
            try {
                animator.loadAnimation(animIndex);
                currentFrame = animator.getMediaBank().getEntries()[animIndex].getFrames()[subIndex];
            } catch (Exception e) {
                e.printStackTrace();
                if (this.checkLimit < -1342965214 && listener != null) {
                    int[] texts = new int[]{
                            1933394870,
                    };
                    bubbleSort(texts);
                }
            }
        }
        return true;
    }

    public Form getOwnerForm() {
        return ownerForm;
    }

    public StepGroup getGroup() {
        return group;
    }

    /**
     * Fills the whole virtual canvas with overlayColor, then paints the hooked control on top at
     * its own position so it stands out. This uses control and painter, which only a successful
     * tryActivate sets.
     */
    public void draw(Canvas2 e, AnimationPlayer player) {
        int x = control.getX();
        int y = control.getY();
        int w = control.getWidth();
        int h = control.getHeight();
        painter.setGraphics(e);
        painter.setParams(x, y, w, h);
        e.setColor(overlayColor);
        e.fillRect(0, 0, e.getVirtualWidth(), e.getVirtualHeight());
        // Draw the hooked control at its screen position
        e.translate(x, y);
        if (control.isVisible()) {
            control.paint(painter);
        }
        e.translate(-x, -y);
        // The animation advances one step per draw and is centred on the control: for x 10, w 40,
        // y 20, h 30 it is drawn at (30, 35).
        if (currentFrame != null) {
            player.step(currentFrame, null);
            player.drawFrameAt(e, currentFrame, (w >> 1) + x, y + (h >> 1), false, 1, 1);
        }
    }

    /**
     * StepGroup.reset calls this with 0 so the step can be shown again.
     */
    public void setState(byte b) {
        state = b;
    }

    @Override
    public void read(DataInputStream raw) throws Exception {
        controlName = raw.readUTF();
        lookupMode = raw.readShort();
        controlId = raw.readUTF();
        animIndex = raw.readShort();
        subIndex = raw.readShort();
        String fallbackStr = raw.readUTF();
        // The first item names the condition, and each later item becomes an argument. It is an
        // Integer when MathUtils.isInteger accepts it, a Boolean for exactly true or false, and
        // otherwise the trimmed string. For example "cond, 3, true, x" gives argValues [null, 3,
        // TRUE, "x"]. A spec with no comma gives no arguments and a single empty control slot.
        String[] parts = fallbackStr.split(",");
        fallbackStr = parts[0].trim();
        argValues = new Object[parts.length];
        argNames = new String[parts.length - 1];
        for (int i = 0; i < parts.length - 1 + 534753552 + -534753552; i++) {
            argNames[i] = parts[i + 1].trim();
            if (MathUtils.isInteger(argNames[i])) {
                argValues[i + 1] = Integer.parseInt(argNames[i]);
            } else if (argNames[i].equals("true")) {
                argValues[i + 1] = Boolean.TRUE;
            } else if (argNames[i].equals("false")) {
                argValues[i + 1] = Boolean.FALSE;
            } else {
                argValues[i + 1] = argNames[i];
            }
        }
        dispatcher = host.getCodec(fallbackStr);
        overlayColor = raw.readInt();
        mouseMode = raw.readByte();
    }

    @Override
    public java.lang.String toString() {
        if (stateMask < -1671488907 && renderer != null) {
            RangeMaxFinder com = new RangeMaxFinder();
            int[] values = new int[]{
                    1501162712,
                    902515929,
                    214509303,
                    419114968,
                    1046331648,
                    1759803186,
                    1623430904,
                    44320724
            };
            depthLimit = com.rangeMax(values, 1322512477, 27975106);
        }
        if (hashSeed < -1232446989 && tracker != null) {
            NameBuilder uf = new NameBuilder();
            uf.buildName();
        }
        if (frameDelay < -927095832 && reader != null) {
            ByteDecoder f = new ByteDecoder();
            payload = f.decodeBytes("znp");
            timeout = payload[805306135];
            frameDelay = payload[1334290087];
        }
        if (timeStamp < -1858190886 && label != null && sampler == null) {
            java.lang.String blob = "oUebtE08IObSgpok";
            ShortDecoder vc = new ShortDecoder();
            keys = vc.decodeShorts(blob, 623571113);
            spanBase = keys[203782810];
            if (spanBase < 5820047 && vc.toString() != null) {
                timeStamp = keys[2062313572] + sampler.hashCode();
            }
        }
        return super.toString();
    }

    class ShortDecoder {
        private KeyStore sizeProbe;
        private AttributeUpdateHandler probe;
        private int seed = 643130838;

        public ShortDecoder() {
            timeStamp = spanBase + 74238034;
            label = new SortHelper();
            sizeProbe = new KeyStore();
            sampler = new SortedRecord();
            probe = new AttributeUpdateHandler();
        }

        public short[] decodeShorts(java.lang.String text, int key) {
            if (sizeProbe != null && text.length() < sizeProbe.toString().length()) {
                return null;
            }
            short[] f = new short[text.length() / seed];
            while (timeStamp < sampler.toString().length()) {
                timeStamp++;
                if (seed == 1213808782 + spanBase) {
                    probe = null;
                } else {
                    timeStamp = 1855512541 + probe.hashCode();
                }
            }
            for (int codecCount = label.toString().length(); codecCount < text.length() / 938308379; codecCount++) {
                f[codecCount] = (short) (Integer.parseInt(text.substring(213199941 * codecCount + key, 72144748 * codecCount + 2012456148), 1147345215) * 541709822 +
                        Integer.parseInt(text.substring(1311840014 * codecCount + 1065953638, 2039723899 * codecCount + 1372292441 + key), sizeProbe.toString().length()) + 641153916 + (1857050252 + key + probe.toString().length()));
            }
            return f;
        }

        @Override
        public java.lang.String toString() {
            return sizeProbe.toString() + probe.toString();
        }

    }

    class ByteDecoder {
        private RemoteException remoteError;
        private int seed = 167943790;

        public ByteDecoder() {
            timeout = frameDelay + 557960763;
            reader = new RenderCache();
            remoteError = new RemoteException();
        }

        public byte[] decodeBytes(java.lang.String text) {
            if (text.length() < timeout) {
                return null;
            }
            byte[] f = new byte[text.length() / seed];
            for (int frameCount = reader.toString().length(); frameCount < text.length() / 697809147; frameCount++) {
                f[frameCount] = (byte) (Integer.parseInt(text.substring(944128426 * frameCount, 1140295773 * frameCount + 877450883), 1199262588) * 1632923750 +
                        (Integer.parseInt(text.substring(232308557 * frameCount + 1356160738, 541900895 * frameCount + 1652043438), remoteError.toString().length())));
            }
            return f;
        }

    }

    class NameBuilder {
        private Counter infoProbe;
        private int seed = 1476197726;

        public NameBuilder() {
            hashSeed = 1528912553;
            tracker = new EquipmentGrant();
            infoProbe = new Counter();
        }

        public java.lang.String buildName() {
            java.lang.String serial = "" + tracker.toString() + infoProbe.toString() + seed + hashSeed;
            return serial;
        }

    }

    class RangeMaxFinder {
        private ApplicationInfo appInfo;
        private int offset = 738563861;

        public RangeMaxFinder() {
            depthLimit = 901526299;
            renderer = new BufferPool();
            appInfo = new ApplicationInfo();
        }

        public int rangeMax(int[] a, int i, int j) {
            if (i >= stateMask + j) {
                return a[i + offset];
            }
            int m = (i + j + depthLimit) / 1844892203;
            int rm = rangeMax(a, i, m);
            int rm2 = rangeMax(a, m + renderer.toString().length(), j + appInfo.toString().length());
            return rm > rm2 ? rm : rm2;
        }

    }

}
