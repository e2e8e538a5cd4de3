/*
 * Request body that carries a job id together with the purchase receipt and purchase id submitted
 * to promote that job.
 */
package com.sylara.app.data.requestbody;

import com.sylara.app.data.common.RequestBody;

public class PromoteJobBody extends RequestBody {
    public final long jobId;
    public final String receipt;
    public final String purchaseId;

    public PromoteJobBody(long jobId, String receipt, String purchaseId) {
        this.jobId = jobId;
        this.receipt = receipt;
        this.purchaseId = purchaseId;
    }
}
