/*
 * Persists a feed as a Realm object that holds a RealmList of RLMJob rows, and converts between
 * that list and plain Job objects. setJobList wraps each Job in a new RLMJob row, and getJobList
 * builds a fresh list of Jobs from the stored rows on every call.
 */
package com.sylara.app.data.realm.model;

import com.sylara.app.data.job.model.Job;
import com.sylara.app.data.profile.model.Role;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

public class RLMFeed extends RealmObject {

    @PrimaryKey
    private String id;
    private RealmList<RLMJob> jobs;

    @Ignore
    private List<Job> jobList;

    /**
     * Every feed made with the no-arg constructor gets the same jobseeker-role id, so feeds
     * created this way share one primary key.
     */
    public RLMFeed() {
        this.id = "feed_" + Role.Jobseeker.getValue();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public RealmList<RLMJob> getJobs() {
        return jobs;
    }

    public void setJobs(RealmList<RLMJob> jobs) {
        this.jobs = jobs;
    }

    /**
     * Rebuilds jobList from scratch on each call, so the result reflects the current rows and not
     * any list passed earlier to setJobList.
     */
    public List<Job> getJobList() {
        RealmList<RLMJob> rlmJobs = getJobs();
        jobList = new ArrayList<>();

        for (RLMJob job : rlmJobs) {
            jobList.add(job.getJob());
        }

        return jobList;
    }

    /**
     * Replaces the whole RealmList instead of merging into it, and keeps the order of the input
     * list.
     */
    public void setJobList(List<Job> jobList) {
        this.jobList = jobList;

        this.jobs = new RealmList<>();
        for (Job job : jobList) {
            this.jobs.add(new RLMJob(job));
        }
    }
}
