/*
 * Describes a named marketing event with optional destinations and JSON properties, posted through
 * UIEvent.fire. On construction it looks its name up in a fixed table and keeps the matching
 * Facebook event names in fbEventName. A name missing from the table gets an empty list, not null.
 * The companion holds the name constants, that table and a from factory.
 */
package com.sylara.core.events

import com.sylara.core.analytics.MarketingDestination
import org.json.JSONObject

class MarketingEvent(val name: String,
                     val destinations: List<MarketingDestination>? = null,
                     var properties: JSONObject? = null) : UIEvent() {

    /**
     * Computed once from name at construction: APPLIED_FOR_A_JOB gives two names, an unknown name
     * gives an empty list, and later changes to properties do not affect it.
     */
    val fbEventName: List<String> = afToFbMapper[name] ?: emptyList()

    companion object {

        const val REGISTERED_JOBSEEKER = "registered-jobseeker"
        const val REGISTERED_EMPLOYER = "registered-employer"
        const val EMPLOYER_ROLE_SELECTED = "employer-role-selected"
        // This constant, REGISTERED_SERVICE_REQUESTER and the two SUBSCRIBED_SERVICE_ constants
        // each map to a standard name followed by the constant itself, so their fbEventName has
        // two entries.
        const val REGISTERED_SERVICE_PROVIDER = "registered-service-provider"

        const val REGISTERED_SERVICE_REQUESTER = "registered-service-requester"
        const val SUBSCRIBED_SERVICE_PROVIDER = "subscribed-service-provider"
        const val SUBSCRIBED_SERVICE_REQUESTER = "subscribed-service-requester"
        // SUBSCRIBED_EMPLOYER, SUBSCRIBED_JOBSEEKER, PURCHASED_COMPLETED and both
        // subscribed-service names all include fb_mobile_purchase, so that name alone does not
        // tell them apart.
        const val SUBSCRIBED_EMPLOYER = "subscribed-employer"
        const val SUBSCRIBED_JOBSEEKER = "subscribed-jobseeker"
        const val JOB_POSTED = "job-posted"
        const val APPLIED_FOR_A_JOB = "applied-for-job"
        const val PUBLISHED_EMPLOYER = "published-employer"
        const val REGISTRATION_COMPLETED = "registration-completed"
        const val PURCHASED_COMPLETED = "purchase-completed"

        // Each of these seven constants maps to a one-item list holding only itself, so its
        // fbEventName is just its own name.
        const val SERVICE_REQUESTER_ROLE_SELECTED = "service-requester-role-selected"
        const val SERVICE_PROVIDER_ROLE_SELECTED = "service-provider-role-selected"
        const val SERVICE_PROVIDER_PROFILE_CREATED = "service-provider-profile-created"
        const val SERVICE_PROVIDER_FIRST_BID = "service-provider-first-bid"
        const val SERVICES_GIG_POSTING_STARTED = "services-gig-posting-started"
        const val SERVICES_GIG_POSTING_COMPLETED = "services-gig-posting-completed"
        const val SERVICES_GIG_DESCRIPTION_FILLED = "services-gig-description-filled"

        /**
         * Maps marketing event names to the Facebook event names logged for them.
         */
        private val afToFbMapper = mapOf(
            APPLIED_FOR_A_JOB to listOf("fb_mobile_achievement_unlocked", "SubmitApplication"),
            PUBLISHED_EMPLOYER to listOf("fb_mobile_tutorial_completion"),
            JOB_POSTED to listOf("fb_mobile_initiated_checkout"),
            REGISTRATION_COMPLETED to listOf("fb_mobile_complete_registration"),
            REGISTERED_EMPLOYER to listOf("fb_mobile_add_to_cart"),
            REGISTERED_JOBSEEKER to listOf("fb_mobile_add_to_wishlist"),
            EMPLOYER_ROLE_SELECTED to listOf("fb_mobile_level_achieved"),
            SUBSCRIBED_EMPLOYER to listOf("fb_mobile_purchase"),
            SUBSCRIBED_JOBSEEKER to listOf("fb_mobile_purchase"),
            PURCHASED_COMPLETED to listOf("fb_mobile_purchase"),
            REGISTERED_SERVICE_PROVIDER to listOf("Donate", REGISTERED_SERVICE_PROVIDER),
            REGISTERED_SERVICE_REQUESTER to listOf("FindLocation", REGISTERED_SERVICE_REQUESTER),
            SUBSCRIBED_SERVICE_PROVIDER to listOf("fb_mobile_purchase", SUBSCRIBED_SERVICE_PROVIDER),
            SUBSCRIBED_SERVICE_REQUESTER to listOf("fb_mobile_purchase", SUBSCRIBED_SERVICE_REQUESTER),

            SERVICE_REQUESTER_ROLE_SELECTED to listOf(SERVICE_REQUESTER_ROLE_SELECTED),
            SERVICE_PROVIDER_ROLE_SELECTED to listOf(SERVICE_PROVIDER_ROLE_SELECTED),
            SERVICES_GIG_DESCRIPTION_FILLED to listOf(SERVICES_GIG_DESCRIPTION_FILLED),
            SERVICES_GIG_POSTING_COMPLETED to listOf(SERVICES_GIG_POSTING_COMPLETED),
            SERVICES_GIG_POSTING_STARTED to listOf(SERVICES_GIG_POSTING_STARTED),
            SERVICE_PROVIDER_FIRST_BID to listOf(SERVICE_PROVIDER_FIRST_BID),
            SERVICE_PROVIDER_PROFILE_CREATED to listOf(SERVICE_PROVIDER_PROFILE_CREATED)
        )

        // Same as the constructor; props becomes the properties field.
        fun from(name: String, destinations: List<MarketingDestination>? = null, props: JSONObject? = null) =
            MarketingEvent(name, destinations, props)
    }
}
