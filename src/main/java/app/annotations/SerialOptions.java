/*
 * Declares a runtime-retained field annotation with two switches, serialize and deserialize; each
 * is true unless set otherwise.
 */
package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SerialOptions {

    /**
     * Defaults to true, so an annotated field stays enabled for reading unless this is set to
     * false.
     */
    boolean deserialize() default true;

    boolean serialize() default true;

}
