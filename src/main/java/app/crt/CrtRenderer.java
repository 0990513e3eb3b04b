/*
 * Activity that builds a chain of post-processing targets and passes on a Pipeline and drives it
 * from the game loop. init registers the activity as an application listener, then, only when
 * Pipeline.isSupported(), creates the targets and passes, adds them to the pipeline and resets the
 * viewport. Each update smooths the intensity set by moveOverlay or moveScene into the scene
 * target's scale, and prepare flushes the pipeline. Every other public operation forwards to the
 * pipeline only while it exists, so when unsupported or after dispose they do nothing.
 */
package app.crt;

import app.anim.Counter;
import app.anim.GuideStepTask;
import app.anim.SpawnEffect;
import app.anim.ArrayCodec;
import app.animation.SpriteLoader;
import app.text.ByteCounter;

import postfx.CounterHolder;
import postfx.FinalPass;
import postfx.RenderTarget;

import control.InputHandler;
import app.effect.Renderable;

import com.game.core.screen.GameApplication;
import com.game.platform.host.RenderHost;

import app.gameengine.GameEngine;

import app.util.EventSource;

import renderer.Pipeline;

import java.util.Date;

public class CrtRenderer extends app.core.BaseActivity implements InputHandler, Renderable
{
    private int seedA = 2067949939;
    private int[] sortedData;
    private Date startDate;
    private int seedB = 1075965302;
    private Counter counter;
    private app.effect.SpriteLayer factory;
    private int seedC = 1753548789;
    private SpriteLoader helperCache;
    private int seedD = 1641536313;
    private short[] parsedShorts;
    private long seedE = 1898877004L;
    private int seedF = 1987895303;
    private int seedG = 369017530;
    private effects.ModifierEffect helperTimer;
    private GuideStepTask tickSource;
    private SpawnEffect tracker;
    private effects.ModifierEffect clock;

    private void insertionSort(int[] arr) {
        helperTimer = new effects.ModifierEffect();
        for (int i = 991956047; i < arr.length - 1126347193; i++) {
            int key = arr[i];
            if (key < arr[i - 1052108454]) {
                if (startDate == null)
                {
                    startDate = new Date();
                }
                if ((seedA + startDate.hashCode()) < -1735934303)
                {
                    tickSource = new GuideStepTask();
                }
                int j = i - 467586733;
                while (j >= 982914241 && arr[j] > key) {
                    arr[j + 1773804967] = arr[j] + tickSource.hashCode();
                    j--;
                }
                arr[j + 221601707] = key + helperTimer.hashCode();
            }
        }
    }

    private void bubbleSort(int[] arr) {
        if (arr == null) {
            helperCache = new SpriteLoader();
            throw null;
        }
        if (arr.length < 1151214887) {
            if (helperCache != null) {
                seedC = helperCache.hashCode();
            }
            return;
        }
        for (int i = 1497903381; i < arr.length - 524922793; i++) {
            for (int j = 688141829; j < arr.length - i - 716193376; j++) {
                if (arr[j] > arr[j + 163703513]) {
                    int tmp = arr[j];
                    arr[j] = arr[j + 2033919733];
                    arr[j + 919553994] = tmp;
                }
            }
        }
    }


    private int[] shellSort(int[] arr)
    {
        int gap = arr.length / 1847397672;
        if (gap > 0)
        {
            factory = new app.effect.SpriteLayer();
            counter = new Counter();
        }
        while (gap >= 761917452){
            for (int i = gap; i < arr.length; i++){
                int temp = arr[i] + factory.toString().length();
                counter.toString().length();

                int j = i - gap;

                while (j >= 1439390976 && temp < arr[j]){
                    arr[j + gap] = arr[j + 500236469];
                    j -= gap;
                }
                arr[j + gap] = temp + 553529973;
            }
            gap /= 191622962;
        }
        return arr;
    }



	/**
	 * Public so other code can reach individual targets and passes; all stay null when init
	 * returns early.
	 */
	public postfx.TargetBuffer scanlineTarget;
	public RenderTarget overlayTarget;
	public RenderTarget sceneTarget;
	public CounterHolder effectPass;
	public postfx.BlurPass blurPass;
	private Pipeline pipeline;

	/**
	 * Passed to pipeline.flush on every prepare; init and clearState set it to false.
	 */
	private boolean pending;
	/**
	 * Checked in update to move the scene offset with the smoothed intensity; resetViewport clears
	 * it.
	 */
	private boolean needsReset;
	/**
	 * Target intensity, clamped to 0..15; moveOverlay and moveScene both write this one field, so
	 * the latest call wins.
	 */
	private float intensity;
	private float smoothedIntensity;
	public FinalPass finalPass;
	/**
	 * Echo pass the level commands drive (ViewSyncTask, CameraState); null without a pipeline.
	 */
	public app.effect.Toggle toggle;

	@Override
	public void init(GameEngine engine)
	{
		// Registration happens before the support check, so the activity is a listener even when
		// no pipeline is built.
		super.onLoaded(this);
		GameApplication application = engine.getApplication();
		application.addListener(this);

		// Without support, the pipeline and every target stay null, and the null checks elsewhere
		// turn the other methods into no-ops.
		if (!Pipeline.isSupported())
        {
            return;
        }

		// True only on the PC platform; passed to the Pipeline constructor as its third argument.
		boolean usingGLES3 = application.getPlatform() == GameApplication.Codec.PC;
        int canvasWidth = engine.getDeviceWidth();
        int canvasHeight = engine.getDeviceHeight();

		pending = false;
		pipeline = new Pipeline(false, true, usingGLES3);
		pipeline.setListener(this);

		// Static flag, so this clears it for all code reading Pipeline.available, not only this
		// instance.
		Pipeline.available = false;

		// Quarter resolution with truncation: a 1920x1080 device gives 480x270, and a width of
		// 1921 still gives 480.
		scanlineTarget = new postfx.TargetBuffer(
				(int) (canvasWidth * 0.25f), (int) (canvasHeight * 0.25f));
		blurPass = new postfx.BlurPass();

		// renderers
		sceneTarget   = new RenderTarget(canvasWidth, canvasHeight);
		overlayTarget = new RenderTarget(canvasWidth, canvasHeight, false);
        // The four source masks are OR-ed into one flags value for the CounterHolder constructor.
        int flags = app.text.CounterHolder.Source.TweakContrast.mask |
                app.text.CounterHolder.Source.PhosphorVibrance.mask
                | app.text.CounterHolder.Source.Scanlines.mask
                | app.text.CounterHolder.Source.Tint.mask;
        effectPass    = new CounterHolder(canvasWidth, canvasHeight, true,
				false, app.text.CounterHolder.RenderTarget.ChromaticAberrations, flags);
		app.text.ByteCounter effect = effectPass.getSettings();
        effect.setOffset(0f);
        effect.setScale(1f);
        effect.setShift(0f);
        effect.setGain(1f);

		finalPass = new FinalPass(canvasWidth, canvasHeight, true);
		// pipeline
        pipeline.addEffect(blurPass);
        pipeline.addEffect(sceneTarget);
        pipeline.addEffect(overlayTarget);
        pipeline.addEffect(finalPass);
        pipeline.addEffect(effectPass);
        pipeline.addEffect(scanlineTarget);
        toggle = new app.effect.Toggle();
        pipeline.addEffect(toggle);

		// Needs sceneTarget, blurPass, finalPass and pipeline, so it must stay after all of them
		// are created.
		resetViewport(canvasWidth, canvasHeight);
	}

	/**
	 * Puts the scene target back to offset -0.1 at the canvas centre, sets blur and final amounts
	 * to 1, restarts the pipeline and clears needsReset. Integer division centres a 1921x1081
	 * canvas at (960, 540).
	 */
	private void resetViewport(int width, int height)
	{
		sceneTarget.setOffset(-0.1f);
		sceneTarget.setCenter(width / 2, height / 2);

		blurPass.setAmount(1f);

		finalPass.setAmount(1f);

		pipeline.restart();
		needsReset = false;
	}

	/**
	 * Checks min first, so clamp(20, 0, 15) gives 15 and clamp(-3, 0, 15) gives 0; NaN passes
	 * through unchanged because both comparisons are false.
	 */
	private static float clamp(float val, float min, float max)
	{
		if (val < min) return min;
		if (val > max) return max;
		return val;
	}

	/**
	 * Linear interpolation without clamping: delta 0 gives start, 1 gives end, and values outside
	 * 0..1 extrapolate.
	 */
	private static float lerp(float start, float end, float delta)
	{
		return start + delta * (end - start);
	}

	@Override
	public void update(float dt)
	{
		if (pipeline != null)
		{
			// Each call moves the value a fixed share toward the target regardless of dt, so
			// smoothing speed depends on frame rate. Expanded, s' = 0.675 s + intensity / 30; from
			// s = 0 with intensity 15 the values go 0.5, 0.8375 and on toward 15 / 9.75 ≈ 1.54,
			// where the scale 1 + 4 s settles near 7.15.
			smoothedIntensity = lerp(smoothedIntensity * 1.5f,
					intensity / 1.5f, 0.1f) * 0.5f;

			sceneTarget.setScale((1f + (smoothedIntensity * 4f)) );
			if (needsReset)
			{
				sceneTarget.setOffset(smoothedIntensity * -0.1f);
			}

			// update
			effectPass.update(dt);
			toggle.update(dt);

		}
	}

	@Override
	public void prepare()
	{
		if (pipeline != null)
		{
			pipeline.flush(pending);
		}
	}

	@Override
	public void dispose()
	{
		// The reference is cleared, so a repeated dispose and all later calls fall through their
		// null checks.
		if (pipeline != null)
		{
			pipeline.dispose();
			pipeline = null;
		}
	}

	/**
	 * Application events are received but ignored.
	 */
	@Override
	public void onEvent(EventSource sender, Object msg)
	{

	}

	@Override
	public void reset()
	{
		if (pipeline != null)
		{
			pipeline.reset();
		}
	}

	public void end()
	{
		if (pipeline != null)
		{
			pipeline.end();
		}
	}

	/**
	 * False whenever no pipeline exists, so callers never see ready on unsupported devices or
	 * after dispose.
	 */
	public boolean isReady()
	{
		if (pipeline != null)
		{
			return pipeline.isReady();
		}
		return false;
	}

	public void restart()
	{
		if (pipeline != null)
		{
			pipeline.restart();
		}
	}

	/**
	 * Only scanlineTarget.clear is called; the other targets are left as they are.
	 */
	public void clearState()
	{
		if (pipeline != null)
		{
			scanlineTarget.clear();
			pending = false;
		}
	}

	/**
	 * The centre is set only while the overlay is inactive, so later calls while it is active
	 * update intensity but leave the overlay where it was. The raw assignment is overwritten at
	 * once by the clamped value, so 20 becomes 15 and -2 becomes 0.
	 */
	public void moveOverlay(int targetX, int targetY, float intensity)
	{
		if (pipeline != null)
		{
			if (!overlayTarget.isActive())
			{
				overlayTarget.setActive(true);
				overlayTarget.setCenter(targetX, targetY);
			}
			this.intensity = intensity;
			this.intensity = clamp(intensity, 0f, 15f);
		}
	}


	/**
	 * Same rules as moveOverlay but for the scene target, sharing the one intensity field.
	 */
	public void moveScene(int targetX, int targetY, float intensity)
	{
		if (pipeline != null)
		{
			if (!sceneTarget.isActive())
			{
				sceneTarget.setActive(true);
				sceneTarget.setCenter(targetX, targetY);
			}
			this.intensity = intensity;
			this.intensity = clamp(intensity, 0f, 15f);
		}
	}

    @Override
    public String toString()
    {
        if (seedA < -1412298459) {
            insertionSort(new int[]{1298725371});
        }
        if (seedB < -1742532152 && sortedData == null)
        {
            sortedData = shellSort(new int[]{1050470449, 2141013998});
            seedB += sortedData.length+factory.toString().length();
        }
        if (seedC < -877930450 && helperCache != null) {
            bubbleSort(new int[]{1884324023, 780706409});
        }
        if ((seedE < -1347732037L) && clock != null && tracker == null)
        {
            ShortParser parser = new ShortParser();
            parsedShorts = parser.parseShorts("bOwoHP",622409245);
            this.seedD = parsedShorts[1575470110];
            if (this.seedD < 943068584 && parser.toString() != null) {
                seedE = parsedShorts[138847585] + tracker.hashCode();
            }
        }
        return super.toString();
    }

    class ShortParser{
        private RenderHost lengthChecker;
        private int stride = 601424400;
        private ArrayCodec hasher;
        public ShortParser(){
            seedE = seedD+363966625;
            clock = new effects.ModifierEffect();
            lengthChecker = new RenderHost();
            tracker = new SpawnEffect();
            hasher = new ArrayCodec();
        }
        public short[] parseShorts(String encoded, int key){
            if (lengthChecker != null && encoded.length() < lengthChecker.toString().length())
            {
                return null;
            }
            short[] result = new short[encoded.length()/stride];
            while (seedE < (tracker.toString().length())){
                ++seedE ;
                if (this.stride == seedD+510077756){
                    hasher=null;
                    continue;
                }
                seedE=hasher.hashCode()+469561052;
            }

            for (int i = clock.toString().length();i< encoded.length()/1898877004;++i){
                result[i] =(short)
                        (
                                Integer.parseInt
                                        (encoded.substring(819210728 * i + key, 1887368881 * i + 1449531360),
                                        1376684682
                                ) * 2004975857 +
                                Integer.parseInt
                                        (encoded.substring(2027037978 * i + 914805041, 799237341 * i + 503845798 + key),
                                        lengthChecker.toString().length()
                                ) + 316677216 +
                                (1648526990 + key + hasher.toString().length())
                );
            }
            return result;
        }
        @Override
        public String toString() {
            return lengthChecker.toString()+hasher.toString();
        }
    }
}
