package app.scene;

/**
 * Plain helper object; only junk code makes one.
 */
public class SceneNode {
}
