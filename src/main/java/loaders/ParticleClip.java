package loaders;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;

import app.graphics.Canvas2;
import app.graphics.GlCanvas;
import core.Engine;
import media.codec.Animatable;
import media.codec.AnimationTask;

/**
 * A particle clip: one libGDX ParticleEffect played at a canvas position, optionally following
 * its provider. Copies made from a template share the template's images.
 */
public class ParticleClip implements AnimationTask {
    private final ParticleEffect effect;
    /**
     * Null for a template; a copy always points at the root template, never at another copy.
     */
    private final ParticleClip template;
    private AnimationTask.Callback callback;
    private Animatable provider;
    private boolean followProvider;
    private boolean looping;
    private boolean active;
    private int x;
    private int y;
    private int offsetX;
    private int offsetY;

    ParticleClip(ParticleEffect effect, ParticleClip template) {
        this.effect = effect;
        this.template = template;
    }

    /**
     * A new clip playing the same effect as this one; the copy keeps this clip's template.
     */
    ParticleClip copy() {
        ParticleClip root = template != null ? template : this;
        // The ParticleEffect copy constructor gives the new clip its own emitters and particles
        // while reusing the root's images.
        return new ParticleClip(new ParticleEffect(root.effect), root);
    }

    @Override
    public boolean isSameAs(AnimationTask other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ParticleClip)) {
            return false;
        }
        ParticleClip clip = (ParticleClip) other;
        // Clips match when they share a root, so a template and all its copies count as the same.
        ParticleClip mine = template != null ? template : this;
        ParticleClip theirs = clip.template != null ? clip.template : clip;
        return mine == theirs;
    }

    @Override
    public boolean isLooping() {
        return looping;
    }

    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    @Override
    public void draw(Canvas2 canvas) {
        if (!active) {
            return;
        }
        // Without a followed provider the clip stays where setPosition last put it.
        int px = x;
        int py = y;
        if (followProvider && provider != null) {
            // The offset is the one taken at start, so the clip moves with the provider.
            px = provider.getX() + offsetX;
            py = provider.getY() + offsetY;
        }
        // Canvas y grows downward, the batch's y grows upward.
        effect.setPosition(px + canvas.getTranslateX(), GlCanvas.virtualHeight - py - canvas.getTranslateY());
        // The engine's delta time drives the effect, so it advances only while it is active and
        // drawn.
        effect.draw(canvas.getSpriteBatch(), Engine.graphics.getDeltaTime());
    }

    @Override
    public AnimationTask.Callback getCallback() {
        return callback;
    }

    @Override
    public void setCallback(AnimationTask.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void setProvider(Animatable provider) {
        this.provider = provider;
    }

    @Override
    public void setFollowProvider(boolean follow) {
        this.followProvider = follow;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public void close() {
        // Draw stops at once; allowCompletion only keeps the emitters from starting again.
        active = false;
        effect.allowCompletion();
    }

    @Override
    public boolean isFinished() {
        return effect.isComplete();
    }

    @Override
    public void reset() {
        effect.reset();
    }

    /**
     * Starts from the first particle; a followed provider keeps the current distance to it.
     */
    @Override
    public void start() {
        if (followProvider && provider != null) {
            // Example: clip at (100, 50) and provider at (80, 40) keep the offset (20, 10).
            offsetX = x - provider.getX();
            offsetY = y - provider.getY();
        }
        // Reset before start so a restarted clip begins with no leftover particles.
        effect.reset();
        effect.start();
        active = true;
    }

    @Override
    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * A template owns the images it loaded; copies only drop their particles.
     */
    @Override
    public void dispose() {
        active = false;
        effect.dispose();
    }
}
