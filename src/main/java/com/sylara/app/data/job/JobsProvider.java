package com.sylara.app.data.job;

import com.sylara.app.data.JTProvider;
import com.sylara.app.data.JTResponse;
import com.sylara.app.data.JTResponseEmpty;
import com.sylara.app.data.common.JTMeta;
import com.sylara.app.data.common.JTPagedMeta;
import com.sylara.app.data.common.RockyRetrofitCallback;
import com.sylara.app.data.common.RockyRetrofitEmptyCallback;
import com.sylara.app.data.job.model.ApplicationStatusBody;
import com.sylara.app.data.job.model.Job;
import com.sylara.app.data.job.model.JobApplicationInfo;
import com.sylara.app.data.job.model.JobApplicationStatusChanged;
import com.sylara.app.data.job.model.JobBody;
import com.sylara.app.data.job.model.JobPostResponse;
import com.sylara.app.data.job.model.JobStatusBody;
import com.sylara.app.data.job.model.PaidJobBody;
import com.sylara.app.data.model.JobCategory;
import com.sylara.app.data.profile.model.Applicant;
import com.sylara.app.data.providers.JTResponseException;
import com.sylara.app.data.providers.SyncResponseUtil;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Static wrappers over JobsService. Each method builds a call, enqueues it on the callback's
 * retrofitCallback and returns it so the caller can cancel it. postPaidJobSync is the one method
 * that blocks instead.
 */
public final class JobsProvider {

	/**
	 * Marks int parameters that carry an application status. NEW and SHORTLISTED are the values
	 * sent as applicationStatus.
	 */
	public @interface ApplicationStatus {
		int NEW = 1;
		int SHORTLISTED = 2;
	}

	/**
	 * Paths are relative to the restAdapter base URL. Retrofit leaves a query parameter out of the
	 * URL when its boxed argument is null.
	 */
	interface JobsService {
		@GET("jobs")
		Call<JTResponse<JTPagedMeta, List<Job>>> jobsList(@Query("pageSize") Integer pageSize,
		                                                  @Query("pageIndex") Integer fromIndex,
		                                                  @Query("lat") Double lat,
		                                                  @Query("lng") Double lng,
		                                                  @Query("fromRadius") Integer fromRadius,
		                                                  @Query("toRadius") Integer toRadius,
		                                                  @Query("keyword") String keyword,
		                                                  @Query("tags") String tags
		);

		@GET("jobs/{id}")
		Call<JTResponse<JTMeta, Job>> job(@Path("id") long jobId);

		@GET("user/applications/status/{id}")
		Call<JTResponse<JTMeta, JobApplicationInfo>> application(@Path("id") long jobId);

		@GET("user/jobs")
		Call<JTResponse<JTMeta, List<Job>>> getEmployerJobs(@Query("pageSize") Integer pageSize, @Query("pageIndex") Integer pageIndex);

		/**
		 * Same path as the GET above. The GET reads the application status and this POST changes
		 * it.
		 */
		@POST("user/applications/status/{id}")
		Call<JTResponse<JTMeta, JobApplicationStatusChanged>> application(@Path("id") long jobId, @Body ApplicationStatusBody body);

		/**
		 * Both post overloads hit the same endpoint. The body's static type picks the overload at
		 * compile time.
		 */
		@POST("user/jobs")
		Call<JTResponse<JTMeta, JobPostResponse>> post(@Body JobBody jobBody);

		@POST("user/jobs")
		Call<JTResponse<JTMeta, JobPostResponse>> post(@Body PaidJobBody jobBody);

		@POST("user/jobs/check")
		Call<JTResponseEmpty<JTMeta>> check(@Body JobBody jobBody);

		/**
		 * The body comes before the path id here, so argument order differs from the other
		 * endpoints.
		 */
		@POST("user/jobs/{id}/status")
		Call<JTResponseEmpty<JTMeta>> jobStatus(@Body JobStatusBody jobStatus, @Path("id") long jobId);

		@POST("user/jobs/{id}")
		Call<JTResponseEmpty<JTMeta>> update(@Body JobBody jobBody, @Path("id") long jobId);

		@POST("user/jobs/{jobId}/applicants/{applicantId}/read")
		Call<JTResponseEmpty<JTMeta>> viewApplicant(@Path("jobId") long jobId, @Path("applicantId") long applicantId);

		@POST("jobs/{id}/view")
		Call<JTResponseEmpty<JTMeta>> viewJob(@Path("id") long jobId);

		@GET("user/jobs/applicants")
		Call<JTResponse<JTMeta, List<Applicant>>> getApplicants(@Query("applicationStatus") @ApplicationStatus int status, @Query("jobId") Long jobId, @Query("includeExpiredApplications") Boolean includeExpiredApplications, @Query("pageSize") Integer pageSize, @Query("pageIndex") Integer pageIndex);
	}

	/**
	 * Created once when the class loads. JTProvider.Instance.restAdapter must be ready before
	 * JobsProvider is first touched.
	 */
	static JobsService service = JTProvider.Instance.restAdapter.create(JobsService.class);

	/**
	 * Returns the list of job objects.
	 *
	 * @param fromIndex Integer, list offset index
	 * @param lat Double location latitude coordinate
	 * @param lng Double location longitude coordinate
	 * @param fromRadius Integer
	 * @param toRadius Integer
	 * @param keyword String search term index
	 * @param tag {@link JobCategory} filtering criteria
	 * @param callback {@link RockyRetrofitCallback}
	 * @return {@link Call} object
	 */
	public static Call<JTResponse<JTPagedMeta, List<Job>>> getJobs(int fromIndex, Double lat, Double lng, int fromRadius, int toRadius, String keyword, JobCategory tag, RockyRetrofitCallback<JTPagedMeta, List<Job>> callback) {
		String filter = keyword;
		// Page size is fixed at 32 and fromIndex is sent as pageIndex. A null tag, lat or lng
		// drops that parameter from the query, while the radii are always sent.
		Call<JTResponse<JTPagedMeta, List<Job>>> call = service.jobsList(32, fromIndex, lat, lng, fromRadius, toRadius, filter, tag == null ? null : tag.getCode());
		call.enqueue(callback.retrofitCallback);
		return call;
	}

	/**
	 * Returns the job details.
	 *
	 * @param jobId long
	 * @param callback {@link RockyRetrofitCallback}
	 * @return {@link Call} object
	 */
	public static Call<JTResponse<JTMeta, Job>> getJob(long jobId, RockyRetrofitCallback<JTMeta, Job> callback) {
		Call<JTResponse<JTMeta, Job>> call = service.job(jobId);
		call.enqueue(callback.retrofitCallback);
		return call;
	}

	/**
	 * Returns a {@link JobApplicationStatusChanged} object that reflects the status of the job
	 * application. Uses the {@link ApplicationStatusBody} as a status parameter.
	 *
	 * @param jobId long
	 * @param status {@link ApplicationStatusBody}
	 * @param callback {@link RockyRetrofitCallback}
	 * @return {@link Call} object
	 */
	public static Call<JTResponse<JTMeta, JobApplicationStatusChanged>> applicationStatus(long jobId, ApplicationStatusBody status, RockyRetrofitCallback<JTMeta, JobApplicationStatusChanged> callback) {
		Call<JTResponse<JTMeta, JobApplicationStatusChanged>> call = service.application(jobId, status);
		call.enqueue(callback.retrofitCallback);
		return call;
	}

	/**
	 * Returns the application status information.
	 *
	 * @param jobId long
	 * @param callback {@link RockyRetrofitCallback}
	 * @return {@link Call} object
	 */
	public static Call<JTResponse<JTMeta, JobApplicationInfo>> applicationStatus(long jobId, RockyRetrofitCallback<JTMeta, JobApplicationInfo> callback) {
		Call<JTResponse<JTMeta, JobApplicationInfo>> call = service.application(jobId);
		call.enqueue(callback.retrofitCallback);
		return call;
	}

	/**
	 * Posts a job.
	 *
	 * @param jobBody {@link JobBody}
	 * @param callback {@link RockyRetrofitCallback}
	 * @return {@link Call} object
	 */
	public static Call<JTResponse<JTMeta, JobPostResponse>> post(JobBody jobBody, RockyRetrofitCallback<JTMeta, JobPostResponse> callback) {
		Call<JTResponse<JTMeta, JobPostResponse>> call = service.post(jobBody);
		call.enqueue(callback.retrofitCallback);
		return call;
	}

	/**
	 * Returns a list of jobs for a given employer.
	 *
	 * @param callback {@link RockyRetrofitCallback}
	 * @return {@link Call} object
	 */
	public static Call<JTResponse<JTMeta, List<Job>>> getEmployerJobs(RockyRetrofitCallback<JTMeta, List<Job>> callback) {
		// A page size of Integer.MAX_VALUE on page 0 asks for all of the employer's jobs in one
		// response.
		Call<JTResponse<JTMeta, List<Job>>> call = service.getEmployerJobs(Integer.MAX_VALUE, 0);
		call.enqueue(callback.retrofitCallback);
		return call;
	}

	/**
	 * Returns a list of applicants for a given job and application status.
	 *
	 * @param jobId long
	 * @param applicationStatus int
	 * @param callback {@link RockyRetrofitCallback}
	 * @return {@link Call} object
	 */
	public static Call<JTResponse<JTMeta, List<Applicant>>> getJobApplicants(long jobId, @ApplicationStatus int applicationStatus, RockyRetrofitCallback<JTMeta, List<Applicant>> callback) {
		// Returns at most the first 200 applicants and excludes expired applications. A job with
		// more applicants is not paged further here.
		Call<JTResponse<JTMeta, List<Applicant>>> call = service.getApplicants(applicationStatus, jobId, false, 200, 0);
		call.enqueue(callback.retrofitCallback);
		return call;
	}

	/**
	 * Posts a paid job.
	 *
	 * @param jobBody {@link PaidJobBody}
	 * @param callback {@link RockyRetrofitCallback}
	 * @return {@link Call} object
	 */
	public static Call<JTResponse<JTMeta, JobPostResponse>> post(PaidJobBody jobBody, RockyRetrofitCallback<JTMeta, JobPostResponse> callback) {
		Call<JTResponse<JTMeta, JobPostResponse>> call = service.post(jobBody);
		call.enqueue(callback.retrofitCallback);
		return call;
	}

	/**
	 * Posts a paid job synchronously.
	 *
	 * @param jobBody {@link PaidJobBody}
	 * @return {@link JobPostResponse}
	 */
	public static JobPostResponse postPaidJobSync(PaidJobBody jobBody) throws IOException, JTResponseException {
		// Has no callback and returns the result directly, so it blocks the calling thread until
		// the response arrives. Failures come back as the declared exceptions.
		return SyncResponseUtil.execute(service.post(jobBody));
	}

	/**
	 * Posts a check for the provided {@link JobBody}.
	 *
	 * @param jobBody {@link JobBody}
	 * @param callback {@link RockyRetrofitEmptyCallback}
	 * @return {@link Call} object
	 */
	public static Call<JTResponseEmpty<JTMeta>> check(JobBody jobBody, RockyRetrofitEmptyCallback<JTMeta> callback) {
		Call<JTResponseEmpty<JTMeta>> call = service.check(jobBody);
		call.enqueue(callback.retrofitCallback);
		return call;
	}

	/**
	 * Posts a job status change.
	 *
	 * @param jobStatus {@link JobStatusBody}
	 * @param jobId long
	 * @param callback {@link RockyRetrofitEmptyCallback}
	 * @return {@link Call} object
	 */
	public static Call<JTResponseEmpty<JTMeta>> updateJobStatus(JobStatusBody jobStatus, long jobId, RockyRetrofitEmptyCallback<JTMeta> callback) {
		Call<JTResponseEmpty<JTMeta>> call = service.jobStatus(jobStatus, jobId);
		call.enqueue(callback.retrofitCallback);
		return call;
	}

	/**
	 * Posts a provided job data to the specified jobId.
	 *
	 * @param jobBody {@link JobBody}
	 * @param jobId long
	 * @param callback {@link RockyRetrofitEmptyCallback}
	 * @return {@link Call} object
	 */
	public static Call<JTResponseEmpty<JTMeta>> update(JobBody jobBody, long jobId, RockyRetrofitEmptyCallback<JTMeta> callback) {
		Call<JTResponseEmpty<JTMeta>> call = service.update(jobBody, jobId);
		call.enqueue(callback.retrofitCallback);
		return call;
	}

	/**
	 * Marks the specified job as viewed.
	 *
	 * @param jobId long
	 * @param callback {@link RockyRetrofitEmptyCallback}
	 * @return {@link Call} object
	 */
	public static Call<JTResponseEmpty<JTMeta>> viewJob(long jobId, RockyRetrofitEmptyCallback<JTMeta> callback) {
		Call<JTResponseEmpty<JTMeta>> call = service.viewJob(jobId);
		call.enqueue(callback.retrofitCallback);
		return call;
	}

	/**
	 * Marks the specified applicant as viewed for a provided job.
	 *
	 * @param jobId long
	 * @param applicantId long
	 * @param callback {@link RockyRetrofitEmptyCallback}
	 * @return {@link Call} object
	 */
	public static Call<JTResponseEmpty<JTMeta>> viewApplicant(long jobId, long applicantId, RockyRetrofitEmptyCallback<JTMeta> callback) {
		Call<JTResponseEmpty<JTMeta>> call = service.viewApplicant(jobId, applicantId);
		call.enqueue(callback.retrofitCallback);
		return call;
	}
}
