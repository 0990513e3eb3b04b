package app.text;

/**
 * Base of the filters made of convolution passes (see Source).
 */
public abstract class FilterBase {
}
