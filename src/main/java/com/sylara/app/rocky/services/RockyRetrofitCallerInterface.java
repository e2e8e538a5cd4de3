/*
 * Lets a caller report its lifecycle state and whether it is in the foreground.
 */
package com.sylara.app.rocky.services;

public interface RockyRetrofitCallerInterface {


    RockyLifecycleState getState();

    boolean isInForeground();
}
