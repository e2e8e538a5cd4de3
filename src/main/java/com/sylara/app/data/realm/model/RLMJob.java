package com.sylara.app.data.realm.model;

import com.sylara.app.data.common.JsonUtil;
import com.sylara.app.data.job.model.Job;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

/**
 * Realm row holding a Job as JSON text, like RLMCompany; only token and representation are
 * persisted, job is rebuilt from the JSON.
 */
public class RLMJob extends RealmObject {

    @PrimaryKey
    @Index
    private String token;

    private String representation;

    @Ignore
    private Job job;

    public RLMJob() {
    }

    public RLMJob(Job job) {
        this.job = job;
        this.token = "job_" + job.id;
        this.representation = JsonUtil.toJson(job);
    }

    public String getRepresentation() {
        return representation;
    }

    public Job getJob() {
        if (this.job == null) {
            this.job = JsonUtil.fromJson(getRepresentation(), Job.class);
        }
        return this.job;
    }
}
