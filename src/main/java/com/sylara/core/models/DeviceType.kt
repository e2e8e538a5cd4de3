/*
 * Lists client platforms, each paired with a fixed integer code.
 */
package com.sylara.core.models

enum class DeviceType(val code: Int){
    IOS(1),
    ANDROID(2),
    WEB(3),
    @SuppressWarnings("unused")
    ANDROID_HUAWEI(4)
}
