/*
 * Runtime-visible, inherited type annotation configuring a fragment's toolbar; title and menu
 * resource IDs default to -1, back navigation is off, and the accent back drawable is the default
 * icon.
 */
package com.sylara.app.annotations;

import com.sylara.app.R;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks {@link androidx.fragment.app.Fragment} to have toolbar.
 */

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface WithToolbar {
    int title() default -1;

    boolean withBack() default false;

    int backDrawable() default R.drawable.ic_back_accent;

    int menu() default -1;
}
