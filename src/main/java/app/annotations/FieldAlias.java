package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Customizes the name under which a field or method is serialized.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface FieldAlias {

    /**
     * Gets the name to use when serializing and deserializing.
     */
    String value();

    /**
     * Gets the alternate names accepted when deserializing.
     */
    String[] alternate() default {};

}
