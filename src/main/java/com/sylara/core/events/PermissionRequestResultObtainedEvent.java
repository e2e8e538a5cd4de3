/*
 * UI event that reports permission outcomes for a request code, as a map from permission string to
 * an integer result.
 */
package com.sylara.core.events;


import java.util.Map;

public class PermissionRequestResultObtainedEvent extends UIEvent {

    int requestCode;
    Map<String, Integer> permissionResults;

    /**
     * The map is kept by reference, so later changes made by the caller show through
     * getPermissionResults.
     */
    public PermissionRequestResultObtainedEvent(int requestCode, Map<String, Integer> permissionRequestResults) {
        this.requestCode = requestCode;
        this.permissionResults = permissionRequestResults;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public Map<String, Integer> getPermissionResults() {
        return permissionResults;
    }
}
