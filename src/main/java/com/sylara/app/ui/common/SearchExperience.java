/*
 * Experience filter options, each holding a display string resource and a stored length code that
 * is null for Any; toString yields the localized label.
 */
package com.sylara.app.ui.common;

import com.sylara.app.R;
import com.sylara.app.utils.Strings;

public enum SearchExperience {
  Any(R.string.any, null),
  No(R.string.experience_no,     0),
  OneYear(R.string.experience_2,     1),
  ThreeYears(R.string.experience_3,     2);

  private final int descriptionId;
  private final Integer experienceLength;

  SearchExperience(final int descriptionId, final Integer experienceLength) {
    this.descriptionId = descriptionId;
    this.experienceLength = experienceLength;
  }

  public Integer getExperienceLength() {
    return experienceLength;
  }

  @Override
  public String toString() {
    return Strings.getText(descriptionId);
  }

  /**
   * Maps list positions 0 to 3 to the constants in declaration order; any other position gives
   * Any.
   */
  public static SearchExperience get(final int position) {
    switch (position){
      case 0: return Any;
      case 1: return No;
      case 2: return OneYear;
      case 3: return ThreeYears;
    }
    return Any;
  }

  public static SearchExperience fromLength(final Integer experienceLength) {
    // Inverse of getExperienceLength: 0, 1 and 2 give No, OneYear and ThreeYears, while null or
    // any other value gives Any.
    if (experienceLength == null) return Any;
    switch (experienceLength){
      case 0: return No;
      case 1: return OneYear;
      case 2: return ThreeYears;
    }
    return Any;
  }
}
