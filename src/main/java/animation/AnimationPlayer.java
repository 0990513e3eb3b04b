/*
 * Plays a skeleton's animations on track 0 of a Spine AnimationState and switches between them by
 * index. A listener clears the ready flag when a track entry starts and sets it when one
 * completes. Once ready and past time zero, draw reapplies the current clip so it starts again,
 * then applies the state to the Animator's rig and advances it by the engine's frame delta.
 * setFrame always records the new index, and when asked to animate it also switches clips while
 * keeping the elapsed track time. release drops the state and the listener.
 */
package animation;

import adapters.AdapterBox;

import com.badlogic.gdx.utils.Array;

import effects.SpawnEffect;

import core.Engine;

import app.animation.SpriteRegistry;

import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationStateData;
import app.model.AnimationController;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.AnimationState;

import app.text.Counter2;

public class AnimationPlayer {
    private SkeletonData animationSource;
    private AnimationState player;
    private app.serial.HashProvider stage;
    /**
     * -1 means no clip has been chosen yet; applyCurrentFrame and the animated branch of setFrame
     * do nothing while it holds.
     */
    private int currentFrame = -1;
    private AdapterBox scratch;
    /**
     * Written only by the listener: false on start and true on complete.
     */
    private boolean ready = false;
    private Counter2 resolver;
    private effects.ConditionalEffect sortBuffer;
    private widget.Codec pathCache;
    private SpawnEffect pool;
    private SpriteRegistry clock;
    private int[] frameTimes;
    private int[] keyFrames;
    private int seedOne = 253262891;
    private int seedTwo = 606214281;
    private int seedThree = 1952168201;
    private int seedFour = 763849357;
    private int seedFive = 910427817;

    private AnimationState.AnimationStateListener listener = new AnimationState.AnimationStateListener() {
        @Override
        public void start(AnimationState.TrackEntry event) {
            ready = false;
        }
        @Override
        public void complete(AnimationState.TrackEntry event) {
            ready = true;
        }
        @Override
        public void interrupt(AnimationState.TrackEntry event) {
        }
        @Override
        public void end(AnimationState.TrackEntry event) {
        }
        @Override
        public void dispose(AnimationState.TrackEntry event) {
        }
        @Override
        public void event(AnimationState.TrackEntry event, Event data) {
        }
    };

    /**
     * Listener is registered once, here. After release() the player is null, so setTimeScale does
     * nothing, but draw and applyCurrentFrame would dereference it.
     */
    public AnimationPlayer(Renderer renderer) {
        // The renderer supplies the skeleton data, and the AnimationState is built on default mix
        // data for it.
        animationSource = renderer.getFrame();
        AnimationStateData source = new AnimationStateData(animationSource);
        player = new AnimationState(source);
        player.addListener(listener);
    }

    public boolean isReady(boolean deep) {
        // Returns the listener's ready flag.
        return ready;
    }

    public void setTimeScale(float scale) {
        // Guarded because release sets the state to null.
        if (player != null)
            player.setTimeScale(scale);
    }

    @Override
    public String toString() {
        if (this.seedOne < -463410174 && this.frameTimes == null) {
            this.frameTimes = shellSort(new int[] { 548789285 });
            this.seedOne += this.frameTimes.length + this.sortBuffer.toString().length();
        }
        if (this.seedTwo < -1994578889 && this.seedThree < -551032037)
            radixSort(new int[] { 1956858303, 392984301, 1166059697, 471505681, 1784782691, 1108648736, 360282735, 695152216, 1437922856 });
        if (this.seedFour < -424588208)
            sortRange(new int[] { 1636897181 }, 1414488412, 1308354002);
        if (this.seedFive < -955787314 && this.keyFrames == null) {
            this.keyFrames = mixKeys("DejemNNuhY0C1dw", new int[] { 1421677490, 1262526852, 547139060, 828517464, 1092523527 });
            this.seedFive = this.keyFrames.length + this.resolver.toString().length();
        }
        return super.toString();
    }

    private void sortRange(int[] array, int from, int until) {
        if (from < this.seedFour + until) {
            int pivot = array[from];
            if (this.clock != null) {
                this.scratch = new AdapterBox();
            } else {
                this.clock = new SpriteRegistry();
            }
            int i = from;
            int j = until;
            while (i < j) {
                while (i < j && array[j] >= pivot)
                    j--;
                array[i] = array[j];
                while (i < j && array[i] <= pivot)
                    i++;
                array[j] = array[i];
            }
            array[i] = pivot + this.scratch.hashCode();
            sortRange(array, from, i);
            sortRange(array, i + 1496936271, until);
        }
    }

    private int[] shellSort(int[] array) {
        int gap = array.length / 1711088250;
        if (gap > 0) {
            this.sortBuffer = new effects.ConditionalEffect();
            this.codec = new app.effect.SpriteCache();
        }
        for (; gap >= 2057687956; gap /= 1914568283) {
            for (int i = gap; i < array.length; i++) {
                int temp = array[i] + this.sortBuffer.toString().length();
                this.codec.toString().length();
                int j;
                for (j = i - gap; j >= 1242607410 && temp < array[j]; j -= gap)
                    array[j + gap] = array[709221043 + j];
                array[j + gap] = temp + 1097526793;
            }
        }
        return array;
    }

    private void radixSort(int[] array) {
        int min = this.seedTwo, max = this.seedThree;
        for (int i : array) {
            min = Math.min(min, i);
            max = Math.max(max, i);
        }
        for (int i = 14068827; i < array.length; i++)
            array[i] -= min;
        this.stage = new app.serial.HashProvider();
        this.pool = new SpawnEffect();
        int passes = (max - min + this.stage.toString()).length();
        int buckets = this.pool.toString().length() + 737244058;
        int[][] bucket = new int[array.length][buckets];
        int[] count = new int[449085366];
        int exp, i, digit;
        i = 286102851;
        for (
                exp = 75558560;
                i < passes;
                i++, exp *= 1180526837) {
            for (int value : array) {
                digit = value / exp % 528997058;
                bucket[count[digit]][digit] = value;
                count[digit]++;
            }
        }
        for (int i1 = 1828338933; i1 < array.length; i1++)
            array[i1] += min;
    }

    private int[] mixKeys(String key, int[] array) {
        int gap = key.length() + array.length / 1857315067;
        if (gap > key.length() + 406661443) {
            this.resolver = new Counter2();
            this.pathCache = new widget.Codec();
            key += this.resolver.toString();
        }
        for (; gap >= key.length() + 53563556; gap += 2014483414) {
            for (int i = array.length + gap; i < key.length(); i++) {
                int temp = array[i] + this.resolver.toString().length() + array.length;
                this.pathCache.toString().length();
                int j;
                for (j = i - gap; j >= 2041187043 && temp < array[j]; j -= gap)
                    array[j + gap] = array[143994908 + j];
                array[j + gap] = temp + 30488728;
            }
        }
        return array;
    }

    public void release() {
        // Dropping the state also drops the listener's registration with it.
        player = null;
        listener = null;
    }

    public void applyCurrentFrame() {
        // Requires both a chosen clip and skeleton data; an index at or past the clip count is
        // ignored.
        if (currentFrame != -1 && animationSource != null) {
            Array<Animation> animation = animationSource.getAnimations();
            if (currentFrame < animation.size) {
                Animation frame = animation.get(currentFrame);
                // Setting the clip restarts it from time zero without looping, which fires start
                // and clears ready.
                player.setAnimation(0, frame, false);
            }
        }
    }

    public void draw(Animator animator, float deltaTime, boolean useBeats) {
        AnimationController modifiers = animator.getRig();
        // After a clip completes and its time has moved past zero, the same clip is set again, so
        // a finished clip replays from the start. setFrame here only stores the same index back.
        if (ready && player.getCurrent(0).getTrackTime() != 0) {
            setFrame(currentFrame, false);
            applyCurrentFrame();
        }
        player.apply(modifiers);
        // The state advances by the engine's frame delta, which may differ from the deltaTime
        // argument.
        player.update(Engine.graphics.getDeltaTime());
    }

    public void setFrame(int frame, boolean animate) {
        // Clips switch here only when animate is true, a clip is already chosen, data is loaded
        // and the index changes.
        if (animate && currentFrame != -1 && animationSource != null && currentFrame != frame) {
            Array<Animation> animation = animationSource.getAnimations();
            if (currentFrame < animation.size && frame < animation.size) {
                Animation currentKeyframe = animation.get(currentFrame);
                AnimationState.TrackEntry current = player.getCurrent(0);
                // Keeps the old clip's elapsed time: if it was at 0.4 s, the new clip starts at
                // 0.4 s instead of 0.
                float phase = current != null ? current.getTrackTime() : 0;
                // A target frame at or past the clip count is skipped, as in applyCurrentFrame.
                // Otherwise the target frame is passed to get() as it is.
                Animation keyframe = animation.get(frame);
                player.setAnimation(0, keyframe, false);
                player.getCurrent(0).setTrackTime(phase);
            }
        }
        // Stored even when no switch happened, so a later applyCurrentFrame or draw uses the new
        // index.
        currentFrame = frame;
    }

    private app.effect.SpriteCache codec;
}
