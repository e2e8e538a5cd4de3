/*
 * Names a subscription together with the Resources it grants and its expiry.
 */
package com.sylara.app.data.purchases;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.sylara.app.data.model.Resources;

import org.joda.time.DateTime;

public class Subscription {

    public static final String UNLIMITED_SUBSCRIPTION_NAME = "DEFAULT";
    /**
     * Built once when the class loads, with an expiry a hundred years after that moment, so it
     * effectively never lapses. Its name is UNLIMITED_SUBSCRIPTION_NAME.
     */
    public static final Subscription Unlimited = new Subscription() {{
        this.expires = DateTime.now().plusYears(100);
        this.resources = Resources.Unlimited;
        this.name = UNLIMITED_SUBSCRIPTION_NAME;
    }};

    @JsonProperty
    public String name;

    @JsonProperty("resources")
    public Resources resources;

    public DateTime expires;

    public String googlePlayProductId;
}
