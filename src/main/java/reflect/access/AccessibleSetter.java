/*
 * Chooses one shared setter once, in the static initializer, by Android major version. Below 9 it
 * is LegacyAccessibleSetter, otherwise Codec, and getInstance returns that choice.
 */
package reflect.access;

import java.lang.reflect.AccessibleObject;

import platform.AndroidVersion;

public abstract class AccessibleSetter {
    
    private static final AccessibleSetter instance;
    
    static {
        if (AndroidVersion.getMajorVersion() < 9) {
            instance = new LegacyAccessibleSetter();
        } else {
            instance = new Codec();
        }
    }
    
    public static AccessibleSetter getInstance() {
        return instance;
    }
    
    public abstract void makeAccessible(AccessibleObject ao);

}
