/*
 * Names the three modes a rate widget can be in: Choice, Positive and Negative.
 */
package com.sylara.app.ui.jobseeker;

public enum RateWidgetMode {
    Choice,
    Positive,
    Negative
}
