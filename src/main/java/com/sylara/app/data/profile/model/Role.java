/*
 * User roles with fixed integer codes used on the wire, independent of declaration order.
 */
package com.sylara.app.data.profile.model;

public enum Role {
    None(0),
    Jobseeker(1),
    Employer(2),
    System(3);

    private final int value;

    Role(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Maps a code back to a role, and any unknown code falls back to None. For example, from(7)
     * returns None, the same as from(0).
     */
    public static Role from(int value) {
        switch (value) {
            case 0:
                return Role.None;
            case 1:
                return Role.Jobseeker;
            case 2:
                return Role.Employer;
            case 3:
                return Role.System;
            default:
                return Role.None;
        }
    }
}
