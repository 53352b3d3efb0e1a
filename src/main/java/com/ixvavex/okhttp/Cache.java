/*
 * Runtime-retained method annotation holding a cache lifetime in milliseconds and a fileCache flag
 * that defaults to false, both readable by reflection.
 */
package com.ixvavex.okhttp;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 请求结果缓存设置
 * value 缓存时间,单位毫秒,默认一天
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD })
public @interface Cache {
    int value() default 86400000;
    boolean fileCache() default false;
}
