/*
 * Runtime-retained parameter annotation giving a request parameter name in value plus an extra
 * flag that defaults to false.
 */
package com.ixvavex.okhttp;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 请求参数注解
 *
 */

@Documented
@Target({
        ElementType.PARAMETER
})
@Retention(value = RetentionPolicy.RUNTIME)
public @interface Param {
    String value() default "";

    boolean extra() default false;

}
