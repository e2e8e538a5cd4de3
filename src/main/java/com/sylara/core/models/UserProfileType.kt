/*
 * Pairs each profile type with an uppercase string code.
 */
package com.sylara.core.models

enum class UserProfileType(val value: String) {
  Jobseeker("JOB_SEARCH"),
  Employer("BUSINESS"),
  ServiceRequester("SERVICE_REQUESTER"),
  ServiceProvider("SERVICE_PROVIDER"),
  ;

  companion object {
    /**
     * Matching is exact and case-sensitive, and null or any other string gives null.
     */
    fun from(stringValue: String?): UserProfileType? {
      return when (stringValue) {
        "JOB_SEARCH" -> Jobseeker
        "BUSINESS" -> Employer
        "SERVICE_PROVIDER" -> ServiceProvider
        "SERVICE_REQUESTER" -> ServiceRequester
        else -> null
      }
    }
  }
}
