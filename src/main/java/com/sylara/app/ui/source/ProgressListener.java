package com.sylara.app.ui.source;

/**
 * A callback for listening to progress changes.
 */
public interface ProgressListener {

    /**
     * Called, when the loading progress state has changed.
     *
     * @param inProgress {@code true}, if loading is in progress, {@code false} otherwise
     */
    void onChangeProgress(boolean inProgress);
}
