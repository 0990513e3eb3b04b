/*
 * Copies an object by reflectively calling its public clone method, and reports every failure as
 * CloneNotSupportedException.
 */
package util;

import java.lang.reflect.Method;

/**
 * Copies an object through its public clone method; null stays null.
 */
public final class CloneHelper {

    public static Object cloneObject(Object obj) throws CloneNotSupportedException {
        if (obj == null) {
            return null;
        }
        if (!(obj instanceof Cloneable)) {
            throw new CloneNotSupportedException(obj.getClass().getName());
        }
        try {
            // getMethod finds only public methods, so a Cloneable class that keeps the protected
            // clone of Object fails here with NoSuchMethodException.
            Method clone = obj.getClass().getMethod("clone");
            return clone.invoke(obj);
        } catch (Exception e) {
            // This also wraps an InvocationTargetException thrown by clone itself, and the
            // original exception is kept as the cause.
            CloneNotSupportedException failure = new CloneNotSupportedException(e.toString());
            failure.initCause(e);
            throw failure;
        }
    }
}
