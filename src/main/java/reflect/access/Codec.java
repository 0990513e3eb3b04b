package reflect.access;

import java.lang.reflect.AccessibleObject;

/**
 * Makes members accessible on runtimes from major version 9 on, where setAccessible may refuse:
 * a refusal is left as it is and the member stays inaccessible.
 */
final class Codec extends AccessibleSetter {
    @Override
    public void makeAccessible(final AccessibleObject ao) {
        try {
            ao.setAccessible(true);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
