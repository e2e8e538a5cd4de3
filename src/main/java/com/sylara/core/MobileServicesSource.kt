/*
 * Mobile services provider in use: Google, Huawei, or none.
 */
package com.sylara.core

enum class MobileServicesSource {
    GOOGLE,
    HUAWEI,
    NONE

}
