package adapters;

/**
 * Scratch object held by the skeletal player and the particle clip module; it carries no data.
 */
public class AdapterBox {

    /**
     * The class has no fields, so there is nothing to set.
     */
    public AdapterBox() {
    }
}
