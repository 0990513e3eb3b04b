package message;

import java.util.ArrayList;

/**
 * The headers of a message, in order; a copy made by clone has its own list.
 */
public class HeaderGroup implements Cloneable {

    private ArrayList<String> headers = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    public Object clone() throws CloneNotSupportedException {
        HeaderGroup copy = (HeaderGroup) super.clone();
        // The list is cloned so headers added to the copy leave the original unchanged; the
        // strings are shared.
        copy.headers = (ArrayList<String>) headers.clone();
        return copy;
    }
}
