package com.sylara.app.rocky.services;

public enum RockyLifecycleState {

    // levels allow lifecycle states to be compared
    Destroyed(0),
    Background(1),
    Foreground(2);

    private final int level;

    RockyLifecycleState(final int level) {
        this.level = level;
    }

    /**
     * Compare states by level, e.g. Foreground (2) outranks Background (1).
     */
    public int getLevel() {
        return level;
    }
}
