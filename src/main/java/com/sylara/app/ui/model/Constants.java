/*
 * Holds shared constants: the unset marker -1 and a click time frame of 300.
 */
package com.sylara.app.ui.model;

public final class Constants {
    public static final int NotSpecified = -1;
    public static final long ClickTimeFrame = 300;
}
