/*
 * Groups the bump-up, highlight and promote feature records, each read from its own JSON key; any
 * key missing from the JSON leaves its field null.
 */
package com.sylara.app.data.job.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class JobFeatures {
    @JsonProperty("bumpUpJob")
    JobFeatureInfo bumpUpInfo;
    @JsonProperty("highlightJob")
    JobFeatureInfo highlightInfo;
    @JsonProperty("promoteJob")
    JobFeatureInfo promoteInfo;

    JobFeatures() {
    }
}
