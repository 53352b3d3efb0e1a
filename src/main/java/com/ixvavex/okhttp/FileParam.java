/*
 * Runtime-retained parameter annotation carrying a name in value and a mediaType, both defaulting
 * to empty strings and readable by reflection.
 */
package com.ixvavex.okhttp;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({
        ElementType.PARAMETER
})
@Retention(value = RetentionPolicy.RUNTIME)
public @interface FileParam {
    String value() default "";

    String mediaType() default "";
}
