/*
 * Names four user experiences with their string values and maps other profile kinds onto them.
 * Each from overload returns null for input it does not match, and userRole collapses the
 * experiences onto two roles.
 */
package com.sylara.core.models

enum class UserExperience constructor(val value: String) {
  Jobseeker("jobseeker"),
  Employer("employer"),
  ServiceRequester("service-requester"),
  ServiceProvider("service-provider");

  companion object {
    fun from(stringValue: String?): UserExperience? {
      return when (stringValue) {
        "jobseeker" -> Jobseeker
        "employer" -> Employer
        "service-provider" -> ServiceProvider
        "service-requester" -> ServiceRequester
        else -> null
      }
    }

    fun from(profileType: UserProfileType?): UserExperience? {
      return when (profileType) {
        UserProfileType.Jobseeker -> Jobseeker
        UserProfileType.Employer -> Employer
        UserProfileType.ServiceProvider -> ServiceProvider
        UserProfileType.ServiceRequester -> ServiceRequester
        else -> null
      }
    }

    /**
     * Only the Jobseeker and Employer roles map, and any other Role gives null.
     */
    fun from(profileType: Role?): UserExperience? {
      return when (profileType) {
        Role.Jobseeker -> Jobseeker
        Role.Employer -> Employer
        else -> null
      }
    }
  }

  /**
   * Both service experiences report Role.Jobseeker, so ServiceProvider passed through userRole and
   * then from(Role) comes back as Jobseeker.
   */
  val userRole: Role
    get() = when (this) {
      Jobseeker, ServiceProvider, ServiceRequester -> Role.Jobseeker
      Employer -> Role.Employer
    }
}
