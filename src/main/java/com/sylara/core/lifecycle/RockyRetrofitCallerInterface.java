/*
 * Reports a caller's lifecycle state. The Foreground constant is a fixed implementation that
 * always reports the Foreground state and true.
 */
package com.sylara.core.lifecycle;

public interface RockyRetrofitCallerInterface {
    RockyLifecycleState getState();
    boolean isInForeground();

    RockyRetrofitCallerInterface Foreground = new RockyRetrofitCallerInterface() {
        @Override
        public RockyLifecycleState getState() {
            return RockyLifecycleState.Foreground;
        }

        @Override
        public boolean isInForeground() {
            return true;
        }
    };
}
