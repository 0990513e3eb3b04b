package params;

import java.util.HashMap;

/**
 * Named parameters of a message; a copy made by clone has its own table.
 */
public class Params implements Cloneable {

    private HashMap<String, Object> values = new HashMap<>();

    public Object getParameter(String name) {
        return values.get(name);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object clone() throws CloneNotSupportedException {
        Params copy = (Params) super.clone();
        // The table is cloned so the copy can change its own entries; the values are shared.
        copy.values = (HashMap<String, Object>) values.clone();
        return copy;
    }
}
