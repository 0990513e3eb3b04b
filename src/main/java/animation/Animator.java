package animation;

import app.model.AnimationController;
import app.model.AnimationData;
import app.model.Body;
import app.model.Clip;
import app.model.NameTable;

import app.ui.ShellSorter;
import app.ui.SortableSprite;

import app.text.TextTableB;

/**
 * 动画执行器 - 负责动画的播放和控制
 */
public class Animator {

    /** 动画数据 */
    private AnimationData canvas;
    /** 动画控制器 */
    private AnimationController controller;
    /** 动画主体 */
    private Body body;
    /** 翻转标志 */
    private boolean flipped = false;
    /** 特殊效果标志 */
    private boolean hasSpecial = false;
    /** 起始索引 */
    private int index;

    /**
     * The renderer must not be disposed, because its animation data is read here.
     */
    public Animator(Renderer renderer) {
        this.canvas = renderer.getFrame();
        this.controller = new AnimationController(canvas);
        // When an intro clip exists it takes slot 0, so regular clips start at index 1. Otherwise
        // they start at 0.
        this.index = hasFrame(canvas);
        // Starts the first regular clip only if one exists. With an intro and one clip, size 2 > 1
        // plays clip 1.
        if (canvas.getClips().size > index) {
            this.controller.play((Clip)canvas.getClips().get(index));
        }

        hasSpecial = false;
        // 检查特殊效果
        for (NameTable mcRuntimeNodeProxy: controller.getNodes()) {
            if (mcRuntimeNodeProxy.getContent() instanceof TextTableB) {
                hasSpecial = true;
                break;
            }
        }

        body = controller.getBody();
        // A negative X scale means the body is drawn mirrored, so moveBy later reverses horizontal
        // movement.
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
    private ShellSorter track;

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
            track = new ShellSorter();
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
     * Returns 1 when an intro is present and 0 otherwise, giving the offset of the first regular
     * clip.
     */
    private int hasFrame(AnimationData canvas) {
        return canvas.getIntro() != null ? 1 : 0;
    }

    /**
     * In a mirrored body a positive dx is applied as -dx, so motion follows the on-screen facing.
     */
    public void moveBy(float dx, float dy) {
        body.moveBy(flipped ? -dx : dx, dy);
    }

    /**
     * After this, every method except hasSpecial() needs the controller, body or data it clears.
     */
    public void release() {
        controller = null;
        body = null;
        canvas = null;
    }

    public void setRate(float rate) {
        controller.setRate(rate);
    }

    public AnimationController getController() {
        return controller;
    }

    public boolean hasSpecial() {
        return hasSpecial;
    }

    /**
     * frameIndex is relative to the first regular clip. With an intro, frameIndex 0 plays clip 1.
     * Out-of-range values are ignored.
     */
    public void advance(int frameIndex) {
        if (canvas.getClips().size > index) {
            if (index + frameIndex < canvas.getClips().size) {
                this.controller.play((Clip)canvas.getClips().get(frameIndex + index));
            }
        }
    }

    public void setAngle(float angle) {
        body.setAngle(angle);
    }

    public void reset() {
        controller.reset();
    }
}
