package app.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Specifies the adapter class to use with this element during serialization/deserialization. This annotation can
 * either be specified on a field or on a class.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface TypeAdapter {

    /**
     * Gets the adapter class for this element.
     */
    Class<?> value();

    /**
     * Whether the applied adapter is null-safe.
     */
    boolean nullSafe() default true;

}
