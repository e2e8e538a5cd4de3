/*
 * Holds a user id, a fromDate value and an updated-applications count, readable outside the
 * package only through getters.
 */
package com.sylara.app.data.model;

public class UpdatedApplicationsCount {
    long userId;
    long fromDate;
    int updatedApplicationsCount;

    public long getUserId() {
        return userId;
    }

    public long getFromDate() {
        return fromDate;
    }

    public int getUpdatedApplicationsCount() {
        return updatedApplicationsCount;
    }
}
