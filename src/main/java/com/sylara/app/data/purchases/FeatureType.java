/*
 * String constants that name the feature kinds. The annotation is kept only in source and marks
 * String parameters that should hold one of these constants.
 */
package com.sylara.app.data.purchases;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FeatureType {
    String None = "None";
    String PostPaidJob = "PostPaidJob";
    String PromoteJob = "PromoteJob";
    String BumpUpJob = "BumpUpJob";
    String HighlightJob = "HighlightJob";
    String PremiumSubscription = "PremiumSubscription";
    String FreeSubscription = "FreeSubscription";
}
