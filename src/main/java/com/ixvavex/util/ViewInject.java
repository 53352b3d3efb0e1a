/*
 * Runtime-visible field annotation that carries a view id and whether a click listener is also
 * bound.
 */
package com.ixvavex.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {

    int id();
    boolean bindClick() default false ;
}
