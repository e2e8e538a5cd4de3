/*
 * UI event that asks for the listed permissions under a single request code.
 */
package com.sylara.core.events;


public class PermissionRequestEvent extends UIEvent {
    int requestCode;
    String[] permissionsToRequest;

    /**
     * The varargs array is stored as passed, without a copy; a call with no permissions stores an
     * empty array.
     */
    public PermissionRequestEvent(int requestCode, String... permissions) {
        this.requestCode = requestCode;
        this.permissionsToRequest = permissions;
    }

    public String[] getPermissionsToRequest() {
        return permissionsToRequest;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
