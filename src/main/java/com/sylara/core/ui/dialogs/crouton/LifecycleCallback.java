/*
 * Notified when a crouton is shown and again when removed.
 */
package com.sylara.core.ui.dialogs.crouton;

public interface LifecycleCallback {

    void onDisplayed();

    void onRemoved();
}
