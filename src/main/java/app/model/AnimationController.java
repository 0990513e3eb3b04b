package app.model;

import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.Slot;

/**
 * The posed skeleton of one skeletal overlay plus the clip it plays: play starts a clip from its
 * first key, update advances it at the playback rate and poses the skeleton.
 */
public class AnimationController extends Skeleton {
    private Animation current;
    private float time;
    private float rate = 1f;

    public AnimationController(SkeletonData data) {
        super(data);
    }

    /**
     * Starts the clip from its beginning; it loops until another clip is played.
     */
    public void play(Animation clip) {
        // The clip starts from the setup pose at time 0 with setup blending, so keys left over
        // from the previous clip do not carry over.
        current = clip;
        time = 0f;
        setToSetupPose();
        clip.apply(this, 0f, 0f, true, null, 1f, Animation.MixBlend.setup, Animation.MixDirection.in);
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public Array<Slot> getNodes() {
        return getSlots();
    }

    public Bone getBody() {
        return getRootBone();
    }

    /**
     * Back to the setup pose; the playing clip restarts from its first key.
     */
    public void reset() {
        // The rate is kept. Only the time and the pose start over.
        time = 0f;
        setToSetupPose();
        if (current != null) {
            current.apply(this, 0f, 0f, true, null, 1f, Animation.MixBlend.setup, Animation.MixDirection.in);
        }
    }

    @Override
    public void update(float delta) {
        // The skeleton's own update runs before the clip advances.
        super.update(delta);
        if (current != null) {
            float last = time;
            // The time is scaled by the rate, so rate 2 with delta 0.5 moves the clip on by 1. The
            // rate stays as set across play and reset.
            time += delta * rate;
            // Applying from last to time with loop set wraps the clip past its end and passes the
            // keys crossed since the previous frame.
            current.apply(this, last, time, true, null, 1f, Animation.MixBlend.replace, Animation.MixDirection.in);
        }
    }
}
