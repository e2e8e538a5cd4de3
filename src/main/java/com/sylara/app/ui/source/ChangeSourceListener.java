/*
 * Callback that notifyChanges runs when a source's data changes.
 */
package com.sylara.app.ui.source;

public interface ChangeSourceListener {
    void onChangeSource();
}
