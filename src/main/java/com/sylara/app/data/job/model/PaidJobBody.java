/*
 * JobBody plus the purchase id and receipt for a paid posting. Its category handling repeats the
 * parent's one-code "tags" array.
 */
package com.sylara.app.data.job.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.sylara.app.App;
import com.sylara.app.data.company.model.Company;
import com.sylara.app.data.model.JobCategory;

public class PaidJobBody extends JobBody {
    public String purchaseId;
    public String receipt;

    public PaidJobBody() {
    }

    public PaidJobBody(Company company) {
        // Goes through JobBody(Company), so byCompany is true; purchaseId and receipt stay null
        // until assigned.
        super(company);
    }

    @Override
    @JsonIgnore
    public void setCategory(JobCategory category) {
        jobCategories = new String[]{category.getCode()};
    }

    @Override
    @JsonIgnore
    public JobCategory getCategory() {
        // Same rule as the parent: an empty or null array gives Default, otherwise the first code
        // is looked up.
        return jobCategories == null || jobCategories.length == 0
                ? JobCategory.Default
                : App.getAppState().getCategoryByCode(jobCategories[0]);
    }
}
