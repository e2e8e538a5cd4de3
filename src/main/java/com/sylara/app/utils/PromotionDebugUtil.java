/*
 * Reports true only for an authorized user whose role is Employer and whose feature settings
 * contain HighlightJob or PromoteJob.
 */
package com.sylara.app.utils;

import com.sylara.app.App;
import com.sylara.app.data.profile.model.Role;

public final class PromotionDebugUtil {

    private PromotionDebugUtil() {}

    public static boolean isInPromotionTest() {
        return App.getAppState().isAuthorized() && App.getAppState().getRole().equals(Role.Employer)
                && (App.getAppState().userPreferences.getFeatureSettings().hasFeature("HighlightJob")
                || App.getAppState().userPreferences.getFeatureSettings().hasFeature("PromoteJob"));
    }
}
