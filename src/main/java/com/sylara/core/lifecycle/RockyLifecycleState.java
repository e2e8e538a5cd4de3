/*
 * Three lifecycle states with levels 0 to 2, so states can be ordered by comparing levels.
 */
package com.sylara.core.lifecycle;

public enum RockyLifecycleState {
    Destroyed(0), Background(1), Foreground(2);

    private final int level;

    private RockyLifecycleState(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
