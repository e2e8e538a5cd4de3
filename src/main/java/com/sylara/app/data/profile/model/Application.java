/*
 * Pairs a job with the application info for it.
 */
package com.sylara.app.data.profile.model;

import com.sylara.app.data.job.model.Job;

public class Application {
    public Job job;
    public ApplicationInfo applicationInfo;
}
