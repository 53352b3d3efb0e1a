/*
 * Runtime-retained method annotation with an address in value and a params array whose default is
 * one empty string, not an empty array.
 */
package com.ixvavex.okhttp;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({
        ElementType.METHOD
})
@Retention(value = RetentionPolicy.RUNTIME)
public @interface POST {
    /** 请求地址 **/
    String value() default "";

    String[] params() default {
            ""
    };
}
