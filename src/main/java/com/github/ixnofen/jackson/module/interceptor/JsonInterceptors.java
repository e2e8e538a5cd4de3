/*
 * Runtime annotation placed on a type that lists interceptor classes to run on the JSON tree
 * before deserialization and after serialization; both lists are empty by default.
 */
package com.github.ixnofen.jackson.module.interceptor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface JsonInterceptors {

    /**
     * Interceptors to apply before deserialization.
     */
    Class<? extends JsonInterceptor>[] beforeDeserialization() default {};

    /**
     * Interceptors to apply after serialization.
     */
    Class<? extends JsonInterceptor>[] afterSerialization() default {};

}
