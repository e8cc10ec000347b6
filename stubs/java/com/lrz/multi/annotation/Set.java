// Stand-in for the lrz multi library (com.lrz.multi), not served by any registry: marks a setter, naming its key.
package com.lrz.multi.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Set {
    String name();
}
