/*
 * Only the push token and device type come from the caller; every other field is read from the
 * platform or core during construction, so each body holds the values current when it was made.
 */
package com.sylara.app.common.api.models

import com.sylara.core.AppBridge
import com.sylara.core.models.DeviceType
import com.sylara.core.remotes.RequestBody
import com.sylara.core.utils.Device

/**
 * Request body for DeviceInfoRemote.update: this device, the app version and its push token.
 */
class DeviceInfoBody(
    val pushToken: String,
    deviceType: DeviceType,
) : RequestBody() {
    val type: Int = deviceType.code
    val guid: String = Device.id
    val model: String = android.os.Build.MODEL
    val systemVersion: String = android.os.Build.VERSION.RELEASE
    val appVersion: String? = AppBridge.getAppVersion()
    val bundleId: String = AppBridge.getContext().packageName
    val isSandboxToken = false
}
