package com.sylara.app.events;

import com.sylara.app.data.job.model.JobFeatures;
import com.sylara.app.events.base.AbsoluteEvent;

//Only when purchase is successful user is back from payment activity, BuyFeaturesActivity is re created and when app is resumed - event purchased is emitted
public class PurchaseSuccessEvent extends AbsoluteEvent {
    /**
     * The job the features were bought for, with the features granted.
     */
    private final long jobId;
    private final JobFeatures features;

    public PurchaseSuccessEvent(long jobId, JobFeatures features) {
        this.jobId = jobId;
        this.features = features;
    }

    public long getJobId() {
        return jobId;
    }

    /**
     * Features granted by this purchase, as passed in, not the job's full set.
     */
    public JobFeatures features() {
        return features;
    }
}
