/*
 * Request body that sends an activity event name with its property map.
 */
package com.sylara.app.common.api.models

import com.sylara.core.remotes.RequestBody

class UserActivityBody(
    val name: String,
    val props: Map<String, Any>,
) : RequestBody()
