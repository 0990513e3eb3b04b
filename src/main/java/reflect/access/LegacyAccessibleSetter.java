/*
 * Makes a reflected member accessible by calling setAccessible(true) on it directly.
 */
package reflect.access;

import java.lang.reflect.AccessibleObject;

final class LegacyAccessibleSetter extends AccessibleSetter {
    @Override
    public void makeAccessible(final AccessibleObject ao) {
        ao.setAccessible(true);
    }

}
