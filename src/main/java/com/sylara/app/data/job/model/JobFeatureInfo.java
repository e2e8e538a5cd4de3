/*
 * One paid job feature's creation and expiry times, kept as epoch milliseconds and handed out as
 * Date objects.
 */
package com.sylara.app.data.job.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

public class JobFeatureInfo {
    @JsonProperty
    long created;
    @JsonProperty
    long expires;

    public JobFeatureInfo() {
    }

    JobFeatureInfo(long expires) {
        // Stamps the creation time with the current clock; expires is taken as given, in
        // milliseconds.
        created = System.currentTimeMillis();
        this.expires = expires;
    }

    public Date created() {
        // Each call builds a new Date, so changing it leaves the stored value untouched.
        return new Date(created);
    }

    public Date expires() {
        return new Date(expires);
    }
}
