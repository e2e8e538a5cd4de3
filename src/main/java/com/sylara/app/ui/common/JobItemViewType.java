/*
 * Classifies job list rows: byItem picks a type from a Job, and each type's numeric code, which
 * follows declaration order, maps back through byCode.
 */
package com.sylara.app.ui.common;

import com.sylara.app.App;
import com.sylara.app.data.job.model.Job;
import com.sylara.app.data.profile.model.Role;
import com.sylara.app.utils.FunList;
import com.sylara.app.utils.PromotionDebugUtil;

public enum JobItemViewType {
  None(0),

  Job(1),

  PromotionCandidate(2),

  HighlightedJob(3),

  RateUsWidget(4),

  IncreaseRadiusWidget(5),

  Separator10kmWidget(6),

  ChangeCityWidget(7),

  CategoriesWidget(8);

  private final int code;

  JobItemViewType(final int code) {
    this.code = code;
  }

  public int getCode() {
    return code;
  }

  public static JobItemViewType byItem(final Job item) {
    // Checks run in order. A null item gives None, and ids -2 to -6 mark widget rows. During the
    // promotion test, an employer's active job that is not both promoted and highlighted becomes
    // PromotionCandidate. A highlighted job seen by a job seeker becomes HighlightedJob, and
    // everything else is Job.
    return item == null ? JobItemViewType.None :
           item.id == -2 ? RateUsWidget :
           item.id == -3 ? IncreaseRadiusWidget :
           item.id == -4 ? Separator10kmWidget :
           item.id == -5 ? ChangeCityWidget :
           item.id == -6 ? CategoriesWidget :
           (
             App.getAppState().getRole() == Role.Employer &&
             PromotionDebugUtil.isInPromotionTest() &&
             (!item.isPromoted() || !item.isHighlighted()) && item.isActive()
           ) ? JobItemViewType.PromotionCandidate :
           App.getAppState().getRole() == Role.Jobseeker && item.isHighlighted() ? JobItemViewType.HighlightedJob: JobItemViewType.Job;
  }

  public static JobItemViewType byCode(final int typeCode) {
    // Scans every value for a matching code; unknown codes fall back to None, which is passed as
    // the default.
    return new FunList<>(JobItemViewType.values()).first(new FunList.Predicate<JobItemViewType>() {
      @Override
      public boolean apply(final JobItemViewType item) {
        return item != null && item.code == typeCode;
      }
    }, JobItemViewType.None);
  }
}
