/*
 * Request body for a user activity event: name, properties and optional app instance id.
 */
package com.sylara.core.remotes.models

class UserActivityBody(val name: String, val props: Map<String, Any>, val firebaseAppInstanceId: String?)
