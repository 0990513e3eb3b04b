package message;

import params.Params;

/**
 * Base of a message: its headers and its parameters, the latter made when first asked for.
 */
public abstract class BaseMessage {

    protected HeaderGroup headerGroup = new HeaderGroup();
    protected Params params;

    public Params getParams() {
        // Made on first use, so a message whose parameters are never read never holds a table.
        if (params == null) {
            params = new Params();
        }
        return params;
    }
}
