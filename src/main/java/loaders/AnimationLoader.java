package loaders;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;

import media.codec.AnimationTask;

/**
 * Loads particle clip templates from the asset folder and makes playable copies of them.
 */
public final class AnimationLoader {

    private AnimationLoader() {
    }

    /**
     * Reads the particle file named by path (keyPrefix is the folder part shared by every clip,
     * where the images live). Returns null when the file is missing.
     */
    public static AnimationTask load(StringBuilder path, String keyPrefix) {
        FileHandle file = Gdx.files.internal(path.toString());
        if (!file.exists()) {
            return null;
        }
        // A null, empty or non-directory keyPrefix falls back to the particle file's own folder.
        FileHandle images = keyPrefix != null && keyPrefix.length() > 0 ? Gdx.files.internal(keyPrefix) : file.parent();
        if (!images.isDirectory()) {
            images = file.parent();
        }
        ParticleEffect effect = new ParticleEffect();
        effect.load(file, images);
        // The loaded clip has no template, so it becomes the root that copies share.
        return new ParticleClip(effect, null);
    }

    /**
     * A new clip of the same effect as the given template or copy.
     */
    public static AnimationTask copy(AnimationTask task) {
        // Works only on clips made here; any other AnimationTask throws ClassCastException.
        return ((ParticleClip) task).copy();
    }
}
