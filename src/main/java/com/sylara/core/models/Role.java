/*
 * Three roles with the integer codes 0 to 2. from maps a code back to its role. Any code other
 * than 1 or 2, such as 7 or -1, gives None, so from(getValue()) returns every constant unchanged.
 */
package com.sylara.core.models;

public enum Role {
    None(0), Jobseeker(1), Employer(2);

    private final int value;

    private Role(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static Role from(int value) {
        Role role;
        switch (value) {
            case 1:
                role = Jobseeker;
                break;
            case 2:
                role = Employer;
                break;
            default:
                role = None;
        }

        return role;
    }
}
