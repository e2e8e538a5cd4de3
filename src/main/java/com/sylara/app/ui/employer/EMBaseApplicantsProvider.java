/*
 * Single-page applicant list for one job, limited to one application status. requestPage asks
 * JobsProvider for that job's applicants with that status and passes the results to the given
 * callback. Both values are fixed at construction and never change.
 */
package com.sylara.app.ui.employer;

import com.sylara.app.data.JTResponse;
import com.sylara.app.data.common.JTMeta;
import com.sylara.app.data.common.RockyRetrofitCallback;
import com.sylara.app.data.job.JobsProvider;
import com.sylara.app.data.profile.model.Applicant;
import com.sylara.app.rocky.services.RockyRetrofitCallerInterface;
import com.sylara.app.ui.providers.base.SinglePageProvider;

import java.util.List;

import retrofit2.Call;

public class EMBaseApplicantsProvider extends SinglePageProvider<Applicant> {

    /**
     * Restricted by the ApplicationStatus annotation to that set of status constants; it is sent
     * unchanged with every page request.
     */
    @JobsProvider.ApplicationStatus
    private final int status;
    private final long jobId;

    EMBaseApplicantsProvider(RockyRetrofitCallerInterface rockyCaller,
                             long jobId,
                             @JobsProvider.ApplicationStatus  int status ) {
        super(rockyCaller);
        this.status = status;
        this.jobId = jobId;
        // Both fields are assigned before init runs, so if init leads to requestPage, the query
        // already uses the right job and status.
        init();
    }

    @Override
    public Call<JTResponse<JTMeta, List<Applicant>>> requestPage(RockyRetrofitCallback<JTMeta, List<Applicant>> callback) {
        return JobsProvider.getJobApplicants(jobId, status, callback);
    }

}
