package scar.request;

/**
 * Base of the requests that carry a body (POST).
 */
public abstract class PayloadRequest extends AbstractRequest {
}
