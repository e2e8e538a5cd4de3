/*
 * An immutable UIEvent that carries the request and result codes of an activity result, so
 * subscribers can match the request code and read the outcome.
 */
package com.sylara.core.events;

/**
 * The outcome of the location-settings dialog that UpdateLocationService opens.
 */
public class AccuracyRequestResultObtainedEvent extends UIEvent {
    private final int requestCode;
    private final int resultCode;

    public AccuracyRequestResultObtainedEvent(int requestCode, int resultCode) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}
