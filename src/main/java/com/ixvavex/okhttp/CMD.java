/*
 * Runtime-retained method annotation carrying a command value and a list of parameter names,
 * readable by reflection.
 */
package com.ixvavex.okhttp;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 请求命令及参数名
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD })
public @interface CMD {
    String value() default "";
    String[] params() default {""};
}
