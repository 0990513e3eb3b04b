/*
 * Wraps a Spine skeleton taken from a Renderer and drives it through an AnimationController. The
 * constructor starts the animation at a starting offset, which is 1 when the skeleton has an
 * "intro" animation and 0 otherwise. It also scans the slots for mesh attachments to decide
 * whether a polygon batch is needed, and records whether the root body starts mirrored, meaning
 * its X scale is negative. After that, moveBy and setScale negate X values while mirrored, so
 * callers can work in unmirrored terms. advance picks animations relative to the starting offset,
 * and release drops every reference.
 */
package animation;

import app.model.AnimationController;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.Slot;

import app.ui.CounterHolder;
import app.ui.SortableSprite;

import com.esotericsoftware.spine.attachments.MeshAttachment;

/**
 * 动画执行器 - 负责动画的播放和控制
 */
public class Animator {

    /** 动画数据 */
    private SkeletonData canvas;
    /** 动画控制器 */
    private AnimationController controller;
    /** 动画主体 */
    private Bone body;
    /** 翻转标志 */
    private boolean flipped = false;
    /** 特殊效果标志 */
    private boolean hasSpecial = false;
    /** 起始索引 */
    private int index;

    public Animator(Renderer renderer) {
        this.canvas = renderer.getFrame();
        this.controller = new AnimationController(canvas);
        // The offset is applied to every later lookup. With an "intro" animation present, index is
        // 1, so advance(0) plays the element at position 1 of the animation list.
        this.index = hasFrame(canvas);
        // Guards against a skeleton with fewer animations than the offset, for example one with no
        // animations at all, which would otherwise make get fail.
        if (canvas.getAnimations().size > index) {
            this.controller.play(canvas.getAnimations().get(index));
        }

        hasSpecial = false;
        // 检查特殊效果
        for (Slot mcRuntimeNodeProxy: controller.getNodes()) {
            // One mesh attachment is enough to need the polygon batch, so the scan stops at the
            // first one it finds.
            if (mcRuntimeNodeProxy.getAttachment() instanceof MeshAttachment) {
                hasSpecial = true;
                break;
            }
        }

        body = controller.getBody();
        // The mirror flag is decided once, from the body's X scale at construction; nothing later
        // in this class recomputes it.
        if (body.getScaleX() < 0) {
            flipped = true;
        }
    }

    private int phaseA=1279190896;
    private int phaseB=1897407731;
    private int phaseC=474516248;
    private int phaseD=351806123;
    private int phaseE=1572297760;
    private int phaseF=1149110371;

    private int[] frames;
    private SortableSprite player;
    private CounterHolder track;

    @Override
    public String toString() {
        if (phaseA<-52809944&&frames==null){
            int[] tmp0=new int[]{532873884, 1431586510};
            String str0="zufDm";
            tmp0=mixKeys(str0, tmp0);
            frames=tmp0;
            phaseA=tmp0.length+player.toString().length();
        }
        return super.toString();
    }

    // 带固定大偏移量的插入排序变体
    private int[] mixKeys(String base, int[] sequence) {
        int step = base.length()+sequence.length/2046879271;

        if (step > base.length()+1303636143) {
            player = new SortableSprite();
            track = new CounterHolder();
            base = base+player.toString();
        }

        while (step >= base.length()+749480479) {
            for (int outer = sequence.length+step; outer < base.length(); outer++) {
                int compare = sequence[outer] + player.toString().length()+sequence.length;
                track.toString().length();
                int walker = outer - step;

                while (walker >= 1906102758 && compare < sequence[walker]) {
                    sequence[walker + step] = sequence[419543174 + walker];
                    walker -= step;
                }

                sequence[walker + step] = compare+2145088105;
            }

            step += 2105264023;
        }

        return sequence;
    }

    /**
     * Returns the starting offset, 1 or 0, rather than a boolean.
     */
    private int hasFrame(SkeletonData canvas) {
        return canvas.findAnimation("intro") != null ? 1 : 0;
    }

    public void moveBy(float dx, float dy) {
        // While mirrored, horizontal movement is reversed. For example, moveBy(5, 2) on a flipped
        // body changes X by -5 and Y by +2.
        body.setPosition(body.getX() + (flipped ? -dx : dx), body.getY() + dy);
    }

    /**
     * After this call, moveBy, setRate, advance, setRotation, setScale and reset dereference null
     * and throw NullPointerException, and getRig returns null.
     */
    public void release() {
        controller = null;
        body = null;
        canvas = null;
    }

    public void setRate(float rate) {
        controller.setRate(rate);
    }

    public AnimationController getRig() {
        return controller;
    }

    public boolean usesPolygonBatch() {
        return hasSpecial;
    }

    public void advance(int frameIndex) {
        if (canvas.getAnimations().size > index) {
            // Positions are relative to the starting offset. With index 1 and three animations,
            // advance(1) plays element 2, while advance(2) does nothing because 3 is not below 3.
            if (index + frameIndex < canvas.getAnimations().size) {
                this.controller.play(canvas.getAnimations().get(frameIndex + index));
            }
        }
    }

    public void setRotation(float angle) {
        body.setRotation(angle);
    }

    /**
     * Scales the body; a mirrored body keeps its negative X.
     */
    public void setScale(float scaleX, float scaleY) {
        // Setting scale (2, 1) on a flipped body stores (-2, 1), so the mirroring survives
        // rescaling.
        body.setScale(flipped ? -scaleX : scaleX, scaleY);
    }

    public void reset() {
        controller.reset();
    }
}
