/*
 * Defines the fixed reasons for closing a job, each with a numeric code, a display string resource
 * and an analytics label, and maps a numeric code back to a reason.
 */
package com.sylara.app.ui.model;

import com.sylara.app.R;
import com.sylara.app.utils.Strings;

public enum CloseJobReason {
  NotActual(8, R.string.not_actual, "not actual"),
  FoundEmployeeHere(1, R.string.found_someone_here, "found employee"),
  FoundEmployeeElsewhere(2, R.string.found_someone_elsewhere, "found employee elsewhere"),
  Other(5, R.string.other, "other");

  private final int code;
  private final int stringRes;
  private final String analyticsValue;

  CloseJobReason(int code, int stringRes, String analyticsValue) {
    this.code = code;
    this.stringRes = stringRes;
    this.analyticsValue = analyticsValue;
  }

  public int getCode() {
    return code;
  }

  public String getDescription() {
    return Strings.getText(stringRes);
  }

  public String getAnalyticsValue() {
    return analyticsValue;
  }

  /**
   * Looks up the reason by its explicit code, not by its ordinal, so 2 gives
   * FoundEmployeeElsewhere; any code that matches no reason, such as 3, falls back to Other.
   */
  public static CloseJobReason from(int givenCode) {
    for (CloseJobReason reason : values()) {
      if (reason.code == givenCode) {
        return reason;
      }
    }
    return Other;
  }

  @Override
  public String toString() {
    // Lower-cases the constant name, so FoundEmployeeHere prints as "foundemployeehere", which
    // differs from its analytics value.
    return super.toString().toLowerCase();
  }
}
