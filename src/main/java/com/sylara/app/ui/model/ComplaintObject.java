/*
 * Maps complaint targets to numeric codes and back, lower-casing constant names when they are
 * printed.
 */
package com.sylara.app.ui.model;

public enum ComplaintObject {
    None(0),
    Jobseeker(1),
    Job(2),
    Company(3);

    private final int code;

    ComplaintObject(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Any code outside 0 to 3 resolves to None rather than failing.
     */
    public static ComplaintObject from(int givenCode) {
        for (ComplaintObject object : values()) {
            if (object.code == givenCode) {
                return object;
            }
        }
        return None;
    }

    @Override
    public String toString() {
        return super.toString().toLowerCase();
    }
}
