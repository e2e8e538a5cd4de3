/*
 * Request body that names a subscription and carries the purchase receipt submitted with it.
 */
package com.sylara.app.data.requestbody;

import com.sylara.app.data.common.RequestBody;

public class SubscribeBody extends RequestBody {
    public final String subscriptionName;
    public final String receipt;

    public SubscribeBody(String subscriptionName, String receipt) {
        this.subscriptionName = subscriptionName;
        this.receipt = receipt;
    }
}
