package app.nodes;

/**
 * Entry of ComponentFactory's effect table whose command class is not in the sources. It is no
 * ResourceBase, so createEffect answers null for its index.
 */
public class MaskHolder {
}
