/*
 * Carries a user id, a fromDate and an updatedChatsCount, which only this module sets.
 */
package com.sylara.app.common.api.models

class UpdatedChatsCount {
    var userId: Long = 0L
        internal set
    var fromDate: Long = 0L
        internal set

    var updatedChatsCount: Int = 0
        internal set
}
