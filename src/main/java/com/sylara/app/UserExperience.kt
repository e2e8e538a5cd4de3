/*
 * Lists the four user experiences with their string values and converts them to and from the
 * legacy numeric role and UserProfileType; each lookup returns null when nothing matches.
 */
package com.sylara.app

enum class UserExperience(val value: String) {
    JOBSEEKER("jobseeker"),
    EMPLOYER("employer"),
    SERVICE_REQUESTER("service-requester"),
    SERVICE_PROVIDER("service-provider");

    /**
     * Legacy numeric user role: 1 for job seekers and service users, 2 for employers.
     */
    fun toLegacyUserRole(): Int =
        when (this) {
            JOBSEEKER, SERVICE_PROVIDER, SERVICE_REQUESTER -> 1
            EMPLOYER -> 2
        }

    companion object {
        /**
         * Matches the value string exactly and case-sensitively, so "Employer" or null yields
         * null.
         */
        fun from(value: String?): UserExperience? = entries.firstOrNull { it.value == value }

        /**
         * Only 1 and 2 map back, so a service role sent through toLegacyUserRole as 1 comes back
         * as JOBSEEKER.
         */
        fun fromLegacyRole(role: Int): UserExperience? = when (role) {
            1 -> JOBSEEKER
            2 -> EMPLOYER
            else -> null
        }

        fun from(profileType: UserProfileType?): UserExperience? = when (profileType) {
            UserProfileType.JOB_SEARCH -> JOBSEEKER
            UserProfileType.BUSINESS -> EMPLOYER
            UserProfileType.SERVICE_PROVIDER -> SERVICE_PROVIDER
            UserProfileType.SERVICE_REQUESTER -> SERVICE_REQUESTER
            null -> null
        }
    }
}
