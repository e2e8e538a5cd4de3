/*
 * Asks for a fragment to close. Two flags start false and are set by the chainable dismiss() and
 * force(), and nothing here clears them again. Each event gets its own empty Bundle, which
 * handlers may fill with results.
 */
package com.sylara.core.events;

import android.os.Bundle;

public class CloseFragmentEvent extends UIEvent {
    private boolean dismiss = false;
    private boolean force = false;
    private final Bundle resultBundle;

    public CloseFragmentEvent() {
        super();

        resultBundle = new Bundle();
    }

    public boolean shouldDismiss() {
        return dismiss;
    }

    public Bundle getResultBundle() {
        return resultBundle;
    }

    public CloseFragmentEvent dismiss() {
        this.dismiss = true;

        return this;
    }

    public boolean isForceClose() {
        return force;
    }

    public CloseFragmentEvent force() {
        this.force = true;

        return this;
    }
}
