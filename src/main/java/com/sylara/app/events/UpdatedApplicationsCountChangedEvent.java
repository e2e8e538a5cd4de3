package com.sylara.app.events;

//Emitted when UpdatedApplication are observed at other place (other list should be updated)
public class UpdatedApplicationsCountChangedEvent {
    /**
     * The new total count, not a change, so listeners replace their value.
     */
    final int newUpdatedApplcationsCount;

    public UpdatedApplicationsCountChangedEvent(int newUpdatedApplcationsCount) {
        this.newUpdatedApplcationsCount = newUpdatedApplcationsCount;
    }

    public int getNewUpdatedApplcationsCount() {
        return newUpdatedApplcationsCount;
    }
}
