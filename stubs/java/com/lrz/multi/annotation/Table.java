// Stand-in for the lrz multi library (com.lrz.multi), not served by any registry: marks a storage interface (or class) and names its table.
package com.lrz.multi.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
    String name();

    boolean lazy() default false;
}
