package signals;

/**
 * Parameters of one signal collection; the collections in this app carry none.
 */
public class SignalParams {
}
