package com.sylara.core.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(value = RetentionPolicy.RUNTIME)
@Inherited
/**
 * Annotation for Activity to set it's title bar
 * as Actionbar(Jetpack Toolbar).
 * Also allows to set Title text and menu resource,
 * which contains all necessary menu items to show in the toolbar.
 * 'withBack' boolean flag allows to show Back button on toolbar.
 * */
public @interface WithToolbar {
    String title() default "";
    String menu() default "";
    boolean withBack() default false;
    int backDrawable() default -1;
}
