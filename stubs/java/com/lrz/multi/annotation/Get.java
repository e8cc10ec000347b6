// Stand-in for the lrz multi library (com.lrz.multi), not served by any registry: marks a getter, naming its key and the value returned while nothing is stored.
package com.lrz.multi.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Get {
    String name();

    int defaultInt() default 0;

    boolean defaultBoolean() default false;

    String defaultString() default "";
}
