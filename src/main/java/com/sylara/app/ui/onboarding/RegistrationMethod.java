/*
 * Int codes for sign-up methods. SOURCE retention means the annotation is dropped at compile time.
 */
package com.sylara.app.ui.onboarding;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface RegistrationMethod {
    int None = 0;
    int Email = 1;
    int Facebook = 2;
    int Google = 3;
}
