/*
 * Runs the job flows against the backend from TestBackend. An employer posts a job, and a
 * jobseeker finds it by position and keyword, applies, and then sees the employer shortlist the
 * application. The helpers post, applicants and near wrap the asynchronous JobsProvider calls in
 * Result objects and block on data(). Each therefore returns plain values or fails the test with
 * the provider's error message. Which account a call runs as depends on the last signIn,
 * signUpEmployer or use, so the order of those calls in each test matters.
 */
package com.sylara.app.data.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sylara.app.TestBackend;
import com.sylara.app.TestBackend.Result;
import com.sylara.app.data.categories.CategoriesProvider;
import com.sylara.app.data.common.JTMeta;
import com.sylara.app.data.common.JTPagedMeta;
import com.sylara.app.data.company.CompanyProvider;
import com.sylara.app.data.job.model.ApplicationStatusBody;
import com.sylara.app.data.job.model.Job;
import com.sylara.app.data.job.model.JobApplicationInfo;
import com.sylara.app.data.job.model.JobApplicationStatusChanged;
import com.sylara.app.data.job.model.JobBody;
import com.sylara.app.data.job.model.JobPostResponse;
import com.sylara.app.data.location.LocationProvider;
import com.sylara.app.data.location.model.Location;
import com.sylara.app.data.location.model.Position;
import com.sylara.app.data.model.JobCategory;
import com.sylara.app.data.profile.model.Applicant;
import com.sylara.app.data.profile.model.ApplicationStatus;
import com.sylara.app.data.profile.model.Profile;
import com.sylara.app.utils.date.DateTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JobsProviderTest {
    private static final Location MADRID = new Location(40.4169, -3.7035);

    /** The signed-in employer posts a job of the first category, as the post-job screen builds it. */
    private static Job post(String description) throws Exception {
        Result<JTMeta, List<JobCategory>> categories = new Result<>();
        CategoriesProvider.getCategories(categories);
        // JobBody is built from the signed-in account's company, so post must run while an
        // employer is signed in; the category is the first one the backend lists.
        JobBody body = new JobBody(CompanyProvider.getSync());
        body.setCategory(categories.data().get(0));
        body.description = description;
        Result<JTMeta, JobPostResponse> posted = new Result<>();
        JobsProvider.post(body, posted);
        Result<JTMeta, Job> job = new Result<>();
        // The job is fetched by the jobId in the post response, so the test holds a Job it can
        // look for with contains, which compares by equals.
        JobsProvider.getJob(posted.data().jobId, job);
        return job.data();
    }

    private static List<Applicant> applicants(Job job, int status) throws Exception {
        Result<JTMeta, List<Applicant>> found = new Result<>();
        JobsProvider.getJobApplicants(job.id, status, found);
        return found.data();
    }

    private static List<Job> near(Position position, String keyword) throws Exception {
        Result<JTPagedMeta, List<Job>> found = new Result<>();
        // Apart from the position's coordinates and the keyword, every argument is fixed, so
        // results differ between calls only by place and keyword.
        JobsProvider.getJobs(0, position.location.lat, position.location.lng, 0, 10_000, keyword, null, found);
        return found.data();
    }

    @Test
    public void aPostedJobIsFoundByAJobseekerNearItAndNotFarAway() throws Exception {
        TestBackend.signUpEmployer(MADRID);
        Job job = post("Waiter for the summer terrace");
        TestBackend.signIn();

        // getAddressSync goes to the geocoder URL that TestBackend.get points at the backend, and
        // turns coordinates into a Position with a city.
        Position here = LocationProvider.getAddressSync(new Location(40.42, -3.70));
        assertEquals("Madrid", here.city);
        assertTrue(near(here, "terrace").contains(job));

        Position barcelona = LocationProvider.getAddressSync(new Location(41.387, 2.17));
        assertEquals("Barcelona", barcelona.city);
        // The same keyword from a point in Barcelona finds nothing, so the search is bounded by
        // place and not only by keyword.
        assertTrue(near(barcelona, "terrace").isEmpty());
    }

    @Test
    public void anApplicationReachesTheEmployerWhoShortlistsIt() throws Exception {
        Profile employer = TestBackend.signUpEmployer(MADRID);
        Job job = post("Cook for the lunch menu");
        Profile seeker = TestBackend.signIn();
        Result<JTMeta, JobApplicationStatusChanged> applied = new Result<>();
        // The seeker applies by sending its own id with status Applied and the current time;
        // data() waits for the backend's answer before the account switch.
        JobsProvider.applicationStatus(job.id, new ApplicationStatusBody(seeker.id, ApplicationStatus.Applied, new DateTime()), applied);
        applied.data();

        TestBackend.use(employer);
        // JobsProvider.ApplicationStatus.NEW is the list filter, separate from the
        // ApplicationStatus enum sent in bodies; a fresh application is listed under it.
        Applicant applicant = applicants(job, JobsProvider.ApplicationStatus.NEW).get(0);
        assertEquals(seeker.id, applicant.id);
        Result<JTMeta, JobApplicationStatusChanged> shortlisted = new Result<>();
        // The job id comes from the applicant's applicationInfo, so the shortlist only lands on
        // the posted job if that info points back to it.
        JobsProvider.applicationStatus(applicant.applicationInfo.jobId, new ApplicationStatusBody(applicant.id, ApplicationStatus.Shortlisted, DateTime.now()), shortlisted);
        shortlisted.data();
        // Shortlisting moves the application: it leaves the NEW list and appears under
        // SHORTLISTED.
        assertTrue(applicants(job, JobsProvider.ApplicationStatus.NEW).isEmpty());
        assertEquals(seeker.id, applicants(job, JobsProvider.ApplicationStatus.SHORTLISTED).get(0).id);

        TestBackend.use(seeker);
        Result<JTMeta, JobApplicationInfo> mine = new Result<>();
        JobsProvider.applicationStatus(job.id, mine);
        // Back as the seeker, the two-argument applicationStatus reads the state instead of
        // setting it, and shows the employer's change.
        assertEquals(ApplicationStatus.Shortlisted, mine.data().getApplicantStatus());
    }
}
