package com.sylara.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.facebook.internal.FacebookInitProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the platform does for the installed app before its first activity and Robolectric leaves to
 * the test: it grants the manifest's normal permission (INTERNET, which Segment checks) and creates
 * the manifest's providers (the Facebook SDK's initializer among them).
 */
public final class Platform {
    public static void prepare() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.sylara.app.FacebookInitProvider");
    }
}
