/*
 * Property names attached to analytics events through AnalyticsEvent.put. Each string is the
 * literal key that trackers receive, so changing a value changes what is reported, while renaming
 * a constant does not.
 */
package com.sylara.app.analytics;

public class AnalyticsKeys {
    public static final String Address = "address";
    public static final String About = "about";
    public static final String Education = "education";
    public static final String Languages = "languages";
    public static final String Category = "category";
    public static final String Company = "company";
    public static final String Photo = "photo";
    public static final String Description = "description";
    public static final String Keyword = "keyword";
    public static final String Context = "context";

    public static final String FirstTime = "first time";

    public static final String Channel = "channel";
    public static final String AvailableChannels = "available channels";
    public static final String VisibleChannels = "visible channels";

    public static final String FailureReason = "failure reason";
    /**
     * ProductId is reported as "package id" and ProductName as "package".
     */
    public static final String ProductId = "package id";
    public static final String ProductName = "package";
    public static final String Price = "price";

    public static final String Reapplied = "reapplied";

    public static final String JobCount = "job count";
    public static final String PreviousJobCount = "previous job count";

    public static final String Suggestion = "suggestion";
}
